/*
 * Shows and removes a single native title-menu strip over the current web page and reports its
 * events back to page JavaScript. `initTitleMenuView` parses the frame, font and colour arguments,
 * then on the UI thread first runs `close` and then has `LinearLayoutViewController` build the
 * view. The view is stored under the one `appId` key and added to the window. A tap in the
 * controller comes back through `onClickBack` and `cbClick` as a `uexTitleMenuView.cbClick` call.
 * `getSafeArea` reports notch insets through `uexTitleMenuView.cbGetSafeArea` in the same way.
 */
package org.sytavik.wbpalmstar.plugin.uextitlemenuview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import org.sytavik.wbpalmstar.base.util.ConfigXmlUtil;
import org.sytavik.wbpalmstar.engine.EBrowserView;
import org.sytavik.wbpalmstar.engine.universalex.EUExBase;
import org.sytavik.wbpalmstar.plugin.uextitlemenuview.utils.DensityUtil;
import org.sytavik.wbpalmstar.plugin.uextitlemenuview.utils.LogUtil;
import org.sytavik.wbpalmstar.plugin.uextitlemenuview.utils.NotchScreenUtil;

public class EUExTitleMenuView extends EUExBase implements LinearLayoutViewController.ViewControllerLister{
    private LinearLayoutViewController mViewController;
    private static final String TAG = "aaaaaaaaaaa";
    /**
     * The context, view map and browser view are static, so every instance shares them and the
     * most recently constructed instance decides which activity and browser view are used.
     */
    private static Context mContext;
    /**
     * Only `appId` is ever used as a key, so the map holds at most one menu view at a time.
     */
    private static Map<String, ViewGroup> viewMap; // 存放key-value
    private static String appId = "APPID";
    private static EBrowserView mEBrowserView;

    private static final String CB_CLICK = "uexTitleMenuView.cbClick"; // 菜单点击回调
    private static final String CB_SAFEAREA = "uexTitleMenuView.cbGetSafeArea"; // 刘海屏回调

    /**
     * Each construction paints the status bar black and gives this instance its own controller,
     * with this object registered as the tap listener. The shared map is created only once.
     */
    public EUExTitleMenuView(Context context, EBrowserView view) {
        super(context, view);
        this.mContext = context;
        this.mEBrowserView=view;
        ConfigXmlUtil.setStatusBarColorWithAddView((Activity)mContext, Color.rgb(0,0,0));
        if(mViewController==null){
            mViewController=new LinearLayoutViewController(mContext,view);
            mViewController.setControllerLister(this);
        }
        if (viewMap == null) {
            viewMap = new HashMap<String, ViewGroup>();
        }
    }

