<%@ page contentType="text/xml; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true"
	import="java.io.IOException, java.util.Map, javax.sql.DataSource, org.springframework.dao.support.DataAccessUtils,
		org.springframework.jdbc.core.JdbcTemplate, com.lanrolin.baf.taskmanage.common.SpringUtil"
%><%@ page import="static org.apache.commons.lang.StringEscapeUtils.escapeXml" %><%!
	/**
	 * 写出 baf_tree_node 表中 where 选出的节点 (args 第一个为数据源); child="1" 表示有下级,
	 * nested 为真时连同整个子树。name 用户数据在 fullPath 为真时为 prefix 加节点名称, 否则为节点名称。
	 */
	private void writeItems(JspWriter out, JdbcTemplate db, String prefix, boolean fullPath, boolean nested,
			String where, Object... args) throws IOException {
		for (Map<String, Object> node : db.queryForList("select n.node_id, n.name, (select count(*) from baf_tree_node c"
				+ " where c.data_source = n.data_source and c.parent_id = n.node_id) children from baf_tree_node n"
				+ " where n.data_source = ? and n." + where + " order by n.node_id", args)) {
			String id = (String) node.get("NODE_ID"), name = (String) node.get("NAME");
			String path = fullPath ? prefix + name : name;
			out.write("<item id=\"" + escapeXml(id) + "\" text=\"" + escapeXml(name) + "\""
					+ (((Number) node.get("CHILDREN")).intValue() > 0 ? " child=\"1\">" : ">"));
			out.write("<userdata name=\"id\">" + escapeXml(id) + "</userdata><userdata name=\"name\">" + escapeXml(path) + "</userdata>");
			if (nested) {
				writeItems(out, db, path + "/", fullPath, true, "parent_id = ?", args[0], id);
			}
			out.write("</item>");
		}
	}

	/** 节点 id 自最上级起的名称路径, 以 / 结尾; 没有该节点时为空 */
	private String pathOf(JdbcTemplate db, String dataSource, String id) {
		Map<String, Object> node = DataAccessUtils.singleResult(db.queryForList(
				"select parent_id, name from baf_tree_node where data_source = ? and node_id = ?", dataSource, id));
		return node == null ? "" : pathOf(db, dataSource, (String) node.get("PARENT_ID")) + node.get("NAME") + "/";
	}
%><%
	// dhtmlxTree 的 XML 数据: 没有 id 时为最上级 (rootId 节点, 或没有上级的节点), 有 id 时 (展开节点) 为其下级
	JdbcTemplate db = new JdbcTemplate((DataSource) SpringUtil.getBean("dataSource", DataSource.class));
	String dataSource = request.getParameter("dataSource");
	String id = request.getParameter("id");
	String rootId = request.getParameter("rootId");
	boolean fullPath = "1".equals(request.getParameter("showFullPath"));
	boolean nested = "true".equals(request.getParameter("oneOffLoad")) || "1".equals(request.getParameter("oneOffLoad"));
	out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?><tree id=\"" + escapeXml(id == null ? "0" : id) + "\">");
	if (id != null) {
		writeItems(out, db, fullPath ? pathOf(db, dataSource, id) : "", fullPath, nested, "parent_id = ?", dataSource, id);
	} else if (rootId != null) {
		String prefix = fullPath ? pathOf(db, dataSource, DataAccessUtils.singleResult(db.queryForList(
				"select parent_id from baf_tree_node where data_source = ? and node_id = ?", String.class, dataSource, rootId))) : "";
		writeItems(out, db, prefix, fullPath, nested, "node_id = ?", dataSource, rootId);
	} else {
		writeItems(out, db, "", fullPath, nested, "parent_id is null", dataSource);
	}
	out.write("</tree>");
%>
