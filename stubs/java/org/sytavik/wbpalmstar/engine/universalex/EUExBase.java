/*
 * Stand-in for the hybrid-app engine's plugin base class (the engine is not part of this project
 * and no registry serves it). Written from what the plugins call: it hands scripts to the
 * EBrowserView and lays plugin views over the page in the host activity's window container.
 */
package org.sytavik.wbpalmstar.engine.universalex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.sytavik.wbpalmstar.engine.EBrowserView;

public abstract class EUExBase {
    protected Context mContext;
    protected EBrowserView mBrwView;

    public EUExBase(Context context, EBrowserView view) {
        mContext = context;
        mBrwView = view;
    }

    protected abstract boolean clean();

    /** Runs the script in the page: the stand-in hands it to the browser view. */
    public void onCallback(String js) {
        mBrwView.loadUrl(js);
    }

    public void jsCallback(String name, int opCode, int dataType, int data) {
        onCallback("javascript:if(" + name + "){" + name + "('" + opCode + "','" + dataType + "','" + data + "');}");
    }

    /** Frame size and margins come in page units; the window works in pixels. */
    public void addViewToCurrentWindow(View view, RelativeLayout.LayoutParams params) {
        float scale = mBrwView.getScaleWrap();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(scaled(params.width, scale), scaled(params.height, scale));
        lp.leftMargin = scaled(params.leftMargin, scale);
        lp.topMargin = scaled(params.topMargin, scale);
        lp.rightMargin = scaled(params.rightMargin, scale);
        lp.bottomMargin = scaled(params.bottomMargin, scale);
        ((ViewGroup) mBrwView.getParent()).addView(view, lp);
    }

    public void removeViewFromCurrentWindow(View view) {
        ((ViewGroup) mBrwView.getParent()).removeView(view);
    }

    private static int scaled(int value, float scale) {
        return value > 0 ? Math.round(value * scale) : value;
    }
}
