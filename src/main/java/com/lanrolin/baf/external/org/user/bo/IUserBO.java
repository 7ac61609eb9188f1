package com.lanrolin.baf.external.org.user.bo;

/**
 * 用户
 */
public interface IUserBO {

	/**
	 * 按主键查询名称，没有时返回 null
	 */
	String selectNameByPrimaryKey(String id);
}
