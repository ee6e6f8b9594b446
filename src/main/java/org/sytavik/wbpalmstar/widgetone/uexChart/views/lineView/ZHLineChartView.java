/*
 * Builds a line chart from exactly one config. It creates a ZHLineBox the size of this view,
 * passes this view as the gesture listener, and inserts a centred watermark image at index 0 of
 * the box's content view so later children draw over it.
 */
package org.sytavik.wbpalmstar.widgetone.uexChart.views.lineView;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;
import org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig.ZHChartConfig;
import org.sytavik.wbpalmstar.widgetone.uexChart.views.baseViews.ZHBaseChartView;

public class ZHLineChartView extends ZHBaseChartView {
    public ZHLineChartView(Context context, ArrayList<ZHChartConfig> chartsConfig,LinearLayout.LayoutParams layoutParams) {
        super(context,chartsConfig,layoutParams);

        // With zero or several configs the constructor adds nothing beyond what the base class
        // sets up.
        if (chartsConfig.size() == 1){
            ZHChartConfig chartConfig = chartsConfig.get(0);

            LinearLayout.LayoutParams mainBoxLayoutP = new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height);
            mainBox = new ZHLineBox(getContext(),chartConfig,mainBoxLayoutP,this);
            this.addView(mainBox);
            ImageView logoImg = new ImageView(context);
            logoImg.setImageResource(EUExUtil.getResDrawableID("bottom_watermark_iv"));
            FrameLayout.LayoutParams imgLayoutP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            imgLayoutP.gravity = Gravity.CENTER;
            logoImg.setLayoutParams(imgLayoutP);
            mainBox.contentView.addView(logoImg,0);
        }
    }
}
