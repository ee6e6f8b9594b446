/*
 * Builds the rows of a scrolling grid in which each list position stacks one sub-row per group in
 * linkTemp, and each sub-row lays out a horizontal run of cells from that group's entry at the
 * position. Cell widths are fractions of the screen width taken from model.titleList, and each
 * cell can show a colored value, an arrow drawable, bold text and a grey second line. Views are
 * cached at three levels: RightList for the row, RowViewHolder for a group sub-row and
 * ColViewHolder for a cell. Each rebind detaches the cached children and adds back only those with
 * data. setGroupView writes the shared modelPosition field just before it calls setChildView,
 * which reads it, so the two must run in that order.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancefex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.LinkedList;

import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;
import org.sytavik.wbpalmstar.plugin.uexfinancefex.model.ZHTitleSonModel;
import org.sytavik.wbpalmstar.plugin.uexfinancefex.model.ZhInitTitleModel;
import org.sytavik.wbpalmstar.plugin.uexfinancefex.util.Utils;
import org.sytavik.wbpalmstar.plugin.uexfinancefex.util.ViewUtils;

public class RightListAdapter extends BaseAdapter {

    private Context mContext;
    private int rowLine;

    private float mDensity;
    private float ITEM_HEIGHT;
    private int fontHeight;
    private int fontSize;
    private int margin;

    /**
     * Outer list is indexed by group, inner list by list position: linkTemp.get(i).get(position)
     * is group i's data for that row.
     */
    private LinkedList<LinkedList<ZhInitTitleModel>> linkTemp;
    /**
     * Source of column widths; titleList.get(k).get(j).width is parsed as a fraction of the screen
     * width.
     */
    private ZhInitTitleModel model;

    /**
     * Index into model.titleList for the group being bound; set by setGroupView and read by
     * setChildView.
     */
    private int modelPosition;

    public RightListAdapter(Context context, int rowLine, ZhInitTitleModel model,
                            int margin, float itemH, int fontHeight, int contentFontSize, float density,
                            LinkedList<LinkedList<ZhInitTitleModel>> linkTemp) {
        this.mContext = context;
        this.rowLine = rowLine;
        this.model = model;
        this.margin = margin;
        this.ITEM_HEIGHT = itemH;
        this.fontHeight = fontHeight;
        this.fontSize = contentFontSize;
        this.mDensity = density;
        this.linkTemp = linkTemp;
    }

    @Override
    public int getCount() {
        return rowLine;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RightList bean;
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(EUExUtil.getResLayoutID("plugin_right_list_item"), null);
            bean = new RightList(convertView);
            convertView.setTag(bean);		//绑定ViewHolder对象
        } else {
            bean = (RightList) convertView.getTag();	//取出ViewHolder对象
        }

        // With no data the view comes back without its height, stripe or content being set.
        if(null != linkTemp) {
            setGroupView(bean, position);

            LayoutParams lpLayout = (LayoutParams) bean.rightRowListItem.getLayoutParams();
            lpLayout.height = (int) ITEM_HEIGHT;
            bean.rightRowListItem.setLayoutParams(lpLayout);

            // Odd positions use the "evennumbers" background and even ones the "odd" background,
            // as in the left column, so rows line up in color.
            if (position % 2 != 0) {
                ViewUtils.setColorBg(mContext, bean.rightRowListItem, "plugin_zh_evennumbers_table_bgcolor");
            } else {
                ViewUtils.setColorBg(mContext, bean.rightRowListItem, "plugin_zh_odd_table_bgcolor");
            }
        }
        return convertView;
    }

    public void setGroupView(RightList bList, int groupPosition) {
        int rowSize = linkTemp.size();
        // The array of group sub-row views is sized once, from linkTemp.size() at the first bind
        // of this row view, and reused after that.
        if(null == bList.rowLinearLayouts) {
            bList.rowLinearLayouts = new LinearLayout[rowSize];
        } else {
            // Cached sub-rows are still attached from the last binding; addView on a view that
            // already has a parent throws IllegalStateException, so they are detached first.
            bList.rightRowListItem.removeAllViews();
        }
        RowViewHolder rowHolder;
        for(int i = 0; i < rowSize; i++) {
            if(null == bList.rowLinearLayouts[i]) {
                bList.rowLinearLayouts[i] = (LinearLayout) LayoutInflater.from(mContext)
                        .inflate(EUExUtil.getResLayoutID("plugin_right_group_item"), null);
                rowHolder = new RowViewHolder(bList.rowLinearLayouts[i]);
                bList.rowLinearLayouts[i].setTag(rowHolder);
            } else {
                rowHolder = (RowViewHolder) bList.rowLinearLayouts[i].getTag();
            }

            // A group with no entry at this position, or a null entry, adds nothing, so the row
            // holds only groups that have data there.
            if (linkTemp.get(i).size() > groupPosition) {
                ZhInitTitleModel rowModel = linkTemp.get(i).get(groupPosition);
                if (rowModel != null) {
                    modelPosition = i;
                    // Groups past the end of titleList borrow the first width set: with two width
                    // sets, group 3 uses set 0.
                    if (i>=model.titleList.size()){
                        modelPosition =0;
                    }
                    setChildView(rowHolder, rowModel, groupPosition);

                    bList.rightRowListItem.addView(bList.rowLinearLayouts[i]);
                }
            }
        }
    }

    public void setChildView(RowViewHolder rowHolder, ZhInitTitleModel rowModel, int groupPosition) {
        // One cell per entry in conListCon; the column array below is sized from this on the first
        // bind only, like rowLinearLayouts.
        int colSize = rowModel.conListCon.size();
        if(null == rowHolder.colLinearLayouts) {
            rowHolder.colLinearLayouts = new LinearLayout[colSize];
        } else {
            rowHolder.rightColListItem.removeAllViews();
        }
        ColViewHolder colViewHolder;
        for(int j = 0; j < colSize; j++) {
            if(null == rowHolder.colLinearLayouts[j]) {
                rowHolder.colLinearLayouts[j] = (LinearLayout) LayoutInflater.from(mContext)
                        .inflate(EUExUtil.getResLayoutID("plugin_right_child_item"), null);
                colViewHolder = new ColViewHolder(rowHolder.colLinearLayouts[j]);
                rowHolder.colLinearLayouts[j].setTag(colViewHolder);
            } else {
                colViewHolder = (ColViewHolder) rowHolder.colLinearLayouts[j].getTag();
            }
            ZHTitleSonModel colModel = rowModel.conListCon.get(j);
            if (null != colModel) {
                float screenWidth = Utils.getScreenWidth(mContext);
                // Width is screen width times the parsed fraction: 1080 pixels and "0.25" give
                // 270. The width set must have an entry for each column j, and width must parse as
                // a float or NumberFormatException is thrown.
                int widthContent = (int) (screenWidth * Float.parseFloat(model.titleList.get(modelPosition).get(j).width));

                LayoutParams lpLayout = (LayoutParams) colViewHolder.layout.getLayoutParams();
                // The cell is widened by one divider for each gap between cells: three cells add 2
                // * ViewUtils.lineWidth to the 270.
                lpLayout.width =  widthContent + (colSize - 1) * ViewUtils.lineWidth;
                lpLayout.height = (int) ITEM_HEIGHT;
                colViewHolder.layout.setLayoutParams(lpLayout);
                colViewHolder.layout.setGravity(Gravity.CENTER);

                LayoutParams lpTopText = (LayoutParams) colViewHolder.topText.getLayoutParams();
                lpTopText.width = LayoutParams.WRAP_CONTENT;
                lpTopText.height = fontHeight;
                lpTopText.leftMargin = margin;
                lpTopText.rightMargin = margin;
                colViewHolder.topText.setLayoutParams(lpTopText);
                colViewHolder.topText.setGravity(Gravity.CENTER);

                LayoutParams lpBottomText = (LayoutParams) colViewHolder.bottomText.getLayoutParams();
                // The second line fills the cell minus both margins: 270 with margin 10 gives 250.
                lpBottomText.width = widthContent - margin * 2;
                lpBottomText.height = LayoutParams.WRAP_CONTENT;
                lpBottomText.leftMargin = margin;
                lpBottomText.rightMargin = margin;
                colViewHolder.bottomText.setLayoutParams(lpBottomText);
                colViewHolder.bottomText.setGravity(Gravity.CENTER);

                ViewUtils.setTextView(colViewHolder.topText, colModel.align);
                colViewHolder.topText.setTextColor(Color.parseColor(colModel.colorCon));

                colViewHolder.topText.setTextSize(Utils.px2sp(mContext, fontSize));
                colViewHolder.topText.setSingleLine();
                // The 10 pixels here between text and arrow are part of the right padding given to
                // arrowless cells below.
                colViewHolder.topText.setCompoundDrawablePadding(10);

                // bgColor picks the arrow: "0" shows none but pads the right by the arrow width
                // plus the 10-pixel drawable gap, so its text lines up with cells that show
                // arrows; "1" to "4" pick one of four arrow drawables; anything else clears both
                // arrow and padding.
                if ("0".equals(colModel.bgColor)){
                    colViewHolder.topText.setCompoundDrawables(null, null, null, null);
                    colViewHolder.topText.setPadding(0, 0, Utils.dip2px(10, mDensity)+10, 0);
                }else{
                    if ("1".equals(colModel.bgColor)){
                        colViewHolder.topText.setPadding(0, 0, 0, 0);
                        Drawable drawable = mContext.getResources().getDrawable(EUExUtil.getResDrawableID("plugin_grid_red_up"));
                        // setCompoundDrawables draws using the drawable's own bounds, so they are
                        // set to 10 by 7 dp first.
                        drawable.setBounds(0, 0, Utils.dip2px(10, mDensity), Utils.dip2px(7, mDensity));
                        colViewHolder.topText.setCompoundDrawables(null, null, drawable, null);
                    }else if ("2".equals(colModel.bgColor)){
                        colViewHolder.topText.setPadding(0, 0, 0, 0);
                        Drawable drawable = mContext.getResources().getDrawable(EUExUtil.getResDrawableID("plugin_grid_green_down"));
                        drawable.setBounds(0, 0, Utils.dip2px(10, mDensity), Utils.dip2px(7, mDensity));
                        colViewHolder.topText.setCompoundDrawables(null, null, drawable, null);
                    }else if ("3".equals(colModel.bgColor)){
                        colViewHolder.topText.setPadding(0, 0, 0, 0);
                        Drawable drawable = mContext.getResources().getDrawable(EUExUtil.getResDrawableID("plugin_grid_red_down"));
                        drawable.setBounds(0, 0, Utils.dip2px(10, mDensity), Utils.dip2px(7, mDensity));
                        colViewHolder.topText.setCompoundDrawables(null, null, drawable, null);
                    }else if ("4".equals(colModel.bgColor)){
                        colViewHolder.topText.setPadding(0, 0, 0, 0);
                        Drawable drawable = mContext.getResources().getDrawable(EUExUtil.getResDrawableID("plugin_grid_green_up"));
                        drawable.setBounds(0, 0, Utils.dip2px(10, mDensity), Utils.dip2px(7, mDensity));
                        colViewHolder.topText.setCompoundDrawables(null, null, drawable, null);
                    }else{
                        colViewHolder.topText.setCompoundDrawables(null, null, null, null);
                        colViewHolder.topText.setPadding(0, 0, 0, 0);
                    }

                }
                // value and bold must be non-null; the builder and the trim call dereference them.
                SpannableStringBuilder builder = new SpannableStringBuilder(colModel.value);
                StyleSpan sp = new StyleSpan(Typeface.BOLD);
                // Only a bold flag of "1", spaces allowed, and a non-empty value get a bold span
                // over the whole value.
                if (colModel.bold.trim().equals("1") && colModel.value.length()>0){
                    builder.setSpan(sp, 0, colModel.value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    colViewHolder.topText.setText(builder);
                }else{
                    colViewHolder.topText.setText(colModel.value);
                }

                // A non-empty bank shows as a grey single-line second line, padded like an
                // arrowless top line; "k0" is hidden even though its text is still set.
                if(!TextUtils.isEmpty(colModel.bank)) {
                    ViewUtils.setTextView(colViewHolder.bottomText, colModel.align);
                    colViewHolder.bottomText.setPadding(0, 0, Utils.dip2px(10, mDensity)+10, 0);
                    colViewHolder.bottomText.setSingleLine();
                    colViewHolder.bottomText.setTextSize(Utils.px2sp(mContext, fontSize));
                    colViewHolder.bottomText.setTextColor(Color.parseColor("#cccccc"));
                    colViewHolder.bottomText.setText(colModel.bank);
                    if("k0".equals(colModel.bank)) {
                        colViewHolder.bottomText.setVisibility(View.GONE);
                    } else {
                        colViewHolder.bottomText.setVisibility(View.VISIBLE);
                    }
                } else {
                    colViewHolder.bottomText.setVisibility(View.GONE);
                }

                // "0" centers, "1" aligns left, and "2" or "" aligns right; any other value keeps
                // the CENTER gravity set above.
                if ("0".equals(colModel.align)){
                    colViewHolder.layout.setGravity(Gravity.CENTER);
                }else if ("1".equals(colModel.align)){
                    colViewHolder.layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                }else if ("2".equals(colModel.align) || "".equals(colModel.align)){
                    colViewHolder.layout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                }

                // Null cells are never added, so the cells after them shift left into the gap.
                rowHolder.rightColListItem.addView(rowHolder.colLinearLayouts[j]);
            }
        }
    }

    /**
     * Replaces the row count and data together; the cached arrays in recycled views keep the sizes
     * from their first bind.
     */
    public void updateUi(int rowLine, LinkedList<LinkedList<ZhInitTitleModel>> linkTemp) {
        this.rowLine = rowLine;
        this.linkTemp = linkTemp;
        notifyDataSetChanged();
    }

    /**
     * Row-level holder: the vertical container for group sub-rows and the cached sub-row views
     * indexed by group.
     */
    class RightList {
        LinearLayout rightRowListItem;
        LinearLayout[] rowLinearLayouts;
        RightList(View view){
            rightRowListItem = (LinearLayout) view.findViewById(EUExUtil.getResIdID("right_row_list_item"));
        }
    }

    /**
     * Group-level holder: the horizontal cell container and the cached cell views indexed by
     * column.
     */
    class RowViewHolder {
        LinearLayout rightColListItem;
        LinearLayout[] colLinearLayouts;
        RowViewHolder(View view){
            rightColListItem = (LinearLayout) view.findViewById(EUExUtil.getResIdID("right_col_list_item"));
        }
    }

    /**
     * Cell-level holder with the cell layout and its top value and bottom second-line text views.
     */
    class ColViewHolder {
        LinearLayout layout;
        TextView topText;
        TextView bottomText;
        public ColViewHolder(View view){
            layout = (LinearLayout) view.findViewById(EUExUtil.getResIdID("child_layout"));
            topText = (TextView) view.findViewById(EUExUtil.getResIdID("top_text"));
            bottomText = (TextView) view.findViewById(EUExUtil.getResIdID("bottom_text"));
        }
    }
}
