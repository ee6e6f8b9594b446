/*
 * Turns the plugin's JSON strings into model objects: a full list with its style, an update of one
 * row's cells, and a replacement of one group's rows. parserNavigations builds a GroupListModel
 * together with a map from cell keys to positions. getUpdate takes that map and the group list and
 * rewrites the entries of one group in place, so it works on the output of an earlier full parse.
 * Heights and font sizes are multiplied by screenScal and truncated to int; texts, colours and ids
 * stay strings and default to empty. A missing required object or array makes the method return
 * null.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupList.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sytavik.wbpalmstar.plugin.uexGroupList.model.GroupListModel;
import org.sytavik.wbpalmstar.plugin.uexGroupList.model.GroupListUpDateColumnModel;
import org.sytavik.wbpalmstar.plugin.uexGroupList.model.GroupListUpDateModel;
import org.sytavik.wbpalmstar.plugin.uexGroupList.model.bean.GroupListBean;
import org.sytavik.wbpalmstar.plugin.uexGroupList.model.bean.GroupListColBean;
import org.sytavik.wbpalmstar.plugin.uexGroupList.model.bean.GroupListContentBean;

public class GroupListRoomJsonData {

	/**
	 * Needs groupStyle, position and groupList at the top level, content with header and itemList
	 * in each group, and collist in each item. If any of these is missing, getJSONObject or
	 * getJSONArray throws and the whole result is null. A null or empty string also returns null.
	 */
	public static GroupListModel parserNavigations(String json,float screenScal) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		// Logs the whole input string at error level on every call.
		Log.e("TAG", "json" + json);
		JSONObject jsonobject = null;
		JSONArray data = null;
		JSONObject groupStyle = null;
		JSONObject position = null;
		GroupListModel mode = new GroupListModel();
		try {
			mode.mapList.clear();
			jsonobject = new JSONObject(json);
			groupStyle = jsonobject.getJSONObject("groupStyle");
			position = jsonobject.getJSONObject("position");
			// Position values are not scaled, unlike the style sizes below, and optInt gives 0 for
			// an absent key.
			mode.x = position.optInt("x");
			mode.y = position.optInt("y");
			mode.width = position.optInt("width");
			mode.height = position.optInt("height");

			// Example: titleHeigh 40 with screenScal 1.5 gives 60, but 45 gives 67 because the
			// cast truncates 67.5.
			mode.titleHeigh = (int) (groupStyle.optInt("titleHeigh", 0)*screenScal);
			mode.titleColor = groupStyle.optString("titleColor", "");
			mode.titleFontSize = (int) (groupStyle.optInt("titleFontSize", 0)*screenScal);
			mode.titleBgColor = groupStyle.optString("titleBgColor", "");
			mode.titleBorderColor = groupStyle
					.optString("titleBorderColor", "");
			mode.contentHeaderBgColor = groupStyle.optString(
					"contentHeaderBgColor", "");
			mode.contentHeaderColor = groupStyle
					.optString("contentHeaderColor", "");
			mode.contentHeaderFontSize = (int) (groupStyle.optInt(
					"contentHeaderFontSize", 0)*screenScal);
			mode.contentHeaderHeight = (int) (groupStyle.optInt(
					"contentHeaderHeight", 0)*screenScal);
			mode.contentHeaderBorderColor = groupStyle.optString(
					"contentHeaderBorderColor", "");
			// Border heights are taken as given, with no screenScal factor.
			mode.contentHeaderBorderHeight = groupStyle.optInt(
					"contentHeaderBorderHeight", 0);
			mode.contentLineHeight = (int) (groupStyle.optInt("contentLineHeight", 0)*screenScal);
			mode.contentLineBgColor = groupStyle.optString("contentLineBgColor",
					"");
			mode.contentLineColor = groupStyle.optString("contentLineColor", "");
			mode.contentLinerFontSize = (int) (groupStyle
					.optInt("contentLinerFontSize", 0)*screenScal);
			mode.contentLineBorderColor = groupStyle.optString(
					"contentLineBorderColor", "");
			mode.contentLineBorderHeight = groupStyle.optInt(
					"contentLineBorderHeight", 0);
			mode.contentLinerHighNumberFontSize = (int) (groupStyle
					.optInt("contentLinerHighNumberFontSize", 0)*screenScal);
			mode.titleFilterIconSrc = groupStyle.optString("titleFilterIconSrc",
					"");
			mode.titlePsDownIconSrc = groupStyle.optString("titlePsDownIconSrc",
					"");
			mode.titlePsRightIconSrc = groupStyle.optString(
					"titlePsRightIconSrc", "");
			mode.titleIconSize = groupStyle.optString("titleIconSize", "");

			data = jsonobject.getJSONArray("groupList");

			// The loop index i becomes the group index written into every mapList value for this
			// group.
			for (int i = 0; i < data.length(); i++) {
				JSONObject object = null;
				JSONObject columnJsonObject = null;
				JSONArray list = null;
				GroupListBean entity = new GroupListBean();

				object = data.getJSONObject(i);
				entity.setGroupId(object.optString("groupId", ""));
				entity.setTitle(object.optString("title", ""));
				entity.setShowContent(object.optInt("showContent", 0));
				entity.setTitleIconSrc(object.optString("titleIconSrc", ""));
				JSONObject conJsonObject = object.getJSONObject("content");
				// 获取添加headerList
				GroupListContentBean contentBean = new GroupListContentBean();
				// The header row gets an empty rowId, and its cells get no id, flags or
				// highNumber, so none of them is entered in mapList.
				contentBean.rowId = "";
				JSONArray headerList = conJsonObject.getJSONArray("header");
				for (int o = 0; o < headerList.length(); o++) {
					GroupListColBean headerItemBean = new GroupListColBean();
					columnJsonObject = headerList.getJSONObject(o);
					headerItemBean.text = columnJsonObject.optString("text", "");
					headerItemBean.align = columnJsonObject
							.optString("align", "");
					headerItemBean.color = columnJsonObject
							.optString("color", "");
					headerItemBean.width = columnJsonObject
							.optString("width", "");
					headerItemBean.fontSize = (int) (columnJsonObject
							.optInt("fontSize", 0)*screenScal);
					headerItemBean.bgColor = columnJsonObject.optString(
							"bgColor", "");

					contentBean.collist.add(headerItemBean);
					// widthView receives one width string per header cell, kept as text.
					entity.widthView.add(headerItemBean.width);
				}
				// The header row goes in before any item, so item k ends up at childerList index k
				// + 1, which matches the row position stored in mapList.
				entity.childerList.add(contentBean);

				JSONArray itemList = conJsonObject.getJSONArray("itemList");
				for (int k = 0; k < itemList.length(); k++) {
					GroupListContentBean contentBeanNew = new GroupListContentBean();
					JSONObject itemJsonObject = itemList.getJSONObject(k);
					// rowId and the cell id below default to empty. Cells whose group, row and
					// cell ids all match produce the same key, and the later put replaces the
					// earlier value.
					contentBeanNew.rowId = itemJsonObject
							.optString("rowId", "");
					JSONArray colList = itemJsonObject.getJSONArray("collist");
					for (int a = 0; a < colList.length(); a++) {
						GroupListColBean colBean = new GroupListColBean();
						JSONObject colJsonObject = colList.getJSONObject(a);
						colBean.text = colJsonObject.optString("text", "");
						colBean.align = colJsonObject.optString("align", "");
						colBean.color = colJsonObject.optString("color", "");
						colBean.bgColor = colJsonObject.optString("bgColor", "");
						colBean.id = colJsonObject.optString("id", "");
						colBean.upDownFlag = colJsonObject.optInt("upDownFlag",
								0);
						colBean.animation = colJsonObject.optInt("animation", 0);
						colBean.fontSize = (int) (colJsonObject.optInt(
								"fontSize", 0)*screenScal);
						// highNumber is stored as given, while fontSize is scaled.
						colBean.highNumber = colJsonObject.optInt("highNumber",
								0);

						// Sub-cells are read only when "list" exists. If "list" exists but is not
						// an array, getJSONArray throws and the whole parse returns null.
						// Sub-cells carry no id or width.
						if (colJsonObject.has("list")) {
							list = colJsonObject.getJSONArray("list");
							for (int j = 0; j < list.length(); j++) {
								GroupListColBean colListBean = new GroupListColBean();
								columnJsonObject = list.getJSONObject(j);
								colListBean.align = columnJsonObject.optString(
										"align", "");
								colListBean.text = columnJsonObject.optString(
										"text", "");
								colListBean.color = columnJsonObject.optString(
										"color", "");
								colListBean.upDownFlag = columnJsonObject
										.optInt("upDownFlag", 0);
								colListBean.bgColor = columnJsonObject
										.optString("bgColor", "");
								colListBean.fontSize = (int) (columnJsonObject
										.optInt("fontSize", 0)*screenScal);
								colListBean.animation = columnJsonObject
										.optInt("animation", 0);
								colListBean.highNumber = columnJsonObject
										.optInt("highNumber", 0);
								colBean.list.add(colListBean);
							}
						}
						// The cell is appended before its key is stored, so index a is its
						// position in collist.
						contentBeanNew.collist.add(colBean);

						// Example: group 0, third item (k = 2), second column (a = 1) gives
						// "0,3,1". The key's ids are joined with commas, so group "1" row "11"
						// and group "11" row "1" stay apart.
						mode.mapList.put(
								entity.groupId + "," + contentBeanNew.rowId
										+ "," + colBean.id,
								i + "," + (k + 1) + "," + a);
					}
					// The row is added only after all of its cells are parsed.
					entity.childerList.add(contentBeanNew);
				}
				mode.groupList.add(entity);
			}
		} catch (JSONException e) {
			// Any JSONException throws away the partly built model, including groups that were
			// already parsed.
			e.printStackTrace();
			return null;
		}
		return mode;
	}

	/**
	 * 通知列刷新
	 */
	public static GroupListUpDateColumnModel getUpdateColumn(String jsonData,
			float screenScal) {
		// Reads a column update for one row: groupId and rowId at the top level, plus a required
		// collist array. It returns null for empty input or on a JSONException, and it does not
		// touch mapList.
		if (TextUtils.isEmpty(jsonData)) {
			return null;
		}
		JSONObject jsonobject = null;
		GroupListUpDateColumnModel model = null;
		JSONObject columnJsonObject = null;
		JSONArray list = null;
		JSONArray data = null;
		GroupListColBean updateBean = null;
		try {
			model = new GroupListUpDateColumnModel();
			jsonobject = new JSONObject(jsonData);
			model.groupId = jsonobject.optString("groupId", "");
			model.rowId = jsonobject.optString("rowId", "");
			model.collist.clear();
			model.upDateColumnList.clear();
			data = jsonobject.getJSONArray("collist");
			for (int i = 0; i < data.length(); i++) {
				updateBean = new GroupListColBean();
				JSONObject updateJsonObject = data.getJSONObject(i);
				updateBean.text = updateJsonObject.optString("text", "");
				updateBean.align = updateJsonObject.optString("align", "");
				updateBean.color = updateJsonObject.optString("color", "");
				updateBean.bgColor = updateJsonObject.optString("bgColor", "");
				updateBean.id = updateJsonObject.optString("id", "");
				updateBean.upDownFlag = updateJsonObject
						.optInt("upDownFlag", 0);
				updateBean.animation = updateJsonObject.optInt("animation", 0);
				updateBean.fontSize = (int) (updateJsonObject.optInt(
						"fontSize", 0)*screenScal);
				updateBean.highNumber = updateJsonObject.optInt("highNumber", 0);

				// Unlike the other two parsers, this one puts sub-cells into uplist, not list.
				if (updateJsonObject.has("list")) {
					updateBean.uplist.clear();
					list = updateJsonObject.getJSONArray("list");
					for (int j = 0; j < list.length(); j++) {
						GroupListColBean colListBean = new GroupListColBean();
						columnJsonObject = list.getJSONObject(j);
						colListBean.align = columnJsonObject.optString("align",
								"");
						colListBean.text = columnJsonObject
								.optString("text", "");
						colListBean.color = columnJsonObject.optString("color",
								"");
						colListBean.upDownFlag = columnJsonObject.optInt(
								"upDownFlag", 0);
						colListBean.bgColor = columnJsonObject.optString(
								"bgColor", "");
						colListBean.fontSize = (int) (columnJsonObject.optInt(
								"fontSize", 0)*screenScal);
						colListBean.animation = columnJsonObject.optInt(
								"animation", 0);
						colListBean.highNumber = columnJsonObject.optInt(
								"highNumber", 0);
						updateBean.uplist.add(colListBean);
					}

				}
				model.collist.add(updateBean);
				// Each key is built the same way as a mapList key, so a caller can look up the
				// cell's position. For example, group "g1", row "r2" and cell "c3" give
				// "g1,r2,c3", stored at the same index as the cell in collist.
				model.upDateColumnList.add(model.groupId + "," + model.rowId
						+ "," + updateBean.id);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return model;
	}

	/**
	 * 行刷新
	 */
	public static GroupListUpDateModel getUpdate(String jsonData,
			Map<String, String> mapList, List<GroupListBean> groupList,
			float screenScal) {
		// Replaces every row of one group. It changes mapList in place and only reads groupList.
		// Any exception, including from null input, returns null without printing a stack trace.
		JSONObject jsonobject = null;
		JSONObject columnJsonObject = null;
		JSONArray list = null;
		GroupListUpDateModel model = null;
		GroupListContentBean upDateItemBean = null;
		GroupListColBean upDateColBean = null;
		GroupListColBean upDateColListBean = null;
		int groupIndex;
		try {
			model = new GroupListUpDateModel();
			jsonobject = new JSONObject(jsonData);
			model.upDateList.clear();
			model.groupId = jsonobject.optString("groupId", "");
			// If no group matches, groupIndex stays 0. If several groups match, the last one wins:
			// ids "a","b","a" searched for "a" give 2.
			groupIndex = 0;
			for (int i = 0, len = groupList.size(); i < len; i++) {
				if (groupList.get(i).groupId.equals(model.groupId)) {
					groupIndex = i;
				}
			}
			// itemList is fetched before any key is removed, so a missing itemList returns null
			// with mapList unchanged. A failure later in the loop leaves the group's old keys
			// removed and only the cells parsed so far added.
			JSONArray itemList = jsonobject.getJSONArray("itemList");
			// The group's rows are all replaced, so the keys of its old cells go.
			for (Iterator<String> it = mapList.keySet().iterator(); it.hasNext();) {
				// The trailing comma keeps the prefix exact: group "1" removes "1,r,c" but not
				// "11,r,c".
				if (it.next().startsWith(model.groupId + ",")) {
					it.remove();
				}
			}
			for (int k = 0; k < itemList.length(); k++) {
				upDateItemBean = new GroupListContentBean();
				JSONObject itemJsonObject = itemList.getJSONObject(k);
				upDateItemBean.rowId = itemJsonObject.optString("rowId", "");
				JSONArray colList = itemJsonObject.getJSONArray("collist");
				for (int a = 0; a < colList.length(); a++) {
					upDateColBean = new GroupListColBean();
					JSONObject colJsonObject = colList.getJSONObject(a);
					upDateColBean.text = colJsonObject.optString("text", "");
					upDateColBean.align = colJsonObject.optString("align", "");
					upDateColBean.color = colJsonObject.optString("color", "");
					upDateColBean.bgColor = colJsonObject
							.optString("bgColor", "");
					upDateColBean.id = colJsonObject.optString("id", "");
					upDateColBean.upDownFlag = colJsonObject
							.optInt("upDownFlag", 0);
					upDateColBean.animation = colJsonObject.optInt("animation",
							0);
					upDateColBean.fontSize = (int) (colJsonObject.optInt(
							"fontSize", 0)*screenScal);
					upDateColBean.highNumber = colJsonObject.optInt(
							"highNumber", 0);

					// As in parserNavigations, sub-cells go into list here.
					if (colJsonObject.has("list")) {
						upDateColBean.list.clear();
						list = colJsonObject.getJSONArray("list");
						for (int j = 0; j < list.length(); j++) {
							upDateColListBean = new GroupListColBean();
							columnJsonObject = list.getJSONObject(j);
							upDateColListBean.align = columnJsonObject.optString(
									"align", "");
							upDateColListBean.text = columnJsonObject.optString(
									"text", "");
							upDateColListBean.color = columnJsonObject.optString(
									"color", "");
							upDateColListBean.upDownFlag = columnJsonObject.optInt(
									"upDownFlag", 0);
							upDateColListBean.bgColor = columnJsonObject.optString(
									"bgColor", "");
							upDateColListBean.fontSize = (int) (columnJsonObject.optInt(
									"fontSize", 0)*screenScal);
							upDateColListBean.animation = columnJsonObject.optInt(
									"animation", 0);
							upDateColListBean.highNumber = columnJsonObject.optInt(
									"highNumber", 0);
							upDateColBean.list.add(upDateColListBean);
						}
					}

					// groupId+rowId+id 对应的值 数组角标一致
					upDateItemBean.collist.add(upDateColBean);
					// k + 1 skips the header row, as in parserNavigations. For example, groupIndex
					// 2, second new row (k = 1) and first cell give "2,2,0".
					mapList.put(
							model.groupId + "," + upDateItemBean.rowId
									+ "," + upDateColBean.id, groupIndex
									+ "," + (k + 1) + "," + a);
				}
				model.upDateList.add(upDateItemBean);
			}
		} catch (Exception e) {
			return null;
		}
		return model;
	}
}
