/*
 * Connects string-array calls from a browser view to one FinanceSExView table. create stores the
 * title data and builds the table, the insert and update methods feed it data, and close tears it
 * down. Every view change is posted to the UI thread, so the context must be an Activity. The
 * built view is kept in a static map shared by all instances under the fixed key held in APPID.
 * While that key is present, a repeated create adds nothing until clearView removes the entry.
 * Exceptions raised inside the posted tasks are printed and swallowed.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancefex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import org.sytavik.wbpalmstar.engine.EBrowserView;
import org.sytavik.wbpalmstar.engine.universalex.EUExBase;

public class EUEuexFinanceSEx extends EUExBase{
    /**
     * Static so that it is shared by every instance; the first constructor call creates it.
     */
    private static Map<String,ViewGroup> viewMap;
    /**
     * Each insert call overwrites it with params[0]; it is never used as the viewMap key.
     */
    private String appId="1";
    private final String TAG = "EUEuexFinanceSEx";
    /**
     * Fixed key under which the single table view is stored in viewMap.
     */
    private static String APPID="APPID";
    private Context mContext;

    FinanceSExView zhFinanceSExView = null;
    private String insert;
    private String tableTitleData;

    public EUEuexFinanceSEx(Context context, EBrowserView view) {
        super(context, view);
        mContext = context;
        if (zhFinanceSExView == null) {
            zhFinanceSExView = new FinanceSExView(mContext, view);
        }
        if (viewMap == null) {
            viewMap = new HashMap<>();
        }
    }

    /**
     * Needs at least one parameter, the title data, and ignores any others. The catch covers only
     * this thread, because the view is built later on the UI thread.
     */
    public void create(String[] params){
        if(params.length < 1){
            Log.e(TAG, "params length error");
            return;
        }else{
            try {
                Log.i(TAG, "open");
                this.tableTitleData = params[0];
                openViewZH();
            }catch (ActivityNotFoundException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * params[0] is the app id and params[1] the row data, and fewer than two parameters does
     * nothing. The fields change only when the UI task runs.
     */
    public void insertLeftColumnData(final String[] params) {
        Log.i(TAG, "insertLeftColumnData" + params.length);
        if (params.length >= 2) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        appId = params[0];
                        insert = params[1];
                        if (zhFinanceSExView != null) {
                            zhFinanceSExView.insertLeftColumnData(appId, insert);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Holds the view that clearView last found in the map.
     */
    ViewGroup view=null;

    /**
     * 填充数据
     * @param params
     */
    public void insertData(final String[] params) {
        Log.i(TAG, "insertData" + params.length);
        // Same contract as insertLeftColumnData, but the data goes to insertView.
        if (params.length >= 2) {
            Log.i(TAG, "insertData" + params[1]);
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        appId = params[0];
                        insert = params[1];
                        if (zhFinanceSExView != null) {
                            zhFinanceSExView.insertView(appId, insert);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Checks no length, so an empty array throws inside the UI task, where the exception is caught
     * and printed.
     */
    public void updateData(final String[] params) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (zhFinanceSExView != null) {
                        zhFinanceSExView.update(params[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Acts only when called with no parameters; any argument makes it do nothing.
     */
    public void close(String[] param) {
        if(param.length == 0){
            Log.i(TAG, "close=");
            clearView();
        }
    }

    public void closeContent(String[] param) {
        if(param.length == 0){
            Log.i(TAG, "closeContent=");
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        if (zhFinanceSExView != null) {
                            zhFinanceSExView.closeContent();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Clears the table's models, adapters and row count and calls removeCallback before removing
     * the view, so a later openViewZH starts from an empty state.
     */
    public void clearView() {
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try{
                    Log.e("EUEuexFinanceSEx", "===============>clearView");
                    Log.e(TAG, "close--index" + APPID + "viewMap.containsKey(index)" + viewMap.containsKey(APPID));
                    if (!TextUtils.isEmpty(APPID) && viewMap.containsKey(APPID)) {
                        Log.i(TAG, "close()==index: " + APPID);
                        view = viewMap.get(APPID);
                        if (view != null) {
                            Log.e(TAG, "EUEuexFinanceSEx====关闭插件");
                            clearData();
                            zhFinanceSExView.mLeftadapter = null;
                            zhFinanceSExView.mRightListAdapter = null;
                            zhFinanceSExView.row=0;
                            zhFinanceSExView.removeCallback();

                            // Removing the key lets the next openViewZH pass its containsKey
                            // check.
                            viewMap.remove(APPID);
                        removeViewFromCurrentWindow(view);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds and adds the view only when the APPID key is absent.
     */
    public void openViewZH() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    try{
                        Log.e(TAG, "openView---index: " + APPID + "viewMap.containsKey(index)" + viewMap.containsKey(APPID));
                        if ( APPID != null &&  !viewMap.containsKey(APPID)) {
                            clearData();

                            Log.e("TAG", "初始化标题");
                        ViewGroup v =  zhFinanceSExView.init(tableTitleData);
                        viewMap.put(APPID, v);

                        // Size and margins are read from zhFinanceSExView after init has returned.
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(zhFinanceSExView.width,zhFinanceSExView.height);
                        lp.leftMargin = zhFinanceSExView.x;
                        lp.topMargin  = zhFinanceSExView.y;

                        addViewToCurrentWindow(v, lp);
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

        });
    }
    /**
     * Empties the model lists and the insert model, then drops both references. A null model is
     * skipped, so calling this twice in a row does no harm.
     */
    public void clearData(){
        if(zhFinanceSExView.model != null){
            zhFinanceSExView.model.titleList.clear();
            zhFinanceSExView.model.tableName.clear();
            zhFinanceSExView.model.createAppIdList.clear();
            zhFinanceSExView.model = null;
        }
        if(zhFinanceSExView.insertContModel != null){
            zhFinanceSExView.insertContModel.clear();
            zhFinanceSExView.insertContModel = null;
        }
    }


    /**
     * Returns false and releases neither the table view nor the map entry.
     */
    @Override
    protected boolean clean() {
        return false;
    }
}
