/*
 * One row: its rowId, which is empty for the header row, and its cells in order.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupList.model.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupListContentBean {
	public String rowId;
	public List<GroupListColBean> collist = new ArrayList<GroupListColBean>();
}
