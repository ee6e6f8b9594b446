/*
 * Bridges web-page calls to a native grouped-list view. create parses JSON through a
 * GroupListActivity controller and adds the resulting view to the current window at the parsed
 * position and size, update and updateColumns pass row and column changes on to the controller,
 * and close removes the view. The shown view is kept in a static map under a single fixed key, so
 * at most one list is tracked at a time across instances, and create replaces any earlier one.
 * Taps and open-group queries come back through the ViewControllerLister methods and become
 * JavaScript callback calls with escaped string arguments.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupList;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import org.sytavik.wbpalmstar.engine.EBrowserView;
import org.sytavik.wbpalmstar.engine.universalex.EUExBase;
import org.sytavik.wbpalmstar.plugin.uexGroupList.util.LogUtil;

public class EUExuexGroupList extends EUExBase implements GroupListActivity.ViewControllerLister{
    private static final String CB_TITLECLICK = "uexGroupList.cbTitleClick";
    private static final String CB_CONTENTCLICK = "uexGroupList.cbContentClick";
    private static final String CB_GETOPENGROUP = "uexGroupList.cbGetOpenGroup";
    private final String TAG = "EUExuexGroupList";
    private GroupListActivity mViewController;
    /**
     * Static, so every plugin instance shares it; the appId key is the only key used with it.
     */
    private static Map<String, ViewGroup> viewMap;
    private static String appId = "APPID";

    public EUExuexGroupList(Context context, EBrowserView inParent) {
        super(context, inParent);
        mContext = context;
        if(mViewController ==null){
            // The controller needs the Activity context for its UI-thread work and the browser
            // view for its scale; registering this object routes list taps back here.
            mViewController = new GroupListActivity(mContext,inParent);
            mViewController.setControllerLister(this);
        }
        if (viewMap == null) {
            viewMap = new HashMap<String, ViewGroup>();
        }
    }

    public void create(String[] parm) {
        // An empty argument array is ignored; parm[0] is the layout and data JSON.
        if(parm.length<1)
            return;
        LogUtil.e("groupListData",parm[0]);
        final String json = parm[0];
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                synchronized (viewMap) {
                    try {
                        Log.i(TAG,TAG+ viewMap+ "!viewMap.containsKey(appId)"+ !viewMap.containsKey(appId));

                        if (viewMap!=null) {

                            // This already runs on the UI thread, so Activity.runOnUiThread runs
                            // close at once and the previous view is removed before the new one is
                            // added.
                            close(new String[]{});
                            Log.i(TAG,TAG+"添加view");
                            // init must come first: it fills the controller's x, y, width and
                            // height, which the layout params below read.
                            ViewGroup v = mViewController.init(json);
                            viewMap.put(appId, v);
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mViewController.width, mViewController.height);
                            lp.leftMargin = mViewController.x;
                            lp.topMargin = mViewController.y;
                            //通过addViewToCurrentWindow方法添加视图
                            addViewToCurrentWindow(v, lp);
                        }
                    }catch (Exception e){
                        Log.e("TAG",e.toString());
                    }

                }
            }
        });

    }
    /**
     * Runs on the UI thread; the controller keeps the matching group's first row and replaces the
     * rest with the parsed rows.
     */
    public void update(final String[] parm) {
        if(parm.length<1)
            return;
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mViewController!=null){
                    mViewController.upDate(parm[0]);
                }
            }
        });

    }
    /**
     * A missing or empty argument is ignored. upDateColumnNew posts its own work to the UI thread.
     */
    public void updateColumns(final String[] parm) {
        if (parm.length < 1 || TextUtils.isEmpty(parm[0])) {
            return;
        }
        if (mViewController!=null) {
            mViewController.upDateColumnNew(parm[0]);
        }
    }

    /**
     * Nothing is returned; the comma-joined ids of open groups come back through onGetOpenGroup
     * and then the cbGetOpenGroup JavaScript callback.
     */
    public void getOpenGroup(final String[] params) {
        if (mViewController!=null) {
            mViewController.getOpenGroup();
        }
    }

    public void close(String[] params) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                try{
                    Log.e("EUExuexGroupList","EUExuexGroupListclose=========0"+viewMap.containsKey(appId)+"===>"+viewMap);
                    // Does nothing when no list is shown; the entry leaves the map before the view
                    // leaves the window.
                    if(viewMap!=null&& viewMap.containsKey(appId)) {
                        ViewGroup view = viewMap.get(appId);
                        if(view!=null) {
                            Log.e("EUExuexGroupList","EUExuexGroupList====关闭插件");
                            viewMap.remove(appId);
                            removeViewFromCurrentWindow(view);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("TAG","=====>"+e.toString());
                }

            }
        });

    }

    @Override
    protected boolean clean() {
        return false;
    }

    private static String escapeJs(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '%'
                    || c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public void cbTitleClick(String id,int type,int state) {
        // The if guard skips the call when the page defines no such function; type and state are
        // ints and need no escaping, and the fourth argument is always empty.
        String jsCallback = "javascript:if(" + CB_TITLECLICK + "){" + CB_TITLECLICK + "('" + escapeJs(id) + "','" +type + "','" +state + "','');}";
        Log.e("1=====","=cbTitleClick执行回调=="+jsCallback);
        onCallback(jsCallback);
    }

    public void cbContentClick(String id,String rowid) {
        String jsCallback = "javascript:if(" + CB_CONTENTCLICK + "){" + CB_CONTENTCLICK + "('" + escapeJs(id) + "','" +escapeJs(rowid) + "');}";
        Log.e("2=====","=cbContentClick执行回调=="+jsCallback);
        onCallback(jsCallback);
    }
    public void cbGetOpenGroup(String id) {
        String jsCallback = "javascript:if(" + CB_GETOPENGROUP + "){" + CB_GETOPENGROUP + "('" + escapeJs(id) + "');}";
        Log.e("3=====","=cbGetOpenGroup执行回调=="+jsCallback);
        onCallback(jsCallback);
    }

    /**
     * @param type  1头部标题栏  2head 上下标
     */
    @Override
    public void onTitleClick(String id,int type,int state) {
        // Type 1 comes from the filter area and carries the group's current state; type 2 comes
        // from the expand indicator and carries the new state, 1 open or 0 closed.
        cbTitleClick(id,type,state);
    }

    /**
     *
     * @param rowid 列表行号
     */
    @Override
    public void onContentClick(String id,String rowid) {
        cbContentClick(id,rowid);
    }

    @Override
    public void onGetOpenGroup(String id) {
        cbGetOpenGroup(id);
    }
}
