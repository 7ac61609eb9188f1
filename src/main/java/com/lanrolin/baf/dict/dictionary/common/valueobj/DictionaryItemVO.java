/*
 * Holds one dictionary item row as plain string properties; BeanPropertyRowMapper fills it from
 * columns whose underscore names match (item_id to itemId), and callers of
 * getDictionaryItemByCondition also set fields on it as search criteria.
 */
package com.lanrolin.baf.dict.dictionary.common.valueobj;

/**
 * 字典项
 */
public class DictionaryItemVO {

	private String itemId; // 字典项id
	private String itemCode; // 字典项编码
	private String itemValue; // 字典项值
	private String itemName; // 字典项名称
	/**
	 * fullCode and shortCode become the option's fullcode and shortcode attributes in the
	 * dictionary tag output that DictionaryTagTest expects.
	 */
	private String fullCode; // 全码
	private String shortCode; // 简码
	private String regionId; // 区域编码
	/**
	 * Filled from the joined dictionary's code through the dictionary_code alias rather than from
	 * an item column; as a criterion it filters on d.code.
	 */
	private String dictionaryCode; // 字典编码

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemValue() {
		return itemValue;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getFullCode() {
		return fullCode;
	}

	public void setFullCode(String fullCode) {
		this.fullCode = fullCode;
	}

	public String getShortCode() {
		return shortCode;
	}

	public void setShortCode(String shortCode) {
		this.shortCode = shortCode;
	}

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getDictionaryCode() {
		return dictionaryCode;
	}

	public void setDictionaryCode(String dictionaryCode) {
		this.dictionaryCode = dictionaryCode;
	}
}
