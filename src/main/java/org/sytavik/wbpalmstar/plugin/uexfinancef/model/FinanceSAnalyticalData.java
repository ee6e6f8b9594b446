/*
 * Copies a table cell's attributes between a JSON object and a ZHTitleSonModel in both directions.
 * getModel fills the model from JSON keys, falling back to defaults, and putModel writes a subset
 * of the fields back. Every cell parser in this package goes through getModel, so its defaults
 * decide what a missing key turns into everywhere.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancef.model;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class FinanceSAnalyticalData {

	/**
	 * Fills the model passed in and returns that same instance. Missing keys become defaults: ""
	 * for most strings, -1 for bgColor, 0 for style and bold, "0" for underline and hasIcon, and
	 * "a" for secondFount. The single-argument optString calls also give "". saveData is null when
	 * the key is absent or does not hold an object.
	 */
	public static ZHTitleSonModel getModel(ZHTitleSonModel model,
			JSONObject jsonObjectInnerCon) {
		model.value = jsonObjectInnerCon.optString("value", "");
		model.colorCon = jsonObjectInnerCon.optString("color", "");
		model.id = jsonObjectInnerCon.optString("id", "");
		model.smallID = jsonObjectInnerCon.optString("smallID", "");
		model.align = jsonObjectInnerCon.optString("align", "");
		model.bgColor = jsonObjectInnerCon.optInt("bgColor", -1);
		// The same "background" key is read into both backGroud and, further down, background, so
		// the two fields end up holding the same string.
		model.backGroud = jsonObjectInnerCon.optString("background", "");
		String borderBottom = jsonObjectInnerCon.optString("borderBottom", "");
		model.boderBottom = borderBottom;
		Log.v("borderBottom", borderBottom);

		model.btnEnable = jsonObjectInnerCon.optString("btnEnable");
		model.trueValue = jsonObjectInnerCon.optString("trueValue");
		model.style = jsonObjectInnerCon.optInt("style", 0);
		model.fontSize = jsonObjectInnerCon.optString("fontSize", "");
		model.firstTextFount = jsonObjectInnerCon
				.optString("firstTextFount", "");
		model.secondColor = jsonObjectInnerCon.optString("secondColor");
		model.secondFount = jsonObjectInnerCon.optString("secondFount", "a");
		model.topLineColor = jsonObjectInnerCon.optString("topLineColor", "");
		model.flash = jsonObjectInnerCon.optString("flash", "");
		model.background = jsonObjectInnerCon.optString("background");
		model.bold = jsonObjectInnerCon.optInt("bold", 0);
		model.saveData = jsonObjectInnerCon.optJSONObject("saveData");
		model.underline = jsonObjectInnerCon.optString("underline", "0");
		model.hasIcon = jsonObjectInnerCon.optString("hasIcon", "0");
		// 表格id
		model.ioiId = jsonObjectInnerCon.optString("ioiId", "");
		//是否换行
		model.breakMode = jsonObjectInnerCon.optString("breakMode", "");
		return model;
	}

	
	/**
	 * Writes into the caller's object and returns it. borderBottom, fontSize, breakMode and
	 * backGroud are read by getModel but are not written back here. A null saveData makes put
	 * remove the "saveData" key rather than store a value.
	 */
	public static JSONObject putModel(ZHTitleSonModel model, JSONObject json) {

		try {

			json.put("color", model.colorCon);
			json.put("value", model.value);
			json.put("trueValue", model.trueValue);
			json.put("style", model.style);
			json.put("bold", model.bold);
			json.put("background", model.background);
			json.put("saveData", model.saveData);
			json.put("align", model.align);
			json.put("id", model.id);
			json.put("bgColor", model.bgColor);
			json.put("btnEnable", model.btnEnable);
			json.put("smallID", model.smallID);
			json.put("firstTextFount", model.firstTextFount);
			json.put("secondColor", model.secondColor);
			json.put("secondFount", model.secondFount);
			json.put("topLineColor", model.topLineColor);
			json.put("flash", model.flash);
			json.put("underline",model.underline);
			json.put("hasIcon", model.hasIcon);
			//表格id
			json.put("ioiId", model.ioiId);

		} catch (JSONException e) {
			// The puts before the failing one stay in json, and that partly filled object is still
			// returned.
			e.printStackTrace();
		}

		return json;
	}
}
