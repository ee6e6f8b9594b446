package org.sytavik.wbpalmstar.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.robolectric.Robolectric;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * Does the engine's part for tests and the example: a host activity whose window container holds
 * the EBrowserView, plugins made with (activity, browserView), methods called with String[].
 */
public class EngineHost {
    public final Activity activity;
    public final RelativeLayout window;
    public final EBrowserView browser;

    public EngineHost() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        window = new RelativeLayout(activity);
        browser = new EBrowserView(activity);
        window.addView(browser, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(window);
    }

    @SuppressWarnings("unchecked")
    public <T> T create(String className) throws Exception {
        return (T) Class.forName(className).getConstructor(Context.class, EBrowserView.class).newInstance(activity, browser);
    }

    public void call(Object plugin, String method, String... args) throws Exception {
        try {
            plugin.getClass().getMethod(method, String[].class).invoke(plugin, (Object) args);
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
        idle();
    }

    /** Runs what is posted to the main looper, then measures and lays out the window. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background threads finish their work and the main looper run what they post. */
    public void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            idle();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        idle();
    }

    public List<String> scripts() {
        return browser.getScripts();
    }

    public String lastScript() {
        List<String> s = scripts();
        return s.isEmpty() ? null : s.get(s.size() - 1);
    }
}
