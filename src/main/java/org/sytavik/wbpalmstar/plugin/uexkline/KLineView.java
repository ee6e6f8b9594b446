/*
 * Inflates the plugin layout, finds its candlestick chart view and feeds it OHLC data with text
 * sizes converted from dp. init must run before initOHLCNew, because the chart field stays null
 * until then.
 */
package org.sytavik.wbpalmstar.plugin.uexkline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;
import org.sytavik.wbpalmstar.plugin.uexkline.bean.OHLCEntity;
import org.sytavik.wbpalmstar.plugin.uexkline.view.KChartsView;

public class KLineView {

	KChartsView candlestickchart;
	private ViewGroup view = null;
	private Context mContext;
	private LayoutInflater mInflater;
	public KLineView(Context context)
	{
		mContext = context;
		if (mInflater == null)
		{
			mInflater = LayoutInflater.from(context);
		}
	}
	public ViewGroup init()
	{
		view = (ViewGroup) mInflater.inflate(EUExUtil.getResLayoutID("plugin_uexkline_fragment"), null);

		if (view != null) {
			candlestickchart = (KChartsView) view.findViewById(EUExUtil.getResIdID("candlestickchart"));
		}
		return view;
	}


	public void initOHLCNew(List<OHLCEntity> dataCloseNew,String optionType)
	{
		candlestickchart.setTitleDataSize(dip2px(mContext, 11));
		candlestickchart.setTextSize(dip2px(mContext, 11));
		candlestickchart.setOHLCData(dataCloseNew,optionType);
		// Fewer than 50 entries shows 17 at a time with a step of 1, otherwise 50 with a step of
		// 3; for example, 30 entries gives 17.
		if (dataCloseNew.size() < 50) {
			candlestickchart.setmShowDataNum(17);
			candlestickchart.setIncreasing(1);
		} else {
			candlestickchart.setmShowDataNum(50);
			candlestickchart.setIncreasing(3);
		}
	}
	/**
	 * 根据手机分辨率从dp转成px
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel, so 11dp at density 3.0 gives 33.5, which
		// truncates to 33.
		return (int) (dpValue * scale + 0.5f);
	}
}
