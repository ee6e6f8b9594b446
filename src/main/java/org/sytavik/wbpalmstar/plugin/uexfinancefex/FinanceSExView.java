/*
 * Builds a two-part scrollable table: a left column list that can be fixed and a right list of
 * content rows, each with its own title header, all driven by JSON. The caller constructs it,
 * calls init with the title JSON, then feeds rows through insertLeftColumnData and insertView,
 * which parse into the shared insertContModel (leftList, insertAppId, linkTemp) and rebuild or
 * refresh the two adapters. The row field holds the row count that both adapters show. Cell
 * updates are parsed on a worker thread and applied on the handler's thread, while scrolling
 * pauses adapter refreshes. closeContent empties the right-hand blocks and keeps the left column.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancefex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.sytavik.wbpalmstar.engine.EBrowserView;
import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;
import org.sytavik.wbpalmstar.plugin.uexfinancefex.adapter.LeftListAdapter;
import org.sytavik.wbpalmstar.plugin.uexfinancefex.adapter.RightListAdapter;
import org.sytavik.wbpalmstar.plugin.uexfinancefex.model.FinanceJsonAnalytical;
import org.sytavik.wbpalmstar.plugin.uexfinancefex.model.UpdateModel;
import org.sytavik.wbpalmstar.plugin.uexfinancefex.model.ZHConModel;
import org.sytavik.wbpalmstar.plugin.uexfinancefex.model.ZHTitleSonModel;
import org.sytavik.wbpalmstar.plugin.uexfinancefex.model.ZhInitTitleModel;
import org.sytavik.wbpalmstar.plugin.uexfinancefex.util.Utils;
import org.sytavik.wbpalmstar.plugin.uexfinancefex.util.ViewUtils;

public class FinanceSExView {
	private Context mContext;
	public ListView rightListView;
	public	ListView leftListView;
	private LayoutInflater mInflater;
	private static final int HANDLE_UPDATE = 0;
	public int x;
	public int y;
	public int width;
	public int height;
	public ZHConModel insertContModel;
	public ZhInitTitleModel model;
	public  LinearLayout leftHead;
	public  LinearLayout mColumnHead;
	public  LinearLayout lineLeftTitle;
	private ViewGroup viewGroup = null;
	private int margin;
	/**
	 * Default 120 is replaced in createView by model.heightType and then serves as the row height
	 * for both adapters.
	 */
	private float ITEM_HEIGHT = 120;
	/**
	 * Keeps 120 unless heightType is nonzero and titlesingleline is "0" (titleHeight) or "1"
	 * (twice titleHeight).
	 */
	private float ITEM_HEIGHT_TITLE = 120;
	private int fontHeight = 50;
	private int contentFontSize =24;
	private int titleFontSize =20;
	float density;
	float blH;
	public float scale;
	public LeftListAdapter mLeftadapter;
	public RightListAdapter mRightListAdapter;
	/**
	 * Passed to the right header builder; no shown code changes it from 0.
	 */
	int countBottom = 0;
	/**
	 * False while the right list is touch-scrolled or flung, so HANDLE_UPDATE skips refreshing
	 * until the list is idle again.
	 */
	private boolean updateUiFlag;
	/**
	 * Index into insertAppId/linkTemp of the block that insertView is filling, or -1 when the
	 * block is new and must be appended.
	 */
	private int appIdIndex = -1;
	private ExecutorService executorService = Executors.newFixedThreadPool(5);
	private boolean isAppId;
	private boolean isLeftData;
	private String tableTitleData;
	/**
	 * Row count given to both adapters: the largest of the left list size and every block size
	 * seen so far. Inserts only raise it, and closeContent resets it.
	 */
	public int row;

	public FinanceSExView(Context context, EBrowserView mBrwView) {
		mContext = context;
		Display display = ((Activity)mContext).getWindowManager()
				.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		density = metrics.density;
		display.getMetrics(metrics);
		// Vertical scale against a 1136-pixel reference height, e.g. a 1920-pixel display gives
		// about 1.69.
		blH = display.getHeight() / 1136f;
		updateUiFlag=true;

		// Handed to the JSON parser in createView when the title model is built.
		scale = mBrwView.getScaleWrap();
		if (mInflater == null) {
			mInflater = LayoutInflater.from(context);
		}
	}
	@SuppressLint("ClickableViewAccessibility")
	public ViewGroup init(String titleData) {
		tableTitleData=titleData;
		viewGroup =  (ViewGroup) mInflater.inflate(EUExUtil.getResLayoutID("plugin_uexfinancefex_main_list"), null);
        Log.i("TAG", "====>初始化");
		if (viewGroup != null) {
            Log.i("TAG", "====>赋值");
			lineLeftTitle=(LinearLayout) viewGroup.findViewById(EUExUtil.getResIdID("plugin_left_title"));
			leftHead=(LinearLayout) viewGroup.findViewById(EUExUtil.getResIdID("plugin_left_column_head"));
			mColumnHead=(LinearLayout) viewGroup.findViewById(EUExUtil.getResIdID("plugin_changqingoilfield_column_head"));
			leftListView = (ListView) viewGroup
					.findViewById(EUExUtil.getResIdID("left_list_view"));
			rightListView = (ListView) viewGroup
					.findViewById(EUExUtil.getResIdID("right_list_view"));
			// An existing insertContModel survives a second init, so rows already inserted are
			// kept.
			if(insertContModel==null){
				insertContModel = new ZHConModel();	
			}
			// createView must run first: it builds model when none is set, and registerOpids reads
			// model.createAppIdList.
			createView();
			registerOpids();
		}
		return viewGroup;
	}

	/** Each datalist opid holds its block's place from the start, so blocks keep the datalist order. */
	private void registerOpids() {
		for (String opid : model.createAppIdList) {
			insertContModel.insertAppId.add(opid);
			insertContModel.linkTemp.add(new LinkedList<ZhInitTitleModel>());
		}
	}

	public void createView() {
		if (model == null) {
			model = FinanceJsonAnalytical.analyzeJson(tableTitleData,scale);
		}
		ITEM_HEIGHT=model.heightType;
		// A heightType of 0 leaves the title height at its default whatever titlesingleline says.
		if("0".equals(model.titlesingleline)&&model.heightType!=0){//单行
			ITEM_HEIGHT_TITLE=model.titleHeight;
		}else if("1".equals(model.titlesingleline)&&model.heightType!=0){
			ITEM_HEIGHT_TITLE=model.titleHeight*2;
		}
		// E.g. 50 * 1.69 gives 84.
		fontHeight =(int) (50 * blH);
		// Both branches give 15 density-scaled units for title and content, e.g. 45 at density 3.
		// Any other value keeps the field defaults of 20 and 24.
		if("0".equals(model.contentSingleLine)){
			titleFontSize = (int) (15*density);
			contentFontSize =  (int) (15*density);
		}else if("1".equals(model.contentSingleLine)){
			titleFontSize =  (int)(15*density);
			contentFontSize =  (int)(15*density);
		}

		x = model.x;
		y = model.y;
		width = model.width;
		height = model.height;
		// Two percent of screen width, e.g. 21 on a 1080-pixel screen, used as the cell margin by
		// headers and adapters.
		margin = (int) (0.02 * Utils.getScreenWidth(mContext));
		int count = model.tableName.size();

		// Only "1" shows the left title and header and links the two lists' scrolling. Any other
		// value leaves those views as the layout inflated them.
		if("0".equals(model.fixed)){
			lineLeftTitle.setVisibility(View.GONE);
			leftHead.setVisibility(View.GONE);
		}else if("1".equals(model.fixed)){
			lineLeftTitle.setVisibility(View.VISIBLE);
			leftHead.setVisibility(View.VISIBLE);


			ViewUtils.getLeftTitleView(mContext, model, ITEM_HEIGHT_TITLE,
					margin, titleFontSize,leftHead);
			setLeftListViewAndRightListViewScrollListener(leftListView, rightListView);
		}
		// The right header is built whatever fixed is.
		ViewUtils.getRightTitleView(mContext, model, ITEM_HEIGHT_TITLE,
				margin, titleFontSize, density, count, countBottom,mColumnHead);
	}

	public void insertLeftColumnData(final String appId,final String conData){
				// An empty left list before this insert means any existing left adapter is stale,
				// so initLeftConView will make a new one.
				if(insertContModel.leftList.size()==0){
					isLeftData=true;
				}
				FinanceJsonAnalytical.insertLeft(conData,false,insertContModel.leftList);
				// Adapters are refreshed only for a fixed left column; with "0" the left list
				// stays hidden and the right list is not touched.
				if("1".equals(model.fixed)){
					if (insertContModel.leftList.size() > row) {
						row = insertContModel.leftList.size();
					}
					initLeftConView();
					initConView();
				}else if("0".equals(model.fixed)){
					leftListView.setVisibility(View.GONE);
				}
	}

	/**
	 * linkTemp runs parallel to insertAppId: the rows for an appId sit at that appId's index. A
	 * known appId updates its rows in place, and a new one is appended.
	 */
	public void insertView(String appId ,String conData) {
		try{
			LinkedList<ZhInitTitleModel> linkConModel = null;
			List<String> appIds=insertContModel.insertAppId;
			if (appIds.contains(appId)) {
				isAppId=false;
				int k=appIds.size();
				for (int j = 0; j < k; j++) {
					if (appIds.get(j).equals(appId)) {
						linkConModel=insertContModel.linkTemp.get(j);
						appIdIndex=j;
						break;
					}
				}
			} else {
				// An unknown appId gets a fresh block, and isAppId makes initConView build a new
				// right adapter instead of refreshing the old one.
				linkConModel=new LinkedList<ZhInitTitleModel>();
				isAppId=true;
				appIdIndex=-1;
			}
			// The parser fills linkConModel with this appId's rows and may also write to
			// insertContModel.
			FinanceJsonAnalytical.zhTableJsonAnData(appId, conData, insertContModel, linkConModel);
			// Replacing at appIdIndex keeps linkTemp aligned with insertAppId; appending is used
			// for an appId not registered in insertAppId.
			if(appIdIndex!=-1){
				insertContModel.linkTemp.set(appIdIndex, linkConModel);
			}else{
				insertContModel.linkTemp.add(linkConModel);
			}
			// row grows to the tallest block, e.g. blocks of 3 and 7 rows give 7, then to the left
			// list size if that is larger.
			if (linkConModel.size() > row) {
				row = linkConModel.size();
			}
			if("1".equals(model.fixed)){
				if (insertContModel.leftList.size() > row) {
					row =insertContModel.leftList.size();
				}
				initLeftConView();
			}else if("0".equals(model.fixed)){
				leftListView.setVisibility(View.GONE);
			}
			initConView();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initLeftConView() {
		// Left column width is screen width times the widthTitle fraction, e.g. 1080 × 0.25 = 270,
		// plus the separator width.
		int widthTi = (int) (Utils.getScreenWidth(mContext) * Float
				.parseFloat(model.widthTitle));
		leftListView.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) leftListView
				.getLayoutParams();
		lp.width = widthTi + ViewUtils.lineWidth;
		leftListView.setLayoutParams(lp);
		// A new adapter replaces the old one when the left list was empty before the latest left
		// insert or no adapter exists; otherwise the existing one gets the new row count and list.
		if(isLeftData){
			mLeftadapter = new LeftListAdapter(mContext, row,
					insertContModel.leftList, widthTi, margin, ITEM_HEIGHT, titleFontSize);
			leftListView.setAdapter(mLeftadapter);
			isLeftData = false;
		}else if(mLeftadapter==null){
			mLeftadapter = new LeftListAdapter(mContext, row,
					insertContModel.leftList, widthTi, margin, ITEM_HEIGHT, titleFontSize);
			leftListView.setAdapter(mLeftadapter);
		}else {
			mLeftadapter.updateUi(row, insertContModel.leftList);
			isLeftData = false;
		}
	}

	private void initConView() {
		// Set by insertView for a new appId, so the right list is rebuilt once; later calls
		// refresh the same adapter.
		if(isAppId){
			mRightListAdapter = new RightListAdapter(mContext, row, model, margin,ITEM_HEIGHT,fontHeight,contentFontSize,density,insertContModel.linkTemp);
			rightListView.setAdapter(mRightListAdapter);
			isAppId=false;
		}else if(mRightListAdapter==null){
			mRightListAdapter = new RightListAdapter(mContext, row, model, margin,ITEM_HEIGHT,fontHeight,contentFontSize,density,insertContModel.linkTemp);
			rightListView.setAdapter(mRightListAdapter);
		}else{
			mRightListAdapter.updateUi(row,insertContModel.linkTemp);
		}
	}
	private boolean flag;
	/**
	 * Parses on a pool of five threads; the cells are applied to the row lists on the UI thread
	 * through the handler, which also refreshes the adapter.
	 */
	public void update(final String update) {
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				try{
					final UpdateModel updateModel = FinanceJsonAnalytical.getUpdateModel(update, true);
					// The row lists are read and changed on the UI thread only, where inserts,
					// closeContent and the adapter use them; the parsed cells are applied there.
					handler.post(new Runnable() {
						@Override
						public void run() {
							try{
								flag=false;
								List<ZHTitleSonModel> conListCon = updateModel.list;
								String updateAppId = updateModel.appId;
								LinkedList<ZhInitTitleModel> blockRows = null;
								// Updates for an appId not in insertAppId are dropped.
								if (insertContModel.insertAppId.contains(updateAppId)) {
									int k = insertContModel.insertAppId.size();
									for (int j = 0; j < k; j++) {
										if (insertContModel.insertAppId.get(j).equals(updateAppId)) {
											blockRows = insertContModel.linkTemp.get(j);
											break;
										}
									}
									// blockRows is set here because contains() already found the
									// appId.
									int iCount = blockRows.size();
									for (int i = 0; i < iCount; i++) {
										List<ZHTitleSonModel> sonTitleModel = blockRows.get(i).conListCon;
										int jCount = sonTitleModel.size();
										for (int j = 0; j < jCount; j++) {
											String id = sonTitleModel.get(j).id;
											if (!TextUtils.isEmpty(id)) {
												// Each cell with a non-empty id is compared with
												// every parsed update cell by id.
												for (int t = 0; t < conListCon.size(); t++) {
													ZHTitleSonModel titleModel = conListCon.get(t);
													if (id.equals(titleModel.id)) {
														// The new cell goes at the position given by its
														// cellindex, not at j, so a cell may move within its
														// row.
														int index = Integer.parseInt(titleModel.cellindex);
														sonTitleModel.set(index, titleModel);
														// One message per matched cell. It is handled on
														// this same thread after this runnable ends, so the
														// refresh sees all applied cells.
														handler.sendEmptyMessage(HANDLE_UPDATE);
													}
												}
											}
											if(j==jCount){
												flag=true;
											}
										}
										if(flag){
											return;
										}
									}
								}
							}catch (Exception e){
								e.printStackTrace();
							}
						}
					});
				}catch (Exception e){
					e.printStackTrace();
				}

			}
		});

	}
	/**
	 * Created with no Looper argument, so it is bound to the Looper of the thread that builds this
	 * view; update() relies on that thread for its row changes.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLE_UPDATE:
					// While scrolling, refresh requests are skipped; the idle state sends a new
					// HANDLE_UPDATE so skipped changes appear.
					if(updateUiFlag){
						mRightListAdapter.updateUi(row,insertContModel.linkTemp);
					}
					break;
			}
			super.handleMessage(msg);
		}
	};

	public void closeContent() {
		if (mRightListAdapter != null) {
			// Both branches amount to the left list size, so after closing the rows shown equal
			// the left column length.
			if(insertContModel.leftList.size()!=0){
				row =  insertContModel.leftList.size();
			}else{
				row =  0;
			}
			// Clearing both lists together keeps them parallel; registerOpids then restores an
			// empty block for each datalist opid in its original order.
			insertContModel.linkTemp.clear();
			insertContModel.insertAppId.clear();
			registerOpids();
			// the left adapter only exists for tables with a fixed left column
			if (mLeftadapter != null) {
				mLeftadapter.updateUi(row,insertContModel.leftList);
			}
			mRightListAdapter.updateUi(row, insertContModel.linkTemp);

		}

	}


	/**
	 * 左右两边同时滚动
	 * 
	 * @param leftListView
	 * @param rightListView
	 */
	public void setLeftListViewAndRightListViewScrollListener(
			final ListView leftListView, final ListView rightListView) {
		// When the user drives the right list, its first visible row and top offset are copied to
		// the left list so rows line up.
		rightListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (leftListView.getChildAt(0) != null) {
					if (scrollState == SCROLL_STATE_IDLE
							|| scrollState == SCROLL_STATE_TOUCH_SCROLL) {
						View subView = view.getChildAt(0);
						if (subView != null) {
							final int toppedge = subView.getTop();
							final int toppedge2 = leftListView.getChildAt(0)
									.getTop();
							final int position = view
									.getFirstVisiblePosition();
							if (toppedge != toppedge2) {
								leftListView
										.setSelectionFromTop(position, toppedge);
							}
						}
					}
				}
				// Touch-scroll and fling stop adapter refreshes; idle turns them back on and asks
				// for one refresh.
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
					updateUiFlag=false;
				} else if (scrollState == SCROLL_STATE_IDLE) {
					updateUiFlag=true;
					handler.sendEmptyMessage(HANDLE_UPDATE);
				}else if (scrollState == SCROLL_STATE_FLING) {
					updateUiFlag=false;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (leftListView.getChildAt(0) != null) {
					View subView = view.getChildAt(0);
					if (subView != null) {
						final int toppedge = subView.getTop();
						final int toppedge2 = leftListView.getChildAt(0)
								.getTop();
						// With int tops this range holds only when the two tops are equal, so both
						// lists are re-aligned only when they differ.
						if ((toppedge - 1 < toppedge2)
								&& (toppedge2 < toppedge + 1)) {
						} else {
							leftListView
									.setSelectionFromTop(firstVisibleItem,
											toppedge);
							rightListView.setSelectionFromTop(
									firstVisibleItem, toppedge);
						}
					}
				}
			}
		});
		// The left list drives the right one the same way but leaves updateUiFlag unchanged.
		leftListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (rightListView.getChildAt(0) != null) {
					if (scrollState == SCROLL_STATE_IDLE
							|| scrollState == SCROLL_STATE_TOUCH_SCROLL) {
						View subView = view.getChildAt(0);
						if (subView != null) {
							final int toppedge = subView.getTop();
							final int toppedge2 = rightListView.getChildAt(0)
									.getTop();
							final int position = view
									.getFirstVisiblePosition();
							if (toppedge != toppedge2) {
								leftListView
										.setSelectionFromTop(position, toppedge);
								rightListView.setSelectionFromTop(position,
										toppedge);
							}
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (rightListView.getChildAt(0) != null) {
					View subView = view.getChildAt(0);
					if (subView != null) {
						final int toppedge = subView.getTop();
						// Sets both lists on every scroll callback, with no check whether they
						// already match.
						leftListView.setSelectionFromTop(firstVisibleItem,
								toppedge);
						rightListView.setSelectionFromTop(firstVisibleItem,
								toppedge);
					}
				}
			}
		});
	}
	public void removeCallback(){
		// Drops queued cell updates posted by update() and pending refresh messages, e.g. before
		// the view is discarded.
		handler.removeCallbacksAndMessages(null);
	}
}
