/*
 * Places tick labels along an x axis, centring each text on its given x position and clamping it
 * inside this view's width. A label that would crowd the previous kept label is dropped. For each
 * kept label a vertical rule view is built at the unclamped x, and all rules are handed to the
 * shared ZHRulesWrapper in one batch, so the rules match the visible labels. The xPoints list is
 * only stored and returned here.
 */
package org.sytavik.wbpalmstar.widgetone.uexChart.views.baseViews;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig.ZHBaseAxis;
import org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig.ZHXAxis;
import org.sytavik.wbpalmstar.widgetone.uexChart.utils.ZHSizeUtil;
import org.sytavik.wbpalmstar.widgetone.uexChart.views.interfaces.ZHRulesWrapper;

/**
 * X轴的view
 *
 */
public class ZHBaseXAxisView extends FrameLayout{
	public ZHXAxis model;
	public boolean fixXPoint;
	private float density;
	private ArrayList<TextView>_xLabels;
	private ZHRulesWrapper rulesWrapper;
	private ArrayList<Float>xPoints;

	public ZHBaseXAxisView(Context context,FrameLayout.LayoutParams layoutParams,ZHXAxis model,ZHRulesWrapper rulesWrapper) {
		super(context);
		this.setLayoutParams(layoutParams);
		this.model = model;
		this.density = context.getResources().getDisplayMetrics().density;
		this.rulesWrapper = rulesWrapper;
		_xLabels = new ArrayList<>();
		fixXPoint = false;
	}

	/**
	 * 根据xPoints的数值变更label
	 * @param values
	 */
	public void updateXAxisLabels(ArrayList<ZHXAxisItem> values){
		// Labels from the previous call are removed first, so repeated updates do not stack text
		// views.
		if (_xLabels.size()>0) {
			for (TextView txtLabel: _xLabels) {
				this.removeView(txtLabel);
			}
			_xLabels.clear();
		}
		int height = getLayoutParams().height;
		ArrayList<View>rules = new ArrayList<>();
		//改变自标签竖线的高度
		int ruleLabH = rulesWrapper.getWrapperHeight();
		// Starting at -3 lets a first label at x 0 pass the gap test below, since 0 - (-3) = 3 >
		// 2.
		float lastX = -3;
		for (ZHXAxisItem item : values) {
			ZHBaseAxis.ZHAxisLabelStyle style = model.getLabelStyle();
			String text = item.text;
			float labX = item.x;
			TextView label = new TextView(getContext());
			label.setText(text);
			label.setTextColor(Color.parseColor(style.getTextColor()));
			label.setTextSize(ZHSizeUtil.px2dip(Float.parseFloat(style.getTextFont())*ZHSizeUtil.x5Scale, this.density));
			FrameLayout.LayoutParams txtLayoutP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, height);
			txtLayoutP.leftMargin = (int)labX;
			label.setLayoutParams(txtLayoutP);
			// measure(0, 0) passes unspecified specs, giving the text's natural width before
			// layout so it can be centred.
			label.measure(0, 0);
			float w = label.getMeasuredWidth();
			// Centring and clamping, e.g. x 100 and width 40 give a margin of 80. For x 10 the
			// margin would be -10, so it is clamped to 0. In a 300 px view, x 290 gives 270, which
			// would overflow, so the margin becomes 300 - 40 = 260.
			labX -= (w/2);
			if (labX<0) {
				labX = 0;
			}else if(labX + w > getLayoutParams().width){
				labX = getLayoutParams().width - w;
			}
			// A label is kept only if it starts more than 2 px past the right edge of the last
			// kept label. For example, after a label at 80..120, one starting at 121 is dropped
			// and one starting at 123 is kept.
			if ((labX-lastX)>2) {
				txtLayoutP.leftMargin = (int)labX;
				label.setLayoutParams(txtLayoutP);
				this.addView(label);
				_xLabels.add(label);

				View ruleView =new View(getContext());
				ruleView.setBackgroundColor(Color.parseColor(style.getLineColor()));
				int ruleW = Integer.parseInt(style.getLineW());
				FrameLayout.LayoutParams ruleLayoutP = new FrameLayout.LayoutParams(ruleW, ruleLabH);
				// The rule uses the original item.x, not the clamped label position, so it marks
				// the data point even when the text was shifted.
				ruleLayoutP.leftMargin = (int)item.x ;
				ruleView.setLayoutParams(ruleLayoutP);
				rules.add(ruleView);
				lastX = labX+w;
			}
		}
		rulesWrapper.updateXAxisRules(rules);
	}

	public ArrayList<Float> getxPoints() {
		return xPoints;
	}
	public void setxPoints(ArrayList<Float> xPoints) {
		this.xPoints = xPoints;
	}

	/**
	 * One label request: an x position in pixels within this view and the text to show there.
	 */
	public class ZHXAxisItem {
		public float x;
		public String text;
	}
}
