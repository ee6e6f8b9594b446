/*
 * Sets up and updates a time-based price chart panel: a layout holding a TimesView, a frame with
 * overlay views, and a row of title and value labels. init prepares the panel for on-screen use
 * and returns its root view. initNew instead draws the chart from an ExoprtKimage model into an
 * RGB_565 bitmap through a Canvas. initView must have succeeded before any other method runs,
 * because every later call uses the view fields it fills. drawCandleDetails maps an x position to
 * a data index, moves the crosshair lines and marker dots to that point, and calls setLayout to
 * write that entry's values into the labels whose layout setTitle fixed.
 */
package org.sytavik.wbpalmstar.plugin.uexkline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;
import org.sytavik.wbpalmstar.plugin.uexkline.bean.ExoprtKimage;
import org.sytavik.wbpalmstar.plugin.uexkline.bean.TimesEntity;
import org.sytavik.wbpalmstar.plugin.uexkline.util.DateUtil;
import org.sytavik.wbpalmstar.plugin.uexkline.util.Utils;
import org.sytavik.wbpalmstar.plugin.uexkline.view.TimesView;

/**
 * Holds references into a single inflated layout; each initView call replaces every one of them
 * with views from a fresh inflation.
 */
public class TimesController {

	public Context mContext;
	
	
	/**
	 * Root of the inflated layout; null until initView runs, and returned by init even when
	 * inflation failed.
	 */
	private ViewGroup view = null;

	private TimesView mTimesView;

	/**
	 * Allocated by initNew only while null, so it keeps the size of the first model that created
	 * it until clearBitmap resets it.
	 */
	public Bitmap mBackgroundBitmap;
	private Canvas canvas;

	/**
	 * Value labels that setLayout fills for the selected entry.
	 */
	private TextView mTimeTextView, mBidTextView, mAskTextView, mLtstTextView,
			mVolumeTextView;
	/**
	 * Title labels that setTitle fills; they decide which value columns are visible.
	 */
	private TextView tvTimeTextView, tvBidTextView, tvAskTextView, tvLtstTextView,
	tvVolumeTextView;

	private LayoutInflater mInflater;

	/**
	 * Handed to TimesView only inside initNew, so it must be set before that call to take effect.
	 */
	private TimeViewControllerLister mTimeViewControllerLister;

	/**
	 * Overlay views that drawCandleDetails places by setting FrameLayout margins, with slideX as
	 * the horizontal position.
	 */
	private View lineTopView,lineBottomView, buyCircularView,sellCircularView,dealCircularView;

	private FrameLayout flView;

	private float fileWidth;

	private float fileHeight;

	/**
	 * filePath is path + name joined directly, with no separator inserted, so path must already
	 * end with one.
	 */
	public String path = "";
	public String name = "";
	public String filePath = "";
	/**
	 * Created only in init, with anti-alias and bitmap-filter flags; it stays null after initNew.
	 */
	public PaintFlagsDrawFilter pfd;
	/**
	 * X of the selected entry including the left offset, set by loopDate or the edge branches of
	 * drawCandleDetails. When no branch sets it, the previous value is reused.
	 */
	private float slideX;
	private int volType=0;
	float ViewHeightSpacing;
	int dataSize;
	 
