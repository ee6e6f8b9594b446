/*
 * Draws the background grid of an intraday time-share chart: dashed horizontal lines, vertical
 * time gridlines with their labels, and a border frame. It can add a lower volume band and a row
 * of underlined header titles. Callers set the view size, text sizes, volume flag, time labels and
 * head titles before the view draws. Each onDraw first derives the layout fields (spacing, upper
 * chart bottom, lower chart top and pixels per time unit) from VIEWHEIGHT and VIEWWIDTH, then
 * calls the draw helpers, which all read those fields. The computed layout stays in public fields
 * and getters, so other code can line up with it after a draw.
 */
package org.sytavik.wbpalmstar.plugin.uexkline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.plugin.uexkline.util.DateUtil;

public class TimesGridChart extends View{
	
	public final static String DATE_COLOR = "#505050";
	/**
	 * Header text size; drawTopTitle also uses it as the gap before each title and as the baseline
	 * height.
	 */
	public int TITLE_DATA_SIZE;
	private static final String DEFAULT_AXIS_COLOR 			= "#2a2c33";
	private static final String DEFAULT_LONGI_LATITUDE_COLOR = "#2a2c33";
	public final static int DEFAULT_UPER_LATITUDE_NUM = 5;
	public final static int DEFAULT_LOWER_LATITUDE_NUM = 1;
	/**
	 * Mutable despite its name; set through setTextSize, it drives the label font size, the
	 * reserved bottom margin and the label-row space in the spacing formula.
	 */
	public int DEFAULT_AXIS_TITLE_SIZE;
	/**
	 * Dashes of 10 px on and 10 px off with phase 1, used for the horizontal gridlines.
	 */
	private static final PathEffect DEFAULT_DASH_EFFECT = new DashPathEffect(new float[]{10,10,10,10}, 1);
	public static final int DEFAULT_BORDER_COLOR = 0xffffffff;
	
	/*margins*/
	public int LEFT=8;
	public int RIGHT=8;
	/**
	 * Recomputed by onDraw on every pass: 0 with volume, text size plus 50 without.
	 */
	public int BOTTOM = 0;
	/*top title*/
	public float topTitleHeight;
	public String mAxisColor;
	public String mLongiLatitudeColor;
	public PathEffect mDashEffect;
	public int mBorderColor;
	public float mUperChartHeight;		   //上图总高度 
	public float mLowerChartHeight;		   //下图总高度
	public String[] mLowerChartTabTitles;

	public float longitudeSpacing;			//经度线间距
	public float latitudeSpacing;			//纬度线间距
	/**
	 * Set through setTopTitle; when false, onDraw forces topTitleHeight to 5 and skips the header.
	 */
	public boolean savePicture;
	/**
	 * Only the value 1 selects the two-band layout; any other value draws a single chart.
	 */
	public int HASVOLUME = 0;
	/**
	 * Layout uses these fields instead of the measured view size, so they must be set before the
	 * first draw.
	 */
	public float VIEWHEIGHT;
	public float VIEWWIDTH;
	public float dataSpacing=0;
    
    public float UPER_CHART_BOTTOM = 0;
    public float LOWER_CHART_TOP = 0;
	/**
	 * Starts empty from init, but onDraw reads its first and last element, so setTimeFlag needs at
	 * least one label before the first draw.
	 */
	public List<String> mTimeFlag;
	/**
	 * Null until setHeadTitles is called, and drawTopTitle iterates it whenever savePicture is
	 * true.
	 */
	public List<String> headTitles;


	
	/**
	 * Underline colours for header titles at index 1, 2 and 0 respectively.
	 */
	public static String TOP_LINE = "#ff0000";
	public static String MIDDLE_LINE = "#ecb40b";
	public static String BOTTOM_LINE = "#187ea0";

	
	public TimesGridChart(Context context) {
		super(context);
		init();
	}

