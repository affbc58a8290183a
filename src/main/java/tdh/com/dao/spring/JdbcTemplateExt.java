/*
 * Adds paged queries to Spring's JdbcTemplate. Each page method runs the SQL through a
 * ScrollablePreparedStatementCreator and hands the row mapper, startRow and len to a
 * SplitPageResultSetExtractor. The variants with args also bind them through an
 * ArgPreparedStatementSetter. The Map variants pass the column map row mapper, so each row comes
 * back as a map from column name to value.
 */
package tdh.com.dao.spring;

import java.util.List;
import java.util.Map;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class JdbcTemplateExt extends JdbcTemplate {
	
    public List<Map<String, Object>> queryForListMapPage(String sql, int startRow, int len)
            throws DataAccessException {
        // The unchecked cast holds because the column map row mapper yields one Map per row.
        return (List<Map<String, Object>>) queryForListPage(sql, startRow, len, getColumnMapRowMapper());
    }
    
    public List<?> queryForListPage(String sql, int startRow, int len, RowMapper rowMapper)
            throws DataAccessException {
        return query(new ScrollablePreparedStatementCreator(sql), 
        		new SplitPageResultSetExtractor(rowMapper, startRow, len));
    }
    
    public List<Map<String, Object>> queryForListMapPage(String sql, Object[] args, int startRow, int len)
            throws DataAccessException {
        return (List<Map<String, Object>>) queryForListPage(sql, args, startRow, len,
                getColumnMapRowMapper());
    }
    
    public List<?> queryForListPage(String sql, Object[] args, int startRow, int len, RowMapper rowMapper)
            throws DataAccessException {
        return query(new ScrollablePreparedStatementCreator(sql), 
        		new ArgPreparedStatementSetter(args), 
        		new SplitPageResultSetExtractor(rowMapper, startRow, len));
    }
    
}
