/*
 * Builds a set number of y-axis labels and horizontal rules, evenly spaced from bottom to top, and
 * later fills the labels with numbers for a value range. The constructor creates the blank labels
 * and rule views only when labelCount is given and no labs are configured, then hands the rules to
 * the ZHRulesWrapper. updateLabels pads the range by half a step at each end and formats values
 * with a pattern built from dps. Label index 0 is the bottom of the axis.
 */
package org.sytavik.wbpalmstar.widgetone.uexChart.views.baseViews;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig.ZHBaseAxis;
import org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig.ZHYAxis;
import org.sytavik.wbpalmstar.widgetone.uexChart.utils.ZHSizeUtil;
import org.sytavik.wbpalmstar.widgetone.uexChart.views.interfaces.ZHRulesWrapper;

/**
 * Y轴的view
 *
 */
public class ZHBaseYAxisView extends FrameLayout{
	private ZHRulesWrapper rulesWrapper;

	/**
	 * DecimalFormat pattern applied to every label value.
	 */
	private String numberPattern;
	private float density;
	private ArrayList<TextView>_labels;
	private ZHYAxis model;
	/**
	 * Hold the padded range ends after updateLabels, not the raw data range.
	 */
	public float max;
	public float min;
	/**
	 * true：表明max值固定
	 */
	public boolean fixMax;
	/**
	 * true：表明min值固定
	 */
	public boolean fixMin;

	public ZHBaseYAxisView(Context context, FrameLayout.LayoutParams layoutParams, ZHYAxis yModel, ZHRulesWrapper rulesWrapper) {
		super(context);
		this.setLayoutParams(layoutParams);
		this.rulesWrapper = rulesWrapper;
		this.model = yModel;
		// dps becomes a DecimalFormat pattern with that many fraction digits, e.g. "3" gives
		// "#0.000" and "0" gives "#0".
		if(this.model.getDps()!=null){
			int dps = Integer.parseInt(this.model.getDps());
			this.numberPattern = dps > 0 ? "#0." : "#0";
			for (int i = 0; i < dps; i++) {
				this.numberPattern = this.numberPattern+"0";
			}
		}else{
			this.numberPattern = "#0.00";
		}
		this.density = context.getResources().getDisplayMetrics().density;
		_labels = new ArrayList<>();
		//根据y轴计算出全部的labs以及全部的线
		//未完成自定义部分
		ArrayList<View>rules = new ArrayList<>();
		if (model.getLabs()==null&&model.getLabelCount()!=null) {
			ZHBaseAxis.ZHAxisLabelStyle style  = model.getLabelStyle();
			//label用来计算位置
			float labelY = layoutParams.height;
			//计算label的数量 目前是固定格式
			int labelCount = Integer.parseInt(model.getLabelCount());
			//计算每个label的平移部分
			float step = (float)layoutParams.height/labelCount;
			//label距左边2px
			int offsetX = 2;
			//刻度横线的起始位置
			float ruleY = rulesWrapper.getWrapperHeight();
			//刻度横线的宽度值
			float ruleLabW = rulesWrapper.getWrapperWidth();

			for (int i = 0; i < labelCount; i++) {
				ZHBaseAxis.ZHAxisLabelStyle thisStyle;
				// A per-index entry in labelStyles overrides the shared style, and missing entries
				// fall back to labelStyle.
				if(this.model.getLabelStyles()!=null&&this.model.getLabelStyles().size()>i){
					thisStyle = this.model.getLabelStyles().get(i);
				}else{
					thisStyle = style;
				}

				TextView label = new TextView(getContext());
				label.setText(" ");
				label.setTextColor(Color.parseColor(thisStyle.getTextColor()));
				label.setTextSize(ZHSizeUtil.px2dip(Float.parseFloat(thisStyle.getTextFont())*ZHSizeUtil.x5Scale, this.density));
				FrameLayout.LayoutParams txtLayoutP = new FrameLayout.LayoutParams(layoutParams.width-offsetX, FrameLayout.LayoutParams.WRAP_CONTENT);
				txtLayoutP.topMargin = (int)labelY;
				txtLayoutP.leftMargin = offsetX;
				label.setLayoutParams(txtLayoutP);
				//第一个label 需要获取高度，去调整位置
				if (i == 0) {
					label.measure(0, 0);
					int realHeight = label.getMeasuredHeight();
					labelY -= realHeight;
					txtLayoutP.topMargin = (int)labelY;
					label.setLayoutParams(txtLayoutP);
				}
				this.addView(label);
				//添加数字的label数组
				_labels.add(label);
				//添加刻度横线
				View ruleView =new View(getContext());
				ruleView.setBackgroundColor(Color.parseColor(thisStyle.getLineColor()));
				int ruleW = Integer.parseInt(thisStyle.getLineW());
				FrameLayout.LayoutParams ruleLayoutP = new FrameLayout.LayoutParams((int)ruleLabW, ruleW);
				// The rule is ruleW thick, and its top is placed ruleW above ruleY so its bottom
				// edge lies on ruleY.
				ruleLayoutP.topMargin = (int)ruleY - ruleW;
				ruleView.setLayoutParams(ruleLayoutP);
				rules.add(ruleView);

				labelY -= step;
				ruleY -= step;
			}
		}
		//输入Y轴最小值则固定Y轴最小值
		if (model.getMinValue()!=null) {
			this.min = Float.parseFloat(model.getMinValue());
			fixMin = true;
		}
		//更新Y轴刻度线
		rulesWrapper.updateYAxisRules(rules);
	}

