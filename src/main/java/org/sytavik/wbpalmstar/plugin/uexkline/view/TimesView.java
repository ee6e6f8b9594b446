/*
 * Draws an intraday chart of bid, ask and last-trade prices, with optional volume bars, on the
 * grid that TimesGridChart supplies, and passes touch handling and image export to a
 * TimesController. setCurrentData keeps only entries whose date falls between the first and last
 * mTimeFlag values, works out the price and volume ranges and the label format, and then
 * updatePriceRange sets the flat or narrow flags and asks for a redraw. onDraw then reads those
 * shared fields: drawLine plots the series, and drawTitles or drawTitlesNew writes the axis
 * labels. A controller must be set before data is given or the view draws with data, and mTimeFlag
 * must hold values before either happens.
 */
package org.sytavik.wbpalmstar.plugin.uexkline.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.plugin.uexkline.TimesController;
import org.sytavik.wbpalmstar.plugin.uexkline.bean.TimesEntity;
import org.sytavik.wbpalmstar.plugin.uexkline.util.DateUtil;
import org.sytavik.wbpalmstar.plugin.uexkline.util.Utils;

public class TimesView extends TimesGridChart {
    private static int SPACING = 3;
    private static final String X_TEXT_COLOR = "#999999";
    private static final String TEXT_WHITE = "#ffffff";
    private static String TEXT_RED = "#d71a1a";
    private static String TEXT_GREEN = "#16b730";
    private static String COLUMN_COLOR = "#0558b6";
    /**
     * Alpha, on the 0 to 255 scale, for the bid and ask fills, so they are about 15 percent
     * opaque.
     */
    private static int ALPHA = 38;
    /**
     * Indexes of the first and last entries whose date lies in the mTimeFlag window; selectIndext
     * starts at the first. When no entry falls in the window, all three keep the values from the
     * previous data set.
     */
    private int selectIndext = 0;
    private int firstIndext = 0;
    private int lastIndext = 0;
    /**
     * Lowest and highest of all ask, bid and last values inside the window, as set by
     * setCurrentData.
     */
    private double mMaxPrice;
    private double mMinPrice;
    /**
     * mMaxVolume scales the volume bars; it starts at 10 and is recomputed only when volumeType is
     * 2. mMinVolume is written only by init, so it stays 0.
     */
    private double mMaxVolume;
    private double mMinVolume;
    /**
     * Set on each onDraw that has data; drawLine maps prices into uperHeight, and the bid fill
     * closes down to uperBottom.
     */
    private float uperBottom;
    private float uperHeight;
    /**
     * Price bounds used for drawing, with mMaxPriceOrMinPrice holding their span; drawing divides
     * by that span except when mMaxOrmMinFlag is set.
     */
    private double mMaxPriceNew;
    private double mMinPriceNew;
    private double mMaxPriceOrMinPrice;
    /**
     * True when every price in the window is equal, so the span is 0; the lines are then drawn
     * flat near the middle gridline and only one price label is shown.
     */
    public boolean mMaxOrmMinFlag;
    /**
     * True when the span is under four price ticks; only the lowest and highest labels are then
     * drawn.
     */
    private boolean mMaxRangeMinFlag;
    /**
     * DecimalFormat pattern for price labels, rebuilt from the entries' decimal count.
     */
    private String dps = "#0.00";
    /**
     * A value of 2 makes setCurrentData derive mMaxVolume from the data; any other value keeps the
     * current maximum.
     */
    private int volumeType;
    private TimesController mTimesController;
    private TimesController.TimeViewControllerLister mTimeViewControllerLister;
    private List<TimesEntity> mTimesData;

    public TimesView(Context context) {
        super(context);
        init();
    }

    public TimesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setVolumeType(int volumeType) {
        this.volumeType = volumeType;
    }

    public void setController(TimesController timesController) {
        mTimesController = timesController;
    }

