/*
 * Looks up a business's name by its primary key.
 */
package com.lanrolin.baf.external.business.bo;

import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * 业务: 从 baf_business 表按主键查询名称
 */
public class BusinessBO extends JdbcDaoSupport implements IBusinessBO {

	@Override
	public String selectNameByPrimaryKey(String id) {
		// queryForList never returns null, and singleResult turns an empty list into null; more
		// than one matching row raises IncorrectResultSizeDataAccessException.
		return DataAccessUtils.singleResult(getJdbcTemplate().queryForList("select name from baf_business where id = ?", String.class, id));
	}
}
