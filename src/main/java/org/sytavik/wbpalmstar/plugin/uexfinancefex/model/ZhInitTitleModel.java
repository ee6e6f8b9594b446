/*
 * Serves two roles. analyzeJson fills in the position, the scaled heights, the left-column heading
 * and three index-aligned lists per datalist entry. zhTableJsonAnData uses fresh instances as
 * single rows that hold only conListCon and id. The list fields start empty, and conListCon and
 * collist stay null unless set.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancefex.model;

import java.util.ArrayList;
import java.util.List;

public class ZhInitTitleModel {
	public int x;
	public int y;
	public int width;
	public int height;
	public float heightType;
	public float titleHeight;//高度值（标题高度）
	public String fixed;
	public String titlesingleline; //多行单行标题
	public String contentSingleLine;//多行单行内容
	public String name;
	public String color;
	public String align;
	public String widthTitle;
	public String widthTitle2;
	public List<ZHTitleSonModel> collist;

	public List<List<ZHTitleSonModel>> titleList = new ArrayList<List<ZHTitleSonModel>>();

	public List<LeftColumnModel> tableName = new ArrayList<LeftColumnModel>();
	// 添加的内容
	public List<ZHTitleSonModel> conListCon;
	public List<String> createAppIdList = new ArrayList<String>();
	public String id;

}
