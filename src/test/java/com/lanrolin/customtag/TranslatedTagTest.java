/*
 * Runs TranslatedTag, which writes the name that belongs to an id of a given type, against the
 * sample data. The four-argument translate sets type, object id, style and class, then renders the
 * tag; the two-argument form leaves style and class null.
 */
package com.lanrolin.customtag;

import static org.apache.commons.lang.StringEscapeUtils.escapeHtml;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TranslatedTagTest extends TagTestSupport {

	private static String translate(String type, String objId, String style, String styleClass) throws Exception {
		TranslatedTag tag = new TranslatedTag();
		tag.setType(type);
		tag.setObjId(objId);
		tag.setStyle(style);
		tag.setStyleClass(styleClass);
		return render(tag);
	}

	private static String translate(String type, String objId) throws Exception {
		return translate(type, objId, null, null);
	}

	@Test
	public void eachTypeWritesTheNameFromItsTable() throws Exception {
		assertEquals(escapeHtml("张三"), translate("user", "1"));
		assertEquals(escapeHtml("财务部"), translate("org", "2"));
		assertEquals(escapeHtml("会计岗"), translate("post", "21"));
		// Bureau ids are comma-separated, and their names are joined with a slash in id order.
		assertEquals(escapeHtml("东城局/西城局"), translate("bureau", "1,2"));
		assertEquals(escapeHtml("户籍登记"), translate("business", "1"));
	}

	@Test
	public void bureauListKeepsAPlaceForAMissingNameAndIsEmptyWhenAllAreMissing() throws Exception {
		// A missing name leaves an empty segment after its slash, yet when every name is missing
		// the output is empty rather than a lone separator.
		assertEquals(escapeHtml("东城局/"), translate("bureau", "1,99"));
		assertEquals("", translate("bureau", "98,99"));
	}

	@Test
	public void blankIdOrTypeOrUnknownIdWritesNothing() throws Exception {
		// A blank id, an empty type and an unknown id all write nothing.
		assertEquals("", translate("user", " "));
		assertEquals("", translate("", "1"));
		assertEquals("", translate("user", "99"));
	}

	@Test
	public void nameIsEscapedAndWrappedInFontOnlyWithStyleOrClass() throws Exception {
		String name = escapeHtml("研发&测试部");
		assertEquals(name, translate("org", "3"));
		assertTrue(name.contains("&amp;"));
		// Style and class each add their own attribute to the font wrapper; with neither one, the
		// escaped name is written bare.
		assertEquals("<font  style=\"color:red\"  class=\"c\" >" + name + "</font>", translate("org", "3", "color:red", "c"));
		assertEquals("<font  class=\"c\" >" + name + "</font>", translate("org", "3", null, "c"));
	}
}
