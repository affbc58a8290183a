package tdh.com.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import tdh.com.util.StringUtils;

/**
 * SQL工具类
 * <p>
 * 封装通用SQL或HQL方法，此工具类可以单独使用。
 * </p>
 */

public class SQLUtils {

    /**
     * 日志对象
     */
    private static final Log log = LogFactory.getLog(SQLUtils.class);

    /**
     * from关键字位置模式
     */
    private static final Pattern FROM_PATTERN = Pattern.compile(
            "(^|\\s)(from)\\s", Pattern.CASE_INSENSITIVE);

    /**
     * order by关键字位置模式
     */
    private static final Pattern ORDER_PATTERN = Pattern.compile(
            "\\s(order)(\\s)+by\\s", Pattern.CASE_INSENSITIVE);

    /**
     * union关键字模式
     */
    private static final Pattern UNION_PATTERN = Pattern.compile(
            "\\s(union)\\s", Pattern.CASE_INSENSITIVE);

    /**
     * 最外层select distinct模式
     */
    private static final Pattern DISTINCT_PATTERN = Pattern.compile(
            "\\s*select\\s+(distinct\\b.*)\\sfrom\\s", Pattern.CASE_INSENSITIVE
                    | Pattern.DOTALL);

    /**
     * 查询类型:SQL语法
     */
    public final static String QUERY_TYPE_SQL = "SQL";

    /**
     * 查询类型:HQL语法
     */
    public final static String QUERY_TYPE_HQL = "HQL";

    /**
     * 根据SQL语法转换成获取总数量的记录
     * 
     * @param sql
     *            sql语法
     */
    public static String getCountSQL(String sql) {
        return getCountSQL(sql, QUERY_TYPE_SQL);
    }

    /**
     * 根据SQL语法转换成获取总数量的记录(不允许union语末存在，要支持，请使用getCountSQL(String sql,String sqltype,boolean
     * supportUnion))
     * 
     * @param sql
     *            sql语法
     * @param sqltype
     *            sql的类型，HQL|SQL。
     */
    public static String getCountSQL(String sql, String sqltype) {
        return getCountSQL(sql, sqltype, false);
    }

