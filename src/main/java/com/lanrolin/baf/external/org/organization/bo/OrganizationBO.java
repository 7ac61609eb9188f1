/*
 * Looks up the name of an organization or post by its id.
 */
package com.lanrolin.baf.external.org.organization.bo;

import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * 组织机构/岗位: 从 baf_organization 表按主键查询名称
 */
public class OrganizationBO extends JdbcDaoSupport implements IOrganizationBO {

	@Override
	public String selectNameByPrimaryKey(String id) {
		// An unknown id yields null through singleResult, while several rows with the same id
		// raise IncorrectResultSizeDataAccessException instead of returning one of them.
		return DataAccessUtils.singleResult(getJdbcTemplate().queryForList("select name from baf_organization where id = ?", String.class, id));
	}
}
