<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="baf" uri="/WEB-INF/customtag.tld" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>自定义标签示例</title></head>
<body>
<h3>字典下拉框</h3>
<p>内部数据源: <baf:dictionary type="dictionary" baseFlat="inside" dicCode="SEX" selectId="sex" name="sex" firstOptionsText="--请选择--" selected="2"/></p>
<p>外部数据源: <baf:dictionary type="dictionary" baseFlat="external" dicCode="CERT_TYPE" optValueType="itemId" selectId="cert" name="cert" firstOptionsText="--请选择--"/></p>

<h3>字典项名称</h3>
<p>文本: <baf:dictionary type="dictionaryItem" dicCode="SEX" itemValue="1"/></p>
<p>输入框: <baf:dictionary type="dictionaryItem" dicCode="CERT_TYPE" itemCode="ID" model="input" selectId="certName" name="certName"/></p>

<h3>翻译</h3>
<p>用户: <baf:translated type="user" objId="1"/></p>
<p>组织: <baf:translated type="org" objId="3" style="color:blue"/></p>
<p>局: <baf:translated type="bureau" objId="1,2,3"/></p>
<p>业务: <baf:translated type="business" objId="1"/></p>

<h3>树</h3>
<p>页内对话框: <input id="orgIds"/> <input id="orgNames"/>
<baf:tree dataSource="org" userDataNames="id#name" userItem="id" fieldNames="orgIds#orgNames"/></p>
<p>模态窗口: <input id="modalIds"/> <input id="modalNames"/>
<baf:tree dataSource="org" openType="modal" userDataNames="id#name" userItem="id" fieldNames="modalIds#modalNames"/></p>
</body>
</html>