	public TimesGridChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TimesGridChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public void setViewWidth(float width){
		VIEWWIDTH = width;
	}
	public float getViewWidth() {
		 return VIEWWIDTH; 
	}	
	public void setViewHeight(float height){
		VIEWHEIGHT = height;
	}
	
	public float getViewHeight() {
		return VIEWHEIGHT;
	}
	public void setHasVolume(int hasvolume){
		HASVOLUME = hasvolume;
	}

	public void setTopTitle(boolean flag){
		savePicture = flag;
	}
	public void setTopTitleHeight(float height){
		topTitleHeight = height;
	}
	public void setTitleDataSize(int size){
		TITLE_DATA_SIZE = size;
	}

	public void setTextSize(int size){
		DEFAULT_AXIS_TITLE_SIZE = size;
	}
	public int getTextSize() {
		return DEFAULT_AXIS_TITLE_SIZE;
	}
	
	/**
	 * Shared by all three constructors so every instance starts with the same colours, dash effect
	 * and an empty time list.
	 */
	private void init() {
		mAxisColor 			= DEFAULT_AXIS_COLOR;
		mLongiLatitudeColor	= DEFAULT_LONGI_LATITUDE_COLOR;
		mDashEffect 		= DEFAULT_DASH_EFFECT;
		mBorderColor 		= DEFAULT_BORDER_COLOR;
		dataSpacing=0;
		mTimeFlag = new ArrayList<String>();
		
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);	
		if(savePicture == false) {
			topTitleHeight = 5;
		}
		if(HASVOLUME == 1){
			BOTTOM = 0;
			// Eight spacing units: six for the upper chart, two for the volume band, with two text
			// heights left for labels. Example: height 401, text 20, top 5 gives 355/8 = 44.375,
			// upper bottom 272.25, lower top 311.25, lower height 87.75.
			latitudeSpacing = (VIEWHEIGHT -1 - DEFAULT_AXIS_TITLE_SIZE * 2 - topTitleHeight) / 8;
			Log.v("VIEWHEIGHT==", VIEWHEIGHT + "");
			mUperChartHeight = latitudeSpacing * 4;
			Log.v("mUperChartHeight", mUperChartHeight + "");
			LOWER_CHART_TOP = VIEWHEIGHT - 1 - latitudeSpacing * 2;
			UPER_CHART_BOTTOM = topTitleHeight + 1 + latitudeSpacing * 6;
			mLowerChartHeight = VIEWHEIGHT - 2 - LOWER_CHART_TOP;
		}else{
			// Six spacings fill the space between the top title and BOTTOM. Example: height 401,
			// text 20, top 5 gives BOTTOM 70 and spacing 325/6, so UPER_CHART_BOTTOM = 331 = 401 -
			// 70.
			BOTTOM = DEFAULT_AXIS_TITLE_SIZE + 50;
			latitudeSpacing = (VIEWHEIGHT -1 - BOTTOM - topTitleHeight) / 6;
			mUperChartHeight  = latitudeSpacing * 4;
			UPER_CHART_BOTTOM = topTitleHeight + 1 + latitudeSpacing * 6;
		}

