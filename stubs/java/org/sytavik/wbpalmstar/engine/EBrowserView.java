/*
 * Stand-in for the engine's page view (not part of this project). It stands in the host
 * activity's window container; each script a plugin sends is printed and kept for a caller.
 */
package org.sytavik.wbpalmstar.engine;

import android.content.Context;
import android.view.View;

import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;

import java.util.ArrayList;
import java.util.List;

public class EBrowserView extends View {
    private final List<String> scripts = new ArrayList<String>();

    public EBrowserView(Context context) {
        super(context);
        EUExUtil.init(context.getApplicationContext());
    }

    /** The page scale: the display density. */
    public float getScaleWrap() {
        return getResources().getDisplayMetrics().density;
    }

    public void loadUrl(String script) {
        System.out.println(script);
        synchronized (scripts) {
            scripts.add(script);
        }
    }

    public List<String> getScripts() {
        synchronized (scripts) {
            return new ArrayList<String>(scripts);
        }
    }
}
