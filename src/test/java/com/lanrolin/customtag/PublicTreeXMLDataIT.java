/*
 * Fetches the tree data page over HTTP from the running application and compares its XML exactly.
 * get builds the URL from Constant.DEFAULT_LOADXMLURL, checks the content type, reads the whole
 * body and unescapes XML entities, so expected text can hold plain characters. item builds one
 * node's opening tag together with its id and name user data, and each caller closes it when the
 * node has no nested children.
 */
package com.lanrolin.customtag;

import static org.apache.commons.lang.StringEscapeUtils.unescapeXml;
import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;

/**
 * 树数据页, 由 jetty-maven-plugin 启动的应用提供
 */
public class PublicTreeXMLDataIT {

	private static String get(String query) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8080" + Constant.DEFAULT_LOADXMLURL + "?" + query).openConnection();
		assertEquals("text/xml;charset=utf-8", connection.getContentType());
		// The \A delimiter makes next return the whole stream as one token; try-with-resources
		// closes both the Scanner and the stream.
		try (InputStream in = connection.getInputStream(); Scanner body = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return unescapeXml(body.next());
		}
	}

	/** 节点的开始标签与用户数据, 不含 </item> */
	private static String item(String id, String text, boolean child, String name) {
		// child="1" appears only on nodes that have children, as the expectations below show.
		return "<item id=\"" + id + "\" text=\"" + text + "\"" + (child ? " child=\"1\">" : ">")
				+ "<userdata name=\"id\">" + id + "</userdata><userdata name=\"name\">" + name + "</userdata>";
	}

	private static final String TREE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><tree id=";

	@Test
	public void topLevelHoldsTheNodesWithoutParentAndMarksThoseWithChildren() throws Exception {
		// Without id or rootId the page answers tree id 0 with the nodes that have no parent;
		// showFullPath=0 keeps the plain name in the name user data.
		assertEquals(TREE + "\"0\">" + item("1", "总公司", true, "总公司") + "</item>" + item("2", "分公司", true, "分公司") + "</item></tree>",
				get("dataSource=org&showFullPath=0&oneOffLoad=false"));
	}

	@Test
	public void idAnswersItsChildrenNamedByTheirPathFromTheTop() throws Exception {
		// showFullPath=1 makes the name user data the slash-joined path from the top while text
		// stays the node's own name, and the tree id repeats the requested id.
		assertEquals(TREE + "\"12\">" + item("121", "前端组", false, "总公司/研发部/前端组") + "</item>"
				+ item("122", "后端组", false, "总公司/研发部/后端组") + "</item></tree>",
				get("dataSource=org&showFullPath=1&oneOffLoad=false&uid=1&id=12"));
	}

	@Test
	public void rootIdWithOneOffLoadAnswersTheWholeSubtreeNested() throws Exception {
		// oneOffLoad=1 with rootId nests the children inside the root node's item under tree id 0,
		// so the second item closes only after its children.
		assertEquals(TREE + "\"0\">" + item("12", "研发部", true, "总公司/研发部")
				+ item("121", "前端组", false, "总公司/研发部/前端组") + "</item>"
				+ item("122", "后端组", false, "总公司/研发部/后端组") + "</item></item></tree>",
				get("dataSource=org&showFullPath=1&oneOffLoad=1&rootId=12"));
	}
}