		// Pixels per unit of the span DateUtil.minTimeNew reports between the first and last
		// label. Example: width 500 minus 16 px of margins over a span of 242 gives 2.
		dataSpacing = (VIEWWIDTH - LEFT - RIGHT)
				/ DateUtil.minTimeNew(mTimeFlag.get(0), mTimeFlag.get(mTimeFlag.size() - 1));
		Log.v("两点之间的间距", dataSpacing+"");
		// Runs after the layout block because it reads dataSpacing and UPER_CHART_BOTTOM from this
		// pass.
		drawLongitudes(canvas, VIEWHEIGHT);
		drawLatitudes(canvas, VIEWHEIGHT, VIEWWIDTH, latitudeSpacing);
		drawRegions(canvas, VIEWHEIGHT, VIEWWIDTH);
		// Drawn last so the header sits above the grid.
		if(savePicture == true){
			drawTopTitle(canvas);
		}
	}
	//绘制最上部的标题
	private void drawTopTitle(Canvas canvas) {
		// Titles run left to right; title i starts at TITLE_DATA_SIZE*(i+1) plus the widths of the
		// earlier titles. Each gets a 3 px underline, 3 px below its baseline, as wide as its
		// text.
		Paint textPaint = new Paint();
		textPaint.setTextSize(TITLE_DATA_SIZE);
		textPaint.setColor(0xffffffff);
		Paint MALinePaint = new Paint();
		MALinePaint.setStrokeWidth(3);
		// Only indices 0 to 2 have a branch, so any further titles are ignored.
		for(int i = 0;i<headTitles.size();i++){
			if(i == 0){
				MALinePaint.setColor(Color.parseColor(BOTTOM_LINE));
				canvas.drawText(headTitles.get(i), TITLE_DATA_SIZE  * (i + 1), TITLE_DATA_SIZE  + 5, textPaint);
				canvas.drawLine(TITLE_DATA_SIZE  * (i + 1), TITLE_DATA_SIZE  + 8, TITLE_DATA_SIZE  * (i + 1)
						+ textPaint.measureText(headTitles.get(i)), TITLE_DATA_SIZE  + 8, MALinePaint);
			}else if(i == 1){
				MALinePaint.setColor(Color.parseColor(TOP_LINE));
				canvas.drawText(headTitles.get(i), TITLE_DATA_SIZE  * (i + 1) + textPaint.measureText(headTitles.get(i - 1)), 
						TITLE_DATA_SIZE  + 5, textPaint);
				canvas.drawLine(TITLE_DATA_SIZE  * (i + 1) + textPaint.measureText(headTitles.get(i - 1)), TITLE_DATA_SIZE  + 8, TITLE_DATA_SIZE  * (i + 1)
						+ textPaint.measureText(headTitles.get(i - 1)) + textPaint.measureText(headTitles.get(i)), TITLE_DATA_SIZE + 8, MALinePaint);
			}else if(i == 2){
				MALinePaint.setColor(Color.parseColor(MIDDLE_LINE));
				canvas.drawText(headTitles.get(i), TITLE_DATA_SIZE  * (i + 1) + textPaint.measureText(headTitles.get(i - 2))
						+ textPaint.measureText(headTitles.get(i - 1)), TITLE_DATA_SIZE + 5, textPaint);
				canvas.drawLine(TITLE_DATA_SIZE  * (i + 1) + textPaint.measureText(headTitles.get(i - 2))
						+ textPaint.measureText(headTitles.get(i - 1)),  TITLE_DATA_SIZE  + 8, TITLE_DATA_SIZE  * (i + 1)
						+ textPaint.measureText(headTitles.get(i - 2)) + textPaint.measureText(headTitles.get(i - 1)) + textPaint.measureText(headTitles.get(i)), TITLE_DATA_SIZE + 8, MALinePaint);
			}
		}
	}
	
	//绘制Y方向的纬线
	private void drawLatitudes(Canvas canvas, float viewHeight, float viewWidth, float latitudeSpacing) {
		Paint paint = new Paint();
		paint.setPathEffect(mDashEffect);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(1);
		// Five dashed lines at 1 to 5 spacings below the top border; the third, in the middle, is
		// half-transparent white.
		for(int i = 1; i <= DEFAULT_UPER_LATITUDE_NUM; i++){
			//中间的纬线用半透明白色
			if(i == 3){
				paint.setColor(0xffffffff);
				paint.setAlpha(127);
			}else{
				paint.setColor(Color.parseColor(mLongiLatitudeColor));
				paint.setAlpha(255);
			}
			canvas.drawLine(LEFT, i * latitudeSpacing + (topTitleHeight + 1), viewWidth - RIGHT,
					i * latitudeSpacing + (topTitleHeight + 1), paint);
		}
		if(HASVOLUME == 1){
			// With a count of 1 this draws one line, one spacing above the bottom border, which is
			// the middle of the two-spacing volume band. It keeps the paint state left by the last
			// loop pass above.
			for(int i = 1; i <= DEFAULT_LOWER_LATITUDE_NUM; i++){
				canvas.drawLine(LEFT, viewHeight - 1 - latitudeSpacing, viewWidth - RIGHT,
						viewHeight - 1 - latitudeSpacing, paint);
			}
		}
	}
	
	//绘制X,Y轴
	private void drawRegions(Canvas canvas, float viewHeight, float viewWidth) {
		// Solid, partly transparent axis paint, without the dash effect.
		Paint paint = new Paint();
		paint.setColor(Color.parseColor(mAxisColor));
		paint.setAlpha(150);
		
		//绘制上侧横轴
		canvas.drawLine(LEFT, 1 + topTitleHeight , viewWidth - RIGHT, 1 + topTitleHeight, paint);
		
		if(HASVOLUME == 1){
			// With volume, each side is drawn in two segments, leaving the label gap between
			// UPER_CHART_BOTTOM and LOWER_CHART_TOP open.
			canvas.drawLine(LEFT, 1 + topTitleHeight, LEFT , UPER_CHART_BOTTOM, paint );
			canvas.drawLine(LEFT, LOWER_CHART_TOP, LEFT, viewHeight - 1 - BOTTOM, paint);
			canvas.drawLine(viewWidth - RIGHT, 1 + topTitleHeight, viewWidth - RIGHT, UPER_CHART_BOTTOM, paint);
			canvas.drawLine(viewWidth - RIGHT, LOWER_CHART_TOP, viewWidth - RIGHT, viewHeight - 1 - BOTTOM, paint);
		
			//绘制中轴
			canvas.drawLine(LEFT, UPER_CHART_BOTTOM, viewWidth - RIGHT, UPER_CHART_BOTTOM, paint);
			//绘制交易量横轴
			canvas.drawLine(LEFT, LOWER_CHART_TOP, viewWidth - RIGHT, LOWER_CHART_TOP, paint);
			//绘制最下方横轴
			canvas.drawLine(LEFT, viewHeight - 1 - BOTTOM, viewWidth - RIGHT , viewHeight - 1 - BOTTOM, paint);
		}else{
			// Without volume, the sides run down to viewHeight - BOTTOM, which equals
			// UPER_CHART_BOTTOM as computed in onDraw.
			canvas.drawLine(LEFT,1 + topTitleHeight ,  LEFT, viewHeight - BOTTOM, paint);
			canvas.drawLine(viewWidth - RIGHT, 1 + topTitleHeight, viewWidth - RIGHT, viewHeight - BOTTOM, paint);
			canvas.drawLine(LEFT, viewHeight - 1 - BOTTOM, viewWidth - RIGHT, viewHeight - 1 - BOTTOM, paint);
		}
	}
	
	//绘制X方向的经线
	private void drawLongitudes(Canvas canvas, float viewHeight) {
		Paint longitudesPaint = new Paint();
		
		// No path effect, so vertical gridlines are solid while the horizontal ones are dashed.
		longitudesPaint.setColor(Color.parseColor(getLongiLatitudeColor()));

		Paint textPaint = new Paint();
		textPaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
		textPaint.setColor(Color.parseColor(DATE_COLOR));
		for(int t = 0;t<mTimeFlag.size();t++){
			// x is LEFT plus the DateUtil.minTime offset of label t within the first-to-last span,
			// scaled by dataSpacing.
			float timeX = LEFT + DateUtil.minTime(mTimeFlag.get(t), mTimeFlag.get(0), 
					mTimeFlag.get(mTimeFlag.size() - 1)) * dataSpacing;
			// Inner labels get gridlines and a text shifted left by 1.5 text sizes. The last label
			// is shifted 2.8 sizes to stay inside the right edge, and the first starts at LEFT.
			// With one label, t is both first and last, so the second branch draws it.
			if(t != 0 && t!= (mTimeFlag.size() - 1)){
				canvas.drawLine(timeX, 2 + topTitleHeight, timeX, UPER_CHART_BOTTOM, longitudesPaint);
				if(HASVOLUME == 1){
					canvas.drawLine(timeX, LOWER_CHART_TOP, timeX , viewHeight - BOTTOM, longitudesPaint);
				}
				canvas.drawText(mTimeFlag.get(t), (float) (timeX - 1.5 * DEFAULT_AXIS_TITLE_SIZE), UPER_CHART_BOTTOM + DEFAULT_AXIS_TITLE_SIZE + 12, textPaint);
			}else if(t == (mTimeFlag.size() - 1)) {
				canvas.drawText(mTimeFlag.get(t), (float) (timeX - 1 * DEFAULT_AXIS_TITLE_SIZE*2.8), UPER_CHART_BOTTOM + DEFAULT_AXIS_TITLE_SIZE + 12, textPaint);
			}else if(t == 0) {
				canvas.drawText(mTimeFlag.get(t), timeX, UPER_CHART_BOTTOM + DEFAULT_AXIS_TITLE_SIZE + 12, textPaint);
			}

		}
	}
	
	//设定日期数据(X轴)
	public void setTimeFlag(List<String> timeFlag){
		// Null or empty input is ignored and the previous list is kept.
		if(timeFlag != null && timeFlag.size() > 0){
		    this.mTimeFlag=timeFlag;
		}
		
	}
	//设置头标题数据
	public void setHeadTitles(List<String> head) {
		// Null or empty input is ignored and the previous titles are kept.
		if(head != null && head.size() > 0){
		   this.headTitles = head;
		}
	}
	
	public String getAxisColor() {
		return mAxisColor;
	}

	public void setAxisColor(String axisColor) {
		this.mAxisColor = axisColor;
	}

	public String getLongiLatitudeColor() {
		return mLongiLatitudeColor;
	}

	public void setLongiLatitudeColor(String longiLatitudeColor) {
		this.mLongiLatitudeColor = longiLatitudeColor;
	}

	public PathEffect getDashEffect() {
		return mDashEffect;
	}

	public void setDashEffect(PathEffect dashEffect) {
		this.mDashEffect = dashEffect;
	}

	public int getBorderColor() {
		return mBorderColor;
	}

	public void setBorderColor(int borderColor) {
		this.mBorderColor = borderColor;
	}
	/**
	 * onDraw overwrites the upper chart height on every pass, so a set value only lasts until the
	 * next draw.
	 */
	public float getUperChartHeight() {
		return mUperChartHeight;
	}
	public void setUperChartHeight(float uperChartHeight) {
		this.mUperChartHeight = uperChartHeight;
	}
	/**
	 * Recomputed only in volume mode; otherwise it keeps its last value.
	 */
	public float getLowerChartHeight() {
		return mLowerChartHeight;
	}
	public void setLowerChartHeight(float lowerChartHeight) {
		this.mLowerChartHeight = lowerChartHeight;
	}
	
	public String[] getLowerChartTabTitles() {
		return mLowerChartTabTitles;
	}

	public void setLowerChartTabTitles(String[] lowerChartTabTitles) {
		this.mLowerChartTabTitles = lowerChartTabTitles;
	}
	public float getLongitudeSpacing() {
		return longitudeSpacing;
	}

	public void setLongitudeSpacing(float longitudeSpacing) {
		this.longitudeSpacing = longitudeSpacing;
	}
	
	public float getLatitudeSpacing() {
		return latitudeSpacing;
	}

	/**
	 * Also overwritten by onDraw on every pass.
	 */
	public void setLatitudeSpacing(float latitudeSpacing) {
		this.latitudeSpacing = latitudeSpacing;
	}

	public float getTopTitleHeight() {
		return topTitleHeight;
	}
	/**
	 * Bottom of the upper chart from the last draw; 0 before the first one.
	 */
	public float getTopChartBottom() {
		return UPER_CHART_BOTTOM;
	}
	
}
