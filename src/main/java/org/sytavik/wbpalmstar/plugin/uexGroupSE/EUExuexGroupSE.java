/*
 * Exposes a native grouped view to JavaScript and reports its clicks back to the page. create
 * removes any view already shown and builds a new one from JSON through the GroupSEActivity
 * controller. It stores the view in a static map under a fixed key and adds it to the current
 * window at the controller's x, y, width and height. update, updateColumns and updateRows forward
 * JSON to the controller, and close removes the stored view. The controller reports events through
 * the listener methods, which turn them into javascript: strings passed to onCallback.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupSE;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import org.sytavik.wbpalmstar.engine.EBrowserView;
import org.sytavik.wbpalmstar.engine.universalex.EUExBase;
import org.sytavik.wbpalmstar.plugin.uexGroupSE.util.LogUtil;

public class EUExuexGroupSE extends EUExBase implements GroupSEActivity.ViewControllerLister {

	private final String TAG = "EUExuexGroupSE";

	private GroupSEActivity mViewController;

	private static final String CB_TITLECLICK = "uexGroupSE.cbTitleClick";

	private static final String CB_CONTENTCLICK = "uexGroupSE.cbContentClick";

	private static final String CB_GETOPENGROUP = "uexGroupSE.cbGetOpenGroup";
	
	/**
	 * Every view is stored under this one key, so only one view is tracked at a time across all
	 * instances.
	 */
	private static String appId = "APPID";



	private Thread mThread;

	/**
	 * Static, so the map is shared by every instance; it is created by the first constructor that
	 * finds it null.
	 */
	private static Map<String, ViewGroup> viewMap;

	public EUExuexGroupSE(Context context, EBrowserView inParent) {
		
		super(context, inParent);
		this.mContext = context;
		 System.out.println("test->EUExuexGroupSE construtor");
		// mViewController is still null here, so each instance builds its own controller and
		// registers itself to receive that controller's events.
		if (mViewController == null) {
			mViewController = new GroupSEActivity(mContext, inParent);
			mViewController.setControllerLister(this);
		}
		if (viewMap == null)
			viewMap = new HashMap<String, ViewGroup>();

	}

	/**
	 * Returns without doing anything when no arguments are given; only parm[0] is read.
	 */
	public void create(final String[] parm) {
		if (parm.length < 1)
			return;
		Log.v("jsonTsTRING", parm[0]);
		LogUtil.e("pengshanJson", parm[0]);

		// Posts a removal of any previous view to the UI thread ahead of the add below.
		closeMoneyMarket(1);
		if (parm.length >= 1) {
			final String json = parm[0];
			((Activity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						Log.i("EUExuexGroupSE", "EUExuexGroupSE" + viewMap
								+ "!viewMap.containsKey(appId)"
								+ !viewMap.containsKey(appId));
						if (viewMap != null) {
							// This runs on the UI thread, where runOnUiThread executes its action
							// at once, so the old view is removed before the new one is added.
							close(new String[] {});
							Log.i("EUExuexGroupSE", "EUExuexGroupSE添加view");
							// The controller's width, height, x and y are read only after init
							// returns, and the layout is built from those values.
							ViewGroup v = mViewController.init(json);
							viewMap.put(appId, v);
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
									mViewController.width,
									mViewController.height);
							lp.leftMargin = mViewController.x;
							lp.topMargin = mViewController.y;
							addViewToCurrentWindow(v, lp);
						}
					} catch (Exception e) {
						Log.e("TAG", e.toString());
					}
				}
			});

		}
	}

	
	public void update(final String[] parm) {
		if (parm.length < 1)
			return;
		((Activity) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mViewController != null)
					mViewController.upDate(parm[0]);
			}
		});
	}
	
	public void updateColumns(final String[] parm) {
		if (parm.length < 1)
			return;
		LogUtil.e("weisengLog", parm[0]);
		// TextUtils.isEmpty is true for null and "", so both are skipped; unlike update, this runs
		// on the calling thread.
		if (!TextUtils.isEmpty(parm[0])) {
			if (mViewController != null) {
				mViewController.upDateColumnNew(parm[0]);
			}
		}
			
	}
	
	public void updateRows(final String[] parm) {
		if (parm.length < 1)
			return;
		LogUtil.e("SE plugin", parm[0]);
		if (!TextUtils.isEmpty(parm[0]) && mViewController != null) {
				mViewController.updateRows(parm[0]);
		}
	}
	
	/**
	 * The argument is ignored; the result reaches JavaScript when the controller calls
	 * onGetOpenGroup.
	 */
	public void getOpenGroup(final String[] parm) {
		if (mViewController != null) {
			mViewController.getOpenGroup();
		}
	}

	public void closeMoneyMarket(final int tag) {
		((Activity) mContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					Log.e("EUExuexGroupSE",
							"EUExuexGroupSEclose=========0"
									+ viewMap.containsKey(appId) + "===>"
									+ String.valueOf(viewMap));
					if (viewMap != null) {
						// A key mapped to null stays in the map and no view is removed.
						if (viewMap.containsKey(appId)) {
							ViewGroup view = viewMap.get(appId);
							if (view != null) {
								Log.e("EUExuexGroupSE", "EUExuexGroupSE====关闭插件");
								viewMap.remove(appId);
								removeViewFromCurrentWindow(view);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("TAG", "=====>" + e.toString());
				}

			}
		});
	}

	public void close(String[] param) {
		closeMoneyMarket(0);
	}

	@Override
	protected boolean clean() {
		return false;
	}

	public void cbTitleClick(String groupName, int index, int state) {
		// The if guard skips the call when the page defines no such function; for groupName "A",
		// index 2 and state 1 it calls uexGroupSE.cbTitleClick('A','2','1','').
		String js = "javascript:" + "if(" + CB_TITLECLICK + "){"
				+ CB_TITLECLICK + "('" + groupName + "','" + index + "','"
				+ state + "','');}";
		Log.e("1=====", "=cbTitleClick执行回调==" + js);
		onCallback(js);
	}

	public void cbContentClick(String cellID, String itemID, String helpInfo,
			String pageNo) {
		String js = "javascript:" + "if(" + CB_CONTENTCLICK + "){"
				+ CB_CONTENTCLICK + "('" + cellID + "','" + itemID + "','"
				+ helpInfo + "','" + pageNo + "');}";
		Log.e("2=====", "=cbContentClick执行回调==" + js);
		onCallback(js);
	}

	public void cbGetOpenGroup(String listString) {
		String js = "javascript:" + "if(" + CB_GETOPENGROUP + "){"
				+ CB_GETOPENGROUP + "('" + listString + "');}";
		Log.e("3=====", "=cbGetOpenGroup执行回调==" + js);
		onCallback(js);
	}

	@Override
	public void onTitleClick(String groupName, int index, int state) {
		cbTitleClick(groupName, index, state);
	}

	@Override
	public void onContentClick(String cellID, String itemID, String helpInfo,
			String pageNo) {
		cbContentClick(cellID, itemID, helpInfo, pageNo);
	}

	@Override
	public void onGetOpenGroup(String listString) {
		cbGetOpenGroup(listString);
	}
}