	/**
	 * Only stores the context and creates the inflater; no views exist until initView runs.
	 */
	public TimesController(Context context) {
		mContext = context;
		if (mInflater == null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	/**
	 * Resources are looked up by name through EUExUtil. Returns false only when inflation yields
	 * null, and then leaves the old view fields in place.
	 */
	public boolean initView() {
		view = (ViewGroup) mInflater.inflate(EUExUtil.getResLayoutID("fragment_times"), null);
		if (view != null) {

			mTimesView = (TimesView) view.findViewById(EUExUtil.getResIdID("my_fenshi_view"));

			mTimeTextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_time"));
			mBidTextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_bid"));
			mAskTextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_ask"));
			mLtstTextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_ltst"));
			mVolumeTextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_volume"));	
			
			tvTimeTextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_time_title"));
			tvBidTextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_bid_title"));
			tvAskTextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_ask_title"));
			tvLtstTextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_ltst_title"));
			tvVolumeTextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_volume_title"));	

			lineTopView = view.findViewById(EUExUtil.getResIdID("line_top_view"));
			lineBottomView = view.findViewById(EUExUtil.getResIdID("line_bottom_view"));
			buyCircularView = view.findViewById(EUExUtil.getResIdID("buy_circular"));
			sellCircularView = view.findViewById(EUExUtil.getResIdID("sell_circular"));
			dealCircularView = view.findViewById(EUExUtil.getResIdID("deal_circular"));
			flView = (FrameLayout) view.findViewById(EUExUtil.getResIdID("fl_view"));
			return true;
		} else {
			return false;
		}
	}

	/**
	 * On-screen setup. The frame and the chart both get viewHeight minus 20dp; for example, if
	 * dip2px gives 40 for 20dp, a height of 300 becomes 260. Unlike initNew, the top title height
	 * is 0 and no top title is drawn. setTitle runs first and needs a non-empty title list.
	 */
	public ViewGroup init(float viewWidth, float viewHeight,List<String> mTimeFlag,int hasVolume, List<String> mHeadTitles,int mVolType) {
		if (initView()) {
			volType=mVolType;
			LinearLayout.LayoutParams lv = (LinearLayout.LayoutParams) flView.getLayoutParams();
			lv.width = (int) viewWidth;
			lv.height = (int) (viewHeight - Utils.dip2px(mContext, 20));
			flView.setLayoutParams(lv);
			setTitle(hasVolume, mHeadTitles);
			mTimesView.setController(this);
			mTimesView.setViewWidth(viewWidth);
			mTimesView.setViewHeight(viewHeight - Utils.dip2px(mContext, 20));
			Log.v("mViewHeight", mTimesView.getViewHeight() + "");
			Log.v("mViewHeight", viewHeight + "height");
			Log.v("mViewHeight", Utils.dip2px(mContext, 20) + "dp2px");
			mTimesView.setTitleDataSize(Utils.dip2px(mContext, 11));
			mTimesView.setTextSize(Utils.dip2px(mContext, 11));
			Log.v("mViewHeight", mTimesView.getTextSize() + "size");
			mTimesView.setTimeFlag(mTimeFlag);
			mTimesView.setHasVolume(hasVolume);
			Log.v("成交量", hasVolume+"");
			mTimesView.setHeadTitles(mHeadTitles);
			mTimesView.setTopTitleHeight(Utils.dip2px(mContext, 0));
			Log.v("mViewHeight",mTimesView.getTopTitleHeight()+"titleTop");
			mTimesView.setTopTitle(false);
			mTimesView.setVolumeType(mVolType);	
			 // Built on every successful init, replacing any earlier filter.
			 pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
						| Paint.FILTER_BITMAP_FLAG);
		}
		
		return view;
	}
	
	/**
	 * Field layout depends on the titles. If the first is "时间", the bid column is hidden and
	 * titles 1 and 2 label the ask and latest fields, so at least 3 titles are needed, or 4 with
	 * volume. Exactly two titles ending in "Latest" show only time and latest. Any other list
	 * needs 4 titles, or 5 with volume. Volume is shown only when hasVolume is 1.
	 */
	public void setTitle(int hasVolume,List<String> mHeadTitles){
		// The "时间" check comes first, so any list starting with it takes this branch, whatever its
		// size.
		if(mHeadTitles.get(0).equals("时间")){
			tvBidTextView.setVisibility(View.GONE);
			mBidTextView.setVisibility(View.GONE);
			tvTimeTextView.setText(mHeadTitles.get(0)+":");
			tvAskTextView.setText(mHeadTitles.get(1)+":");
			// Fixed colors apply to the ask and latest titles only in this layout.
			tvAskTextView.setTextColor(Color.parseColor("#ecb40b"));
			tvLtstTextView.setText(mHeadTitles.get(2)+":");
			tvLtstTextView.setTextColor(Color.parseColor("#ff0000"));
			if( hasVolume ==1){
				tvVolumeTextView.setVisibility(View.VISIBLE);
				mVolumeTextView.setVisibility(View.VISIBLE);
				tvVolumeTextView.setText(mHeadTitles.get(3)+":");
			}else{
				tvVolumeTextView.setVisibility(View.GONE);
				mVolumeTextView.setVisibility(View.GONE);
			}
		}else if(mHeadTitles.size()==2&&mHeadTitles.get(1).equals("Latest")){
			tvTimeTextView.setText(mHeadTitles.get(0)+":");
			tvLtstTextView.setText(mHeadTitles.get(1)+":");
			tvBidTextView.setVisibility(View.GONE);
			mBidTextView.setVisibility(View.GONE);
			tvAskTextView.setVisibility(View.GONE);
			mAskTextView.setVisibility(View.GONE);
			tvVolumeTextView.setVisibility(View.GONE);
			mVolumeTextView.setVisibility(View.GONE);
		}else{
			tvBidTextView.setVisibility(View.VISIBLE);
			mBidTextView.setVisibility(View.VISIBLE);
			tvTimeTextView.setText(mHeadTitles.get(0)+":");
			tvBidTextView.setText(mHeadTitles.get(1)+":");
			tvAskTextView.setText(mHeadTitles.get(2)+":");
			tvLtstTextView.setText(mHeadTitles.get(3)+":");
			if( hasVolume ==1){
				tvVolumeTextView.setVisibility(View.VISIBLE);
				mVolumeTextView.setVisibility(View.VISIBLE);
				tvVolumeTextView.setText(mHeadTitles.get(4)+":");
			}else{
				tvVolumeTextView.setVisibility(View.GONE);
				mVolumeTextView.setVisibility(View.GONE);
			}
		}

	}


    /**
     * Passes the data to the chart and switches the view to a software layer; the labels are not
     * touched.
     */
    @SuppressLint("NewApi")
	public void initOHLCNew(List<TimesEntity> mOhlcData) {
    	Log.v("ohlcSize", mOhlcData.size()+"size");
        mTimesView.setCurrentData(mOhlcData);
        mTimesView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/**
	 * Export path. draw(canvas) paints synchronously into the bitmap, while postInvalidate only
	 * schedules an on-screen redraw. The chart size comes from the model through
	 * setViewWidth/Height rather than from layout. If initView fails, no field changes.
	 */
	public void initNew(ExoprtKimage model,String imagePath){
		if (initView()) {
		path = imagePath;
		name = model.imageName;
		fileWidth = model.width;
		fileHeight = model.height;
		LinearLayout.LayoutParams lv = (LinearLayout.LayoutParams) flView.getLayoutParams();
		lv.width = (int) model.width;
		lv.height = (int) model.height;
		flView.setLayoutParams(lv);

        filePath = path + name;
        // Reusing the existing bitmap means a later model with a different size is drawn onto the
        // old-sized canvas unless clearBitmap ran in between.
        if (mBackgroundBitmap == null) {
            mBackgroundBitmap = Bitmap.createBitmap((int) fileWidth,
                (int) fileHeight, Bitmap.Config.RGB_565);

            canvas = new Canvas(mBackgroundBitmap);
        }

		mTimesView.setController(this);
		mTimesView.setViewWidth(fileWidth);
		mTimesView.setViewHeight(fileHeight);
		mTimesView.setTitleDataSize(Utils.dip2px(mContext, 11));
		mTimesView.setTextSize(Utils.dip2px(mContext, 11));
		mTimesView.setHeadTitles(model.headTitles);
		mTimesView.setTimeFlag(model.timeFlag);
		mTimesView.setTimeViewControllerLister(mTimeViewControllerLister);
		mTimesView.setHasVolume(model.hasVolume);
		// Export mode reserves 20dp above the chart and turns on the top title; live mode uses 0
		// and no title.
		mTimesView.setTopTitleHeight(Utils.dip2px(mContext, 20));
		mTimesView.setTopTitle(true);
		mTimesView.setCurrentData(model.timeList);
		mTimesView.postInvalidate();
		mTimesView.draw(canvas);
		}
	}


	/**
	 * Puts the "- -" placeholder into all five value labels without changing which ones are
	 * visible.
	 */
	public void setLayoutDateForNull() {
		mTimeTextView.setText("- -");
		mBidTextView.setText("- -");
		mAskTextView.setText("- -");
		mLtstTextView.setText("- -");
		mVolumeTextView.setText("- -");
	}

	/**
	 * Follows the same three layouts as setTitle. selectIndext must be a valid index into
	 * mOhlcData. Each empty field is shown as "- -".
	 */
	public void setLayout(List<TimesEntity> mOhlcData, int selectIndext,
                          int hasVolume,List<String> mHeadTitles) {
		Log.v("title的height", mHeadTitles.size()+"-----个");
		// In this layout the ask label shows getLtst and the latest label shows getBp with "bp"
		// appended, matching the titles setTitle put on those columns.
		if(mHeadTitles.get(0).equals("时间")){
			mBidTextView.setVisibility(View.GONE);
			mTimeTextView.setText(mOhlcData.get(selectIndext).getDate());
			if (TextUtils.isEmpty(mOhlcData.get(selectIndext).getLtst())) {
				mAskTextView.setText("- -");
			} else {
				mAskTextView.setText(mOhlcData.get(selectIndext).getLtst());
			}
			if (TextUtils.isEmpty(mOhlcData.get(selectIndext).getBp())) {
				mLtstTextView.setText("- -");
			} else {
				mLtstTextView.setText(mOhlcData.get(selectIndext).getBp()+"bp");
			}

			if (hasVolume == 1) {
				mVolumeTextView.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(mOhlcData.get(selectIndext).getVolume())) {
					mVolumeTextView.setText("- -");
				} else {
					// Only this layout adds a unit suffix to the volume.
					mVolumeTextView.setText(mOhlcData.get(selectIndext)
							.getVolume()+"亿");
				}
			} else {
				mVolumeTextView.setVisibility(View.GONE);
			}
		}else{
			// For exactly two titles ending in "Latest", the bid label is hidden, yet ask is still
			// filled; setTitle already hid it.
			if(mHeadTitles.size()==2&&mHeadTitles.get(1).equals("Latest")){
				mBidTextView.setVisibility(View.GONE);
			}else{
				mBidTextView.setVisibility(View.VISIBLE);
			}
			
			mTimeTextView.setText(mOhlcData.get(selectIndext).getDate());
			if (TextUtils.isEmpty(mOhlcData.get(selectIndext).getBid())) {
				mBidTextView.setText("- -");
			} else {
				mBidTextView.setText(mOhlcData.get(selectIndext).getBid());
			}
			if (TextUtils.isEmpty(mOhlcData.get(selectIndext).getAsk())) {
				mAskTextView.setText("- -");
			} else {
				mAskTextView.setText(mOhlcData.get(selectIndext).getAsk());
			}
			if (TextUtils.isEmpty(mOhlcData.get(selectIndext).getLtst())) {
				mLtstTextView.setText("- -");
			} else {
				mLtstTextView.setText(mOhlcData.get(selectIndext).getLtst());
			}
			// Volume stays hidden in the two-title "Latest" layout even when hasVolume is 1.
			if (hasVolume == 1 && !(mHeadTitles.size()==2&&mHeadTitles.get(1).equals("Latest"))) {
				mVolumeTextView.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(mOhlcData.get(selectIndext).getVolume())) {
					mVolumeTextView.setText("- -");
				} else {
					mVolumeTextView.setText(mOhlcData.get(selectIndext)
							.getVolume());
				}
			} else {
				mVolumeTextView.setVisibility(View.GONE);
			}
		}


	}
	TextView pengshan;
	/**
	 * 计算时间
	 *
	 * @param selectIndext
	 * @param mOhlcData
	 * @param interval
	 * @param mTimeFlag
	 * @param point
	 * @param left
	 */
	private int loopDate(int selectIndext, List<TimesEntity> mOhlcData,
                         float interval, List<String> mTimeFlag, float point, int left) {
		// Scans forward from selectIndext, skipping entries outside the first and last time flags,
		// and takes the first entry whose x (minTime times interval) is greater than point minus
		// interval/2. For example, with interval 2, point 101 and x values 98, 100, 102: 101-98=3
		// and 101-100=1 are not below 1, but 101-102=-1 is, so x=102 is chosen.
		for (int i = selectIndext; i < mOhlcData.size(); i++) {
			if (DateUtil.isBetween(mOhlcData.get(i).getDate(),
					mTimeFlag.get(0), mTimeFlag.get(mTimeFlag.size() - 1))) {
				if (point
						- DateUtil.minTime(mOhlcData.get(i).getDate(),
								mTimeFlag.get(0),
								mTimeFlag.get(mTimeFlag.size() - 1))* interval < interval / 2) {
					slideX = DateUtil.minTime(
							mOhlcData.get(i).getDate(),
							mTimeFlag.get(0),
							mTimeFlag.get(mTimeFlag.size() - 1))
							* interval + left;
					selectIndext = i;
					break;
				}
			}
		}
		// When nothing matches, the starting index comes back unchanged and slideX keeps its old
		// value.
		return selectIndext;
	}


