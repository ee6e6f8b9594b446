/*
 * Result of getUpdate: the rows, in input order, that replace the rows of the group named by
 * groupId.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupList.model;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.plugin.uexGroupList.model.bean.GroupListContentBean;

public class GroupListUpDateModel {

	public List<GroupListContentBean> upDateList = new ArrayList<GroupListContentBean>();
	public String groupId;
	public String key;
}
