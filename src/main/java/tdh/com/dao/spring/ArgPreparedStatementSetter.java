package tdh.com.dao.spring;

import org.springframework.jdbc.core.ArgumentPreparedStatementSetter;

/**
 * Binds the args to the statement in order; Spring's ArgumentPreparedStatementSetter does the work.
 */
public class ArgPreparedStatementSetter extends ArgumentPreparedStatementSetter {

	/**
	 * Each arg is bound to parameter index i + 1, in array order.
	 */
	public ArgPreparedStatementSetter(Object[] args) {
		super(args);
	}
}
