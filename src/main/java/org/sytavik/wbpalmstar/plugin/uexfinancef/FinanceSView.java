/*
 * Builds and drives a two-pane scrolling table: a title row parsed from JSON, an optional pinned
 * first column in a left list, and the other columns in a right list inside a horizontal scroll
 * view. init must run first, since it inflates the layout and draws the titles; initOpen or
 * insertOrUpdate then fill modelCon.linkCon, the single row list that both adapters are built on.
 * Later calls find rows by the id of their first cell or by index, edit linkCon, push it back
 * through updateUi, and report results through callbacks on EUExuexFinanceS.con. Scroll listeners
 * keep the two lists and the two horizontal scroll views aligned, and a fling detector calls
 * beginRefresh at the top or bottom of the rows.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancef;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.sytavik.wbpalmstar.engine.EBrowserView;
import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;
import org.sytavik.wbpalmstar.plugin.uexfinancef.adapter.LeftListAdapter;
import org.sytavik.wbpalmstar.plugin.uexfinancef.adapter.RightListAdapter;
import org.sytavik.wbpalmstar.plugin.uexfinancef.model.FinanceSRoomJsonData;
import org.sytavik.wbpalmstar.plugin.uexfinancef.model.UpDataColumn;
import org.sytavik.wbpalmstar.plugin.uexfinancef.model.ZHTitleSonModel;
import org.sytavik.wbpalmstar.plugin.uexfinancef.model.ZhConModel;
import org.sytavik.wbpalmstar.plugin.uexfinancef.model.ZhTitleJsonModel;
import org.sytavik.wbpalmstar.plugin.uexfinancef.util.LogUtil;
import org.sytavik.wbpalmstar.plugin.uexfinancef.util.Utils;
import org.sytavik.wbpalmstar.plugin.uexfinancef.util.ViewUtils;
import org.sytavik.wbpalmstar.plugin.uexfinancef.view.FinanceSHScrollView;
import org.sytavik.wbpalmstar.plugin.uexfinancef.view.FinanceSHScrollViewListener;

/**
 * Implements the horizontal scroll listener so that both FinanceSHScrollView instances report to
 * onHScrollChanged; most fields are public, and both adapters receive this object in their
 * constructors.
 */
public class FinanceSView implements FinanceSHScrollViewListener {
	private Context mContext;
	private ViewGroup view = null;
	private LayoutInflater mInflater;
	public ListView mLeftListView;
	public ListView mRightListView;
	public LinearLayout mLeftTitle;
	public LinearLayout mRightTitle;
	public FinanceSHScrollView titleHScrollView;
	public FinanceSHScrollView contentHScrollView;
	public LeftListAdapter mLeftadapter;
	public RightListAdapter mRightadapter;
	public ZhTitleJsonModel model;
	public ZhConModel modelCon;
	/**
	 * Height taken from the title JSON; isSetHeight turns true only when it is nonzero, and both
	 * are set only when the title model is first parsed.
	 */
	public float contentHeight;
	public float density;
	public int screenWidth;
	int widthView;
	/**
	 * 1 puts the first column in the left list and the left title bar, 0 puts every column on the
	 * right; it is read only on the first title parse, so later title updates cannot change it.
	 * Any other value adds no title cells, while initConView treats it as 0.
	 */
	public int fixed;
	/**
	 * When 1, scrolling the left list stores its first visible row in curTopPosition, which
	 * getTitleIndex reports; the left list only gets that listener when fixed is 1.
	 */
	public int isListener;
	public int isFormat;
	public int curTopPosition;
	public boolean isSetHeight = false;
	/**
	 * Last scroll snapshot from whichever list listener is installed; the fling detector uses it
	 * to tell whether the first or last row is in view.
	 */
	private int firstVisibleItemPosition = 0;
	private int visibleItemCountPosition = 0;
	private int totalItemCountPosition = 0;
	private OnPullToRefreshListener mOnPullToRefreshListener = null;
	public int x;
	public int y;
	public int width;
	public int height;
	private String tableTitleData;
	/**
	 * After insertOrUpdate this is the same list object as UpDataColumn.listTypeThree, not a copy
	 * of it.
	 */
	public List<List<ZHTitleSonModel>> typeThree;

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * this view; message 1 carries the row list for the right adapter and any other code is
	 * ignored.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				LinkedList<ZhTitleJsonModel> linkCon = (LinkedList<ZhTitleJsonModel>) msg.obj;
				mRightadapter.updateUi(linkCon);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Needs an Activity context, because the window manager is reached through a cast; screen
	 * size, density and the browser view's scale are captured once here and used by later layout
	 * math.
	 */
	public FinanceSView(Context context, EBrowserView mBrwView) {
		mContext = context;

		DisplayMetrics dm = new DisplayMetrics();
		density = mContext.getResources().getDisplayMetrics().density;
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Ratios of the screen to fixed reference sizes; for example a screen 1280 px wide gives
		// blW 2.0.
		blW = screenWidth / 640.0;
		blH = screenHeight / 1130.0;
		scale = mBrwView.getScaleWrap();
		if (mInflater == null) {
			mInflater = LayoutInflater.from(context);
		}

	}