	/**
	 * 点击提示框
	 *
	 * @param showDetails
	 *            是否显示提示框
	 * @param interval
	 *            宽度
	 * @param point
	 *            点距左右距离
	 * @param startIndext
	 *            起始位置
	 * @param endIndext
	 *            最后位置
	 * @param selectIndext
	 *            选中的第几个Y
	 * @param mOhlcData
	 *            数据源
	 * @param left
	 *            向左间距
	 */
	public void drawCandleDetails(boolean showDetails, 
			float interval, float point, int startIndext, int endIndext,
			int selectIndext, List<TimesEntity> mOhlcData,
			List<String> mTimeFlag,List<String> mHeadTitles, int left,int hasVolume,double mMinPriceNew, double mMaxPriceOrmMinPrice) {
		// Any exception, such as an index past the data or title list, is only logged, so the
		// overlays and labels keep their previous state.
		try {
			// When false, the overlays are hidden and the labels show the last in-range entry
			// instead of a touched one.
			if (showDetails) {
				// These x values are relative to the chart and leave out left. slideX adds left so
				// the overlay views line up inside the frame.
				float startx = interval
						* DateUtil.minTime(
								mOhlcData.get(startIndext).getDate(),
								mTimeFlag.get(0), mTimeFlag.get(mTimeFlag.size() - 1));
				float endX = interval
						* DateUtil.minTime(
								mOhlcData.get(endIndext).getDate(),
								mTimeFlag.get(0), mTimeFlag.get(mTimeFlag.size() - 1));
				float swipeX = interval
						* DateUtil.minTime(
								mOhlcData.get(selectIndext).getDate(),
								mTimeFlag.get(0), mTimeFlag.get(mTimeFlag.size() - 1));
				// A position left of the first visible entry clamps to startIndext, and one right
				// of the last clamps to endIndext, so edge touches always select an entry.
				if (point <= startx) {
					selectIndext = startIndext;
					slideX = DateUtil.minTime(
							mOhlcData.get(selectIndext).getDate(),
							mTimeFlag.get(0), mTimeFlag.get(mTimeFlag.size() - 1))
							* interval + left;
				} else if (point >= endX) {
					selectIndext = endIndext;
					slideX = DateUtil.minTime(
							mOhlcData.get(selectIndext).getDate(),
							mTimeFlag.get(0), mTimeFlag.get(mTimeFlag.size() - 1))
							* interval + left;
				} else if (mOhlcData.size() <= 250) {
					selectIndext = loopDate(0, mOhlcData, interval,
							 mTimeFlag, point, left);
				} else {
					// Larger sets are split into about ten buckets; since the size exceeds 250,
					// avgCount is at least 25 and the step is never zero. With 300 entries the
					// buckets start at 0, 30, up to 270, and a bucket's end index is capped at
					// size-1.
					int avgCount = mOhlcData.size() / 10;
					for (int i = 0; i < mOhlcData.size(); i += avgCount) {
						float start = interval
								* DateUtil.minTime(
										mOhlcData.get(i).getDate(),
										mTimeFlag.get(0),
										mTimeFlag.get(mTimeFlag.size() - 1));
						float last = interval
								* DateUtil.minTime(
										mOhlcData.get(
												i + avgCount > mOhlcData.size() - 1 ? mOhlcData.size() - 1
														: i + avgCount).getDate(),
										mTimeFlag.get(0),
										mTimeFlag.get(mTimeFlag.size() - 1));
						// The loop does not stop on a match, so when point lies on a boundary
						// shared by two buckets, the later bucket's result wins. loopDate may scan
						// past the bucket's end.
						if (point >= start && point <= last) {
							if (i + avgCount > mOhlcData.size()) {
								selectIndext = loopDate(i,mOhlcData, interval,  mTimeFlag, point, left);
							} else {
								selectIndext = loopDate(i, mOhlcData, interval,  mTimeFlag, point, left);
							}
						}
					}
				}
				// Overlays and labels change only when the chosen entry lies inside the time-flag
				// range; otherwise they keep the previous selection.
				if (DateUtil.isBetween(mOhlcData.get(selectIndext).getDate(),
						mTimeFlag.get(0), mTimeFlag.get(mTimeFlag.size() - 1))) {
					lineTopView.setVisibility(View.VISIBLE);
					lineBottomView.setVisibility(View.VISIBLE);
					FrameLayout.LayoutParams lv = (FrameLayout.LayoutParams) lineTopView.getLayoutParams();
					// The upper line runs from the top title down to the upper chart's bottom
					// edge, its bottom margin being viewHeight minus topChartBottom.
					lv.setMargins((int) slideX-Utils.dip2px(mContext, 0.25f), (int) mTimesView.getTopTitleHeight(), 0,  (int)(mTimesView.getViewHeight()-mTimesView.getTopChartBottom()));
					lineTopView.setLayoutParams(lv);
					FrameLayout.LayoutParams  lp = (FrameLayout.LayoutParams) lineBottomView.getLayoutParams();
					// The lower line starts where the lower chart begins, viewHeight minus
					// lowerChartHeight, and reaches to the bottom.
					lp.setMargins((int) slideX-Utils.dip2px(mContext, 0.25f), (int)(mTimesView.getViewHeight()-mTimesView.getLowerChartHeight()), 0, 0);
					lineBottomView.setLayoutParams(lp);
					// A marker appears only when hasValue accepts the value. With mMaxOrmMinFlag it
					// sits at a fixed height three latitude spacings above the upper chart bottom.
					// Otherwise the price maps linearly across the chart: mMinPriceNew lands at
					// the bottom and mMinPriceNew + mMaxPriceOrmMinPrice at the top. For example,
					// with height 204, min 100, span 10, value 105, title 20 and spacing 30, the
					// result is 200 - 100 + 20 + 30 = 150. The span must be non-zero.
					if(mTimesView.hasValue(mOhlcData.get(selectIndext).getBid())){
						 buyCircularView.setVisibility(View.VISIBLE);
						 float buySpaceY;
						 if(mTimesView.mMaxOrmMinFlag){
								buySpaceY = mTimesView.getTopChartBottom() - mTimesView.getLatitudeSpacing()*3+5;
							}else{
								buySpaceY =(float) ((mTimesView.getUperChartHeight()-4)-((mTimesView.parseValue(mOhlcData.get(selectIndext).getBid())-mMinPriceNew)/mMaxPriceOrmMinPrice)*(mTimesView.getUperChartHeight()-4)+mTimesView.getTopTitleHeight()+ mTimesView.getLatitudeSpacing());
							}
						 FrameLayout.LayoutParams  bc = (FrameLayout.LayoutParams) buyCircularView.getLayoutParams();
						 // The buy dot follows the bid value, the sell dot the ask and the deal
						 // dot the latest; each is offset 2dp left and up from its computed point.
						 bc.setMargins((int) slideX-Utils.dip2px(mContext, 2), (int) buySpaceY -Utils.dip2px(mContext, 2), 0, 0);
						 buyCircularView.setLayoutParams(bc);
					}else{
						 buyCircularView.setVisibility(View.GONE);
					}
					if(mTimesView.hasValue(mOhlcData.get(selectIndext).getAsk())){
						sellCircularView.setVisibility(View.VISIBLE);
						float sellSpaceY;
						 if(mTimesView.mMaxOrmMinFlag){
							 sellSpaceY = mTimesView.getTopChartBottom() - mTimesView.getLatitudeSpacing()*3+5;
							}else{
								sellSpaceY =(float) ((mTimesView.getUperChartHeight()-4)-((mTimesView.parseValue(mOhlcData.get(selectIndext).getAsk())-mMinPriceNew)/mMaxPriceOrmMinPrice)*(mTimesView.getUperChartHeight()-4)+mTimesView.getTopTitleHeight()+ mTimesView.getLatitudeSpacing());
							}
						 FrameLayout.LayoutParams  sc = (FrameLayout.LayoutParams) sellCircularView.getLayoutParams();
						 sc.setMargins((int) slideX-Utils.dip2px(mContext, 2), (int) sellSpaceY-Utils.dip2px(mContext, 2), 0, 0);
						 sellCircularView.setLayoutParams(sc);
					}else{
						 sellCircularView.setVisibility(View.GONE);
					}
					if(mTimesView.hasValue(mOhlcData.get(selectIndext).getLtst())){
						dealCircularView.setVisibility(View.VISIBLE);
						float dealSpaceY;
						 if(mTimesView.mMaxOrmMinFlag){
							 dealSpaceY = mTimesView.getTopChartBottom() - mTimesView.getLatitudeSpacing()*3+5;
							}else{
								dealSpaceY =(float) ((mTimesView.getUperChartHeight()-4)-((mTimesView.parseValue(mOhlcData.get(selectIndext).getLtst())-mMinPriceNew)/mMaxPriceOrmMinPrice)*(mTimesView.getUperChartHeight()-4)+mTimesView.getTopTitleHeight()+ mTimesView.getLatitudeSpacing());
							}
						FrameLayout.LayoutParams  dc = (FrameLayout.LayoutParams) dealCircularView.getLayoutParams();
						dc.setMargins((int) slideX-Utils.dip2px(mContext, 2), (int) dealSpaceY-Utils.dip2px(mContext, 2), 0, 0);
						dealCircularView.setLayoutParams(dc);
					}else{
						dealCircularView.setVisibility(View.GONE);
					}
					// The labels use the same index as the overlays, so the values shown always
					// belong to the marked point.
					setLayout(mOhlcData, selectIndext, hasVolume, mHeadTitles);
				}
			} else {
				lineTopView.setVisibility(View.GONE);
				lineBottomView.setVisibility(View.GONE);
				buyCircularView.setVisibility(View.GONE);
				sellCircularView.setVisibility(View.GONE);
				dealCircularView.setVisibility(View.GONE);
				// Walks backwards to the newest entry inside the time-flag range; if there is
				// none, the labels are left unchanged.
				for (int i = mOhlcData.size() - 1; i >= 0; i--) {
					if (DateUtil.isBetween(mOhlcData.get(i).getDate(),
							mTimeFlag.get(0),
						mTimeFlag.get(mTimeFlag.size() - 1))) {
						selectIndext = i;
						setLayout(mOhlcData, selectIndext, hasVolume, mHeadTitles);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("TAG", "TimesView" + e.toString());
		}
	}


	/**
	 * Must be called before initNew, which is the only place the listener is passed to TimesView.
	 */
	public void setControllerLister(TimeViewControllerLister lister) {
		mTimeViewControllerLister = lister;
	}

	/**
	 * Export callback taking a path and a number; this class only forwards it to TimesView.
	 */
	public interface TimeViewControllerLister {
		public void onExoprtKLImage(String path, int num);
	}

	/**
	 * Drops both references so the next initNew allocates a bitmap sized to its own model; the old
	 * bitmap is not recycled here.
	 */
	public void clearBitmap() {
		mBackgroundBitmap = null;
		canvas = null;
	}
}
