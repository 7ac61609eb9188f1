/*
 * Declares three public string constants, one of them a default JSP path, for other classes to
 * share.
 */
package com.lanrolin.customtag;

public class Constant {
	
	public static final String TREE_OBJ = "_tree_obj";
	
	public static final String DEFAULT_LOADXMLURL = "/baf/jsp/tree/publicTreeXMLData.jsp";
	
	public static final String TREE_SETONCHECKBOX_HANDLER_FUNCTION = "_tree_setOnCheck_Handler";

}
