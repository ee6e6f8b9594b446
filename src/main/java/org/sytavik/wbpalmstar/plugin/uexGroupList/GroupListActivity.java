/*
 * Builds and drives the native grouped list behind the plugin. init parses the JSON into a model,
 * inflates the layout and binds an adapter to an ExpandableListView, with a pinned header frame
 * above it that mirrors whichever group is at the top. onScroll rebinds that header when the top
 * group changes and slides it up as the next group arrives, while header taps expand or collapse
 * groups and report back through ViewControllerLister. upDate and upDateColumnNew change the model
 * in place. Column refreshes go through myHandler and are held back while the flag set from the
 * scroll state says the list is moving.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.sytavik.wbpalmstar.engine.EBrowserView;
import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;
import org.sytavik.wbpalmstar.plugin.uexGroupList.adapter.GroupListAdapter;
import org.sytavik.wbpalmstar.plugin.uexGroupList.model.GroupListModel;
import org.sytavik.wbpalmstar.plugin.uexGroupList.model.GroupListUpDateColumnModel;
import org.sytavik.wbpalmstar.plugin.uexGroupList.model.GroupListUpDateModel;
import org.sytavik.wbpalmstar.plugin.uexGroupList.model.bean.GroupListColBean;
import org.sytavik.wbpalmstar.plugin.uexGroupList.model.bean.GroupListContentBean;
import org.sytavik.wbpalmstar.plugin.uexGroupList.util.GroupListRoomJsonData;
import org.sytavik.wbpalmstar.plugin.uexGroupList.util.Utils;

/**
 * Not an Android Activity: a plain controller that also listens to the list's scrolling.
 */
public class GroupListActivity implements AbsListView.OnScrollListener {
	private LayoutInflater mInflater;
	private Context mContext;
	private EBrowserView mBrwView;
	public ExpandableListView explistview;
	GroupListModel model;
	GroupListUpDateModel upDateModel;
	GroupListUpDateColumnModel upDateColumnModel;
	/**
	 * Browser view scale, passed to the JSON parsers and to icon sizing.
	 */
	public float scale;
	TextView text;
	ImageView groupIcon, groupScreen, groupIndicator;
	RelativeLayout rlLayout;
	public FrameLayout headerView;
	public GroupListAdapter adapter;
	private int screenWidth;
	private float density;
	private int indicatorGroupHeight;
	/**
	 * Position and size parsed by init; the caller reads them to place the view.
	 */
	public int x, y, width, height;
	private ViewGroup view = null;
	/**
	 * Group the pinned header currently shows; it stays -1 until onScroll first binds one.
	 */
	private int indicatorGroupId = -1;
	/**
	 * True while the list is being dragged or flung; refresh messages are skipped while it is set.
	 */
	private boolean flag;
	LinearLayout mLinearIndictor;
	LinearLayout mLinearScreen;

