/*
 * Connects page calls to native chart views. create parses a JSON layout into a cached model and
 * picks one of three controllers by an integer type: KLineView for 0, MaLineController for 1 and
 * TimesController for 2. It adds the chart view to the window under one fixed key in a static map.
 * insertData and appendRealTimeData parse JSON series and hand them to the controller that matches
 * the current type, so create must run first. close removes the view and resets the shared type,
 * model and lists, while ExoprtKLImage and screenCapture write image files and report their paths
 * to the page through JavaScript callbacks.
 */
package org.sytavik.wbpalmstar.plugin.uexkline;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sytavik.wbpalmstar.engine.DataHelper;
import org.sytavik.wbpalmstar.engine.EBrowserView;
import org.sytavik.wbpalmstar.engine.universalex.EUExBase;
import org.sytavik.wbpalmstar.plugin.uexkline.bean.ExoprtKimage;
import org.sytavik.wbpalmstar.plugin.uexkline.bean.KframeModel;
import org.sytavik.wbpalmstar.plugin.uexkline.bean.OHLCEntity;
import org.sytavik.wbpalmstar.plugin.uexkline.bean.TimesEntity;
import org.sytavik.wbpalmstar.plugin.uexkline.capture.CaptureCreater;
import org.sytavik.wbpalmstar.plugin.uexkline.myCrash.CrashHandler;
import org.sytavik.wbpalmstar.plugin.uexkline.util.KLineRoomJsonData;
import org.sytavik.wbpalmstar.plugin.uexkline.util.LogUtil;

public class EUExuexKLine extends EUExBase implements TimesController.TimeViewControllerLister,MaLineController.MaViewControllerLister,CaptureCreater.ScreenCaptureListener{

	/**
	 * KLine参数缓存
	 */

	private KframeModel mAddFragmentData;	// 添加参数解析后的对象缓存
	private final String TAG = "EUExuexKLine";
	private List<OHLCEntity> data = new ArrayList<>();//KLine格式数据，主要用于     (k线图 k线图(指标))
	private List<TimesEntity> timeData = new ArrayList<>();//KLine格式数据  分时图（这里格式：数据| 俩个vlue  绘制volume  nodesize == Time）

	/**
	 * Holds -1 while no chart is shown; create sets it, close resets it, and insertData picks its
	 * controller from it.
	 */
	private int type = -1;
	public float scale;

	/**
	 * 普通view操作对象
	 */
	private KLineView mViewController;//k线图


	private MaLineController mMaLineController;//k线图 （ 附带指标）
	/**
	 * Static, so every instance shares it. Only the appId key is ever stored, so at most one chart
	 * is tracked at a time; create and ExoprtKLImage also lock on it.
	 */
	private static Map<String, ViewGroup> viewMap;
	private static String appId = "APPID";//控件id(暂时默认)

	/**
	 * 分时View操作对象
	 */
	private TimesController mTimesController;//分时图

	public EUExuexKLine(Context context, EBrowserView eBrowserView) {
		super(context, eBrowserView);
		mContext = context;
		CrashHandler.getInstance().init(mContext);
		// Multiplies the JSON width and height handed to the controllers in create, and is passed
		// to the model parsers during export.
		scale = mBrwView.getScaleWrap();
		if (mViewController == null) {
			mViewController = new KLineView(mContext);
		}

		if (mMaLineController == null) {
			mMaLineController = new MaLineController(mContext);
			// Registering this instance as listener lets the controller's export results reach
			// onExoprtKLImage.
			mMaLineController.setControllerLister(this);
		}


		if (mTimesController == null) {
			mTimesController = new TimesController(mContext);
			mTimesController.setControllerLister(this);
		}
		if (viewMap == null) {
			viewMap = new HashMap<String, ViewGroup>();
		}
		if (captureCreator == null) {
			captureCreator = new CaptureCreater(this);
		}
	}
	// k线图样式回执
	private static final String CB_EXOPRTKLIMAGE = "uexKLine.cbExoprtKLImage";

