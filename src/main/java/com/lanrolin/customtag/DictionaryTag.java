package com.lanrolin.customtag;

import com.lanrolin.baf.dict.dictionary.bi.IDictionaryItemBI;
import com.lanrolin.baf.dict.dictionary.common.valueobj.DictionaryItemVO;
import com.lanrolin.baf.framework.common.exception.BIException;
import com.lanrolin.baf.taskmanage.common.SpringUtil;

import java.io.IOException;
import java.util.Hashtable;
import java.util.List;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 字典标签
 */
public class DictionaryTag extends TagSupport {

    private static final long serialVersionUID = 5L;

    /**
     * select标签的id
     */
    private String selectId;
    /**
     * select标签的name
     */
    private String name;
    
    /**
     * 区域编码
     */
    private String regionId;
    /**
     * select标签的onchange js方法
     */
    private String onchange;
    /**
     * select标签的样式
     */
    private String style;
    /**
     * option标签的选中属性
     */
    private String selected;
    /**
     * select标签第一个option的值
     */
    private String firstOptionsValue;
    /**
     * select标签第一个option的字符串
     */
    private String firstOptionsText;

    /**
     * 多选属性
     */
    private String multiple;
    /**
     * select标签的单击事件
     */
    private String onclick;
    /**
     * select中option的值 是itemId 还是 itemValue
     */
    private String optValueType;
    /**
     * 输出方式
     */
    private String model;
    
    
    /**
     * Sent as the dictionaryId query parameter in "dictionary" mode. In "dictionaryItem" mode it
     * is set as the item id on the lookup object.
     */
    private String objId;
    /**
     * 进行数据的输出类型
     */
    private String type;
    /**
     * 字典编码
     */
    private String dicCode;
    /**
     * 字典项编码
     */
    private String itemCode;
    /**
     * 字典项值
     */
    private String itemValue;
    /**
     * 判断使用jar包还是从外部接口 取数据
     */
    private String baseFlat;
    
    
    /**
     * Rendered as the HTML class attribute only when not blank.
     */
    private String styleClass;

    private String fullcode;
    
    private String shortcode;
    

