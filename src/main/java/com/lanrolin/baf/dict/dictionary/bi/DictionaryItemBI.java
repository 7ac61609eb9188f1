/*
 * Looks up dictionary items by joining each item row to its dictionary row, and one class serves
 * both the internal and the external item interface. Every public method sends its criteria
 * through query, which adds one equality filter for each non-null argument and maps each row onto
 * a DictionaryItemVO by matching column names to its properties. Results come back in a new
 * Hashtable under the name of the called method, and any Spring data-access failure reaches the
 * caller as BIException.
 */
package com.lanrolin.baf.dict.dictionary.bi;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

import com.lanrolin.baf.dict.dictionary.common.valueobj.DictionaryItemVO;
import com.lanrolin.baf.framework.common.exception.BIException;

/**
 * 字典项业务: 内部数据源 (baf_dictionaryItemBI) 与外部数据源 (ext_baf_dictionaryItemBI) 共用,
 * 从 baf_dictionary、baf_dictionary_item 表查询
 */
public class DictionaryItemBI extends JdbcDaoSupport
		implements IDictionaryItemBI, com.lanrolin.baf.external.dict.dictionary.bi.IDictionaryItemBI {

	/**
	 * The dictionary_code alias lets BeanPropertyRowMapper fill DictionaryItemVO.dictionaryCode,
	 * and the always-true where clause lets every filter be appended with the same " and " prefix.
	 */
	private static final String SELECT = "select i.*, d.code dictionary_code from baf_dictionary_item i"
			+ " join baf_dictionary d on d.id = i.dictionary_id where 1 = 1";

	/** 查询条件的列, 与 query 的参数一一对应 */
	private static final String[] COLUMNS = { "d.code", "d.id", "i.region_id", "i.item_value", "i.item_code", "i.item_id" };

	@Override
	public Hashtable getAllItemsByDictCode(Hashtable param) throws BIException {
		// Only the first three COLUMNS can filter here; a missing key makes get return null, which
		// drops that filter, so an empty param lists every item.
		return answer("getAllItemsByDictCode", query(param.get("dictionaryCode"), param.get("dictionaryId"), param.get("regionId")));
	}

	@Override
	public Hashtable getAllItemByCondition(Hashtable param) throws BIException {
		return answer("getAllItemByCondition", query(param.get("dictionaryCode"), param.get("dictionaryId"), param.get("regionId")));
	}

	@Override
	public Hashtable getDictionaryItemByCondition(Hashtable param) throws BIException {
		DictionaryItemVO item = (DictionaryItemVO) param.get("dictionaryItem");
		// The dictionary id slot is passed as null, so it never filters; each non-null field of
		// the given item narrows the search.
		List<DictionaryItemVO> items = query(item.getDictionaryCode(), null, item.getRegionId(),
				item.getItemValue(), item.getItemCode(), item.getItemId());
		Hashtable result = new Hashtable();
		// Rows are sorted by dictionary_id, then item_id, so the first row is the one that sorts
		// lowest; with no match the key is left out, because Hashtable cannot hold a null value.
		if (!items.isEmpty()) {
			result.put("getDictionaryItemByCondition", items.get(0));
		}
		return result;
	}

	/** 结果放在所调方法名的键下 */
	private static Hashtable answer(String method, List<DictionaryItemVO> items) {
		Hashtable result = new Hashtable();
		result.put(method, items);
		return result;
	}

	/** 按 COLUMNS 中值不为 null 的各列查询字典项 */
	private List<DictionaryItemVO> query(Object... values) throws BIException {
		StringBuilder sql = new StringBuilder(SELECT);
		List<Object> args = new ArrayList<Object>();
		// Argument position i picks COLUMNS[i], so callers must pass values in column order and
		// never more than six; for example query("SEX", null, "3302") adds "and d.code = ? and
		// i.region_id = ?" with the arguments [SEX, 3302].
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null) {
				sql.append(" and ").append(COLUMNS[i]).append(" = ?");
				args.add(values[i]);
			}
		}
		sql.append(" order by i.dictionary_id, i.item_id");
		try {
			return getJdbcTemplate().query(sql.toString(), new BeanPropertyRowMapper<DictionaryItemVO>(DictionaryItemVO.class), args.toArray());
		} catch (DataAccessException e) {
			// Wrapping turns Spring's unchecked exception into the checked BIException that the
			// interfaces declare.
			throw new BIException(e);
		}
	}
}
