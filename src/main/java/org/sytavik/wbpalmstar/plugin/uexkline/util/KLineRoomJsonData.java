/*
 * Converts JSON strings into chart models: candle lists, export models and time-share lists. Each
 * parser maps every JSON object field by field, falling back to "" for strings, 0.0 for candle
 * volume and 2 for dps, and returns null for empty input. Time-share entries go through
 * DateUtil.isBetween, so only those whose "HH:mm" date lies in the given window are kept.
 * upDateTime merges later time-share updates into a list built earlier, folding a repeat of the
 * newest timestamp into the last entry.
 */
package org.sytavik.wbpalmstar.plugin.uexkline.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sytavik.wbpalmstar.plugin.uexkline.bean.ExoprtKimage;
import org.sytavik.wbpalmstar.plugin.uexkline.bean.OHLCEntity;
import org.sytavik.wbpalmstar.plugin.uexkline.bean.TimesEntity;

public class KLineRoomJsonData {
    /**
     * Entries come out in reverse JSON order, so the last array element is first in the list.
     * Malformed JSON gives null rather than a partial list.
     */
    public static List<OHLCEntity> parserNavigations(String str) {
        List<OHLCEntity> lstClassify = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            // The input must be a bare JSON array of candle objects. An element that is not an
            // object throws, and the whole result becomes null.
            JSONArray array = new JSONArray(str);

            lstClassify = new ArrayList<OHLCEntity>();
            for (int i = 0; i < array.length(); i++) {
                OHLCEntity entity = new OHLCEntity();
                JSONObject jsonObject = array.getJSONObject(i);
                entity.setDate(jsonObject.optString("date", ""));
                entity.setOpen(jsonObject.optString("open", ""));
                entity.setClose(jsonObject.optString("close", ""));
                entity.setHigh(jsonObject.optString("high", ""));
                entity.setLow(jsonObject.optString("low", ""));
                entity.setVolume(jsonObject.optDouble("volume", 0.00));
                entity.setMA5(jsonObject.optString("MA5", ""));
                entity.setMA10(jsonObject.optString("MA10", ""));
                entity.setMA20(jsonObject.optString("MA20", ""));
                entity.setCentral(jsonObject.optString("central", ""));
                entity.setDps(jsonObject.optInt("dps",2));
                lstClassify.add(entity);
            }
            Collections.reverse(lstClassify);
        } catch (JSONException e) {
            e.printStackTrace();
            lstClassify = null;
        }

