package tdh.com.dao.spring;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;

/**
 * Skips to the zero-based row startRow of a scrollable result set and maps at most len rows from
 * there with the row mapper.
 */
public class SplitPageResultSetExtractor implements ResultSetExtractor<List<Object>> {
	private final RowMapper<?> rowMapper;
	private final int startRow;
	private final int len;

	public SplitPageResultSetExtractor(RowMapper<?> rowMapper, int startRow, int len) {
		this.rowMapper = rowMapper;
		this.startRow = startRow;
		this.len = len;
	}

	public List<Object> extractData(ResultSet rs) throws SQLException {
		List<Object> rows = new ArrayList<Object>();
		// absolute(startRow) stands on the row before the page, so next() reads its first row.
		if (startRow > 0) {
			rs.absolute(startRow);
		}
		// A len of zero or less gives an empty list. A startRow past the end leaves next() false,
		// so that is empty too.
		while (rows.size() < len && rs.next()) {
			// The mapper gets zero-based row numbers counted over the whole result. For example,
			// startRow 20 passes 20, 21 and so on.
			rows.add(rowMapper.mapRow(rs, startRow + rows.size()));
		}
		return rows;
	}
}