	private int screenHeight;
	public double blW;
	public double blH;
	public float scale;

	@SuppressLint("ClickableViewAccessibility")
	public ViewGroup init(String titleData) {
		tableTitleData = titleData;
		view = (ViewGroup) mInflater.inflate(EUExUtil.getResLayoutID("plugin_uexfinances_main_list"),null);
		Log.i("TAG", "====>初始化");
		if (view != null) {
			mLeftListView = (ListView) view.findViewById(EUExUtil.getResIdID("left_list_view"));
			mRightListView = (ListView) view.findViewById(EUExUtil.getResIdID("right_list_view"));

			mLeftTitle = (LinearLayout) view.findViewById(EUExUtil.getResIdID("plugin_left_title"));
			mRightTitle = (LinearLayout) view.findViewById(EUExUtil.getResIdID("plugin_right_title"));

			titleHScrollView = (FinanceSHScrollView) view.findViewById(EUExUtil.getResIdID("plugin_changqingoilfield_title_hscroll"));
			contentHScrollView = (FinanceSHScrollView) view.findViewById(EUExUtil.getResIdID("plugin_changqingoilfield_content_hscrollView"));
			// Both scroll views report to this object so that each one can mirror the other in
			// onHScrollChanged.
			contentHScrollView.setHScrollViewListener(this);
			titleHScrollView.setHScrollViewListener(this);

            initTitleView();
		}
		return view;
	}

	@SuppressWarnings("deprecation")
	public void initTitleView() {
		Log.e("===========", "初始化标题");

		// The title JSON is parsed only once; fixed, contentHeight and isSetHeight are set only at
		// that parse, while the fields below are copied again on every call.
		if (model == null) {
			model = FinanceSRoomJsonData.analyzeJson(tableTitleData, scale);
			fixed = model.fixed;
			
			contentHeight = model.contentHeight;
			if (contentHeight != 0) {
				isSetHeight = true;
			}
		}

		isListener = model.isListener;
		isFormat = model.isFormat;
		x = model.x;
		y = model.y;
		width = model.width;
		height = model.height;

		int count = model.collist.size();
		for (int i = 0; i < count; i++) {
			ZHTitleSonModel zmo = model.collist.get(i);

			// Column width is a fraction of the screen width: width "0.25" on a 1080 px screen
			// gives 270 px. A value that is not a number throws NumberFormatException here.
			widthView = (int) (screenWidth * Float.parseFloat(zmo.width));

			// A title height of 0 falls back to 55 dp, converted to pixels with the device
			// density.
			int titleH = (int) (model.titleHeight);
			if (titleH == 0) {
				titleH = Utils.dip2px(55, density);
			}
			Log.v("HeightPengShan",  String.valueOf(titleH) + "--------height");
			Log.v("HeightPengShan",  String.valueOf(widthView) + "--------width");


			LinearLayout layout = ViewUtils
					.addTitleLayout(widthView,titleH, zmo, mContext,density, model);
			// Only column 0 goes left: with fixed 1 and four columns, the left bar gets one cell
			// and the right bar three.
			if (fixed == 1) {

				if (i == 0) {
					mLeftTitle.addView(layout);
					//前面标题栏背景
					mLeftTitle.setBackgroundColor(Color.parseColor("#1b1e26"));
				} else {
					mRightTitle.addView(layout);
					mRightTitle.setBackgroundColor(Color.parseColor("#1b1e26"));
				}
			} else if (fixed == 0) {
				
				mRightTitle.setBackgroundColor(Color.parseColor("#1b1e26"));
				mRightTitle.addView(layout);

			}
		}
	}

