package tdh.com.dao;

import java.util.List;

import tdh.com.util.StringUtils;

/**
 * 分页查询封装
 */
public class PageQueryBean {

    /**
     * 设置查询SQL语句,类型是SQL
     * 
     * @param queryStr
     *            传入SQL
     * @param start
     *            查询的开始行
     * @param limit
     *            查询的最大行数
     */
    public void createSQLQuery(String queryStr, int start, int limit) {

        // Replaces the query text and type and drops any countQueryStr cached from an earlier
        // query.
        this.queryStr = queryStr;
        this.queryType = SQLUtils.QUERY_TYPE_SQL;
        this.countQueryStr = null;

        this.startRow = start;
        this.limit = limit;

    }

    /**
     * 设置查询HQL语句,类型是HQL
     * 
     * @param queryStr
     *            传入HQL
     */
    public void createHQLQuery(String queryStr, int start, int limit) {

        this.queryStr = queryStr;
        this.queryType = SQLUtils.QUERY_TYPE_HQL;
        this.countQueryStr = null;

        this.startRow = start;
        this.limit = limit;

    }

    /**
     * 查询类型(SQL|HQL)
     */
    private String queryType;

    /**
     * 总行数
     */
    private int totalRows = 0;

    /**
     * 当前查询开始行
     */
    private int startRow = 0;

    /**
     * 当前页最大行
     */
    private int limit = 20;

    /**
     * 当前页数,从1页面起始请设置1
     */
    private int currentPage = 1;

    /**
     * 总页数
     */
    private int totalPage = 0;

    /**
     * 查询结果
     */
    private List<?> result;

    /**
     * 查询字符串
     */
    private String queryStr;

    /**
     * 记录总数查询字符串
     */
    private String countQueryStr;

    /**
     * 获取开始行数
     * 
     * @return int
     */
    public int getStartRow() {
        return startRow;
    }

    /**
     * 设置开始行数
     * 
     * @param startRow
     */
    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    /**
     * 获取当前分页
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * 设置当前页
     * 
     * @param currentPage
     */
    protected void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;

        // 设置 startRow值
        setStartRow((this.currentPage - 1) * this.limit);
    }

    /**
     * 获取结果
     * 
     * @return List
     */
    public List<?> getResult() {
        return result;
    }

    /**
     * @param result
     */
    public void setResult(List<?> result) {
        this.result = result;
    }

    /**
     * 根据hql生成获取记录总数的hql
     * 
     * @return 如果有排序字段将过滤掉排序字段
     */
    public String getCountQueryStr() {
        // The count query is built once from queryStr and cached, so changing queryStr through
        // setQueryStr leaves a stale count query unless setCountQueryStr is called.
        if (StringUtils.isEmpty(countQueryStr)) {
            // 未声明countQueryStr自动从SQL总截取
            countQueryStr = SQLUtils.getCountSQL(queryStr, this.queryType);
        }
        return countQueryStr;
    }

    /**
     * 获得总数据行数
     */
    public int getTotalRows() {
        return totalRows;
    }

    /**
     * 设置总数据行数
     * 
     * @param totalRows
     */
    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;

        // 计算总页
        if (this.limit > 0) {
            // Ceiling division: 45 rows at limit 20 gives 2 pages plus 1 for the remainder, so 3.
            this.totalPage = totalRows / this.limit;
            if ((totalRows % this.limit) > 0) {
                this.totalPage++;
            }
        }

        // 如果totalPage为0设置为1页
        if (this.totalPage == 0) {
            this.totalPage = 1;
        }

    }

    /**
     * 获得总页数
     */
    public int getTotalPage() {
        return totalPage;
    }

    /**
     * 设置总页数
     */
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * 获得查询sql
     */
    public String getQueryStr() {
        return queryStr;
    }

    /**
     * 设置查询sql
     * 
     * @param queryStr
     */
    public void setQueryStr(String queryStr) {
        this.queryStr = queryStr;
    }

    /**
     * 设置获取记录总数的sql
     */
    public void setCountQueryStr(String countQueryStr) {
        this.countQueryStr = countQueryStr;
    }

    /**
     * 释放内存
     */
    public void freeMenroy() {

        // Clears the list in place before dropping it, so any other holder of the same list also
        // sees it emptied.
        if (result != null) {
            result.clear();
            result = null;
        }

    }

    /**
     * @return 每页显示条数
     */
    public int getLimit() {
        return limit;
    }

    /**
     * @param limit
     *            设置每页显示条数
     */
    protected void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * 获取SQL类型(SQL|HQL)
     */
    public String getQueryType() {
        return queryType;
    }

    /**
     * 设置查询语法类型
     * 
     * @param querytype
     *            (SQL | HQL)
     */
    public void setQueryType(String querytype) {
        this.queryType = querytype;
    }
}
