/*
 * Checks the markup TreeTag writes for an org tree rooted at node 12: a select button, hidden
 * fields for the user data, and script that loads the tree from the data page. tree sets the
 * shared attributes and the open type, and uuid pulls the generated per-tag prefix out of the
 * button's onclick so the expectations can include it.
 */
package com.lanrolin.customtag;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TreeTagTest extends TagTestSupport {

	private static TreeTag tree(String openType) {
		TreeTag tag = new TreeTag();
		tag.setDataSource("org");
		tag.setRootId("12");
		tag.setParams("x");
		tag.setUserDataNames("id#name");
		tag.setUserItem("id");
		tag.setFieldNames("ids#names");
		tag.setOpenType(openType);
		return tag;
	}

	@Test
	public void inlineTreeOpensADialogWithTheTreeOfTheDataPage() throws Exception {
		TreeTag tag = tree(null);
		// userItem 不填时, 取消选中按第一个用户数据 (id) 找节点
		tag.setUserItem(null);
		tag.setFieldItem("names");
		String html = render(tag);
		String uuid = uuid(html);
		assertTrue(html.startsWith("<input type=\"button\" value=\"选 择\" onclick=\"" + uuid + "_tree_popup();\" style="));
		// userDataNames "id#name" splits on # into one hidden field per name, each one's id
		// prefixed with userDataNames_ and the uuid.
		assertTrue(html.contains("<input type=\"hidden\" id=\"userDataNames_" + uuid + "id\" value=\"\" />"
				+ "<input type=\"hidden\" id=\"userDataNames_" + uuid + "name\" value=\"\" />"));
		// The data URL carries dataSource, rootId and params (as param), with showFullPath=1 and
		// oneOffLoad=false.
		assertTrue(html.contains("this._loadXMLURL_tree=\"/baf/jsp/tree/publicTreeXMLData.jsp?dataSource=org&showFullPath=1&oneOffLoad=false&rootId=12&param=x\";"));
		assertTrue(html.contains("dhtmlXCommon_script.src = \"/baf/js/common/dhtmlxtree/dhtmlXCommon.js\";"));
		assertTrue(html.contains("\nvar diag = new Dialog(\"" + uuid + "\");"));
		// fieldNames "ids#names" pairs with userDataNames by position, so the field ids receives
		// the id user data.
		assertTrue(html.contains("\ndocument.getElementById('ids').value = document.getElementById('userDataNames_" + uuid + "id').value;"));
		assertTrue(html.contains("\nvar ids = userDataNames_" + uuid + "ids.split(',');"));
		// With no userItem, deselection splits the value of the first user data field.
		assertTrue(html.contains("\nids = document.getElementById('userDataNames_" + uuid + "id').value.split(',');"));
		assertFalse(html.contains("showModalDialog"));
	}

	private static String uuid(String html) {
		// 9 is the length of onclick=", so the prefix starts just after the quote.
		return html.substring(html.indexOf("onclick=\"") + 9, html.indexOf("_tree_popup();\""));
	}

	@Test
	public void modalTreeOpensThePopupPageInstead() throws Exception {
		TreeTag tag = tree("modal");
		render(tag);
		// 容器会重用标签实例: 第二次输出的 URL 不重复参数, userItem 不重复前缀
		String html = render(tag);
		assertTrue(html.contains("\nvar ids = userDataNames_" + uuid(html) + "ids.split(',');"));
		assertTrue(html.contains("this._XMLAutoLoadingURL_tree=\"/baf/jsp/tree/publicTreeXMLData.jsp?dataSource=org&showFullPath=1&oneOffLoad=false&rootId=12&param=x\";"));
		// Modal mode opens treePopupDialog.jsp through window.showModalDialog and neither builds a
		// Dialog nor loads dhtmlXCommon.js.
		assertTrue(html.contains("window.showModalDialog(\"\"+ \"/baf/jsp/tree/treePopupDialog.jsp\",window,"));
		assertFalse(html.contains("new Dialog("));
		assertFalse(html.contains("dhtmlXCommon.js"));
	}
}
