/*
 * Renders the display name behind an id as escaped page text. doStartTag reads the type attribute,
 * fetches a matching lookup bean from SpringUtil, asks it for the name of objId, and passes the
 * result to handleOutPut. Types "org" and "post" share one lookup, and "bureau" accepts several
 * comma-separated ids joined with "/". Any other type writes nothing. The tag body is always
 * skipped, and lookup errors are printed rather than thrown.
 */
package com.lanrolin.customtag;

import com.lanrolin.baf.external.bureau.bo.IBureauBO;
import com.lanrolin.baf.external.business.bo.IBusinessBO;
import com.lanrolin.baf.external.org.organization.bo.IOrganizationBO;
import com.lanrolin.baf.external.org.user.bo.IUserBO;
import com.lanrolin.baf.taskmanage.common.SpringUtil;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class TranslatedTag extends TagSupport {
	
    private static final long serialVersionUID = 5L;

    /**
     * A single id, or a comma-separated list of ids when type is "bureau".
     */
    private String objId;
    
    private String type;

    private String style;
    
    private String styleClass;

    @Override
    public int doStartTag() throws JspException {
        try {
        	// Both attributes are required; if either is blank the tag returns at once without
        	// writing.
        	if(StringUtils.isBlank(objId) || StringUtils.isBlank(type)){
        	    return Tag.SKIP_BODY;
        	}
        	if("user".equals(type)){
        		IUserBO userBO = (IUserBO) SpringUtil.getBean("ext_baf_userBO" , IUserBO.class);
        		String name = userBO.selectNameByPrimaryKey(objId);
        		handleOutPut(name, style, styleClass);
        	}else if("org".equals(type) || "post".equals(type)){
        		IOrganizationBO orgBO = (IOrganizationBO) SpringUtil.getBean("ext_baf_organizationBO", IOrganizationBO.class);
        		String name = orgBO.selectNameByPrimaryKey(objId);
        		handleOutPut(name, style, styleClass);
        	}else if("bureau".equals(type) && objId!=null){
                IBureauBO bureauBO = (IBureauBO) SpringUtil.getBean("ext_baf_bureauBO", IBureauBO.class);
                StringBuilder sb=new StringBuilder();
                // split drops trailing empty pieces, so "a,b," looks up only a and b; each missing
                // name still adds an empty slot before its "/".
                String[] ids = objId.split(",");
                for(String id:ids){
                	String name = bureauBO.selectNameByPrimaryKey(id);
                	if(name==null){
                		name = "";
                	}
                    sb.append(name);
                    sb.append("/");
                }
                // Cutting at the last "/" trims the trailing separator: names "X" and missing give
                // "X//", which becomes "X/".
                String name=sb.substring(0, sb.lastIndexOf("/"));
                // When every name is missing only slashes remain, so the output is emptied
                // instead.
                String str = name.replaceAll("/", "");
                if(StringUtils.isBlank(str)){
                	name = "";
                }
                handleOutPut(name, style, styleClass);
            }else if("business".equals(type)){
            	IBusinessBO businessBO = (IBusinessBO) SpringUtil.getBean("ext_baf_businessBo", IBusinessBO.class);
            	String name = businessBO.selectNameByPrimaryKey(objId);
            	handleOutPut(name, style, styleClass);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Tag.SKIP_BODY;
    }

    /**
     * Writes nothing for a null name; the name is HTML-escaped, while style and styleClass are
     * inserted as given.
     */
    public void handleOutPut(String name, String style, String styleClass) {
    	JspWriter out = pageContext.getOut();
    	if(name!=null){
    		StringBuilder sb = new  StringBuilder();
    		// A font wrapper is added only when a style or class is set, e.g. style "color:red"
    		// gives <font  style="color:red" >Name</font>.
    		if(StringUtils.isNotBlank(style) || StringUtils.isNotBlank(styleClass)){
    			sb.append("<font ");
    			if(StringUtils.isNotBlank(style)){
    				sb.append(" style=\"").append(style).append("\" ");
    			}
    			if(StringUtils.isNotBlank(styleClass)){
    				sb.append(" class=\"").append(styleClass).append("\" ");
    			}
    			sb.append(">").append(StringEscapeUtils.escapeHtml(name)).append("</font>");
    		}else{
    			sb.append(StringEscapeUtils.escapeHtml(name));
    		}
    		try {
				out.write(sb.toString());
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
	}

	public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    
    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

	public String getStyleClass() {
		return styleClass;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

}
