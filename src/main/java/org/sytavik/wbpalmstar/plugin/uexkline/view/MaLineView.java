/*
 * Draws a candlestick chart with moving-average and central lines, plus an optional volume panel,
 * and turns touches into scrolling, pinch-zooming and long-press inspection. setOHLCData stores
 * the list and calls setCurrentData. That method fits the visible window to the list, finds the
 * price and volume extremes, and calls updatePriceRange, which pads the range and sets the
 * flat-range flags. draw reads those fields: drawUpperRegion sets mCandleWidth, which
 * drawCandleDetailsNew and drawCrossLine use later in the same pass. Touch handlers change
 * mDataStartIndext or mShowDataNum, then call setCurrentData and postInvalidate, so the extremes
 * always match the window before the next draw.
 */
package org.sytavik.wbpalmstar.plugin.uexkline.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.sytavik.wbpalmstar.plugin.uexkline.MaLineController;
import org.sytavik.wbpalmstar.plugin.uexkline.bean.OHLCEntity;
import org.sytavik.wbpalmstar.plugin.uexkline.util.Utils;

public class MaLineView extends MaLineViewGridChart {
    private static final int DOWN = 1;
    private static final int MOVE = 2;
    private static final int ZOOM = 3;
    private static final int NONE = 0;
    private static final int MIN_CANDLE_NUM = 1;
    private static final int MIN_MOVE_DISTANCE = 15;
    private static final String TEXT_WHITE = "#ffffff";
    private static final String X_TEXT_COLOR = "#999999";
    private static final String DATE_COLOR = "#505050";
    private static final int DEFAULT_CANDLE_NUM = 50;
    /**
     * Gesture state shared through a static field, so every instance of this view reads and writes
     * the same value; it moves from DOWN to MOVE or ZOOM and back to NONE.
     */
    private static int TOUCH_MODE = NONE;
    private static String K_RED = "#ff3d01";
    private static String K_GREEN = "#51ae22";
    private static String TEXT_RED = "#d71a1a";
    private static String TEXT_GREEN = "#16b730";
    private static String CROSS_LINE_COLOR = "#0575ca";
    /**
     * Pixels trimmed from each side of a candle body so that neighbouring candles keep a small
     * gap.
     */
    private static int SPACING = 1;
    private static String DETAILS_COLOR = "#cccccc";

    /**
     * Held by reference: setOHLCData stores the caller's list without copying, and getOHLCData
     * returns it, so changes made outside show up on the next setCurrentData.
     */
    private List<OHLCEntity> mOHLCData;
    /**
     * Number of entries in the visible window; it sets the candle width as (VIEWWIDTH - LEFT) /
     * mShowDataNum.
     */
    int mShowDataNum;
    /** Entries one scroll or zoom step moves. */
    int increasing = 3;
    /**
     * Index of the entry drawn in the rightmost slot; slot i on screen shows entry
     * mDataStartIndext + i, counting leftward.
     */
    private int mDataStartIndext;
    /**
     * Recomputed at the start of every drawUpperRegion call and then reused by the date, detail
     * and cross-line code in the same draw.
     */
    private double mCandleWidth;
    /**
     * Touch anchor; it is reset after each scroll, zoom or mode step, so distances are measured
     * from the last step, not from the first touch.
     */
    private float mDownY;
    private float mDownX;
    private boolean showDetails;
    private double mMaxPrice;
    private double mMinPrice;
    /**
     * Padded range limits from updatePriceRange; every price-to-pixel mapping and axis label uses
     * these instead of the raw extremes.
     */
    private double mMaxPriceNew;
    private double mMinPriceNew;
    /**
     * Width of the padded price range, mMaxPriceNew - mMinPriceNew, used as the divisor when a
     * price is mapped to a y coordinate.
     */
    private double mMaxPriceOrMinPrice;
    /**
     * 价格区间没有足够显示四位小数值的（可显示的最小单位间隔）
     */
    private boolean mMaxRangeMinFlag;
    /**
     * 最大最小值相等
     */
    private boolean mMaxOrmMinFlag;
    /**
     * 最大成交量
     */
    private double mMaxVolume;
    /**
     * Finger spacing at the last applied zoom step; a new step fires only when the current spacing
     * differs from it by more than the minimum length.
     */
    private float olddistance = 0.0f;
    private float newdistance = 0.0f;
    private MaLineController.MaViewControllerLister mMaViewControllerLister;
    private MaLineController maLineController;
    /**
     * DecimalFormat pattern for price labels; setOHLCData rebuilds it from the first entry's digit
     * count, e.g. 3 digits gives "#0.000".
     */
    private String dps = "#0.00";
    /**
     * When true, the central line is neither drawn nor counted in the price range.
     */
    private boolean isCentral;
    /**
     * Set by the long-press timer; while it is true, horizontal drags do not scroll the window.
     */
    boolean isLongClickModule = false;
    /**
     * Created on each ACTION_DOWN; it is cancelled and cleared on up, cancel, or a move of more
     * than 10 px, so the long press fires only if the finger stays for 200 ms.
     */
    Timer timer;

    public MaLineView(Context context) {
        super(context);
        init();
    }

    public MaLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setController(MaLineController maLineController) {
        this.maLineController = maLineController;
    }

    public void setIsCentral(boolean isCentral) {
        this.isCentral = isCentral;
    }

    /**
     * Every constructor calls this, so a new view starts with an empty list, a 50-entry window and
     * a volume maximum of -1, which volumeTitles reads as "no volume".
     */
    private void init() {
        mShowDataNum = DEFAULT_CANDLE_NUM;
        mDataStartIndext = 0;
        showDetails = false;
        mMaxPrice = 0;
        mMinPrice = 0;
        mMaxPriceNew = 0;
        mMinPriceNew = 0;
        mMaxPriceOrMinPrice = 0;
        mMaxVolume = -1;
        mOHLCData = new ArrayList<OHLCEntity>();
    }

    @Override
    public void draw(Canvas canvas) {
        // Candles and lines are painted after the superclass pass, and the price labels after the
        // candles, so the text stays on top of the bars.
        super.draw(canvas);
        if (mOHLCData != null && mOHLCData.size() > 0) {
            drawUpperRegion(canvas);
            // A flat price range (padded min equals max) gets only the single middle label,
            // because quarter steps of a zero range would all print the same value.
            if (mMaxOrmMinFlag) {
                drawTitlesNew(canvas);
            } else {
                drawTitles(canvas);
            }
            // Runs after drawUpperRegion because it relies on the mCandleWidth set there.
            drawCandleDetailsNew(canvas);
            // Exporting appends the top title and then calls setImage, which clears savePicture so
            // the export happens only once per request.
            if (savePicture) {
                Log.e("TAG", "savePicture");
                drawTopTitle(canvas);
                setImage();
            }
        } else {
            // With no data, only the middle label is drawn; the price fields still hold the zeros
            // set by init, or the values from the last data set.
            drawTitlesNew(canvas);
            if (savePicture) {
                Log.e("TAG", "savePicture");
                drawTopTitle(canvas);
                setImage();
            }
        }
    }

