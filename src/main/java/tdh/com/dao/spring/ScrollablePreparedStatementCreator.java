package tdh.com.dao.spring;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.PreparedStatementCreator;

/**
 * Prepares the SQL as a scrollable, read-only statement, so the page extractor can move straight
 * to the first row of the page.
 */
public class ScrollablePreparedStatementCreator implements PreparedStatementCreator {
	private final String sql;

	public ScrollablePreparedStatementCreator(String sql) {
		this.sql = sql;
	}

	public PreparedStatement createPreparedStatement(Connection con) throws SQLException {
		// Scroll-insensitive is needed because the page extractor calls absolute(), which throws
		// on a forward-only result set.
		return con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	}
}
