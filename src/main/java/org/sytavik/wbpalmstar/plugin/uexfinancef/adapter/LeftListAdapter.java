/*
 * Supplies the rows of a list that shows the first column of a financial grid: each row's first
 * cell, laid out with the first column's settings from the shared FinanceSView model. getView
 * inflates an item view or reuses one, with its child views cached in a ListBean tag, then styles
 * its text, icons, gravity, click handler, split line and background through ViewUtils. Rows also
 * feed a top-line index that is kept across getView calls, and updateUi resets it along with the
 * list.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancef.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;
import org.sytavik.wbpalmstar.plugin.uexfinancef.FinanceSView;
import org.sytavik.wbpalmstar.plugin.uexfinancef.model.ZHTitleSonModel;
import org.sytavik.wbpalmstar.plugin.uexfinancef.model.ZhTitleJsonModel;
import org.sytavik.wbpalmstar.plugin.uexfinancef.util.Utils;
import org.sytavik.wbpalmstar.plugin.uexfinancef.util.ViewUtils;

public class LeftListAdapter extends BaseAdapter {

	/**
	 * Row models in display order; each row's conListCon holds its cells, and this adapter reads
	 * the first and the last of them.
	 */
	private LinkedList<ZhTitleJsonModel> mList;  
	private Context mContext;
	FinanceSView financeSView;
	/**
	 * Smallest position drawn so far whose first cell has a top-line colour; it starts at the last
	 * position and only moves down until updateUi. Example: with 5 rows it starts at 4; drawing
	 * row 2 with a colour sets it to 2, and drawing row 3 with a colour afterwards leaves it at 2.
	 */
	int topLineIndex;
	/**
	 * Whether the row drawn last had a top-line colour; it is passed to the background step of
	 * that same row.
	 */
	boolean isLeftFirstTopLine = true;

	public LeftListAdapter(Context mContext,LinkedList<ZhTitleJsonModel> mList,FinanceSView financeSView) {  
	    this.mContext = mContext;  
	    this.mList = mList;
	    this.financeSView = financeSView;
	    // An empty list starts the index at -1.
	    topLineIndex = mList.size() - 1;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so rows are told apart only by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListBean bean;  
        // A view is inflated only when no recycled view is given, and its looked-up children are
        // kept in the tag, so each view's findViewById calls run once.
        if (convertView == null) {  
            convertView = LayoutInflater.from(mContext).inflate(EUExUtil.getResLayoutID("plugin_list_item"), null);  
            bean = new ListBean(convertView);  
            convertView.setTag(bean);  
        } else {  
            bean = (ListBean) convertView.getTag();  
        }
        ZhTitleJsonModel zhJsonMo = mList.get(position);
        boolean isCenter = zhJsonMo.isCenter;
        // Column 0 of the shared model gives the width and maximum text length used for this
        // column in every row.
        ZHTitleSonModel zmo = financeSView.model.collist.get(0);
		ZHTitleSonModel zhSonMo = mList.get(position).conListCon.get(0);
		if (zhSonMo != null && zhJsonMo != null && zmo != null) {
			int curRowHeight = 0;
			String align = zhSonMo.align;
			bean.textOne.setPadding(0, 0, 5, 0);
			// Text two and three get 5px of right padding with no icon; with an icon they keep
			// 10dp plus 20px clear on the right, leaving room for the 10dp-wide image set below.
			if (zhSonMo.bgColor == -1) { // 没有右边图标时
				bean.textTwo.setPadding(0, 0, 5, 0);
				bean.textThree.setPadding(0, 0, 5, 0);
			} else { // 有图标时
				bean.textTwo.setPadding(0, 0, Utils.dip2px(10, financeSView.density) + 20, 0);
				bean.textThree.setPadding(0, 0, Utils.dip2px(10, financeSView.density) + 20, 0);
			}
			LinearLayout.LayoutParams imagepa = (LinearLayout.LayoutParams) bean.image.getLayoutParams();
			imagepa.width = Utils.dip2px(10, financeSView.density);
			imagepa.height = Utils.dip2px(10, financeSView.density);
			imagepa.rightMargin = 10;
			imagepa.leftMargin = 5;
			bean.image.setLayoutParams(imagepa);
			ViewUtils.setImage(bean.image, zhSonMo.bgColor, zhSonMo.style);
			LinearLayout.LayoutParams imagestars = (LinearLayout.LayoutParams) bean.ivstars.getLayoutParams();
			imagestars.width = Utils.dip2px(10, financeSView.density);
			imagestars.height = Utils.dip2px(10, financeSView.density);
			imagestars.rightMargin = 10;
			imagestars.leftMargin = 5;
			bean.ivstars.setLayoutParams(imagestars);
			ViewUtils.setStarsImage(bean.ivstars, zhSonMo.hasIcon);
			ViewUtils.setGridText(bean.textOne, bean.textTwo, bean.textThree, zhSonMo, position, zmo.maxLenght,
					mContext, financeSView.isFormat,curRowHeight);
			ViewUtils.setLayoutWidthOrHeight(bean.layout,curRowHeight, zmo.width,
					financeSView.isSetHeight,financeSView.screenWidth,financeSView.contentHeight,financeSView.blH);
			ViewUtils.setViewGravity(bean.textOne, align);
			ViewUtils.setViewGravity(bean.textTwo, align);
			ViewUtils.setViewGravity(bean.textThree, align);
			ViewUtils.setLayoutGravity(bean.layout, align);
			ViewUtils.setLayoutGravity(bean.layoutRowTop, align);
			ViewUtils.setLayoutGravity(bean.layoutRowBottom, align);
			ViewUtils.setLayoutGravity(bean.layoutRowUnderThe, align);
			ViewUtils.setOnClick(zhSonMo, bean.layout);
			bean.layout.setPadding(10, 0, 0, 0);
			// Centred rows always get the split line; other rows get it only when their model
			// marks them as the last data row.
			if(isCenter){
				ViewUtils.setSplitLine(true,zhJsonMo.isOneType, bean.SplitLine);
			}else{
				ViewUtils.setSplitLine(zhJsonMo.isLastData,zhJsonMo.isOneType, bean.SplitLine);
			}
			// The flag and the index change as rows are drawn, so their values depend on the order
			// in which the list asks for views, for example when scrolling up or down.
			if(!TextUtils.isEmpty(zhSonMo.topLineColor)){
				isLeftFirstTopLine = true;
				if(position<=topLineIndex){
					topLineIndex = position;
				}
			}else{
				isLeftFirstTopLine = false;
			}
			// The row's last cell is passed as well, so the background step can read the trailing
			// cell along with the first.
			int size = zhJsonMo.conListCon.size() - 1;
			ViewUtils.setLayoutBackGround(bean.layout, position, isCenter, zhSonMo,isLeftFirstTopLine,
					topLineIndex,mContext, mList.get(position).conListCon.get(size), bean.line_view);
		}  
        return convertView;  
	}
	
	/**
	 * Holder for the child views of one plugin_list_item view; they are looked up once by resource
	 * name and stored as the view's tag.
	 */
	public final class ListBean {
		LinearLayout layout, layoutRowTop, layoutRowBottom, layoutRowUnderThe;
		TextView textOne, textTwo, textThree;
		ImageView image, ivstars;
		View SplitLine;
		View line_view;

		ListBean(View view) {
			layout = (LinearLayout) view.findViewById(EUExUtil.getResIdID("layout"));
			layoutRowTop = (LinearLayout) view.findViewById(EUExUtil
					.getResIdID("layout_row_top"));
			layoutRowBottom = (LinearLayout) view.findViewById(EUExUtil
					.getResIdID("layout_row_bottom"));
			layoutRowUnderThe = (LinearLayout) view.findViewById(EUExUtil
					.getResIdID("layout_row_under_the"));
			textOne = (TextView) view.findViewById(EUExUtil.getResIdID("text_one"));
			textTwo = (TextView) view.findViewById(EUExUtil.getResIdID("text_two"));
			textThree = (TextView) view.findViewById(EUExUtil.getResIdID("text_three"));
			image = (ImageView) view.findViewById(EUExUtil.getResIdID("imagepa"));
			ivstars = (ImageView) view.findViewById(EUExUtil.getResIdID("ivstars"));
			SplitLine = view.findViewById(EUExUtil.getResIdID("splitline"));
			line_view = view.findViewById(EUExUtil.getResIdID("line_view"));
		}
	}
	/**
	 * Replaces the whole list and restores both top-line fields to their starting state before the
	 * redraw, so an index found in the old data does not carry over.
	 */
	public void updateUi(LinkedList<ZhTitleJsonModel> list){
		mList = list;
		isLeftFirstTopLine = true;
		topLineIndex = mList.size() - 1;
		this.notifyDataSetChanged();
	}

}
