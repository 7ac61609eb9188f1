/*
 * Looks up a bureau's name by its id.
 */
package com.lanrolin.baf.external.bureau.bo;

import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * 局: 从 baf_bureau 表按主键查询名称
 */
public class BureauBO extends JdbcDaoSupport implements IBureauBO {

	@Override
	public String selectNameByPrimaryKey(String id) {
		// singleResult gives null for no row and the name for one row, and it throws
		// IncorrectResultSizeDataAccessException if the id matches several rows.
		return DataAccessUtils.singleResult(getJdbcTemplate().queryForList("select name from baf_bureau where id = ?", String.class, id));
	}
}