        return lstClassify;
    }
    /**
     * Width and height are the JSON integers times scale, so width 300 at scale 2.5 gives 750.0;
     * both are 0 when absent. A JSONException keeps the fields read so far and still returns the
     * model, not null.
     */
    public static ExoprtKimage getModel(String str,float scale) {
        ExoprtKimage exoprtKimage = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        exoprtKimage = new ExoprtKimage();
        exoprtKimage.clear();
        try {
            JSONObject object = new JSONObject(str);
            exoprtKimage.width = object.optInt("width")*scale;
            exoprtKimage.height = object.optInt("height")*scale;
            exoprtKimage.path = object.optString("path");
            exoprtKimage.imageName = object.optString("imageName");
            exoprtKimage.hasVolume = object.optInt("hasVolume");
            // Titles come from headTitles when present, otherwise from topTitles. If neither
            // exists, getJSONArray throws and the model keeps no titles and no data.
            if (object.has("headTitles")) {
                JSONArray headTitles = object.getJSONArray("headTitles");
                for (int i = 0; i < headTitles.length(); i++) {
                    String title = headTitles.getString(i);
                    exoprtKimage.headTitles.add(title);
                }
            } else {
                JSONArray topTitles = object.getJSONArray("topTitles");
                for (int i = 0; i < topTitles.length(); i++) {
                    String title = topTitles.getString(i);
                    exoprtKimage.headTitles.add(title);
                }
            }
            // data is required. Without it the model comes back with size, path and titles but no
            // candles.
            JSONArray array = object.getJSONArray("data");

            for (int i = 0; i < array.length(); i++) {
                OHLCEntity entity = new OHLCEntity();
                JSONObject jsonObject = array.getJSONObject(i);
                entity.setDate(jsonObject.optString("date", ""));
                entity.setOpen(jsonObject.optString("open", ""));
                entity.setClose(jsonObject.optString("close", ""));
                entity.setHigh(jsonObject.optString("high", ""));
                entity.setLow(jsonObject.optString("low", ""));
                entity.setVolume(jsonObject.optDouble("volume", 0.00));
                entity.setMA5(jsonObject.optString("MA5", ""));
                entity.setMA10(jsonObject.optString("MA10", ""));
                entity.setMA20(jsonObject.optString("MA20", ""));
                entity.setCentral(jsonObject.optString("central", ""));
                entity.setDps(jsonObject.optInt("dps",2));
                exoprtKimage.data.add(entity);
            }
            // Reversed as in parserNavigations, so data holds the candles in reverse JSON order.
            Collections.reverse(exoprtKimage.data);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("TAG", e.toString());
        }
        return exoprtKimage;
    }

    /**
     * Keeps only entries whose date passes isBetween(date, begin, end), in JSON order. An entry
     * with a missing or unparsable date is dropped, since isBetween then returns false. Malformed
     * JSON discards what was collected and returns null.
     */
    public static List<TimesEntity> parserTimeNavigations(String str,String begin,String end) {
        List<TimesEntity> lst = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(str);
            lst = new ArrayList<TimesEntity>();
            for (int i = 0; i < array.length(); i++) {
                TimesEntity entity = new TimesEntity();
                JSONObject jsonObject = array.getJSONObject(i);
                if(DateUtil.isBetween( jsonObject.optString("date", ""),begin,end)){
                    entity.setDate(jsonObject.optString("date", ""));
                    entity.setBid(jsonObject.optString("bid", ""));
                    entity.setAsk(jsonObject.optString("ask", ""));
                    entity.setLtst(jsonObject.optString("ltst", ""));
                    entity.setVolume(jsonObject.optString("volume", ""));
                    entity.setMax(jsonObject.optString("max", ""));
                    entity.setMin(jsonObject.optString("min", ""));
                    entity.setDps(jsonObject.optInt("dps",2));
                    entity.setBp(jsonObject.optString("bp",""));
                    lst.add(entity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("TAG", e.toString());
            lst = null;
        }
        return lst;
    }
    /**
     * Reads timeFlag before data because its first and last labels bound the time window. Both
     * timeFlag and headTitles are required here, with no topTitles fallback.
     */
    public static ExoprtKimage getModelNew(String str,float scale) {
        ExoprtKimage exoprtKimage = null;

        if (TextUtils.isEmpty(str)) {
            return null;
        }
        exoprtKimage = new ExoprtKimage();
        exoprtKimage.clear();
        try {
            JSONObject object = new JSONObject(str);
            exoprtKimage.width = object.optInt("width")*scale;
            exoprtKimage.height = object.optInt("height")*scale;
            exoprtKimage.path = object.optString("path");
            exoprtKimage.imageName = object.optString("imageName");
            exoprtKimage.hasVolume = object.optInt("hasVolume");

            JSONArray timeFlag = object.getJSONArray("timeFlag");
            for (int i = 0; i < timeFlag.length(); i++) {
                String flag = timeFlag.getString(i);
                exoprtKimage.timeFlag.add(flag);
            }
            JSONArray headTitles = object.getJSONArray("headTitles");
            for (int i = 0; i < headTitles.length(); i++) {
                String title = headTitles.getString(i);
                exoprtKimage.headTitles.add(title);
            }
            JSONArray array = object.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                TimesEntity entity = new TimesEntity();
                JSONObject jsonObject = array.getJSONObject(i);
                // Only the two ends of timeFlag matter. With ["09:30","11:30","13:00","15:00"],
                // every entry from 09:30 to 15:00 is kept, including 12:00. An empty timeFlag
                // makes get(0) throw IndexOutOfBoundsException, which the JSONException handler
                // does not catch.
                if(DateUtil.isBetween( jsonObject.optString("date", ""),
                        exoprtKimage.timeFlag.get(0),
                        exoprtKimage.timeFlag.get(exoprtKimage.timeFlag.size()-1))){
                    entity.setDate(jsonObject.optString("date", ""));
                    entity.setBid(jsonObject.optString("bid", ""));
                    entity.setAsk(jsonObject.optString("ask", ""));
                    entity.setLtst(jsonObject.optString("ltst", ""));
                    entity.setVolume(jsonObject.optString("volume", ""));
                    entity.setMax(jsonObject.optString("max", ""));
                    entity.setMin(jsonObject.optString("min", ""));
                    entity.setDps(jsonObject.optInt("dps",2));
                    exoprtKimage.timeList.add(entity);
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
            Log.e("TAG", e.toString());
        }
        return exoprtKimage;
    }

    /**
     * Merges the data array of an update into lst in place and returns that same list; lst must
     * not be null. Entries outside [begin, end] are skipped. On a JSONException the return value
     * is null, but entries already merged stay in the caller's list.
     */
    public static List<TimesEntity> upDateTime(String str,List<TimesEntity> lst,String begin,String end) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(str);
            // The update is an object whose data array holds the new ticks, unlike
            // parserTimeNavigations, which takes a bare array.
            JSONArray array = object.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                TimesEntity entity = new TimesEntity();
                JSONObject jsonObject = array.getJSONObject(i);
                if(DateUtil.isBetween( jsonObject.optString("date", ""),begin,end)){
                    entity.setDate(jsonObject.optString("date", ""));
                    entity.setBid(jsonObject.optString("bid", ""));
                    entity.setAsk(jsonObject.optString("ask", ""));
                    entity.setLtst(jsonObject.optString("ltst", ""));
                    entity.setVolume(jsonObject.optString("volume", ""));
                    entity.setMax(jsonObject.optString("max", ""));
                    entity.setMin(jsonObject.optString("min", ""));
                    entity.setDps(jsonObject.optInt("dps",2));
                    entity.setBp(jsonObject.optString("bp",""));

                    // same timestamp as the last entry: merge into it, otherwise append
                    if (lst.size()==0){
                        lst.add(entity);
                    }else {
                        int tSize=lst.size()-1;
                        if (tSize>=0){
                            // Only the last element is compared, so a date equal to an earlier
                            // entry but not the last one is appended as a new entry.
                            if(lst.get(tSize).getDate().equals(jsonObject.optString("date", ""))){
                                lst.get(tSize).setDate(jsonObject.optString("date", ""));
                                // bid, ask, ltst, volume and bp are overwritten only when the
                                // update carries a non-empty value, so a tick with only ltst keeps
                                // the older bid. For example, a last entry "10:05" with ltst
                                // "3.21" and an update {date "10:05", ltst "3.25"} changes only
                                // ltst among these fields.
                                if(!TextUtils.isEmpty(jsonObject.optString("bid", ""))){
                                    lst.get(tSize).setBid(jsonObject.optString("bid", ""));
                                }
                                if(!TextUtils.isEmpty(jsonObject.optString("ask", ""))){
                                    lst.get(tSize).setAsk(jsonObject.optString("ask", ""));
                                }
                                if(!TextUtils.isEmpty(jsonObject.optString("ltst", ""))){
                                    lst.get(tSize).setLtst(jsonObject.optString("ltst", ""));
                                }
                                if(!TextUtils.isEmpty(jsonObject.optString("volume", ""))  ){
                                    lst.get(tSize).setVolume(jsonObject.optString("volume", ""));
                                }
                                if(!TextUtils.isEmpty(jsonObject.optString("bp", ""))){
                                    lst.get(tSize).setBp(jsonObject.optString("bp", ""));
                                }
                                // max, min and dps are always overwritten, so an update without
                                // max or min sets them to "", and one without dps resets it to 2.
                                lst.get(tSize).setMax(jsonObject.optString("max", ""));
                                lst.get(tSize).setMin(jsonObject.optString("min", ""));
                                lst.get(tSize).setDps(jsonObject.optInt("dps", 2));
                            }else{
                                // A new timestamp appends the fresh entity, which carries "" for
                                // any field the update left out.
                                lst.add(entity);
                            }
                        }
                    }


                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("TAG", e.toString());
            lst = null;
        }
        return lst;
    }

}
