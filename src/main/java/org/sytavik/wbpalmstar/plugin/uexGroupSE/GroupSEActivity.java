/*
 * Builds and drives a grouped, expandable list from JSON supplied by the host browser view, with a
 * pinned header that shows the title and buttons of the topmost visible group. init parses the
 * JSON into a model, inflates the layout, creates the adapter and binds the header to group 0.
 * After that, onScroll rebinds the header and slides it up as groups pass the top. The update
 * methods change the shared model in place and ask for a redraw through myHandler. That redraw is
 * dropped while the list is touched or flung, and setFlag(false) posts it again. Header button
 * taps reach the host only through the ViewControllerLister set by setControllerLister.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupSE;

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

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sytavik.wbpalmstar.engine.EBrowserView;
import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;
import org.sytavik.wbpalmstar.plugin.uexGroupSE.adapter.GroupSEAdapter;
import org.sytavik.wbpalmstar.plugin.uexGroupSE.model.GroupSEModel;
import org.sytavik.wbpalmstar.plugin.uexGroupSE.model.GroupSEUpDateModel;
import org.sytavik.wbpalmstar.plugin.uexGroupSE.model.bean.GroupSEColBean;
import org.sytavik.wbpalmstar.plugin.uexGroupSE.model.bean.GroupSEContentBean;
import org.sytavik.wbpalmstar.plugin.uexGroupSE.util.GroupSERoomJsonData;
import org.sytavik.wbpalmstar.plugin.uexGroupSE.util.LogUtil;
import org.sytavik.wbpalmstar.plugin.uexGroupSE.util.Utils;

/**
 * Registers itself as the list's scroll listener, so the pinned header can follow scrolling and
 * redraws can wait until scrolling stops.
 */
public class GroupSEActivity implements AbsListView.OnScrollListener{

	public GroupSEAdapter adapter;
	public ExpandableListView explistview;
	public FrameLayout headerView;
	private Context mContext;
	private EBrowserView mBrwView;
	private float density;
	private int screenWidth;
	
	public int x;
	public int y;
	public int width;
	public int height;
	GroupSEModel model;
	GroupSEUpDateModel upDateModel;
	GroupSEContentBean upDateColumnModel;
	LinearLayout more_view,mGroup_Header_indicator,mLinear_groupScreen;
	ImageView groupScreen,groupIcon,groupIndicator,more_detail_id;
	RelativeLayout rlLayout;
	TextView text;
	public float scale;
	/**
	 * Root view that init returns; it stays null until a layout has been inflated.
	 */
	private ViewGroup view = null;
	private LayoutInflater mInflater;
	/**
	 * Index of the group currently bound to the header, where -1 means none yet. The first
	 * onScroll with a valid position therefore always rebinds the header.
	 */
	private int indicatorGroupId = -1;
	private int indicatorGroupHeight;
	private  ThreadControllerLister mThreadControllerLister;
    
    private Thread thread;
    /**
     * True while the list is touched or flung. While it is set, myHandler drops redraw requests.
     */
    private boolean flag;
    	private ViewControllerLister mViewControllerLister;
    private ExecutorService service = Executors.newFixedThreadPool(5); 

