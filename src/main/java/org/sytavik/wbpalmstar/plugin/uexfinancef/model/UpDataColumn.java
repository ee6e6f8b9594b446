/*
 * Keeps static row lists shared by every caller and parses update, insert and bulk payloads.
 * parseUpdateGridItem and parseInsertRow only return what they parse. parseComplexData writes into
 * listTypeOne, listTypeTwo and listTypeThree. clear resets those three lists and isFirst. Because
 * the state is static, it lasts until clear is called, and isFirst changes how type 3 rows are
 * placed on later calls.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancef.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpDataColumn {

    /**
     * 固定主键
     **/
    public static List<List<ZHTitleSonModel>> listTypeOne = new ArrayList<List<ZHTitleSonModel>>();
    /**
     * 浮动主键
     **/
    public static List<List<ZHTitleSonModel>> listTypeTwo = new ArrayList<List<ZHTitleSonModel>>();
    /**
     * 第三参照列_正常
     **/
    public static List<List<ZHTitleSonModel>> listTypeThree = new ArrayList<List<ZHTitleSonModel>>();

    /**
     * 第三参照列删除的时候恢复使用
     **/
    public static List<List<ZHTitleSonModel>> listDeleteTypeThree = new ArrayList<List<ZHTitleSonModel>>();

    /**
     * 用于恢复删除的
     **/
    public static boolean isDeleteTypeThree = false;

    /**
     * These keys are used both to read the payload JSON and as map keys in the results of
     * parseUpdateGridItem.
     */
    public static final String KEY_DATA = "data";
    public static final String ACTION = "action";
    public static final String KEY_ROW_ID = "rowId";
    public static final String KEY_COL_ID = "colId";
    //用来记录插入和删除   插入为true
    public static boolean isFirst = false;

    /**
     * Each array entry becomes one map. rowId and colId hold strings ("" when absent), and data
     * holds a cell parsed from the entry's "data" object. Example:
     * [{"rowId":"r1","colId":"c2","data":{"value":"5"}}] gives one map with rowId "r1", colId "c2"
     * and a cell whose value is "5". A missing "data" object throws and stops the loop, and the
     * maps parsed before it are returned.
     */
    public static List<Map<String, Object>> parseUpdateGridItem(String data) {
        List<Map<String, Object>> updateList = new ArrayList<Map<String, Object>>();
        try {
            JSONArray jsona = new JSONArray(data);
            int len = jsona.length();
            for (int i = 0; i < len; i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                JSONObject json = jsona.getJSONObject(i);
                map.put(KEY_ROW_ID, json.optString(KEY_ROW_ID));
                map.put(KEY_COL_ID, json.optString(KEY_COL_ID));
                ZHTitleSonModel model = new ZHTitleSonModel();
                JSONObject jsonObjectInnerCon = json
                        .getJSONObject("data");
                model = FinanceSAnalyticalData.getModel(model, jsonObjectInnerCon);
                map.put(KEY_DATA, model);
                updateList.add(map);
            }
        } catch (JSONException e) {
            Log.e("========", "更新    解析异常");
            e.printStackTrace();
        }


        return updateList;
    }

    /**
     * List<ZHTitleSonModel> conListCon
     * ;//长列表class--bean对象  click 点击操作也是同样的格式
     *
     * @param data
     * @return
     */
    public static List<ZHTitleSonModel> parseInsertRow(String data) {
        // The whole array is treated as one row of cells. On a JSONException the cells parsed
        // before the error are returned.
        List<ZHTitleSonModel> conListCon = new ArrayList<ZHTitleSonModel>();
        try {
            JSONArray jsona = new JSONArray(data);
            int len = jsona.length();
            for (int i = 0; i < len; i++) {
                ZHTitleSonModel model = new ZHTitleSonModel();
                JSONObject jsonObjectInnerCon = jsona
                        .getJSONObject(i);
                model = FinanceSAnalyticalData.getModel(model, jsonObjectInnerCon);
                conListCon.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return conListCon;
    }


    /**
     *
     * 如果是点击了删除不在跟新标记只起到一个删除作用
     *
     * @param data
     */
    public static void parseComplexData(String data) {
        List<ZHTitleSonModel> rowDataList;
        try {
            JSONArray outJsona = new JSONArray(data);
            int outLen = outJsona.length();
            for (int i = 0; i < outLen; i++) {
                JSONObject outJson=outJsona.getJSONObject(i);
                // A missing type gives 0, which matches no branch below, so each of its rows is
                // only logged as an error and dropped.
                int type=outJson.optInt("type");

                JSONArray jsona = outJson.getJSONArray("data");
                // Type 1 and type 2 lists are replaced whenever an entry of that type arrives. The
                // type 3 list is never cleared here, so it keeps growing across calls until
                // clear().
                if(type==1){
                    listTypeOne.clear();
                }else if(type==2){
                    listTypeTwo.clear();
                }
                int cenLen = jsona.length();
                for (int j = 0; j < cenLen; j++) {
                    rowDataList = new ArrayList<ZHTitleSonModel>();
                    JSONArray jsonArray = jsona.getJSONArray(j);
                    int len = jsonArray.length();
                    for (int k = 0; k < len; k++) {
                        ZHTitleSonModel innerModel = new ZHTitleSonModel();
                        JSONObject jsonObjectInnerCon = jsonArray.getJSONObject(k);
                        innerModel = FinanceSAnalyticalData.getModel(innerModel, jsonObjectInnerCon);
                        rowDataList.add(innerModel);
                    }
                    if(type==1){
                        listTypeOne.add(rowDataList);
                        for(int index=0;index<listTypeOne.size();index++){
                            ZHTitleSonModel model=listTypeOne.get(index).get(0);
                            Log.v("datdat",model.toString()+"listTypeOne===");
                        }
                    }else if(type==2){
                        listTypeTwo.add(rowDataList);
                        for(int index=0;index<listTypeTwo.size();index++){
                            ZHTitleSonModel model=listTypeTwo.get(index).get(0);
                            Log.v("datdat",model.toString()+"listTypeTwo===");
                        }
                    }else if(type==3){
                        // isFirst is false only on the first call after startup or clear(), and
                        // then type 3 rows are appended in order. On later calls each row is
                        // inserted at index 0. For example, a batch R1, R2 ends up as R2, R1 in
                        // front of the existing rows.
                        if(!isFirst) {
                            listTypeThree.add(rowDataList);
                            for(int index=0;index<listTypeThree.size();index++){
                                ZHTitleSonModel model=listTypeThree.get(index).get(0);
                                Log.v("datdat",model.toString()+"listTypeThere===没点击删除的时候");
                            }
                        }else{
                            listTypeThree.add(0,rowDataList);
                            for(int index=0;index<listTypeThree.size();index++){
                                ZHTitleSonModel model=listTypeThree.get(index).get(0);
                                Log.v("datdat",model.toString()+"listTypeThere===点击删除的时候");
                            }
                        }

                    }else{
                        Log.e("========","==类型出现错误===");
                    }

                }
            }
        } catch (JSONException e) {
            Log.e("====", "===插入更新时数据出现异常====="+e.toString());
            e.printStackTrace();
        }
        // This is set even when parsing failed, so every later call puts type 3 rows at the front.
        isFirst = true;
    }

    /**
     * Leaves listDeleteTypeThree and isDeleteTypeThree as they are.
     */
    public static void clear() {
        // Resetting isFirst makes the next parseComplexData call append type 3 rows in order
        // again.
        listTypeOne.clear();
        listTypeTwo.clear();
        listTypeThree.clear();
        isFirst = false;
    }

}
