/*
 * Renders a JSP custom tag that puts a select button and generated JavaScript into the page, so
 * the user can pick nodes from a checkbox tree. doStartTag first builds the two tree data URLs
 * through setDhtmlTreeXMLURL. It then writes the button, a one-time script loader, hidden inputs
 * from createHiddenElements, and a popup function named from a fresh getUUID value. In the
 * browser, the generated handlers keep comma-separated lists of user data in the hidden inputs,
 * one per '#' name. They copy these lists into visible fields on OK, or restore them from those
 * fields on cancel. All output goes out in one write, and the tag body is skipped.
 */
package com.lanrolin.customtag;

import java.io.IOException;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringUtils;

/**
 * Attribute fields are set by the container through the setters below and only read in doStartTag,
 * which copies the two URL attributes into locals before changing them.
 */
public class TreeTag extends TagSupport {
	
	private static final long serialVersionUID = 5L;

	private String id; //ID <必填>¡£

	private String dataSource;//  数据源<必填>¡£
	
	/**
	 * Sent unchanged as the oneOffLoad query parameter on both tree URLs.
	 */
	private String oneOffLoad="false";// 是否一次性加载所有;如果是否传"1"表示真，反之传"0"<不是必填>¡£
	
	/**
	 * Written unquoted into JavaScript assignments, so it must be a valid numeric expression.
	 */
	private String dialogWidth="400"; //树形结构对话框的宽度<不是必填,默认400>¡£
	
	private String dialogHeight="400";  //树形结构对话框的高度<不是必填,默认400>¡£
	
	private String loadXMLURL;  //加载树所使用的url<必填>¡£
	
	private String XMLAutoLoadingURL;  //动态加载树所用到的url
	
	/**
	 * Relative to the web context; doStartTag prefixes the context path before passing it to
	 * setImagePath.
	 */
	private String imagePath="/baf/images/dhtmlxtree/"; //加载树所使用的图片的url<不是必填>¡£
	
	private String selectBtnValue="选 择"; //树型类型按钮控件的值<不是必填>¡£
	
	private String rootId;//如果想从某个节点开始加载树，传入节点id<不是必填>¡£
	
	/**
	 * Always appended as the showFullPath query parameter, even when left at its default.
	 */
	private String showFullPath="1"; //是否显示全路径，如果是否传"1"表示真，反之传"0"<不是必填>¡£
	
	/**
	 * Each '#' entry becomes part of a hidden input id and of JavaScript variable names, so it
	 * must be valid inside an identifier.
	 */
	private String userDataNames; //用于存放节点选择值的隐藏域以#隔开(用户数据值1#用户数据值2)<不是必填>¡£
	
	/**
	 * Paired with userDataNames by position, and used only when both lists have the same number of
	 * entries.
	 */
	private String fieldNames; //用于存放节点选择值的文本框id号(文本框的id)以#隔开<与userDataNames顺序对应>¡£
	
	private String userItem; //文本域用userDataName隐藏域id号(选择该文本框的值是树节点的哪一个值)<不是必填>¡£
	
	private String fieldItem; //文本域显示某隐藏域的id号(显示哪个隐藏域的内容)<不是必填>¡£
	
	private String params; //传入树生成方法的参数<不是必填>¡£
	
	/**
	 * Only the exact value "modal" picks the modal dialog path; any other value, including null,
	 * uses the in-page Dialog.
	 */
	private String openType; //传入展开树使用的方式<不是必填>¡£
	
	/**
	 * Placed inside a double-quoted JavaScript string as the Dialog title.
	 */
	private String title = "树型结构";//树的名称
	
	private String btnStyle = "background-color: rgb(210,241,244);border: 1px solid rgb(21,151,162);";   // 按钮的样式
	
	private String btnClass;   // 按钮样式类
	