    /**
     * 当最大最小区间值大于一定数值的
     * @param canvas
     */
    private void drawTitles(Canvas canvas) {
        // The minimum label is drawn first, then the three quarter labels unless the range is too
        // narrow, then the maximum label and the volume labels.
        Paint textPaint = new Paint();
        textPaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        textPaint.setColor(Color.parseColor(TEXT_GREEN));
        if (HASVOLUME == 1) {
            canvas.drawText(new DecimalFormat(dps).format(mMinPriceNew), LEFT + 1, UPER_CHART_BOTTOM - 10, textPaint);
        } else {
            canvas.drawText(new DecimalFormat(dps).format(mMinPriceNew), LEFT + 1,
                    VIEWHEIGHT - BOTTOM - DEFAULT_AXIS_TITLE_SIZE / 3, textPaint);
        }
        // The quarter labels are min + range/4 * k for k = 1..3; e.g. a padded min of 10 and range
        // of 20 gives 15, 20 and 25. They are skipped when the raw span is below four units of the
        // last shown decimal digit, because they would repeat.
        if (!mMaxRangeMinFlag) {
            if (HASVOLUME == 1) {//柱状图
                // When VALUE is 1, the quarter labels are moved 60 px down, measured from the top
                // of the chart.
                if (VALUE == 1) {
                    textPaint.setColor(Color.parseColor(TEXT_GREEN));
                    canvas.drawText(new DecimalFormat(dps).format(mMinPriceNew + mMaxPriceOrMinPrice / 4),
                            LEFT + 1, (float) (getLatitudeSpacing() * 3 + 60.0F + DEFAULT_AXIS_TITLE_SIZE / 2.5),
                            textPaint);
                    textPaint.setColor(
                            Color.parseColor(TEXT_WHITE));
                    canvas.drawText(new DecimalFormat(dps).format(mMinPriceNew + (mMaxPriceOrMinPrice / 4) * 2),
                            LEFT + 1, (float) (getLatitudeSpacing() * 2 + 60.0F + DEFAULT_AXIS_TITLE_SIZE / 2.5),
                            textPaint);
                    textPaint.setColor(Color.parseColor(TEXT_RED));
                    canvas.drawText(new DecimalFormat(dps).format(mMinPriceNew + (mMaxPriceOrMinPrice / 4) * 3),
                            LEFT + 1, (float) (getLatitudeSpacing() + 60.0F + DEFAULT_AXIS_TITLE_SIZE / 2.5),
                            textPaint);
                } else {
                    textPaint.setColor(Color.parseColor(TEXT_GREEN));
                    canvas.drawText(new DecimalFormat(dps).format(mMinPriceNew + mMaxPriceOrMinPrice / 4),
                            LEFT + 1, (float) (getLatitudeSpacing() * 3 + DEFAULT_AXIS_TITLE_SIZE / 2.5), textPaint);
                    textPaint.setColor(
                            Color.parseColor(TEXT_WHITE));
                    canvas.drawText(new DecimalFormat(dps).format(mMinPriceNew + (mMaxPriceOrMinPrice / 4) * 2),
                            LEFT + 1, (float) (getLatitudeSpacing() * 2 + DEFAULT_AXIS_TITLE_SIZE / 2.5), textPaint);


                    textPaint.setColor(Color.parseColor(TEXT_RED));
                    canvas.drawText(new DecimalFormat(dps).format(mMinPriceNew + (mMaxPriceOrMinPrice / 4) * 3),
                            LEFT + 1, (float) (getLatitudeSpacing() + DEFAULT_AXIS_TITLE_SIZE / 2.5), textPaint);
                }
            } else {
                // Without a volume panel, the labels are placed upward from the chart bottom, one
                // latitude spacing per quarter.
                textPaint.setColor(Color.parseColor(TEXT_GREEN));
                canvas.drawText(new DecimalFormat(dps).format(mMinPriceNew + mMaxPriceOrMinPrice / 4),
                        LEFT + 1, (float) (VIEWHEIGHT - BOTTOM - getLatitudeSpacing()
                                + DEFAULT_AXIS_TITLE_SIZE / 2.5), textPaint);
                textPaint.setColor(Color.parseColor(TEXT_WHITE));
                canvas.drawText(new DecimalFormat(dps).format(mMinPriceNew + (mMaxPriceOrMinPrice / 4) * 2),
                        LEFT + 1, (float) (VIEWHEIGHT - BOTTOM - getLatitudeSpacing() * 2
                                + DEFAULT_AXIS_TITLE_SIZE / 2.5), textPaint);
                textPaint.setColor(Color.parseColor(TEXT_RED));
                canvas.drawText(new DecimalFormat(dps).format(mMinPriceNew + (mMaxPriceOrMinPrice / 4) * 3),
                        LEFT + 1, (float) (VIEWHEIGHT - BOTTOM - getLatitudeSpacing() * 3
                                + DEFAULT_AXIS_TITLE_SIZE / 2.5), textPaint);

            }
        }

        // The maximum label always sits at the top of the price area, just under the title strip.
        textPaint.setColor(Color.parseColor(TEXT_RED));
        canvas.drawText(new DecimalFormat(dps).format(mMaxPriceNew), LEFT + 1, topTitleHeight + DEFAULT_AXIS_TITLE_SIZE,
                textPaint);

        if (HASVOLUME == 1) {
            volumeTitles(canvas, textPaint);
        }

    }