	/**
	 * 创建kline
	 *
	 */
	public void create(String[] parm) {
		// parm[0] is read before the length check, so an empty array throws here.
		LogUtil.e("typeJsonData", parm[0]);
		if (parm.length >= 2) {
			final String json = parm[0];
			// A non-numeric type throws NumberFormatException. The third argument is read only for
			// type 1 with exactly three arguments, so ["{...}","1","5"] passes 5 as the last
			// argument to MaLineController.init.
			type = Integer.parseInt(parm[1]);
			final int requestedType = type;
			int temp = 0;
			if (type == 1 && parm.length == 3) {
				temp = Integer.valueOf(parm[2]);
			}
			final int value = temp;

			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					synchronized(viewMap) {
						if (viewMap != null) {
							// When already on the UI thread, Activity.runOnUiThread runs close at
							// once, so the old view is gone and type has been reset before the new
							// chart is built.
							close(new String[]{});
							// close resets type to -1 when a chart was shown.
							type = requestedType;
							ViewGroup view = null;
							Log.i("viewMap==","添加view" + json);
							if (mAddFragmentData != null) {

								mAddFragmentData.clear();
								mAddFragmentData = null;
							}
							mAddFragmentData = DataHelper.gson.fromJson(json, KframeModel.class);
							Log.v("成交量",mAddFragmentData.getHasVolume()+"EUE");
							// Any type other than 0, 1 or 2 returns here, and nothing is added to
							// the map or the window.
							if (type == 0) {
								view = mViewController.init();//k

							} else if (type == 1) {
								// The controllers receive width and height multiplied by scale.
								view = mMaLineController.init(mAddFragmentData.getWidth()*scale, mAddFragmentData.getHeight()*scale, mAddFragmentData.getHeadTitles(), mAddFragmentData.getTopTitles(), mAddFragmentData.getHasVolume(), value);

							} else if (type == 2) {
								view = mTimesController.init(mAddFragmentData.getWidth()*scale, mAddFragmentData.getHeight()*scale, mAddFragmentData.getTimeFlag(), mAddFragmentData.getHasVolume(), mAddFragmentData.getHeadTitles(), mAddFragmentData.getVolumeType());

							} else {
								return;
							}

							viewMap.put(appId, view);
							// The layout params use the unscaled JSON width, height, x and y.
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mAddFragmentData.getWidth(), mAddFragmentData.getHeight());
							lp.leftMargin = mAddFragmentData.getX();
							lp.topMargin = mAddFragmentData.getY();
							addViewToCurrentWindow(view, lp);
						}
					}
				}
			});
		}
	}



	public void screenCapture(String[] params) {
		Log.v("进入到这个方法","--------");
		Log.v("fdgfdgdfg","gfdgf");
		double quality;
//得到压缩的质量
		try {
			// A missing or non-numeric argument falls back to 1.0; 0.8 becomes JPEG quality 80
			// below.
			quality = Double.parseDouble(params[0]);
		} catch (Exception e) {
			e.printStackTrace();
			quality = 1.0;
		}
		WindowManager windowManager = ((Activity) mContext).getWindowManager();
		windowManager.getDefaultDisplay();
		View decorview = ((Activity) mContext).getWindow().getDecorView();
		decorview.setDrawingCacheEnabled(true);//允许当前窗口保存缓存信息，这样getDrawingCache()方法才会返回一个Bitmap
		Bitmap bitmap = decorview.getDrawingCache();//获取当前窗口的界面
//获取状态栏高度
		Rect frame = new Rect();
		decorview.getWindowVisibleDisplayFrame(frame);
		// The top of the visible frame is taken as the status bar height. With a screen height of
		// 1920 and a top of 72, the crop keeps 1848 rows from row 72 down.
		int statusBarHeight = frame.top;
//得到了屏幕的宽度
		int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
//得到了屏幕的高度
		int height = ((Activity) mContext).getWindowManager().getDefaultDisplay().getHeight();
//去掉状态栏
		Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width, height - statusBarHeight);
		File dir = new File(Environment.getExternalStorageDirectory(), "widgetone/widgets");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The file name is the current time in milliseconds plus .jpg, placed under
		// widgetone/widgets on external storage.
		String filepath = dir.getAbsolutePath() + File.separator + new Date().getTime() + ".jpg";
