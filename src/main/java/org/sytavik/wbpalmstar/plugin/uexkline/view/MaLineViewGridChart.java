/*
 * Draws the background grid of a moving-average line chart: dashed horizontal guide lines, border
 * lines and an optional centered watermark. It can also draw a row of colored title labels when a
 * caller invokes drawTopTitle itself. Callers first push sizes and flags through the setters, and
 * then onDraw derives the layout fields (latitudeSpacing, mUperChartHeight, LOWER_CHART_TOP,
 * UPER_CHART_BOTTOM, mLowerChartHeight, BOTTOM) before drawLatitudes and drawRegions read them.
 * HASVOLUME == 1 splits the height into an upper and a lower chart. Any other value gives one
 * chart with a reserved bottom strip. The getters expose the values computed by the latest draw.
 */
package org.sytavik.wbpalmstar.plugin.uexkline.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;

public class MaLineViewGridChart extends View {

    /**
     * Color strings are parsed with Color.parseColor at draw time, so an unparsable value set here
     * only fails when the view draws.
     */
    public String mAxisColor;
    public String mLongiLatitudeColor;
    public PathEffect mDashEffect;
    public int mBorderColor;
    /**
     * Recomputed on every onDraw, so a value stored through setUperChartHeight lasts only until
     * the next draw.
     */
    public float mUperChartHeight;
    public float mLowerChartHeight;
    /**
     * LOWER_CHART_TOP, UPER_CHART_BOTTOM and mLowerChartHeight are only written in volume mode, so
     * in the other mode they keep whatever an earlier volume-mode draw left, or 0.
     */
    public float LOWER_CHART_TOP;
    public float UPER_CHART_BOTTOM;
    public float longitudeSpacing;
    public float latitudeSpacing;

    public static final int DEFAULT_BORDER_COLOR = 0xffffffff;
    public List<String> headTitles;
    public List<String> topTitles;
    public int TITLE_DATA_SIZE;
    /**
     * When false, onDraw forces topTitleHeight to 5 and skips the watermark, so setTopTitleHeight
     * only matters while this is true.
     */
    public boolean savePicture;

    /** 分别对应 5日均线 10日均线 20日均线 的颜色 */
    public static String MA5_LINE_COLOR = "#ff3700";
    /**
     * These colors are public static, so assigning one changes the title underline color for every
     * instance.
     */
    public static String MA10_LINE_COLOR = "#e69d07";
    public static String MA20_LINE_COLOR = "#0096ff";
    public static String CENTRAL_LINE_COLOR = "#fd85ff";

    private static final String DEFAULT_AXIS_COLOR = "#2a2c33";
    private static final String DEFAULT_LONGI_LATITUDE_COLOR = "#2a2c33";
    /**
     * Dash pattern of 10 on and 10 off with phase 1. It is a single static instance shared by all
     * charts until setDashEffect replaces it on one view.
     */
    private static final PathEffect DEFAULT_DASH_EFFECT = new DashPathEffect(new float[]{10, 10, 10, 10}, 1);
    
    /**
     * Only the value 1 selects the split upper and lower layout; every other value, including the
     * default 0, takes the single-chart path.
     */
    public int HASVOLUME;
    public float VIEWHEIGHT;
    public float topTitleHeight;
    public int DEFAULT_AXIS_TITLE_SIZE;
    /**
     * Static, yet init() rewrites it from every constructor, so all instances share one left
     * margin equal to 5 dip in pixels.
     */
    public static int LEFT = 0;
    /**
     * Height reserved under the single chart. onDraw recomputes it on each draw: 0 in volume mode,
     * DEFAULT_AXIS_TITLE_SIZE + 50 otherwise.
     */
    public int BOTTOM = 0;
    public static final int DEFAULT_UPER_LATITUDE_NUM = 3;
    public static final int DEFAULT_LOWER_LATITUDE_NUM = 1;

    public float VIEWWIDTH;
    public int VALUE;

    public MaLineViewGridChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MaLineViewGridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaLineViewGridChart(Context context) {
        super(context);
        init();
    }

	/**
	 * VIEWWIDTH and VIEWHEIGHT are supplied by the caller, not taken from the measured view size,
	 * so they must be set before the first draw or every line collapses toward zero.
	 */
	public void setViewWidth(float viewWidth) {
		VIEWWIDTH = viewWidth;
	}
	