	//树型组件
	public int doStartTag() {
		
		StringBuilder html = new StringBuilder();
		// Prefixes every generated id and function name, so several trees on one page do not
		// clash; getUUID starts it with a letter so it is a legal identifier.
		String uuid = getUUID();
		HttpServletRequest httpReq = (HttpServletRequest)pageContext.getRequest();  
		String webContextPath = httpReq.getContextPath();
		// Locals, so that a pooled tag instance starts again from its attributes on every use.
		String loadXMLURL = this.loadXMLURL;
		String XMLAutoLoadingURL = this.XMLAutoLoadingURL;
		if(StringUtils.isBlank(loadXMLURL)){
			loadXMLURL = webContextPath + Constant.DEFAULT_LOADXMLURL;
		}
		
		// Both URLs fall back to the same default path when the attribute is blank.
		if(StringUtils.isBlank(XMLAutoLoadingURL)){
			XMLAutoLoadingURL = webContextPath + Constant.DEFAULT_LOADXMLURL;
		}
		
		// This runs after the defaults are filled in, so default URLs also get the query
		// parameters.
		loadXMLURL = setDhtmlTreeXMLURL(loadXMLURL);
		XMLAutoLoadingURL = setDhtmlTreeXMLURL(XMLAutoLoadingURL);
		
		// The onclick calls the popup function defined further down, by its uuid-prefixed name.
		html.append("<input type=\"button\" value=\"").append(selectBtnValue).append("\" onclick=\"");
		html.append(uuid).append("_tree_popup();\" ");
		
		if(StringUtils.isNotBlank(btnStyle)){
			html.append("style=\"").append(btnStyle).append("\" ");
		}
		if(StringUtils.isNotBlank(btnClass)){
			html.append("class=\"").append(btnClass).append("\" ");
		}
		
		html.append("/>");

		// Injects the tree and dialog scripts into a shared div. The existence check on
		// script_div_id means only the first tag on a page adds them.
		if(!"modal".equals(openType)){
			html.append("<script>");
			html.append("\nvar i = document.getElementById(\"script_div_id\");");
			html.append("\nif(i == null || typeof(i) == \"undefined\") {");
	 		html.append("\nvar divs = document.createElement(\"div\");");
	 		html.append("divs.id =\"script_div_id\";");
			html.append("document.body.appendChild(divs);");
			
			html.append("var dhtmlXCommon_script = document.createElement(\"script\");");
			html.append("dhtmlXCommon_script.src = \"");
			html.append(webContextPath).append("/baf/js/common/dhtmlxtree/dhtmlXCommon.js").append("\";");
			html.append("document.getElementById(\"script_div_id\").appendChild(dhtmlXCommon_script);");
			
			html.append("var dhtmlXTree_script = document.createElement(\"script\");");
			html.append("dhtmlXTree_script.src = \"");
			html.append(webContextPath).append("/baf/js/common/dhtmlxtree/dhtmlXTree.js").append("\";");
			html.append("document.getElementById(\"script_div_id\").appendChild(dhtmlXTree_script);");
			
			html.append("var Dialog_script = document.createElement(\"script\");");
			html.append("Dialog_script.src = \"");
			html.append(webContextPath).append("/baf/jsp/customtag/Dialog.js").append("\";");
			html.append("document.getElementById(\"script_div_id\").appendChild(Dialog_script);");
			html.append("}");
			html.append("</script>");
		}
		
		// 1.设置隐藏域 
		createHiddenElements(html,uuid);
		
		// 2.设置弹出方法
		html.append("\n<script type=\"text/javascript\">");
		// The popup function is called without a receiver, so in non-strict script "this" is the
		// window. The assignments below therefore become globals, which later code reads by bare
		// name, such as _dialogWidth_tree.
		html.append("\nfunction ").append(uuid).append("_tree_popup()").append("{");
		
		// 3.传参数到树顶头
		html.append("\nthis._dialogWidth_tree=").append(dialogWidth).append(";");
		html.append("\nthis._dialogHeight_tree=").append(dialogHeight).append(";");
		html.append("\nthis._dataSource_tree=\"").append(dataSource).append("\";");
		html.append("\nthis._loadXMLURL_tree=\"").append(loadXMLURL).append("\";");
		html.append("\nthis._XMLAutoLoadingURL_tree=\"").append(XMLAutoLoadingURL).append("\";");
		html.append("\nthis.").append(Constant.TREE_OBJ).append(" = null;");
		
		// 4.设置单击复选框事件
		html.append("\n /**设置单击复选框事件*/ \nthis.").append(Constant.TREE_SETONCHECKBOX_HANDLER_FUNCTION).append(" = function(){");
		html.append("\nvar nodeId = new String(arguments[0]);  //节点ID");
		html.append("\nvar isSelected = new String(arguments[1]); //选择状态 1:选中，0:取消选中");
		// Node ids with a suffix after an underscore are reduced to the part before it, e.g.
		// "12_3" becomes "12"; an underscore at position 0 is left alone.
		html.append("\nif(nodeId.indexOf(\"_\")>0)").append("{");
		html.append("\n\tnodeId = nodeId.substring(0,nodeId.indexOf(\"_\"));");
		html.append("\n}");
		
		String[] datas = null;
		// Holds the JavaScript name stem of the list that stores node ids; with "s" appended it
		// names the working variable, and without it the hidden input id.
		String userItem = "";
		if(StringUtils.isNotBlank(this.userItem)){
			userItem = "userDataNames_" + uuid + this.userItem;
		}
		if(StringUtils.isNotBlank(userDataNames)){
			datas = userDataNames.split("#");
			if(StringUtils.isBlank(userItem)){
				// Without userItem, the first user data name holds the node ids.
				userItem = "userDataNames_" + uuid + datas[0];
			}
			// Loads each hidden input's comma-separated value into a working variable named after
			// the data name plus "s".
			for(String data : datas){
				html.append("\nvar userDataNames_").append(uuid).append(data).append("s = document.getElementById('");
				html.append("userDataNames_").append(uuid).append(data).append("').value;");
			}
		}
		if(datas != null){
			// On uncheck, finds the node's position in the id list. If the node is not found,
			// index stays 0, so the first entry is removed.
			html.append("\n\nif(isSelected==\"0\"){ // 取消选中");
			html.append("\nvar ids = ").append(userItem).append("s.split(',');");
			html.append("\nvar index= 0;");
 			html.append("\nfor(var i=0;i<ids.length;i++){");
 			html.append("\n\tif(ids[i]==nodeId){");
 			html.append("\n\t\t index=i;");
 			html.append("\n\t\t break;");
 			html.append("\n\t}");
 			html.append("\n}");
 			
 			// Rebuilds every list without the entry at that same index, which keeps the parallel
 			// lists aligned by position. E.g. ids "1,2,3" and names "a,b,c" with node 2 give "1,3"
 			// and "a,c".
 			for(int i=0; i<datas.length; i++){
 				html.append("\nvar userDataNames_").append(uuid).append(datas[i]).append("ss = ");
 				html.append("userDataNames_").append(uuid).append(datas[i]).append("s.split(',');");
 				html.append("\nvar userDataNames_").append(uuid).append(datas[i]).append("s = '';");
 				html.append("\nfor(var j=0;j<").append("userDataNames_").append(uuid).append(datas[i]).append("ss.length;j++){");
 				html.append("\n\tif(j!=index){");
 				html.append("\n\t\tif(userDataNames_").append(uuid).append(datas[i]).append("s == ''){");
 				html.append("\n\t\t\tuserDataNames_").append(uuid).append(datas[i]).append("s = ");
 				html.append("userDataNames_").append(uuid).append(datas[i]).append("ss[j];");
 				html.append("\n\t\t}else{");
 				html.append("\n\t\t\t userDataNames_").append(uuid).append(datas[i]).append("s += ");
 				html.append("',' + ").append("userDataNames_").append(uuid).append(datas[i]).append("ss[j];");
 				html.append("\n\t\t}");
 				html.append("\n\t}\n");
 				html.append("\n}");
 			}
			
			// On check, appends the node's user data for each name, starting the list without a
			// leading comma when it is empty.
			html.append("\n}else{ // 选中时");
			for(String data : datas){
				html.append("\n\tif(userDataNames_").append(uuid).append(data).append("s==''){");
				html.append("\n\t\t").append("userDataNames_").append(uuid).append(data).append("s = ");
				html.append(Constant.TREE_OBJ).append(".getUserData(nodeId,'").append(data).append("');");
				html.append("\n\t}");
				html.append("else{");
				html.append("\n\t\tuserDataNames_").append(uuid).append(data).append("s += ").append("','+").append(Constant.TREE_OBJ);
				html.append(".getUserData(nodeId,'").append(data).append("');");
				html.append("\n\t}");
			}
			
			html.append("\n}");
			
			// Stores the updated lists back into the hidden inputs so the next click starts from
			// them.
			for(String data : datas){
				html.append("\ndocument.getElementById('").append("userDataNames_").append(uuid).append(data).append("').value = ");
				html.append("userDataNames_").append(uuid).append(data).append("s");
			}
		}
		html.append("\n}");
		
		//设置文本域或隐藏域
		html.append("\n\n /**  将所选节点的数据回写到对应的文本或者隐藏域里去 */");
		// Runs on OK: copies each hidden list into its visible field by position.
		html.append("\nthis._set_field_value").append(" = function() {");
		String[] fields =null;
		if(StringUtils.isNotBlank(fieldNames)){
			fields = fieldNames.split("#");
			if(datas != null && fields != null && datas.length == fields.length){
				for(int i=0; i<datas.length; i++){
					html.append("\ndocument.getElementById('").append(fields[i]).append("').value = ");
					html.append("document.getElementById('").append("userDataNames_").append(uuid).append(datas[i]).append("').value;");
				}
			}
		}
		html.append("\n}");
		
		html.append("\n\n/** 回调函数，设置树复选框选中状态 */");
		html.append("\nthis._tree_CallBack_setChecked = function(){");
		// Re-checks the nodes whose ids sit in the id hidden input, so earlier choices show as
		// checked after each autoload. It is emitted only when fieldItem is set, and when userItem
		// is set or userDataNames is not blank.
		if(StringUtils.isNotBlank(fieldItem) && StringUtils.isNotBlank(userItem)){
			html.append("\nvar ids = '';");
			html.append("\nids = document.getElementById('").append(userItem).append("').value.split(',');");
			html.append("\nif(ids != null) {");
			html.append("\n\tfor(var i=0;i<ids.length;i++){");
			html.append("\n\t\tif(ids[i] != '') {");
			html.append("\n\t\t\t").append(Constant.TREE_OBJ).append(".setCheck(ids[i],'1');");
			html.append("\n\t\t}");
			html.append("\n\t}");
			html.append("\n}");
		}
		html.append("\n}");
		
		html.append("\n\n /**关闭按钮事件，点击关闭时，之前选择的对象将要清除，保持与文本或者隐藏域内容一致 */");
		// Runs on cancel: copies each visible field back into its hidden input, discarding choices
		// made since the last OK.
		html.append("\nthis._keep_same_value = function(){");
		if(datas != null && fields != null && datas.length == fields.length){
			for(int i=0; i<datas.length; i++){
				html.append("\ndocument.getElementById('").append("userDataNames_").append(uuid).append(datas[i]).append("').value = ");
				html.append("document.getElementById('").append(fields[i]).append("').value;");
			}
		}
		html.append("\n}");
		
		// 5.判断控制展开的方式
		// 如果模式，则弹出对话框,如果没有就直接展开在本页面下
		if("modal".equals(openType)){
			// The modal path opens a separate JSP in a modal dialog and passes the window as its
			// argument, so that page can read the globals set above. No tree is built here.
			html.append("\n\twindow.showModalDialog(\"").append(webContextPath).append("\"");
			html.append("+ \"/baf/jsp/tree/treePopupDialog.jsp\"").append(",window,");
			html.append("\"dialogWidth:\"").append(" + ").append("_dialogWidth_tree");
			html.append(" + \"px;dialogheight:\"").append(" + ").append("_dialogHeight_tree");
			html.append(" + \"px;status:no;location:no;\");");
		}else{
			// The in-page Dialog uses the uuid as its id and holds a div that the tree is then
			// created in.
			html.append("\nvar diag = new Dialog(\"");
			html.append(uuid).append("\");");
			html.append("\ndiag.Width = ").append(dialogWidth).append(";");
			html.append("\ndiag.Height = ").append(dialogHeight).append(";");
			html.append("\ndiag.Title = \"").append(title).append("\";");
			html.append("\ndiag.innerHTML= '");
			html.append("<div id=\"").append(uuid).append("_div").append("\" align=\"left\"></div>';");
			String imagePath = webContextPath + "/baf/jsp/customtag/images/";
			html.append("\nIMGFOLDERPATH = \"").append(imagePath).append("\";");
			// OK and cancel each sync the values first and then close the dialog.
			html.append("\ndiag.OKEvent = function(){_set_field_value();diag.close();};");
			html.append("\ndiag.CancelEvent = function(){_keep_same_value();diag.close();};");
			html.append("\ndiag.show();");
			html.append("\n_tree_obj = new dhtmlXTreeObject(\"").append(uuid).append("_div").append("\"");
			html.append(",\"100%\",\"100%\",0);");
			String path = webContextPath + this.imagePath;
			html.append("\n_tree_obj.setImagePath(\"").append(path).append("\");");
			// Checkboxes are turned on so that the check handler above receives node id and state
			// for every click.
			html.append("\n_tree_obj.enableCheckBoxes(1);");
			html.append("\n_tree_obj.setOnCheckHandler(_tree_setOnCheck_Handler);");
			html.append("\n_tree_obj.loadXML(_loadXMLURL_tree);");
			// Child branches load from the second URL on demand, and the callback re-applies
			// checked states after each load.
			html.append("\n_tree_obj.setXMLAutoLoading(_XMLAutoLoadingURL_tree,_tree_CallBack_setChecked);");
		}
		html.append("\n}");
		html.append("\n</script>");
		
		try {
			// An IOException is only printed, so a failed write leaves the page without the tag's
			// output and is not passed on.
			pageContext.getOut().write(html.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The tag body is never evaluated.
		return SKIP_BODY;
	}
	
	/**
	 * 设置加载树型的URL
	 * @param URLType 加载树型的方式
	 * @return URLType 加载树型的URL
	 */
	public String setDhtmlTreeXMLURL(String URLType){
		// Appends the query parameters in a fixed order. A '?' after the first character makes
		// each one start with '&' instead. For example, "/ctx/tree" with dataSource "ds" and the
		// defaults gives "/ctx/tree?dataSource=ds&showFullPath=1&oneOffLoad=false". Values are
		// added as they are, without encoding.
		if(StringUtils.isNotBlank(dataSource)){
			if(URLType.indexOf("?")>0){
				URLType = URLType + "&dataSource=" + dataSource;
			}else{
				URLType = URLType + "?dataSource=" + dataSource;
			}
		}
		// showFullPath and oneOffLoad are added every time, so the result always has a query
		// string.
		if(URLType.indexOf("?")>0){
			URLType = URLType + "&showFullPath=" + this.showFullPath;
		}else{
			URLType = URLType + "?showFullPath=" +this.showFullPath;
		}
		if(URLType.indexOf("?")>0){
			URLType = URLType + "&oneOffLoad=" + this.oneOffLoad;
		}else{
			URLType = URLType + "?oneOffLoad=" + this.oneOffLoad;
		}
		if(StringUtils.isNotBlank(rootId)){
			if(URLType.indexOf("?")>0){
				URLType = URLType + "&rootId=" + this.rootId;
			}else{
				URLType = URLType + "?rootId=" + this.rootId;
			}
		}
		// The params attribute goes out under the singular name "param".
		if(StringUtils.isNotBlank(params)){
			if(URLType.indexOf("?")>0){
				URLType = URLType + "&param=" + this.params;
			}else{
				URLType = URLType + "?param=" + this.params;
			}
		}
		return URLType;
	}
	
	/**
	 * 设置隐藏域,根据用户数据，建立树与显示域相关的隐藏域
	 * @param html   添加进html源码的StringBuilder对象
	 * @param uuid   本次开窗id
	 */
	public void createHiddenElements(StringBuilder html,String uuid){
		// Writes one empty hidden input per '#' name, with the same "userDataNames_" + uuid + name
		// id that the generated script reads and writes. E.g. "id#name" gives two inputs.
		if(StringUtils.isNotBlank(userDataNames)){
			String[] arr = userDataNames.split("#");
			for(String str: arr){
				html.append("<input type=\"hidden\" id=\"").append("userDataNames_").append(uuid).append(str).append("\" value=\"\" />");
			}
		}
	}
	
	public static String getUUID() {
		// Makes a 33-character id from a random UUID: "a" followed by its 32 hex digits without
		// hyphens.
		String s = UUID.randomUUID().toString();    
	    //去掉UUID中的连字符，并以字母开头
		StringBuilder sbuilder = new StringBuilder("a");
		// The substrings skip the hyphens at indexes 8, 13, 18 and 23. E.g.
		// "123e4567-e89b-12d3-a456-426614174000" gives "a123e4567e89b12d3a456426614174000".
		sbuilder.append(s.substring(0,8)).append(s.substring(9,13)) 
					.append(s.substring(14,18)).append(s.substring(19,23))
					.append(s.substring(24));
		return sbuilder.toString();
	}
	
	/**
	 * 添加Js引用
	 * @param html   添加进html源码的StringBuilder对象
	 * @param jsPath JS的路径
	 */
	public void setJSPathSrc(StringBuilder html,String jsPath){
		// Appends a script element that loads the given path as written, adding no context path.
		html.append("<script  src=\"");
		html.append(jsPath);
		html.append("\"></script>");
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDialogWidth() {
		return dialogWidth;
	}

	public void setDialogWidth(String dialogWidth) {
		this.dialogWidth = dialogWidth;
	}

	public String getDialogHeight() {
		return dialogHeight;
	}

	public void setDialogHeight(String dialogHeight) {
		this.dialogHeight = dialogHeight;
	}

	public String getLoadXMLURL() {
		return loadXMLURL;
	}

	public void setLoadXMLURL(String loadXMLURL) {
		this.loadXMLURL = loadXMLURL;
	}

	public String getXMLAutoLoadingURL() {
		return XMLAutoLoadingURL;
	}

	public void setXMLAutoLoadingURL(String autoLoadingURL) {
		XMLAutoLoadingURL = autoLoadingURL;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getOneOffLoad() {
		return oneOffLoad;
	}

	public void setOneOffLoad(String oneOffLoad) {
		this.oneOffLoad = oneOffLoad;
	}

	public String getSelectBtnValue() {
		return selectBtnValue;
	}

	public void setSelectBtnValue(String selectBtnValue) {
		this.selectBtnValue = selectBtnValue;
	}

	public String getRootId() {
		return rootId;
	}

	public void setRootId(String rootId) {
		this.rootId = rootId;
	}

	public String getShowFullPath() {
		return showFullPath;
	}

	public void setShowFullPath(String showFullPath) {
		this.showFullPath = showFullPath;
	}

	public String getUserDataNames() {
		return userDataNames;
	}

	public void setUserDataNames(String userDataNames) {
		this.userDataNames = userDataNames;
	}

	public String getFieldNames() {
		return fieldNames;
	}

	public void setFieldNames(String fieldNames) {
		this.fieldNames = fieldNames;
	}

	public String getUserItem() {
		return userItem;
	}

	public void setUserItem(String userItem) {
		this.userItem = userItem;
	}

	public String getFieldItem() {
		return fieldItem;
	}

	public void setFieldItem(String fieldItem) {
		this.fieldItem = fieldItem;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getOpenType() {
		return openType;
	}

	public void setOpenType(String openType) {
		this.openType = openType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBtnStyle() {
		return btnStyle;
	}

	public void setBtnStyle(String btnStyle) {
		this.btnStyle = btnStyle;
	}

	public String getBtnClass() {
		return btnClass;
	}

	public void setBtnClass(String btnClass) {
		this.btnClass = btnClass;
	}
}
