/*
 * Builds one chart panel and keeps its text rows in step with the chart. initView() inflates a
 * layout by resource name through EUExUtil and binds the chart view, a FrameLayout and twenty-one
 * TextViews. init() then sizes that tree for the screen and labels its rows through setTitle().
 * initNew() instead sizes it for export and draws the chart once onto an RGB_565 bitmap held in a
 * field. initOHLCNew() and setLayout() come later and need those bindings: the first hands data to
 * the chart, the second writes one entry's values. Title lists map to views by position, and any
 * view a call does not touch keeps its earlier state.
 */
package org.sytavik.wbpalmstar.plugin.uexkline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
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
/**
 * Shows, hides and labels two rows of title views from lists of names. The header row has four
 * label/value pairs. The top row has a date view, four label slots, four value views and four
 * plugin views.
 *
 * Fills two rows of TextViews, an indicator row and a price row with an optional date, from one
 * selected OHLCEntity. Also holds a bitmap, a canvas and one export listener. In both rows a
 * view's field name says where it sits, not which value it shows; the lists passed to setLayout
 * decide the content.
 */
public class MaLineController {

	//导出图片监听
	public interface MaViewControllerLister {
		/**
		 * The controller never calls this method itself. It only stores the listener and, in
		 * initNew(), hands it to the chart. So any call, and the meaning of path and of the result
		 * code, come from the chart side, not from anything in this class.
		 */
		void onExoprtKLImage(String path, int result);
	}

	/**
	 * Root of the most recent inflation. Every initView() call overwrites it, with null if
	 * inflation returned null. init() returns it as it stands, so the caller has to attach the
	 * returned tree to a parent or window; nothing here does that.
	 */
	private ViewGroup view = null;
	/**
	 * Created once in the constructor from the given context and reused by every initView() call.
	 * It is the only way this class inflates views, so a controller built without a usable context
	 * cannot produce a tree.
	 */
	private LayoutInflater mInflater;
	/**
	 * Bound in initView() and null before that. initOHLCNew() on a controller whose layout was
	 * never inflated therefore throws a NullPointerException at its first statement. The field is
	 * package-private, so other classes in this package can reach the chart directly, not only
	 * through this controller.
	 */
	MaLineView maLineChart;
	/**
	 * Used here only for the Utils.dip2px calls in init() and initNew(). The constructor takes its
	 * inflater from the same context, so both the sizes and the inflated views depend on it.
	 */
	public Context mContext;
	/**
	 * Public and mutable. clearBitmap() sets it to null, so anything reading it must allow for
	 * null.
	 */
	public Bitmap mBackgroundBitmap;
	/**
	 * Directory handed to initNew(). A File made from it is also what Utils.delete receives there,
	 * before any drawing, so this value matters both for the file name and for that earlier call.
	 * It stays empty until initNew() succeeds.
	 */
	public String path = "";
	/**
	 * Image file name copied from the export model in initNew(). It is empty until then and is
	 * only changed by a later successful initNew().
	 */
	public String name = "";
	/**
	 * Stays empty until initNew() runs and then holds path followed directly by name. Each later
	 * successful initNew() overwrites it with the new model's name.
	 */
	public String filePath = "";
	/**
	 * Export width from the model, kept as a float for the chart and truncated toward zero when
	 * the bitmap and flView are sized. For example, 640.7 gives a 640-pixel bitmap, while the
	 * chart is told 640.7.
	 */
	private float fileWidth;
	/**
	 * Export height, handled like fileWidth. The full value goes to flView, the bitmap and the
	 * chart, with no strip taken off as in init().
	 */
	private float fileHeight;
	/**
	 * Top-row label slots, always filled in this order: open_ban, close_ban, max_height, min_low.
	 * The field names do not fix the content; any of the five accepted labels can land in any
	 * slot.
	 */
	private TextView close_ban;
	/**
	 * Container for the chart area. Its LayoutParams are cast to LinearLayout.LayoutParams in
	 * init() and initNew(). The layout must therefore place it directly inside a LinearLayout, or
	 * the cast throws ClassCastException before any sizing happens.
	 */
	private FrameLayout flView;
	/**
	 * Fourth indicator view by position, or the "Central Parity" view when only one indicator is
	 * given.
	 */
	private TextView mCentralView;
	/**
	 * Second price view: shows the second non-date price entry.
	 */
	private TextView mCloseTextView;
	/**
	 * Made visible only when the top list has one entry or starts with "+date". setTitle only ever
	 * writes the "- -" placeholder into it.
	 *
	 * Receives the date when "+date" is the first price entry, or when the price list has exactly
	 * one entry.
	 */
	private TextView mDateTextView;
	/**
	 * Third price view: shows the third non-date price entry.
	 */
	private TextView mHighTextView;
	/**
	 * Fourth price view: shows the fourth non-date price entry, which is possible only with four
	 * values and no date, or five entries including the date.
	 */
	private TextView mLowTextView;
	/**
	 * Second indicator view by position. With one indicator it serves "MA10", "加权利率" and "收盘价".
	 */
	private TextView mMa10TextView;
	/**
	 * Third indicator view by position, or the "MA20" view when only one indicator is given.
	 */
	private TextView mMa20TextView;
	/**
	 * Value views paired with the header labels: mMa5TextView with mTvMa5TextView, mMa10TextView
	 * with mTvMa10TextView, mMa20TextView with mTvMa20TextView, and mCentralView with
	 * mTvcentralTextView.
	 *
	 * First indicator view by position, or the "MA5" view when only one indicator is given.
	 */
	private TextView mMa5TextView;
	/**
	 * Holds at most one listener; setControllerLister replaces it.
	 */
	private MaViewControllerLister mMaViewControllerLister;
	/**
	 * These value views are touched only by the single-entry top row, which hides them; every
	 * other top-row branch leaves them as they were.
	 *
	 * First price view: shows the first non-date price entry, whichever label it has.
	 */
	private TextView mOpenTextView;
	/**
	 * Second header label slot. In the single-entry header case it is the one label used for three
	 * different names, "MA10", "加权利率" and "收盘价". It then shows whichever of them was given, with
	 * ":" appended, next to mMa10TextView.
	 */
	private TextView mTvMa10TextView;
	/**
	 * Third header label slot. setTitle() shows it only when the header list has three or four
	 * entries, or when the single entry is "MA20". Two entries, and every other single name, hide
	 * it.
	 */
	private TextView mTvMa20TextView;
	/**
	 * Header label slots, first to fourth. The field names do not fix the content: from two
	 * entries on, each slot holds whichever accepted name sits at its position in the list.
	 */
	private TextView mTvMa5TextView;
	/**
	 * Fourth header label slot. It is shown only with four header entries, or when the single
	 * entry is "Central Parity". With two or three entries it is hidden, whatever text it held
	 * before.
	 */
	private TextView mTvcentralTextView;
	/**
	 * Third top-row label slot. It is shown for three entries without "+date", for four entries
	 * and for five entries. One or two entries hide it, and so do the three-entry branches that
	 * find a marker.
	 */
	private TextView max_height;
	/**
	 * Fourth top-row label slot. It is shown only for four entries without "+date" and for five
	 * entries; every smaller case, and the four-entry marker branches, hide it.
	 */
	private TextView min_low;
	/**
	 * First top-row label slot. It is visible for every top list of two to five entries and hidden
	 * only by the single-entry case, so it is the slot most likely to carry text from an earlier
	 * call.
	 */
	private TextView open_ban;
	/**
	 * Shown in place of the date view: plugin_k is made visible when "+date" sits at index k of
	 * the top list.
	 *
	 * Receives the date when "+date" is the second price entry.
	 */
	private TextView plugin_1;
	/**
	 * Receives the date when "+date" is the third price entry.
	 */
	private TextView plugin_2;
	/**
	 * Receives the date when "+date" is the fourth price entry.
	 */
	private TextView plugin_3;
	/**
	 * Receives the date when "+date" is the fifth of five price entries.
	 */
	private TextView plugin_4;
	/**
	 * Only stores the context and prepares an inflater; no view exists yet. initView(), called
	 * directly or through init() or initNew(), must run before setTitle(), setLayout() or
	 * initOHLCNew(). Until then the view fields those methods use are still null.
	 */
	public MaLineController(Context context) {
		// Kept only for the Utils.dip2px calls in the init paths; the inflater below comes from
		// the same context.
		mContext = context;
		if (mInflater == null) {
			// LayoutInflater.from(context) returns an inflater tied to this context. Layouts
			// inflated later therefore resolve resources and theme attributes through it.
			mInflater = LayoutInflater.from(context);
		}
	}

