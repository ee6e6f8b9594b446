/*
 * Result of getUpdateColumn: the new cells of the one row named by groupId and rowId, with
 * upDateColumnList holding each cell's "groupId,rowId,id" key at the same index.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupList.model;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.plugin.uexGroupList.model.bean.GroupListColBean;

/**
 * 通知刷新列Column数据
 */
public class GroupListUpDateColumnModel {
	public List<GroupListColBean> collist = new ArrayList<GroupListColBean>();
	public String groupId;
	public String rowId;
	public List<String> upDateColumnList = new ArrayList<String>();
}
