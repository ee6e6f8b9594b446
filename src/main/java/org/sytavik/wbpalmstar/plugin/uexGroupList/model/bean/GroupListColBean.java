/*
 * One cell or sub-cell: list receives sub-cells from a full parse or a row update, and uplist
 * receives those from a column update.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupList.model.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupListColBean {
	public List<GroupListColBean> list = new ArrayList<GroupListColBean>();
	public List<GroupListColBean> uplist = new ArrayList<GroupListColBean>();
	public String text, align, color, bgColor, width, id;
	public int fontSize, upDownFlag, animation, highNumber;
}
