/*
 * Stand-in for the engine's window helper (not part of this project): colours the status bar.
 */
package org.sytavik.wbpalmstar.base.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ConfigXmlUtil {

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Adds a status-bar-high view of that colour at the top of the window. */
    public static void setStatusBarColorWithAddView(Activity activity, int color) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
        View bar = new View(activity);
        bar.setBackgroundColor(color);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
