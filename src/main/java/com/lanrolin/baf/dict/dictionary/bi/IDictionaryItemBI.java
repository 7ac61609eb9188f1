package com.lanrolin.baf.dict.dictionary.bi;

import java.util.Hashtable;

import com.lanrolin.baf.framework.common.exception.BIException;

/**
 * 字典项业务接口（内部数据源）
 */
public interface IDictionaryItemBI {

	/**
	 * 按 param 中的 dictionaryCode、dictionaryId、regionId 查询字典项，
	 * 结果 List&lt;DictionaryItemVO&gt; 放在 "getAllItemsByDictCode" 键下
	 */
	Hashtable getAllItemsByDictCode(Hashtable param) throws BIException;
}
