package com.lanrolin.baf.external.dict.dictionary.bi;

import java.util.Hashtable;

import com.lanrolin.baf.framework.common.exception.BIException;

/**
 * 字典项业务接口（外部数据源）
 */
public interface IDictionaryItemBI {

	/**
	 * 按 param 中的 dictionaryCode、dictionaryId、regionId 查询字典项，
	 * 结果 List&lt;DictionaryItemVO&gt; 放在 "getAllItemByCondition" 键下
	 */
	Hashtable getAllItemByCondition(Hashtable param) throws BIException;

	/**
	 * 按 param.get("dictionaryItem") 上已设置的字段查询第一个字典项，
	 * 放在 "getDictionaryItemByCondition" 键下；没有时不放该键
	 */
	Hashtable getDictionaryItemByCondition(Hashtable param) throws BIException;
}
