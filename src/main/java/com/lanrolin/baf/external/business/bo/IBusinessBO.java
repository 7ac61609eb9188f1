package com.lanrolin.baf.external.business.bo;

/**
 * 业务
 */
public interface IBusinessBO {

	/**
	 * 按主键查询名称，没有时返回 null
	 */
	String selectNameByPrimaryKey(String id);
}
