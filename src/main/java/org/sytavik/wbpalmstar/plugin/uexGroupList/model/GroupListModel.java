/*
 * Holds one parsed list: its groups, a map from cell keys to cell positions, the style values
 * shared by all groups, and the list's x, y, width and height. parserNavigations fills it, and
 * getUpdate later rewrites entries in a map of the same mapList form.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupList.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sytavik.wbpalmstar.plugin.uexGroupList.model.bean.GroupListBean;

public class GroupListModel {
	/**
	 * The key is "groupId,rowId,cellId" and the value is "groupIndex,rowPosition,cellIndex", where
	 * rowPosition is the item index plus one because each group's header row sits at childerList
	 * index 0.
	 */
	public Map<String, String> mapList = new HashMap<String, String>();
	public List<GroupListBean> groupList = new ArrayList<GroupListBean>();
	/*
	 * 统一样式相关
	 */
	public int titleHeigh;
	/**
	 * Font sizes and heights here are stored already multiplied by screenScal, while the two
	 * border heights are stored as given.
	 */
	public int titleFontSize;
	public String titleColor, titleBgColor, titleBorderColor;
	public String contentHeaderBgColor, contentHeaderColor,
			contentHeaderBorderColor, contentLineBgColor, contentLineColor,
			contentLineBorderColor;
	public int contentHeaderFontSize, contentHeaderHeight,
			contentHeaderBorderHeight, contentLineHeight,
			contentLinerFontSize, contentLineBorderHeight,
			contentLinerHighNumberFontSize;
	public String titlePsRightIconSrc, titleFilterIconSrc, titlePsDownIconSrc,titleIconSize;
	public int x, y, height, width;
}
