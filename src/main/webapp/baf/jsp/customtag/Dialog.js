/**
 * 页内对话框: new Dialog(id), 设置 Width、Height、Title、innerHTML、OKEvent、CancelEvent,
 * show() 在页面中央显示带标题、内容与确定/取消按钮的框, close() 将其移除。
 */
function Dialog(id) {
	this.id = id;
}

Dialog.prototype.show = function() {
	var dialog = this;
	var box = document.createElement("div");
	box.id = this.id + "_dialog";
	box.style.cssText = "position:fixed;left:50%;top:50%;z-index:1000;background:#fff;border:1px solid rgb(21,151,162);"
		+ "width:" + this.Width + "px;height:" + this.Height + "px;margin:" + (-this.Height / 2) + "px 0 0 " + (-this.Width / 2) + "px";
	box.innerHTML = '<div style="background:rgb(210,241,244);padding:4px"></div>'
		+ '<div style="position:absolute;top:28px;bottom:36px;left:0;right:0;overflow:auto">' + this.innerHTML + '</div>'
		+ '<div style="position:absolute;bottom:6px;width:100%;text-align:center">'
		+ '<input type="button" value="确 定"/> <input type="button" value="取 消"/></div>';
	box.firstChild.appendChild(document.createTextNode(this.Title));
	var buttons = box.lastChild.getElementsByTagName("input");
	buttons[0].onclick = function() { dialog.OKEvent(); };
	buttons[1].onclick = function() { dialog.CancelEvent(); };
	document.body.appendChild(box);
	this.box = box;
};

Dialog.prototype.close = function() {
	document.body.removeChild(this.box);
};