	public void setViewHeight(float height) {
		VIEWHEIGHT = height;
	}
	
	/**
	 * Sets the savePicture flag, which switches on the watermark and lets a custom topTitleHeight
	 * survive onDraw.
	 */
	public void setTopTitle(boolean savePicture){
		this.savePicture = savePicture;
	}
	
	public void setTopTitleHeight(float height){
		topTitleHeight = height;
	}
	
	public void setTitleDataSize(int value){
		TITLE_DATA_SIZE = value;
	}
	
	public void setTextSize(int value){
		DEFAULT_AXIS_TITLE_SIZE = value;
	}

    /**
     * Every constructor runs this, so the colors and dash effect start from the defaults.
     */
    private void init() {
        mAxisColor = DEFAULT_AXIS_COLOR;
        mLongiLatitudeColor = DEFAULT_LONGI_LATITUDE_COLOR;
        mDashEffect = DEFAULT_DASH_EFFECT;
        mBorderColor = DEFAULT_BORDER_COLOR;
        LEFT = EUExUtil.dipToPixels(5);
    }
    
    public void setValue(int value){
    	VALUE = value;
    }
    
    public void setHasVolume(int hasVolume){
    	HASVOLUME = hasVolume;
    }

    /**
     * Holds the height from the last volume-mode onDraw; it reads 0 before any such draw.
     */
    public float getLowerChartHeight() {
        return mLowerChartHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!savePicture){
			topTitleHeight = 5;
		}
        if(HASVOLUME == 1){
        	// Four text-size units and the top strip are taken off first, and the rest is split
        	// into six bands: four for the upper chart and two for the lower one.
        	latitudeSpacing = (VIEWHEIGHT - 1 - DEFAULT_AXIS_TITLE_SIZE*4 - topTitleHeight)  / 6;
        	mUperChartHeight = latitudeSpacing * 4;
        	LOWER_CHART_TOP = VIEWHEIGHT - 1 - latitudeSpacing * 2;
        	UPER_CHART_BOTTOM = topTitleHeight+1 + latitudeSpacing * 4;
        	mLowerChartHeight = VIEWHEIGHT - 2 - LOWER_CHART_TOP; 
        	BOTTOM = 0;
        }else{
        	// In the single-chart case with height 600, text size 20 and top 5: BOTTOM = 70 and
        	// spacing = (599-5-70)/4 = 131, so the upper chart fills 524.
        	BOTTOM = DEFAULT_AXIS_TITLE_SIZE + 50;
        	latitudeSpacing = (VIEWHEIGHT - 1 - topTitleHeight - BOTTOM)  / 4;
        	mUperChartHeight = latitudeSpacing * 4;
        }
        // The watermark is drawn before the grid so the lines paint over it.
        if(savePicture){
        	drawIcon(canvas);
        }
        drawLatitudes(canvas, VIEWHEIGHT, VIEWWIDTH, latitudeSpacing);
        drawRegions(canvas, VIEWHEIGHT, VIEWWIDTH);
    }
    
    /**
     * Centers the watermark on VIEWWIDTH and VIEWHEIGHT. With width 400 and a 100-pixel-wide
     * bitmap, x is 200 - 50 = 150. The resource is decoded again on every call.
     */
    private void drawIcon(Canvas canvas) {
		Bitmap watermark = BitmapFactory.decodeResource(getResources(), EUExUtil.getResDrawableID("bottom_watermark_iv"));
		Paint imagePaint = new Paint();
		canvas.drawBitmap(watermark, VIEWWIDTH / 2 - watermark.getWidth() / 2,
				VIEWHEIGHT / 2 - watermark.getHeight() / 2, imagePaint);
	}
    
    /**
     * Draws a black strip of height topTitleHeight from LEFT to VIEWWIDTH, then up to four labels
     * in white with a 3-pixel colored underline of the same width. Label i starts at LEFT +
     * TITLE_DATA_SIZE*i plus the measured widths of all earlier labels. With LEFT 10, size 20 and
     * earlier widths 40 and 50, label 2 starts at 10+40+40+50 = 140. headTitles must be set before
     * the call.
     */
    public void drawTopTitle(Canvas canvas){
		Paint textPaint = new Paint();
		textPaint.setColor(Color.BLACK);
		canvas.drawRect(LEFT, 0, VIEWWIDTH, topTitleHeight, textPaint);
		textPaint.setTextSize(TITLE_DATA_SIZE);
		textPaint.setColor(Color.WHITE);
		Paint MALinePaint = new Paint();
		MALinePaint.setStrokeWidth(3);
		// Only indices 0 to 3 are handled. Entries past index 3 are skipped, and a label matching
		// no known text draws nothing but still pushes later labels right by its width.
		for (int i = 0; i < headTitles.size(); i++) {
			if(i == 0){
				if(headTitles.get(i).equals("MA5")){
					// Text baseline sits at TITLE_DATA_SIZE + 5, and the underline 3 pixels below
					// it.
					canvas.drawText(headTitles.get(i), LEFT + TITLE_DATA_SIZE * i, TITLE_DATA_SIZE + 5, textPaint);
					MALinePaint.setColor(Color.parseColor(MA5_LINE_COLOR));
					canvas.drawLine(LEFT + TITLE_DATA_SIZE * i, TITLE_DATA_SIZE + 8, LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i)), TITLE_DATA_SIZE + 8, MALinePaint);
				}else if(headTitles.get(i).equals("MA10")){
					canvas.drawText(headTitles.get(i), LEFT + TITLE_DATA_SIZE * i, TITLE_DATA_SIZE + 5, textPaint);
					MALinePaint.setColor(Color.parseColor(MA10_LINE_COLOR));
					canvas.drawLine(LEFT + TITLE_DATA_SIZE * i, TITLE_DATA_SIZE + 8, LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i)), TITLE_DATA_SIZE + 8, MALinePaint);
				}else if(headTitles.get(i).equals("加权利率") || headTitles.get(i).equals("收盘价")){
					canvas.drawText(headTitles.get(i), LEFT + TITLE_DATA_SIZE * i, TITLE_DATA_SIZE + 5, textPaint);
					MALinePaint.setColor(Color.parseColor(MA10_LINE_COLOR));
					canvas.drawLine(LEFT + TITLE_DATA_SIZE * i, TITLE_DATA_SIZE + 8, LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i)), TITLE_DATA_SIZE + 8, MALinePaint);
				}else if(headTitles.get(i).equals("MA20")){
					canvas.drawText(headTitles.get(i), LEFT + TITLE_DATA_SIZE * i, TITLE_DATA_SIZE + 5, textPaint);
					MALinePaint.setColor(Color.parseColor(MA20_LINE_COLOR));
					canvas.drawLine(LEFT + TITLE_DATA_SIZE * i, TITLE_DATA_SIZE + 8, LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i)), TITLE_DATA_SIZE + 8, MALinePaint);
				}else if(headTitles.get(i).equals("Central Parity")){
					canvas.drawText(headTitles.get(i), LEFT + TITLE_DATA_SIZE * i, TITLE_DATA_SIZE + 5, textPaint);
					MALinePaint.setColor(Color.parseColor(CENTRAL_LINE_COLOR));
					canvas.drawLine(LEFT + TITLE_DATA_SIZE * i, TITLE_DATA_SIZE + 8, LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i)), TITLE_DATA_SIZE + 8, MALinePaint);
				}
			}else if(i == 1){
				if(headTitles.get(i).equals("MA5")){
					canvas.drawText(headTitles.get(i), LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-1)), TITLE_DATA_SIZE + 5, textPaint);
					MALinePaint.setColor(Color.parseColor(MA5_LINE_COLOR));
					canvas.drawLine(LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-1)), TITLE_DATA_SIZE + 8, LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-1)) + textPaint.measureText(headTitles.get(i)), TITLE_DATA_SIZE + 8, MALinePaint);
				}else if(headTitles.get(i).equals("MA10")){
					canvas.drawText(headTitles.get(i), LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-1)), TITLE_DATA_SIZE + 5, textPaint);
					MALinePaint.setColor(Color.parseColor(MA10_LINE_COLOR));
					canvas.drawLine(LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-1)), TITLE_DATA_SIZE + 8, LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-1)) + textPaint.measureText(headTitles.get(i)), TITLE_DATA_SIZE + 8, MALinePaint);
				}else if(headTitles.get(i).equals("MA20")){
					canvas.drawText(headTitles.get(i), LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-1)), TITLE_DATA_SIZE + 5, textPaint);
					MALinePaint.setColor(Color.parseColor(MA20_LINE_COLOR));
					canvas.drawLine(LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-1)), TITLE_DATA_SIZE + 8, LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-1)) + textPaint.measureText(headTitles.get(i)), TITLE_DATA_SIZE + 8, MALinePaint);
				}else if(headTitles.get(i).equals("Central Parity")){
					canvas.drawText(headTitles.get(i), LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-1)), TITLE_DATA_SIZE + 5, textPaint);
					MALinePaint.setColor(Color.parseColor(CENTRAL_LINE_COLOR));
					canvas.drawLine(LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-1)), TITLE_DATA_SIZE + 8, LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-1)) + textPaint.measureText(headTitles.get(i)), TITLE_DATA_SIZE + 8, MALinePaint);
				}
			}else if(i == 2){
				if(headTitles.get(i).equals("MA5")){
					canvas.drawText(headTitles.get(i), LEFT + TITLE_DATA_SIZE * i+textPaint.measureText(headTitles.get(i-2)) + textPaint.measureText(headTitles.get(i-1)), TITLE_DATA_SIZE + 5, textPaint);
					MALinePaint.setColor(Color.parseColor(MA5_LINE_COLOR));
					canvas.drawLine(LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-2)) + textPaint.measureText(headTitles.get(i-1)), TITLE_DATA_SIZE + 8, LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-2)) + textPaint.measureText(headTitles.get(i-1)) + textPaint.measureText(headTitles.get(i)), TITLE_DATA_SIZE + 8, MALinePaint);
				}else if(headTitles.get(i).equals("MA10")){
					canvas.drawText(headTitles.get(i), LEFT + TITLE_DATA_SIZE * i+textPaint.measureText(headTitles.get(i-2)) + textPaint.measureText(headTitles.get(i-1)), TITLE_DATA_SIZE + 5, textPaint);
					MALinePaint.setColor(Color.parseColor(MA10_LINE_COLOR));
					canvas.drawLine(LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-2)) + textPaint.measureText(headTitles.get(i-1)), TITLE_DATA_SIZE + 8, LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-2)) + textPaint.measureText(headTitles.get(i-1)) + textPaint.measureText(headTitles.get(i)), TITLE_DATA_SIZE + 8, MALinePaint);
				}else if(headTitles.get(i).equals("MA20")){
					canvas.drawText(headTitles.get(i), LEFT + TITLE_DATA_SIZE * i+textPaint.measureText(headTitles.get(i-2)) + textPaint.measureText(headTitles.get(i-1)), TITLE_DATA_SIZE + 5, textPaint);
					MALinePaint.setColor(Color.parseColor(MA20_LINE_COLOR));
					canvas.drawLine(LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-2)) + textPaint.measureText(headTitles.get(i-1)), TITLE_DATA_SIZE + 8, LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-2)) + textPaint.measureText(headTitles.get(i-1)) + textPaint.measureText(headTitles.get(i)), TITLE_DATA_SIZE + 8, MALinePaint);
				}else if(headTitles.get(i).equals("Central Parity")){
					canvas.drawText(headTitles.get(i), LEFT + TITLE_DATA_SIZE * i+textPaint.measureText(headTitles.get(i-2)) + textPaint.measureText(headTitles.get(i-1)), TITLE_DATA_SIZE + 5, textPaint);
					MALinePaint.setColor(Color.parseColor(CENTRAL_LINE_COLOR));
					canvas.drawLine(LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-2)) + textPaint.measureText(headTitles.get(i-1)), TITLE_DATA_SIZE + 8, LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-2)) + textPaint.measureText(headTitles.get(i-1)) + textPaint.measureText(headTitles.get(i)), TITLE_DATA_SIZE + 8, MALinePaint);
				}
			}else if(i == 3){
				if(headTitles.get(i).equals("MA5")){
					canvas.drawText(headTitles.get(i), LEFT + TITLE_DATA_SIZE * i+textPaint.measureText(headTitles.get(i-3)) + textPaint.measureText(headTitles.get(i-2)) + textPaint.measureText(headTitles.get(i-1)), TITLE_DATA_SIZE + 5, textPaint);
					MALinePaint.setColor(Color.parseColor(MA5_LINE_COLOR));
					canvas.drawLine(LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-3)) + textPaint.measureText(headTitles.get(i-2)) + textPaint.measureText(headTitles.get(i-1)), TITLE_DATA_SIZE + 8, LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-3)) + textPaint.measureText(headTitles.get(i-2)) + textPaint.measureText(headTitles.get(i-1)) + textPaint.measureText(headTitles.get(i)), TITLE_DATA_SIZE + 8, MALinePaint);
				}else if(headTitles.get(i).equals("MA10")){
					canvas.drawText(headTitles.get(i), LEFT + TITLE_DATA_SIZE * i+textPaint.measureText(headTitles.get(i-3)) + textPaint.measureText(headTitles.get(i-2)) + textPaint.measureText(headTitles.get(i-1)), TITLE_DATA_SIZE + 5, textPaint);
					MALinePaint.setColor(Color.parseColor(MA10_LINE_COLOR));
					canvas.drawLine(LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-3)) + textPaint.measureText(headTitles.get(i-2)) + textPaint.measureText(headTitles.get(i-1)), TITLE_DATA_SIZE + 8, LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-3)) + textPaint.measureText(headTitles.get(i-2)) + textPaint.measureText(headTitles.get(i-1)) + textPaint.measureText(headTitles.get(i)), TITLE_DATA_SIZE + 8, MALinePaint);
				}else if(headTitles.get(i).equals("MA20")){
					canvas.drawText(headTitles.get(i), LEFT + TITLE_DATA_SIZE * i+textPaint.measureText(headTitles.get(i-3)) + textPaint.measureText(headTitles.get(i-2)) + textPaint.measureText(headTitles.get(i-1)), TITLE_DATA_SIZE + 5, textPaint);
					MALinePaint.setColor(Color.parseColor(MA20_LINE_COLOR));
					canvas.drawLine(LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-3)) + textPaint.measureText(headTitles.get(i-2)) + textPaint.measureText(headTitles.get(i-1)), TITLE_DATA_SIZE + 8, LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-3)) + textPaint.measureText(headTitles.get(i-2)) + textPaint.measureText(headTitles.get(i-1)) + textPaint.measureText(headTitles.get(i)), TITLE_DATA_SIZE + 8, MALinePaint);
				}else if(headTitles.get(i).equals("Central Parity")){
					canvas.drawText(headTitles.get(i), LEFT + TITLE_DATA_SIZE * i+textPaint.measureText(headTitles.get(i-3)) + textPaint.measureText(headTitles.get(i-2)) + textPaint.measureText(headTitles.get(i-1)), TITLE_DATA_SIZE + 5, textPaint);
					MALinePaint.setColor(Color.parseColor(CENTRAL_LINE_COLOR));
					canvas.drawLine(LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-3)) + textPaint.measureText(headTitles.get(i-2)) + textPaint.measureText(headTitles.get(i-1)), TITLE_DATA_SIZE + 8, LEFT + TITLE_DATA_SIZE * i + textPaint.measureText(headTitles.get(i-3)) + textPaint.measureText(headTitles.get(i-2)) + textPaint.measureText(headTitles.get(i-1)) + textPaint.measureText(headTitles.get(i)), TITLE_DATA_SIZE + 8, MALinePaint);
				}
			}
		}
	}
    
    /**
     * Upper guides are drawn at topTitleHeight + 1 + i*spacing for i = 1 to 3, which cuts the
     * four-band upper chart into four equal rows. With top 5 and spacing 131, they fall at 137,
     * 268 and 399.
     */
    private void drawLatitudes(Canvas canvas, float viewHeight, float viewWidth, float eachLatitudeSpacing) {
        Paint paint = new Paint();
        paint.setPathEffect(mDashEffect);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1);
        int numSpaceUper = DEFAULT_UPER_LATITUDE_NUM;
        for (int i = 1; i <= numSpaceUper; i++) {
        	// The middle guide is drawn in half-transparent white to mark the chart center. The
        	// other guides use the latitude color at full opacity.
        	if(i == 2){
        		paint.setColor(Color.WHITE);
        		paint.setAlpha(127);
        	}else{
        		paint.setColor(Color.parseColor(mLongiLatitudeColor));
        		paint.setAlpha(255);
        	}
        	canvas.drawLine(LEFT, i * eachLatitudeSpacing + (topTitleHeight + 1), viewWidth - 1, i * eachLatitudeSpacing + (topTitleHeight + 1), paint);
        }
        
        // The lower guide reuses the paint as the last upper iteration left it, so it has the
        // latitude color and full alpha.
        if(HASVOLUME == 1){
        	int numSpaceLower = DEFAULT_LOWER_LATITUDE_NUM;
        	for (int i = 1; i <= numSpaceLower; i++) {
        		// Runs once, since DEFAULT_LOWER_LATITUDE_NUM is 1. It sits one spacing above the
        		// bottom, halfway between LOWER_CHART_TOP (two spacings up) and the bottom edge.
        		canvas.drawLine(LEFT, viewHeight - 1- eachLatitudeSpacing, viewWidth - 1, viewHeight - 1- eachLatitudeSpacing, paint);
        	}
        }
    }

    /**
     * Border lines use the axis color at alpha 150. Volume mode draws four horizontal edges: the
     * chart top, the end of the upper chart, the start of the lower chart and the view bottom. The
     * single-chart mode draws the top, a left vertical line at LEFT and the bottom edge above the
     * BOTTOM strip.
     */
    private void drawRegions(Canvas canvas, float viewHeight, float viewWidth) { 
    	Paint paint = new Paint();
        paint.setColor(Color.parseColor(mAxisColor));
        paint.setAlpha(150);
        
        if(HASVOLUME == 1){
            // UPER_CHART_BOTTOM and LOWER_CHART_TOP are read from the values onDraw stored just
            // before this call, so the order in onDraw matters.
            canvas.drawLine(LEFT, 1+topTitleHeight, viewWidth - 1, 1+topTitleHeight, paint);
            canvas.drawLine(LEFT, UPER_CHART_BOTTOM, viewWidth - 1, UPER_CHART_BOTTOM, paint);
            canvas.drawLine(LEFT, LOWER_CHART_TOP, viewWidth - 1, LOWER_CHART_TOP, paint);
            // BOTTOM is 0 here: onDraw sets it to 0 in volume mode.
            canvas.drawLine(LEFT, viewHeight - 1 - BOTTOM, viewWidth - 1, viewHeight - 1 - BOTTOM, paint);
        }else{
        	canvas.drawLine(LEFT, 1+topTitleHeight, viewWidth - 1, 1+topTitleHeight, paint);
            // The vertical line runs to viewHeight - BOTTOM, one pixel past the bottom horizontal
            // edge at viewHeight - 1 - BOTTOM.
            canvas.drawLine(LEFT, 1+topTitleHeight, LEFT, viewHeight - BOTTOM, paint);
            canvas.drawLine(LEFT, viewHeight - 1 - BOTTOM, viewWidth - 1, viewHeight - 1 - BOTTOM, paint);
        }
    }
    
    /**
     * A null or empty list is ignored and the previous titles stay, so headTitles can only be
     * cleared by writing the field directly.
     */
    public void setHeadTitles(List<String> headTitle){
		if(headTitle != null && headTitle.size() > 0){
			headTitles = headTitle;
		}
	}

    public String getAxisColor() {
        return mAxisColor;
    }

    public void setAxisColor(String mAxisColor) {
        this.mAxisColor = mAxisColor;
    }

    public String getLongiLatitudeColor() {
        return mLongiLatitudeColor;
    }

    public void setLongiLatitudeColor(String mLongiLatitudeColor) {
        this.mLongiLatitudeColor = mLongiLatitudeColor;
    }

    public PathEffect getDashEffect() {
        return mDashEffect;
    }

    /**
     * Replaces the effect for this view only. The static default stays shared by other instances.
     */
    public void setDashEffect(PathEffect mDashEffect) {
        this.mDashEffect = mDashEffect;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public void setBorderColor(int mBorderColor) {
        this.mBorderColor = mBorderColor;
    }

    public float getUperChartHeight() {
        return mUperChartHeight;
    }

    public void setUperChartHeight(float mUperChartHeight) {
        this.mUperChartHeight = mUperChartHeight;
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
     * onDraw overwrites this on every draw, so a value set here is visible to getters only until
     * the next draw.
     */
    public void setLatitudeSpacing(float latitudeSpacing) {
        this.latitudeSpacing = latitudeSpacing;
    }

    /**
     * Returns 5 after any draw with savePicture false, whatever setTopTitleHeight stored.
     */
    public float getTopTitleHeight() {
        return topTitleHeight;
    }
}
