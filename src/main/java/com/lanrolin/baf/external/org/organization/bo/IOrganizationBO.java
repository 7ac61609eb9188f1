package com.lanrolin.baf.external.org.organization.bo;

/**
 * 组织机构/岗位
 */
public interface IOrganizationBO {

	/**
	 * 按主键查询名称，没有时返回 null
	 */
	String selectNameByPrimaryKey(String id);
}
