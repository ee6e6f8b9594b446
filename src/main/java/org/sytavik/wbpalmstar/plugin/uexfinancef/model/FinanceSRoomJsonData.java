/*
 * Turns the table's JSON strings into models. analyzeJson reads the header layout and its column
 * list. zhTableJsonAnData reads rows of cells into a shared ZhConModel, placing them before or
 * after the rows already there. getUpdate parses a flat array of cells. Row and update cells go
 * through FinanceSAnalyticalData.getModel, while header columns are read here with their own keys.
 * A JSONException is logged and swallowed; after it, analyzeJson returns what it built so far and
 * getUpdate returns null.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancef.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FinanceSRoomJsonData {

    /**
     * "position" and "collist" are required, because getJSONObject and getJSONArray throw when a
     * key is absent. If position is missing, x, y, width and height stay 0 and collist stays
     * empty.
     */
    public static ZhTitleJsonModel analyzeJson(String zhJsonData, float scale) {
        Log.i("TAG", "iloData=" + zhJsonData);
        ZhTitleJsonModel mode = new ZhTitleJsonModel();
        mode.collist = new ArrayList<ZHTitleSonModel>();
        try {
            JSONObject jsonObject = new JSONObject(zhJsonData);
            // 解析竖向x,y,width,height，竖向赋值
            JSONObject zhJson = jsonObject.getJSONObject("position");
            mode.x = zhJson.optInt("x");
            mode.y = zhJson.optInt("y");
            mode.width = zhJson.optInt("width");
            mode.height = zhJson.optInt("height");

            // 竖向的主键
            mode.fixed = jsonObject.optInt("fixed");
			// Only the two heights are multiplied by scale, and the position values are not.
			// Example: contentHeight 40 with scale 1.5 gives 60.0.
			mode.contentHeight=(float)jsonObject.optDouble("contentHeight",0)*scale;
			mode.isListener= jsonObject.optInt("isListener",0);
			mode.titleHeight=(float)jsonObject.optDouble("titleHeight",0)*scale;
            mode.singleline=jsonObject.optString("singleline","");
            mode.fontSize = jsonObject.optInt("fontSize",0);
            mode.color = jsonObject.optString("color","");
			JSONArray jsonArryData = jsonObject.getJSONArray("collist");
            // Each column is read with header keys such as name and width. "align" goes into
            // alignTitle, not align. Defaults here are "0" for btnEnable, "-1" for existImage and
            // -1 for start and end.
            for (int index = 0; index < jsonArryData.length(); index++) {
				ZHTitleSonModel zhModel = new ZHTitleSonModel();
				JSONObject zhJsonObject = jsonArryData.getJSONObject(index);

				// 静态数据
                zhModel.richText = zhJsonObject.optString("richText","");
				zhModel.name = zhJsonObject.optString("name", "");

				zhModel.color = zhJsonObject.optString("color", "");

				zhModel.width = zhJsonObject.optString("width", "");

				zhModel.alignTitle = zhJsonObject.optString("align", "");

				zhModel.btnEnable = zhJsonObject.optString("btnEnable", "0");

				zhModel.id = zhJsonObject.optString("id");
				zhModel.breakMode = zhJsonObject.optString("breakMode", "");
				
				
				zhModel.bgColor = zhJsonObject.optInt("bgColor",-1);

                zhModel.start = zhJsonObject.optInt("start",-1);
				zhModel.end = zhJsonObject.optInt("end",-1);
				zhModel.fontSize = zhJsonObject.optString("fontSize","");

				// 是否有图片
				zhModel.existImage = zhJsonObject.optString("existImage", "-1");

				mode.collist.add(zhModel);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mode;
	}

    /**
     * itemlist must be an array of arrays, and each inner array is one row of cells. appid "0"
     * puts the new rows in front of the existing ones and "1" puts them after. Any other appid
     * parses the rows but adds none of them, although hasId is still updated.
     */
    public static void zhTableJsonAnData(String appid, String jsonConData,
                                               ZhConModel conModel) {
        // Rows are gathered here first, so a JSONException partway through leaves conModel.linkCon
        // unchanged. Ids already recorded in hasId stay there.
        LinkedList<ZhTitleJsonModel> linkConModel = new LinkedList<ZhTitleJsonModel>();
        linkConModel.clear();
        Log.e("TAG", linkConModel.size() + "====>");
        try {
            JSONObject jsonObjectOutCon = new JSONObject(jsonConData);
            JSONArray jsonArrOutCon = jsonObjectOutCon.getJSONArray("itemlist");
            for (int i = 0; i < jsonArrOutCon.length(); i++) {
                ZhTitleJsonModel conModelc = new ZhTitleJsonModel();
                JSONArray jsonArrInnerCon = jsonArrOutCon.optJSONArray(i);
                conModelc.conListCon = new ArrayList<ZHTitleSonModel>();


                for (int j = 0; j < jsonArrInnerCon.length(); j++) {

                    ZHTitleSonModel innerModel = new ZHTitleSonModel();
                    JSONObject jsonObjectInnerCon = jsonArrInnerCon
                            .getJSONObject(j);
                    innerModel = FinanceSAnalyticalData.getModel(innerModel, jsonObjectInnerCon);
                    conModelc.conListCon.add(innerModel);
                    // A row takes its id from its cells. When several cells carry an id, the last
                    // one wins. hasId stores the id as both key and value, so it works as a set of
                    // ids seen.
                    if (!"".equals(innerModel.id)) {
                        conModel.hasId.put(innerModel.id, innerModel.id);
                        conModelc.id = innerModel.id;
                    }

                }
                linkConModel.add(conModelc);
            }
            if ("0".equals(appid)) {
                // Walking backwards with addFirst keeps the parsed order. With parsed rows A, B
                // and an existing row X, addFirst(B) and then addFirst(A) give A, B, X.
                for (int i = linkConModel.size() - 1; i >= 0; i--) {
                    conModel.linkCon.addFirst(linkConModel.get(i));
                }

            } else if ("1".equals(appid)) {
                for (int i = 0; i < linkConModel.size(); i++) {
                    conModel.linkCon.addLast(linkConModel.get(i));
                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }


    }

    /**
     * Unlike the other parsers, this one returns null on any JSONException instead of a partial
     * list, so callers must check for null.
     */
    public static List<ZHTitleSonModel> getUpdate(String jsonData) {
        List<ZHTitleSonModel> list;
        try {

            JSONArray jsonArr = new JSONArray(jsonData);
            list = new ArrayList<ZHTitleSonModel>();
            for (int j = 0; j < jsonArr.length(); j++) {

                ZHTitleSonModel model = new ZHTitleSonModel();
                JSONObject jsonObjectInnerCon = jsonArr
                        .getJSONObject(j);
                model = FinanceSAnalyticalData.getModel(model, jsonObjectInnerCon);
                list.add(model);

            }

        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }


}
