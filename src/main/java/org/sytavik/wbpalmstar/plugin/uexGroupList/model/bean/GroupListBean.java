/*
 * One group of the list: its title settings and a table of rows. childerList holds the header row
 * at index 0 and then one entry per item row, which is why the row positions stored in mapList
 * start at 1. widthView holds each header cell's width string, in header order.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupList.model.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupListBean {

	public GroupListContentBean content;
	public List<GroupListContentBean> childerList = new ArrayList<GroupListContentBean>();// 根据childerList顺序组值
	public List<String> widthView = new ArrayList<String>();// header每列所占宽度
	public String groupId;
	public String title;
	public int showContent;
	public String titleIconSrc;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getShowContent() {
		return showContent;
	}

	public void setShowContent(int showContent) {
		this.showContent = showContent;
	}

	public GroupListContentBean getContent() {
		return content;
	}

	public void setContent(GroupListContentBean content) {
		this.content = content;
	}

	public String getTitleIconSrc() {
		return titleIconSrc;
	}

	public void setTitleIconSrc(String titleIconSrc) {
		this.titleIconSrc = titleIconSrc;
	}

}