    /**
     * 标签解析方法
     */
    @Override
    public int doStartTag() {
        // Without a type nothing is written, and the page goes on rendering.
        if (type == null || type.trim().length() == 0) {
            return Tag.SKIP_BODY;
        }
        // The default is stored in the field itself, so it stays set for any later use of this
        // same tag instance.
        if (selectId == null || selectId.trim().length() == 0) {
            selectId = "selectId";
        }
        if (name == null || name.trim().length() == 0) {
            name = "selectName";
        }
        // The "dictionary" type renders a select holding every item of one dictionary, led by a
        // placeholder option.
        if ("dictionary".equals(type)) {
            StringBuilder html = new StringBuilder().append("<select id=\"").append(selectId).append("\" name=\"");
            html.append(name).append("\" ");
            if (StringUtils.isNotBlank(onchange)) {
                html.append("onchange=\"").append(onchange).append("\" ");
            }
            // Only the exact value "multiple" turns on multi-select; any other value is ignored.
            if ("multiple".equals(multiple)) {
                html.append("multiple=\"").append(multiple).append("\" ");
            }
            if (StringUtils.isNotBlank(onclick)) {
                html.append("onclick=\"").append(onclick).append("\" ");
            }
            if(StringUtils.isNotBlank(styleClass)){
              html.append("class=\"").append(styleClass).append("\" ");
            }
            if(StringUtils.isNotBlank(style)){
              html.append("style=\"").append(style).append("\" ");
            }
            html.append(">");
            html.append("<option value=\"");
            // A blank placeholder value or text becomes "", so the leading option is always
            // written, with an empty value by default.
            if(firstOptionsValue==null || firstOptionsValue.trim().length()==0){
            	firstOptionsValue="";
            }
            if(firstOptionsText==null || firstOptionsText.trim().length()==0){
            	firstOptionsText="";
            }
            html.append(firstOptionsValue).append("\"");
            // The placeholder gets empty fullcode and shortcode attributes, so every option
            // carries the same attribute set as the item options below.
            html.append(" fullcode=\"").append("\"");
            html.append(" shortcode=\"").append("\"");
            html.append(">");
            html.append(firstOptionsText).append("</option>");
            
            // Only non-blank attributes are put, because Hashtable rejects null values with a
            // NullPointerException.
            Hashtable param = new Hashtable();
            List<DictionaryItemVO> itemList = null;
            Hashtable returnMap = null;
            if (StringUtils.isNotBlank(dicCode)) {
                param.put("dictionaryCode", dicCode);
            }
            if (StringUtils.isNotBlank(objId)) {
                param.put("dictionaryId", objId);
            }
            if(StringUtils.isNotBlank(regionId)){
            	param.put("regionId", regionId);
            }
            // The "inside" source queries even when no code or id is given. Any other source
            // queries only when objId or dicCode is set; otherwise the select holds just the
            // placeholder.
            if ("inside".equals(baseFlat)) {
                IDictionaryItemBI dicItemBI = (IDictionaryItemBI) SpringUtil.getBean("baf_dictionaryItemBI", IDictionaryItemBI.class);
                try {
                    // On BIException returnMap stays null and the select renders with only the
                    // placeholder option.
                    returnMap = dicItemBI.getAllItemsByDictCode(param);
                } catch (BIException e) {
                    e.printStackTrace();
                }
                if (returnMap != null) {
                    // The result list is stored under a key equal to the called method's name.
                    itemList = (List<DictionaryItemVO>) returnMap.get("getAllItemsByDictCode");
                }
            } else if (StringUtils.isNotBlank(objId) || StringUtils.isNotBlank(dicCode)) {
                com.lanrolin.baf.external.dict.dictionary.bi.IDictionaryItemBI dicItem = (com.lanrolin.baf.external.dict.dictionary.bi.IDictionaryItemBI) SpringUtil.getBean(
                        "ext_baf_dictionaryItemBI", com.lanrolin.baf.external.dict.dictionary.bi.IDictionaryItemBI.class);
                try {
                    // This source keys its result list by "getAllItemByCondition".
                    returnMap = dicItem.getAllItemByCondition(param);
                    if (returnMap != null) {
                        itemList = (List<DictionaryItemVO>) returnMap.get("getAllItemByCondition");
                    }
                } catch (BIException e) {
                    e.printStackTrace();
                }
            }
            // A null or empty list leaves only the placeholder option.
            if (itemList != null && itemList.size() > 0) {
            	for (DictionaryItemVO item : itemList) {
            		html.append("<option value=\"");
            		// "itemId" makes the option value the item id. Any other value, including
            		// null, uses the item value. The selection match uses the same field.
            		if("itemId".equals(optValueType)){
            			html.append(escape(item.getItemId())).append("\" ");
            			// Compared with exact equals against the raw field, before escaping. Every
            			// item whose field matches is marked selected.
            			if(StringUtils.isNotBlank(selected) &&
            					selected.equals(item.getItemId())){
            				html.append("selected");
            			}
            		}else{
            			html.append(escape(item.getItemValue())).append("\" ");
            			if(StringUtils.isNotBlank(selected) &&
            					selected.equals(item.getItemValue())){
            				html.append("selected");
            			}
            		}
            		// escape turns a null field into "", so these attributes are always present.
            		html.append(" fullcode=\"").append(escape(item.getFullCode())).append("\" ");
            		html.append("shortcode=\"").append(escape(item.getShortCode())).append("\" ");
            		html.append(">").append(escape(item.getItemName())).append("</option>");
				}
            }
            html.append("</select>");
            try {
                // A write failure is only printed; the tag still returns normally.
                pageContext.getOut().write(html.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if ("dictionaryItem".equals(type)) {
            // Only non-blank attributes are set on the lookup object; the rest keep the object's
            // defaults.
            DictionaryItemVO item = new DictionaryItemVO();
            Hashtable param = new Hashtable();
            Hashtable returnMap = null;
            if (StringUtils.isNotBlank(itemValue)) {
                item.setItemValue(itemValue);
            }
            if (StringUtils.isNotBlank(itemCode)) {
                item.setItemCode(itemCode);
            }
            if (StringUtils.isNotBlank(objId)) {
                item.setItemId(objId);
            }
            if (StringUtils.isNotBlank(regionId)) {
            	item.setRegionId(regionId);
            }
            if (StringUtils.isNotBlank(dicCode)) {
                item.setDictionaryCode(dicCode);
            }
            param.put("dictionaryItem", item);
            // This mode always uses the external bean, whatever baseFlat holds.
            com.lanrolin.baf.external.dict.dictionary.bi.IDictionaryItemBI dicItem = (com.lanrolin.baf.external.dict.dictionary.bi.IDictionaryItemBI) SpringUtil.getBean(
                    "ext_baf_dictionaryItemBI", com.lanrolin.baf.external.dict.dictionary.bi.IDictionaryItemBI.class);
            try {
                // On BIException returnMap stays null and nothing is written.
                returnMap = dicItem.getDictionaryItemByCondition(param);
            } catch (BIException e) {
                e.printStackTrace();
            }
            if (returnMap != null) {
                DictionaryItemVO ditem = (DictionaryItemVO) returnMap.get("getDictionaryItemByCondition");
                // No matching item means nothing is written.
                if (ditem == null) {
                    return Tag.SKIP_BODY;
                }
                // When regionId is set, an item from another region is dropped and nothing is
                // written.
                if (StringUtils.isNotBlank(regionId)
                		&& !regionId.equals(ditem.getRegionId())) {
                	return Tag.SKIP_BODY;
				}
                StringBuilder html = new StringBuilder();
                // "input" renders a text box whose value is the item name. Any other model writes
                // the escaped name as plain text.
                if ("input".equals(model)) {
                    html.append("<input type=\"text\" ");
                    setHtmlElement(html, "id", selectId);
                    setHtmlElement(html, "name", name);
                    setHtmlElement(html, "onclick", onclick);
                    setHtmlElement(html, "style", style);
                    setHtmlElement(html, "class", styleClass);
                    setHtmlElement(html, "value", ditem.getItemName());
                    html.append("/>");
                } else {
                    html.append(escape(ditem.getItemName()));
                }
                try {
                    pageContext.getOut().write(html.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Every path ends here or returns the same constant, so a lookup or write failure never
        // stops the page.
        return Tag.SKIP_BODY;
    }

    /**
     * 值不为空时向html追加属性 elementName="value"
     */
    public void setHtmlElement(StringBuilder html, String elementName, String value) {
        // Blank or null values add nothing. Non-blank values are HTML-escaped.
        if (StringUtils.isNotBlank(value)) {
            html.append(" ").append(elementName).append("=\"").append(StringEscapeUtils.escapeHtml(value)).append("\" ");
        }
    }

    /**
     * A null value becomes "", so items with missing fields still render.
     */
    private static String escape(Object value) {
        return StringEscapeUtils.escapeHtml(value == null ? "" : String.valueOf(value));
    }

    /**
     * <p>
     * </p>
     * 
     * @return the selectId
     */
    public String getSelectId() {
        return selectId;
    }

    /**
     * <p>
     * </p>
     * 
     * @param selectId the selectId to set
     */
    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    /**
     * <p>
     * </p>
     * 
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * <p>
     * </p>
     * 
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * <p>
     * </p>
     * 
     * @return the onchange
     */
    public String getOnchange() {
        return onchange;
    }

    /**
     * <p>
     * </p>
     * 
     * @param onchange the onchange to set
     */
    public void setOnchange(String onchange) {
        this.onchange = onchange;
    }

    /**
     * <p>
     * </p>
     * 
     * @return the style
     */
    public String getStyle() {
        return style;
    }

    /**
     * <p>
     * </p>
     * 
     * @param style the style to set
     */
    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * <p>
     * </p>
     * 
     * @return the selected
     */
    public String getSelected() {
        return selected;
    }

    /**
     * <p>
     * </p>
     * 
     * @param selected the selected to set
     */
    public void setSelected(String selected) {
        this.selected = selected;
    }

    /**
     * <p>
     * </p>
     * 
     * @return the firstOptionsValue
     */
    public String getFirstOptionsValue() {
        return firstOptionsValue;
    }

    /**
     * <p>
     * </p>
     * 
     * @param firstOptionsValue the firstOptionsValue to set
     */
    public void setFirstOptionsValue(String firstOptionsValue) {
        this.firstOptionsValue = firstOptionsValue;
    }

    /**
     * <p>
     * </p>
     * 
     * @return the firstOptionsText
     */
    public String getFirstOptionsText() {
        return firstOptionsText;
    }

    /**
     * <p>
     * </p>
     * 
     * @param firstOptionsText the firstOptionsText to set
     */
    public void setFirstOptionsText(String firstOptionsText) {
        this.firstOptionsText = firstOptionsText;
    }

    /**
     * <p>
     * </p>
     * 
     * @return the objId
     */
    public String getObjId() {
        return objId;
    }

    /**
     * <p>
     * </p>
     * 
     * @param objId the objId to set
     */
    public void setObjId(String objId) {
        this.objId = objId;
    }

    /**
     * <p>
     * </p>
     * 
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * <p>
     * </p>
     * 
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * <p>
     * </p>
     * 
     * @return the multiple
     */
    public String getMultiple() {
        return multiple;
    }

    /**
     * <p>
     * </p>
     * 
     * @param multiple the multiple to set
     */
    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    /**
     * <p>
     * </p>
     * 
     * @return the onclick
     */
    public String getOnclick() {
        return onclick;
    }

    /**
     * <p>
     * </p>
     * 
     * @param onclick the onclick to set
     */
    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }

    /**
     * <p>
     * </p>
     * 
     * @return the optValueType
     */
    public String getOptValueType() {
        return optValueType;
    }

    /**
     * <p>
     * </p>
     * 
     * @param optValueType the optValueType to set
     */
    public void setOptValueType(String optValueType) {
        this.optValueType = optValueType;
    }

    /**
     * <p>
     * </p>
     * 
     * @return the model
     */
    public String getModel() {
        return model;
    }

    /**
     * <p>
     * </p>
     * 
     * @param model the model to set
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * <p>
     * </p>
     * 
     * @return the dicCode
     */
    public String getDicCode() {
        return dicCode;
    }

    /**
     * <p>
     * </p>
     * 
     * @param dicCode the dicCode to set
     */
    public void setDicCode(String dicCode) {
        this.dicCode = dicCode;
    }

    /**
     * <p>
     * </p>
     * 
     * @return the itemCode
     */
    public String getItemCode() {
        return itemCode;
    }

    /**
     * <p>
     * </p>
     * 
     * @param itemCode the itemCode to set
     */
    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    /**
	 * @return the regionId
	 */
	public String getRegionId() {
		return regionId;
	}

	/**
	 * @param regionId the regionId to set
	 */
	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	/**
     * <p>
     * </p>
     * 
     * @return the baseFlat
     */
    public String getBaseFlat() {
        return baseFlat;
    }

    /**
     * <p>
     * </p>
     * 
     * @param baseFlat the baseFlat to set
     */
    public void setBaseFlat(String baseFlat) {
        this.baseFlat = baseFlat;
    }

    /**
     * <p>
     * </p>
     * 
     * @return the itemValue
     */
    public String getItemValue() {
        return itemValue;
    }

    /**
     * <p>
     * </p>
     * 
     * @param itemValue the itemValue to set
     */
    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    /**
     * <p>
     * </p>
     * 
     * @return the styleClass
     */
    public String getStyleClass() {
        return styleClass;
    }

    /**
     * <p>
     * </p>
     * 
     * @param styleClass the styleClass to set
     */
    public void setStyleClass(String styleClass) {
        this.styleClass = styleClass;
    }

    /**
     * <p>
     * </p>
     * 
     * @return the fullcode
     */
    public String getFullcode() {
        return fullcode;
    }

    /**
     * <p>
     * </p>
     * 
     * @param fullcode the fullcode to set
     */
    public void setFullcode(String fullcode) {
        this.fullcode = fullcode;
    }

    /**
     * <p>
     * </p>
     * 
     * @return the shortcode
     */
    public String getShortcode() {
        return shortcode;
    }

    /**
     * <p>
     * </p>
     * 
     * @param shortcode the shortcode to set
     */
    public void setShortcode(String shortcode) {
        this.shortcode = shortcode;
    }

}
