/*
 * Looks up a user's name by id.
 */
package com.lanrolin.baf.external.org.user.bo;

import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * 用户: 从 baf_user 表按主键查询名称
 */
public class UserBO extends JdbcDaoSupport implements IUserBO {

	@Override
	public String selectNameByPrimaryKey(String id) {
		// singleResult maps zero rows to null and one row to its name, and it throws when the id
		// matches more than one row.
		return DataAccessUtils.singleResult(getJdbcTemplate().queryForList("select name from baf_user where id = ?", String.class, id));
	}
}