	/**
	 * Parses the rows into the reused modelCon and then builds fresh adapters; errors thrown while
	 * rebuilding are printed, not rethrown.
	 */
	public void initOpen(String appId, String conData) {
		LogUtil.e("SelectMeetRoomActivity", "conData=======" + conData);
		if (modelCon == null) {
			modelCon = new ZhConModel();
		}
		FinanceSRoomJsonData.zhTableJsonAnData(appId, conData,
				modelCon);
		try {
			mLeftadapter = null;
			mRightadapter = null;
			initConView();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Parses into modelCon like initOpen but only notifies adapters that already exist; when no
	 * adapter exists yet, this method redraws nothing.
	 */
	public void isinitOpen(String appId, String conData) {
		Log.i("SelectMeetRoomActivity", "conData=======" + conData);
		if (modelCon == null) {
			modelCon = new ZhConModel();
		}
		FinanceSRoomJsonData.zhTableJsonAnData(appId, conData,
				modelCon);
		try {
			if (mLeftadapter != null) {
				mLeftadapter.notifyDataSetChanged();
			}
			if (mRightadapter != null) {
				mRightadapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs again on every reload; each call replaces the adapters, the right list's scroll
	 * listener, both touch listeners and the refresh listener rather than adding to them.
	 */
	public void initConView() {
		
		if (fixed == 1) {
			mLeftListView.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) mLeftListView.getLayoutParams();
			// The left list is given the width of the pinned first column, computed the same way
			// as in initTitleView.
			lp1.width =(int) (screenWidth*Float.parseFloat(model.collist.get(
					0).width));
			mLeftListView.setLayoutParams(lp1);
			setLeftListViewAndRightListViewScrollListener(mLeftListView,
					mRightListView);// 设置listveiw的监听，使二个listview滚动速度一样
		} else {
			mLeftListView.setVisibility(View.GONE);
			setRightListViewScrollListener(mRightListView);
		}
		// Both adapters get the same linkCon object, even when the left list is hidden, so any
		// edit to linkCon must be followed by a redraw of each adapter that shows it.
		mLeftadapter = new LeftListAdapter(mContext,
				modelCon.linkCon, this);
		
		mLeftListView.setAdapter(mLeftadapter);

		mRightadapter = new RightListAdapter(mContext,
				modelCon.linkCon, this);
		mRightListView.setAdapter(mRightadapter);

		setOnPullToRefreshListener(new OnPullToRefreshListener() {
			// onTop passes 1 with the first row and onBottom passes 0 with the last row; with no
			// rows, both pass null.
			public void onTop() {
				if (modelCon.linkCon == null
						|| modelCon.linkCon.size() == 0) {
					EUExuexFinanceS.con.beginRefresh(1, null);

				} else {
					EUExuexFinanceS.con.beginRefresh(1, modelCon.linkCon
							.getFirst());

				}
			}

			public void onBottom() {
				//刷新最底
				if (modelCon.linkCon == null
						|| modelCon.linkCon.size() == 0) {
					EUExuexFinanceS.con.beginRefresh(0, null);
				} else {
					EUExuexFinanceS.con.beginRefresh(0, modelCon.linkCon
							.getLast());
				}
			}
		});
	}

	/**
	 * With isDelete false, rowId is matched against each row's first cell id: the first matching
	 * row leaves linkCon and every matching entry leaves the three static type lists. With
	 * isDelete true, the caller has already removed the row and position only marks that a redraw
	 * is needed.
	 */
	public void removeDataBuy(String rowId, int position, boolean isDelete) {
		int row = -1;
		Log.e("======", "==删除的id=" + rowId);
		try {
			if (!isDelete) {
				if (modelCon == null) {
					return;
				}
				Log.v("modelCon.linkCon.size()", modelCon.linkCon.size()
						+ "");
				// 删除主表格类型的
				for (int k = 0; k < modelCon.linkCon.size(); k++) {
					ZhTitleJsonModel zhTitleModel = modelCon.linkCon.get(k);
					String id = zhTitleModel.conListCon.get(0).id;
					if (id.equals(rowId)) {
						row = k;
						modelCon.linkCon.remove(row);
						break;
					}
				}
				// 删除整行类型的
				for (int i = 0; i < UpDataColumn.listTypeThree.size(); i++) {
					String id = UpDataColumn.listTypeThree.get(i).get(0).id;
					if (id.equals(rowId)) {
						UpDataColumn.listTypeThree.remove(i);
						i--;
					}
				}
				// 删除一级标题类型的
				for (int i = 0; i < UpDataColumn.listTypeOne.size(); i++) {
					String id = UpDataColumn.listTypeOne.get(i).get(0).id;
					if (id.equals(rowId)) {
						UpDataColumn.listTypeOne.remove(i);
						i--;
					}
				}
				for (int i = 0; i < UpDataColumn.listTypeTwo.size(); i++) {
					String id = UpDataColumn.listTypeTwo.get(i).get(0).id;
					if (id.equals(rowId)) {
						UpDataColumn.listTypeTwo.remove(i);
						i--;
					}
				}
			} else {
				row = position;
			}
		} catch (Exception e1) {
			Log.e("=====", "删除数据出现错误！" + e1.getMessage());
		}
		// A match found only in the static lists, with none in linkCon, leaves row at -1 and skips
		// the redraw.
		if (row != -1) {
			if (mRightListView != null) {
				// The right list is redrawn later through mHandler, while the left list is redrawn
				// at once.
				sendMessageUpdateUI(modelCon.linkCon);
				if (fixed == 1) {
					if (mLeftListView != null) {
						mLeftadapter.updateUi(modelCon.linkCon);
					}
				}
			}
		}
	}

	/**
	 * Posts the list instead of calling updateUi directly, so the right adapter updates only when
	 * the handler's looper next runs, even if the caller is already on that thread.
	 */
	private void sendMessageUpdateUI(LinkedList<ZhTitleJsonModel> linkCon) {
		Message msg = new Message();
		msg.obj = linkCon;
		msg.what = 1;
		mHandler.sendMessage(msg);
	}

	/**
	 * Hold the name and the String value of the field last read by removeDataBuyMoreAgument.
	 */
	public String obj = "";
	public String Key = "";

	/**
	 * key names a public String field of ZHTitleSonModel, read by reflection. Any row with a cell
	 * whose field equals value is removed. An unknown name or a non-String field throws, which is
	 * caught below and keeps the rows removed so far.
	 */
	public void removeDataBuyMoreAgument(String key, String value) {
		Log.e("======", "==要删的key=" + key + "vaule:" + value);
		try {
			if (modelCon != null) {
				ZHTitleSonModel bean = null;
				for (int k = 0; k < modelCon.linkCon.size(); k++) {
					ZhTitleJsonModel zhTitleModel = modelCon.linkCon.get(k);
					for (int j = 0; j < zhTitleModel.conListCon.size(); j++) {
						bean = zhTitleModel.conListCon.get(j);
						Field field = ZHTitleSonModel.class.getField(key);
						Key = field.getName();
						obj = (String) field.get(bean);
						if (Key.equals(key)) {
							if (obj.equals(value)) {
								// k-- makes the outer loop read the same index again, which now
								// holds the next row; both adapters redraw at once after each
								// removal.
								modelCon.linkCon.remove(k);
								k--;
								if (mRightListView != null) {
									mRightadapter.updateUi(modelCon.linkCon);
									if (fixed == 1) {
										if (mLeftListView != null) {
											mLeftadapter
													.updateUi(modelCon.linkCon);
										}
									}
								}
								// the row is already removed, stop checking its other cells
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("log:" + e.toString());
		}
	}

	/**
	 * The parsed row's first cell id is the key, so that row needs at least one cell; every row is
	 * scanned without stopping, so when ids repeat the last match is the one replaced.
	 */
	public void update(String update) {
		Log.e("TAG", "=====update  " + update);
		List<ZHTitleSonModel> conListCon = FinanceSRoomJsonData.getUpdate(update);
		int row = -1;
		String rowId = conListCon.get(0).id;
		int len = modelCon.linkCon.size();
		for (int k = 0; k < len; k++) {
			List<ZHTitleSonModel> data = modelCon.linkCon.get(k).conListCon;
			String id = data.get(0).id;
			if (id.equals(rowId)) {
				row = k;
			}
		}

		if (row == -1) {// 没有更新的数据
			// The status callback goes out before the row is replaced and redrawn.
			EUExuexFinanceS.con.cbUpdateStatus(1);//没找到
		} else {
			EUExuexFinanceS.con.cbUpdateStatus(0);//成功
			modelCon.linkCon.get(row).conListCon = conListCon;
			if (fixed == 1) {
				mLeftadapter.updateUi(modelCon.linkCon);
			}
			mRightadapter.updateUi(modelCon.linkCon);
		}
	}

	/**
	 * Each parsed entry holds a rowId, a colId and a replacement cell; the incoming ids are
	 * trimmed before matching, the stored ones are not. Rows whose first cell id is empty are
	 * skipped.
	 */
	public void updateGridItem(String data) {
		Log.e("=====", "更新的数据  updateGridItem:  " + data);
		List<Map<String, Object>> list = UpDataColumn
				.parseUpdateGridItem(data);
		int len = list.size();
		for (int i = 0; i < len; i++) {
			Map<String, Object> map = list.get(i);
			String rowId = (String) map.get("rowId");
			String colId = (String) map.get("colId");
			ZHTitleSonModel updatedCell = (ZHTitleSonModel) map
					.get("data");
			// 遍历rowid colId
			int rowLen = modelCon.linkCon.size();
			for (int row = 0; row < rowLen; row++) {
				List<ZHTitleSonModel> rowData = modelCon.linkCon
						.get(row).conListCon;
				String rowDataId = rowData.get(0).id;
				if (!TextUtils.isEmpty(rowDataId)) {
					if (rowId.trim().equals(rowDataId)) {
						// 找到id相同的行，遍历列id
						for (int col = 0; col < rowData.size(); col++) {
							String colDataId = rowData.get(col).id;
							if (colId.trim().equals(colDataId)) {
								//移除和添加数据
								modelCon.linkCon.get(row).conListCon
								.remove(col);
								modelCon.linkCon.get(row).conListCon
										.add(col, updatedCell);
								if (fixed == 1) {
									mLeftadapter
											.updateUi(modelCon.linkCon);
								}
								mRightadapter.updateUi(modelCon.linkCon);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * position must be from 0 to the current row count, as LinkedList.add throws outside that
	 * range; modelCon and the adapters must already exist.
	 */
	public void insertRowData(int position, String data) {
		ZhTitleJsonModel model = new ZhTitleJsonModel();
		model.conListCon = UpDataColumn.parseInsertRow(data);
		modelCon.linkCon.add(position, model);
		if (fixed == 1) {
			mLeftadapter.updateUi(modelCon.linkCon);
		}
		mRightadapter.updateUi(modelCon.linkCon);
	}

	/**
	 * Reports only the first matching cell and returns; when no row or column matches, no callback
	 * is made.
	 */
	public void getColumnData(String rowId, String colId) {
		// 遍历rowid colId
		int rowLen = modelCon.linkCon.size();
		for (int j = 0; j < rowLen; j++) {
			List<ZHTitleSonModel> rowData = modelCon.linkCon
					.get(j).conListCon;
			String rowDataId = rowData.get(0).id;
			Log.e("========", rowId + "========" + rowDataId + "=======" + colId);
			if (!TextUtils.isEmpty(rowDataId)) {
				if (rowId.trim().equals(rowDataId)) {
					// 找到id相同的行，遍历列id
					for (int k = 0; k < rowData.size(); k++) {
						ZHTitleSonModel colData = rowData
								.get(k);
						String colDataId = colData.id;
						if (colId.trim().equals(colDataId)) {
							EUExuexFinanceS.con.cbColumnData(rowId, colId,
									 colData);
							return;
						}
					}
				}

			}
		}
	}

	/**
	 * Rebuilds every row from the static lists filled by UpDataColumn.parseComplexData, then
	 * rebuilds the adapters. Each row holds the same inner list object as its static entry, so
	 * in-place cell edits show in both, and removeDataBuy prunes both.
	 */
	public void insertOrUpdate(String data) {
		if (modelCon == null) {
			modelCon = new ZhConModel();
		}
		modelCon.linkCon.clear();
		Log.v("datdat", data+"=============点击insertOrUpdate时需要的json数据");
		UpDataColumn.parseComplexData(data);
		List<List<ZHTitleSonModel>> typeOne = UpDataColumn.listTypeOne;

		{
			// Rows are added as type one, then type two, then type three: two, three and two
			// entries put the type-three rows at indices 5 and 6, and only index 5 gets isLastData
			// true.
			int len = typeOne.size();
			for (int i = 0; i < len; i++) {
				ZhTitleJsonModel jsonModel = new ZhTitleJsonModel();
				jsonModel.conListCon = typeOne.get(i);
				jsonModel.isCenter = false;
				modelCon.linkCon.add(jsonModel);
				Log.v("datdat", String.valueOf(jsonModel.conListCon)
						+ "modelCon.linkCon关于typeOne的数据");
			}
		}

		List<List<ZHTitleSonModel>> typeTwo = UpDataColumn.listTypeTwo;
		{
			int len = typeTwo.size();
			for (int i = 0; i < len; i++) {
				ZhTitleJsonModel jsonModel = new ZhTitleJsonModel();
				jsonModel.conListCon = typeTwo.get(i);
				jsonModel.isCenter = true;
				//一级标题是否要显示请求按钮
				if (typeOne.size()>0) {
					jsonModel.isOneType = true;
				}else{
					jsonModel.isOneType = false;
				}
				modelCon.linkCon.add(jsonModel);
				Log.v("datdat", String.valueOf(jsonModel.conListCon)
						+ "modelCon.linkCon关于typeTwo的数据");
			}
		}
		
		
		typeThree = UpDataColumn.listTypeThree;
		{
			Log.v("typeThereStringPShan", typeThree.size() + "ineart");

			int len = typeThree.size();
			for (int i = 0; i < len; i++) {
				ZhTitleJsonModel jsonModel = new ZhTitleJsonModel();
				jsonModel.conListCon = typeThree.get(i);
				jsonModel.isCenter = false;
				modelCon.linkCon.add(jsonModel);
				Log.v("datdat", String.valueOf(jsonModel.conListCon)
						+ "modelCon.linkCon关于typeThere的数据");
				//三级标题是否要显示请求按钮
				if (i ==0) {
					jsonModel.isLastData = true;
					if (typeOne.size()>0) {
						jsonModel.isOneType = true;
					}else if(typeTwo.size()>0){
						jsonModel.isOneType = true;
					}else{
						jsonModel.isOneType = false;
					}
				}else{
					jsonModel.isLastData = false;
				}
			}
		}
		mLeftadapter = null;
		mRightadapter = null;
		initConView();
	}

	/**
	 * Every column whose trimmed id equals the new id is replaced, then both title bars are
	 * emptied and redrawn. fixed is not read again because model is already set; if model is null,
	 * initTitleView parses tableTitleData instead. Only a JSONException is caught.
	 */
	public void setTitleSort(String title) {
		Log.e("========", "===更新标题数据===" + title);
		try {
			JSONObject zhJsonObject = new JSONObject(title);
			ZHTitleSonModel zhModel = new ZHTitleSonModel();
			zhModel.name = zhJsonObject.optString("name", "");
			zhModel.color = zhJsonObject.optString("color", "");
			zhModel.width = zhJsonObject.optString("width", "");
			zhModel.alignTitle = zhJsonObject.optString("align", "");
			zhModel.btnEnable = zhJsonObject.optString("btnEnable", "0");
			// bgColor is read as an int, unlike the other fields, and defaults to 0xffffffff when
			// absent.
			zhModel.bgColor = zhJsonObject.optInt("bgColor", 0xffffffff);
			zhModel.id = zhJsonObject.optString("id");
			zhModel.existImage = zhJsonObject.optString("existImage", "-1");
			zhModel.richText = zhJsonObject.optString("richText", "");
			zhModel.breakMode = zhJsonObject.optString("breakMode", "");
			zhModel.fontSize = zhJsonObject.optString("fontSize", "");
			if (model != null) {
				List<ZHTitleSonModel> modelList = model.collist;
				int len = modelList.size();
				for (int i = 0; i < len; i++) {
					if (modelList.get(i).id.trim().equals(zhModel.id)) {
						// A title sent without a width keeps the width of the one it replaces.
						if (TextUtils.isEmpty(zhModel.width)) {
							zhModel.width = modelList.get(i).width;
						}
						modelList.set(i, zhModel);
					}
				}
			}
			if (mLeftTitle != null) {
				mLeftTitle.removeAllViews();
			}
			if (mRightTitle != null) {
				mRightTitle.removeAllViews();
			}
			initTitleView();
		} catch (JSONException e1) {
			Log.e("=======", "=======更新标题数据      解析失败" + e1.toString());
			e1.printStackTrace();
		}
	}

	/**
	 * Deletes rows start to end - 1 and redraws once per row through removeDataBuy with isDelete
	 * true, so the static type lists are not touched on this path. An end beyond the row count
	 * deletes nothing.
	 */
	public void deletePositionData(int start, int end) {
		if (modelCon == null) {
			Log.e("=====", "定位删除  失败，没有初始化数据");
			return;
		}
		LinkedList<ZhTitleJsonModel> linkCon = modelCon.linkCon;
		if (end <= linkCon.size()) {
			// Runs from the highest index down so lower indices stay valid: start 2 and end 5
			// removes rows 4, 3 and 2.
			for (int row = end - 1; row >= start; row--) {
				String rowId = linkCon.get(row).conListCon
						.get(0).id;
				// The row is removed first, so the redraw that removeDataBuy makes with isDelete
				// true already sees it gone.
				linkCon.remove(row);
				removeDataBuy(rowId, row, true);
			}
		} else {
			Log.e("=====", "索引越界异常");
		}
	}

	/**
	 * Reports the current row count; when no data has been loaded, no callback is made.
	 */
	public void getTotalCount() {
		if (modelCon == null) {
			Log.e("=====", "没有初始化数据，  获取总数失败");
			return;
		}
		LinkedList<ZhTitleJsonModel> linkCon = modelCon.linkCon;
		Log.e("=======", "==TotalCount===" + linkCon.size());
		EUExuexFinanceS.con.cbDataTotalCount( linkCon.size());
	}

	/**
	 * Sends status 0 after clearing and redrawing, or 1 if any step throws; with no modelCon, no
	 * callback is made.
	 */
	public void clearData() {
		if (modelCon == null) {
			Log.e("=====", "定位删除  失败，没有初始化数据");
			return;
		}
		LinkedList<ZhTitleJsonModel> linkCon = modelCon.linkCon;

		try {
			linkCon.clear();
			if (mLeftadapter != null) {
				mLeftadapter.updateUi(modelCon.linkCon);
			}
			if (mRightadapter != null) {
				mRightadapter.updateUi(modelCon.linkCon);
			}
			EUExuexFinanceS.con.cbClearData(0);
		} catch (Exception e) {
			EUExuexFinanceS.con.cbClearData(1);
			e.printStackTrace();
		}
	}

	/**
	 * Within this class, curTopPosition only moves when fixed is 1 and isListener is 1; otherwise
	 * it keeps its last value, starting at 0.
	 */
	public void getTitleIndex() {
		EUExuexFinanceS.con.cbTitleIndex(curTopPosition);
	}

	/**
	 * Sends one callback for each row whose first cell id equals the trimmed rowId, so duplicate
	 * ids give several callbacks and no match gives none.
	 */
	public void getRowData(String rowId) {
		Log.e("======", "====获取行数据====" + rowId);
		if (modelCon != null) {
			LinkedList<ZhTitleJsonModel> linkCon = modelCon.linkCon;
			int len = linkCon.size();
			for (int i = 0; i < len; i++) {
				List<ZHTitleSonModel> model = linkCon.get(i).conListCon;
				String id = model.get(0).id;
				if (rowId.trim().equals(id)) {
					EUExuexFinanceS.con.cbRowData(model);
				}
			}
		}
	}

	/*
	 * 标题与内容的横向滚动保持同步
	 */
	@Override
	public void onHScrollChanged(FinanceSHScrollView scrollView, int x, int y,
			int oldx, int oldy) {

		// Mirrors the scroll offset onto the other view, so the title cells stay above their
		// columns.
		if (scrollView == contentHScrollView) {
			titleHScrollView.scrollTo(x, y);

		} else if (scrollView == titleHScrollView) {

			contentHScrollView.scrollTo(x, y);

		}
	}

	/**
	 * Used only when fixed is 1. Whichever list scrolls sets both lists to its first visible row
	 * and that row's top offset, so rows stay level across the pinned column.
	 */
	public void setLeftListViewAndRightListViewScrollListener(
			final ListView leftListView, final ListView rightListView) {
			rightListView
					.setOnScrollListener(new AbsListView.OnScrollListener() {
						@Override
						public void onScrollStateChanged(AbsListView view,
								int scrollState) {
							if (scrollState == SCROLL_STATE_IDLE
									|| scrollState == SCROLL_STATE_TOUCH_SCROLL) {
								View subView = view.getChildAt(0);
								if (subView != null) {
									int top = subView.getTop();
									View leftListViewFirstView = leftListView
											.getChildAt(0);
									int leftListViewTop = leftListViewFirstView
											.getTop();
									int firstVisiblePosition = view
											.getFirstVisiblePosition();
									if (top != leftListViewTop) {
										leftListView.setSelectionFromTop(
												firstVisiblePosition, top);// listView.setSelectionFromTop()本函数的功能为使列表显示到某个位置时，离顶部有一定的距离。
									}
								}
							}
						}

						@Override
						public void onScroll(AbsListView view,
								int firstVisibleItem, int visibleItemCount,
								int totalItemCount) {
							View subView = view.getChildAt(0);
							if (subView != null) {
								final int top = subView.getTop();
								View leftListViewFirstView = leftListView
										.getChildAt(0);
								int leftListViewTop = leftListViewFirstView
										.getTop();
								// With int tops, this open range only holds the equal value: left
								// top 10 with right top 10 skips the resync, while right top 11
								// triggers it.
								if (leftListViewTop - 1 < top
										&& top < leftListViewTop + 1) {
									// 不做处理
								} else {
									leftListView.setSelectionFromTop(
											firstVisibleItem, top);
									rightListView.setSelectionFromTop(
											firstVisibleItem, top);
								}
								// These snapshots feed the fling test in
								// setOnPullToRefreshListener.
								firstVisibleItemPosition = firstVisibleItem;
								visibleItemCountPosition = visibleItemCount;
								totalItemCountPosition = totalItemCount;
							}
						}
					});
		leftListView
				.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						if (scrollState == SCROLL_STATE_IDLE
								|| scrollState == SCROLL_STATE_TOUCH_SCROLL) {
							View subView = view.getChildAt(0);
							if (subView != null) {
								final int top = subView.getTop();
								View rightListViewFirstView = rightListView
										.getChildAt(0);
								int rightListViewTop = rightListViewFirstView
										.getTop();
								int firstVisiblePosition = view
										.getFirstVisiblePosition();
								if (top != rightListViewTop) {
									leftListView.setSelectionFromTop(
											firstVisiblePosition, top);
									rightListView.setSelectionFromTop(
											firstVisiblePosition, top);
								}
							}
						}
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						View subView = view.getChildAt(0);
						if (subView != null) {
							final int top = subView.getTop();
							leftListView.setSelectionFromTop(firstVisibleItem,
									top);
							rightListView.setSelectionFromTop(
									firstVisibleItem, top);
							if (isListener == 1) {
								curTopPosition = firstVisibleItem;
							}
							firstVisibleItemPosition = firstVisibleItem;
							visibleItemCountPosition = visibleItemCount;
							totalItemCountPosition = totalItemCount;
						}
					}
				});

	}

	/**
	 * With fixed 0 there is no second list to keep in line, so this listener only records the
	 * snapshot the fling test reads.
	 */
	public void setRightListViewScrollListener(ListView rightListView) {
		rightListView
				.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {

					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						firstVisibleItemPosition = firstVisibleItem;
						visibleItemCountPosition = visibleItemCount;
						totalItemCountPosition = totalItemCount;
					}
				});

	}


	/**
	 * Both lists feed one GestureDetector. A downward fling calls onTop when the first row is in
	 * view; an upward fling calls onBottom when the last row is in view.
	 */
	public void setOnPullToRefreshListener(OnPullToRefreshListener listener) {
		mOnPullToRefreshListener = listener;
		final GestureDetector mGestureDetector = new GestureDetector(mContext,
				new GestureDetector.SimpleOnGestureListener() {

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
										   float velocityX, float velocityY) {
						// velocityY > 0向下滑动
						if (velocityY > 0
								&& firstVisibleItemPosition == 0) {
							mOnPullToRefreshListener.onTop();
						}

						if (velocityY < 0) {
							// For example first 7 and visible 5 give 12, which equals a total of
							// 12, so onBottom runs.
							int cnt = firstVisibleItemPosition
									+ visibleItemCountPosition;
							if (cnt == totalItemCountPosition) {
								mOnPullToRefreshListener.onBottom();
							}
						}
						return super.onFling(e1, e2, velocityX, velocityY);
					}
				});

		mLeftListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mGestureDetector.onTouchEvent(event);
			}
		});
		mRightListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mGestureDetector.onTouchEvent(event);
			}
		});
	}

	/**
	 * Receives the fling requests for more data; initConView installs the only implementation in
	 * this class, which forwards them to beginRefresh.
	 */
	public interface OnPullToRefreshListener {
		void onTop();
		void onBottom();
	}

}