	/**
	 * 根据数值变更label
	 * @param result
	 */
	public void updateLabels(float [] result){
		// result[0] is taken as the maximum and result[1] as the minimum, unless the matching end
		// is fixed.
		if (!fixMax) {
			this.max = result[0];
		}
		if (!fixMin) {
			this.min = result[1];
		} else {
			// The fixed min is read again, since min below holds last call's padded value.
			this.min = Float.parseFloat(model.getMinValue());
		}
		//纵坐标的刻度跟折线最上面和最下面之间都有距离
		float step = (max-min)/_labels.size();
		min = (float) (min -  (step*0.5));
		max = (float) (max + (step*0.5));
		step = (max-min)/_labels.size();
		float gapValue = max - min;
		//根据dps判断最小的gap，未设置dps时按两位小数
		int dpsCount = model.getDps() != null ? Integer.parseInt(model.getDps()) : 2;
		// minGap is 10^-dps times the label count, e.g. dps 2 with 5 labels gives 0.05. Below it,
		// adjacent labels could round to the same text.
		float minGap = (float)(1.0/Math.pow(10, dpsCount)*_labels.size());
		//在gapValue不为0和大于minGap的情况下，打出整个对应gap
		if (gapValue == 0) {
			//清空
			this.clearAllLabels();
			//在中间写相应的数值
			int middle = (int)(_labels.size()*0.5);
			TextView txtLabel = _labels.get(middle);
			txtLabel.setText(new DecimalFormat(this.numberPattern).format(min));
		}else if(gapValue<minGap){
			//清空
			this.clearAllLabels();
			//在底部和顶部显示结果
			TextView minLabel = _labels.get(0);
			minLabel.setText(new DecimalFormat(this.numberPattern).format(min));
			int last = _labels.size() - 1;
			TextView maxLabel = _labels.get(last);
			// The top label shows the value at its own position, min + last*step.
			maxLabel.setText(new DecimalFormat(this.numberPattern).format(min+last*step));
		}else{
			for (int i = 0; i < _labels.size(); i++) {
				TextView txtLabel = _labels.get(i);
				txtLabel.setText(new DecimalFormat(this.numberPattern).format(min+i*step));
			}
		}
	}

	/**
	 * Labels are blanked to a single space, the same placeholder the constructor sets.
	 */
	private void clearAllLabels(){
		for (TextView txtLabel : _labels) {
			txtLabel.setText(" ");
		}
	}
}
