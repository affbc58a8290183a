/*
 * Pins down how SQLUtils.getCountSQL turns a query into a count query. The outer select list
 * becomes count(*) as cnt, and a trailing order by is cut, leaving the space that stood before it.
 * An outer distinct in SQL, or a union when the caller allows it, is wrapped whole as derived
 * table ts_temp. Empty text, text with no from, and a union that is not allowed throw
 * IllegalArgumentException.
 */
package tdh.com.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class SQLUtilsTest {

    @Test
    public void countOfPlainSelectDropsOrderBy() {
        assertEquals("select count(*) as cnt from t_user where age > ? ",
                SQLUtils.getCountSQL("select id, name from t_user where age > ? order by id"));
    }

    @Test
    public void countOfNestedSelectsUsesOuterFrom() {
        // The from inside the scalar subquery of the select list is passed over; only the outer
        // query's from is used.
        assertEquals("select count(*) as cnt from t_a a ", SQLUtils.getCountSQL(
                "select a.id, (select count(*) from t_b b where b.a = a.id) n from t_a a order by a.id"));
        // A from that opens a derived table is kept whole, and with no order by nothing is cut, so
        // no trailing space appears.
        assertEquals("select count(*) as cnt from (select id from t_b) x",
                SQLUtils.getCountSQL("select x.id from (select id from t_b) x"));
    }

    @Test
    public void countFindsFromNextToLineBreakOrTab() {
        // A newline before from and a tab after it both count as word breaks, and the tab survives
        // in the output.
        assertEquals("select count(*) as cnt from t_user\twhere id > ?",
                SQLUtils.getCountSQL("select id\nfrom t_user\twhere id > ?"));
    }

    @Test
    public void countOfOuterDistinctKeepsItsColumns() {
        // An outer distinct in SQL keeps its columns by wrapping the query, minus its order by, as
        // ts_temp.
        assertEquals("select count(*) as cnt from (select distinct name from t_user ) as ts_temp",
                SQLUtils.getCountSQL("select distinct name from t_user order by name"));
        // For HQL the distinct column moves into count(distinct ...) rather than a derived table.
        assertEquals("select count(distinct u.name) as cnt from User u",
                SQLUtils.getCountSQL("select distinct u.name from User u", SQLUtils.QUERY_TYPE_HQL));
        // A distinct inside a where subquery does not cause the wrap.
        assertEquals("select count(*) as cnt from t where name in (select distinct name from s)",
                SQLUtils.getCountSQL("select id from t where name in (select distinct name from s)"));
    }

    @Test
    public void countOfHqlStartingWithFromDropsOrderBy() {
        assertEquals("select count(*) as cnt from User where name like ? ",
                SQLUtils.getCountSQL("from User where name like ? order by id", SQLUtils.QUERY_TYPE_HQL));
    }

    @Test
    public void unionOnlyWhenAllowed() {
        String sql = "select id from a union select id from b";
        // With the third argument true the union text is wrapped untouched; the one-argument form
        // refuses the same text.
        assertEquals("select count(*) as cnt from (" + sql + ") as ts_temp",
                SQLUtils.getCountSQL(sql, SQLUtils.QUERY_TYPE_SQL, true));
        try {
            SQLUtils.getCountSQL(sql);
            fail("union refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void emptyTextRefused() {
        SQLUtils.getCountSQL("");
    }

    @Test(expected = IllegalArgumentException.class)
    public void textWithoutFromRefused() {
        SQLUtils.getCountSQL("select 1");
    }
}
