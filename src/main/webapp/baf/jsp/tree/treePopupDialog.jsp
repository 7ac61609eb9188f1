<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%-- TreeTag 的模态树窗口 (openType="modal"): 由 window.showModalDialog 打开, window.dialogArguments 为打开它的窗口 --%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>树型结构</title>
<script src="<%=request.getContextPath()%>/baf/js/common/dhtmlxtree/dhtmlXCommon.js"></script>
<script src="<%=request.getContextPath()%>/baf/js/common/dhtmlxtree/dhtmlXTree.js"></script>
</head>
<body>
<div id="treeDiv" style="height:85%;overflow:auto" align="left"></div>
<div style="text-align:center">
	<input type="button" value="确 定" onclick="owner._set_field_value();window.close();"/>
	<input type="button" value="取 消" onclick="owner._keep_same_value();window.close();"/>
</div>
<script>
var owner = window.dialogArguments;
var tree = owner._tree_obj = new dhtmlXTreeObject("treeDiv", "100%", "100%", 0);
tree.setImagePath("<%=request.getContextPath()%>/baf/images/dhtmlxtree/");
tree.enableCheckBoxes(1);
tree.setOnCheckHandler(owner._tree_setOnCheck_Handler);
tree.loadXML(owner._loadXMLURL_tree);
tree.setXMLAutoLoading(owner._XMLAutoLoadingURL_tree, owner._tree_CallBack_setChecked);
</script>
</body>
</html>
