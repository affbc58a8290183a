/*
 * Runs HibernateDao against an in-memory H2 database through one session factory shared by all
 * tests, with User as its only mapped entity. Before each test, native statements reset table
 * T_USER to ids 1 to 25 named u1 to u25. The tests cover entity writes, native statements, HQL and
 * native queries returning entities or maps, and paging through PageQueryBean. Native text names
 * the table T_USER while HQL names the entity User.
 */
package tdh.com.dao.hibernate3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import tdh.com.dao.PageQueryBean;
import tdh.com.dao.SQLUtils;

public class HibernateDaoTest {
    /**
     * Built once for the class; DB_CLOSE_DELAY=-1 keeps the in-memory database alive between
     * connections, so the table set up here outlives each test.
     */
    private static SessionFactory sessionFactory;

    private HibernateDao dao;

    @BeforeClass
    public static void buildSessionFactory() {
        // hbm2ddl create builds T_USER from the User mapping when the factory is built, and
        // autocommit true has connections commit each statement.
        sessionFactory = new Configuration().addAnnotatedClass(User.class)
                .setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
                .setProperty("hibernate.connection.driver_class", "org.h2.Driver")
                .setProperty("hibernate.connection.url", "jdbc:h2:mem:hibernate;DB_CLOSE_DELAY=-1")
                .setProperty("hibernate.connection.autocommit", "true")
                .setProperty("hibernate.hbm2ddl.auto", "create")
                .buildSessionFactory();
    }

    @Before
    public void setUp() {
        dao = new HibernateDao();
        dao.setSessionFactory(sessionFactory);
        // Clearing the table first gives every test the same 25 rows, whatever earlier tests
        // changed.
        dao.execute("delete from T_USER");
        for (int i = 1; i <= 25; i++) {
            dao.execute("insert into T_USER (id, name) values (?, ?)", new Object[] { i, "u" + i });
        }
    }

    /**
     * Reads the id from either a User entity or a native row map, where H2 reports the unquoted
     * column in upper case as ID, then compares the ids in order.
     */
    private static void assertIds(List<?> rows, Integer... ids) {
        Object[] got = new Object[rows.size()];
        for (int i = 0; i < got.length; i++) {
            Object row = rows.get(i);
            got[i] = row instanceof User ? ((User) row).getId() : ((Map<?, ?>) row).get("ID");
        }
        assertEquals(Arrays.asList(ids), Arrays.asList(got));
    }

    @Test
    public void entityCrud() {
        dao.insert(new User(30, "new"));
        assertEquals("new", dao.get(User.class, 30).getName());
        dao.update(new User(30, "changed"));
        assertEquals("changed", dao.get(User.class, 30).getName());
        dao.saveOrUpdate(new User(31, "saved"));
        // saveOrUpdate inserts id 31, which is new, and updates id 1, which already exists.
        dao.saveOrUpdate(new User(1, "one"));
        assertEquals("saved", dao.get(User.class, 31).getName());
        assertEquals("one", dao.get(User.class, 1).getName());
        // Only the id matters for the delete, so the name is left null.
        dao.delete(new User(30, null));
        assertNull(dao.get(User.class, 30));

        // updateAll is expected to change existing id 2 and add new id 32 in the same call.
        dao.updateAll(Arrays.asList(new User(2, "two"), new User(32, "new")));
        assertEquals("two", dao.get(User.class, 2).getName());
        assertEquals("new", dao.get(User.class, 32).getName());
        dao.deleteAll(Arrays.asList(new User(2, null), new User(32, null)));
        assertNull(dao.get(User.class, 2));
        // Rows: 25, plus 30 and 31, minus 30, plus 32, minus 2 and 32, leaves 25.
        assertEquals(25, dao.queryForInt("select count(*) from User"));
    }

    @Test
    public void nativeStatements() {
        dao.execute("update T_USER set name = 'x' where id > 20");
        dao.batchExecute(Arrays.asList("delete from T_USER where id = 1", "delete from T_USER where id = 2"));
        // Ids 21 to 25 were renamed x, and deleting ids 1 and 2 leaves 23 of 25 rows.
        assertEquals(5, dao.queryForInt("select count(*) from User where name = ?", new Object[] { "x" }));
        assertEquals(23, dao.queryForInt("select count(*) from User"));
    }

    @Test
    public void hqlQueries() {
        // Names starting with u1 are u1 and u10 to u19, so 11 rows.
        assertEquals(11, dao.queryForList("from User where name like ?", new Object[] { "u1%" }).size());
        assertEquals(25, dao.queryForList("from User").size());
        assertEquals(25L, dao.queryForLong("select max(id) from User"));
        // With no matching row queryForInt gives 0.
        assertEquals(0, dao.queryForInt("from User where id > ?", new Object[] { 99 }));
        // queryForListTop keeps only the first 3 entities of the ordered result.
        assertIds(dao.queryForListTop("from User order by id desc", 3), 25, 24, 23);
    }

    @Test
    public void nativeRowsAsMaps() {
        // Native row maps are keyed by the column names as H2 reports them, here NAME.
        assertEquals("u7", dao.queryForMap("select name from T_USER where id = ?", new Object[] { 7 }).get("NAME"));
        // No matching row gives null rather than an empty map.
        assertNull(dao.queryForMap("select name from T_USER where id = 99"));
        assertIds(dao.queryForMapList("select id from T_USER where id < ? order by id", new Object[] { 3 }), 1, 2);
        // With QUERY_TYPE_HQL each row is keyed by its HQL alias, so the name is read under
        // lower-case name.
        List<Map<String, Object>> hql = dao.queryForMapList("select u.id as id, u.name as name from User u where u.id = ?",
                SQLUtils.QUERY_TYPE_HQL, new Object[] { 4 });
        assertEquals("u4", hql.get(0).get("name"));
    }

    @Test
    public void pageOfHqlQuery() {
        PageQueryBean pb = new PageQueryBean();
        // Start row 5 with page size 5 selects the second page.
        pb.createHQLQuery("from User where name like ? order by id", 5, 5);
        dao.queryForPage(pb, new Object[] { "u%" });
        assertEquals(25, pb.getTotalRows());
        // 25 rows at 5 a page gives 5 pages; zero-based rows 5 to 9 hold ids 6 to 10.
        assertEquals(5, pb.getTotalPage());
        assertIds(pb.getResult(), 6, 7, 8, 9, 10);
    }

    @Test
    public void pageOfSqlQuery() {
        PageQueryBean pb = new PageQueryBean();
        // Start row 20 with page size 10 is the third page, of which only 5 rows exist.
        pb.createSQLQuery("select id, name from T_USER order by id", 20, 10);
        // The query has no placeholders, so null is passed for the parameters.
        dao.queryForPage(pb, SQLUtils.QUERY_TYPE_SQL, null);
        assertEquals(25, pb.getTotalRows());
        // 25 rows at 10 a page rounds up to 3 pages.
        assertEquals(3, pb.getTotalPage());
        assertIds(pb.getResult(), 21, 22, 23, 24, 25);
    }
}