	/**
	 * Cleared together with mBackgroundBitmap in clearBitmap(), so the two are null at the same
	 * time after that call.
	 */
	private Canvas canvas;
	/**
	 * Inflates a new view tree on every call and rebinds every view field to it. After a second
	 * call, the setters update only the newest tree, and any earlier tree keeps its last texts.
	 * Resource IDs are looked up by name through EUExUtil. The result reports only whether
	 * inflation returned a root; the individual lookups below are not checked.
	 */
	public boolean initView() {
		// With null as the parent, the root is not attached anywhere, and the root element's own
		// layout_ attributes have no parent to apply to. The view field is overwritten here even
		// when the result is null.
		view = (ViewGroup) mInflater.inflate(EUExUtil.getResLayoutID("plugin_uexmaline_fragment"), null);
		if(view != null){
			// findViewById returns null for an ID missing from this layout. Each cast throws
			// ClassCastException if the found view has another type. A null lookup does not stop
			// this method from returning true; it shows up later as a NullPointerException in
			// whichever setter first uses that field.
			maLineChart = (MaLineView) view.findViewById(EUExUtil.getResIdID("plugin_maline"));
		mDateTextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_date")); 
		mOpenTextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_open"));
		mCloseTextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_close"));
		mHighTextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_high"));
		mLowTextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_low"));

		// Value views of the indicator row. setLayout() fills them from the plugins list and
		// controls their visibility. setTitle() only resets their text to "- -" and never shows or
		// hides them.
		mMa5TextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_ma5"));
		mMa10TextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_ma10"));
		mMa20TextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_ma20"));
		mCentralView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_central"));

		// Label views of the indicator row. setTitle() writes each accepted name with ":" appended
		// and, from two names on, a fixed colour per name; it alone controls their visibility.
		mTvMa5TextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_ma5_title"));
		mTvMa10TextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_ma10_title"));
		mTvMa20TextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_ma20_title"));
		mTvcentralTextView = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_central_title"));

		// The chart container sized in init() and initNew(), followed by the four label slots of
		// the price row. The value for each label slot sits in the price view at the same
		// position.
		flView = (FrameLayout) view.findViewById(EUExUtil.getResIdID("fl_view"));
		open_ban = (TextView) view.findViewById(EUExUtil.getResIdID("open_ban"));
		close_ban = (TextView) view.findViewById(EUExUtil.getResIdID("close_ban"));
		max_height = (TextView) view.findViewById(EUExUtil.getResIdID("max_height"));
		min_low = (TextView) view.findViewById(EUExUtil.getResIdID("min_low"));
		// Alternative date holders, one per position of "+date" after the first. setTitle()
		// decides which of them is visible, and setLayout() writes the date text into the same one
		// when given the same list.
		plugin_1 = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_1"));
		plugin_2 = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_2"));
		plugin_3 = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_3"));
		plugin_4 = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_4"));
			// Reached whenever the root exists, even if some of the lookups above returned null.
			return true;
		}
		// Only reached when inflation returned null. The view field is then null, while every
		// other view field still points into any earlier tree. init() returns that null, and both
		// init paths skip all sizing and chart setup.
		return false;
	}

	/**
	 * Prepares the on-screen panel. flView and the chart both get h minus a 30dp strip, computed
	 * through Utils.dip2px. headTitles goes to both setTitle() and the chart, and so does
	 * topTitles. hasVolume and value are passed through unread. The return value is the new root,
	 * or null when inflation failed, in which case nothing else is configured.
	 */
	public ViewGroup init(float w, float h, List<String> headTitles,List<String> topTitles, int hasVolume,int value) {
		if(initView()){
			// The object returned by getLayoutParams is changed in place and then set back.
			// Setting it back makes the container request a new layout with the new size.
			LinearLayout.LayoutParams lv = (LinearLayout.LayoutParams)flView.getLayoutParams();
			// The float width is truncated toward zero, so 720.9 becomes 720 pixels.
			lv.width = (int) w;
			// Reserves a 30dp strip. For example, if dip2px returns 90 for 30f, then h = 800 gives
			// 710 pixels. The same subtraction is repeated for the chart below, so the container
			// and the chart agree on height.
			lv.height = (int) (h-Utils.dip2px(mContext, 30f));
			flView.setLayoutParams(lv);
			// Labels both rows before the chart is configured. setTitle() throws if either list is
			// null or holds a null entry that gets compared. In that case the chart below receives
			// none of its settings, and the exception reaches the caller.
			setTitle(headTitles, topTitles);
			// Gives the chart a reference back to this controller. initNew() sets the same
			// reference for the export path.
			maLineChart.setController(this);
			// Both init paths pass false here; no method in this class passes true.
			maLineChart.setIsCentral(false);
				// The chart gets the float width itself while flView got it truncated, so the two
				// can differ by less than a pixel, for example 720.9 against 720.
				maLineChart.setViewWidth(w);
			maLineChart.setViewHeight(h-Utils.dip2px(mContext, 30f));
			// Passes a zero top-title height and, below, turns the top title off. initNew() passes
			// 20dp and turns it on. On this path the title rows are the TextViews that setTitle()
			// has just filled.
			maLineChart.setTopTitleHeight(Utils.dip2px(mContext, 0f));
			// hasVolume and value are forwarded unchanged. This class never reads them, so their
			// meaning lies with the chart.
			maLineChart.setHasVolume(hasVolume);
			maLineChart.setValue(value);
			// Title data size and text size are both 11dp, converted through dip2px; initNew()
			// uses the same two values.
			maLineChart.setTitleDataSize(Utils.dip2px(mContext, 11f));
			maLineChart.setTextSize(Utils.dip2px(mContext, 11f));
			maLineChart.setTopTitle(false);
			// The chart receives the same header list that setTitle() has just used, so both see
			// the names in the same order.
			maLineChart.setHeadTitles(headTitles);
			// Top titles reach the chart only on this on-screen path; initNew() never sets them.
			maLineChart.setTopTitles(topTitles);
		}
		// Returns the root even when initView() failed, in which case it is null.
		return view;
	}
	
	/**
	 * Prepares the export path. It stores the file names and size, sizes flView, makes a bitmap
	 * and canvas if none exist, configures the chart and draws it once onto that canvas. Unlike
	 * init(), it never calls setTitle() and gives the chart no top titles. The listener is read
	 * from its field at this moment, so setControllerLister() must run first for the chart to
	 * receive one.
	 */
	public void initNew(ExoprtKimage model,String path,int hasVolume,int value) {
		if(initView()){
			// Fields are written only after initView() succeeds. A failed inflation therefore
			// leaves path, name and sizes from any earlier call.
			this.path = path;
			// The model must be non-null, because its name, size, head titles and data are all
			// read on this path.
			this.name = model.imageName;
			fileWidth = model.width;
			fileHeight = model.height;
			
			LinearLayout.LayoutParams lv = (LinearLayout.LayoutParams)flView.getLayoutParams();
			// flView takes the full model size, truncated to int, with no 30dp strip taken off as
			// in init().
			lv.width = (int) model.width;
			lv.height = (int) model.height;
			flView.setLayoutParams(lv);
			
			// Plain concatenation with no separator added. For example, "out/" and "k.png" give
			// "out/k.png", but "out" and "k.png" give "outk.png", so path must end with its own
			// separator.
			filePath = path+name;
			// Utils.delete gets a File for the directory path, not for filePath. It runs before
			// the bitmap is created or drawn, so whatever it does is finished before the new image
			// exists.
			Utils.delete(new File(path));
		// A bitmap left from an earlier initNew() is reused together with its canvas. Its pixel
		// size then stays that of the earlier export, even if this model is larger or smaller.
		// clearBitmap() drops both, so the next call creates a bitmap of the new size.
		if (mBackgroundBitmap == null) {
				// RGB_565 stores 2 bytes per pixel and no alpha, so a 600 by 400 export takes
				// 480,000 bytes. Both sizes are truncated to int. A width or height of 0 or less
				// makes createBitmap throw IllegalArgumentException.
				mBackgroundBitmap = Bitmap.createBitmap((int) fileWidth, (int) fileHeight,Bitmap.Config.RGB_565);
				// The canvas draws straight into mBackgroundBitmap, so the chart's draw call below
				// writes that bitmap's pixels.
				canvas = new Canvas(mBackgroundBitmap);
		}
			
			// The chart settings follow the same order as in init(), but with the export size, a
			// 20dp top-title strip and the top title turned on.
			maLineChart.setController(this);
			maLineChart.setIsCentral(false);
			// The chart gets the float sizes, while flView and the bitmap got truncated ints.
			maLineChart.setViewWidth(fileWidth);
			maLineChart.setViewHeight(fileHeight);
			maLineChart.setHasVolume(hasVolume);
			// A 20dp strip is passed here where init() passes 0dp.
			maLineChart.setTopTitleHeight(Utils.dip2px(mContext, 20f));
			maLineChart.setValue(value);
			maLineChart.setTitleDataSize(Utils.dip2px(mContext, 11f));
			maLineChart.setTextSize(Utils.dip2px(mContext, 11f));
			maLineChart.setTopTitle(true);
			// Only the model's head titles reach the chart on this path; setTopTitles() is not
			// called.
			maLineChart.setHeadTitles(model.headTitles);
			// Data is set before draw(), so the single draw below already uses this model's
			// entries.
			maLineChart.setOHLCData(model.data);
			// Passes the listener held at this moment, which is null if setControllerLister() has
			// not been called.
			maLineChart.setMaViewControllerLister(mMaViewControllerLister);
			// Draws once, synchronously, onto the bitmap's canvas. The view is not attached to a
			// window by anything in this method.
			maLineChart.draw(canvas);
		}
	}

	@SuppressLint("NewApi")
	public void initOHLCNew(List<OHLCEntity> list) {
		// maLineChart must already be bound by initView(); otherwise this line throws
		// NullPointerException before the layer type is set.
		maLineChart.setOHLCData(list);
		// A software layer makes this view render through the software pipeline. Passing null as
		// the Paint uses the default layer settings.
		maLineChart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//禁用硬件加速
	}

