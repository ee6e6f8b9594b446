package org.sytavik.wbpalmstar.plugin.uexkline.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.plugin.uexkline.MaLineController;
import org.sytavik.wbpalmstar.plugin.uexkline.bean.OHLCEntity;

/**
 * The plain candle chart (type 0): MaLineView's candles, volume bars, price labels and long-press
 * crosshair, without average lines and title rows. It is as big as its layout makes it.
 */
public class KChartsView extends MaLineView {

    public KChartsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No average lines and no title rows: with both title lists empty, the controller (never
        // inflated) is asked to fill no row.
        headTitles = new ArrayList<String>();
        topTitles = new ArrayList<String>();
        setController(new MaLineController(context));
        setHasVolume(1);
        setValue(0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setViewWidth(w);
        setViewHeight(h);
    }

    /**
     * optionType is the option insertData was given; the candle chart is drawn the same for
     * every option.
     */
    public void setOHLCData(List<OHLCEntity> ohlcData, String optionType) {
        setOHLCData(ohlcData);
    }

    /**
     * How many candles one screen shows.
     */
    public void setmShowDataNum(int showDataNum) {
        mShowDataNum = showDataNum;
        // setCurrentData reads the first entry, so it waits for data.
        if (getOHLCData().size() > 0) {
            setCurrentData();
        }
        postInvalidate();
    }

    public void setIncreasing(int increasing) {
        this.increasing = increasing;
    }
}
