/*
 * Turns JSON strings into the models for a grouped table. Each group has a title, one header row
 * and item rows of cells, and a cell may hold a nested list of sub-cells. parseNewJson pads
 * four-cell headers and rows to five cells and returns the JSON text. parserNavigations builds a
 * full GroupSEModel with style, position and groups, plus mapList, which maps
 * "groupId,rowId,cellId" to "groupIndex,rowIndex,cellIndex". getUpdateColumn parses one row's
 * cells. getUpdate parses new rows for one group and rewrites that group's keys in a map the
 * caller passes in. Font sizes and most heights are multiplied by sc and truncated to int, and a
 * failed parse gives null.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupSE.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sytavik.wbpalmstar.plugin.uexGroupSE.model.GroupSEModel;
import org.sytavik.wbpalmstar.plugin.uexGroupSE.model.GroupSEUpDateModel;
import org.sytavik.wbpalmstar.plugin.uexGroupSE.model.bean.GroupSEBean;
import org.sytavik.wbpalmstar.plugin.uexGroupSE.model.bean.GroupSEColBean;
import org.sytavik.wbpalmstar.plugin.uexGroupSE.model.bean.GroupSEContentBean;

/**
 * Every method is static and the class keeps no fields, so the only state shared between calls is
 * the map the caller hands to getUpdate.
 */
public class GroupSERoomJsonData {

