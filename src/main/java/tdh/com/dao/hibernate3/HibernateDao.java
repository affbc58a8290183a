/*
 * Data access built on Spring's HibernateTemplate: entity writes and lookups go straight to the
 * template, while raw statements and queries run inside callbacks that get a Session and bind the
 * params array positionally from index 0. Paging ties the parts together: queryForPage first has
 * getTotalRows run the count query that PageQueryBean derives through SQLUtils, which fills
 * totalRows and totalPage, then fetches one page using the bean's startRow and limit and stores
 * the rows back in the same bean. Methods that go through find treat the string as HQL; callbacks
 * choose HQL or native SQL from the type argument.
 */
package tdh.com.dao.hibernate3;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.transform.Transformers;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

import tdh.com.dao.PageQueryBean;
import tdh.com.dao.SQLUtils;
import tdh.com.util.NumericUtils;

/**
 * Hibernate DAO基础封装
 */

public class HibernateDao extends HibernateDaoSupport {

    /**
     * 删除对象
     * 
     * @param entity
     */
    public <T> void delete(T entity) {
        this.getHibernateTemplate().delete(entity);
    }

    /**
     * 修改一个对象将调用如下方法:
     * <p>
     * update(T entity)
     * <p>
     * 
     * @param entity
     */
    public <T> void update(T entity) {
        this.getHibernateTemplate().update(entity);
    }

    /**
     * 保存或者更新一条数据
     * 
     * @param entity
     */
    public <T> void saveOrUpdate(T entity) {
        this.getHibernateTemplate().saveOrUpdate(entity);
    }

    /**
     * 新增一个对象
     * 
     * @param entity
     */
    public <T> void insert(T entity) {
        this.getHibernateTemplate().save(entity);
    }

    /**
     * 删除数据
     * 
     * @param collection
     */
    public <T extends Collection<?>> void deleteAll(T collection) {
        this.getHibernateTemplate().deleteAll(collection);
    }

    /**
     * 修改数据
     * 
     * @param collection
     */
    public <T extends Collection<?>> void updateAll(T collection) {
        // saveOrUpdateAll is used, so transient entities in the collection are inserted rather
        // than only updated.
        this.getHibernateTemplate().saveOrUpdateAll(collection);
    }

    /**
     * 根据class查询获取persistent对象
     * 
     * @param entityClass
     * @param id
     * @return
     */
    public <T> T get(Class<T> entityClass, Serializable id) {
        // Hibernate's get returns null when no row has this id, so callers must check for null.
        return this.getHibernateTemplate().get(entityClass, id);
    }

    /**
     * 执行一条无返回结果的SQL语句
     * 
     * @param sql
     */
    public void execute(final String sql) {
        // With null params the callback binds nothing, so the statement must have no placeholders.
        execute(sql, null);
    }

