/*
 * Checks what PageQueryBean derives from a SQL query built with start row 0 and page size 20: the
 * count query, the page count for several totals, and the start row of a chosen page.
 */
package tdh.com.dao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PageQueryBeanTest {

    @Test
    public void pagesAndCountQuery() {
        PageQueryBean pb = new PageQueryBean();
        pb.createSQLQuery("select id from t order by id", 0, 20);
        assertEquals("select count(*) as cnt from t ", pb.getCountQueryStr());

        pb.setTotalRows(45);
        // The page count rounds up: 45 rows at 20 a page gives 3, an exact 40 gives 2, and no rows
        // still counts as one page.
        assertEquals(3, pb.getTotalPage());
        pb.setTotalRows(40);
        assertEquals(2, pb.getTotalPage());
        pb.setTotalRows(0);
        assertEquals(1, pb.getTotalPage());

        // Page 3 starts at zero-based row (3 - 1) * 20 = 40.
        pb.setCurrentPage(3);
        assertEquals(40, pb.getStartRow());
    }
}