	/**
	 * 解析新的Json
	 * 
	 * @param json
	 * @return 补齐后的json, 解析失败时为null
	 */
	public static String parseNewJson(String json) {
		// Stays null if any step throws, so bad input yields null instead of half-padded JSON.
		String newJson = null;
		try {
			// getJSONArray and getJSONObject throw when a key is missing or has the wrong type. So
			// groupList, and each group's content with its header and itemList arrays, are
			// required.
			JSONObject jsonObject = new JSONObject(json);
			JSONArray groupListData = jsonObject.getJSONArray("groupList");
			// The nested arrays are the same objects held inside jsonObject, so the put calls
			// below change what jsonObject.toString() writes at the end.
			for (int i = 0; i < groupListData.length(); i++) {
				JSONObject conJsonObject = groupListData.getJSONObject(i)
						.getJSONObject("content");
				// 头部信息
				JSONArray headerList = conJsonObject
						.getJSONArray("header");
				// 内容信息
				JSONArray itemList = conJsonObject
						.getJSONArray("itemList");
				// 如果header的长度为4,在末尾补一个空数据;
				if (headerList.length() == 4) {
					// Only a header of exactly four cells is padded, so a header of three or six
					// cells is left unchanged. The added cell's width is the string "0.00", not a
					// number.
					JSONObject newHeaderListJsonObJect = new JSONObject();
					newHeaderListJsonObJect.put("text", " ");
					newHeaderListJsonObJect.put("align", "left");
					newHeaderListJsonObJect.put("color", "");
					newHeaderListJsonObJect.put("width", "0.00");
					headerList.put(newHeaderListJsonObJect);
				}

				// Each row is padded on its own, regardless of whether the header was padded.
				for (int k = 0; k < itemList.length(); k++) {
					JSONObject itemJsonObject = itemList.getJSONObject(k);
					JSONArray colList = itemJsonObject.getJSONArray("collist");
					if (colList.length() == 4) {
						// The padding cell's id is the rowId with "4" appended, which is the new
						// cell's zero-based index: rowId "r7" gives "r74", and a row with no rowId
						// gives "4".
						JSONObject newItemListjsonObject = new JSONObject();
						newItemListjsonObject.put("text", "");
						newItemListjsonObject.put("id",
								itemJsonObject.optString("rowId", "") + "4");
						newItemListjsonObject.put("fontSize", 0);
						colList.put(newItemListjsonObject);
					}
				}
			}
			newJson = jsonObject.toString();
			Log.v("newJson", newJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newJson;
	}

	/**
	 * 解析导航栏Json
	 * 
	 * @param json
	 * @return 解析失败时为null
	 */
	public static GroupSEModel parserNavigations(String json, float sc) {
		// Null or empty input returns null before any parsing or logging.
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		Log.e("TAG", "json" + json);
		GroupSEModel mGroupSEModel = new GroupSEModel();
		try { 

			// Clears the index so it holds only the cells found in this call.
			mGroupSEModel.mapList.clear();
			// 解析json
			JSONObject jsonObject = new JSONObject(json);
			// groupStyle and position are required, and a missing one makes the method return
			// null. Every style key below is optional, with 0 or "" as its default.
			JSONObject groupStyle = jsonObject.getJSONObject("groupStyle");
			JSONObject positionJson = jsonObject.getJSONObject("position");
			// 数据的初始化
			mGroupSEModel.x = positionJson.optInt("x");
			mGroupSEModel.y = positionJson.optInt("y");
			mGroupSEModel.width = positionJson.optInt("width");
			mGroupSEModel.height = positionJson.optInt("height");
			// Scaled and truncated: with sc = 1.5, titleHeigh 30 gives 45 and titleFontSize 15
			// gives 22 (22.5 truncated).
			mGroupSEModel.titleHeigh = (int) (sc * (groupStyle.optInt(
					"titleHeigh", 0)));
			mGroupSEModel.titleColor = groupStyle.optString(
					"titleColor", "");
			mGroupSEModel.titleFontSize = (int) (sc * (groupStyle.optInt(
					"titleFontSize", 0)));
			mGroupSEModel.titleBgColor = groupStyle.optString(
					"titleBgColor", "");
			mGroupSEModel.titleBorderColor = groupStyle.optString(
					"titleBorderColor", "");
			mGroupSEModel.contentHeaderBgColor = groupStyle
					.optString("contentHeaderBgColor", "");
			mGroupSEModel.contentHeaderColor = groupStyle
					.optString("contentHeaderColor", "");
			mGroupSEModel.contentHeaderFontSize = (int) (sc * (groupStyle
					.optInt("contentHeaderFontSize", 0)));
			mGroupSEModel.contentHeaderHeight = (int) (sc * (groupStyle
					.optInt("contentHeaderHeight", 0)));
			mGroupSEModel.contentHeaderBorderColor = groupStyle.optString(
					"contentHeaderBorderColor", "");
			// Border heights are copied without scaling by sc.
			mGroupSEModel.contentHeaderBorderHeight = groupStyle.optInt(
					"contentHeaderBorderHeight", 0);
			mGroupSEModel.contentLineHeight = (int) (sc * (groupStyle.optInt(
					"contentLineHeight", 0)));
			mGroupSEModel.contentLineBgColor = groupStyle.optString(
					"contentLineBgColor", "");
			mGroupSEModel.contentLineColor = groupStyle.optString(
					"contentLineColor", "");
			mGroupSEModel.contentLinerFontSize = (int) (sc * (groupStyle
					.optInt("contentLinerFontSize", 0)));
			mGroupSEModel.contentLineBorderColor = groupStyle.optString(
					"contentLineBorderColor", "");
			mGroupSEModel.contentLineBorderHeight = groupStyle.optInt(
					"contentLineBorderHeight", 0);
			mGroupSEModel.contentLinerHighNumberFontSize = (int) (sc * (groupStyle
					.optInt("contentLinerHighNumberFontSize", 0)));
			mGroupSEModel.titleFilterIconSrc = groupStyle.optString("titleFilterIconSrc", "");
			mGroupSEModel.titlePsDownIconSrc = groupStyle.optString("titlePsDownIconSrc", "");
			mGroupSEModel.titlePsRightIconSrc = groupStyle.optString("titlePsRightIconSrc", "");
			// The icon size is kept as a string and not scaled.
			mGroupSEModel.titleIconSize = groupStyle.optString("titleIconSize", "");
			// 获取业务数据集合
			JSONArray groupListData = jsonObject.getJSONArray("groupList");
			// 遍历拿到所有的数据
			for (int i = 0; i < groupListData.length(); i++) {
				// 获取标题栏数据集合
				GroupSEBean mShiXinShengBaoBean = new GroupSEBean();
				// Throws, and so makes the whole call return null, if an element of groupList is
				// not an object.
				JSONObject object = groupListData.getJSONObject(i);
				mShiXinShengBaoBean.setGroupId(object.optString("groupId", ""));
				mShiXinShengBaoBean.setTitle(object.optString("title", ""));
				mShiXinShengBaoBean.setShowContent(object.optInt("showContent", 0));
				mShiXinShengBaoBean.setTitleIconSrc(object.optString("titleIconSrc", ""));
				mShiXinShengBaoBean.setDisableDetail(object.optInt("disableDetail", 0));
				mShiXinShengBaoBean.setDisableFold(object.optInt("disableFold", 0));
				mShiXinShengBaoBean.setDisableFilter(object.optInt("disableFilter", 0));
				
				JSONObject conJsonObject = object
						.getJSONObject("content");
				// 存放内容栏最外层
				GroupSEContentBean newheader = new GroupSEContentBean();
				// The header is stored as a row with an empty rowId and becomes entry 0 of
				// childerList. That is why item rows are indexed from 1 further down.
				newheader.rowId = "";
				// 获取数据
				JSONArray headerList = conJsonObject
						.getJSONArray("header");
				for (int o = 0; o < headerList.length(); o++) {
					// 存放Title内的数据
					GroupSEColBean newColumnBean = new GroupSEColBean();
					JSONObject headerJsonObject = headerList.getJSONObject(o);
					newColumnBean.text = headerJsonObject.optString(
							"text", "");
					newColumnBean.align = headerJsonObject.optString(
							"align", "");
					newColumnBean.color = headerJsonObject.optString(
							"color", "");
					// Width stays a string. It is also appended to widthView below, giving one
					// width per header cell in column order.
					newColumnBean.width = headerJsonObject.optString(
							"width", "");
					newColumnBean.fontSize = (int) (sc * (headerJsonObject
							.optInt("fontSize", 0)));
					newColumnBean.bgColor = headerJsonObject.optString(
							"bgColor", "");
					newColumnBean.richText = headerJsonObject.optString(
							"richText", "");
					newColumnBean.paddingLeft = headerJsonObject.optInt(
							"paddingLeft", 0);
					newColumnBean.paddingRight = headerJsonObject.optInt(
							"paddingRight", 0);
					newColumnBean.breakMode = headerJsonObject.optString(
							"breakMode", "");
					newColumnBean.hasUpDown = headerJsonObject.optInt(
							"hasUpDown", 0);
					newColumnBean.center = headerJsonObject.optInt(
							"center", 0);
					// upDownFlag defaults to 5 in every parse in this class, while the other int
					// fields default to 0.
					newColumnBean.upDownFlag = headerJsonObject.optInt(
							"upDownFlag", 5);
					newColumnBean.animation = headerJsonObject.optInt(
							"animation", 0);
					newColumnBean.highNumber = headerJsonObject.optInt(
							"highNumber", 0);
					newColumnBean.underline = headerJsonObject.optInt(
							"underline", 0);

					// 添加到头部集合
					newheader.collist.add(newColumnBean);
					mShiXinShengBaoBean.widthView.add(newColumnBean.width);
				}
				Log.v("=============", newheader.collist.size() + "header");
				// Added before any item row, which keeps the header at index 0.
				mShiXinShengBaoBean.childerList.add(newheader);
				// 获取内容栏item数据
				JSONArray itemList = conJsonObject
						.getJSONArray("itemList");
				for (int k = 0; k < itemList.length(); k++) {
					GroupSEContentBean newRoomItem = new GroupSEContentBean();
					JSONObject itemJsonObject = itemList.getJSONObject(k);
					newRoomItem.rowId = itemJsonObject.optString(
							"rowId", "");
					newRoomItem.type = itemJsonObject.optString(
							"type", "");
					// Records whether the key exists, because clickValue alone cannot tell an
					// absent key from an empty string once it defaults to "".
					newRoomItem.hasClickValue = itemJsonObject.has("clickValue");
					newRoomItem.clickValue = itemJsonObject.optString("clickValue","");
					// 内容栏的width,一个子布局
					JSONArray colList = itemJsonObject
							.getJSONArray("collist");
					for (int a = 0; a < colList.length(); a++) {
						// 存放Title子内的数据
						GroupSEColBean newColumnBean = new GroupSEColBean();
						JSONObject colJsonObject = colList.getJSONObject(a);
						newColumnBean.paddingLeft = colJsonObject.optInt(
								"paddingLeft", 0);
						newColumnBean.paddingRight = colJsonObject.optInt(
								"paddingRight", 0);
						newColumnBean.richText = colJsonObject.optString(
								"richText", "");
						newColumnBean.btnEnable = colJsonObject.optString(
								"btnEnable", "");
						newColumnBean.breakMode = colJsonObject.optString(
								"breakMode", "");
						newColumnBean.text = colJsonObject.optString(
								"text", "");
						newColumnBean.align = colJsonObject.optString(
								"align", "");
						newColumnBean.color = colJsonObject.optString(
								"color", "");
						Log.v("解析的color数据", newColumnBean.color
								+ "--解析create--");
						newColumnBean.bgColor = colJsonObject.optString(
								"bgColor", "");
						newColumnBean.id = colJsonObject.optString(
								"id", "");
						newColumnBean.upDownFlag = colJsonObject.optInt(
								"upDownFlag", 5);
						newColumnBean.animation = colJsonObject.optInt(
								"animation", 0);
						newColumnBean.fontSize = (int) (sc * (colJsonObject
								.optInt("fontSize", 0)));
						newColumnBean.highNumber = colJsonObject.optInt(
								"highNumber", 0);
						newColumnBean.hasUpDown = colJsonObject.optInt(
								"hasUpDown", 0);
						newColumnBean.underline = colJsonObject.optInt(
								"underline", 0);
						newColumnBean.center = colJsonObject.optInt(
								"center", 0);

						// The nested list is optional. Its entries read neither id nor center, so
						// sub-cells get no key in mapList.
						if (colJsonObject.has("list")) {
							JSONArray list = colJsonObject
									.getJSONArray("list");
							for (int j = 0; j < list.length(); j++) {
								GroupSEColBean newColumnBean1 = new GroupSEColBean();
								JSONObject colListJsonObject = list
										.getJSONObject(j);
								newColumnBean1.align = colListJsonObject
										.optString("align", "");
								newColumnBean1.text = colListJsonObject
										.optString("text", "");
								newColumnBean1.color = colListJsonObject
										.optString("color", "");
								newColumnBean1.upDownFlag = colListJsonObject
										.optInt("upDownFlag", 5);
								newColumnBean1.bgColor = colListJsonObject
										.optString("bgColor", "");
								newColumnBean1.fontSize = (int) (sc * (colListJsonObject
										.optInt("fontSize", 0)));
								newColumnBean1.animation = colListJsonObject
										.optInt("animation", 0);
								newColumnBean1.highNumber = colListJsonObject
										.optInt("highNumber", 0);
								newColumnBean1.breakMode = colListJsonObject
										.optString("breakMode", "");
								newColumnBean1.hasUpDown = colListJsonObject
										.optInt("hasUpDown", 0);
								newColumnBean1.richText = colListJsonObject
										.optString("richText", "");
								newColumnBean1.paddingLeft = colListJsonObject
										.optInt("paddingLeft", 0);
								newColumnBean1.paddingRight = colListJsonObject
										.optInt("paddingRight", 0);
								newColumnBean1.underline = colListJsonObject
										.optInt("underline", 0);
								newColumnBean1.btnEnable = colListJsonObject
										.optString("btnEnable", "");
								newColumnBean.list.add(newColumnBean1);
							}
						}
						newRoomItem.collist.add(newColumnBean);

						// 位置: 分组下标,行下标(第0行为表头),列下标
						mGroupSEModel.mapList.put(mShiXinShengBaoBean.groupId
								+ "," + newRoomItem.rowId + "," + newColumnBean.id, i + ","
								+ (k + 1) + "," + a);
					}
					Log.v("=============", newRoomItem.collist.size()
							+ "content");
					mShiXinShengBaoBean.childerList.add(newRoomItem);
				}
				// A group is added only after all its rows are parsed, so the order of groupList
				// matches the index i used in mapList values.
				mGroupSEModel.groupList.add(mShiXinShengBaoBean);
			}
		} catch (JSONException e) {
			// Only JSONException is caught. The partly filled model is discarded, and its mapList
			// may already hold entries from earlier groups.
			e.printStackTrace();
			return null;
		}
		return mGroupSEModel;

	}

	/**
	 * 更新列解析JSON
	 * 
	 * @param jsonData
	 *            json数据
	 * @param sc
	 *            缩放比例
	 * @return 解析失败时为null
	 */
	public static GroupSEContentBean getUpdateColumn(String jsonData, float sc) {
		// Null or empty input returns null.
		if (TextUtils.isEmpty(jsonData)) {
			return null;
		}
		GroupSEContentBean updateColumnModel = null;
		try {
			// A new bean is built on every call, so the clear calls below act on this call's
			// lists.
			updateColumnModel = new GroupSEContentBean();
			JSONObject jsonobject = new JSONObject(jsonData);
			// groupId, rowId, clickValue and type come from the top level, and every cell in
			// collist inherits this groupId and rowId in its key.
			updateColumnModel.groupId = jsonobject.optString(
					"groupId", "");

			updateColumnModel.rowId = jsonobject.optString(
					"rowId", "");
			updateColumnModel.clickValue = jsonobject.optString(
					"clickValue","");
			updateColumnModel.type = jsonobject.optString(
					"type", "");
			Log.v("updataColumnModelString",updateColumnModel.clickValue);
			updateColumnModel.collist.clear();
			updateColumnModel.upDateColumnList.clear();
			// collist is required, and a missing one returns null.
			JSONArray data = jsonobject.getJSONArray("collist");
			for (int i = 0; i < data.length(); i++) 
			{
				GroupSEColBean updateColumnBean = new GroupSEColBean();
				JSONObject updateJsonObject = data.getJSONObject(i);
				updateColumnBean.text = updateJsonObject.optString("text", "");
				updateColumnBean.align = updateJsonObject.optString("align", "");
				updateColumnBean.color = updateJsonObject.optString("color", "");
				Log.v("解析的color数据", updateColumnBean.color + "--更新的color数据--");
				updateColumnBean.bgColor = updateJsonObject.optString("bgColor", "");
				updateColumnBean.id = updateJsonObject.optString("id", "");
				updateColumnBean.upDownFlag = updateJsonObject.optInt("upDownFlag", 5);
				updateColumnBean.animation = updateJsonObject.optInt("animation", 0);
				updateColumnBean.fontSize = (int) (sc * (updateJsonObject.optInt("fontSize", 0)));
				updateColumnBean.highNumber = updateJsonObject.optInt("highNumber", 0);
				updateColumnBean.btnEnable = updateJsonObject.optString("btnEnable", "");
				updateColumnBean.richText = updateJsonObject.optString("richText", "");
				updateColumnBean.breakMode = updateJsonObject.optString("breakMode", "");
				updateColumnBean.paddingLeft = updateJsonObject.optInt("paddingLeft", 0);
				updateColumnBean.paddingRight = updateJsonObject.optInt("paddingRight", 0);
				updateColumnBean.hasUpDown = updateJsonObject.optInt("hasUpDown", 0);
				updateColumnBean.underline = updateJsonObject.optInt("underline", 0);
				updateColumnBean.center = updateJsonObject.optInt("center", 0);

				// Sub-cells go into uplist, not list. Unlike in parserNavigations, each sub-cell
				// here also reads its id.
				if (updateJsonObject.has("list")) {
					updateColumnBean.uplist.clear();
					JSONArray list = updateJsonObject.getJSONArray("list");
					for (int j = 0; j < list.length(); j++) {
						GroupSEColBean updateColumnBean1 = new GroupSEColBean();
						JSONObject colListJsonObject = list.getJSONObject(j);
						updateColumnBean1.id = colListJsonObject.optString("id", "");
						updateColumnBean1.align = colListJsonObject.optString("align", "");
						updateColumnBean1.text = colListJsonObject.optString("text", "");
						updateColumnBean1.color = colListJsonObject.optString("color", "");
						updateColumnBean1.upDownFlag = colListJsonObject.optInt("upDownFlag", 5);
						updateColumnBean1.bgColor = colListJsonObject.optString("bgColor", "");
						updateColumnBean1.fontSize = (int) (sc * (colListJsonObject.optInt("fontSize", 0)));
						updateColumnBean1.animation = colListJsonObject.optInt("animation", 0);
						updateColumnBean1.highNumber = colListJsonObject.optInt("highNumber", 0);
						updateColumnBean1.breakMode = colListJsonObject.optString("breakMode", "");
						updateColumnBean1.richText = colListJsonObject.optString("richText", "");
						updateColumnBean1.hasUpDown = colListJsonObject.optInt("hasUpDown", 0);
						updateColumnBean1.paddingLeft = colListJsonObject.optInt("paddingLeft", 0);
						updateColumnBean1.paddingRight = colListJsonObject.optInt("paddingRight", 0);
						updateColumnBean1.underline = colListJsonObject.optInt("underline", 0);
						updateColumnBean1.btnEnable = colListJsonObject.optString("btnEnable", "");
						updateColumnBean.uplist.add(updateColumnBean1);
					}
				}
				updateColumnModel.collist.add(updateColumnBean);
				// One key per cell, in the same order as collist and in the same
				// "groupId,rowId,cellId" form as the mapList keys built by parserNavigations. For
				// example, "g1,r2,c3".
				updateColumnModel.upDateColumnList.add(updateColumnModel.groupId + "," + updateColumnModel.rowId + "," + updateColumnBean.id);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return updateColumnModel;
	}

	/**
	 * 更新行
	 * 
	 * @param jsonData
	 *            json数据
	 * @param mapList
	 *            所有数据的集合
	 * @param sc
	 *            缩放比例
	 * @return 解析失败时为null
	 */
	public static GroupSEUpDateModel getUpdate(String jsonData,
			Map<String, String> mapList, List<GroupSEBean> groupList, float sc) {
		GroupSEUpDateModel model = null;
		try {
			model = new GroupSEUpDateModel();
			// There is no empty-input check here, unlike the other parsers. Any exception returns
			// null without printing a stack trace.
			JSONObject jsonobject = new JSONObject(jsonData);
			model.upDateList.clear();
			model.groupId = jsonobject.optString("groupId", "");

			// 通过比对gropuId拿到关系
			int groupIndex = 0;
			// The loop has no break, so the last group with a matching id wins. If no group
			// matches, groupIndex stays 0.
			for (int i = 0 , sizeGroup = groupList.size(); i < sizeGroup; i++) {
				if (groupList.get(i).groupId.equals(model.groupId)) {
					groupIndex = i;
				}
			}

			// itemList is read before any map key is removed, so a missing itemList fails with the
			// map untouched. A failure inside the row loop happens after the removal and after
			// some puts, leaving the map partly rewritten while null is returned.
			JSONArray itemList = jsonobject.getJSONArray("itemList");
			// The group's rows are all replaced, so the keys of its old cells go.
			for (Iterator<String> it = mapList.keySet().iterator(); it.hasNext();) {
				// The trailing comma stops groupId "g1" from also removing keys of group "g10",
				// such as "g10,r1,c1".
				if (it.next().startsWith(model.groupId + ",")) {
					it.remove();
				}
			}
			// Rows are numbered k + 1 to match the layout where row 0 is the header. The first new
			// row of group 2 with cell "c1" in third position maps to "2,1,2".
			for (int k = 0, sizeItem = itemList.length(); k < sizeItem; k++) {
				GroupSEContentBean newRoomItem = new GroupSEContentBean();
				JSONObject itemJsonObject = itemList.getJSONObject(k);
				newRoomItem.rowId = itemJsonObject.optString("rowId", "");
				newRoomItem.type = itemJsonObject.optString("type", "");
				// hasClickValue is not set here, unlike in parserNavigations.
				newRoomItem.clickValue = itemJsonObject.optString("clickValue", "");
				JSONArray colList = itemJsonObject.getJSONArray("collist");
				for (int a = 0, sizeCol = colList.length(); a < sizeCol; a++) {
					// 存放Title子内的数据
					GroupSEColBean newColumnBean = new GroupSEColBean();
					JSONObject colJsonObject = colList.getJSONObject(a);
					newColumnBean.text = colJsonObject.optString("text", "");
					newColumnBean.align = colJsonObject.optString("align", "");
					newColumnBean.color = colJsonObject.optString("color", "");
					newColumnBean.bgColor = colJsonObject.optString("bgColor", "");
					newColumnBean.id = colJsonObject.optString("id", "");
					newColumnBean.upDownFlag = colJsonObject.optInt("upDownFlag", 5);
					newColumnBean.animation = colJsonObject.optInt("animation", 0);
					newColumnBean.fontSize = (int) (sc * (colJsonObject.optInt("fontSize", 0)));
					newColumnBean.highNumber = colJsonObject.optInt("highNumber", 0);
					newColumnBean.btnEnable = colJsonObject.optString("btnEnable", "");
					newColumnBean.richText = colJsonObject.optString("richText", "");
					newColumnBean.breakMode = colJsonObject.optString("breakMode", "");
					newColumnBean.paddingLeft = colJsonObject.optInt("paddingLeft", 0);
					newColumnBean.paddingRight = colJsonObject.optInt("paddingRight", 0);
					newColumnBean.hasUpDown = colJsonObject.optInt("hasUpDown", 0);
					newColumnBean.underline = colJsonObject.optInt("underline", 0);
					newColumnBean.center = colJsonObject.optInt("center", 0);

					// Sub-cells read the same fields as in parserNavigations except btnEnable, and
					// like there they get no map key.
					if (colJsonObject.has("list")) {
						newColumnBean.list.clear();
						JSONArray list = colJsonObject.getJSONArray("list");
						for (int j = 0, sizeRow = list.length(); j < sizeRow; j++) {
							GroupSEColBean newColumnBean1 = new GroupSEColBean();
							JSONObject colListJsonObject = list
									.getJSONObject(j);
							newColumnBean1.align = colListJsonObject
									.optString("align", "");
							newColumnBean1.text = colListJsonObject.optString(
									"text", "");
							newColumnBean1.color = colListJsonObject.optString(
									"color", "");
							newColumnBean1.upDownFlag = colListJsonObject
									.optInt("upDownFlag", 5);
							newColumnBean1.bgColor = colListJsonObject
									.optString("bgColor", "");
							newColumnBean1.fontSize = (int) (sc * (colListJsonObject
									.optInt("fontSize", 0)));
							newColumnBean1.animation = colListJsonObject
									.optInt("animation", 0);
							newColumnBean1.highNumber = colListJsonObject
									.optInt("highNumber", 0);
							newColumnBean1.breakMode = colListJsonObject
									.optString("breakMode", "");
							newColumnBean1.hasUpDown = colListJsonObject
									.optInt("hasUpDown", 0);
							newColumnBean1.richText = colListJsonObject
									.optString("richText", "");
							newColumnBean1.paddingLeft = colListJsonObject
									.optInt("paddingLeft", 0);
							newColumnBean1.paddingRight = colListJsonObject
									.optInt("paddingRight", 0);
							newColumnBean1.underline = colListJsonObject
									.optInt("underline", 0);
							newColumnBean.list.add(newColumnBean1);
						}
					}
					newRoomItem.collist.add(newColumnBean);
					// Keys are rebuilt for the whole group. A row left out of itemList loses its
					// keys, because they were all removed above.
					mapList.put(model.groupId + "," + newRoomItem.rowId
							+ "," + newColumnBean.id, groupIndex + "," + (k + 1)
							+ "," + a);
				}
				// upDateList holds only the new item rows. No header row is included.
				model.upDateList.add(newRoomItem);
			}
		} catch (Exception e) {
			return null;
		}
		return model;
	}

}