	// Sets the header and top title labels, their colours and their visibility
	// according to the given lists of titles.
	public void setTitle(List<String> listHead,List<String> topList){
		// A null list throws at size(), and a null entry throws at equals. The header part acts
		// only on 1 to 4 entries and the top part only on 1 to 5; any other size leaves that row
		// untouched. Nothing is reset first, so every view a branch does not touch keeps the
		// visibility, text and colour from the previous call.
		if(listHead.size()==1){
			// With one entry this loop runs once, so the chained name checks act as a lookup from
			// name to slot. For example, ["Central Parity"] shows only mTvcentralTextView, reading
			// "Central Parity:", and sets mCentralView to "- -". A name outside the six tested
			// below changes nothing in the header row.
			for (int i = 0; i < listHead.size(); i++) {
				// With one entry, the name decides which single slot shows, and the other three
				// are hidden. No colour is set here, so the label keeps whatever colour an earlier
				// multi-entry call gave that view.
				if (listHead.get(i).equals("MA5")) {
					// Only label visibility is set here. The value view gets its placeholder text,
					// but its own visibility is left for setLayout() to decide.
					mTvMa5TextView.setVisibility(View.VISIBLE);
					mTvMa5TextView.setText(listHead.get(i) + ":");
					mMa5TextView.setText("- -");
					mTvMa10TextView.setVisibility(View.GONE);
					mTvMa20TextView.setVisibility(View.GONE);
					mTvcentralTextView.setVisibility(View.GONE);
				} else if (listHead.get(i).equals("MA20")) {
					// "MA20" is tested before "MA10". The names differ under equals, so this order
					// changes no result.
					mTvMa20TextView.setVisibility(View.VISIBLE);
					mTvMa20TextView.setText(listHead.get(i) + ":");
					mMa20TextView.setText("- -");
					mTvMa5TextView.setVisibility(View.GONE);
					mTvMa10TextView.setVisibility(View.GONE);
					mTvcentralTextView.setVisibility(View.GONE);
				} else if (listHead.get(i).equals("MA10")) {
					// "MA10" uses the second slot, the same slot that the next two names share.
					mTvMa10TextView.setVisibility(View.VISIBLE);
					mTvMa10TextView.setText(listHead.get(i) + ":");
					mMa10TextView.setText("- -");
					mTvMa20TextView.setVisibility(View.GONE);
					mTvMa5TextView.setVisibility(View.GONE);
					mTvcentralTextView.setVisibility(View.GONE);
				}else if (listHead.get(i).equals("加权利率")) {
					// "加权利率" is shown through the MA10 label and value pair. setLayout() later
					// fills mMa10TextView with getMA10() for this same single name.
					mTvMa10TextView.setVisibility(View.VISIBLE);
					mTvMa10TextView.setText(listHead.get(i) + ":");
					mMa10TextView.setText("- -");
					mTvMa20TextView.setVisibility(View.GONE);
					mTvMa5TextView.setVisibility(View.GONE);
					mTvcentralTextView.setVisibility(View.GONE);
				}else if (listHead.get(i).equals("收盘价")) {
					// "收盘价" behaves like the previous branch: second slot, its own name as the
					// label, and the other three labels hidden.
					mTvMa10TextView.setVisibility(View.VISIBLE);
					mTvMa10TextView.setText(listHead.get(i) + ":");
					mMa10TextView.setText("- -");
					mTvMa20TextView.setVisibility(View.GONE);
					mTvMa5TextView.setVisibility(View.GONE);
					mTvcentralTextView.setVisibility(View.GONE);
				}
				else if (listHead.get(i).equals("Central Parity")) {
					// Only in this single-entry case does "Central Parity" go to the fourth slot
					// by name. With two or three entries it lands at its list position instead.
					mTvcentralTextView.setVisibility(View.VISIBLE);
					mTvcentralTextView.setText(listHead.get(i) + ":");
					mCentralView.setText("- -");
					mTvMa5TextView.setVisibility(View.GONE);
					mTvMa10TextView.setVisibility(View.GONE);
					mTvMa20TextView.setVisibility(View.GONE);
				}
			}
		}else if (listHead.size() == 2) {
			// From two entries on, a name's position in the list picks its slot, and the name
			// picks only the colour: MA5 #ff3700, MA10 #e69d07, MA20 #0096ff, Central Parity
			// #fd85ff. For example, ["MA20","MA5"] puts "MA20:" in #0096ff into mTvMa5TextView and
			// "MA5:" in #ff3700 into mTvMa10TextView. A name outside these four leaves its slot
			// visible with its earlier text, colour and value.
			mTvMa5TextView.setVisibility(View.VISIBLE);
			mTvMa10TextView.setVisibility(View.VISIBLE);
			// The third and fourth labels are hidden for two entries, even if an earlier call with
			// more entries had shown them.
			mTvMa20TextView.setVisibility(View.GONE);
			mTvcentralTextView.setVisibility(View.GONE);
			// Index 0 writes only the first slot and index 1 only the second. Each pass of the
			// loop therefore touches exactly one label and its value view.
			for (int i = 0; i < listHead.size(); i++) {
				if (i == 0) {
					if (listHead.get(i).equals("MA5")) {
						// Each matched label gets ":" appended, and its value view is reset to the
						// "- -" placeholder.
						mTvMa5TextView.setText(listHead.get(i) + ":");
						mTvMa5TextView.setTextColor(Color.parseColor("#ff3700"));
						mMa5TextView.setText("- -");
					} else if (listHead.get(i).equals("MA10")) {
						mTvMa5TextView.setText(listHead.get(i) + ":");
						mTvMa5TextView.setTextColor(Color.parseColor("#e69d07"));
						mMa5TextView.setText("- -");
					} else if (listHead.get(i).equals("MA20")) {
						mTvMa5TextView.setText(listHead.get(i) + ":");
						mTvMa5TextView.setTextColor(Color.parseColor("#0096ff"));
						mMa5TextView.setText("- -");
					} else if (listHead.get(i).equals("Central Parity")) {
						mTvMa5TextView.setText(listHead.get(i) + ":");
						mTvMa5TextView.setTextColor(Color.parseColor("#fd85ff"));
						mMa5TextView.setText("- -");
					}
				} else if (i == 1) {
					mTvMa5TextView.setVisibility(View.VISIBLE);
					mTvMa10TextView.setVisibility(View.VISIBLE);
					mTvMa20TextView.setVisibility(View.GONE);
					// Duplicates are not filtered. For example, ["MA5", "MA5"] writes "MA5:" in
					// #ff3700 to both the first and the second label, and "- -" to both value
					// views.
					if (listHead.get(i).equals("MA5")) {
						mTvMa10TextView.setText(listHead.get(i) + ":");
						mTvMa10TextView.setTextColor(Color.parseColor("#ff3700"));
						mMa10TextView.setText("- -");
					} else if (listHead.get(i).equals("MA10")) {
						mTvMa10TextView.setText(listHead.get(i) + ":");
						mTvMa10TextView.setTextColor(Color.parseColor("#e69d07"));
						mMa10TextView.setText("- -");
					} else if (listHead.get(i).equals("MA20")) {
						mTvMa10TextView.setText(listHead.get(i) + ":");
						mTvMa10TextView.setTextColor(Color.parseColor("#0096ff"));
						mMa10TextView.setText("- -");
					} else if (listHead.get(i).equals("Central Parity")) {
						mTvMa10TextView.setText(listHead.get(i) + ":");
						mTvMa10TextView.setTextColor(Color.parseColor("#fd85ff"));
						mMa10TextView.setText("- -");
					}
				}
			}
		} else if (listHead.size() == 3) {
			// The third name goes to mTvMa20TextView, with mMa20TextView as its value view,
			// whatever the name is.
			mTvMa5TextView.setVisibility(View.VISIBLE);
			mTvMa10TextView.setVisibility(View.VISIBLE);
			mTvMa20TextView.setVisibility(View.VISIBLE);
			// mTvcentralTextView is hidden because three names need only three slots.
			mTvcentralTextView.setVisibility(View.GONE);
			// For example, ["Central Parity", "MA10", "MA20"] gives "Central Parity:" in #fd85ff
			// in the first slot, "MA10:" in #e69d07 in the second and "MA20:" in #0096ff in the
			// third. The first three value views are reset to "- -".
			for (int i = 0; i < listHead.size(); i++) {
				if (i == 0) {
					if (listHead.get(i).equals("MA5")) {
						mTvMa5TextView.setText(listHead.get(i) + ":");
						mTvMa5TextView.setTextColor(Color.parseColor("#ff3700"));
						mMa5TextView.setText("- -");
					} else if (listHead.get(i).equals("MA10")) {
						mTvMa5TextView.setText(listHead.get(i) + ":");
						mTvMa5TextView.setTextColor(Color.parseColor("#e69d07"));
						mMa5TextView.setText("- -");
					} else if (listHead.get(i).equals("MA20")) {
						mTvMa5TextView.setText(listHead.get(i) + ":");
						mTvMa5TextView.setTextColor(Color.parseColor("#0096ff"));
						mMa5TextView.setText("- -");
					} else if (listHead.get(i).equals("Central Parity")) {
						mTvMa5TextView.setText(listHead.get(i) + ":");
						mTvMa5TextView.setTextColor(Color.parseColor("#fd85ff"));
						mMa5TextView.setText("- -");
					}
				} else if (i == 1) {
					if (listHead.get(i).equals("MA5")) {
						mTvMa10TextView.setText(listHead.get(i) + ":");
						mTvMa10TextView.setTextColor(Color.parseColor("#ff3700"));
						mMa10TextView.setText("- -");
					} else if (listHead.get(i).equals("MA10")) {
						mTvMa10TextView.setText(listHead.get(i) + ":");
						mTvMa10TextView.setTextColor(Color.parseColor("#e69d07"));
						mMa10TextView.setText("- -");
					} else if (listHead.get(i).equals("MA20")) {
						mTvMa10TextView.setText(listHead.get(i) + ":");
						mTvMa10TextView.setTextColor(Color.parseColor("#0096ff"));
						mMa10TextView.setText("- -");
					} else if (listHead.get(i).equals("Central Parity")) {
						mTvMa10TextView.setText(listHead.get(i) + ":");
						mTvMa10TextView.setTextColor(Color.parseColor("#fd85ff"));
						mMa10TextView.setText("- -");
					}
				} else if (i == 2) {
					// At index 2 every accepted name writes the third label. "MA5" listed third
					// therefore shows in the slot whose field name says MA20, coloured #ff3700.
					if (listHead.get(i).equals("MA5")) {
						mTvMa20TextView.setText(listHead.get(i) + ":");
						mTvMa20TextView.setTextColor(Color.parseColor("#ff3700"));
						mMa20TextView.setText("- -");
					} else if (listHead.get(i).equals("MA10")) {
						mTvMa20TextView.setText(listHead.get(i) + ":");
						mTvMa20TextView.setTextColor(Color.parseColor("#e69d07"));
						mMa20TextView.setText("- -");
					} else if (listHead.get(i).equals("MA20")) {
						mTvMa20TextView.setText(listHead.get(i) + ":");
						mTvMa20TextView.setTextColor(Color.parseColor("#0096ff"));
						mMa20TextView.setText("- -");
					} else if (listHead.get(i).equals("Central Parity")) {
						mTvMa20TextView.setText(listHead.get(i) + ":");
						mTvMa20TextView.setTextColor(Color.parseColor("#fd85ff"));
						mMa20TextView.setText("- -");
					}
				}
			}
		} else if (listHead.size() == 4) {
			// Four entries make all four slots visible. The fourth name lands in
			// mTvcentralTextView, with mCentralView as its value view.
			mTvMa5TextView.setVisibility(View.VISIBLE);
			mTvMa10TextView.setVisibility(View.VISIBLE);
			mTvMa20TextView.setVisibility(View.VISIBLE);
			mTvcentralTextView.setVisibility(View.VISIBLE);
			// For example, ["MA20", "MA10", "MA5", "Central Parity"] reverses the first three
			// slots against their field names: "MA20:" goes first, "MA10:" second, "MA5:" third
			// and "Central Parity:" fourth.
			for (int i = 0; i < listHead.size(); i++) {
				if (i == 0) {
					if (listHead.get(i).equals("MA5")) {
						mTvMa5TextView.setText(listHead.get(i) + ":");
						mTvMa5TextView.setTextColor(Color.parseColor("#ff3700"));
						mMa5TextView.setText("- -");
					} else if (listHead.get(i).equals("MA10")) {
						mTvMa5TextView.setText(listHead.get(i) + ":");
						mTvMa5TextView.setTextColor(Color.parseColor("#e69d07"));
						mMa5TextView.setText("- -");
					} else if (listHead.get(i).equals("MA20")) {
						mTvMa5TextView.setText(listHead.get(i) + ":");
						mTvMa5TextView.setTextColor(Color.parseColor("#0096ff"));
						mMa5TextView.setText("- -");
					} else if (listHead.get(i).equals("Central Parity")) {
						mTvMa5TextView.setText(listHead.get(i) + ":");
						mTvMa5TextView.setTextColor(Color.parseColor("#fd85ff"));
						mMa5TextView.setText("- -");
					}
				} else if (i == 1) {
					if (listHead.get(i).equals("MA5")) {
						mTvMa10TextView.setText(listHead.get(i) + ":");
						mTvMa10TextView.setTextColor(Color.parseColor("#ff3700"));
						mMa10TextView.setText("- -");
					} else if (listHead.get(i).equals("MA10")) {
						mTvMa10TextView.setText(listHead.get(i) + ":");
						mTvMa10TextView.setTextColor(Color.parseColor("#e69d07"));
						mMa10TextView.setText("- -");
					} else if (listHead.get(i).equals("MA20")) {
						mTvMa10TextView.setText(listHead.get(i) + ":");
						mTvMa10TextView.setTextColor(Color.parseColor("#0096ff"));
						mMa10TextView.setText("- -");
					} else if (listHead.get(i).equals("Central Parity")) {
						mTvMa10TextView.setText(listHead.get(i) + ":");
						mTvMa10TextView.setTextColor(Color.parseColor("#fd85ff"));
						mMa10TextView.setText("- -");
					}
				} else if (i == 2) {
					if (listHead.get(i).equals("MA5")) {
						mTvMa20TextView.setText(listHead.get(i) + ":");
						mTvMa20TextView.setTextColor(Color.parseColor("#ff3700"));
						mMa20TextView.setText("- -");
					} else if (listHead.get(i).equals("MA10")) {
						mTvMa20TextView.setText(listHead.get(i) + ":");
						mTvMa20TextView.setTextColor(Color.parseColor("#e69d07"));
						mMa20TextView.setText("- -");
					} else if (listHead.get(i).equals("MA20")) {
						mTvMa20TextView.setText(listHead.get(i) + ":");
						mTvMa20TextView.setTextColor(Color.parseColor("#0096ff"));
						mMa20TextView.setText("- -");
					} else if (listHead.get(i).equals("Central Parity")) {
						mTvMa20TextView.setText(listHead.get(i) + ":");
						mTvMa20TextView.setTextColor(Color.parseColor("#fd85ff"));
						mMa20TextView.setText("- -");
					}
				}  else if (i == 3) {
					// Index 3 writes the fourth label whatever the name. "MA5" listed last
					// therefore shows in the slot whose field name says central, coloured #ff3700.
					if (listHead.get(i).equals("MA5")) {
						mTvcentralTextView.setText(listHead.get(i) + ":");
						mTvcentralTextView.setTextColor(Color.parseColor("#ff3700"));
						mCentralView.setText("- -");
					} else if (listHead.get(i).equals("MA10")) {
						mTvcentralTextView.setText(listHead.get(i) + ":");
						mTvcentralTextView.setTextColor(Color.parseColor("#e69d07"));
						mCentralView.setText("- -");
					} else if (listHead.get(i).equals("MA20")) {
						mTvcentralTextView.setText(listHead.get(i) + ":");
						mTvcentralTextView.setTextColor(Color.parseColor("#0096ff"));
						mCentralView.setText("- -");
					} else if (listHead.get(i).equals("Central Parity")) {
						mTvcentralTextView.setText(listHead.get(i) + ":");
						mTvcentralTextView.setTextColor(Color.parseColor("#fd85ff"));
						mCentralView.setText("- -");
					}
				}
			}
		}

		// The single entry is never read. Whatever it holds, the row collapses to the date view
		// showing the "- -" placeholder, and every label, value and plugin view is hidden.
		if(topList.size()==1){
			// The date view shows only the "- -" placeholder here. setLayout() with a one-entry
			// price list later writes the date into this same view.
			mDateTextView.setVisibility(View.VISIBLE);
			mDateTextView.setText("- -");
			// All four label slots are hidden, so no label text from an earlier call stays on
			// screen.
			open_ban.setVisibility(View.GONE);
			close_ban.setVisibility(View.GONE);
			max_height.setVisibility(View.GONE);
			min_low.setVisibility(View.GONE);
			// This is the only place in setTitle() that changes the price value views. The other
			// cases leave their visibility to setLayout().
			mOpenTextView.setVisibility(View.GONE);
			mCloseTextView.setVisibility(View.GONE);
			mHighTextView.setVisibility(View.GONE);
			mLowTextView.setVisibility(View.GONE);
			// The plugin views are hidden too, so the date view is the only item this case leaves
			// visible in the top row.
			plugin_1.setVisibility(View.GONE);
			plugin_2.setVisibility(View.GONE);
			plugin_3.setVisibility(View.GONE);
			plugin_4.setVisibility(View.GONE);
		}else if(topList.size()==2) {
			// With two entries and a marker, only one label slot is needed, so only open_ban is
			// shown. The no-marker branch below turns close_ban back on.
			open_ban.setVisibility(View.VISIBLE);
			close_ban.setVisibility(View.GONE);
			max_height.setVisibility(View.GONE);
			min_low.setVisibility(View.GONE);

			// Indices are tested for the "+date" marker from 0 upward, and the first match wins.
			// At index 0 the date view shows; at index k from 1 to 4, plugin_k shows instead and
			// the date view is hidden. The marker is never written to a label. The other entries
			// fill open_ban, close_ban, max_height and min_low in list order, skipping the
			// marker's index.
			if (topList.get(0).equals("+date")) {
				// Marker first: the date view shows and every plugin view hides. For example,
				// ["+date", "最低"] sets open_ban to "最低:" and leaves close_ban hidden.
				mDateTextView.setVisibility(View.VISIBLE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				// The loop runs twice, but only index 1 acts. Index 0 is the marker and is skipped
				// by the index test, not by comparing its text.
				for (int i = 0; i < topList.size(); i++) {
					if (i == 1) {
						// Only the five strings 开盘, 收盘, 最高, 最低 and 最新 are written, each with ":"
						// appended. Any other entry leaves the slot's previous label while the
						// slot stays visible. The same rule holds for every top-row slot below.
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i) + ":");
						}
					}
				}
			} else if (topList.get(1).equals("+date")) {
				// Marker second: the date moves to plugin_1. For example, ["最高", "+date"] sets
				// open_ban to "最高:", hides the date view and shows plugin_1.
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.VISIBLE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i < topList.size(); i++) {
					// Only index 0 is read, because index 1 is the marker.
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i) + ":");
						}
					}
				}
			} else {
				// With no marker, both entries are labels: index 0 goes to open_ban and index 1 to
				// close_ban, and no date or plugin view is shown.
				open_ban.setVisibility(View.VISIBLE);
				close_ban.setVisibility(View.VISIBLE);
				max_height.setVisibility(View.GONE);
				min_low.setVisibility(View.GONE);

				// No date entry is listed, so the date view and all four plugin views are hidden.
				// For example, ["开盘", "最新"] labels the two slots "开盘:" and "最新:".
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i < topList.size(); i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i) + ":");
						}
					} else if (i == 1) {
						// An entry that is exactly "+date" cannot reach this point, because the
						// marker tests above caught it. Any other unlisted text leaves close_ban's
						// earlier label.
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i) + ":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i) + ":");
						}
					}
				}
			}
		}else if(topList.size()==3){
			// Three entries: two label slots are shown for the marker branches. The no-marker
			// branch at the end also shows max_height.
			open_ban.setVisibility(View.VISIBLE);
			close_ban.setVisibility(View.VISIBLE);
			max_height.setVisibility(View.GONE);
			min_low.setVisibility(View.GONE);

			// Marker first: indices 1 and 2 fill open_ban and close_ban.
			if(topList.get(0).equals("+date")){
				// For example, ["+date", "开盘", "收盘"] shows the date view, sets open_ban to "开盘:"
				// and close_ban to "收盘:", and leaves max_height hidden.
				mDateTextView.setVisibility(View.VISIBLE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 1) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 2) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}
				}
			}else if(topList.get(1).equals("+date")){
				// Marker in the middle: plugin_1 shows and the date view hides. For example,
				// ["开盘", "+date", "最新"] gives open_ban "开盘:" and close_ban "最新:".
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.VISIBLE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 2) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}
				}
			}else if(topList.get(2).equals("+date")){
				// Marker last among three: plugin_2 shows. For example, ["最高", "最低", "+date"]
				// labels open_ban "最高:" and close_ban "最低:".
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.VISIBLE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 1) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}
				}
			}else{
				// No marker among three entries: all three are labels, so max_height is shown
				// here, overriding the hidden state set above.
				open_ban.setVisibility(View.VISIBLE);
				close_ban.setVisibility(View.VISIBLE);
				max_height.setVisibility(View.VISIBLE);
				min_low.setVisibility(View.GONE);
				// With three labels and no date entry, the date view and every plugin view are
				// hidden.
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 1) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					} else if (i == 2) {
						// For example, ["开盘", "收盘", "最新"] fills open_ban, close_ban and max_height
						// in that order.
						if (topList.get(i).equals("开盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							max_height.setText(topList.get(i)+":");
						}
					}
				}
			}
		}else if(topList.size()==4){
			// Four entries: three label slots are shown by default. min_low is shown only when no
			// marker is present.
			open_ban.setVisibility(View.VISIBLE);
			close_ban.setVisibility(View.VISIBLE);
			max_height.setVisibility(View.VISIBLE);
			min_low.setVisibility(View.GONE);

			// Marker first: indices 1, 2 and 3 fill open_ban, close_ban and max_height.
			if(topList.get(0).equals("+date")){
				// For example, ["+date", "开盘", "最高", "最低"] shows the date view and labels the
				// first three slots "开盘:", "最高:" and "最低:", while min_low stays hidden.
				mDateTextView.setVisibility(View.VISIBLE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 1) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 2) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}else if (i == 3) {
						if (topList.get(i).equals("开盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							max_height.setText(topList.get(i)+":");
						}
					}
				}
			}else if(topList.get(1).equals("+date")){
				// Marker at index 1: plugin_1 shows, and indices 0, 2 and 3 fill open_ban,
				// close_ban and max_height.
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.VISIBLE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 2) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}else if (i == 3) {
						if (topList.get(i).equals("开盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							max_height.setText(topList.get(i)+":");
						}
					}
				}
			}else if(topList.get(2).equals("+date")){
				// Marker at index 2: plugin_2 shows. For example, ["开盘", "收盘", "+date", "最新"]
				// labels open_ban "开盘:", close_ban "收盘:" and max_height "最新:".
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.VISIBLE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 1) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}else if (i == 3) {
						if (topList.get(i).equals("开盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							max_height.setText(topList.get(i)+":");
						}
					}
				}
			}else if(topList.get(3).equals("+date")){
				// Marker last among four: plugin_3 shows, and indices 0 to 2 fill the three
				// visible slots in order.
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.VISIBLE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 1) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}else if (i == 2) {
						if (topList.get(i).equals("开盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							max_height.setText(topList.get(i)+":");
						}
					}
				}
			}else{
				// No marker among four entries: all four are labels, so min_low is shown as well,
				// overriding the hidden state set above.
				open_ban.setVisibility(View.VISIBLE);
				close_ban.setVisibility(View.VISIBLE);
				max_height.setVisibility(View.VISIBLE);
				min_low.setVisibility(View.VISIBLE);
				// With four labels there is no date entry, so the date view and all plugin views
				// are hidden.
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 1) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}else if (i == 2) {
						if (topList.get(i).equals("开盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							max_height.setText(topList.get(i)+":");
						}
					}
					else if (i == 3) {
						// For example, ["开盘", "收盘", "最高", "最低"] gives each of the four slots its
						// own label in list order, with min_low reading "最低:".
						if (topList.get(i).equals("开盘")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							min_low.setText(topList.get(i)+":");
						}
					}
				}
			}
		}else if(topList.size()==5){
			// Five entries need a "+date" marker somewhere, because each branch below tests one
			// index and there is no final else. A five-entry list without a marker makes the four
			// label slots visible but sets no label. The date and plugin views keep their previous
			// state.
			open_ban.setVisibility(View.VISIBLE);
			close_ban.setVisibility(View.VISIBLE);
			max_height.setVisibility(View.VISIBLE);
			min_low.setVisibility(View.VISIBLE);

			// Marker first: indices 1 to 4 fill the four slots in order.
			if(topList.get(0).equals("+date")){
				// For example, ["+date", "开盘", "收盘", "最高", "最低"] shows the date view and labels
				// all four slots in list order.
				mDateTextView.setVisibility(View.VISIBLE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 1) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 2) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}else if (i == 3) {
						if (topList.get(i).equals("开盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							max_height.setText(topList.get(i)+":");
						}
					}else if (i == 4) {
						if (topList.get(i).equals("开盘")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							min_low.setText(topList.get(i)+":");
						}
					}
				}
			}else if(topList.get(1).equals("+date")){
				// Marker at index 1: plugin_1 shows, and indices 0, 2, 3 and 4 fill the four
				// slots.
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.VISIBLE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 2) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}else if (i == 3) {
						if (topList.get(i).equals("开盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							max_height.setText(topList.get(i)+":");
						}
					}else if (i == 4) {
						if (topList.get(i).equals("开盘")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							min_low.setText(topList.get(i)+":");
						}
					}
				}
			}else if(topList.get(2).equals("+date")){
				// Marker at index 2: plugin_2 shows, and indices 0, 1, 3 and 4 fill the four
				// slots.
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.VISIBLE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 1) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}else if (i == 3) {
						if (topList.get(i).equals("开盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							max_height.setText(topList.get(i)+":");
						}
					}else if (i == 4) {
						if (topList.get(i).equals("开盘")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							min_low.setText(topList.get(i)+":");
						}
					}
				}
			}else if(topList.get(3).equals("+date")){
				// Marker at index 3: plugin_3 shows, and indices 0, 1, 2 and 4 fill the four
				// slots.
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.VISIBLE);
				plugin_4.setVisibility(View.GONE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 1) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}else if (i == 2) {
						if (topList.get(i).equals("开盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							max_height.setText(topList.get(i)+":");
						}
					}else if (i == 4) {
						if (topList.get(i).equals("开盘")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							min_low.setText(topList.get(i)+":");
						}
					}
				}
			}else if(topList.get(4).equals("+date")){
				// Marker last among five: plugin_4 shows. This is the only case that makes it
				// visible, and indices 0 to 3 fill the four slots.
				mDateTextView.setVisibility(View.GONE);
				plugin_1.setVisibility(View.GONE);
				plugin_2.setVisibility(View.GONE);
				plugin_3.setVisibility(View.GONE);
				plugin_4.setVisibility(View.VISIBLE);
				for (int i = 0; i <topList.size() ; i++) {
					if (i == 0) {
						if (topList.get(i).equals("开盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							open_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							open_ban.setText(topList.get(i)+":");
						}
					} else if (i == 1) {
						if (topList.get(i).equals("开盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							close_ban.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							close_ban.setText(topList.get(i)+":");
						}
					}else if (i == 2) {
						if (topList.get(i).equals("开盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							max_height.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							max_height.setText(topList.get(i)+":");
						}
					}else if (i == 3) {
						if (topList.get(i).equals("开盘")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("收盘")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最高")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最低")) {
							min_low.setText(topList.get(i)+":");
						} else if (topList.get(i).equals("最新")) {
							min_low.setText(topList.get(i)+":");
						}
					}
				}
			}
		}
	}


    //设置导出监听
    public void setControllerLister(MaViewControllerLister lister) {
        // Only one listener is kept: a later call replaces the earlier one, and passing null
        // leaves none.
        this.mMaViewControllerLister = lister;
    }

    /**
     * Sets the bitmap and canvas to null together. Because mBackgroundBitmap is public, callers
     * reading it after this call get null.
     */
    public void clearBitmap() {
        // After this, the next initNew() builds a new bitmap and canvas sized to its model instead
        // of reusing these.
        mBackgroundBitmap = null;
        canvas = null;
    }

    /**
     * Fills two rows of text views from the single entry at selectIndext: an indicator row driven
     * by plugins and a price row driven by plugin. The rows are set independently, indicator row
     * first, and neither reads what the other wrote. Both lists must be non-null, because size()
     * is called on them unconditionally. Any element that is compared must be non-null, because
     * equals is called on it. selectIndext must be a valid index and the entry non-null whenever a
     * name matches, or get() throws. Empty or null values show "- -", except the date, which is
     * written as returned. List sizes outside the handled ranges, plugins 0 or above 4 and plugin
     * 0 or above 5, leave that whole row untouched.
     */
    public void setLayout(List<OHLCEntity> ohlcArrayList, int selectIndext, List<String> plugins, List<String> plugin) {

        // One indicator: the view belonging to the name is shown and the other three are hidden.
        // Each name has its own view here, unlike the multi-entry cases, where views go by
        // position. If the single name matches none of the branches, neither text nor visibility
        // changes, so the row keeps its previous state.
        if (plugins.size() == 1) {
            // With one element this loop runs exactly once. The name checks inside decide both the
            // text and which single view stays visible.
            for (int s = 0; s < plugins.size(); s++) {
                // For example, ["MA20"] with an entry whose getMA20() returns "3.41" makes
                // mMa20TextView the only visible indicator view, reading "3.41".
                if (plugins.get(s).equals("MA5")) {
                    mMa5TextView.setVisibility(View.VISIBLE);
                    mMa10TextView.setVisibility(View.GONE);
                    mMa20TextView.setVisibility(View.GONE);
                    mCentralView.setVisibility(View.GONE);
                    // TextUtils.isEmpty is true for both null and "", so a missing value shows the
                    // "- -" placeholder instead of blank text. Every value in both rows follows
                    // this rule; only the date does not.
                    if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA5())) {
                        mMa5TextView.setText("- -");
                    } else {
                        // ohlcArrayList.get(selectIndext) runs after the four visibility calls
                        // above. An index outside the list therefore throws with the new
                        // visibility already applied and no text written.
                        mMa5TextView.setText(ohlcArrayList.get(selectIndext).getMA5());
                    }
                } else if (plugins.get(s).equals("MA10")) {
                    // "MA10" leaves only the second view visible, hiding the MA5, MA20 and central
                    // views.
                    mMa10TextView.setVisibility(View.VISIBLE);
                    mMa5TextView.setVisibility(View.GONE);
                    mMa20TextView.setVisibility(View.GONE);
                    mCentralView.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA10())) {
                        mMa10TextView.setText("- -");
                    } else {
                        mMa10TextView.setText(ohlcArrayList.get(selectIndext).getMA10());
                    }
                } else if (plugins.get(s).equals("加权利率") || plugins.get(s).equals("收盘价")) {
                    // "加权利率" and "收盘价" behave exactly like "MA10": same view, same getter, same
                    // placeholder. They are matched only in this single-entry case. With two to
                    // four indicators no branch compares against them, so the slot at their
                    // position keeps whatever text it showed before this call.
                    mMa10TextView.setVisibility(View.VISIBLE);
                    mMa5TextView.setVisibility(View.GONE);
                    mMa20TextView.setVisibility(View.GONE);
                    mCentralView.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA10())) {
                        mMa10TextView.setText("- -");
                    } else {
                        mMa10TextView.setText(ohlcArrayList.get(selectIndext).getMA10());
                    }
                } else if (plugins.get(s).equals("MA20")) {
                    // ["MA20"] makes the third view the only visible one, matching the single
                    // label setTitle() shows for the same name.
                    mMa20TextView.setVisibility(View.VISIBLE);
                    mMa5TextView.setVisibility(View.GONE);
                    mMa10TextView.setVisibility(View.GONE);
                    mCentralView.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA20())) {
                        mMa20TextView.setText("- -");
                    } else {
                        mMa20TextView.setText(ohlcArrayList.get(selectIndext).getMA20());
                    }
                } else if (plugins.get(s).equals("Central Parity")) {
                    // Only with a single indicator does "Central Parity" land in mCentralView.
                    // With two or three indicators mCentralView is hidden, and getCentral() goes
                    // to the view at the name's position instead.
                    mCentralView.setVisibility(View.VISIBLE);
                    mMa5TextView.setVisibility(View.GONE);
                    mMa10TextView.setVisibility(View.GONE);
                    mMa20TextView.setVisibility(View.GONE);
                    // For example, getCentral() returning "6.5" shows "6.5" in mCentralView, which
                    // setTitle() labels "Central Parity:" for the same single name.
                    if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getCentral())) {
                        mCentralView.setText("- -");
                    } else {
                        mCentralView.setText(ohlcArrayList.get(selectIndext).getCentral());
                    }
                }
            }
        } else if (plugins.size() == 2) {
            // For two indicators, visibility depends on the count alone and is set before any name
            // is read. The first two position views are shown and the last two hidden, even if a
            // name matches nothing.
            mMa5TextView.setVisibility(View.VISIBLE);
            mMa10TextView.setVisibility(View.VISIBLE);
            mMa20TextView.setVisibility(View.GONE);
            mCentralView.setVisibility(View.GONE);
            // Index 0 fills mMa5TextView and index 1 fills mMa10TextView, whichever names are
            // given. The same name twice writes the same value into both views.
            for (int s = 0; s < plugins.size(); s++) {
                if (s == 0) {
                    // With two or more indicators the target view is chosen by position, not by
                    // name. Index 0 always writes mMa5TextView, index 1 mMa10TextView, index 2
                    // mMa20TextView and index 3 mCentralView; the name only picks which getter is
                    // read. Example: ["MA20", "Central Parity"] puts getMA20() in mMa5TextView and
                    // getCentral() in mMa10TextView, while mMa20TextView and mCentralView stay
                    // hidden.
                    if (plugins.get(s).equals("MA5")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA5())) {
                            mMa5TextView.setText("- -");
                        } else {
                            mMa5TextView.setText(ohlcArrayList.get(selectIndext).getMA5());
                        }
                    } else if (plugins.get(s).equals("MA10")) {
                        // "MA10" at index 0 puts getMA10() into the view whose field name says
                        // MA5.
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA10())) {
                            mMa5TextView.setText("- -");
                        } else {
                            mMa5TextView.setText(ohlcArrayList.get(selectIndext).getMA10());
                        }
                    } else if (plugins.get(s).equals("MA20")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA20())) {
                            mMa5TextView.setText("- -");
                        } else {
                            mMa5TextView.setText(ohlcArrayList.get(selectIndext).getMA20());
                        }
                    } else if (plugins.get(s).equals("Central Parity")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getCentral())) {
                            mMa5TextView.setText("- -");
                        } else {
                            mMa5TextView.setText(ohlcArrayList.get(selectIndext).getCentral());
                        }
                    }
                } else if (s == 1) {
                    // Index 1 always writes mMa10TextView. For example, ["MA5", "MA10"] with
                    // getMA5() = "2.10" and getMA10() = "2.25" shows "2.10" and then "2.25".
                    if (plugins.get(s).equals("MA5")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA5())) {
                            mMa10TextView.setText("- -");
                        } else {
                            mMa10TextView.setText(ohlcArrayList.get(selectIndext).getMA5());
                        }
                    } else if (plugins.get(s).equals("MA10")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA10())) {
                            mMa10TextView.setText("- -");
                        } else {
                            mMa10TextView.setText(ohlcArrayList.get(selectIndext).getMA10());
                        }
                    } else if (plugins.get(s).equals("MA20")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA20())) {
                            mMa10TextView.setText("- -");
                        } else {
                            mMa10TextView.setText(ohlcArrayList.get(selectIndext).getMA20());
                        }
                    } else if (plugins.get(s).equals("Central Parity")) {
                        // "Central Parity" at index 1 writes getCentral() into mMa10TextView;
                        // mCentralView stays hidden for two names.
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getCentral())) {
                            mMa10TextView.setText("- -");
                        } else {
                            mMa10TextView.setText(ohlcArrayList.get(selectIndext).getCentral());
                        }
                    }
                }
            }
        } else if (plugins.size() == 3) {
            // For three indicators the first three position views are shown and mCentralView is
            // hidden before any name is read. A name that matches nothing still leaves its view
            // visible, showing its earlier text.
            mMa5TextView.setVisibility(View.VISIBLE);
            mMa10TextView.setVisibility(View.VISIBLE);
            mMa20TextView.setVisibility(View.VISIBLE);
            mCentralView.setVisibility(View.GONE);
            // Index 0, 1 and 2 go to mMa5TextView, mMa10TextView and mMa20TextView in that order.
            // Example: ["Central Parity", "MA5", "MA10"] shows getCentral() in mMa5TextView,
            // getMA5() in mMa10TextView and getMA10() in mMa20TextView.
            for (int s = 0; s < plugins.size(); s++) {
                if (s == 0) {
                    if (plugins.get(s).equals("MA5")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA5())) {
                            mMa5TextView.setText("- -");
                        } else {
                            mMa5TextView.setText(ohlcArrayList.get(selectIndext).getMA5());
                        }
                    } else if (plugins.get(s).equals("MA10")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA10())) {
                            mMa5TextView.setText("- -");
                        } else {
                            mMa5TextView.setText(ohlcArrayList.get(selectIndext).getMA10());
                        }
                    } else if (plugins.get(s).equals("MA20")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA20())) {
                            mMa5TextView.setText("- -");
                        } else {
                            mMa5TextView.setText(ohlcArrayList.get(selectIndext).getMA20());
                        }
                    } else if (plugins.get(s).equals("Central Parity")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getCentral())) {
                            mMa5TextView.setText("- -");
                        } else {
                            mMa5TextView.setText(ohlcArrayList.get(selectIndext).getCentral());
                        }
                    }
                } else if (s == 1) {
                    // For example, ["MA5", "MA10", "MA20"] with values "2.10", "2.25" and "2.40"
                    // shows them in order. The values match their views' field names only because
                    // the list is in that order.
                    if (plugins.get(s).equals("MA5")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA5())) {
                            mMa10TextView.setText("- -");
                        } else {
                            mMa10TextView.setText(ohlcArrayList.get(selectIndext).getMA5());
                        }
                    } else if (plugins.get(s).equals("MA10")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA10())) {
                            mMa10TextView.setText("- -");
                        } else {
                            mMa10TextView.setText(ohlcArrayList.get(selectIndext).getMA10());
                        }
                    } else if (plugins.get(s).equals("MA20")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA20())) {
                            mMa10TextView.setText("- -");
                        } else {
                            mMa10TextView.setText(ohlcArrayList.get(selectIndext).getMA20());
                        }
                    } else if (plugins.get(s).equals("Central Parity")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getCentral())) {
                            mMa10TextView.setText("- -");
                        } else {
                            mMa10TextView.setText(ohlcArrayList.get(selectIndext).getCentral());
                        }
                    }
                } else if (s == 2) {
                    // At index 2 the target is always mMa20TextView, so an MA5 value can appear
                    // there if "MA5" is listed third.
                    if (plugins.get(s).equals("MA5")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA5())) {
                            mMa20TextView.setText("- -");
                        } else {
                            mMa20TextView.setText(ohlcArrayList.get(selectIndext).getMA5());
                        }
                    } else if (plugins.get(s).equals("MA10")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA10())) {
                            mMa20TextView.setText("- -");
                        } else {
                            mMa20TextView.setText(ohlcArrayList.get(selectIndext).getMA10());
                        }
                    } else if (plugins.get(s).equals("MA20")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA20())) {
                            mMa20TextView.setText("- -");
                        } else {
                            mMa20TextView.setText(ohlcArrayList.get(selectIndext).getMA20());
                        }
                    } else if (plugins.get(s).equals("Central Parity")) {
                        // "Central Parity" at index 2 writes getCentral() into mMa20TextView,
                        // while mCentralView stays hidden.
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getCentral())) {
                            mMa20TextView.setText("- -");
                        } else {
                            mMa20TextView.setText(ohlcArrayList.get(selectIndext).getCentral());
                        }
                    }
                }
            }
        } else if (plugins.size() == 4) {
            // With four indicators all four views are shown before names are read. An unknown name
            // still leaves its view visible with the text from an earlier call.
            mMa5TextView.setVisibility(View.VISIBLE);
            mMa10TextView.setVisibility(View.VISIBLE);
            mMa20TextView.setVisibility(View.VISIBLE);
            mCentralView.setVisibility(View.VISIBLE);
            // This loop names its index a instead of s but follows the same position rule: a = 0
            // to 3 writes the MA5, MA10, MA20 and central views in that order.
            for (int a = 0; a < plugins.size(); a++) {
                if (a == 0) {
                    if (plugins.get(a).equals("MA5")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA5())) {
                            mMa5TextView.setText("- -");
                        } else {
                            mMa5TextView.setText(ohlcArrayList.get(selectIndext).getMA5());
                        }
                    } else if (plugins.get(a).equals("MA10")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA10())) {
                            mMa5TextView.setText("- -");
                        } else {
                            mMa5TextView.setText(ohlcArrayList.get(selectIndext).getMA10());
                        }
                    } else if (plugins.get(a).equals("MA20")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA20())) {
                            mMa5TextView.setText("- -");
                        } else {
                            mMa5TextView.setText(ohlcArrayList.get(selectIndext).getMA20());
                        }
                    } else if (plugins.get(a).equals("Central Parity")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getCentral())) {
                            mMa5TextView.setText("- -");
                        } else {
                            mMa5TextView.setText(ohlcArrayList.get(selectIndext).getCentral());
                        }
                    }
                } else if (a == 1) {
                    // Index 1 targets mMa10TextView. For example, ["MA5", "MA5", "MA10", "MA20"]
                    // shows getMA5() in both the first and the second view.
                    if (plugins.get(a).equals("MA5")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA5())) {
                            mMa10TextView.setText("- -");
                        } else {
                            mMa10TextView.setText(ohlcArrayList.get(selectIndext).getMA5());
                        }
                    } else if (plugins.get(a).equals("MA10")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA10())) {
                            mMa10TextView.setText("- -");
                        } else {
                            mMa10TextView.setText(ohlcArrayList.get(selectIndext).getMA10());
                        }
                    } else if (plugins.get(a).equals("MA20")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA20())) {
                            mMa10TextView.setText("- -");
                        } else {
                            mMa10TextView.setText(ohlcArrayList.get(selectIndext).getMA20());
                        }
                    } else if (plugins.get(a).equals("Central Parity")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getCentral())) {
                            mMa10TextView.setText("- -");
                        } else {
                            mMa10TextView.setText(ohlcArrayList.get(selectIndext).getCentral());
                        }
                    }
                } else if (a == 2) {
                    // Index 2 targets mMa20TextView whatever name sits there.
                    if (plugins.get(a).equals("MA5")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA5())) {
                            mMa20TextView.setText("- -");
                        } else {
                            mMa20TextView.setText(ohlcArrayList.get(selectIndext).getMA5());
                        }
                    } else if (plugins.get(a).equals("MA10")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA10())) {
                            mMa20TextView.setText("- -");
                        } else {
                            mMa20TextView.setText(ohlcArrayList.get(selectIndext).getMA10());
                        }
                    } else if (plugins.get(a).equals("MA20")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA20())) {
                            mMa20TextView.setText("- -");
                        } else {
                            mMa20TextView.setText(ohlcArrayList.get(selectIndext).getMA20());
                        }
                    } else if (plugins.get(a).equals("Central Parity")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getCentral())) {
                            mMa20TextView.setText("- -");
                        } else {
                            mMa20TextView.setText(ohlcArrayList.get(selectIndext).getCentral());
                        }
                    }
                } else if (a == 3) {
                    // Index 3 always targets mCentralView, so that view can show an MA value when
                    // a MA name is listed last. Example: ["Central Parity", "MA5", "MA10", "MA20"]
                    // puts getMA20() in mCentralView and getCentral() in mMa5TextView.
                    if (plugins.get(a).equals("MA5")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA5())) {
                            mCentralView.setText("- -");
                        } else {
                            mCentralView.setText(ohlcArrayList.get(selectIndext).getMA5());
                        }
                    } else if (plugins.get(a).equals("MA10")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA10())) {
                            mCentralView.setText("- -");
                        } else {
                            mCentralView.setText(ohlcArrayList.get(selectIndext).getMA10());
                        }
                    } else if (plugins.get(a).equals("MA20")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getMA20())) {
                            mCentralView.setText("- -");
                        } else {
                            mCentralView.setText(ohlcArrayList.get(selectIndext).getMA20());
                        }
                    } else if (plugins.get(a).equals("Central Parity")) {
                        if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getCentral())) {
                            mCentralView.setText("- -");
                        } else {
                            mCentralView.setText(ohlcArrayList.get(selectIndext).getCentral());
                        }
                    }
                }
            }
        }


        // the position of "+date" decides which view shows the date
        if (plugin.size() == 1) {
            //只有+date
            mDateTextView.setText(ohlcArrayList.get(selectIndext).getDate());
            // A single price entry is always taken as the date: its label is never compared, so
            // any one-element list writes the date to mDateTextView. All four price views are
            // hidden, so this row shows nothing but the date.
            mOpenTextView.setVisibility(View.GONE);
            // setTitle() with a one-entry top list shows this same date view and hides the price
            // labels, so together the two calls display the date alone.
            mCloseTextView.setVisibility(View.GONE);
            mHighTextView.setVisibility(View.GONE);
            mLowTextView.setVisibility(View.GONE);
        } else if (plugin.size() == 2) {
            //有两组数据
            mOpenTextView.setVisibility(View.VISIBLE);
            // Rule for every multi-entry price case below: the four price views fill in the fixed
            // order open, close, high, low. The n-th entry that is not "+date" goes to the n-th
            // view, whatever its label says. The label only chooses the getter, so the view names
            // describe position, not content. "最新" reads getClose(), the same as "收盘". An entry
            // matching no label leaves its view's earlier text. With a "+date" entry, one view
            // fewer than the entry count is shown; without one, one view per entry. Example: two
            // entries give one visible view with a date and two without.
            mCloseTextView.setVisibility(View.GONE);
            // mHighTextView and mLowTextView stay hidden for two entries, whichever branch below
            // runs.
            mHighTextView.setVisibility(View.GONE);
            mLowTextView.setVisibility(View.GONE);
            // The "+date" position is tested from index 0 upward. If "+date" appears twice, only
            // the earliest decides where the date goes. The later copy matches no price label, so
            // the view at its value position keeps its old text.
            if (plugin.get(0).equals("+date")) {
                // With the date first it goes to mDateTextView. The date is not checked for empty,
                // unlike the values, so an empty date clears the view's text rather than showing
                // "- -".
                mDateTextView.setText(ohlcArrayList.get(selectIndext).getDate());
                // Index 0 is the date, so only index 1 acts, and it fills mOpenTextView, the
                // single visible price view. Example: ["+date", "最高"] puts the date in
                // mDateTextView and the high value in mOpenTextView.
                for (int s = 0; s < plugin.size(); s++) {
                    if (s == 1) {
                        // Labels are compared with exact equals. Any other spelling, spacing or
                        // case matches nothing and leaves the view's previous text.
                        if (plugin.get(s).equals("开盘")) {
                            // For example, ["+date", "开盘"] with getOpen() = "10.5" shows "10.5" in
                            // mOpenTextView. The date shows only if setTitle() made mDateTextView
                            // visible, which it does when the top list also starts with "+date".
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            // "最新" reads getClose(), so it shows the same number as "收盘" for the
                            // same entry.
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    }
                }
            } else if (plugin.get(1).equals("+date")) {
                // With "+date" second, the date goes to plugin_1 and index 0 becomes the only
                // value. This fills mOpenTextView, the one price view made visible in this branch.
                plugin_1.setText(ohlcArrayList.get(selectIndext).getDate());
                // For example, ["最低", "+date"] with getLow() = "9.8" puts "9.8" in mOpenTextView
                // and the date in plugin_1.
                for (int s = 0; s < plugin.size(); s++) {
                    if (s == 0) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    }
                }
            } else {
                // Both entries are values here, so a second price view is shown next to
                // mOpenTextView.
                mOpenTextView.setVisibility(View.VISIBLE);
                mCloseTextView.setVisibility(View.VISIBLE);
                mHighTextView.setVisibility(View.GONE);
                mLowTextView.setVisibility(View.GONE);
                // This else branch runs only for two entries with no "+date" at index 0 and none
                // at index 1. It is the only place in the method that hides
                // mDateTextView and plugin_1 to plugin_4. No branch of this method sets any of
                // them back to VISIBLE. So a later call that writes a date into one of them
                // changes its text but not its visibility.
                mDateTextView.setVisibility(View.GONE);
                // plugin_1 to plugin_4 carry the date only when "+date" sits at index 1 to 4. They
                // are hidden here because this branch has no date entry.
                plugin_1.setVisibility(View.GONE);
                plugin_2.setVisibility(View.GONE);
                plugin_3.setVisibility(View.GONE);
                plugin_4.setVisibility(View.GONE);
                // Two values fill the first two views in order: index 0 to mOpenTextView, index 1
                // to mCloseTextView. Example: ["最低", "开盘"] shows the low value in mOpenTextView
                // and the open value in mCloseTextView.
                for (int s = 0; s < plugin.size(); s++) {
                    if (s == 0) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 1) {
                        // Index 1 fills mCloseTextView. For example, ["开盘", "最高"] with getOpen() =
                        // "10.5" and getHigh() = "11.2" shows "10.5" and then "11.2".
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    }
                }
            }
        } else if (plugin.size() == 3) {
            // Three entries show the first two price views before the date position is known. The
            // final else adds mHighTextView once it is clear that all three entries are values.
            mOpenTextView.setVisibility(View.VISIBLE);
            mCloseTextView.setVisibility(View.VISIBLE);
            mHighTextView.setVisibility(View.GONE);
            mLowTextView.setVisibility(View.GONE);
            // Date first among three: index 1 and 2 fill mOpenTextView and mCloseTextView.
            // Example: ["+date", "最高", "最低"] puts the high value in mOpenTextView and the low
            // value in mCloseTextView.
            if (plugin.get(0).equals("+date")) {
                // For example, ["+date", "开盘", "收盘"] with getOpen() = "10.5" and getClose() =
                // "10.9" shows the date in mDateTextView, then "10.5" and "10.9".
                mDateTextView.setText(ohlcArrayList.get(selectIndext).getDate());
                for (int s = 0; s < plugin.size(); s++) {
                    if (s == 1) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 2) {
                        // Index 2 is the second value here and fills mCloseTextView.
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    }
                }
            } else if (plugin.get(1).equals("+date")) {
                // Date in the middle: index 0 fills mOpenTextView, index 1 is skipped, and index 2
                // fills mCloseTextView. Example: ["开盘", "+date", "收盘"] shows open, then the date
                // in plugin_1, then close.
                plugin_1.setText(ohlcArrayList.get(selectIndext).getDate());
                // The loop handles index 0 and 2 and passes over index 1, the date.
                for (int s = 0; s < plugin.size(); s++) {
                    if (s == 0) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 2) {
                        // Index 2 fills mCloseTextView, not mHighTextView, because the date took
                        // one of the three positions.
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    }
                }
            } else if (plugin.get(2).equals("+date")) {
                // Date last among three: index 0 and 1 fill the first two views and plugin_2
                // carries the date. Example: ["最高", "最低", "+date"] shows high in mOpenTextView and
                // low in mCloseTextView.
                plugin_2.setText(ohlcArrayList.get(selectIndext).getDate());
                // Index 2 is the date and is never reached by the index tests inside this loop,
                // which only check 0 and 1.
                for (int s = 0; s < plugin.size(); s++) {
                    if (s == 0) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 1) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    }
                }
            } else {
                // No date among three entries, so three views are shown and filled by index 0, 1
                // and 2. Example: ["开盘", "收盘", "最新"] shows getClose() in both mCloseTextView and
                // mHighTextView, because "最新" and "收盘" read the same getter.
                mOpenTextView.setVisibility(View.VISIBLE);
                mCloseTextView.setVisibility(View.VISIBLE);
                mHighTextView.setVisibility(View.VISIBLE);
                // Three values need only three views, so mLowTextView is hidden.
                mLowTextView.setVisibility(View.GONE);
                // Each index writes the view at its own position: 0 to open, 1 to close, 2 to
                // high.
                for (int s = 0; s < plugin.size(); s++) {
                    if (s == 0) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 1) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 2) {
                        // Index 2 fills mHighTextView only in this no-date branch. In the date
                        // branches, index 2 either fills mCloseTextView or is the date.
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    }
                }
            }

        } else if (plugin.size() == 4) {
            // Four entries show three price views before the date position is known. The final
            // else adds mLowTextView once it is clear that all four entries are values.
            mOpenTextView.setVisibility(View.VISIBLE);
            mCloseTextView.setVisibility(View.VISIBLE);
            mHighTextView.setVisibility(View.VISIBLE);
            mLowTextView.setVisibility(View.GONE);
            // Date first among four: index 1, 2 and 3 fill the open, close and high views in that
            // order.
            if (plugin.get(0).equals("+date")) {
                //+date开头
                mDateTextView.setText(ohlcArrayList.get(selectIndext).getDate());
                // For example, ["+date", "最高", "最低", "开盘"] with getHigh() = "11.2", getLow() =
                // "9.8" and getOpen() = "10.5" shows "11.2", "9.8" and "10.5" in the open, close
                // and high views.
                for (int s = 0; s < plugin.size(); s++) {
                    if (s == 1) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 2) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 3) {
                        // Index 3 is the third value here and fills mHighTextView, while
                        // mLowTextView stays hidden.
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    }
                }
            } else if (plugin.get(1).equals("+date")) {
                // Date at index 1: index 0 fills mOpenTextView, index 2 mCloseTextView and index 3
                // mHighTextView. Example: ["最低", "+date", "最高", "开盘"] shows low, high and open in
                // that order.
                plugin_1.setText(ohlcArrayList.get(selectIndext).getDate());
                // Index 1 is the date and is passed over; the loop writes positions 0, 2 and 3.
                for (int s = 0; s < plugin.size(); s++) {
                    if (s == 0) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 2) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 3) {
                        // Index 3 fills mHighTextView, the third visible view in this branch.
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    }
                }
            } else if (plugin.get(2).equals("+date")) {
                // Date at index 2, written to plugin_2. The values come from index 0, 1 and 3, in
                // that order.
                plugin_2.setText(ohlcArrayList.get(selectIndext).getDate());
                // Positions 0 and 1 fill the open and close views before the date position is
                // reached.
                for (int s = 0; s < plugin.size(); s++) {
                    if (s == 0) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 1) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 3) {
                        // Index 2 is the date in this branch, so the loop skips s == 2. Index 3 is
                        // the third value and lands in mHighTextView; mLowTextView stays hidden
                        // because only three values exist. Example: ["开盘", "收盘", "+date", "最低"]
                        // shows open, close and the low value in the open, close and high views,
                        // with the date in plugin_2.
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    }
                }
            } else if (plugin.get(3).equals("+date")) {
                //+date结尾
                plugin_3.setText(ohlcArrayList.get(selectIndext).getDate());
                // Date last among four goes to plugin_3. Index 0 to 2 fill the open, close and
                // high views, and mLowTextView stays hidden.
                for (int s = 0; s < plugin.size(); s++) {
                    // For example, ["开盘", "收盘", "最高", "+date"] shows the open, close and high
                    // values in the open, close and high views. They match their field names only
                    // because the list is in that order.
                    if (s == 0) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 1) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 2) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    }
                }
            } else {
                // Four values and no date: all four price views are filled, index 0 to 3 mapping
                // to open, close, high and low views in order.
                mOpenTextView.setVisibility(View.VISIBLE);
                mCloseTextView.setVisibility(View.VISIBLE);
                mHighTextView.setVisibility(View.VISIBLE);
                // Only the four-entry no-date case and the five-entry case make mLowTextView
                // visible.
                mLowTextView.setVisibility(View.VISIBLE);
                // For example, ["最新", "开盘", "最高", "最低"] puts getClose() in mOpenTextView and
                // getOpen() in mCloseTextView, so the field names no longer match the contents.
                for (int s = 0; s < plugin.size(); s++) {
                    if (s == 0) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 1) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 2) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 3) {
                        // Index 3 fills mLowTextView; this is the only four-entry branch that
                        // writes it.
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    }
                }
            }

        } else if (plugin.size() == 5) {
            // Five entries always show all four price views, because one entry is expected to be
            // "+date" and the other four are values.
            mOpenTextView.setVisibility(View.VISIBLE);
            mCloseTextView.setVisibility(View.VISIBLE);
            mHighTextView.setVisibility(View.VISIBLE);
            mLowTextView.setVisibility(View.VISIBLE);
            // Five entries fill values only when one of them is exactly "+date". If none is, every
            // else-if below fails: all four price views are already visible from the lines above,
            // but none of their texts changes. They keep what an earlier call wrote.
            if (plugin.get(0).equals("+date")) {
                // Date first among five: index 1 to 4 fill the open, close, high and low views in
                // that order.
                mDateTextView.setText(ohlcArrayList.get(selectIndext).getDate());
                // For example, ["+date", "开盘", "收盘", "最高", "最低"] with values "10.5", "10.9",
                // "11.2" and "9.8" shows them in the open, close, high and low views in that
                // order.
                for (int s = 0; s < plugin.size(); s++) {
                    if (s == 1) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 2) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 3) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 4) {
                        // Index 4 is the fourth value and fills mLowTextView.
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    }
                }
            } else if (plugin.get(1).equals("+date")) {
                // Date at index 1 goes to plugin_1. The values come from index 0, 2, 3 and 4, in
                // that order.
                plugin_1.setText(ohlcArrayList.get(selectIndext).getDate());
                // The loop writes positions 0, 2, 3 and 4 and passes over position 1, the date.
                for (int s = 0; s < plugin.size(); s++) {
                    if (s == 0) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 2) {
                        // Index 2 is the second value here and fills mCloseTextView.
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 3) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 4) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    }
                }
            } else if (plugin.get(2).equals("+date")) {
                // Date at index 2 goes to plugin_2. The values come from index 0, 1, 3 and 4, in
                // that order.
                plugin_2.setText(ohlcArrayList.get(selectIndext).getDate());
                // The loop writes positions 0, 1, 3 and 4; position 2, the date, is passed over.
                for (int s = 0; s < plugin.size(); s++) {
                    if (s == 0) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 1) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 3) {
                        // Index 3 is the third value here and fills mHighTextView.
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 4) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    }
                }
            } else if (plugin.get(3).equals("+date")) {
                // Date at index 3 goes to plugin_3. The values come from index 0, 1, 2 and 4, in
                // that order.
                plugin_3.setText(ohlcArrayList.get(selectIndext).getDate());
                // The loop writes positions 0, 1, 2 and 4; position 3 is the date.
                for (int s = 0; s < plugin.size(); s++) {
                    if (s == 0) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 1) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 2) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 4) {
                        // Index 3 is the date here, so s == 3 is skipped and index 4, the fourth
                        // value, fills mLowTextView. Example: ["最高", "最低", "开盘", "+date", "最新"]
                        // gives high, low, open and close in the open, close, high and low views,
                        // with the date in plugin_3.
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    }
                }
            } else if (plugin.get(4).equals("+date")) {
                //+date结尾
                plugin_4.setText(ohlcArrayList.get(selectIndext).getDate());
                // Date last among five goes to plugin_4. Index 0 to 3 fill the open, close, high
                // and low views in order.
                for (int s = 0; s < plugin.size(); s++) {
                    // Position 4, the date, is never reached by the index tests inside this loop,
                    // which stop at 3.
                    if (s == 0) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mOpenTextView.setText("- -");
                            } else {
                                mOpenTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 1) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mCloseTextView.setText("- -");
                            } else {
                                mCloseTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 2) {
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mHighTextView.setText("- -");
                            } else {
                                mHighTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    } else if (s == 3) {
                        // Index 3, the last value, fills mLowTextView.
                        if (plugin.get(s).equals("开盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getOpen())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getOpen());
                            }
                        } else if (plugin.get(s).equals("收盘")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        } else if (plugin.get(s).equals("最高")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getHigh())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getHigh());
                            }
                        } else if (plugin.get(s).equals("最低")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getLow())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getLow());
                            }
                        } else if (plugin.get(s).equals("最新")) {
                            if (TextUtils.isEmpty(ohlcArrayList.get(selectIndext).getClose())) {
                                mLowTextView.setText("- -");
                            } else {
                                mLowTextView.setText(ohlcArrayList.get(selectIndext).getClose());
                            }
                        }
                    }
                }
            }
        }


    }
}
