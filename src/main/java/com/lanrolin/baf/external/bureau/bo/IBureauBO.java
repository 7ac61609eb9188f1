package com.lanrolin.baf.external.bureau.bo;

/**
 * 局
 */
public interface IBureauBO {

	/**
	 * 按主键查询名称，没有时返回 null
	 */
	String selectNameByPrimaryKey(String id);
}