    /**
     * 当最大最小区间值很小的（不足分辨显示的）画中间值固定显示，并画成交量的数值
     * @param canvas
     */
    private void drawTitlesNew(Canvas canvas) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        if (HASVOLUME == 1) {
            textPaint.setColor(Color.parseColor(TEXT_WHITE));
            // Placed two latitude spacings above the bottom of the price area, which is the same y
            // that drawUpperRegion uses for every point when the range is flat.
            canvas.drawText(new DecimalFormat(dps).format(mMinPriceNew + (mMaxPriceOrMinPrice / 4) * 2), LEFT + 1,
                    (float) (UPER_CHART_BOTTOM - getLatitudeSpacing() * 2 + DEFAULT_AXIS_TITLE_SIZE / 2.5), textPaint);
            volumeTitles(canvas, textPaint);
        } else {
            textPaint.setColor(
                    Color.parseColor(TEXT_WHITE));
            canvas.drawText(new DecimalFormat(dps).format(mMinPriceNew + (mMaxPriceOrMinPrice / 4) * 2), LEFT + 1,
                    (float) (VIEWHEIGHT - BOTTOM - getLatitudeSpacing() * 2 + DEFAULT_AXIS_TITLE_SIZE / 2.5), textPaint);
        }


    }

    private void volumeTitles(Canvas canvas, Paint textPaint) {
        // The volume panel runs from just below LOWER_CHART_TOP down to BOTTOM; the labels give
        // its maximum, half and zero values.
        float lowertop = LOWER_CHART_TOP + 1;
        float lowerHeight = VIEWHEIGHT - 1 - BOTTOM - LOWER_CHART_TOP;
        // A maximum of -1 means setCurrentData found no volume (the panel is off or the window is
        // empty), so a "--" placeholder and a lone zero are shown instead of a scale.
        if (mMaxVolume != -1) {
            textPaint.setColor(Color.parseColor(X_TEXT_COLOR));
            // Volume labels always use two decimals, whatever digit count the price data has.
            canvas.drawText(new DecimalFormat("#0.00").format(mMaxVolume), LEFT + 2,
                    DEFAULT_AXIS_TITLE_SIZE + lowertop, textPaint);
            canvas.drawText(new DecimalFormat("#0.00").format(mMaxVolume/2), LEFT + 2,
                    (float) (lowerHeight / 2 + lowertop + DEFAULT_AXIS_TITLE_SIZE / 2), textPaint);
            canvas.drawText(new DecimalFormat("#0.00").format(0), LEFT + 2,
                    (float) (lowertop + lowerHeight - 12), textPaint);
            textPaint.setColor(Color.parseColor(DATE_COLOR));
            textPaint.setTextSize(TITLE_DATA_SIZE);
            canvas.drawText("成交量(亿):", LEFT + 2, lowertop - DEFAULT_AXIS_TITLE_SIZE / 2, textPaint);
        } else {
            textPaint.setColor(Color.parseColor(DATE_COLOR));
            textPaint.setTextSize(TITLE_DATA_SIZE);
            canvas.drawText("成交量(亿):", LEFT + 2, lowertop - DEFAULT_AXIS_TITLE_SIZE / 2, textPaint);
            textPaint.setColor(Color.parseColor(TEXT_WHITE));
            // The x offset of TITLE_DATA_SIZE * 5.3 puts the placeholder just after the panel
            // caption, near where drawCandleDetailsNew writes the selected volume.
            canvas.drawText("--", LEFT + (TITLE_DATA_SIZE * 5.3f), LOWER_CHART_TOP - DEFAULT_AXIS_TITLE_SIZE / 2, textPaint);
            textPaint.setColor(Color.parseColor(X_TEXT_COLOR));
            canvas.drawText(new DecimalFormat("#0.00").format(0), LEFT + 2,
                    DEFAULT_AXIS_TITLE_SIZE + lowertop, textPaint);
        }

    }

    private void drawUpperRegion(Canvas canvas) {
        float width = VIEWWIDTH;
        // Slots are laid out from the right edge: e.g. VIEWWIDTH 540, LEFT 40 and 50 entries give
        // 10 px per slot, so slot 0 spans x 531 to 539 (after SPACING) with its centre at 535.
        mCandleWidth = (width - LEFT) / mShowDataNum;
        drawLongitudes(canvas);

        Paint redPaint = new Paint();
        redPaint.setColor(Color.parseColor(K_RED));
        Paint greenPaint = new Paint();
        greenPaint.setColor(Color.parseColor(K_GREEN));
        float startMA5X = 0, startMA10X = 0, startMA20X = 0, startCentralX = 0, startMA5Y = 0, startMA10Y = 0, startMA20Y = 0,
                startCentralY = 0;
        float ma5PrintFlag = 0, ma10PrintFlag = 0, ma20PrintFlag = 0, centralPrintFlag = 0;
        float allY = 0;
        // When the range is flat, every line point uses this one y, two latitude spacings above
        // the bottom of the price area.
        if (mMaxOrmMinFlag) {
            if(HASVOLUME==1){
                allY = (float) (UPER_CHART_BOTTOM - getLatitudeSpacing() * 2
                        + DEFAULT_AXIS_TITLE_SIZE / 2.5);
            }else{
                allY = (float) (VIEWHEIGHT - BOTTOM - getLatitudeSpacing() * 2
                        + DEFAULT_AXIS_TITLE_SIZE / 2.5);
            }
        }
        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(1);
        Paint paint = new Paint();

        // Walks the visible slots right to left and stops early when the list runs out, so a
        // window longer than the remaining entries leaves empty slots on the left.
        for (int i = 0; i < mShowDataNum; i++) {
            if (mDataStartIndext + i >= mOHLCData.size()) {
                break;
            }
            OHLCEntity entity = mOHLCData.get(mDataStartIndext + i);
            float open, close, high, low;
            // A flat range would divide by a zero width, so each price is pinned to the middle
            // line instead.
            if (mMaxOrmMinFlag) {
                open = (float) ((HASVOLUME == 1 ? UPER_CHART_BOTTOM : VIEWHEIGHT - BOTTOM) - getLatitudeSpacing() * 2);
                close = (float) ((HASVOLUME == 1 ? UPER_CHART_BOTTOM : VIEWHEIGHT - BOTTOM) - getLatitudeSpacing() * 2);
                high = (float) ((HASVOLUME == 1 ? UPER_CHART_BOTTOM : VIEWHEIGHT - BOTTOM) - getLatitudeSpacing() * 2);
                low = (float) ((HASVOLUME == 1 ? UPER_CHART_BOTTOM : VIEWHEIGHT - BOTTOM) - getLatitudeSpacing() * 2);
            } else {
                if(entity.getDate().equals("2017-05-04")){
                    Log.v("----------",getUperChartHeight()+"---"+ parseValue(entity.getClose())+"close---"+mMinPriceNew+"mMinPriceNew"+mMaxPriceOrMinPrice+"mMaxPriceOrMinPrice"+topTitleHeight+"topTitleHeight");
                    Log.v("----------",getUperChartHeight()+"---"+ parseValue(entity.getOpen())+"open---"+mMinPriceNew+"mMinPriceNew"+mMaxPriceOrMinPrice+"mMaxPriceOrMinPrice"+topTitleHeight+"topTitleHeight");
                }


                // Price to y: (H - 2) - ((v - min) / range) * (H - 2) + topTitleHeight, where H is
                // the upper chart height. E.g. H 302, min 10, range 20 and v 15 give 300 - 75 =
                // 225, plus the title height.
                if (!TextUtils.isEmpty(entity.getOpen())) {
                    open = (float) (getUperChartHeight() - 2 - ((parseValue(entity.getOpen()) - mMinPriceNew)
                            /mMaxPriceOrMinPrice) * (getUperChartHeight() - 2 ) + topTitleHeight);
                } else {
                    // An empty field maps to y = -100, which puts any line drawn with it above the
                    // visible area.
                    open = -100;
                }
                if (!TextUtils.isEmpty(entity.getClose())) {
                    close = (float) (getUperChartHeight() - 2 - ((parseValue(entity.getClose()) - mMinPriceNew)
                            /mMaxPriceOrMinPrice) * (getUperChartHeight() - 2 ) + topTitleHeight);
                } else {
                    close = -100;
                }
                if (!TextUtils.isEmpty(entity.getHigh())) {
                    high = (float) (getUperChartHeight() - 2 - ((parseValue(entity.getHigh()) - mMinPriceNew)
                            /mMaxPriceOrMinPrice) * ( getUperChartHeight() - 2) + topTitleHeight);
                } else {
                    high = -100;
                }
                if (!TextUtils.isEmpty(entity.getLow())) {
                    low = (float) (getUperChartHeight() - 2 - ((parseValue(entity.getLow()) - mMinPriceNew)
                            /mMaxPriceOrMinPrice) * ( getUperChartHeight() - 2) + topTitleHeight);
                } else {
                    low = -100;
                }
            }
            float left = (float) (width - (mCandleWidth) * (i + 1) + SPACING), right = (float) (width
                    - (mCandleWidth) * i - SPACING), startX = (float) (width - (mCandleWidth) * i - (mCandleWidth)
                    / 2.0);
            double openValue = parseValue(entity.getOpen());
            double closeValue = parseValue(entity.getClose());
            // A rising entry (close above open) is drawn in the red paint; its close is higher on
            // screen, so the body runs from the close y down to the open y.
            if (openValue < closeValue) {// red
                if (entity.getOpen().length() > 0 && entity.getClose().length() > 0) {
                    // Forces a body at least 1 px tall, so a tiny price change still shows as a
                    // box and not as nothing.
                    if(open-close<1){
                        close=open-1;
                    }

                    canvas.drawRect(left, close, right, open, redPaint);
                    canvas.drawLine(startX, high, startX, low, redPaint);
                }
                paint.setColor(Color.parseColor("#b45305"));
                // Volume bar height is volume / max volume times the lower chart height, measured
                // up from the view bottom; it is skipped when no positive maximum exists, which
                // avoids dividing by zero or -1.
                if (mMaxVolume > 0) {
                    canvas.drawRect(left, (int) (VIEWHEIGHT - 1 - getLowerChartHeight() * (entity.getVolume() / mMaxVolume)),
                            right, VIEWHEIGHT - 1 - BOTTOM, paint);
                }
            } else {
                // An entry whose open equals its close is drawn as a horizontal tick plus the
                // high-low wick, in the same red paint.
                if (openValue == closeValue) {// flat
                    if (entity.getOpen().length() > 0 && entity.getClose().length() > 0) {
                        canvas.drawLine(left, open, right, close, redPaint);
                        canvas.drawLine(startX, high, startX, low, redPaint);
                    }
                    paint.setColor(Color.parseColor("#b45305"));
                    if (mMaxVolume > 0) {
                        canvas.drawRect(left, (int) (VIEWHEIGHT - 1 - getLowerChartHeight() * (entity.getVolume() / mMaxVolume)),
                                right, VIEWHEIGHT - 1 - BOTTOM, paint);
                    }
                } else {
                    if (openValue > closeValue) { // green
                        if (entity.getOpen().length() > 0 && entity.getClose().length() > 0) {
                            // The falling case mirrors the rising case: the open is now the higher
                            // point, so it is nudged at least 1 px above the close.
                            if(close-open<1){
                                open=close-1;
                            }
                            canvas.drawRect(left, open, right, close, greenPaint);
                            canvas.drawLine(startX, high, startX, low, greenPaint);
                        }
                        paint.setColor(Color.parseColor("#b45305"));
                        if (mMaxVolume > 0) {
                            canvas.drawRect(left, (int) (VIEWHEIGHT - 1 - getLowerChartHeight() * (entity.getVolume() / mMaxVolume)),
                                    right, VIEWHEIGHT - 1 - BOTTOM, paint);
                        }
                    }
                }
            }

            // Each line segment runs from the previous entry's saved point to this entry's centre;
            // the flags stay 0 until an earlier entry had a value, so no segment starts at the
            // origin.
            for (int j = 0; j < headTitles.size(); j++) {
                if (headTitles.get(j).equals("MA5") && ma5PrintFlag != 0) {
                    if (!TextUtils.isEmpty(entity.getMA5())) {
                        linePaint.setColor(Color.parseColor(MA5_LINE_COLOR));
                        float endY ;
                        if (mMaxOrmMinFlag) {
                            endY=allY;
                        }else{
                            endY=(float) (getUperChartHeight() - 2 - ((parseValue(entity.getMA5()) - mMinPriceNew)
                                    /mMaxPriceOrMinPrice) * (getUperChartHeight() - 2 ) + topTitleHeight);
                        }
                        canvas.drawLine(startMA5X, startMA5Y, (float) (width - (mCandleWidth) * i - (mCandleWidth) * 0.5),endY, linePaint);
                    }

                }
                if (headTitles.get(j).equals("MA10")) {
                    if (headTitles.get(j).equals("MA10") && ma10PrintFlag != 0) {
                        if (!TextUtils.isEmpty(entity.getMA10())) {
                            linePaint.setColor(Color.parseColor(MA10_LINE_COLOR));
                            float endY ;
                            if (mMaxOrmMinFlag) {
                                endY=allY;
                            }else{
                                endY=(float) (getUperChartHeight() - 2 - ((parseValue(entity.getMA10()) - mMinPriceNew)
                                        /mMaxPriceOrMinPrice) * (getUperChartHeight() - 2) + topTitleHeight);
                            }
                            canvas.drawLine(startMA10X, startMA10Y, (float) (width - (mCandleWidth) * i - (mCandleWidth) * 0.5),
                                   endY,linePaint);
                        }
                    }
                }
                // These two titles reuse the MA10 values and the MA10 colour, so they draw the
                // same series as MA10 under a different heading.
                if (headTitles.get(j).equals("加权利率")||headTitles.get(j).equals("收盘价")) {
                    if ((headTitles.get(j).equals("加权利率")||headTitles.get(j).equals("收盘价")) && ma10PrintFlag != 0) {
                        if (!TextUtils.isEmpty(entity.getMA10())) {
                            linePaint.setColor(Color.parseColor(MA10_LINE_COLOR));
                            float endY ;
                            if (mMaxOrmMinFlag) {
                                endY=allY;
                            }else{
                                endY=(float) (getUperChartHeight() - 2 - ((parseValue(entity.getMA10()) - mMinPriceNew)
                                        /mMaxPriceOrMinPrice) * (getUperChartHeight() - 2) + topTitleHeight);
                            }
                            canvas.drawLine(startMA10X, startMA10Y, (float) (width - (mCandleWidth) * i - (mCandleWidth) * 0.5),
                                    endY,linePaint);
                        }
                    }
                }
                if (headTitles.get(j).equals("MA20") && headTitles.get(j).equals("MA20") && ma20PrintFlag != 0) {
                    if (!TextUtils.isEmpty(entity.getMA20())) {
                        linePaint.setColor(Color.parseColor(MA20_LINE_COLOR));
                        float endY ;
                        if (mMaxOrmMinFlag) {
                            endY=allY;
                        }else{
                            endY=(float) (getUperChartHeight() - 2 - ((parseValue(entity.getMA20()) - mMinPriceNew)
                                    /mMaxPriceOrMinPrice) * (getUperChartHeight() - 2 ) + topTitleHeight);
                        }
                        canvas.drawLine(startMA20X, startMA20Y, (float) (width - (mCandleWidth) * i - (mCandleWidth) * 0.5),
                                endY,linePaint);
                    }
                }
                if (headTitles.get(j).equals("Central Parity")) {
                    // When isCentral is true, no central segment is drawn, which matches its
                    // exclusion from the price range in setCurrentData.
                    if (!isCentral && centralPrintFlag != 0) {
                        if (!TextUtils.isEmpty(entity.getCentral())) {
                            linePaint.setColor(Color.parseColor(CENTRAL_LINE_COLOR));
                            float endY ;
                            if (mMaxOrmMinFlag) {
                                endY=allY;
                            }else{
                                endY=(float) (getUperChartHeight() - 2 - ((parseValue(entity.getCentral()) - mMinPriceNew)
                                        /mMaxPriceOrMinPrice) * (getUperChartHeight() - 2) + topTitleHeight);
                            }
                            canvas.drawLine(startCentralX, startCentralY,
                                    (float) (width - (mCandleWidth) * i - (mCandleWidth) * 0.5), endY, linePaint);
                        }
                    }
                }

            }

            // Each start point is saved after this entry's segments are drawn, so it becomes the
            // start of the next entry's segment; an empty value keeps the last saved point, which
            // bridges gaps.
            if (!TextUtils.isEmpty(entity.getMA5())) {
                ma5PrintFlag = 1;
                startMA5X = (float) (width - (mCandleWidth) * i - (mCandleWidth) * 0.5);
                startMA5Y = (float) (getUperChartHeight() - 2 - ((parseValue(entity.getMA5()) - mMinPriceNew)
                        /mMaxPriceOrMinPrice) * (getUperChartHeight() - 2) + topTitleHeight);

            }
            if (!TextUtils.isEmpty(entity.getMA10())) {
                ma10PrintFlag = 1;
                startMA10X = (float) (width - (mCandleWidth) * i - (mCandleWidth) * 0.5);
                startMA10Y = (float) (getUperChartHeight() - 2 - ((parseValue(entity.getMA10()) - mMinPriceNew)
                        /mMaxPriceOrMinPrice) * (getUperChartHeight() - 2) + topTitleHeight);
            }
            if (!TextUtils.isEmpty(entity.getMA20())) {
                ma20PrintFlag = 1;
                startMA20X = (float) (width - (mCandleWidth) * i - (mCandleWidth) * 0.5);
                startMA20Y = (float) (getUperChartHeight() - 2 - ((parseValue(entity.getMA20()) - mMinPriceNew)
                        /mMaxPriceOrMinPrice) * (getUperChartHeight() - 2) + topTitleHeight);

            }

            if (!isCentral) {
                if (!TextUtils.isEmpty(entity.getCentral())) {
                    centralPrintFlag = 1;
                    startCentralX = (float) (width - (mCandleWidth) * i - (mCandleWidth) * 0.5);
                    startCentralY = (float) (getUperChartHeight() - 2 - ((parseValue(entity.getCentral()) - mMinPriceNew)
                            /mMaxPriceOrMinPrice) * (getUperChartHeight() - 2) + topTitleHeight);

                }
            }

            // With a flat range, the saved start y values computed above are overwritten, so every
            // segment lies on the single middle line.
            if (mMaxOrmMinFlag) {
                startMA5Y = allY;
                startMA10Y = allY;
                startMA20Y = allY;
                startCentralY = allY;
            }

        }

    }

    private void drawLongitudes(Canvas canvas) {
        Paint longitudesPaint = new Paint();
        longitudesPaint.setColor(Color.parseColor(getLongiLatitudeColor()));
        float width = VIEWWIDTH;

        Paint textPaint = new Paint();
        textPaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        textPaint.setColor(Color.parseColor(DATE_COLOR));
        // The first visible entry's date is printed at the right edge and the last visible entry's
        // date at the left edge, because slot 0 is rightmost.
        float firstDate = (float) (width - DEFAULT_AXIS_TITLE_SIZE * 5.8);
        float lastDate = (float) (LEFT + 0);
        // The date row sits below the price area: under the whole chart when there is no volume
        // panel, or 30 px under the upper chart when there is one.
        float dateY = (float) (VIEWHEIGHT - BOTTOM + DEFAULT_AXIS_TITLE_SIZE + 20);
        if(HASVOLUME==1){
            dateY = (float) (UPER_CHART_BOTTOM  + 30);
        }
        for (int i = 0; i < mShowDataNum; i++) {
            if (mDataStartIndext + i >= mOHLCData.size()) {
                break;
            }
            OHLCEntity entity = mOHLCData.get(mDataStartIndext + i);
            // With a one-entry window, its date is centred under that candle and not split between
            // the two edges.
            if ((mShowDataNum - 1) == 0) {// 如果显示数据个数为1应该将日期展示在中间
                float startX = (float) (width - mCandleWidth / 2 - DEFAULT_AXIS_TITLE_SIZE * 2.9);
                canvas.drawText(entity.getDate(), startX, dateY, textPaint);
            } else {
                if (i == 0) {// 绘制首个日期
                    canvas.drawText(entity.getDate(), firstDate, dateY, textPaint);
                }
                if (i == (mShowDataNum - 1)) {// 绘制最后一个日期
                    canvas.drawText(entity.getDate(), lastDate, dateY, textPaint);
                }
            }

        }
    }

    private void drawCandleDetailsNew(Canvas canvas) {
        try {
            if (showDetails) {
                float width = VIEWWIDTH;
                // A touch left of the plot area or past the right edge selects nothing.
                if (mDownX - LEFT <= 0 || mDownX > width) {
                    return;
                }
                // The touch x is converted back to a slot by counting candle widths from the right
                // edge; e.g. width 540, slot width 10, x 503 and start 20 give (37 / 10) truncated
                // to 3, so index 23.
                int selectIndext = (int) ((width - mDownX) / mCandleWidth + mDataStartIndext);
                if (selectIndext >= mOHLCData.size()) {
                    return;
                }
                Paint textPaint = new Paint();
                textPaint.setTextSize(TITLE_DATA_SIZE);
                textPaint.setColor(Color.parseColor(DETAILS_COLOR));
                textPaint.setFakeBoldText(true);
                try {
                    drawCrossLine(canvas, selectIndext);
                    // The controller gets the full list, the selected index and both title lists;
                    // this is repeated on every draw while the finger is held.
                    maLineController.setLayout(mOHLCData, selectIndext, headTitles, topTitles);
                    if (HASVOLUME == 1) {
                        textPaint.setColor(Color.parseColor(DETAILS_COLOR));
                        canvas.drawText(new DecimalFormat("#0.00")
                                .format(mOHLCData.get(selectIndext).getVolume()), (float) (TITLE_DATA_SIZE * 5.7), LOWER_CHART_TOP-DEFAULT_AXIS_TITLE_SIZE/2, textPaint);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Without a long press, the controller is given index 0; this is skipped during an
                // export pass.
                if (!savePicture) {
                    maLineController.setLayout(mOHLCData, 0, headTitles, topTitles);
                }
                if (HASVOLUME == 1) {
                    Paint textPaint = new Paint();
                    textPaint.setTextSize(TITLE_DATA_SIZE);
                    textPaint.setColor(Color.parseColor(DETAILS_COLOR));
                    textPaint.setFakeBoldText(true);
                    textPaint.setColor(Color.parseColor(DETAILS_COLOR));
                    // This shows the volume of entry 0 of the whole list, not of the first visible
                    // entry, so it stays fixed when the window scrolls.
                    canvas.drawText(new DecimalFormat("#0.00").format(mOHLCData.get(0).getVolume()),
                            (float) (TITLE_DATA_SIZE * 5.7), LOWER_CHART_TOP-DEFAULT_AXIS_TITLE_SIZE/2, textPaint);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "MaLine" + e.toString());
        }
    }

    private void drawCrossLine(Canvas canvas, int selectIndext) {
        float startX;
        Paint paint = new Paint();
        paint.setColor(Color.parseColor(CROSS_LINE_COLOR));
        float open, close;
        if (mMaxOrmMinFlag) {
            // With a flat range, the horizontal line goes on the shared middle line, as in
            // drawUpperRegion.
            open = (float) ((HASVOLUME == 1 ? UPER_CHART_BOTTOM : VIEWHEIGHT - BOTTOM) - getLatitudeSpacing() * 2);
            close = (float) ((HASVOLUME == 1 ? UPER_CHART_BOTTOM : VIEWHEIGHT - BOTTOM) - getLatitudeSpacing() * 2);
        } else {
            if (!TextUtils.isEmpty(mOHLCData.get(selectIndext).getOpen())) {
                open = (float) (getUperChartHeight() - 2 - ((parseValue(mOHLCData.get(selectIndext).getOpen()) - mMinPriceNew)
                        /mMaxPriceOrMinPrice) * (getUperChartHeight() - 2) + topTitleHeight);
            } else {
                open = -100;
            }
            if (!TextUtils.isEmpty(mOHLCData.get(selectIndext).getClose())) {
                close = (float) (getUperChartHeight() - 2 - ((parseValue(mOHLCData.get(selectIndext).getClose()) - mMinPriceNew)
                        /mMaxPriceOrMinPrice) * (getUperChartHeight() - 2) + topTitleHeight);
            } else {
                close = -100;
            }
        }
        // The vertical line runs through the selected candle's centre, found from its slot (index
        // minus window start) counted from the right edge.
        startX = (float) (VIEWWIDTH - (mCandleWidth) * (selectIndext - mDataStartIndext) - (mCandleWidth) / 2.0);
        canvas.drawLine(startX, 1 + topTitleHeight, startX, VIEWHEIGHT - 1 - BOTTOM, paint);
        // The horizontal line marks the close. A smaller open y means the open price is higher, so
        // the close y is used as it is; equal values move it up 1 px to match the flat tick; a
        // rising entry gets the same 1 px minimum as its body.
        if (open < close) {
            canvas.drawLine(LEFT, close, VIEWWIDTH - 1, close, paint);
        } else {
            if (open == close) {
                canvas.drawLine(LEFT, close - 1, VIEWWIDTH - 1, close - 1, paint);
            } else {
            	if(open-close<1){
	            	close=open-1;
            	}
                canvas.drawLine(LEFT, close, VIEWWIDTH - 1, close, paint);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float minLength;
        // The pinch threshold scales with the view width but has a floor: e.g. width 400 gives
        // 400/50 = 8 px, and width 160 (where 160/40 = 4 is under 5) gives 5 px.
        if (VIEWWIDTH / 40.f < 5.0f) {
            minLength = 5.0f;
        } else {
            minLength = VIEWWIDTH / 50.f;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                TOUCH_MODE = DOWN;
                mDownY = event.getY();
                mDownX = event.getX();
                timer = new Timer();
                // After 200 ms without a cancel, this turns on detail mode. It runs on the timer's
                // thread, so it uses postInvalidate rather than invalidate.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isLongClickModule = true;
                        showDetails = true;
                        postInvalidate();
                    }
                }, 200);
                break;
            case MotionEvent.ACTION_UP:
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // Lifting the finger always leaves detail mode and redraws, so the controller goes
                // back to index 0 on the next draw.
                showDetails = false;
                isLongClickModule = false;
                postInvalidate();
                // falls through to reset the touch mode
            case MotionEvent.ACTION_POINTER_UP:
                // Both branches set NONE, so any pointer lifting ends the current gesture.
                if (TOUCH_MODE == DOWN) {
                    TOUCH_MODE = NONE;
                } else {
                    TOUCH_MODE = NONE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mOHLCData == null || mOHLCData.size() <= 0) {
                    break;
                }
                // Scrolling moves the window by `increasing` entries per step of at least 15 px.
                // Dragging left lowers the start index down to 0; dragging right raises it, and
                // setCurrentData then clamps it so the window ends at the list end.
                if (TOUCH_MODE == MOVE) {// move
                    double moveDistance = 0;
                    moveDistance = Math.sqrt((event.getX() - mDownX) * (event.getX() - mDownX)
                            + (event.getY() - mDownY) * (event.getY() - mDownY));
                    // Moving more than 10 px from the anchor cancels a pending long press.
                    if (moveDistance > 10) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    }
                    float horizontalSpacing = event.getX() - mDownX;
                    if (Math.abs(horizontalSpacing) < MIN_MOVE_DISTANCE) {
                        break;
                    }
                    mDownY = event.getY();
                    mDownX = event.getX();
                    // During a long press, drags only move the anchor and redraw; the window stays
                    // put.
                    if (!showDetails && !isLongClickModule) {
                        if (horizontalSpacing < 0) {
                            mDataStartIndext = mDataStartIndext - increasing;
                            if (mDataStartIndext < 0) {
                                mDataStartIndext = 0;
                            }
                        } else if (horizontalSpacing > 0) {
                            mDataStartIndext = mDataStartIndext + increasing;
                        }
                    }

                    setCurrentData();
                    postInvalidate();
                } else if (TOUCH_MODE == ZOOM) {
                    newdistance = spacing(event);
                    // A zoom step needs the fingers at least minLength apart and a change in
                    // spacing of more than minLength since the last step, which stops small
                    // jitters from zooming.
                    if (newdistance > minLength && (Math.abs(newdistance - olddistance) > minLength)) {
                        double moveDistance = 0;
                        moveDistance = Math.sqrt((event.getX() - mDownX) * (event.getX() - mDownX)
                                + (event.getY() - mDownY) * (event.getY() - mDownY));
                        if (moveDistance > 10) {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                        }
                        showDetails = false;
                        isLongClickModule = false;
                        mDownY = event.getY();
                        mDownX = event.getX();

                        // Spreading the fingers calls zoomOut, which shows fewer, wider candles;
                        // pinching calls zoomIn, which shows more.
                        if (newdistance > olddistance) {
                            zoomOut();
                        } else {
                            zoomIn();
                        }
                        olddistance = newdistance;

                        setCurrentData();
                        postInvalidate();
                    }
                } else if (TOUCH_MODE == DOWN) {
                    // From DOWN, the first move past 15 px decides the mode: mostly horizontal
                    // (deltaX >= deltaY) switches to MOVE, anything else stays DOWN, and the
                    // anchor resets in both cases.
                    setTouchMode(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                TOUCH_MODE = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts zoom mode only if the two fingers are farther apart than
                // minLength.
                olddistance = spacing(event);
                if (olddistance > minLength) {
                    TOUCH_MODE = ZOOM;
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void zoomIn() {
        // Adds increasing entries, capped at the list size; an empty list is capped at
        // MIN_CANDLE_NUM instead.
        mShowDataNum = mShowDataNum + increasing;
        if (mShowDataNum > mOHLCData.size()) {
            // E.g. 40 entries with a 39-entry window: 39 + 3 = 42 is more than 40, so the window
            // becomes 40.
            mShowDataNum = MIN_CANDLE_NUM > mOHLCData.size() ? MIN_CANDLE_NUM : mOHLCData.size();
        }
    }

    private void zoomOut() {
        // Removes increasing entries, but never goes below MIN_CANDLE_NUM.
        mShowDataNum = mShowDataNum - increasing;
        if (mShowDataNum < MIN_CANDLE_NUM) {
            mShowDataNum = MIN_CANDLE_NUM;
        }
    }

    private void setTouchMode(MotionEvent event) {
        float deltaX = Math.abs(event.getX() - mDownX);
        float deltaY = Math.abs(event.getY() - mDownY);
        if ((float) Math.sqrt(deltaX * deltaX + deltaY * deltaY) > MIN_MOVE_DISTANCE) {
            if (!(deltaX < deltaY)) {
                TOUCH_MODE = MOVE;
            }
            mDownY = event.getY();
            mDownX = event.getX();
        }
    }

    private float spacing(MotionEvent event) {
        // Euclidean distance between the first two pointers; it is called only for a second-finger
        // down or while in ZOOM mode, both of which follow a second touch.
        float x = event.getX(0) - event.getX(1), y = event.getY(0) - event.getY(1);
        Log.v("手指x的坐标", event.getX(0) + "----0----");
        Log.v("手指x的坐标", event.getX(1) + "----1----");
        Log.v("手指x的坐标", event.getY(0) + "----y0----");
        Log.v("手指x的坐标", event.getY(1) + "----y1----");
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * set data at screen
     */
    void setCurrentData() {
        // Reset to -1 so that the scan below leaves it at -1 when no volume is counted, which
        // volumeTitles and drawUpperRegion check for.
        mMaxVolume = -1;
        if (mShowDataNum > mOHLCData.size()) {
            mShowDataNum = mOHLCData.size();
        }
        // Only an empty list is smaller than MIN_CANDLE_NUM; the window is then kept at one slot
        // and, by the next check, starts at 0.
        if (MIN_CANDLE_NUM > mOHLCData.size()) {
            mShowDataNum = MIN_CANDLE_NUM;
        }

        if (mShowDataNum > mOHLCData.size()) {
            mDataStartIndext = 0;
        } else if ((mShowDataNum + mDataStartIndext) > mOHLCData.size()) {
            mDataStartIndext = mOHLCData.size() - mShowDataNum;
        }

        // Sentinels that any parsed value replaces; low, high, the three averages and (unless
        // isCentral) the central value all widen the range, so every line drawn fits inside it.
        mMinPrice = Double.MAX_VALUE;
        mMaxPrice = -Double.MAX_VALUE;
        for (int i = mDataStartIndext; i < mOHLCData.size() && i < (mShowDataNum + mDataStartIndext); i++) {
            OHLCEntity entity = mOHLCData.get(i);

            if (!TextUtils.isEmpty(entity.getLow())) {
                mMinPrice = (mMinPrice < parseValue(entity.getLow())) ? mMinPrice : parseValue(entity.getLow());
                mMaxPrice = (mMaxPrice > parseValue(entity.getLow())) ? mMaxPrice : parseValue(entity.getLow());
            }
            if (!TextUtils.isEmpty(entity.getHigh())) {
                mMinPrice = (mMinPrice < parseValue(entity.getHigh())) ? mMinPrice : parseValue(entity.getHigh());
                mMaxPrice = (mMaxPrice > parseValue(entity.getHigh())) ? mMaxPrice : parseValue(entity.getHigh());
            }
            if (!TextUtils.isEmpty(entity.getMA5())) {
                mMinPrice = (mMinPrice < parseValue(entity.getMA5())) ? mMinPrice : parseValue(entity.getMA5());
                mMaxPrice = (mMaxPrice > parseValue(entity.getMA5())) ? mMaxPrice : parseValue(entity.getMA5());
            }
            if (!TextUtils.isEmpty(entity.getMA10())) {
                mMinPrice = (mMinPrice < parseValue(entity.getMA10())) ? mMinPrice : parseValue(entity.getMA10());
                mMaxPrice = (mMaxPrice > parseValue(entity.getMA10())) ? mMaxPrice : parseValue(entity.getMA10());
            }
            if (!TextUtils.isEmpty(entity.getMA20())) {
                mMinPrice = (mMinPrice < parseValue(entity.getMA20())) ? mMinPrice : parseValue(entity.getMA20());
                mMaxPrice = (mMaxPrice > parseValue(entity.getMA20())) ? mMaxPrice : parseValue(entity.getMA20());
            }
            if (!isCentral) {
                if (!TextUtils.isEmpty(entity.getCentral())) {
                    mMinPrice = (mMinPrice < parseValue(entity.getCentral())) ? mMinPrice
                            : parseValue(entity.getCentral());
                    mMaxPrice = (mMaxPrice > parseValue(entity.getCentral())) ? mMaxPrice
                            : parseValue(entity.getCentral());
                }
            }
            if (HASVOLUME == 1) {
                mMaxVolume = (mMaxVolume > entity.getVolume()) ? mMaxVolume : entity.getVolume();
            }

        }
        // If no field in the window held a value, both extremes fall back to 0, which gives a flat
        // range.
        if (mMinPrice == Double.MAX_VALUE) {
            mMinPrice = 0;
        }
        if (mMaxPrice == -Double.MAX_VALUE) {
            mMaxPrice = 0;
        }
        // 当成交量的值过于小却不为0时，避免画的时候把坐标轴下边线画上去了，此处特殊处理
        if (mMaxVolume >= 0 && mMaxVolume < 0.02) {
            mMaxVolume = 0.02;
        }
        updatePriceRange();
    }

    private void updatePriceRange() {
        // Pads the range by 10% of its width on each side; e.g. min 10 and max 30 become 8 and 32,
        // for a range of 24.
        mMinPriceNew = mMinPrice - (Math.abs(mMaxPrice - mMinPrice)) * 0.1;
        mMaxPriceNew = mMaxPrice + (Math.abs(mMaxPrice - mMinPrice)) * 0.1;
        // 由于负数没意义所以当原最小值大于0时将mMinPriceNew的最小值为0
        if (mMinPriceNew < 0 && mMinPrice >= 0) {
            mMinPriceNew = 0;
        }
        mMaxPriceOrMinPrice = mMaxPriceNew - mMinPriceNew;

        // Four units of the first entry's last decimal digit, e.g. 0.04 for 2 digits. It reads
        // entry 0, so the list must not be empty; every call in this file is reached only with a
        // non-empty list.
        double result = (1 / Math.pow(10, mOHLCData.get(0).getDps())) * 4;
        // The padded limits are equal only when the raw min equals the raw max, because the
        // padding is then zero; in that case mMaxRangeMinFlag keeps its previous value.
        if (mMinPriceNew == mMaxPriceNew) {
            mMaxOrmMinFlag = true;
        } else {
            mMaxOrmMinFlag = false;
            if (mMaxPrice - mMinPrice < result) {
                mMaxRangeMinFlag = true;
            } else {
                mMaxRangeMinFlag = false;
            }

        }
    }

    /**
     * 获取当前控件的数据
     *
     * @return 当前空间的数据
     */
    public List<OHLCEntity> getOHLCData() {
        return mOHLCData;
    }

    /**
     * 设置数据源刷新当前View
     *
     * @param ohlcData 数据源
     */
    public void setOHLCData(List<OHLCEntity> ohlcData) {
        // A null or empty list is ignored and the previous data stays on screen.
        if (ohlcData != null && ohlcData.size() > 0) {
            mOHLCData = ohlcData;
            // Builds one zero per decimal digit of the first entry, so all price labels use that
            // entry's precision.
            dps = "#0.";
            for (int i = 0; i < mOHLCData.get(0).getDps(); i++) {
                dps = dps + "0";
            }
            setCurrentData();
            postInvalidate();
        }
    }

    public void setMaViewControllerLister(MaLineController.MaViewControllerLister maViewControllerLister) {
        mMaViewControllerLister = maViewControllerLister;
    }

    private double parseValue(String text) {
        // Null or empty text counts as 0; any other text must be numeric, or Double.parseDouble
        // throws NumberFormatException.
        return TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text);

    }

    private void setImage() {
        boolean isSuc;
        // Cleared before saving so that the redraws after this pass do not start another export.
        savePicture = false;
        Bitmap chartBitmap = Utils.getBitmap(maLineController.mBackgroundBitmap);
        isSuc = Utils.addGraphToGallery(chartBitmap, maLineController.path, maLineController.name,
                maLineController.mContext);
        // The listener gets the controller's filePath with 1 for success or 0 for failure, and the
        // controller's bitmap is cleared only when a listener is set.
        if (isSuc) {
            Log.e("TAG", "Spider graph saved into the Gallery" + mMaViewControllerLister);
            if (mMaViewControllerLister != null) {
                mMaViewControllerLister.onExoprtKLImage(maLineController.filePath, 1);
                maLineController.clearBitmap();
            }
        }
        else {
            Log.e("TAG", "Unable to store Spider graph" + mMaViewControllerLister);
            if (mMaViewControllerLister != null) {
                mMaViewControllerLister.onExoprtKLImage(maLineController.filePath, 0);
                maLineController.clearBitmap();
            }
        }
    }

    public void setTopTitles(List<String> topTitles) {
        // Stored in the inherited field, which is passed to the controller on every later detail
        // or reset draw.
        this.topTitles = topTitles;
    }
}
