/*
 * Builds a vertical stack of rows from the header config, one horizontal row for each title list,
 * and splits this view's height evenly among the rows. Each title item becomes a ZHBaseHeaderLabel
 * placed in its row and is also kept in a flat list. That list lets showDetailWithDataMap pass the
 * same data map to every label, in row order.
 */
package org.sytavik.wbpalmstar.widgetone.uexChart.views.baseViews;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig.ZHChartHeaderConfig;

/**
 * 每份Header上面的View
 */

public class ZHBaseHeaderView extends LinearLayout{
	/**
	 * Flat list of every label across all rows, in the order they were added.
	 */
	private ArrayList<ZHBaseHeaderLabel> subLayouts;
	public ZHBaseHeaderView(Context context, FrameLayout.LayoutParams layoutParams,ZHChartHeaderConfig headerModel) {
		super(context);
		this.setLayoutParams(layoutParams);
		this.setOrientation(LinearLayout.VERTICAL);
		subLayouts = new ArrayList<>();
		float height = layoutParams.height;
		// Row height is the total height divided by the number of rows, e.g. 90 px over 3 rows
		// gives 30 px each. With no rows the quotient goes unused, because the loop below never
		// runs.
		float subHeaderH = height / headerModel.getTitles().size();
		for (ArrayList<ZHChartHeaderConfig.ZHChartHeaderItem> rowTitles : headerModel.getTitles()) {
			LinearLayout  rowLayout= new LinearLayout(this.getContext());
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)subHeaderH);
			rowLayout.setLayoutParams(rowParams);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			for (int i=0 ;i <rowTitles.size();i++) {
				ZHChartHeaderConfig.ZHChartHeaderItem item = rowTitles.get(i);
				LinearLayout.LayoutParams itemLayoutP = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)subHeaderH);
				// The first label in a row sits flush left, and each later one is placed 15 px
				// after its neighbour.
				if (i==0) {
					itemLayoutP.leftMargin = 0;
				}else{
					itemLayoutP.leftMargin = 15;
				}
				ZHBaseHeaderLabel itemLabel = new ZHBaseHeaderLabel(this.getContext(), itemLayoutP,item);
				rowLayout.addView(itemLabel);
				subLayouts.add(itemLabel);
			}
			this.addView(rowLayout);
		}
	}

	/**
	 * 显示详细信息
	 * @param map
	 */
	public void showDetailWithDataMap(Map<String,String> map){
		for (ZHBaseHeaderLabel itemLabel : subLayouts) {
			itemLabel.setDetail(map);
		}
	}

}
