/*
 * Supplies the rows for the grid's remaining columns, shown beside the left column list. Each item
 * is a right_list_item container that setChildView fills with one plugin_list_item cell per
 * column, skipping column 0 when FinanceSView.fixed is 1. Cells are inflated once per slot, kept
 * in the row's RightList holder and re-added on each rebind. getView then sets the row's split
 * line and background, takes the top-line colour from cell 1 and also passes the last cell. It
 * tracks the smallest top-line position the same way as the left list until updateUi resets it.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancef.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class RightListAdapter extends BaseAdapter {
	/**
	 * Whether the row drawn last had a top-line colour in cell 1; it is passed to that row's
	 * background step.
	 */
	boolean isRightFirstTopLine = true;
	private LinkedList<ZhTitleJsonModel> mList;    
	private Context mContext;
	FinanceSView financeSView;
	/**
	 * topLineIndex only moves down from the last position as coloured rows are drawn; index is the
	 * first column that setChildView fills, stored as a field but rewritten on each call.
	 */
	int topLineIndex,index;

	public RightListAdapter(Context mContext,LinkedList<ZhTitleJsonModel> mList,FinanceSView financeSView) {
	    this.mContext = mContext;  
	    this.mList = mList;
	    this.financeSView = financeSView;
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RightList bean;  
        // A new item view gets a RightList holder with no cell array yet; a recycled view brings
        // back its holder and the cells built for an earlier row.
        if (convertView == null) {  
            convertView = LayoutInflater.from(mContext).inflate(EUExUtil.getResLayoutID("plugin_rightlist_item"), null);  
            bean = new RightList(convertView);  
            convertView.setTag(bean);  
        } else {  
            bean = (RightList) convertView.getTag();  
        }
        ZhTitleJsonModel zhJsonMo = mList.get(position);
        if(zhJsonMo!=null){
			// The cells are rebuilt before the split line and background are set.
			setChildView(bean,zhJsonMo,position);
			if(zhJsonMo.isCenter){//为居中
				ViewUtils.setSplitLine(true,zhJsonMo.isOneType, bean.SplitLine);
			}else{
				ViewUtils.setSplitLine(zhJsonMo.isLastData,zhJsonMo.isOneType, bean.SplitLine);
			}
			// Cell 1 decides the top-line state, so every row needs at least two cells here.
			// Example: if rows 0 and 1 have no colour and row 2 has one, the flag goes false,
			// false, true and the index becomes 2 once row 2 is drawn.
			if(!TextUtils.isEmpty(zhJsonMo.conListCon.get(1).topLineColor)){
				isRightFirstTopLine = true;
				if(position<=topLineIndex){
					topLineIndex = position;
				}
			}else{
				isRightFirstTopLine = false;
			}
        	int size = zhJsonMo.conListCon.size()-1;
        	// Cell 1 and the row's last cell go to the background step, with add_splitline as the
        	// line view.
        	ViewUtils.setLayoutBackGround(bean.rightListItem,position,zhJsonMo.isCenter,zhJsonMo.conListCon.get(1),
        			isRightFirstTopLine,topLineIndex,mContext,zhJsonMo.conListCon.get(size), bean.add_splitline);
        }
        return convertView;
	}
	public void setChildView(RightList bList, ZhTitleJsonModel zhJsonMo,int position) {
		ViewHolder holder;
		// The array is sized from the first row bound to this holder and kept for its later rows.
		// On reuse the container is emptied first, because the cell loop adds every cell again and
		// would otherwise stack the new cells after the old ones.
		if (bList.linearLayouts == null) {
			bList.linearLayouts = new LinearLayout[zhJsonMo.conListCon.size()];
		} else {
			bList.rightListItem.removeAllViews();
		}
		// With fixed equal to 1, column 0 is not filled or added here. Example: a row with 4 cells
		// and fixed 1 fills slots 1, 2 and 3.
		if (financeSView.fixed == 1) {
			index = 1;
		} else {
			index = 0;
		}
		for (int i = index; i < zhJsonMo.conListCon.size(); i++) {
			// Each slot inflates its cell layout once and keeps its ViewHolder in the tag, so
			// rebinding a recycled row only restyles existing views.
			if (bList.linearLayouts[i] == null) {
				bList.linearLayouts[i] = (LinearLayout) LayoutInflater.from(mContext)
						.inflate(EUExUtil.getResLayoutID("plugin_list_item"), null);
				holder = new ViewHolder(bList.linearLayouts[i]);
				bList.linearLayouts[i].setTag(holder);
			} else {
				holder = (ViewHolder) bList.linearLayouts[i].getTag();
			}
			// Column settings come from the shared model at the same index i as the cell, which
			// gives every row the same width and length limit for that column.
			ZHTitleSonModel zmo = financeSView.model.collist.get(i);
			ZHTitleSonModel zhSonMo = zhJsonMo.conListCon.get(i);
			int curRowHeight = 0;
			// A null cell or column model leaves that column out of the row, because the addView
			// below sits inside this check.
			if (zhSonMo != null && zmo != null) {
				String align = zhSonMo.align;
				holder.textOne.setPadding(0, 0, 5, 0);
				// Text two and three get 5px of right padding with no icon, or 10dp plus 20px with
				// one, leaving room for the 10dp image set next.
				if (zhSonMo.bgColor == -1) { // 没有右边图标时
					holder.textTwo.setPadding(0, 0, 5, 0);
					holder.textThree.setPadding(0, 0, 5, 0);
				} else { // 有图标时
					holder.textTwo.setPadding(0, 0, Utils.dip2px(10, financeSView.density) + 20, 0);
					holder.textThree.setPadding(0, 0, Utils.dip2px(10, financeSView.density) + 20, 0);
				}
				LinearLayout.LayoutParams imagepa = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
				imagepa.width = Utils.dip2px(10, financeSView.density);
				imagepa.height = Utils.dip2px(10, financeSView.density);
				imagepa.rightMargin = 10;
				imagepa.leftMargin = 5;
				holder.image.setLayoutParams(imagepa);
				ViewUtils.setImage(holder.image, zhSonMo.bgColor, zhSonMo.style);
				LinearLayout.LayoutParams imagestars = (LinearLayout.LayoutParams) holder.ivstars.getLayoutParams();
				imagestars.width = Utils.dip2px(10, financeSView.density);
				imagestars.height = Utils.dip2px(10, financeSView.density);
				imagestars.rightMargin = 10;
				imagestars.leftMargin = 5;
				holder.ivstars.setLayoutParams(imagestars);
				ViewUtils.setStarsImage(holder.ivstars, zhSonMo.hasIcon);
				// The column index i, not the row position, is passed here as the position
				// argument.
				ViewUtils.setGridText(holder.textOne, holder.textTwo, holder.textThree, zhSonMo, i, zmo.maxLenght,
						mContext, financeSView.isFormat,curRowHeight);
				ViewUtils.setLayoutWidthOrHeight(holder.layout,curRowHeight, zmo.width,
						financeSView.isSetHeight,financeSView.screenWidth,financeSView.contentHeight,financeSView.blH);
				ViewUtils.setViewGravity(holder.textOne, align);
				ViewUtils.setViewGravity(holder.textTwo, align);
				ViewUtils.setViewGravity(holder.textThree, align);
				ViewUtils.setLayoutGravity(holder.layout, align);
				ViewUtils.setLayoutGravity(holder.layoutRowTop, align);
				ViewUtils.setLayoutGravity(holder.layoutRowBottom, align);
				ViewUtils.setLayoutGravity(holder.layoutRowUnderThe, align);
				ViewUtils.setOnClick(zhSonMo, holder.layout);
				holder.layout.setPadding(10, 0, 0, 0);
                // backGroud must be a string that Color.parseColor accepts, or it throws
                // IllegalArgumentException. When it is empty, the reused layout's background is
                // cleared, so no colour from an earlier row stays on it.
                if (null != zhSonMo.backGroud && !zhSonMo.backGroud.equals("")) {
                    bList.linearLayouts[i].setBackgroundColor(Color.parseColor(zhSonMo.backGroud));
                } else {
                    bList.linearLayouts[i].setBackgroundDrawable(null);
                }
                // Cells are added in column order, which fixes their left-to-right order in the
                // row.
                bList.rightListItem.addView(bList.linearLayouts[i]);
			}

		}
	}
	/**
	 * Holder for the child views of one cell layout, cached in that cell's tag.
	 */
	class ViewHolder {
		LinearLayout layout, layoutRowTop, layoutRowBottom, layoutRowUnderThe;
		TextView textOne, textTwo, textThree;
		ImageView image, ivstars;

		public ViewHolder(View view) {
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
		}
	}
	/**
	 * Per-row holder; linearLayouts starts null and keeps the cell views between binds.
	 */
	public final class RightList {
		LinearLayout rightListItem;
		View SplitLine;
		LinearLayout[] linearLayouts;
		View add_splitline;

		RightList(View view) {
			rightListItem = (LinearLayout) view.findViewById(EUExUtil
					.getResIdID("right_list_item"));
			SplitLine = view.findViewById(EUExUtil.getResIdID("right_splitline"));
			add_splitline = view.findViewById(EUExUtil.getResIdID("add_splitline"));
		}
	}
	/**
	 * Swaps in the new list and restores both top-line fields to their starting state before the
	 * redraw; cell arrays already built in recycled rows are kept.
	 */
	public void updateUi(LinkedList<ZhTitleJsonModel> list){
		mList = list;
		isRightFirstTopLine = true;
		topLineIndex = mList.size() - 1;
		this.notifyDataSetChanged();
	}

}
