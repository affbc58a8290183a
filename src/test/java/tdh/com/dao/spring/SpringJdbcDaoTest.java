/*
 * Runs SpringJdbcDao and its JdbcTemplateExt against an in-memory H2 database whose T_USER table
 * is rebuilt before each test. Rows get ids 1 to 25, names u1 to u25 and AGE i % 2, so odd ids
 * have AGE 1 and even ids AGE 0. The tests cover paging through PageQueryBean, the template's own
 * page methods, and plain statements and queries.
 */
package tdh.com.dao.spring;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Before;
import org.junit.Test;

import tdh.com.dao.PageQueryBean;

public class SpringJdbcDaoTest {
	/**
	 * Kept as a field so tests can call the template's page methods directly as well as through
	 * the dao.
	 */
	private JdbcTemplateExt jdbcTemplate;
	private SpringJdbcDao dao;

	@Before
	public void setUp() {
		JdbcDataSource ds = new JdbcDataSource();
		ds.setURL("jdbc:h2:mem:jdbc;DB_CLOSE_DELAY=-1");
		jdbcTemplate = new JdbcTemplateExt();
		jdbcTemplate.setDataSource(ds);
		dao = new SpringJdbcDao();
		dao.setJdbcTemplate(jdbcTemplate);

		// The database outlives each test, so the table is dropped and created again to start from
		// a known state.
		dao.batchExecute(Arrays.asList("drop table if exists T_USER",
				"create table T_USER (ID int primary key, NAME varchar(20), AGE int)"));
		for (int i = 1; i <= 25; i++) {
			dao.execute("insert into T_USER values (?, ?, ?)", new Object[] { i, "u" + i, i % 2 });
		}
	}

	/**
	 * Reads ID from each row map in order, as H2 reports unquoted column names in upper case.
	 */
	private static void assertIds(List<?> rows, Integer... ids) {
		Object[] got = new Object[rows.size()];
		for (int i = 0; i < got.length; i++) {
			got[i] = ((Map<?, ?>) rows.get(i)).get("ID");
		}
		assertEquals(Arrays.asList(ids), Arrays.asList(got));
	}

	@Test
	public void queryForPageOfSqlQuery() {
		PageQueryBean pb = new PageQueryBean();
		pb.createSQLQuery("select ID, NAME from T_USER where AGE = ? order by ID", 5, 5);
		dao.queryForPage(pb, new Object[] { 1 });
		// The odd ids 1 to 25 make 13 rows, which at 5 a page rounds up to 3 pages; start row 5
		// skips ids 1 to 9, leaving 11 to 19.
		assertEquals(13, pb.getTotalRows());
		assertEquals(3, pb.getTotalPage());
		assertIds(pb.getResult(), 11, 13, 15, 17, 19);
	}

	@Test(expected = IllegalArgumentException.class)
	public void queryForPageRefusesOtherQueryTypes() {
		PageQueryBean pb = new PageQueryBean();
		pb.createHQLQuery("from User", 0, 5);
		// A query built as HQL is expected to be refused with IllegalArgumentException.
		dao.queryForPage(pb);
	}

	@Test
	public void pageWindows() {
		// The numbers are the zero-based start row and the row count: rows 0 to 2 hold ids 1 to 3.
		// Below, start row 10 of the 13 odd ids leaves 21, 23 and 25.
		assertIds(jdbcTemplate.queryForListMapPage("select ID from T_USER order by ID", 0, 3), 1, 2, 3);
		// the last page holds only the rows that are left
		assertIds(jdbcTemplate.queryForListMapPage("select ID from T_USER where AGE = ? order by ID",
				new Object[] { 1 }, 10, 5), 21, 23, 25);
	}

	@Test
	public void statementsAndQueries() {
		dao.execute("update T_USER set NAME = ? where ID = ?", new Object[] { "x", 3 });
		// Unlike assertIds, which reads ID, this lookup uses lower-case name, so the returned map
		// is expected to match keys without regard to case.
		assertEquals("x", dao.queryForMap("select NAME from T_USER where ID = ?", new Object[] { 3 }).get("name"));
		// Deleting ids 21 to 25 leaves 20 rows, and id 1 becomes the only row with AGE 2.
		dao.batchExecute(Arrays.asList("delete from T_USER where ID > 20", "update T_USER set AGE = 2 where ID = 1"));
		assertEquals(20, dao.queryForInt("select count(*) from T_USER"));
		// The sum of ids 1 to 20 is 20 * 21 / 2 = 210.
		assertEquals(210L, dao.queryForLong("select sum(ID) from T_USER"));
		assertEquals(1, dao.queryForList("select * from T_USER where AGE = ?", new Object[] { 2 }).size());
		assertEquals(20, dao.queryForList("select * from T_USER").size());
	}
}
