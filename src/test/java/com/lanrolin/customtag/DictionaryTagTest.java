/*
 * Runs DictionaryTag against the sample data of the application context. With type "dictionary" it
 * renders a select whose options come from one dictionary, and with type "dictionaryItem" it
 * writes the name of a single item. The tag helper sets the type, data source, dictionary code and
 * item value; option builds the exact markup expected for an unselected option. Each test renders
 * through TagTestSupport.render and checks the whole HTML or part of it.
 */
package com.lanrolin.customtag;

import static org.apache.commons.lang.StringEscapeUtils.escapeHtml;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DictionaryTagTest extends TagTestSupport {

	private static DictionaryTag tag(String type, String baseFlat, String dicCode, String itemValue) {
		DictionaryTag tag = new DictionaryTag();
		tag.setType(type);
		tag.setBaseFlat(baseFlat);
		tag.setDicCode(dicCode);
		tag.setItemValue(itemValue);
		return tag;
	}

	private static String option(String value, String fullCode, String shortCode, String name) {
		// The two spaces before fullcode leave the slot where " selected" goes on the chosen
		// option; the name is escaped the way the tag writes it, so non-ASCII characters become
		// numeric entities.
		return "<option value=\"" + value + "\"  fullcode=\"" + fullCode + "\" shortcode=\"" + shortCode + "\" >" + escapeHtml(name) + "</option>";
	}

	@Test
	public void insideSourceListsTheDictionaryItems() throws Exception {
		DictionaryTag tag = tag("dictionary", "inside", "SEX", null);
		// The placeholder option comes first, with empty value, fullcode and shortcode, and the
		// SEX items follow it.
		tag.setFirstOptionsText("--请选择--");
		assertEquals("<select id=\"selectId\" name=\"selectName\" >"
				+ "<option value=\"\" fullcode=\"\" shortcode=\"\">--请选择--</option>"
				+ option("1", "SEX.M", "N", "男") + option("2", "SEX.F", "V", "女") + "</select>", render(tag));
	}

	@Test
	public void externalSourceListsTheItemsOfTheDictionaryIdAndRegion() throws Exception {
		DictionaryTag tag = tag("dictionary", "external", null, null);
		// With the external source, objId chooses the dictionary by id; with no region set, all
		// three certificate types follow the placeholder.
		tag.setObjId("2");
		String all = render(tag);
		assertTrue(all.endsWith("</option>" + option("01", "CERT_TYPE.ID", "SFZ", "身份证")
				+ option("02", "CERT_TYPE.PP", "HZ", "护照") + option("03", "CERT_TYPE.OF", "JGZ", "军官证") + "</select>"));
		// Setting region 3302 narrows the list to the one item of that region.
		tag.setRegionId("3302");
		assertTrue(render(tag).endsWith("</option>" + option("03", "CERT_TYPE.OF", "JGZ", "军官证") + "</select>"));
	}

	@Test
	public void externalSourceWithoutCodeOrIdHoldsOnlyThePlaceholder() throws Exception {
		DictionaryTag tag = tag("dictionary", "external", null, null);
		// With neither dicCode nor objId set, only the placeholder is written, here with a custom
		// value and text.
		tag.setFirstOptionsValue("-1");
		tag.setFirstOptionsText("全部");
		assertTrue(render(tag).endsWith("><option value=\"-1\" fullcode=\"\" shortcode=\"\">全部</option></select>"));
	}

	@Test
	public void optionValueAndSelectedFollowOptValueType() throws Exception {
		DictionaryTag tag = tag("dictionary", "inside", "SEX", null);
		// By default option values are item values, so selected "2" marks the second SEX item;
		// once optValueType is itemId, values become item ids and "2" matches nothing.
		tag.setSelected("2");
		assertTrue(render(tag).contains("<option value=\"2\" selected fullcode="));
		tag.setOptValueType("itemId");
		assertFalse(render(tag).contains("selected"));
		// In the sample data the SEX items have ids 11 and 12, so "12" now selects the second one.
		tag.setSelected("12");
		String html = render(tag);
		assertTrue(html.contains("<option value=\"11\"  fullcode="));
		assertTrue(html.contains("<option value=\"12\" selected fullcode="));
	}

	@Test
	public void onlyTheExactValueMultipleMakesAMultiSelect() throws Exception {
		DictionaryTag tag = tag("dictionary", "inside", "SEX", null);
		tag.setMultiple("true");
		// "true" adds no attribute; only the exact value "multiple" does.
		assertFalse(render(tag).contains("multiple"));
		tag.setMultiple("multiple");
		tag.setOnchange("go()");
		tag.setStyleClass("c");
		// Attributes come out in a fixed order: id, name, onchange, multiple, class.
		assertTrue(render(tag).startsWith("<select id=\"selectId\" name=\"selectName\" onchange=\"go()\" multiple=\"multiple\" class=\"c\" >"));
	}

	@Test
	public void itemNameIsWrittenAsTextOrAsInput() throws Exception {
		// Without a model, dictionaryItem writes only the escaped name; with model "input" it
		// writes a text input whose id is selectId and whose name stays at the default selectName.
		assertEquals(escapeHtml("男"), render(tag("dictionaryItem", null, "SEX", "1")));
		DictionaryTag tag = tag("dictionaryItem", null, "SEX", "2");
		tag.setModel("input");
		tag.setSelectId("sex");
		assertEquals("<input type=\"text\"  id=\"sex\"  name=\"selectName\"  value=\"" + escapeHtml("女") + "\" />", render(tag));
	}

	@Test
	public void itemOfAnotherRegionOrNoItemOrBlankTypeWritesNothing() throws Exception {
		DictionaryTag tag = tag("dictionaryItem", null, "CERT_TYPE", "03");
		tag.setRegionId("3301");
		// Item 03 under region 3301 matches no row, an unknown value 9 finds nothing, and a blank
		// type writes nothing either.
		assertEquals("", render(tag));
		assertEquals("", render(tag("dictionaryItem", null, "SEX", "9")));
		tag = tag("dictionaryItem", null, "SEX", "1");
		tag.setType(" ");
		assertEquals("", render(tag));
	}
}
