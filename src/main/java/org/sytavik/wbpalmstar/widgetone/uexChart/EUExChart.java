/*
 * Shows at most one ZHLineChartView over the web page. open parses its JSON on the calling thread.
 * Then, on the UI thread, it removes any chart already shown, builds a new one from the config,
 * kCount and data rows, and adds it at x,y. close removes the chart, and both methods touch
 * mChartView only on the UI thread.
 */
package org.sytavik.wbpalmstar.widgetone.uexChart;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

import org.sytavik.wbpalmstar.engine.DataHelper;
import org.sytavik.wbpalmstar.engine.EBrowserView;
import org.sytavik.wbpalmstar.engine.universalex.EUExBase;
import org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig.ZHChartConfig;
import org.sytavik.wbpalmstar.widgetone.uexChart.utils.ZHSizeUtil;
import org.sytavik.wbpalmstar.widgetone.uexChart.views.lineView.ZHLineChartView;

/**
 * The line chart plugin: open shows one chart over the page, close removes it.
 */
public class EUExChart extends EUExBase {
    private ZHLineChartView mChartView;

    public EUExChart(Context context, EBrowserView view) {
        super(context, view);
        // Static, so every ZHSizeUtil reader sees the page scale set by the most recently built
        // plugin.
        ZHSizeUtil.x5Scale = view.getScaleWrap();
    }

    /**
     * params[0]: {"x", "y", "width", "height" (page units), "kCount", "config" (a ZHChartConfig),
     * "data" (rows of field to value)}.
     */
    public void open(String[] params) {
        // Parsed before posting, so malformed JSON throws on the caller's thread and nothing
        // changes on screen.
        final JsonObject json = JsonParser.parseString(params[0]).getAsJsonObject();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                // Already on the UI thread, runOnUiThread runs close at once, so the old chart is
                // gone before the new one is made.
                close(new String[0]);
                int width = json.get("width").getAsInt();
                int height = json.get("height").getAsInt();
                ArrayList<ZHChartConfig> configs = new ArrayList<ZHChartConfig>();
                configs.add(DataHelper.gson.fromJson(json.get("config"), ZHChartConfig.class));
                // Page units times the browser scale: a width of 300 at scale 2.0 gives a 600 px
                // chart.
                LinearLayout.LayoutParams chartLp = new LinearLayout.LayoutParams((int) (width * ZHSizeUtil.x5Scale), (int) (height * ZHSizeUtil.x5Scale));
                mChartView = new ZHLineChartView(mContext, configs, chartLp);
                mChartView.kCount = json.get("kCount").getAsInt();
                // The TypeToken keeps the generic type, so each row becomes a field-to-value map.
                ArrayList<Map<String, String>> rows = DataHelper.gson.fromJson(json.get("data"), new TypeToken<ArrayList<Map<String, String>>>() {}.getType());
                mChartView.setDataSource(rows);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
                lp.leftMargin = json.get("x").getAsInt();
                lp.topMargin = json.get("y").getAsInt();
                addViewToCurrentWindow(mChartView, lp);
            }
        });
    }

    public void close(String[] params) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                // Closing when no chart is shown does nothing.
                if (mChartView != null) {
                    removeViewFromCurrentWindow(mChartView);
                    mChartView = null;
                }
            }
        });
    }

    @Override
    protected boolean clean() {
        return false;
    }
}
