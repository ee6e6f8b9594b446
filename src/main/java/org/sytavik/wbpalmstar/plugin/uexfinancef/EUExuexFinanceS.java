/*
 * Connects a web page's JavaScript calls to a native finance table view on Android. create builds
 * the shared callback object con and posts two steps to the UI thread: removing any earlier table,
 * then building a new one from the header data and adding it to the window under one fixed key in
 * viewMap. Later calls such as insertData, updateData and deletePositionData post work to the UI
 * thread and pass their string parameters to the single FinanceSView. The view reports back
 * through con, whose methods build "javascript:" strings that call a page function only if it is
 * defined, with JSON escaped into single-quoted literals. viewMap, insertMarks and con are static,
 * so they are shared by every instance of this class.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancef;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.sytavik.wbpalmstar.engine.EBrowserView;
import org.sytavik.wbpalmstar.engine.universalex.EUExBase;
import org.sytavik.wbpalmstar.plugin.uexfinancef.model.FinanceSAnalyticalData;
import org.sytavik.wbpalmstar.plugin.uexfinancef.model.UpDataColumn;
import org.sytavik.wbpalmstar.plugin.uexfinancef.model.ZHTitleSonModel;
import org.sytavik.wbpalmstar.plugin.uexfinancef.model.ZhTitleJsonModel;
import org.sytavik.wbpalmstar.plugin.uexfinancef.util.Contains;

public class EUExuexFinanceS extends EUExBase {
	private final String TAG = "EUExuexFinanceS";

	/**
	 * Created in the constructor. Each call forwards to it, and clearView and openViewZHNew reset
	 * its modelCon and model.
	 */
	private FinanceSView zhFinanceSView;

	/**
	 * Static, so it outlives any one instance. Whether the APPID key is present decides if
	 * openViewZHNew builds a view and if clearView removes one.
	 */
	private static Map<String, ViewGroup> viewMap;
	private String appId;
	private String tableTitleData;
	/**
	 * The only key ever used with viewMap, so at most one table view is tracked at a time.
	 */
	private static String APPID = "APPID";

	private String insert;
	private Context mContext;
	/**
	 * Static and replaced by each create. getCallBa hands the current object to the view side, and
	 * it is null until the first create.
	 */
	public static Contains con;

	private static final String CB_REFRESH = "uexFinanceS.beginRefresh";
	private static final String CB_SELECT = "uexFinanceS.cbSelected";
	private static final String CB_COLUMN_DATA = "uexFinanceS.cbColumnData";
	private static final String CB_CLICK_TITLE = "uexFinanceS.cbClickTitleListener";
	private static final String CB_DATA_COUNT = "uexFinanceS.cbDataTotalCount";
	private static final String CB_CLEAR_DATA = "uexFinanceS.cbClearData";
	private static final String CB_TITLE_INDEX = "uexFinanceS.cbTitleIndex";
	private static final String CB_ROW_DATA = "uexFinanceS.cbRowData";
	private static final String CB_UPDATE_STATUS = "uexFinanceS.cbUpdateStatus";

	/**
	 * Holds the marker "ad" after the first insertData. While the marker is present, later inserts
	 * go to isinitOpen instead of initOpen. clearView empties the list, so the first insert after
	 * a create or close counts as first again.
	 */
	private static List<String> insertMarks;

	/**
	 * The static collections are created only when still null, so an existing map and marker list
	 * carry over to new instances.
	 */
	public EUExuexFinanceS(Context context, EBrowserView brw) {
		super(context, brw);
		mContext = context;
		if (zhFinanceSView == null) {
			zhFinanceSView = new FinanceSView(mContext, brw);
		}
		if (viewMap == null) {
			viewMap = new HashMap<String, ViewGroup>();
		}
		if (insertMarks == null) {
			insertMarks = new ArrayList<String>();
		}
	}

	// 插件主入口-----create(表格表头)
	public void create(String[] params) {
		// params[0] is the table header data. With no parameters nothing happens, including no
		// teardown.
		if (params.length >= 1) {
			try {
				// Both steps post Runnables to the UI thread in this order. The old view and its
				// key are removed before openViewZHNew checks viewMap, so the check finds no key
				// and a fresh table is built.
				clearView();
				createObject();
				// createObject must run before this line because the line dereferences con.
				Log.e(TAG, con.hashCode() + "=====" + con.toString());
				Log.e(TAG, "打开插件");
				// Kept in a field because openViewZHNew reads it later, inside its UI-thread
				// Runnable.
				tableTitleData = params[0];
				openViewZHNew(APPID);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				Log.e("TAG", "====>" + e.toString());
			}
		}
	}

	// 插入数据初始化表格---insert(股票代码,表格数据)
	public void insertData(final String[] params) {
		Log.e("EUExuexFinanceS", "insert:params" + params.length);
		if (params.length >= 2) {
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						appId = params[0];
						insert = params[1];
						// For example, the first insertData after create calls initOpen and adds
						// "ad". A second insertData then finds "ad" and calls isinitOpen with the
						// new code and data.
						if (insertMarks != null && !insertMarks.contains("ad")) {
							insertMarks.add("ad");
							if (zhFinanceSView != null) {
								zhFinanceSView.initOpen(appId, insert);
							}
						} else {
							if (zhFinanceSView != null) {
								zhFinanceSView.isinitOpen(appId, insert);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 新增自选股 ---removeDataBuy(code)
	 */
	public void removeDataBuy(final String[] params) {
		// Requires exactly one non-empty code. Otherwise only a toast is shown and nothing reaches
		// the view.
		if (params.length != 1) {
			Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(params[0])) {
			Toast.makeText(mContext, "参数不能为空", Toast.LENGTH_SHORT).show();
		} else {
			((Activity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (zhFinanceSView != null) {
						zhFinanceSView.removeDataBuy(params[0], 0, false);// 新增自选股
					}
				}
			});
			// Set on the calling thread, not inside the posted Runnable.
			UpDataColumn.isDeleteTypeThree = true;
		}
	}

	/**
	 * 新增自选股 多个,通过&&拼接 非第一次 ---removeDataBuyMoreAgument(code1&&code2...)
	 */
	public void removeDataBuyMoreAgument(final String[] params) {
		// Needs exactly two parameters with a non-empty first one. According to the doc comment,
		// the first parameter joins several codes with &&.
		if (params.length == 2) {
			if (TextUtils.isEmpty(params[0])) {
				Toast.makeText(mContext, "参数不能为空", Toast.LENGTH_SHORT).show();
			} else {
				((Activity) mContext).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (zhFinanceSView != null) {
							zhFinanceSView.removeDataBuyMoreAgument(params[0],
									params[1]);// 一次新增多个
						}
					}
				});
			}
		} else {
			Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show();
		}

	}

	public void updateData(final String[] params) {
		if (params.length >= 1) {
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						if (zhFinanceSView != null) {
							zhFinanceSView.update(params[0]);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 更新表格 ------updateDataColumn(updateData)
	 */
	public void updateDataColumn(final String[] params) {
		if (params.length >= 1) {
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						if (zhFinanceSView != null) {
							zhFinanceSView.updateGridItem(params[0]);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 第一种插入(position,insertData),position：要插入的数据行序号， insertData：插入的参数信息
	 */
	public void insertRow(final String[] params) {
		// With fewer than two parameters it returns after the toast, so the Runnable is never
		// posted.
		if (params.length < 2) {
			Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show();
			return;
		}
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (zhFinanceSView != null) {
						// A non-numeric position makes parseInt throw inside the try. The error is
						// only printed and the view is not called.
						zhFinanceSView.insertRowData(Integer.parseInt(params[0]), params[1]);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 第二种插入，数据无须手动填充
	 */
	public void getColumnData(final String[] params) {
		if (params.length < 2) {
			Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show();
		}
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (zhFinanceSView != null) {
						zhFinanceSView.getColumnData(params[0], params[1]);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 第三种插入无序列数据表格
	 */
	public void insertOrUpdate(final String[] params) {
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (zhFinanceSView != null) {
						zhFinanceSView.insertOrUpdate(params[0]);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 设置表格排序 (TitleId&&sort),参数为：列表标题的ID 和 数据的排序方式(0:无变化，1:升序，2：降序)
	 * 例如： 代码&&1
	 */
	public void setTitleSort(final String[] params) {
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (zhFinanceSView != null) {
						zhFinanceSView.setTitleSort(params[0]);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 删除表格区间数据-----deletePositionData(start,end)，start：参数为开始删除的数据表格序号，
	 * end：参数为开始删除的结束表格序号，序号为从0开始，结束序号不能小于开始序号
	 */
	public void deletePositionData(final String[] params) {
		// Exactly two parameters are required. Any other count only shows a toast.
		if (params.length != 2) {
			Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show();
		} else {
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// For example, "2","2" passes because only start > end is rejected, and
						// "1","3" forwards the range 1 to 3 to the view.
						int start;
						int end;
						try {
							start = Integer.parseInt(params[0]);
							end = Integer.parseInt(params[1]);
							// A negative start, start greater than end, for example "3","1", or a
							// non-numeric argument stops it.
							if (start < 0) {
								Log.e("=====", "开始位置不能为负值");
								return;
							}
							if (start > end) {
								Log.e("=====", "开始位置必须大于结束的位置");
								return;
							}
						} catch (NumberFormatException e1) {
							Log.e("=====", "传入删除的参数必须是数字    解析失败");
							e1.printStackTrace();
							return;
						}
						if (zhFinanceSView != null) {
							zhFinanceSView.deletePositionData(start, end);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 获取表格数据总数
	 */
	public void getTotalCount(final String[] params) {
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (zhFinanceSView != null) {
						zhFinanceSView.getTotalCount();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 清空表格数据
	 */
	public void clearData(final String[] params) {
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (zhFinanceSView != null) {
						zhFinanceSView.clearData();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取表头序列
	 */
	public void getTitleIndex(final String[] params) {
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (zhFinanceSView != null) {
						zhFinanceSView.getTitleIndex();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取某行数据 ----- getRowData(positiong)
	 */
	public void getRowData(final String[] params) {
		if (params.length != 1) {
			Log.e("=====", "获取行数据参数错误");
		}
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (zhFinanceSView != null) {
						zhFinanceSView.getRowData(params[0]);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Only tears down the view. The static con object remains until the next create replaces it.
	 */
	public void close(String[] params) {
		Log.e(TAG, "====关闭插件");
		clearView();
	}

	/**
	 * Always works on the APPID key. insertMarks is cleared even when no view is registered, but
	 * the column and model state is reset only when a view exists under the key.
	 */
	public void clearView() {
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					String index = APPID;
					insertMarks.clear();
					Log.e(TAG, "close--index" + index
							+ "viewMap.containsKey(index)"
							+ viewMap.containsKey(index));
					if (!TextUtils.isEmpty(index)
							&& viewMap.containsKey(index)) {
						Log.e(TAG, "close()==index: " + index);
						ViewGroup view = viewMap.get(index);
						if (view != null) {
							Log.e(TAG, "EUExuexFinanceS====关闭插件");
							UpDataColumn.clear();
							if (zhFinanceSView.modelCon != null) {
								zhFinanceSView.modelCon.clear();
							}
							if (zhFinanceSView.model != null) {
								zhFinanceSView.model = null;
							}

							// The key is dropped before the view leaves the window, so a later
							// openViewZHNew sees no key and builds again.
							viewMap.remove(index);
							removeViewFromCurrentWindow(view);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "======>" + e.toString());
				}
			}
		});
	}

	/**
	 * Builds only when the key is absent. Calling it again without clearView in between does
	 * nothing.
	 */
	public void openViewZHNew(final String index) {
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.e(TAG, "openView---index: " + index
							+ "viewMap.containsKey(index)"
							+ viewMap.containsKey(index));
					if (index != null && !viewMap.containsKey(index)) {

						// Shared column state and the view's models are reset before init, so the
						// new table starts without rows from the previous one.
						UpDataColumn.clear();
						if (zhFinanceSView.modelCon != null) {
							zhFinanceSView.modelCon.clear();
						}
						if (zhFinanceSView.model != null) {
							zhFinanceSView.model = null;
						}

						// The returned root view is registered under the key. Its size and margins
						// come from width, height, x and y, which are read only after init
						// returns.
						ViewGroup v = zhFinanceSView.init(tableTitleData);
						viewMap.put(index, v);

						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
								zhFinanceSView.width, zhFinanceSView.height);
						lp.leftMargin = zhFinanceSView.x;
						lp.topMargin = zhFinanceSView.y;
						addViewToCurrentWindow(v, lp);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected boolean clean() {
		// Returns false without further work.
		return false;
	}

	public static Contains getCallBa() {
		return con;
	}

	// 转义后放入 JS 单引号字符串
	private static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * Replaces the static callback object. Every method on it builds a guarded JavaScript call and
	 * passes it to onCallback.
	 */
	public void createObject() {
		con = new Contains() {
			@Override
			public void beginRefresh(int state,ZhTitleJsonModel ZHmodel) {
				// With no model, the page function receives the state and an empty string as its
				// second argument.
				if(ZHmodel==null){
					String js = "javascript:" + "if(" + CB_REFRESH + "){"
							+ CB_REFRESH + "('"
							+ state
							+ "','"+"');}";
					Log.e("=====", "=执行回调==" + js);
					onCallback(js);
				}else {
					// Each child model is turned into a JSON object by putModel and collected into
					// one array. The array is escaped as a whole and passed as the second
					// argument.
					List<ZHTitleSonModel> conListCon = ZHmodel.conListCon;
					JSONArray jsona = new JSONArray();
					int len = conListCon.size();
					for(int i = 0;i < len ;i++){
						ZHTitleSonModel model = conListCon.get(i);
						JSONObject json = new JSONObject();
						json = FinanceSAnalyticalData.putModel(model, json);
						jsona.put(json);
					}
					String js = "javascript:" + "if(" + CB_REFRESH + "){"
							+ CB_REFRESH + "('"
							+ state
							+ "','"+escapeJs(jsona.toString())+"');}";
					Log.e("=====", "=执行回调==" + js);
					onCallback(js);
				}

			}

			@Override
			public void cbUpdateStatus(int state) {
				// The only callback that goes through the base class jsCallback, with the state as
				// the value, instead of building a script string.
				jsCallback(CB_UPDATE_STATUS, 0, 0, state);

			}

			@Override
			public void cbSelector(String name) {
				// The name is escaped because it is placed inside a single-quoted JavaScript
				// literal.
				String js = "javascript:" + "if(" + CB_SELECT + "){"
						+ CB_SELECT + "('"
						+ escapeJs(name)
						+ "');}";
				Log.e("1=====", "=cbSelector执行回调==" + js);
				onCallback(js);
			}

			@Override
			public void cbColumnData(String rowId, String columnId,
									 ZHTitleSonModel model) {

				// Row and column ids are always sent. The third argument is an empty string when
				// there is no model, and otherwise the model's JSON from putModel.
				if(model==null){
					String js = "javascript:" + "if(" + CB_COLUMN_DATA + "){"
							+ CB_COLUMN_DATA + "('"
							+ escapeJs(rowId)
							+ "','"
							+ escapeJs(columnId)
							+ "','"+"');}";
					Log.e("=====", "=cbColumnData执行回调==" + js);
					onCallback(js);
				}else {
					JSONObject json = new JSONObject();
					json = FinanceSAnalyticalData.putModel(model, json);
					String js = "javascript:" + "if(" + CB_COLUMN_DATA + "){"
							+ CB_COLUMN_DATA + "('"
							+ escapeJs(rowId)
							+ "','"
							+ escapeJs(columnId)
							+ "','"+escapeJs(json.toString())+"');}";
					Log.e("=====", "=执行回调==" + js);
					onCallback(js);
				}

			}

			@Override
			public void cbTitleClickListener(ZHTitleSonModel model) {
				if(model==null){
					String js = "javascript:" + "if(" + CB_CLICK_TITLE + "){"
							+ CB_CLICK_TITLE + "('"+"');}";
					Log.e("=====", "=cbTitleClickListener执行回调==" + js);
					onCallback(js);
				}else {
					try {
						// Builds its own JSON from eight title fields instead of using putModel. A
						// JSONException skips the callback entirely.
						JSONObject json = new JSONObject();
						json.put("name", model.name);
						json.put("color", model.color);
						json.put("width", model.width);
						json.put("align", model.alignTitle);
						json.put("id", model.id);
						json.put("bgColor", model.bgColor);
						json.put("btnEnable", model.btnEnable);
						json.put("existImage", model.existImage);
						String js = "javascript:" + "if(" + CB_CLICK_TITLE + "){"
								+ CB_CLICK_TITLE + "('"
								+ escapeJs(json.toString())
								+ "');}";
						Log.e("=====", "=执行回调==" + js);
						onCallback(js);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void cbDataTotalCount(int count) {
				// Integers are inserted without escaping because their text contains no quotes or
				// backslashes.
				String js = "javascript:" + "if(" + CB_DATA_COUNT + "){"
						+ CB_DATA_COUNT + "('"
						+ count
						+ "');}";
				Log.e("=====", "=执行回调==" + js);
				onCallback(js);
			}

			@Override
			public void cbClearData(int state) {
				String js = "javascript:" + "if(" + CB_CLEAR_DATA + "){"
						+ CB_CLEAR_DATA + "('"
						+ state
						+ "');}";
				Log.e("=====", "=执行回调==" + js);
				onCallback(js);
			}

			@Override
			public void cbTitleIndex(int position) {
				String js = "javascript:" + "if(" + CB_TITLE_INDEX + "){"
						+ CB_TITLE_INDEX + "('"
						+ position
						+ "');}";
				Log.e("=====", "=执行回调==" + js);
				onCallback(js);
			}

			@Override
			public void cbRowData(List<ZHTitleSonModel> list) {
				// Builds the array text by hand. For example, two models give "[{...},{...}]",
				// with a comma added after every item except the last.
				String data = "[";
				String js;
				if(list==null||list.size()==0){
					// A null or empty list sends an empty string rather than "[]".
					js = "javascript:" + "if(" + CB_ROW_DATA + "){"+CB_ROW_DATA+"('"+"');}";
				}else {
					int len = list.size();
					for(int i = 0;i <len;i++ ){
						ZHTitleSonModel model = list.get(i);
						JSONObject json = new JSONObject();
						json = FinanceSAnalyticalData.putModel(model, json);
						if(i+1 == len){
							data += json.toString();
						}else {
							data += json.toString()+",";
						}
					}
					data +="]";
					js = "javascript:" + "if(" + CB_ROW_DATA + "){"
							+ CB_ROW_DATA + "('"+escapeJs(data)+"');}";
				}
				Log.e("", "data===="+data);
				Log.e("=====", "=执行回调==" + js);
				onCallback(js);
			}
		};
	}
}