    /**
     * 根据SQL语法转换成获取总数量的记录
     * 
     * @param sql
     * @param sqltype
     * @param supportUnion
     *            此参数如果传入true,生成总数记录HQL，不支持order排序功能
     */
    public static String getCountSQL(String sql, String sqltype,
            boolean supportUnion) {

        String countStatement = null;

        // SQL为空
        if (StringUtils.isEmpty(sql)) {
            throw new IllegalArgumentException("SQL语句为>> 空 <<");
        }

        Matcher fMatcher = FROM_PATTERN.matcher(sql);
        // Requires a from keyword at the start or after whitespace, so input like "x.from" does
        // not count.
        if (!fMatcher.find()) {
            // 不存在from关键字
            throw new IllegalArgumentException("SQL语句内不存在 >>from<< 关键词");
        }

        Matcher uMatcher = UNION_PATTERN.matcher(sql);
        boolean f = uMatcher.find();
        // union存在,但不支持情况
        if (f && !supportUnion) {
            throw new IllegalArgumentException("SQL语句暂不支持 >>union<< 关键词");
        }

        // union存在,但支持情况
        if (f && supportUnion) {

            // With union allowed, the whole statement is wrapped as a derived table, so any order
            // by is kept inside it.
            countStatement = new StringBuilder("select count(*) as cnt from (")
                    .append(sql).append(") as ts_temp").toString();

        } else {

            Matcher oMatcher = ORDER_PATTERN.matcher(sql);

            // The count keeps the text up to the first order by, or to the end of the string when
            // there is none.
            int oLoc = (oMatcher.find()) ? oMatcher.start(1) : sql.length();

            // An HQL query that starts with from has no select list, so the count prefix is put in
            // front of the text before its order by.
            if (QUERY_TYPE_HQL.equals(sqltype)
                    && StringUtils.toLowerCase(sql).startsWith("from")) {

                // hql语句
                countStatement = new StringBuilder("select count(*) as cnt ")
                        .append(sql.substring(0, oLoc)).toString();

            } else {

                // Each whitespace character becomes a space, so a from next to a line break or
                // tab is found too, at the same offsets as in sql.
                String tmp = sql.replaceAll("\\s", " ");
                // Nested selects contain their own " from ", so the outer from is found by
                // counting how many from keywords to skip.
                int from_N = getSQLFromPosition(tmp);
                int ps = 0;

                tmp = tmp.toLowerCase();
                int index = tmp.indexOf(" from ");
                int i = 0;
                while (index >= 0) {
                    i++;
                    // ps accumulates the absolute offset just past the chosen " from ", which is
                    // six characters long; the text after it is kept.
                    ps = ps + index + 6;
                    tmp = tmp.substring(index + 6);
                    index = tmp.indexOf(" from ");
                    // Stops at the from_N-th match, which getSQLFromPosition reports as the outer
                    // query's from.
                    if (i == from_N) {
                        index = -1;
                    }
                }

                // Only a distinct on the outer select list counts distinct rows: HQL counts its
                // distinct select list, SQL counts the query's rows as a derived table.
                Matcher dMatcher = DISTINCT_PATTERN.matcher(sql.substring(0, ps));
                boolean distinct = dMatcher.matches();
                if (distinct && QUERY_TYPE_HQL.equals(sqltype)) {
                    countStatement = new StringBuilder("select count(")
                            .append(dMatcher.group(1)).append(") as cnt from ")
                            .append(sql.substring(ps, oLoc)).toString();
                } else if (distinct) {
                    countStatement = new StringBuilder(
                            "select count(*) as cnt from (").append(
                            sql.substring(0, oLoc)).append(") as ts_temp").toString();
                } else {
                    countStatement = new StringBuilder(
                            "select count(*) as cnt from ").append(
                            sql.substring(ps, oLoc)).toString();
                }
            }
        }

        log.debug("记录总数SQL语句:" + countStatement);
        return countStatement;
    }

    /**
     * 计算最外层查询的from关键字是语句中的第几个from
     * 
     * @param sql
     * @return
     */
    private static int getSQLFromPosition(String sql) {

        if (sql.length() == 0) {
            return 0;
        }
        // A leading space lets a select at position 0 match " select ", and spacing "(select" lets
        // subqueries match too.
        sql = " " + sql.toLowerCase();

        sql = sql.replace("(select", "( select");

        List<String> stack = new ArrayList<String>();
        int index = sql.indexOf(" select ");
        String flag = "0";
        sql = sql.substring(index + 8);
        // Records the order of select and from keywords as a sequence, one entry per keyword
        // found.
        while (index >= 0) {
            if ("0".equals(flag)) {
                stack.add("select");
            } else if ("1".equals(flag)) {
                stack.add("from");
            }
            int index1 = sql.indexOf(" select ");
            int index2 = sql.indexOf(" from ");
            if (index1 != -1 && index2 != -1) {
                if (index1 < index2 && index1 != -1) {
                    flag = "0";
                    index = index1;
                    sql = sql.substring(index + 8);
                } else if (index2 < index1 && index2 != -1) {
                    flag = "1";
                    index = index2;
                    sql = sql.substring(index + 6);
                }

            } else if (index1 == -1 && index2 == -1) {
                index = -1;
            } else if (index1 == -1 && index2 != -1) {
                flag = "1";
                index = index2;
                sql = sql.substring(index + 6);
            } else {
                flag = "0";
                index = index1;
                sql = sql.substring(index + 8);
            }
        }

        int from_N = 0;
        int select_N = 0;
        // Walks the sequence until selects and froms balance; the from that balances them belongs
        // to the outermost select. For "select (select max(b) from t) from u", the order select,
        // select, from, from balances at the second from, so 2 is returned.
        for (String str : stack) {
            if ("select".equals(str)) {
                select_N++;
            }
            if ("from".equals(str)) {
                from_N++;
            }
            if (select_N == from_N) {
                break;
            }
        }
        stack.clear();
        return from_N;
    }

}
