/*
 * Builds Navigation items from a JSON array text, one per element, in array order.
 */
package org.sytavik.wbpalmstar.plugin.uextitlemenuview.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sytavik.wbpalmstar.plugin.uextitlemenuview.model.Navigation;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the menu items: a JSON array of {"title": ..., "width": ...}; a missing width is 0.
 */
public class JsonParser {

    public static List<Navigation> parserNavigations(String json, float scale) {
        List<Navigation> list = new ArrayList<Navigation>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // A missing title becomes an empty string and a missing width becomes 0.
                list.add(new Navigation(item.optString("title"), (float) item.optDouble("width", 0)));
            }
        } catch (JSONException e) {
            LogUtil.e("JsonParser", e.toString());
        }
        return list;
    }
}
