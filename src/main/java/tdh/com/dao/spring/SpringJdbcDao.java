/*
 * Runs SQL through an injected JdbcTemplateExt, which must be set through setJdbcTemplate before
 * any query. A paged query fills a PageQueryBean in two steps: a count query sets the total rows,
 * then the page query fetches rows using the bean's start row and limit and stores them as the
 * result. The remaining methods pass straight through to the template.
 */
package tdh.com.dao.spring;

import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.RowMapper;

import tdh.com.dao.PageQueryBean;
import tdh.com.dao.SQLUtils;

public class SpringJdbcDao {
	private JdbcTemplateExt jdbcTemplate;
	
	public JdbcTemplateExt getJdbcTemplate() {
		return jdbcTemplate;
	}

	public void setJdbcTemplate(JdbcTemplateExt jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}
	

	//------------------------------------------------------------
	// 分页查询
	//------------------------------------------------------------

	public PageQueryBean queryForPage(PageQueryBean pb) {
    	return queryForPage(pb, null);
    }
    
    public PageQueryBean queryForPage(PageQueryBean pb, Object[] params) {
    	return queryForPage(pb, new ColumnMapRowMapper(), params);
    }
    
    /**
     * Only the SQL query type is accepted; any other type, or a null bean, throws before any
     * statement runs.
     */
    public PageQueryBean queryForPage(PageQueryBean pb, RowMapper rowMapper, Object[] params) {
    	if(pb==null) {
    		throw new IllegalArgumentException("查询对象PageQueryBean >> 未初始化 <<");
    	}
    	
    	if(SQLUtils.QUERY_TYPE_SQL.equals(pb.getQueryType())) {
    		queryRowCount(pb, params);    		
    	} else {    		
    		throw new IllegalArgumentException("查询语句类型非法："+pb.getQueryType());
    	}
    	// The bean's start row and limit become queryForListPage's startRow and len.
    	pb.setResult(jdbcTemplate.queryForListPage(pb.getQueryStr(), params, 
    			pb.getStartRow(), pb.getLimit(), rowMapper));
    	return pb;
    }
    
    private void queryRowCount(PageQueryBean pb, Object[] params) {
    	// The count query gets the same params as the page query, so both statements must use the
    	// same placeholders in the same order.
    	pb.setTotalRows(queryForInt(pb.getCountQueryStr(), params));
    }
    
    //------------------------------------------------------------
	// 其他SQL语句
	//------------------------------------------------------------
    public void execute(String sql) {
		execute(sql, null);
	}
	
	public void execute(String sql, Object[] params) {
		jdbcTemplate.update(sql, params);
	}
	
	public void batchExecute(List<String> sqls) {
		// Runs the statements in list order as one batch, with no bound parameters.
		jdbcTemplate.batchUpdate(sqls.toArray(new String[sqls.size()]));
	}
	
	public List<?> queryForList(String sql) {
		return jdbcTemplate.queryForList(sql);
	}
	
	public List<?> queryForList(String sql, Object[] params) {
		return jdbcTemplate.queryForList(sql, params);
	}
	
	public int queryForInt(String sql) {
		return queryForInt(sql, null);
	}
	
	public int queryForInt(String sql, Object[] params) {
    	return jdbcTemplate.queryForInt(sql, params);
    }
    
	public long queryForLong(String sql) {
		return queryForLong(sql, null);
	}
	
	public long queryForLong(String sql, Object[] params) {
    	return jdbcTemplate.queryForLong(sql, params);
    }
    
    public Map<String, Object> queryForMap(String sql) {
    	return queryForMap(sql, null);
    }
    
    public Map<String, Object> queryForMap(String sql, Object[] params) {
    	return jdbcTemplate.queryForMap(sql, params);
    }
}