//传递一个存放截屏图片的路径
		FileOutputStream fos = null;
		File file = new File(filepath);
		try {
			file.createNewFile();
			fos = new FileOutputStream(file);
			if (fos != null) {
				croppedBitmap.compress(Bitmap.CompressFormat.JPEG, (int) (quality * 100), fos);//包含着我们指定的图片的质量，将指定生成图片的格式
				fos.flush();
			}
			// The capture creator reports back through onScreenCapture, which forwards the path to
			// the page.
			captureCreator.notifyCaptured(file);//初始化一个图片
//保存完成即可，还给缓存机会，这样若是需要，下次得到图片缓存就会更新
			decorview.destroyDrawingCache();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	private ExoprtKimage model;
	private CaptureCreater captureCreator;

	/**
	 * Output directory handed to the controllers' initNew during export.
	 */
	private static final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Kline/";
	// 截屏返回
	private static final String CB_SCREENCAPTURE = "uexKLine.cbScreenCapture";
	/**
	 * 返回截屏图片路径
	 * @param imagePath
	 */

	public void cbScreenCapture(String imagePath) {
		// The page function is called only if it is defined, so a page without it gets no error.
		String js = "javascript:" + "if(" + CB_SCREENCAPTURE + "){"
				+ CB_SCREENCAPTURE + "('" + imagePath + "');" + "}";
		//可执行的返回数据
		onCallback(js);
	}


	/**
	 * 绘制数据
	 */
	public void insertData(final String[] parm) {
		// Needs two arguments. option is passed only to the type 0 view.
		if (parm.length >= 2) {
			final String json = parm[0];
			final String option = parm[1];
			LogUtil.e("KLine图数据分析", parm[0]);
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.e("EUExuexKLine", "绘制View" + json + "model" + model);
					if (type == 0) {
						data.clear();
						data = KLineRoomJsonData.parserNavigations(json);
						mViewController.initOHLCNew(data,option);//O,H,C,L绘制k线图
					} else if (type == 1) {
						data.clear();
						data = KLineRoomJsonData.parserNavigations(json);
						mMaLineController.initOHLCNew(data);//O,H,C,L绘制k线图
					} else if (type == 2) {
						Log.v("charushuju","gdgdgd");
						timeData.clear();
						// The series is bounded by the first and last time flags from the model
						// that create cached, so this branch needs create to have run.
						timeData = KLineRoomJsonData.parserTimeNavigations(json,mAddFragmentData.getTimeFlag().get(0),mAddFragmentData.getTimeFlag().get(mAddFragmentData.getTimeFlag().size() - 1));
						mTimesController.initOHLCNew(timeData);
						//分时图：数据| 俩个vlue  绘制volume  nodesize == Time）
					}
				}
			});
		}
	}

	/**
	 * 更新数据
	 */
	public void appendRealTimeData(final String[] parm) {
		if (parm.length >= 1) {
			// Runs only when a model with time flags exists, meaning create has run; otherwise it
			// just logs.
			if (mTimesController != null && mAddFragmentData != null && mAddFragmentData.getTimeFlag() != null) {
				// new Handler() binds to the calling thread's Looper and throws if that thread has
				// none.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						String type = "";
						// Merges the new JSON into the current time-share list within the first
						// and last time flags, and the result replaces timeData.
						timeData = KLineRoomJsonData.upDateTime(parm[0], timeData, mAddFragmentData.getTimeFlag().get(0), mAddFragmentData.getTimeFlag().get(mAddFragmentData.getTimeFlag().size() - 1));
						if (!TextUtils.isEmpty(type) && "1".equals(type)) {
							model.timeList = timeData;
							Log.e("TAG","model.timeList"+model.timeList);
							mTimesController.initNew(model, path);
						} else {
							mTimesController.initOHLCNew(timeData);

						}
					}
				});

			} else {
				Log.e("EUExuexKLine","====view更新失败"+ "mAddFragmentData"+mAddFragmentData +"mAddFragmentData.getTimeFlag()"+ (mAddFragmentData != null ? mAddFragmentData.getTimeFlag() : null)+"mTimesController"+mTimesController+"json"+parm[0]);
			}
		}
	}

	/**
	 * 关闭kline
	 */
	public void close(String[] params) {
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Nothing is reset when no view is stored under appId, so type and data stay
					// as they are.
					if (viewMap != null && viewMap.containsKey(appId)) {
						ViewGroup view = viewMap.get(appId);
						if (view != null) {
							Log.e("EUExuexKLine", "====关闭插件");
							if (mAddFragmentData != null) {
								mAddFragmentData.clear();
								mAddFragmentData = null;
							}
							// The time-share controller's pfd is cleared on close, whichever chart
							// type was shown.
							mTimesController.pfd = null;
							data.clear();
							timeData.clear();
							type = -1;
							viewMap.remove(appId);
							view.removeAllViews();//清除view
							removeViewFromCurrentWindow(view);//删除view
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	public void ExoprtKLImage(final String[] parm) {
		// Needs two arguments. parm[1] selects the export type, and any value other than 0, 1 or 2
		// leaves model null and draws nothing.
		if (parm.length >= 2) {
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					synchronized(viewMap) {

						Log.i("viewMap==","view绘图"+ parm[0] + "类型" + parm[1]);
						model = null;
						// Type 0 only inflates the layout and leaves model null. Types 1 and 2
						// build the model from JSON and draw it into path. Each export inflates
						// through a controller of its own, so a chart shown keeps its views and
						// data.
						if (Integer.parseInt(parm[1]) == 0) {
							new KLineView(mContext).init();
						} else if (Integer.parseInt(parm[1]) == 1) {
							int value = 0;
							if (parm.length == 3) {
								// The optional third argument is passed to initNew as its last
								// value and defaults to 0.
								value = Integer.valueOf(parm[2]);
							}
							model = KLineRoomJsonData.getModel(parm[0], scale);
							MaLineController exporter = new MaLineController(mContext);
							exporter.setControllerLister(EUExuexKLine.this);
							exporter.initNew(model, path, model.hasVolume, value);
						} else if (Integer.parseInt(parm[1]) == 2) {
							model = KLineRoomJsonData.getModelNew(parm[0], scale);
							//绘图
							TimesController exporter = new TimesController(mContext);
							exporter.setControllerLister(EUExuexKLine.this);
							exporter.initNew(model, path);
						}
					}
				}
			});
		}

	}

	/**
	 * Called by the export controllers when an image is finished, and forwards the result to the
	 * page.
	 */
	@Override
	public void onExoprtKLImage(String url, int status) {
		cbExoprtKLImage(url, status);
	}
	public void cbExoprtKLImage(String url, int status) {
		// Both url and status reach the page as quoted strings, so status 1 arrives as '1'.
		String js = "javascript:" + "if(" + CB_EXOPRTKLIMAGE + "){" + CB_EXOPRTKLIMAGE + "('" + url + "'," + "'" + status + "');" + "}";
		Log.e("2=====", "=cbContentClick执行回调==" + js);
		onCallback(js);//可执行的返回数据
	}

	@Override
	protected boolean clean() {
		// Returns false without releasing any views or data.
		return false;
	}

	@Override
	public void onScreenCapture(String url) {
		Log.v("回调后的返回值",url+"--------");
		cbScreenCapture(url);
	}
}
