package org.sytavik.wbpalmstar.plugin.uexkline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;
import org.sytavik.wbpalmstar.plugin.uexkline.bean.ExoprtKimage;
import org.sytavik.wbpalmstar.plugin.uexkline.bean.OHLCEntity;
import org.sytavik.wbpalmstar.plugin.uexkline.util.Utils;
import org.sytavik.wbpalmstar.plugin.uexkline.view.MaLineView;

// Holds the view fields, inflates the chart layout, and sets up the chart for on-screen
// display or for exporting an image.
public class MaLineController {

	public interface MaViewControllerLister {
		void onExoprtKLImage(String path, int result);
	}

	private ViewGroup view = null;
	private LayoutInflater mInflater;
	MaLineView maLineChart;
	public Context mContext;
	public Bitmap mBackgroundBitmap;
	public String path = "";
	public String name = "";
	public String filePath = "";
	private float fileWidth;
	private float fileHeight;
	private TextView close_ban;
	private FrameLayout flView;
	private TextView mCentralView;
	private TextView mCloseTextView;
	private TextView mDateTextView;
	private TextView mHighTextView;
	private TextView mLowTextView;
	private TextView mMa10TextView;
	private TextView mMa20TextView;
	private TextView mMa5TextView;
	private MaViewControllerLister mMaViewControllerLister;
	private TextView mOpenTextView;
	private TextView mTvMa10TextView;
	private TextView mTvMa20TextView;
	private TextView mTvMa5TextView;
	private TextView mTvcentralTextView;
	private TextView max_height;
	private TextView min_low;
	private TextView open_ban;
	private TextView plugin_1;
	private TextView plugin_2;
	private TextView plugin_3;
	private TextView plugin_4;
	public MaLineController(Context context) {
		mContext = context;
		if (mInflater == null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	private Canvas canvas;
	public boolean initView() {
		view = (ViewGroup) mInflater.inflate(EUExUtil.getResLayoutID("plugin_uexmaline_fragment"), null);
		if(view != null){
			maLineChart = (MaLineView) view.findViewById(EUExUtil.getResIdID("plugin_maline"));
		mDateTextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_date")); 
		mOpenTextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_open"));
		mCloseTextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_close"));
		mHighTextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_high"));
		mLowTextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_low"));

		mMa5TextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_ma5"));
		mMa10TextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_ma10"));
		mMa20TextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_ma20"));
		mCentralView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_central"));

		mTvMa5TextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_ma5_title"));
		mTvMa10TextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_ma10_title"));
		mTvMa20TextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_ma20_title"));
		mTvcentralTextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_central_title"));

		flView = (FrameLayout) view.findViewById(EUExUtil.getResIdID("fl_view"));
		open_ban = (TextView) view.findViewById(EUExUtil.getResIdID("open_ban"));
		close_ban = (TextView) view.findViewById(EUExUtil.getResIdID("close_ban"));
		max_height = (TextView) view.findViewById(EUExUtil.getResIdID("max_height"));
		min_low = (TextView) view.findViewById(EUExUtil.getResIdID("min_low"));
		plugin_1 = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_1"));
		plugin_2 = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_2"));
		plugin_3 = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_3"));
		plugin_4 = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_4"));
			return true;
		}
		return false;
	}

	public ViewGroup init(float w, float h, List<String> headMaxMins,List<String> topTitles, int hasVolume,int value) {
		if(initView()){
			LinearLayout.LayoutParams lv = (LinearLayout.LayoutParams)flView.getLayoutParams();
			lv.width = (int) w;
			lv.height = (int) (h-Utils.dip2px(mContext, 30f));
			flView.setLayoutParams(lv);
			setTitle(headMaxMins, topTitles);
			maLineChart.getBitmap(this);
			maLineChart.getIsCentral(false);
				maLineChart.setViewWidth(w);
			maLineChart.setViewHeight(h-Utils.dip2px(mContext, 30f));
			maLineChart.setTopTitleHeight(Utils.dip2px(mContext, 0f));
			maLineChart.setHasVolume(hasVolume);
			maLineChart.setValue(value);
			maLineChart.setTitleDataSize(Utils.dip2px(mContext, 11f));
			maLineChart.setTextSize(Utils.dip2px(mContext, 11f));
			maLineChart.setTopTitle(false);
			maLineChart.setHeadTitles(headMaxMins);
			maLineChart.setTopTitles(topTitles);
		}
		return view;
	}
	
	public void initNew(ExoprtKimage model,String path,int hasVolume,int value) {
		if(initView()){
			this.path = path;
			this.name = model.imageName;
			fileWidth = model.width;
			fileHeight = model.height;
			
			LinearLayout.LayoutParams lv = (LinearLayout.LayoutParams)flView.getLayoutParams();
			lv.width = (int) model.width;
			lv.height = (int) model.height;
			flView.setLayoutParams(lv);
			
			filePath = path+name;
			Utils.delete(new File(path));
		if (mBackgroundBitmap == null) {
				mBackgroundBitmap = Bitmap.createBitmap((int) fileWidth, (int) fileHeight,Bitmap.Config.RGB_565);
				canvas = new Canvas(mBackgroundBitmap);
		}
			
			maLineChart.getBitmap(this);
			maLineChart.getIsCentral(false);
			maLineChart.setViewWidth(fileWidth);
			maLineChart.setViewHeight(fileHeight);
			maLineChart.setHasVolume(hasVolume);
			maLineChart.setTopTitleHeight(Utils.dip2px(mContext, 20f));
			maLineChart.setValue(value);
			maLineChart.setTitleDataSize(Utils.dip2px(mContext, 11f));
			maLineChart.setTextSize(Utils.dip2px(mContext, 11f));
			maLineChart.setTopTitle(true);
			maLineChart.setHeadTitles(model.headTitles);
			maLineChart.setOHLCData(model.data);
			maLineChart.setMaViewControllerLister(mMaViewControllerLister);
			maLineChart.draw(canvas);
		}
	}

	@SuppressLint("NewApi")
	public void initOHLCNew(List<OHLCEntity> list) {
		maLineChart.setOHLCData(list);
		maLineChart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//禁用硬件加速
	}
}