	public GroupListActivity(Context context, EBrowserView inParent) {
		mContext = context;
		mBrwView = inParent;

		DisplayMetrics dm = new DisplayMetrics();
		density = mContext.getResources().getDisplayMetrics().density;
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;
		scale = mBrwView.getScaleWrap();
		if (mInflater == null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	private ExecutorService mService = Executors.newCachedThreadPool();

	public ViewGroup init(String json) {
		model = GroupListRoomJsonData.parserNavigations(json, scale);
		x = model.x;
		y = model.y;
		width = model.width;
		height = model.height;

		this.view = (ViewGroup) mInflater.inflate(EUExUtil
						.getResLayoutID("plugin_layout_main"), null);
		Log.i("TAG","====>初始化");
		if (this.view != null && model != null) {
			Log.i("TAG","====>赋值");
			explistview = (ExpandableListView) this.view.findViewById(EUExUtil
					.getResIdID("explistview"));
			headerView = (FrameLayout)this.view.findViewById(EUExUtil
					.getResIdID("topGroup"));
			// attachToRoot true puts the header layout inside the topGroup frame, so the lookups
			// below search headerView.
			mInflater.inflate(
					EUExUtil.getResLayoutID("plugin_group_head"),
					headerView,true);

			rlLayout = (RelativeLayout)headerView.findViewById(EUExUtil
					.getResIdID("rl_header_layout"));
			groupIcon = (ImageView)headerView.findViewById(EUExUtil
					.getResIdID("group_header_Icon"));
			groupScreen = (ImageView)headerView.findViewById(EUExUtil
					.getResIdID("group_header_screen"));
			groupIndicator = (ImageView)headerView.findViewById(EUExUtil
					.getResIdID("group_header_indicator"));
			text = (TextView)headerView.findViewById(EUExUtil
					.getResIdID("group_header_title"));
			mLinearIndictor=(LinearLayout)headerView.findViewById(EUExUtil
					.getResIdID("mLinearIndictor"));
			mLinearScreen=(LinearLayout)headerView.findViewById(EUExUtil
					.getResIdID("mLinearScreen"));

			adapter = null;
			// initView must run before headerView(0), which reads the adapter's click status for
			// group 0.
			initView();
			headerView(0);
		}
		return this.view;
	}

	private void initView() {
		adapter = new GroupListAdapter(model, mContext, screenWidth,
				density, explistview,mViewControllerLister,this);
		explistview.setAdapter(adapter);
		explistview.setOnScrollListener(this);
		// Groups marked showContent 1 start expanded, and status 1 is recorded so the header
		// indicator and getOpenGroup agree with the list.
		for (int i = 0; i < model.groupList.size(); i++) {
			if (model.groupList.get(i).showContent == 1) {
				adapter.setGroupClickStatus(i, 1);
				explistview.expandGroup(i);
			}
		}
		explistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Consuming the tap stops ExpandableListView from expanding or collapsing on a
				// group row click, so open state follows the recorded click status instead.
				return true;
			}
		});
	}
	/**
	 * Joins the ids of groups with status 1 and drops the trailing comma; for example a open, b
	 * closed and c open give a,c, and no open group gives an empty string.
	 */
	public void getOpenGroup(){
		String openGroupIds = "";
		for (int i = 0; i < model.groupList.size(); i++) {
			if (adapter.getGroupClickStatus(i) == 1){
				openGroupIds =openGroupIds+ model.groupList.get(i).groupId+",";
			}
		}
		if (openGroupIds.length() > 0) {
			openGroupIds=openGroupIds.substring(0, openGroupIds.length()-1);
		}
		mViewControllerLister.onGetOpenGroup(openGroupIds);
	}

	/**
	 * Rebinds the pinned header to the given group, taking sizes, colors, icons and title from the
	 * model. The click listeners capture groupPosition, so each call replaces them for the new
	 * group.
	 */
	public void headerView(final int groupPosition) {
		//设置topview的位置
		FrameLayout.LayoutParams lv = (FrameLayout.LayoutParams) rlLayout.getLayoutParams();
		lv.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lv.height=model.titleHeigh;
		rlLayout.setLayoutParams(lv);
		//设置topview背景色
		rlLayout.setBackgroundColor(Color.parseColor(model.titleBgColor));
		//设置左上图片大小
		Utils.spanBuilderImage(model.titleIconSize, groupIcon,scale);
		Utils.spanBuilderImage(model.titleIconSize, groupScreen,scale);
		Utils.spanBuilderImage(model.titleIconSize, groupIndicator,scale);
		//设置显示左上图片
		groupIcon.setImageResource(EUExUtil.getResDrawableID(Utils.splitStringRes(model.groupList.get(groupPosition).titleIconSrc)));
		//设置显示漏斗型图片
		groupScreen.setImageResource(EUExUtil.getResDrawableID(Utils.splitStringRes(model.titleFilterIconSrc)));
		// Status 0 (collapsed) shows the right-pointing icon with 5 px bottom padding; status 1
		// (open) shows the down icon with none.
		if (adapter.getGroupClickStatus(groupPosition) == 0) {
			groupIndicator.setImageResource(EUExUtil.getResDrawableID(Utils.splitStringRes(model.titlePsRightIconSrc)));
			headerView.setPadding(0, 0, 0, 5);
		} else if (adapter.getGroupClickStatus(groupPosition) == 1) {
			groupIndicator.setImageResource(EUExUtil.getResDrawableID(Utils.splitStringRes(model.titlePsDownIconSrc)));
			headerView.setPadding(0, 0 ,0, 0);
		}
		text.setText(model.groupList.get(groupPosition).title);
		//设置字体颜色
		text.setTextColor(Color.parseColor(model.titleColor));
		//设置字体大小
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Utils.px2dip(model.titleFontSize,density));

		// The filter area reports type 1 with the group's current state and does not expand or
		// collapse anything.
		mLinearScreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("TAG","activity/groupScreen"+mViewControllerLister);
				if(mViewControllerLister!=null){
					mViewControllerLister.onTitleClick(model.groupList.get(groupPosition).groupId,1,adapter.getGroupClickStatus(groupPosition));
				}
				setFlag(false);
			}
		});
		// Toggles the group: from status 0 it expands and reports state 1, from status 1 it
		// collapses and reports 0, changing icon and padding to match.
		mLinearIndictor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("TAG",
						"activity/groupIndicator"+adapter.getGroupClickStatus(groupPosition)+"mViewControllerLister"+mViewControllerLister);
				if (adapter.getGroupClickStatus(groupPosition) == 0) {
					groupIndicator.setImageResource(EUExUtil.getResDrawableID(Utils.splitStringRes(model.titlePsDownIconSrc)));
					headerView.setPadding(0, 0, 0, 0);
					adapter.setGroupClickStatus(groupPosition, 1);
					explistview.expandGroup(groupPosition);
					if(mViewControllerLister!=null){
						mViewControllerLister.onTitleClick(model.groupList.get(groupPosition).groupId,2,1);
					}
				} else if (adapter.getGroupClickStatus(groupPosition) == 1) {
					groupIndicator.setImageResource(EUExUtil.getResDrawableID(Utils.splitStringRes(model.titlePsRightIconSrc)));
					headerView.setPadding(0, 0, 0, 5);
					adapter.setGroupClickStatus(groupPosition, 0);
					explistview.collapseGroup(groupPosition);
					if(mViewControllerLister!=null){
						mViewControllerLister.onTitleClick(model.groupList.get(groupPosition).groupId,2,0);
					}
				}
				// Clearing the flag also posts a refresh message, so any held-back column changes
				// are drawn.
				setFlag(false);
			}
		});

		// Setting a listener makes the header clickable, so taps on it do not reach the list row
		// beneath.
		headerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("TAG", "activity/headerView");
			}
		});
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		ExpandableListView listView = (ExpandableListView) view;
		// Finds the group of the row at the list's top edge; the header follows that group.
		int npos = view.pointToPosition(0, 0);
		if (npos != AdapterView.INVALID_POSITION) {
			long pos = listView.getExpandableListPosition(npos);
			int groupPos = ExpandableListView.getPackedPositionGroup(pos);
			indicatorGroupHeight = headerView.getHeight();
			// A height of zero means the header is not laid out yet, so nothing is changed.
			if (indicatorGroupHeight != 0) {
				if (groupPos != indicatorGroupId) {
					headerView(groupPos);
					indicatorGroupId = groupPos;
				}
				if (indicatorGroupId == -1)
					return;
				int showHeight = indicatorGroupHeight;

				// Checks the row just under the header; if it belongs to another group, that row's
				// top edge limits how much of the header stays visible.
				npos = listView.pointToPosition(0, indicatorGroupHeight);
				if (npos != AdapterView.INVALID_POSITION) {
					pos = listView.getExpandableListPosition(npos);
					groupPos = ExpandableListView.getPackedPositionGroup(pos);
					if (groupPos != indicatorGroupId) {
						View viewNext = listView.getChildAt(npos
								- listView.getFirstVisiblePosition());
						showHeight = viewNext.getTop();
					}
					ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) headerView
							.getLayoutParams();
					// A negative top margin pushes the header up; for example a 100 px header with
					// the next group's row at top 60 gives -40, and when the row below is the same
					// group the margin is 0.
					layoutParams.topMargin = -(indicatorGroupHeight - showHeight);
					headerView.setLayoutParams(layoutParams);
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Dragging and flinging set the flag to hold back refreshes; reaching idle clears it and
		// posts one refresh.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			setFlag(true);
		} else if (scrollState == SCROLL_STATE_IDLE) {
			setFlag(false);
		} else if (scrollState == SCROLL_STATE_FLING) {
			setFlag(true);
		}
	}

	/**
	 * Finds the first group whose groupId equals the update's groupId, keeps its first child as
	 * the header row, replaces the other rows with the parsed ones and refreshes at once, without
	 * the scroll check.
	 */
	public void upDate(String json) {
		if (model == null) {
			Log.e("======", "==upDateModel要更新的item=model=null");
		} else {
			try {
				GroupListContentBean headerRow;
				upDateModel = GroupListRoomJsonData.getUpdate(json,
						model.mapList,
						model.groupList, scale);
				for (int i = 0; i < model.groupList.size(); i++) {
					if(model.groupList.get(i).groupId.equals(upDateModel.groupId)){
						//保存头部信息
						headerRow=model.groupList.get(i).childerList.get(0);
						//清除全部数据
						model.groupList.get(i).childerList.clear();
						//在添加之前加入头部标题
						model.groupList.get(i).childerList.add(headerRow);
						for (int k = 0; k < upDateModel.upDateList.size(); k++) {
						//添加新的
						model.groupList.get(i).childerList.add(upDateModel.upDateList.get(k));
						}
						adapter.notifyDataSetChanged();
						return;
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Runs on the UI thread. Each updated column id is looked up among the keys of model.mapList,
	 * whose value holds group, row and column indexes joined by commas; for example 2,0,3 selects
	 * groupList 2, childerList 0, collist 3.
	 */
	public void upDateColumnNew(final String json) {
		if (model == null) {
			Log.e("======", "==upDateColumnModel要更新的item=model=null");
		} else {
			((Activity) mContext).runOnUiThread(new Runnable() {
				public void run() {
					try {
				upDateColumnModel = GroupListRoomJsonData.getUpdateColumn(json, scale);
					int colSize = upDateColumnModel.upDateColumnList.size();
					Set<Map.Entry<String, String>> entries = model.mapList.entrySet();
					for (int i = 0; i < colSize; i++) {
						for (Map.Entry<String, String> entry : entries) {
							if (upDateColumnModel.upDateColumnList.get(i).equals(entry.getKey())) {
								String[] indexes = splitString(entry.getValue());
								GroupListColBean bean = model.groupList.get(Integer.parseInt(indexes[0])).childerList.get(Integer.parseInt(indexes[1])).collist.get(Integer.parseInt(indexes[2]));
								bean.text = upDateColumnModel.collist.get(i).text;
								bean.align = upDateColumnModel.collist.get(i).align;
								bean.color = upDateColumnModel.collist.get(i).color;
								bean.bgColor = upDateColumnModel.collist.get(i).bgColor;
								bean.id = upDateColumnModel.collist.get(i).id;
								bean.highNumber = upDateColumnModel.collist.get(i).highNumber;
								bean.upDownFlag = upDateColumnModel.collist.get(i).upDownFlag;
								bean.animation = upDateColumnModel.collist.get(i).animation;
								// The column's list is replaced only when it already has one.
								if (bean.list != null && bean.list.size() >= 0) {
									bean.list = upDateColumnModel.collist.get(i).uplist;
								}
								// Each matched column posts a refresh, which the handler drops
								// while the list is moving.
								myHandler.sendEmptyMessage(0);
								// Only the first key equal to this column id is applied.
								break;
							}
						}
					}
					} catch (Exception e) {
					}
				}
			});
		}
	}

	/**
	 * Message 0 refreshes the adapter only when the list is not scrolling; a skipped refresh is
	 * made up by setFlag(false) once scrolling stops.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					if (!flag) {
						adapter.notifyDataSetChanged();
					}
					break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Splits a mapList value into its comma-separated index parts.
	 */
	public String[] splitString(String splitString) {
		return splitString.split(",");
	}
	
	/**
	 * Single listener, set by the plugin class and called when taps and open-group queries are
	 * reported.
	 */
	private ViewControllerLister mViewControllerLister;
	
	public interface ViewControllerLister {
		//type;//1头部标题栏  2head 上下标
		void onTitleClick(String id,int type,int state);
		void onContentClick(String id,String rowid);
		void onGetOpenGroup(String id);
	}
	
	/**
	 * Replaces any earlier listener.
	 */
	public void setControllerLister(ViewControllerLister viewControllerLister) {
		mViewControllerLister = viewControllerLister;
	}

	/**
	 * Clearing the flag posts message 0, so the list redraws with changes held back while it
	 * moved.
	 */
	public void setFlag(boolean flag) {
		this.flag = flag;
		if (!flag) {
			myHandler.sendEmptyMessage(0);
		}
	}
}