	/**
	 * The context must be an Activity, because it is cast here to read display metrics and later
	 * to call runOnUiThread. If anything throws, the exception is only printed and density,
	 * screenWidth and scale keep their defaults of 0.
	 */
	public GroupSEActivity(Context context, EBrowserView eBrwView) {
		try {
			System.out.println("test->GroupSEActivity construtor");
			mContext = context;
			mBrwView = eBrwView;
			DisplayMetrics dm = new DisplayMetrics();
			density = mContext.getResources().getDisplayMetrics().density;
			((Activity) mContext).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			screenWidth = dm.widthPixels;// 得到屏幕宽度
			scale = mBrwView.getScaleWrap();
			Log.v("groupSE Y", "scale："+scale);
			//初始化view组件
			if (mInflater == null) {
				mInflater = LayoutInflater.from(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
    /**
     * Parsing happens before inflation, so if parsing throws, the method returns whatever view
     * already holds, which is null on the first call.
     */
    public ViewGroup init(String json){
    	Log.v("mModelString",json);
    	LogUtil.e("allJsonData", json);
    	try {
    		String newJson  = GroupSERoomJsonData.parseNewJson(json);
    		LogUtil.e("newJsonToString", newJson);
			model = GroupSERoomJsonData.parserNavigations(json, scale);
			x = model.x;
			y = model.y;
			width = model.width;
			height = model.height;
			//加载UI组件
			view = (ViewGroup)mInflater.inflate(EUExUtil.getResLayoutID("plugin_layout_main_se"), null);
			Log.i("TAG","====>初始化");
			if (view!=null && model!=null) {
				Log.i("TAG","====>赋值");
				//初始化GroupUI组件
				explistview = (ExpandableListView) view.findViewById(EUExUtil.getResIdID("explistview"));
				headerView = (FrameLayout)view.findViewById(EUExUtil.getResIdID("topGroup"));
				mInflater.inflate(EUExUtil.getResLayoutID("plugin_group_head_se"), headerView, true);
				//获取header的组件
				rlLayout = (RelativeLayout) headerView.findViewById(EUExUtil.getResIdID("rl_header_layout"));
				
				groupIcon = (ImageView) headerView.findViewById(EUExUtil.getResIdID("group_header_Icon"));
				groupScreen = (ImageView) headerView.findViewById(EUExUtil.getResIdID("group_header_screen"));
				groupIndicator = (ImageView) headerView.findViewById(EUExUtil.getResIdID("group_header_indicator"));
				more_detail_id = (ImageView) headerView.findViewById(EUExUtil.getResIdID("more_detail_id"));
				text = (TextView) headerView.findViewById(EUExUtil.getResIdID("group_header_title"));
				
				more_view = (LinearLayout)headerView.findViewById(EUExUtil.getResIdID("more_view"));
				mGroup_Header_indicator = (LinearLayout)headerView.findViewById(EUExUtil.getResIdID("mGroup_Header_indicator"));
				mLinear_groupScreen = (LinearLayout)headerView.findViewById(EUExUtil.getResIdID("mLinear_groupScreen"));
				
				// initView must run before headerView(0), because headerView reads the fold status
				// of group 0 from the adapter it creates.
				adapter = null;
				
				initView();
				headerView(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
    
	/**
	 * 根据返回的model来显示具体的显示内容
	 */
	private void initView(){

		try {
			 adapter = new GroupSEAdapter(model, mContext,
					screenWidth, density, explistview,mViewControllerLister,this);
			explistview.setAdapter(adapter);
			explistview.setOnScrollListener(this);
			//展开showContent为1的组
			for (int i = 0; i < model.groupList.size(); i++) {
				if (model.groupList.get(i).showContent==1) {
					adapter.setGroupClickStatus(i, 1);
					explistview.expandGroup(i);
				}
			}
			// Returning true consumes taps on group rows, so the list never expands or collapses a
			// group on its own. Folding happens only through the header indicator, which also
			// updates the adapter status.
			explistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@SuppressLint("NewApi")
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						int groupPosition, long id) {
					return true;
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * 获取展开组数据
     */
    public void getOpenGroup(){
		try {
			// Collects the ids of groups whose adapter status is 1, joined by commas. For example,
			// if groups with ids a and c are open, the result is a,c.
			String openGroupIds ="";
			for (int i = 0; i < model.groupList.size(); i++) {
				if(adapter.getGroupClickStatus(i)==1){
					openGroupIds += model.groupList.get(i).groupId+",";
				}
				
			}
			// Drops the trailing comma. If no group is open, the host receives an empty string.
			if (openGroupIds.length() > 0) {
				openGroupIds = openGroupIds.substring(0, openGroupIds.length()-1);
			}
			mViewControllerLister.onGetOpenGroup(openGroupIds);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
	/**
	 * 赋值一级标题
	 */
	public void headerView(int groupPosition) {
		try {
			FrameLayout.LayoutParams lv = (android.widget.FrameLayout.LayoutParams) rlLayout.getLayoutParams();
			lv.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lv.height = model.titleHeigh;
			rlLayout.setLayoutParams(lv);
			
			rlLayout.setBackgroundColor(Color.parseColor(model.titleBgColor));
			// All four header icons are sized from the same titleIconSize, adjusted by the browser
			// scale.
			Utils.spanBuilderImage(model.titleIconSize, groupIcon, scale);
			Utils.spanBuilderImage(model.titleIconSize, groupScreen, scale);
			Utils.spanBuilderImage(model.titleIconSize, groupIndicator, scale);
			Utils.spanBuilderImage(model.titleIconSize, more_detail_id, scale);
			
			
			
			//icon初始化
			groupIcon.setImageResource(EUExUtil.getResDrawableID(Utils.splitStringRes(model.groupList.get(groupPosition).titleIconSrc)));
			//详情icon初始化
			if(model.groupList.get(groupPosition).disableDetail == 0){
				more_detail_id.setVisibility(View.VISIBLE);
			}else if(model.groupList.get(groupPosition).disableDetail == 1){
				more_detail_id.setVisibility(View.GONE);
			}
			//筛选icon初始化
			if(model.groupList.get(groupPosition).disableFilter == 0){
				groupScreen.setVisibility(View.VISIBLE);
				groupScreen.setImageResource(EUExUtil.getResDrawableID(Utils.splitStringRes(model.titleFilterIconSrc)));
			}else if(model.groupList.get(groupPosition).disableFilter == 1){
				groupScreen.setVisibility(View.GONE);
			}
			//展开关闭icon初始化                                            
			if(model.groupList.get(groupPosition).disableFold == 0){
				groupIndicator.setVisibility(View.VISIBLE);
				// Status 0 means collapsed and gets the right-pointing icon plus 5 pixels of
				// bottom padding. Status 1 means expanded and gets the down icon with no padding.
				if(adapter.getGroupClickStatus(groupPosition)==0){
					groupIndicator.setImageResource(EUExUtil.getResDrawableID(Utils.splitStringRes(model.titlePsRightIconSrc)));
					headerView.setPadding(0, 0, 0, 5);
				}else if(adapter.getGroupClickStatus(groupPosition)==1){
					groupIndicator.setImageResource(EUExUtil.getResDrawableID(Utils.splitStringRes(model.titlePsDownIconSrc)));
					headerView.setPadding(0, 0, 0, 0);
				}
			}else if(model.groupList.get(groupPosition).disableFold == 1){
				groupIndicator.setVisibility(View.GONE);
			}

			text.setText(model.groupList.get(groupPosition).title);
			text.setTextColor(Color.parseColor(model.titleColor));
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.px2dip(model.titleFontSize, density));
			
			
			
			more_view.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					if (mViewControllerLister != null) {
						mViewControllerLister.onTitleClick(model.groupList.get(groupPosition).groupId,3,adapter.getGroupClickStatus(groupPosition));
					}
					// Clears the scrolling flag, which posts a redraw that may have been dropped
					// during scrolling.
					setFlag(false);
				}
			});
			mLinear_groupScreen.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Log.e("TAG", "activity/groupScreen"+mViewControllerLister);
					if (mViewControllerLister != null) {
						mViewControllerLister.onTitleClick(model.groupList.get(groupPosition).groupId,1,adapter.getGroupClickStatus(groupPosition));
					}
					setFlag(false);
				}
			});
			mGroup_Header_indicator.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Log.e("TAG", "activity/groupIndicator"+adapter.getGroupClickStatus(groupPosition)+"mViewControllerLister"+mViewControllerLister);
					// Flips the group between collapsed and expanded, updating the icon, padding,
					// adapter status and list expansion together. It then reports button 2 with
					// the new status to the host.
					if(adapter.getGroupClickStatus(groupPosition)==0){
						groupIndicator.setImageResource(EUExUtil.getResDrawableID(Utils.splitStringRes(model.titlePsDownIconSrc)));
						headerView.setPadding(0, 0, 0, 0);
						adapter.setGroupClickStatus(groupPosition, 1);
						explistview.expandGroup(groupPosition);
						if (mViewControllerLister != null) {
        					mViewControllerLister.onTitleClick(model.groupList.get(groupPosition).groupId,2,1);
        				}
					}else if(adapter.getGroupClickStatus(groupPosition)==1){
						groupIndicator.setImageResource(EUExUtil.getResDrawableID(Utils.splitStringRes(model.titlePsRightIconSrc)));
						headerView.setPadding(0, 0, 0, 5);
						adapter.setGroupClickStatus(groupPosition, 0);
						explistview.collapseGroup(groupPosition);
						if (mViewControllerLister != null) {
        					mViewControllerLister.onTitleClick(model.groupList.get(groupPosition).groupId,2,0);
        				}	
						
					}
					
				
					setFlag(false);
				}
			});
			headerView.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					Log.e("TAG", "activity/headerView");
				}
			});
				

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 滑动组的时候进行悬浮头显示 
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		try {
			ExpandableListView listView = (ExpandableListView) view;
			// 当展开当前可见的有子元素的组的时候，会有个悬浮的头，我们叫他头部组，当移动到观察到下一个有子元素的组的时候，头部组会被顶上去。
			// 这个int型变量就是观察是否要开始顶了
			int nEndPos = -1;
			// 取pos的方法是通过第一个可见条目的位置索引，从ExpandableListView的api中
			int npos = view.pointToPosition(0, 0);
			if (npos == AdapterView.INVALID_POSITION) {
				return;
			}
			long pos = listView.getExpandableListPosition(npos);
			int groupPos = ExpandableListView.getPackedPositionGroup(pos);
			indicatorGroupHeight=headerView.getHeight();
			// The height is 0 before the header has been laid out. Pinning is skipped until it has
			// a real size.
			if(indicatorGroupHeight==0){
				return;
			}
			// 头部组变化时重新赋值头部
			if (groupPos != indicatorGroupId) {
				headerView(groupPos);
				indicatorGroupId = groupPos;
			}

			if (indicatorGroupId == -1)
				return;
		
			int showHeight = indicatorGroupHeight;

			//开始往上顶
			nEndPos = listView.pointToPosition(0, indicatorGroupHeight);
			
			// Probes the row just below the header's bottom edge, to see whether the next group
			// has reached the header.
			if (nEndPos == AdapterView.INVALID_POSITION) {
				return;
			}
			long pos2 = listView.getExpandableListPosition(nEndPos);
			int groupPos2 = ExpandableListView
					.getPackedPositionGroup(pos2);
			// If that row belongs to another group, its top becomes the visible header height. For
			// example, with a header of 60 pixels and the next group's row at top 40, showHeight
			// is 40.
			if (groupPos2 != indicatorGroupId) {
				View viewNext = listView.getChildAt(nEndPos
						- listView.getFirstVisiblePosition());
				showHeight = viewNext.getTop();
				
			}
			
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)headerView
					.getLayoutParams();
			// Continuing that example, topMargin becomes -(60 - 40) = -20, so the header is pushed
			// up 20 pixels. When the probed row is in the same group, the margin is 0.
			layoutParams.topMargin = -(indicatorGroupHeight - showHeight);
			
			headerView.setLayoutParams(layoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Callbacks to the host: the open-group list, content taps and header button taps.
	 * onTitleClick receives the group id, the button number and the group's fold status.
	 */
	public interface ViewControllerLister {
		public void onGetOpenGroup(String openGroupIds);
		public void onContentClick(String groupId, String rowId, String identifier, String cardId);
		public void onTitleClick(String groupId,int buttonNum,int status);
	}
	/**
	 * Touch scrolling and flinging suspend redraws. Becoming idle clears the flag and posts a
	 * redraw.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {//滚动
			setFlag(true);
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {//停住
			
			setFlag(false);
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {//惯性滑动
			
			setFlag(true);
		}
		
	}
	/**
	 * Replaces every row after the first one in the group whose id matches the update, then
	 * redraws at once without checking the scrolling flag. If the group has no rows, get(0) throws
	 * before clear, the exception is caught without logging, and the model stays unchanged.
	 */
	public void upDate(final String json) {

		LogUtil.e("upData更新一组", json);
		if (model==null) {
			Log.e("======","==upDateModel要更新的item=model=null");
		} else {
			try {
				
				upDateModel = GroupSERoomJsonData.getUpdate(json,model.mapList ,model.groupList ,scale);
				for (int i = 0; i < model.groupList.size(); i++) {
					if (model.groupList.get(i).groupId.equals(upDateModel.groupId)) {
						
						
						// Row 0 is kept as the group's header row, and the parsed update rows are
						// appended after it.
						GroupSEContentBean headerRow = model.groupList.get(i).childerList.get(0);
						model.groupList.get(i).childerList.clear();
						model.groupList.get(i).childerList.add(headerRow);
						
						for (int k = 0; k < upDateModel.upDateList.size(); k++) {
							model.groupList.get(i).childerList.add(upDateModel.upDateList.get(k));
						}
						adapter.notifyDataSetChanged();
						// Only the first group with a matching id is changed.
						return;//移除后返回
					}
				}
				
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Applies one row update on the UI thread and then requests a redraw. The request is posted
	 * even if updateRowData threw, and it is dropped while the list is scrolling.
	 */
	public void upDateColumnNew(final String json){
		if (model==null) {
			Log.e("======","==upDateColumnModel要更新的item=model=null");
		}else {
			try {
				((Activity)mContext).runOnUiThread(new Runnable() {
					
					public void run() {
						try {
							updateRowData(json);
						} catch (Exception e) {
							e.printStackTrace();
						}
						myHandler.sendEmptyMessage(0);
					}
				});
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void updateRows(final String json) {
		if (model == null) {
			Log.e("======", "==updateRows要更新的item=model=null");
			return;
		}
		((Activity)mContext).runOnUiThread(new Runnable() {
			
			public void run() {
				try {
					JSONArray jsArray = new JSONArray(json);
					for (int i = 0; i < jsArray.length(); i++) {
						JSONObject jsonObject = jsArray.getJSONObject(i);
						updateRowData(jsonObject.toString());
					}
				} catch (Exception je) {
					LogUtil.e("SE plugin", "update err " + je);
				}
				// Refresh runs even after a JSON error or a row no longer shown. Entries applied
				// before the bad one stay applied.
				myHandler.sendEmptyMessage(0);
			}
		});
	}

	/**
	 * Changes adapter data in place, so callers run it on the UI thread before requesting a
	 * redraw. Column ids with no entry in mapList are skipped.
	 */
	public void updateRowData(final String json) {
		upDateColumnModel = GroupSERoomJsonData.getUpdateColumn(json, scale);
		int colSize = upDateColumnModel.upDateColumnList.size();
		for (int i = 0; i < colSize; i++) {
			// mapList turns a column id into a group, row and column index string.
			String indexStr = model.mapList.get(upDateColumnModel.upDateColumnList
					.get(i));
			if (indexStr != null) {
				// An index string such as 2,5,1 addresses group 2, child row 5, column 1.
				String[] indexes = splitString(indexStr);
				GroupSEColBean bean = model.groupList
						.get(Integer.parseInt(indexes[0])).childerList
						.get(Integer.parseInt(indexes[1])).collist
						.get(Integer.parseInt(indexes[2]));

				// clickValue and type are row-level fields taken from the update as a whole, so
				// they are copied to every row that any mapped column belongs to.
				model.groupList.get(Integer.parseInt(indexes[0])).childerList.get(
						Integer.parseInt(indexes[1])).clickValue = upDateColumnModel.clickValue;
				model.groupList.get(Integer.parseInt(indexes[0])).childerList.get(
						Integer.parseInt(indexes[1])).type = upDateColumnModel.type;
				Log
						.v("updataColumnModelString",
								model.groupList.get(Integer.parseInt(indexes[0])).childerList
										.get(Integer.parseInt(indexes[1])).clickValue
										+ "----updata");
				// Column data is read by position i, so collist is expected to line up with
				// upDateColumnList entry for entry.
				bean.text = upDateColumnModel.collist.get(i).text;
				bean.align = upDateColumnModel.collist.get(i).align;
				bean.color = upDateColumnModel.collist.get(i).color;
				Log.v("解析的color数据", bean.color + "--更新过后赋值的数据--");
				bean.bgColor = upDateColumnModel.collist.get(i).bgColor;
				bean.id = upDateColumnModel.collist.get(i).id;
				bean.highNumber = upDateColumnModel.collist.get(i).highNumber;
				bean.upDownFlag = upDateColumnModel.collist.get(i).upDownFlag;
				bean.animation = upDateColumnModel.collist.get(i).animation;
				bean.btnEnable = upDateColumnModel.collist.get(i).btnEnable;
				bean.richText = upDateColumnModel.collist.get(i).richText;
				bean.fontSize = upDateColumnModel.collist.get(i).fontSize;
				bean.paddingLeft = upDateColumnModel.collist.get(i).paddingLeft;
				bean.paddingRight = upDateColumnModel.collist.get(i).paddingRight;
				bean.hasUpDown = upDateColumnModel.collist.get(i).hasUpDown;
				bean.breakMode = upDateColumnModel.collist.get(i).breakMode;
				bean.underline = upDateColumnModel.collist.get(i).underline;
				// The nested list is replaced only when the bean already has a non-null list.
				if (bean.list != null) {
					if (bean.list.size() >= 0) {
						bean.list = upDateColumnModel.collist.get(i).uplist;
					}
				}

			}
		}
	}
	/**
	 * Splits a comma-joined index string. For example, 2,5,1 becomes three parts.
	 */
	public String[] splitString(String splitString) {
		return splitString.split(",");
	}

	public void setControllerLister(ViewControllerLister viewControllerLister) {
		this.mViewControllerLister = viewControllerLister;
	}
	
	public void setThreadControllerLister(ThreadControllerLister threadControllerLister) {
		this.mThreadControllerLister = threadControllerLister;
	}
	public interface ThreadControllerLister {
		public void returnThread(Thread thread);
	}
	/**
	 * Created with the no-argument Handler constructor, so it uses the looper of the thread that
	 * builds this object. Message 0 redraws the adapter only when the scrolling flag is clear.
	 */
	Handler myHandler  = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (!flag) {
					adapter.notifyDataSetChanged();
				}
				break;
				
			}
			super.handleMessage(msg);
		};
	};
	/**
	 * Setting the flag to false also posts message 0, so data changed during a scroll is drawn
	 * once scrolling ends or a header button is tapped.
	 */
	public void setFlag(boolean flag) {
		this.flag = flag;
		if (!flag) {
			myHandler.sendEmptyMessage(0);
		}
		
	}
}