    /**
     * Expects at least 8 strings: x, y, width, height, item JSON, font size, selected colour and
     * unselected text colour. An optional ninth value of "1" turns on the scroll arrow. Fewer than
     * 8 strings only logs and returns.
     */
    public void initTitleMenuView(String[] parm) {
        Log.i("TAG", "initTitleMenuView()");
        if (parm.length < 8) {
            Log.i("TAG", "parm lenght error");
        } else {
            for (int i = 0; i < parm.length; i++) {
                LogUtil.e("parmsToString", parm[i]);
            }
            //webApp传递过来的初始化参数
            final int x = (int) Float.parseFloat(parm[0]);
            final int y = (int) Float.parseFloat(parm[1]);
            final int width = (int) Float.parseFloat(parm[2]);
            final int height= (int) Float.parseFloat(parm[3]);
            final String json = parm[4];
            // Taken as a decimal like the frame values; "14.5" sizes as 14.
            final int fontSize = (int) Float.parseFloat(parm[5]);
            final String color=parm[6];
            // A static global that the controller reads when colouring unselected items, so it
            // also affects any menu built afterwards.
            DensityUtil.DEFAULT_TEXT_COLOR = parm[7];
            boolean showArrowTemp = false;
            if (parm.length >= 9 && "1".equals(parm[8])) {
                showArrowTemp = true;
            }
            final boolean showArrow = showArrowTemp;
            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        Log.i("viewMap==", "initTitleMenuView======1");

                        // This block runs on the UI thread, and `Activity.runOnUiThread` runs its
                        // action at once when already on that thread. So `close` removes the
                        // previous view before the new one is put in the map.
                        synchronized (viewMap) {
                            if (viewMap != null) {
                                close(new String[0]);
                                Log.i("viewMap==", "添加view");
                                // The font size passed on is two less than the argument, so "14"
                                // gives 12. The controller scales width and height by the browser
                                // scale, but the layout params and margins below use the raw
                                // values.
                                ViewGroup v = mViewController.init(width, height, fontSize - 2,color, json, showArrow);
                                viewMap.put(appId, v);
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                                lp.leftMargin = x;
                                lp.topMargin = y;
                                addViewToCurrentWindow(v, lp);
                            }
                        }
                    }catch(Exception e){
                        Log.e("TAG",e.toString()+"=================>");
                    }

                }
            });
        }

    }

    /**
     * Posts the removal to the UI thread. If no view is stored under `appId`, nothing happens, and
     * exceptions are only logged.
     */
    public void close(String[] parm) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Log.i("TAG",
                            "close=========0" + viewMap.containsKey(appId)
                                    + "view" + String.valueOf(viewMap));
                    if (viewMap != null && viewMap.containsKey(appId)) {
                        Log.i("TAG", "close=========1");
                        ViewGroup view=viewMap.get(appId);
                        if(view!=null){
                            Log.i("TAG", "close=========2");
                            viewMap.remove(appId);
                            removeViewFromCurrentWindow(view);
                        }
                    }
                }catch (Exception e){
                    Log.e("TAG","close===========>"+e.toString());
                }
            }
        });
    }

    /**
     * Needs exactly three integer strings for red, green and blue. Any other count is ignored, and
     * a non-integer throws `NumberFormatException` from `parseInt`.
     */
    public void setStatusBarColor(String[] params) {
        if (params.length == 3) {
            int r = Integer.parseInt(params[0]);
            int g = Integer.parseInt(params[1]);
            int b = Integer.parseInt(params[2]);
            ConfigXmlUtil.setStatusBarColor((Activity) mContext, Color.rgb(r, g, b));
        }
    }

    /**
     * get safeArea
     */
    public void getSafeArea(String[] params) {
        int topSafeDistance = 0;
        int bottomSafeDistance = 0;

        // get safeArea
        int deviceBrand = NotchScreenUtil.getDeviceBrand();
        // Only brand code 1 is handled. Every other brand, and the bottom distance in all cases,
        // is reported as 0.
        switch (deviceBrand) {
            case 1:
                 {
                    if (NotchScreenUtil.hasNotchInScreenAtOppo(mContext)) {
                        int reviseSpace = NotchScreenUtil.getNotchSizeAtOppo();
                        // The notch size is converted into page units by dividing by the browser
                        // scale. For example, 80 with a scale of 2.0 gives 40.
                        topSafeDistance = Math.round(reviseSpace/mEBrowserView.getScaleWrap());
                    }
                        }
                break;

            default:

                break;
        }

        Log.i("safe area", topSafeDistance + "," + bottomSafeDistance);
        // The page callback is invoked only if the page has defined it, so a page without the
        // handler gets no error.
        String js = "javascript:" + "if(" + CB_SAFEAREA + "){"
                + CB_SAFEAREA + "('"+topSafeDistance+"', '"+bottomSafeDistance+"');}";
        onCallback(js);
    }

    /**
     * Every argument is escaped, so quotes or line breaks in a title cannot end the JavaScript
     * string literal early.
     */
    public void cbClick(String opId, String dataType, String data) {
        Log.d("TAG","data="+data);
        String js = "javascript:" +  "if(" + CB_CLICK + "){"
                + CB_CLICK + "('" + escapeJs(opId) + "', '" + escapeJs(dataType) + "', '" + escapeJs(data) + "');}";
        onCallback(js);
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // A null input is returned unchanged, and string concatenation then turns it into the text
        // 'null' inside the call. This is what `onClickBack` sends for `opId`.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    protected boolean clean() {
        // Returns false without releasing anything, so the shown view and the shared map stay as
        // they are.
        return false;
    }

    @Override
    public void onClickBack(int position, String title) {
        cbClick(null, "String", title);

    }
}
