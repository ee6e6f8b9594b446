/*
 * Builds the fixed header of a table: a left title cell, and a right header of column labels with
 * an optional group row above them. All parts are separated by one-pixel lines in a colour taken
 * from resources. getLeftTitleView and getRightTitleView fill LinearLayouts supplied by the caller
 * from a ZhInitTitleModel. Widths are fractions of the screen width parsed from model strings, and
 * heights derive from the title height passed in. Both use getTextView for labels and
 * getSingleLine or getTableTopOrBottom for dividers, whose thickness, lineWidth, also enters the
 * size arithmetic.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancefex.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.List;

import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;
import org.sytavik.wbpalmstar.plugin.uexfinancefex.model.ZHTitleSonModel;
import org.sytavik.wbpalmstar.plugin.uexfinancefex.model.ZhInitTitleModel;

public class ViewUtils {

	/**
	 * Thickness in pixels of every divider line, also added into cell sizes wherever dividers sit
	 * between or beside cells.
	 */
	public static final int lineWidth = 1;
	
	/**
	 * Appends to leftHead a vertical column holding one title cell, then a vertical divider, and
	 * paints leftHead with the title background colour. The cell width is the screen width times
	 * model.widthTitle: on a 1080 px screen, 0.25 gives 270 px.
	 */
	public static void getLeftTitleView(Context mContext,ZhInitTitleModel model,float ITEM_HEIGHT_TITLE,int margin,int titleFontSize,LinearLayout leftHead) {
		// 第一行内容
		LayoutParams lpLever = new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout lineLever = new LinearLayout(mContext);
		lineLever.setOrientation(LinearLayout.VERTICAL);
		lineLever.setLayoutParams(lpLever);
		{// 股票名称
			LinearLayout lineTitle = new LinearLayout(mContext);
			lineTitle.setOrientation(LinearLayout.VERTICAL);
			// model.widthTitle must parse as a float; a non-numeric string makes Float.parseFloat
			// throw NumberFormatException.
			int widthTitle = (int) (Utils.getScreenWidth(mContext) * Float
					.parseFloat(model.widthTitle));
			LayoutParams lpContent = null;
			if ("0".equals(model.titlesingleline)) {
				// With "0" the right header shows a group row above the column row, so the left
				// cell takes the full title height. With any other value, "1" or none, only the
				// column row is shown, so it takes half. Both add one pixel for the horizontal
				// border between the rows.
				lpContent = new LayoutParams(widthTitle,
						(int) (ITEM_HEIGHT_TITLE + lineWidth));
			} else {
				lpContent = new LayoutParams(widthTitle,
						(int) ((ITEM_HEIGHT_TITLE / 2) + lineWidth));
			}
			lineTitle.setLayoutParams(lpContent);
			lineTitle.setGravity(Gravity.CENTER);
			/**
			 * 标题的字体颜色
			 */
			String color = model.color;
			String name = model.name;
			String align = model.align;

			TextView textView = getTextView(color, name, widthTitle, align,
					margin, titleFontSize,mContext);
			// getTextView has already set a right margin of margin; this also insets the label
			// from the cell's left edge.
			LayoutParams params = (LayoutParams) textView.getLayoutParams();
			params.leftMargin = margin;
			textView.setLayoutParams(params);
			lineTitle.addView(textView);
			lineLever.addView(lineTitle);
		}

		{
			setColorBg(mContext, leftHead, "plugin_zhcolor_bg_title");
			leftHead.addView(lineLever);
			leftHead.addView(getSingleLine(mContext));

		}
	}
	
	
	/**
	 * Builds the right header inside mColumnHead from count groups in model.titleList: a group row
	 * only when titlesingleline is "0", a horizontal border, then one block of column labels per
	 * group. countBottom is the label count of the current group, replaced by the size of each
	 * non-null list.
	 */
	public static void getRightTitleView(Context mContext,ZhInitTitleModel model,float ITEM_HEIGHT_TITLE,int margin,int titleFontSize,float density,int count,int countBottom,LinearLayout mColumnHead) {
		LinearLayout lineTitle = new LinearLayout(mContext);
		setTitleLayout(lineTitle,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,LinearLayout.VERTICAL,mContext.getResources().getColor(EUExUtil.getResColorID("plugin_zhcolor_bg_title")));
		
		LinearLayout lineTop = new LinearLayout(mContext);
		setTitleLayout(lineTop,LayoutParams.MATCH_PARENT,ITEM_HEIGHT_TITLE / 2,LinearLayout.HORIZONTAL,0);
		
		LinearLayout lineTitle2 = new LinearLayout(mContext);
		setTitleLayout(lineTitle2,LayoutParams.WRAP_CONTENT,ITEM_HEIGHT_TITLE / 2,LinearLayout.HORIZONTAL,mContext.getResources().getColor(EUExUtil.getResColorID("plugin_zhcolor_bg_title")));
		for (int i = 0; i < count; i++) {
			List<ZHTitleSonModel> titleBottom = model.titleList.get(i);
			if (titleBottom != null) {
				// A null list keeps the previous group's count, or the value passed in for the
				// first group.
				countBottom = titleBottom.size();
			}
			if ("0".equals(model.titlesingleline)) {
				/** top */
				TextView content1 = new TextView(mContext);
				float f = Utils.getScreenWidth(mContext);
				int widthTitle1 = (int) (f * Float
						.parseFloat(model.tableName.get(i).width));
				// The group cell spans its labels plus the dividers between them: width 0.3 on a
				// 1080 px screen with 3 labels gives 324 + 2 = 326 px.
				LayoutParams lpContent1 = new LayoutParams(
						widthTitle1 + (countBottom - 1) * lineWidth,
						LayoutParams.MATCH_PARENT);
				content1.setLayoutParams(lpContent1);
				content1.setGravity(Gravity.CENTER);
				String name = model.tableName.get(i).name;
				content1.setText(name);
				content1.setTextSize(Utils.px2sp(mContext, titleFontSize));
				content1.setTextColor(Color.parseColor(model.tableName.get(i).color));
				// Dividers go between group cells, and one more closes the right edge after the
				// last group.
				if (i > 0) {
					lineTop.addView(getSingleLine(mContext));
				}
				lineTop.addView(content1);
				if (i == count - 1) {
					lineTop.addView(getSingleLine(mContext));//右侧竖线
				}
			}

			/** bottom */
			LayoutParams lpContent12 = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					(int) (ITEM_HEIGHT_TITLE / 2));
			LinearLayout lineTop1 = new LinearLayout(mContext);
			lineTop1.setLayoutParams(lpContent12);
			lineTop1.setGravity(Gravity.CENTER);
			lineTop1.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0; j < countBottom; j++) {

				float f = Utils.getScreenWidth(mContext);
				int widthTitle2 = (int) (f * Float
						.parseFloat(titleBottom.get(j).width));

				/**
				 * 右上角侧内容
				 */
				String name = titleBottom.get(j).name;
				String color = titleBottom.get(j).color;
				String alignBottom = titleBottom.get(j).alignBottom;

				TextView textView = getTextView(color, name, widthTitle2,
						alignBottom, margin, titleFontSize, mContext);
				// Each label gets right padding of dip2px(10, density) plus 10 px, on top of the
				// right margin set by getTextView.
				textView.setPadding(0, 0,
						Utils.dip2px(10, density) + 10, 0);
				if (j > 0) {
					lineTop1.addView(getSingleLine(mContext));// 添加分割线
				}
				lineTop1.addView(textView);

			}
			// Group blocks in the label row are separated the same way as in the group row, so
			// dividers in both rows line up.
			if (i > 0) {
				lineTitle2.addView(getSingleLine(mContext));
			}
			lineTitle2.addView(lineTop1);
		}
		// Final order from top to bottom is group row if shown, one-pixel border, column labels,
		// which is the stack the left cell's height formula matches.
		if ("0".equals(model.titlesingleline)) {
			lineTitle.addView(lineTop);
		}
		lineTitle.addView(getTableTopOrBottom(mContext));
		lineTitle.addView(lineTitle2);
		mColumnHead.addView(lineTitle);
	}
	
	/**
	 * Width and height are floats so callers can pass ITEM_HEIGHT_TITLE / 2 directly; the casts
	 * truncate, and the MATCH_PARENT (-1) and WRAP_CONTENT (-2) constants pass through unchanged.
	 * A color of 0 leaves the background unset, so fully transparent black cannot be applied here.
	 */
	public static void setTitleLayout(LinearLayout layout,float width,float y,int orientation,int color){
		LayoutParams params = new LayoutParams((int)width,(int)y);
		layout.setLayoutParams(params);
		layout.setOrientation(orientation);
		layout.setGravity(Gravity.CENTER);
		if(color != 0){
			layout.setBackgroundColor(color);
		}
	}
	
	/**
	 * Vertical divider: lineWidth wide, as tall as its parent row, coloured from the
	 * plugin_zh_table_line_color resource.
	 */
	public static TextView getSingleLine(Context mContext){
		TextView content = new TextView(mContext);
		LayoutParams lpLine = new LayoutParams(lineWidth,
				LayoutParams.MATCH_PARENT);
		content.setLayoutParams(lpLine);
		content.setBackgroundColor(mContext.getResources().getColor(EUExUtil.getResColorID("plugin_zh_table_line_color")));
		content.setLayoutParams(lpLine);
		return content;
	}
	
	/**
	 * Final gravity is left for "1", right for "2", and centred for anything else, including ""
	 * and null; all are vertically centred. The colour string goes to Color.parseColor, which
	 * throws IllegalArgumentException for an unknown format.
	 */
	public static TextView getTextView(String color,String name,int width,String align,int margin,int fontSize,Context mContext){
		// The text is narrowed by margin, and the same amount is given back as a right margin, so
		// text plus margin fills the given width.
		LayoutParams lpContent1 = new LayoutParams(width - margin,
				LayoutParams.MATCH_PARENT);
		lpContent1.rightMargin = margin;
		TextView content = new TextView(mContext);
		setTextView(content, align);// 股票名称的对齐方式
		content.setLayoutParams(lpContent1);
		content.setTextColor(Color.parseColor(color));
		content.setText(name);
		if ("1".equals(align)) {
			content.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		} else if ("2".equals(align)) {
			content.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		} else {
			content.setGravity(Gravity.CENTER);
		}
		content.setTextSize(Utils.px2sp(mContext, fontSize));
		return content;
	}
	
	
	/**
	 * Values other than "0", "1", "2" and "", null included, leave the gravity as it was.
	 */
	public static void setTextView(TextView textView,String align){
		if ("0".equals(align)) {
			textView.setGravity(Gravity.CENTER);
		} else if ("1".equals(align)) {
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		} else if ("2".equals(align) || "".equals(align)) {
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		}
	}
	
	/**
	 * Horizontal counterpart of getSingleLine: full parent width and lineWidth tall, in the same
	 * line colour.
	 */
	public static TextView getTableTopOrBottom(Context mContext){//上下边框
		TextView content = new TextView(mContext);
		LayoutParams lpLine = new LayoutParams(LayoutParams.MATCH_PARENT,
				lineWidth);
		content.setLayoutParams(lpLine);
		content.setBackgroundColor(mContext.getResources().getColor(EUExUtil.getResColorID("plugin_zh_table_line_color")));
		content.setLayoutParams(lpLine);
		return content;
	}
	
	/**
	 * Does nothing for a null view; colorValue is a colour resource name, looked up through
	 * EUExUtil.getResColorID.
	 */
	public static void setColorBg(Context context,View view,String colorValue){
		if(view != null){
			view.setBackgroundColor(context.getResources().getColor(EUExUtil.getResColorID(colorValue)));
		}
	}

}