    /**
     * 执行一条无返回结果的SQL语句
     * 
     * @param sql
     * @param params
     */
    public void execute(final String sql, final Object[] params) {
        getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public Object doInHibernate(Session session)
                    throws HibernateException, SQLException {

                // The string runs as native SQL, not HQL.
                SQLQuery query = session.createSQLQuery(sql);
                if (params != null) {
                    // Array order gives the placeholder order: params[0] binds the first ?,
                    // params[1] the second, and so on.
                    int i = 0;
                    for (Object val : params) {
                        query.setParameter(i, val);
                        i++;
                    }
                }

                // The affected-row count is discarded and the callback returns null, so callers
                // cannot tell how many rows changed.
                query.executeUpdate();

                return null;

            }
        });
    }

    /**
     * 批处理执行SQL语句
     * 
     * @param sqls
     */
    public void batchExecute(List<String> sqls) {
        // Each statement goes through its own execute call, so an exception stops the loop and
        // later statements are not run.
        for (String sql : sqls) {
            execute(sql);
        }
    }

    /**
     * 执行SQL并返回列表
     * 
     * @param sql
     */
    public List<?> queryForList(String sql) {
        return queryForList(sql, null);
    }

    /**
     * 执行SQL并返回列表
     * 
     * @param sql
     * @param params
     * @return
     */
    public List<?> queryForList(String sql, Object[] params) {
        // HibernateTemplate.find parses the string as HQL, so despite the parameter name native
        // SQL is not accepted here.
        return this.getHibernateTemplate()
                .find(sql, params);
    }

    /**
     * 执行SQL从表中获得某个字段的Int值
     * 
     * @param sql
     * @return
     */
    public int queryForInt(String sql) {
        return queryForInt(sql, null);
    }

    /**
     * 调用外部SQL返回Int,将根据传入SQL返回int
     * 
     * @param sql
     *            必须是查询
     * @param params
     * @return
     */
    public int queryForInt(String sql, Object[] params) {

        List<?> list = this.getHibernateTemplate()
                .find(sql, params);

        // Only the first element is used, converted through its string form: a count(*) result of
        // 42 becomes "42" and then 42. An empty result yields 0.
        if (list.size() > 0) {
            return NumericUtils.strToInt(String.valueOf(list.get(0)));
        }

        return 0;

    }

    /**
     * 执行SQL从表中获得某个字段的long值
     * 
     * @param sql
     * @return
     */
    public long queryForLong(String sql) {

        return queryForLong(sql, null);
    }

    /**
     * 调用外部SQL返回Long,将根据传入SQL返回long
     * 
     * @param sql
     *            必须是查询
     * @param params
     * @return
     */
    public long queryForLong(String sql, Object[] params) {

        List<?> list = this.getHibernateTemplate()
                .find(sql, params);

        if (list.size() > 0) {
            // Same conversion as queryForInt but to long, so counts above the int range keep their
            // value.
            return NumericUtils.strToLong(String.valueOf(list.get(0)));
        }

        return 0;
    }

    /**
     * 获取单条数据
     * 
     * @param sql
     * @return
     */
    public Map<String, Object> queryForMap(String sql) {

        return queryForMap(sql, null);
    }

    /**
     * 获得单条数据
     *
     * @param sql
     * @param params
     * @return
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> queryForMap(final String sql,
            final Object[] params) {

        return (Map<String, Object>) this.getHibernateTemplate()
                .execute(new HibernateCallback() {
                    @Override
                    public Object doInHibernate(Session session)
                            throws HibernateException, SQLException {

                        // Native SQL; ALIAS_TO_ENTITY_MAP turns the row into a map keyed by column
                        // alias.
                        SQLQuery query = session.createSQLQuery(sql);

                        if (params != null) {
                            int i = 0;
                            for (Object val : params) {
                                query.setParameter(i, val);
                                i++;
                            }
                        }

                        query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
                        // uniqueResult gives null when no row matches and throws when more than
                        // one row comes back, so the query must select at most one row.
                        return query.uniqueResult();
                    }
                });
    }

    /**
     * 执行SQL返回Map列表
     * 
     * @param sql
     * @return List
     */

    public List<Map<String, Object>> queryForMapList(String sql) {
        return queryForMapList(sql, null);
    }

    /**
     * 执行SQL返回Map列表
     * 
     * @param sql
     * @param params
     * @return
     */
    public List<Map<String, Object>> queryForMapList(String sql,
            Object[] params) {

        // This overload defaults to native SQL, while queryForPage(pb, params) defaults to HQL.
        return queryForMapList(sql, SQLUtils.QUERY_TYPE_SQL, params);
    }

    /**
     * 执行SQL返回Map列表
     * 
     * @param sql
     * @param type
     * @param params
     * @return
     */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> queryForMapList(final String sql,
            final String type, final Object[] params) {

        return this.getHibernateTemplate()
                .executeFind(new HibernateCallback() {
                    @Override
                    public Object doInHibernate(Session session)
                            throws HibernateException, SQLException {

                        Query query = null;

                        // Only an exact match with QUERY_TYPE_HQL selects HQL; any other value,
                        // null included, runs native SQL.
                        if (SQLUtils.QUERY_TYPE_HQL.equals(type)) {
                            query = session.createQuery(sql);
                        } else {
                            query = session.createSQLQuery(sql);
                        }

                        if (params != null) {
                            int i = 0;
                            for (Object val : params) {
                                query.setParameter(i, val);
                                i++;
                            }
                        }

                        // The map transformer applies to HQL too, where the keys come from the
                        // aliases given in the select list.
                        query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
                        return query.list();
                    }
                }

                );
    }

    /**
     * 根据参数查询分页结果
     * 
     * @param pb
     * @return
     */
    public PageQueryBean queryForPage(PageQueryBean pb) {
        return queryForPage(pb, null);
    }

    /**
     * 根据参数查询分页结果
     * 
     * @param pb
     * @param params
     * @return
     */
    public PageQueryBean queryForPage(PageQueryBean pb, Object[] params) {
        // Defaults to HQL, so native SQL pages need the three-argument overload with
        // QUERY_TYPE_SQL.
        return this.queryForPage(pb, SQLUtils.QUERY_TYPE_HQL, params);
    }

    /**
     * 根据参数查询分页结果
     * 
     * @param pb
     * @param type
     * @param params
     * @return
     */
    public PageQueryBean queryForPage(final PageQueryBean pb,
            final String type, final Object[] params) {

        // The total is counted first so totalPage is set before the page rows are fetched. The
        // count query runs in the same language as the page rows.
        getTotalRows(pb, type, params);
        List<?> list = this.getHibernateTemplate()
                .executeFind(new HibernateCallback() {
                    @Override
                    public Object doInHibernate(Session session)
                            throws HibernateException, SQLException {

                        Query query = null;

                        // HQL rows are returned as Hibernate builds them; only native SQL rows are
                        // turned into alias-keyed maps.
                        if (SQLUtils.QUERY_TYPE_HQL.equals(type)) {
                            query = session.createQuery(pb.getQueryStr());
                        } else {
                            query = session.createSQLQuery(pb.getQueryStr());
                            query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);

                        }

                        // The same params are bound to both the count query and the page query, so
                        // both must hold the same placeholders in the same order.
                        if (params != null) {
                            int i = 0;
                            for (Object val : params) {
                                query.setParameter(i, val);
                                i++;
                            }
                        }

                        // A limit of 0 or less skips paging and returns every row, ignoring
                        // startRow. Otherwise, with limit 20 and currentPage 3, setCurrentPage
                        // gave startRow 40, so rows 41 to 60 are fetched.
                        if (pb.getLimit() > 0) {
                            query.setFirstResult(pb.getStartRow());
                            query.setMaxResults(pb.getLimit());
                        }
                        return query.list();
                    }
                });

        // The bean is updated in place and returned, replacing any earlier result list.
        pb.setResult(list);
        return pb;
    }

    /**
     * 查询总行数
     * 
     * @param pb
     * @param params
     */
    private void getTotalRows(PageQueryBean pb, String type, Object[] params) {
        if (SQLUtils.QUERY_TYPE_HQL.equals(type)) {
            // The count string comes from getCountQueryStr, which SQLUtils builds unless one was
            // set. An empty count result becomes 0, and setTotalRows then sets totalPage to 1.
            pb.setTotalRows(queryForInt(pb.getCountQueryStr(), params));
        } else {
            // Native SQL: the count is the one value of its single row.
            pb.setTotalRows(NumericUtils.strToInt(String.valueOf(queryForMap(
                    pb.getCountQueryStr(), params).values().iterator().next())));
        }
    }

    /**
     * 查询结果集前几条数据
     * 
     * @param sql
     *            要查询的SQL
     * @param topNum
     *            前几条
     * @param params
     * @return
     */
    public List<?> queryForListTop(final String sql, final int topNum,
            final Object[] params) {

        return this.getHibernateTemplate()
                .executeFind(new HibernateCallback() {
                    @Override
                    public Object doInHibernate(Session session)
                            throws HibernateException, SQLException {

                        // Always HQL, whatever the string holds.
                        Query query = session.createQuery(sql);

                        if (params != null) {
                            int i = 0;
                            for (Object val : params) {
                                query.setParameter(i, val);
                                i++;
                            }
                        }

                        // Paging from the first row caps the list at topNum entries.
                        query.setFirstResult(0);
                        query.setMaxResults(topNum);

                        return query.list();
                    }
                });

    }

    /**
     * 查询top列表
     * 
     * @param hql
     * @param topNum
     * @return
     */
    public List<?> queryForListTop(String hql, int topNum) {
        // No parameters are bound, so the HQL must have no placeholders.
        return queryForListTop(hql, topNum, null);
    }

}
