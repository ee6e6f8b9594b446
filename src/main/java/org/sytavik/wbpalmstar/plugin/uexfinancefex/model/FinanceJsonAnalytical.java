/*
 * Turns JSON strings into the table models. analyzeJson builds the title layout, and
 * zhTableJsonAnData appends content rows to collections the caller passes in. insertLeft,
 * getUpdate and getUpdateModel read a flat cell array from "itemlist", or from "item" when flag is
 * true. Missing optional keys fall back to defaults, but a missing required object or array raises
 * JSONException. The exception is printed and the result becomes null, while zhTableJsonAnData
 * just stops. A cell value may carry a second part after a semicolon, which goes into bank;
 * without one, bank is "k0".
 */
package org.sytavik.wbpalmstar.plugin.uexfinancefex.model;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinanceJsonAnalytical {
	// 解析 初始化标题布局的json
	public static ZhInitTitleModel analyzeJson(String zhJsonData,float scale) {
		ZhInitTitleModel model = null;
		try {
			JSONObject jsonObjectInit = new JSONObject(zhJsonData);
			model = new ZhInitTitleModel();
			model.fixed = jsonObjectInit.optString("fixed", "");
			model.titlesingleline=jsonObjectInit.optString("titlesingleline","");
			model.contentSingleLine=jsonObjectInit.optString("contentSingleLine","");
			// Both heights are read as whole numbers and multiplied by scale, so heightType 40
			// with scale 1.5 gives 60.0; absent keys give 0.
			model.heightType = jsonObjectInit.optInt("heightType", 0)*scale;
			model.titleHeight=jsonObjectInit.optInt("titleHeight", 0)*scale;
			JSONObject zhJson = jsonObjectInit.getJSONObject("position");
			// Position values stay unscaled, unlike the heights above, and a missing key gives 0.
			model.x = zhJson.optInt("x");
			model.y = zhJson.optInt("y");
			model.width = zhJson.optInt("width");
			model.height = zhJson.optInt("height");
			JSONObject jsonLeftColumn = jsonObjectInit
					.getJSONObject("leftColumn");
			model.name = jsonLeftColumn.optString("name", "");
			model.color = jsonLeftColumn.optString("color", "");
			model.widthTitle = jsonLeftColumn.optString("width", "");
			model.align = jsonLeftColumn.optString("align", "");
			JSONArray jsonArrInit = jsonObjectInit.getJSONArray("datalist");
			int jCount = jsonArrInit.length();
			// Each datalist entry adds exactly one item to createAppIdList, tableName and
			// titleList, so index j means the same column group in all three lists.
			for (int j = 0; j < jCount; j++) {
				JSONObject jsoncollList = jsonArrInit.getJSONObject(j);
				JSONArray jsonArrCollist = jsoncollList.getJSONArray("collist");
				List<ZHTitleSonModel> list = new ArrayList<ZHTitleSonModel>();
				int kCount = jsonArrCollist.length();
				for (int k = 0; k < kCount; k++) {
					JSONObject zhJsonObject = jsonArrCollist.getJSONObject(k);
					ZHTitleSonModel zhConModel = new ZHTitleSonModel();
					zhConModel.name = zhJsonObject.optString("name", "");
					zhConModel.alignBottom = zhJsonObject.optString("align", "");
					zhConModel.color = zhJsonObject.optString("color", "");
					zhConModel.width = zhJsonObject.optString("width", "");
					list.add(zhConModel);

				}
				// A missing opid is still added, as an empty string, which keeps the three lists
				// the same length.
				String appId = jsoncollList.optString("opid");
				model.createAppIdList.add(appId);
				JSONObject jsonTitle = jsoncollList.getJSONObject("title");
				LeftColumnModel leftModel = new LeftColumnModel();
				leftModel.color = jsonTitle.optString("color", "");
				leftModel.name = jsonTitle.optString("name", "");
				leftModel.width = jsonTitle.optString("width", "");
				leftModel.align = jsonTitle.optString("align", "");
				model.tableName.add(leftModel);
				model.titleList.add(list);
			}

		} catch (JSONException e1) {
			// Discards the partly filled model, so a missing position, leftColumn, datalist,
			// collist or title makes the whole layout null.
			model = null;
			e1.printStackTrace();
		}
		return model;
	}

	// 解析 插入表内容的json
	public static void zhTableJsonAnData(String appid,String jsonConData,
			ZHConModel conModel, LinkedList<ZhInitTitleModel> linkConModel) {
		try {
			JSONObject jsonObjectCon = new JSONObject(jsonConData);
			String appId = jsonObjectCon.optString("opid", "");
			// conModel is shared across calls: appId holds the latest opid, while insertAppId
			// gathers every opid seen.
			conModel.appId = appId;
			// insertAppId keeps each opid only once, however often it is inserted.
			if(!conModel.insertAppId.contains(appId)){
				conModel.insertAppId.add(appId);
			}
			JSONArray jsonArrOutCon = jsonObjectCon.getJSONArray("itemlist");
			// Each inner array of itemlist becomes one row model, whose conListCon holds that
			// row's cells in order.
			for (int i = 0; i < jsonArrOutCon.length(); i++) {
				ZhInitTitleModel conModelc = new ZhInitTitleModel();
				JSONArray jsonArrInnerCon = jsonArrOutCon.optJSONArray(i);
				conModelc.conListCon = new ArrayList<ZHTitleSonModel>();
				for (int j = 0; j < jsonArrInnerCon.length(); j++) {
					ZHTitleSonModel innerModel = new ZHTitleSonModel();
					JSONObject jsonObjectInnerCon = jsonArrInnerCon
							.getJSONObject(j);
					String value = jsonObjectInnerCon.optString("value", "");
					// Splits "value;bank", so "12.5;k1" gives value 12.5 and bank k1. Any other
					// part count keeps the text minus its first semicolon and sets bank to a
					// space: "a;b;c" becomes "ab;c", and "a;" becomes "a".
					if(value.contains(";")){
						String[] val= value.split(";");
						if(val.length==2){
							if(val[0] == null){
								innerModel.value = "";
							}else{
								innerModel.value = val[0];
							}
							if(val[1] ==null){
								innerModel.bank = "";
							}else{
								innerModel.bank = val[1];
							}
						}else{
							value = value.replaceFirst(";", "");
							innerModel.bank = " ";
							innerModel.value = value;
						}
					}else{
						// Without a semicolon the bank marker is "k0".
						innerModel.value =  value;
						innerModel.bank = "k0";
					}
					innerModel.colorCon = jsonObjectInnerCon.optString("color", "");
					String id = jsonObjectInnerCon.optString("id", "");
					innerModel.id = id;
					// Alignment defaults to "2" here, while the other parsers default it to empty;
					// bold defaults to "0".
					innerModel.align = jsonObjectInnerCon.optString("align", "2");
					innerModel.bgColor = jsonObjectInnerCon.optString("bgColor", "");
					innerModel.bold = jsonObjectInnerCon.optString("bold", "0");
					// cellindex is read from the outer object, so every cell parsed in this call
					// gets the same value.
					innerModel.cellindex = jsonObjectCon.optString("cellindex", "");
					conModelc.conListCon.add(innerModel);
					// The row takes the id of its last cell with a non-empty id; a row with none
					// keeps id null.
					if (!"".equals(id))
						conModelc.id = id;
				}
				// Rows are appended to the caller's list in order; if a later row throws, the
				// earlier rows remain.
				linkConModel.add(conModelc);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//往表左侧列插入数据
	public static List<ZHTitleSonModel> insertLeft(String jsonData,boolean  flag,List<ZHTitleSonModel> list){
		try {
			JSONObject jsonobject= new JSONObject(jsonData);
			JSONArray jsonArr = null;
			// flag picks the array key: "item" when true, "itemlist" otherwise.
			if(!flag){
				jsonArr= jsonobject.getJSONArray("itemlist");
			}else{
				jsonArr= jsonobject.getJSONArray("item");
			}
			for (int j=0;j<jsonArr.length();j++) {
				ZHTitleSonModel model=new ZHTitleSonModel();
				JSONObject jsonObjectInnerCon = jsonArr.getJSONObject(j);
				model.value = jsonObjectInnerCon.optString("value", "");
				model.colorCon = jsonObjectInnerCon.optString("color", "");
				model.id = jsonObjectInnerCon.optString("id", "");
				model.align = jsonObjectInnerCon.optString("align", "");
				model.bold = jsonObjectInnerCon.optString("bold", "0");
				// Appends to the caller's own list, not to a copy.
				list.add(model);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// The result becomes null even though cells parsed before the error are already in the
			// caller's list.
			list=null;
		}
		
	 return list;
	}
	/**
	 * Reads cells like insertLeft but into a fresh list, with no value/bank split.
	 */
	public static List<ZHTitleSonModel> getUpdate(String jsonData,boolean flag){
		List<ZHTitleSonModel> list = null;
		try {
			JSONObject jsonobject= new JSONObject(jsonData);
			JSONArray jsonArr = null;
			if(!flag){
				jsonArr= jsonobject.getJSONArray("itemlist");
			}else{
				jsonArr= jsonobject.getJSONArray("item");
			}
			list = new ArrayList<ZHTitleSonModel>();
			for (int j = 0; j < jsonArr.length(); j++) {
				ZHTitleSonModel model = new ZHTitleSonModel();
				JSONObject jsonObjectInnerCon = jsonArr.getJSONObject(j);
				model.value = jsonObjectInnerCon.optString("value", "");
				model.colorCon = jsonObjectInnerCon.optString("color", "");
				model.id = jsonObjectInnerCon.optString("id", "");
				model.align = jsonObjectInnerCon.optString("align", "");
				model.bold = jsonObjectInnerCon.optString("bold", "0");
				list.add(model);// 把model插入list
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list=null;
		}
	 return list;	
	}
	/**
	 * Like getUpdate, but it also keeps the opid and splits each value into value and bank, and it
	 * reads the background color and a per-cell cellindex.
	 */
	public static UpdateModel getUpdateModel(String jsonData,boolean flag){
		UpdateModel updateModel = null;
		try {
			JSONObject jsonobject= new JSONObject(jsonData);
			String appId =jsonobject.optString("opid", "");
			updateModel=new UpdateModel();
			updateModel.appId = appId;
			JSONArray jsonArr=null;
			if(!flag){
				jsonArr= jsonobject.getJSONArray("itemlist");
			}else{
				jsonArr= jsonobject.getJSONArray("item");
			}
			updateModel.list=new ArrayList<ZHTitleSonModel>();
			for (int j = 0; j < jsonArr.length(); j++) {
				ZHTitleSonModel model = new ZHTitleSonModel();
				JSONObject jsonObjectInnerCon = jsonArr.getJSONObject(j);
				String value = jsonObjectInnerCon.optString("value", "");
				if(value.contains(";")){
					String[] val= value.split(";");
					// A value of semicolons only splits into nothing and shows empty.
					model.value = val.length > 0 ? val[0] : "";
					// Only an exact two-part value keeps its bank; "a;b;c" keeps value "a" and
					// drops the rest, and bank becomes a space.
					if(val.length == 2){
						model.bank = val[1];
					}else{
						model.bank = " ";
					}	
				}else{
					model.value = value;
					model.bank = "k0";
				}
				model.colorCon = jsonObjectInnerCon.optString("color", "");
				model.id = jsonObjectInnerCon.optString("id", "");
				model.bgColor = jsonObjectInnerCon.optString("bgColor", "");
				model.align = jsonObjectInnerCon.optString("align", "");
				model.bold = jsonObjectInnerCon.optString("bold", "0");
				// Read per cell here; a missing key gives an empty string.
				model.cellindex=jsonObjectInnerCon.optString("cellindex");
				updateModel.list.add(model);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Discards the partial model, so callers get null on any structural error.
			updateModel=null;
		}
	 return updateModel;	
	}

}