    /**
     * Resets the ranges to zero and the volume maximum to 10, so the label pass for empty data has
     * values to print before any data arrives.
     */
    private void init() {
        uperBottom = 0;
        uperHeight = 0;
        mMaxPriceNew = 0;
        mMinPriceNew = 0;
        mMaxPrice = 0;
        mMinPrice = 0;
        mMaxPriceOrMinPrice = 0;
        mMaxVolume = 10;
        mMinVolume = 0;
        volumeType = 0;
        // Starts with an empty list, so onDraw takes the no-data branch.
        mTimesData = new ArrayList<TimesEntity>();
    }


    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data, only the single middle price label and the volume labels are drawn, but a
        // pending export still runs.
        if (mTimesData != null && mTimesData.size() > 0) {
            uperBottom = UPER_CHART_BOTTOM;
            // Takes 4 pixels off the price area height; every price-to-y mapping in drawLine uses
            // this height.
            uperHeight = getUperChartHeight() - 4;

            // Series are drawn before the labels, so the label text paints over them.
            drawLine(canvas);
            if (mMaxOrmMinFlag) {
                drawTitlesNew(canvas);
            } else {
                drawTitles(canvas);
            }

            // setImage clears savePicture, so a requested export runs on one draw only.
            if (savePicture) {
                Log.e("TAG", "savePicture");
                setImage();
            }

        } else {
            drawTitlesNew(canvas);
            if (savePicture) {
                Log.e("TAG", "savePicture");
                setImage();
            }
        }

    }

    /**
     * Draws one price label at the third gridline up from the bottom of the price area: min plus
     * half the span, which is just the single price when the span is flat. Volume labels show max,
     * half of max and 0, from the top to the bottom of the lower area.
     */
    private void drawTitlesNew(Canvas canvas) {

        Paint textPaint = new Paint();
        textPaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);
        textPaint.setColor(Color.parseColor(TEXT_WHITE));

        canvas.drawText(new DecimalFormat(dps).format(mMinPriceNew + mMaxPriceOrMinPrice / 4 * 2), LEFT,
                (float) (UPER_CHART_BOTTOM - getLatitudeSpacing() * 3 + DEFAULT_AXIS_TITLE_SIZE / 2.5), textPaint);

        textPaint.setColor(Color.parseColor(X_TEXT_COLOR));

        // HASVOLUME equal to 1 means the lower volume area is present.
        if (HASVOLUME == 1) {
            float lowertop = LOWER_CHART_TOP + 1;
            float lowerHeight = VIEWHEIGHT - lowertop;
            canvas.drawText(new DecimalFormat("#0.00").format(mMaxVolume), LEFT, lowertop + DEFAULT_AXIS_TITLE_SIZE, textPaint);
            canvas.drawText(new DecimalFormat("#0.00").format(mMaxVolume / 2), LEFT, (float) (lowertop + lowerHeight / 2 + DEFAULT_AXIS_TITLE_SIZE / 2.8), textPaint);
            canvas.drawText(new DecimalFormat("#0.00").format(0), LEFT, lowertop + lowerHeight - 12, textPaint);
        }

    }

    /**
     * Labels the price axis at five gridlines counted up from the bottom by getLatitudeSpacing:
     * min on the first, quarter steps on the second to fourth, max at the top. For example, min 10
     * and span 2 give 10, 10.5, 11, 11.5 and 12, green below the middle, white at it, red above.
     */
    private void drawTitles(Canvas canvas) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(DEFAULT_AXIS_TITLE_SIZE);

        textPaint.setColor(Color.parseColor(TEXT_GREEN));
        canvas.drawText(new DecimalFormat(dps).format(mMinPriceNew), LEFT,
                (float) (UPER_CHART_BOTTOM - getLatitudeSpacing() + DEFAULT_AXIS_TITLE_SIZE / 2.5), textPaint);

        // With a narrow span each quarter step is smaller than one tick, so the inner labels would
        // repeat values at the shown precision.
        if (!mMaxRangeMinFlag) {

            textPaint.setColor(Color.parseColor(TEXT_GREEN));
            canvas.drawText(new DecimalFormat(dps).format(mMinPriceNew + mMaxPriceOrMinPrice / 4), LEFT,
                    (float) (UPER_CHART_BOTTOM - getLatitudeSpacing() * 2 + DEFAULT_AXIS_TITLE_SIZE / 2.5), textPaint);

            textPaint.setColor(Color.parseColor(TEXT_WHITE));
            canvas.drawText(new DecimalFormat(dps).format(mMinPriceNew + mMaxPriceOrMinPrice / 4 * 2), LEFT,
                    (float) (UPER_CHART_BOTTOM - getLatitudeSpacing() * 3 + DEFAULT_AXIS_TITLE_SIZE / 2.5), textPaint);

            textPaint.setColor(Color.parseColor(TEXT_RED));
            canvas.drawText(new DecimalFormat(dps).format(mMinPriceNew + mMaxPriceOrMinPrice / 4 * 3), LEFT,
                    (float) (UPER_CHART_BOTTOM - getLatitudeSpacing() * 4 + DEFAULT_AXIS_TITLE_SIZE / 2.5), textPaint);
        }


        textPaint.setColor(Color.parseColor(TEXT_RED));
        // The max label sits at topTitleHeight plus latitudeSpacing, the same y that drawLine
        // gives the highest price.
        canvas.drawText(new DecimalFormat(dps).format(mMaxPriceNew), LEFT, (float) (topTitleHeight + latitudeSpacing + DEFAULT_AXIS_TITLE_SIZE / 2.5), textPaint);

        textPaint.setColor(Color.parseColor(X_TEXT_COLOR));

        if (HASVOLUME == 1) {
            float lowertop = LOWER_CHART_TOP + 1;
            float lowerHeight = VIEWHEIGHT - lowertop;
            canvas.drawText(new DecimalFormat("#0.00").format(mMaxVolume), LEFT, lowertop + DEFAULT_AXIS_TITLE_SIZE, textPaint);
            // Half the volume span; since mMinVolume stays 0, this equals half of mMaxVolume.
            canvas.drawText(new DecimalFormat("#0.00").format((mMaxVolume - mMinVolume) / 2), LEFT, (float) (lowertop + lowerHeight / 2 + DEFAULT_AXIS_TITLE_SIZE / 2.8), textPaint);
            canvas.drawText(new DecimalFormat("#0.00").format(mMinVolume), LEFT, lowertop + lowerHeight - 12, textPaint);
        }

    }


    /**
     * Plots bid as a line with fill below it, ask as a line with fill above it, last price as line
     * segments, and volume bars. The controller must be set through setController before the first
     * draw, since its draw filter is read here.
     */
    private void drawLine(Canvas canvas) {
        // uperBuyY and uperSellY mark that the bid or ask path has not started yet. drawLtst
        // counts last-price points, so the first one only seeds startDealX and uperDealY. The
        // three Circular flags record which series already have their end marker in the backward
        // pass.
        float HEIGHT = VIEWHEIGHT;
        boolean uperBuyY = true;
        boolean uperSellY = true;
        float moveBuy = 0;
        int drawLtst = 0;
        float startDealX = 0;
        float uperDealY = 0;
        boolean lastBuyCircular = false;
        boolean lastSellCircular = false;
        boolean lastDealCircular = false;
        canvas.setDrawFilter(mTimesController.pfd);
        Paint paintLineBottom = new Paint();
        paintLineBottom.setStyle(Paint.Style.STROKE);
        paintLineBottom.setAntiAlias(true);
        paintLineBottom.setColor(Color.parseColor(BOTTOM_LINE));
        paintLineBottom.setStrokeWidth(2);
        Paint circularBottom = new Paint();
        circularBottom.setColor(Color.parseColor(BOTTOM_LINE));
        Paint paintShadowBottom = new Paint();
        paintShadowBottom.setColor(Color.parseColor(BOTTOM_LINE));
        paintShadowBottom.setStyle(Paint.Style.FILL);
        paintShadowBottom.setAlpha(ALPHA);

        Paint paintLineTop = new Paint();
        paintLineTop.setStyle(Paint.Style.STROKE);
        paintLineTop.setAntiAlias(true);
        paintLineTop.setColor(Color.parseColor(TOP_LINE));
        paintLineTop.setStrokeWidth(2);
        Paint circularTop = new Paint();
        circularTop.setColor(Color.parseColor(TOP_LINE));
        Paint paintShadowTop = new Paint();
        paintShadowTop.setColor(Color.parseColor(TOP_LINE));
        paintShadowTop.setStyle(Paint.Style.FILL);
        paintShadowTop.setAlpha(ALPHA);

        Paint paintLineMiddle = new Paint();
        paintLineMiddle.setStyle(Paint.Style.STROKE);
        paintLineMiddle.setAntiAlias(true);
        paintLineMiddle.setColor(Color.parseColor(MIDDLE_LINE));
        paintLineMiddle.setStrokeWidth(2);
        Paint circularMiddle = new Paint();
        circularMiddle.setColor(Color.parseColor(MIDDLE_LINE));

        Paint p = new Paint();
        p.setColor(Color.parseColor(COLUMN_COLOR));
        Path pathLineBuy = new Path();
        Path pathShadowBuy = new Path();
        Path pathLineSell = new Path();
        Path pathShadowSell = new Path();
        // Forward pass: each entry dated inside the window adds a point to every series it has a
        // value for and, when volume is shown, a bar.
        for (int i = 0; i < mTimesData.size(); i++) {
            TimesEntity entity = mTimesData.get(i);
            if (DateUtil.isBetween(entity.getDate(), this.mTimeFlag.get(0), this.mTimeFlag.get(mTimeFlag.size() - 1))) {
                // x is LEFT plus dataSpacing times the offset that DateUtil.minTime returns for
                // the date within the window.
                float stopX = (float) (LEFT + dataSpacing * DateUtil.minTime(entity.getDate(), this.mTimeFlag.get(0), this.mTimeFlag.get(mTimeFlag.size() - 1)));
                // The bid path and its fill start at the first entry that has a bid. The fill
                // starts at the chart bottom, so closing it back to uperBottom later shades the
                // area under the line.
                if (hasValue(entity.getBid())) {
                    if (uperBuyY) {
                        uperBuyY = false;
                        if (mMaxOrmMinFlag) {
                            // With a flat span the mapping below would divide by zero, so the line
                            // is fixed 5 pixels below the third gridline, under the single label.
                            moveBuy = UPER_CHART_BOTTOM - getLatitudeSpacing() * 3 + 5;
                            Log.v("kwalker", "----------");
                        } else {
                            // Price to y: uperHeight minus the price's share of the span times
                            // uperHeight, shifted down by topTitleHeight plus latitudeSpacing.
                            // With uperHeight 400, min 10, span 2 and bid 11, y is 200 plus that
                            // offset; the maximum lands at the offset itself and the minimum 400
                            // pixels below it.
                            moveBuy = (float) (uperHeight - ((parseValue(entity.getBid()) - mMinPriceNew) / mMaxPriceOrMinPrice) * uperHeight + topTitleHeight + latitudeSpacing);
                        }
                        pathLineBuy.moveTo(stopX, moveBuy);
                        pathShadowBuy.moveTo(stopX, uperBottom);
                    }
                    float buy = (float) (uperHeight - ((parseValue(entity.getBid()) - mMinPriceNew) / mMaxPriceOrMinPrice) * uperHeight + topTitleHeight + latitudeSpacing);
                    if (mMaxOrmMinFlag) {
                        pathLineBuy.lineTo(stopX, moveBuy);
                        pathShadowBuy.lineTo(stopX, moveBuy);
                    } else {
                        pathLineBuy.lineTo(stopX, buy);
                        pathShadowBuy.lineTo(stopX, buy);
                    }

                }
                // The ask fill starts at getTopTitleHeight, the top of the price area, so the
                // shaded region lies above the ask line.
                if (hasValue(entity.getAsk())) {
                    if (uperSellY) {
                        uperSellY = false;
                        float moveSell;
                        if (mMaxOrmMinFlag) {
                            moveSell = UPER_CHART_BOTTOM - getLatitudeSpacing() * 3 + 5;
                        } else {
                            moveSell = (float) (uperHeight - ((parseValue(entity.getAsk()) - mMinPriceNew) / mMaxPriceOrMinPrice) * uperHeight + topTitleHeight + latitudeSpacing);
                        }
                        pathLineSell.moveTo(stopX, moveSell);
                        pathShadowSell.moveTo(stopX, getTopTitleHeight());
                    }
                    float sell = (float) (uperHeight - ((parseValue(entity.getAsk()) - mMinPriceNew) / mMaxPriceOrMinPrice) * uperHeight + topTitleHeight + latitudeSpacing);
                    if (mMaxOrmMinFlag) {
                        sell = UPER_CHART_BOTTOM - getLatitudeSpacing() * 3 + 5;
                    }
                    pathLineSell.lineTo(stopX, sell);
                    pathShadowSell.lineTo(stopX, sell);
                }
                // The last price is drawn as separate segments from the previous last point, so
                // entries without a last price are bridged by a straight line.
                if (hasValue(entity.getLtst())) {
                    float dealY;

                    if (mMaxOrmMinFlag) {
                        dealY = UPER_CHART_BOTTOM - getLatitudeSpacing() * 3 + 5;
                    } else {
                        dealY = (float) (uperHeight
                                - ((parseValue(entity.getLtst()) - mMinPriceNew) / mMaxPriceOrMinPrice) * uperHeight + topTitleHeight
                                + latitudeSpacing);
                    }
                    if (drawLtst != 0) {
                        canvas.drawLine(startDealX, uperDealY, stopX, dealY, paintLineMiddle);
                    }
                    uperDealY = dealY;
                    drawLtst++;
                    startDealX = stopX;
                }
                // Bar height is the volume's share of mMaxVolume times the lower chart height,
                // measured up from HEIGHT and running down to HEIGHT minus BOTTOM. For example,
                // volume 50 of max 200 in a 100-pixel area gives 25 pixels; the top y is cut to an
                // int.
                if (mMaxVolume > 0 && HASVOLUME == 1) {
                    canvas.drawLine(stopX, (int) (HEIGHT - getLowerChartHeight()
                            * ((parseValue(mTimesData.get(i).getVolume())) / mMaxVolume)), stopX, HEIGHT - BOTTOM, p);

                }
            }
        }

        // Walk backwards to mark the latest point of each line with a circle
        for (int j = (mTimesData.size() - 1); j >= 0; j--) {
            TimesEntity entity = mTimesData.get(j);
            if (DateUtil.isBetween(entity.getDate(), this.mTimeFlag.get(0), this.mTimeFlag.get(mTimeFlag.size() - 1))) {
                float stopX = (float) (LEFT + dataSpacing * DateUtil.minTime(entity.getDate(), this.mTimeFlag.get(0), this.mTimeFlag.get(mTimeFlag.size() - 1)));


                // The latest bid also closes the bid fill straight down to uperBottom, where the
                // fill started.
                if (hasValue(entity.getBid()) && !lastBuyCircular) {
                    pathShadowBuy.lineTo((float) (LEFT + dataSpacing * DateUtil.minTime(entity.getDate(), this.mTimeFlag.get(0), this.mTimeFlag.get(mTimeFlag.size() - 1))), uperBottom);
                    float buyCircular;
                    if (mMaxOrmMinFlag) {
                        buyCircular = UPER_CHART_BOTTOM - getLatitudeSpacing() * 3 + 5;
                    } else {
                        buyCircular = (float) (uperHeight - ((parseValue(entity.getBid()) - mMinPriceNew) / mMaxPriceOrMinPrice) * uperHeight + topTitleHeight + latitudeSpacing);
                    }
                    canvas.drawCircle(stopX, buyCircular, 6, circularBottom);
                    lastBuyCircular = true;
                }
                // The latest ask closes the ask fill straight up to the top of the price area.
                if (hasValue(entity.getAsk()) && !lastSellCircular) {
                    pathShadowSell.lineTo((float) (LEFT + dataSpacing * DateUtil.minTime(entity.getDate(), this.mTimeFlag.get(0), this.mTimeFlag.get(mTimeFlag.size() - 1))), getTopTitleHeight());
                    float sellCircular;
                    if (mMaxOrmMinFlag) {
                        sellCircular = UPER_CHART_BOTTOM - getLatitudeSpacing() * 3 + 5;
                    } else {
                        sellCircular = (float) (uperHeight - ((parseValue(entity.getAsk()) - mMinPriceNew) / mMaxPriceOrMinPrice) * uperHeight + topTitleHeight + latitudeSpacing);
                    }
                    canvas.drawCircle(stopX, sellCircular, 6, circularTop);
                    lastSellCircular = true;
                }
                if (hasValue(entity.getLtst()) && !lastDealCircular) {
                    float dealCircular;
                    if (mMaxOrmMinFlag) {
                        dealCircular = UPER_CHART_BOTTOM - getLatitudeSpacing() * 3 + 5;
                    } else {
                        dealCircular = (float) (uperHeight
                                - ((parseValue(entity.getLtst()) - mMinPriceNew) / mMaxPriceOrMinPrice) * uperHeight + topTitleHeight
                                + latitudeSpacing);
                    }
                    canvas.drawCircle(stopX, dealCircular, 6, circularMiddle);
                    lastDealCircular = true;
                }

                // The loop stops once all three series have their marker; a series with no value
                // anywhere in the window keeps it running over every entry.
                if (lastBuyCircular && lastSellCircular && lastDealCircular) {
                    break;
                }

            }
        }

        // Paths are drawn last, over the bars and end markers.
        canvas.drawPath(pathLineBuy, paintLineBottom);
        canvas.drawPath(pathShadowBuy, paintShadowBottom);

        canvas.drawPath(pathLineSell, paintLineTop);
        canvas.drawPath(pathShadowSell, paintShadowTop);


    }


    /**
     * Passes the touch x and the chart's current state to the controller: down and move pass true
     * to show the detail for that spot, and up passes false; other actions are ignored. It always
     * returns true, so the view keeps getting move and up events after a down.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mTimesController
                    .drawCandleDetails(true, dataSpacing, event.getX(),firstIndext,lastIndext,selectIndext,
                            mTimesData, mTimeFlag, headTitles, LEFT, HASVOLUME, mMinPriceNew,
                            mMaxPriceOrMinPrice);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            mTimesController
                    .drawCandleDetails(true, dataSpacing, event.getX(),firstIndext,lastIndext,selectIndext,
                            mTimesData, mTimeFlag, headTitles, LEFT, HASVOLUME, mMinPriceNew,
                            mMaxPriceOrMinPrice);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            mTimesController
                    .drawCandleDetails(false, dataSpacing, event.getX(),firstIndext,lastIndext,selectIndext,
                            mTimesData, mTimeFlag, headTitles, LEFT, HASVOLUME,mMinPriceNew,
                            mMaxPriceOrMinPrice);

        }
        return true;

    }

    public void setTimeViewControllerLister(TimesController.TimeViewControllerLister timeViewControllerLister) {
        this.mTimeViewControllerLister = timeViewControllerLister;
    }

    /**
     * Keeps the given list itself, finds the first and last entries in the mTimeFlag window, takes
     * the price extremes over ask, bid and last inside it, builds the label pattern and gives the
     * layout to the controller before updatePriceRange triggers a redraw. A null or empty list
     * leaves the old data in place and only calls setLayoutDateForNull.
     */
    public void setCurrentData(List<TimesEntity> timesData) {
        if (timesData != null && timesData.size() > 0) {
            mTimesData = timesData;
            for (int i = 0; i < mTimesData.size(); i++) {
                if (DateUtil.isBetween(mTimesData.get(i).getDate(), this.mTimeFlag.get(0), this.mTimeFlag.get(mTimeFlag.size() - 1))) {
                    firstIndext = i;
                    selectIndext = i;
                    break;
                }
            }
            for (int i = mTimesData.size() - 1; i >= 0; i--) {
                if (DateUtil.isBetween(mTimesData.get(i).getDate(), this.mTimeFlag.get(0), this.mTimeFlag.get(mTimeFlag.size() - 1))) {
                    lastIndext = i;
                    break;
                }
            }

            // The extremes start at opposite ends, so the first value seen replaces both.
            mMinPrice = Double.MAX_VALUE;
            mMaxPrice = -Double.MAX_VALUE;
            if (volumeType == 2) {
                // Double.MIN_VALUE is the smallest positive double, so the volume maximum starts
                // just above zero.
                mMaxVolume = Double.MIN_VALUE;
            }

            for (int i = 0; i < mTimesData.size(); i++) {
                TimesEntity entity = mTimesData.get(i);
                if (DateUtil.isBetween(mTimesData.get(i).getDate(), this.mTimeFlag.get(0), this.mTimeFlag.get(mTimeFlag.size() - 1))) {
                    if (hasValue(entity.getAsk())) {
                        mMinPrice = mMinPrice < parseValue(entity.getAsk()) ? mMinPrice : parseValue(entity.getAsk());
                        mMaxPrice = mMaxPrice > parseValue(entity.getAsk()) ? mMaxPrice : parseValue(entity.getAsk());
                    }

                    if (hasValue(entity.getBid())) {
                        mMinPrice = mMinPrice < parseValue(entity.getBid()) ? mMinPrice : parseValue(entity.getBid());
                        mMaxPrice = mMaxPrice > parseValue(entity.getBid()) ? mMaxPrice : parseValue(entity.getBid());
                    }

                    if (hasValue(entity.getLtst())) {
                        mMinPrice = mMinPrice < parseValue(entity.getLtst()) ? mMinPrice : parseValue(entity.getLtst());
                        mMaxPrice = mMaxPrice > parseValue(entity.getLtst()) ? mMaxPrice : parseValue(entity.getLtst());
                    }

                    if (volumeType == 2) {
                        if (hasValue(entity.getVolume())) {
                            mMaxVolume = mMaxVolume > parseValue(entity.getVolume()) ? mMaxVolume : parseValue(entity.getVolume());
                        }

                    }

                }
            }

            // If no price lies in the window the start values remain; resetting both to 0 makes
            // the span 0, so flat mode applies.
            if (mMinPrice == Double.MAX_VALUE) {
                mMinPrice = 0;
            }
            if (mMaxPrice == -Double.MAX_VALUE) {
                mMaxPrice = 0;
            }

            // The floor keeps the volume divisor and labels above zero, for example when every
            // volume is empty or zero.
            if (mMaxVolume < 0.02) mMaxVolume = 0.02;

            // The pattern gets one zero per decimal from the first entry's getDps, so 3 gives
            // #0.000.
            dps = "#0.";
            for (int k = 0; k < mTimesData.get(0).getDps(); k++) {
                dps += "0";
            }
            mTimesController.setLayout(this.mTimesData, lastIndext, HASVOLUME, headTitles);
            updatePriceRange();
        } else {
            mTimesController.setLayoutDateForNull();
        }
    }

    /**
     * result is one price tick, 10 to the power of minus dps: with 2 decimals it is 0.01, so a
     * span of 0.03 is under 0.04 and counts as narrow while 0.05 does not. Equal bounds set the
     * flat flag and leave mMaxRangeMinFlag as it was. postInvalidate schedules onDraw and may be
     * called from off the UI thread.
     */
    private void updatePriceRange() {
        mMinPriceNew = mMinPrice;
        mMaxPriceNew = mMaxPrice;
        mMaxPriceOrMinPrice = mMaxPriceNew - mMinPriceNew;
        double result = (1.0 / Math.pow(10, this.mTimesData.get(0).getDps()));
        if (mMinPriceNew == mMaxPriceNew) {
            mMaxOrmMinFlag = true;
        } else {
            mMaxOrmMinFlag = false;
            if ((mMaxPrice - mMinPrice) < result * 4) {
                mMaxRangeMinFlag = true;
            } else {
                mMaxRangeMinFlag = false;
            }
        }

        postInvalidate();
    }

    /**
     * Null or empty text reads as 0; any other text that is not a number makes Double.parseDouble
     * throw NumberFormatException.
     */
    public double parseValue(String str) {
        return TextUtils.isEmpty(str) ? 0 : Double.parseDouble(str);
    }

    /**
     * A field counts as present when its text is neither null nor empty; callers check this before
     * parseValue, so missing values are skipped rather than plotted as 0.
     */
    public boolean hasValue(String str) {
        return TextUtils.isEmpty(str) ? false : true;
    }


    /**
     * Clears savePicture first so later draws do not export again, converts the controller's
     * background bitmap, saves it to the gallery under the controller's path and name, and reports
     * filePath to the listener with 1 for success or 0 for failure. The controller's bitmap is
     * cleared only when a listener is set.
     */
    private void setImage() {
        savePicture = false;
        Bitmap chartBitmap = Utils.getBitmap(mTimesController.mBackgroundBitmap);

        boolean isSaveSuccess = Utils.addGraphToGallery(
                chartBitmap, mTimesController.path, mTimesController.name,
                mTimesController.mContext);

        if (isSaveSuccess) {
            Log.e("TAG", "Spider graph saved into the Gallery" + this.mTimeViewControllerLister);
            if (this.mTimeViewControllerLister != null) {

                this.mTimeViewControllerLister.onExoprtKLImage(mTimesController.filePath, 1);

                mTimesController.clearBitmap();
            }
        } else {
            Log.e("TAG", "Unable to store Spider graph" + this.mTimeViewControllerLister);
            if (this.mTimeViewControllerLister != null) {

                this.mTimeViewControllerLister.onExoprtKLImage(mTimesController.filePath, 0);

                mTimesController.clearBitmap();
            }
        }

    }
}
