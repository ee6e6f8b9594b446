/*
 * Binds a model of titled groups, each holding rows of columns, to an ExpandableListView as group
 * title bars and child rows of fixed-width cells. getGroupView and getChildView reuse row views
 * through holder objects stored as view tags, then hand off to setGroupView and setChildView.
 * Those two methods size, colour and fill the views from the model's style fields and from each
 * bean. Column widths are fractions of screenWidth read from the group's widthView strings, and
 * the first child row of each group is laid out as its header. Touching the filter icon, the
 * indicator or a child row sets the activity's flag to true, and the click handler sets it back to
 * false after reporting to the ViewControllerLister.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupList.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;
import org.sytavik.wbpalmstar.plugin.uexGroupList.GroupListActivity;
import org.sytavik.wbpalmstar.plugin.uexGroupList.model.GroupListModel;
import org.sytavik.wbpalmstar.plugin.uexGroupList.model.bean.GroupListBean;
import org.sytavik.wbpalmstar.plugin.uexGroupList.model.bean.GroupListColBean;
import org.sytavik.wbpalmstar.plugin.uexGroupList.model.bean.GroupListContentBean;
import org.sytavik.wbpalmstar.plugin.uexGroupList.util.Utils;

public class GroupListAdapter extends BaseExpandableListAdapter {
    /**
     * Same list object as model.groupList, assigned in the constructor, so counts and items are
     * read from the model's own list.
     */
    private List<GroupListBean> groupData;
    private GroupListModel model;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Display density handed to Utils.px2dip and Utils.dip2px, which turn the model's pixel sizes
     * into dip text sizes and fixed dip sizes into pixels.
     */
    private float density;

    /**
     * Width in pixels that each column's width fraction is multiplied by; for example 1080 times
     * "0.25" gives a 270-pixel cell after the int cast.
     */
    private int screenWidth;
    /**
     * Per-group click status keyed by group position: 1 after the indicator expands the group, 0
     * after it collapses it. Groups never clicked read as 0.
     */
    private SparseIntArray groupStatusMap = new SparseIntArray();
    private ExpandableListView mListView;
    private GroupListActivity.ViewControllerLister mViewControllerLister;
    /**
     * Holds the isExpanded value of the group being bound at the moment. It is one field for the
     * whole adapter and is overwritten on each getGroupView call, so it only means something
     * during that call.
     */
    private boolean groupExpanded;

    // 标记上一个表头列为空，其宽度并入当前列
    private boolean previousHeaderEmpty;

    /**
     * Receives setFlag calls around each touch and click on the interactive views, and supplies
     * the scale used to size the title icons.
     */
    private GroupListActivity mGroupListActivity;

    public GroupListAdapter(GroupListModel model, Context context, int screenWidth, float density, ExpandableListView mListView, GroupListActivity.ViewControllerLister mViewControllerLister, GroupListActivity mGroupListActivity) {
        this.model = model;
        groupData = this.model.groupList;
        this.context = context;
        this.screenWidth = screenWidth;
        this.density = density;
        this.mListView = mListView;
        this.mViewControllerLister = mViewControllerLister;
        this.mGroupListActivity = mGroupListActivity;
        inflater = LayoutInflater.from(this.context);
    }


    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are the group's childerList entries; the one at position 0 is drawn as the
        // column header row by setChildView.
        return groupData.get(groupPosition).childerList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupData.get(groupPosition).childerList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions: a group's id is its index, and a child's id is its index within
        // its group, so children of different groups share ids.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        // A recycled view already carries its ViewHolder as its tag; otherwise a new group layout
        // is inflated and tagged once.
        if (convertView != null){
            vHolder = (ViewHolder) convertView.getTag();
        } else{
            vHolder = new ViewHolder(convertView = createGroupView());
            convertView.setTag(vHolder);
        }
        // This must come before setGroupView, which reads groupExpanded to pick the indicator icon and
        // bottom padding.
        setGroupExpanded(isExpanded);
        setGroupView(convertView, groupPosition, vHolder);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildrenViewHolder vHolder;
        if (convertView != null) {
            vHolder = (ChildrenViewHolder) convertView.getTag();
        } else{
            convertView = createChildrenView();
            vHolder = new ChildrenViewHolder(convertView);
            convertView.setTag(vHolder);
        }
        final GroupListContentBean bean = groupData.get(groupPosition).childerList.get(childPosition);


        // The cells come from this child's own collist, but the widths come from the parent
        // group's widthView, and both lists are read by the same index.
        setChildView(vHolder, bean.collist, groupData.get(groupPosition).widthView, groupPosition, childPosition);

        // Returning false lets the touch go on to click handling; the click handler below sets the
        // flag back to false.
        vHolder.ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGroupListActivity.setFlag(true);
                return false;
            }
        });
        vHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "TAG/onContentClick" + String.valueOf(mViewControllerLister));
                if (mViewControllerLister != null) {
                    // Reports the parent group's groupId together with this row's rowId. With no
                    // lister, only the flag is reset.
                    mViewControllerLister.onContentClick(groupData.get(groupPosition).groupId, bean.rowId);
                }
                mGroupListActivity.setFlag(false);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View createGroupView(){
        // The layout is looked up by resource name through EUExUtil and inflated without a parent.
        return inflater.inflate(EUExUtil.getResLayoutID("plugin_group"), null);
    }

    private View createChildrenView(){
        return inflater.inflate(EUExUtil.getResLayoutID("plugin_child"), null);
    }

    /**
     * 设置group的点击状态 0代表收起，1代表展开
     *
     * @param groupPosition
     * @param status
     */
    public void setGroupClickStatus(int groupPosition, int status) {
        // The indicator handler only ever stores 0 or 1, and put replaces any earlier value for
        // the position.
        groupStatusMap.put(groupPosition, status);
    }

    /**
     * 获取点击的状态
     * 0代表收起，1代表展开
     *
     * @param groupPosition
     * @return
     */
    public int getGroupClickStatus(int groupPosition) {
        // The indexOfKey check tells an absent key from a stored value, and absent keys read as 0,
        // collapsed.
        if (groupStatusMap.indexOfKey(groupPosition) >= 0) {
            return groupStatusMap.get(groupPosition);
        }
        return 0;//默认值为 0 收起状态
    }


    /**
     * getGroupView calls this before setGroupView for the same group, since the indicator icon and
     * padding read the field.
     */
    public void setGroupExpanded(boolean expanded) {
        groupExpanded = expanded;
    }

    public boolean isGroupExpanded() {
        return groupExpanded;
    }

    /**
     * 设置第一级layout
     */
    public void setGroupView(View view, final int groupPosition, ViewHolder vHolder) {

        // The title bar fills the width and is model.titleHeigh pixels high. The cast requires the
        // bar's parent in plugin_group to be a FrameLayout.
        FrameLayout.LayoutParams lv = (FrameLayout.LayoutParams) vHolder.rlLayout.getLayoutParams();
        lv.width = ViewGroup.LayoutParams.FILL_PARENT;
        lv.height = model.titleHeigh;

        vHolder.rlLayout.setLayoutParams(lv);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // titleBgColor and the other colour fields must hold valid colour strings.
        vHolder.rlLayout.setBackgroundColor(Color.parseColor(model.titleBgColor));

        // All three title icons are sized from the same titleIconSize and the activity's scale.
        Utils.spanBuilderImage(model.titleIconSize,vHolder.groupIcon,mGroupListActivity.scale);
        Utils.spanBuilderImage(model.titleIconSize,vHolder.groupScreen,mGroupListActivity.scale);
        Utils.spanBuilderImage(model.titleIconSize,vHolder.groupIndicator,mGroupListActivity.scale);
        // Icon names pass through Utils.splitStringRes before the drawable lookup by name. The
        // group icon comes from each group; the filter and indicator icons are shared from the
        // model.
        vHolder.groupIcon.setImageResource(EUExUtil.getResDrawableID(Utils.splitStringRes(groupData.get(groupPosition).titleIconSrc)));
        //筛选图标
        vHolder.groupScreen.setImageResource(EUExUtil.getResDrawableID(Utils.splitStringRes(model.titleFilterIconSrc)));
        // An expanded group shows the down icon with no padding; a collapsed one shows the right
        // icon with 5 pixels of bottom padding under the title row.
        if (isGroupExpanded()) {
            vHolder.groupIndicator.setImageResource(EUExUtil.getResDrawableID(Utils.splitStringRes(model.titlePsDownIconSrc)));
            view.setPadding(0,0,0,0);
        } else {
            vHolder.groupIndicator.setImageResource(EUExUtil.getResDrawableID(Utils.splitStringRes(model.titlePsRightIconSrc)));
            view.setPadding(0,0,0,5);
        }
        vHolder.text.setText(groupData.get(groupPosition).title);
        vHolder.text.setTextColor(Color.parseColor(model.titleColor));
        // titleFontSize is a pixel value, converted through Utils.px2dip with density because the
        // size is set in dip units.
        vHolder.text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.px2dip(model.titleFontSize, density));

        vHolder.groupScreen.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGroupListActivity.setFlag(true);
                return false;
            }
        });
        vHolder.groupScreen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("TAG", "adapter/groupScreen" + String.valueOf(mViewControllerLister));
                if (mViewControllerLister != null) {
                    // Code 1 marks the filter icon. The third argument is the group's current
                    // click status, which this click leaves unchanged.
                    mViewControllerLister.onTitleClick(groupData.get(groupPosition).groupId, 1, getGroupClickStatus(groupPosition));
                }
                mGroupListActivity.setFlag(false);
            }
        });
        vHolder.groupIndicator.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGroupListActivity.setFlag(true);
                return false;
            }
        });
        vHolder.groupIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG","adapter/groupIndicator" + getGroupClickStatus(groupPosition) + "对象" + String.valueOf(mViewControllerLister));
                // Toggle: status 0 expands the group and reports code 2 with 1, and status 1
                // collapses it and reports code 2 with 0. The stored status, not the list's own
                // state, picks the direction.
                if (getGroupClickStatus(groupPosition) == 0) {
                    setGroupClickStatus(groupPosition, 1);
                    mListView.expandGroup(groupPosition);
                    if (mViewControllerLister != null) {
                        mViewControllerLister.onTitleClick(groupData.get(groupPosition).groupId, 2, 1);
                    }
                } else if (getGroupClickStatus(groupPosition) == 1) {
                    setGroupClickStatus(groupPosition, 0);
                    mListView.collapseGroup(groupPosition);
                    if (mViewControllerLister != null) {
                        mViewControllerLister.onTitleClick(groupData.get(groupPosition).groupId, 2, 0);
                    }
                }
                // The flag is reset whether or not a lister was set.
                mGroupListActivity.setFlag(false);
            }
        });

        // The click handler on the whole title row only logs; expanding and collapsing are done by
        // the indicator's handler above.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG","adapter/view+Touch");
            }
        });
    }


    /**
     * Rebuilds the row's cells. For each non-null column it inflates a plugin_child_item, sizes it
     * from width and from the row's role, fills it from the column bean, and appends it to
     * vHolder.ll in column order. headerItem and width are read by the same index, so width needs
     * an entry for each column that reaches a width read.
     */
    public void setChildView(ChildrenViewHolder vHolder, List<GroupListColBean> headerItem, List<String> width, final int groupPosition, final int childPosition) {
        if (vHolder.linearLayouts == null) {
            // The item-view array is sized from the column list bound to this holder on each bind,
            // since a reused row view may now show a group with more columns.
            vHolder.linearLayouts = new RelativeLayout[headerItem.size()];
        } else {
            // Views kept from the last bind still belong to ll. They are removed and the array
            // made anew, so every cell is inflated again for this group's columns.
            vHolder.linearLayouts = new RelativeLayout[headerItem.size()];
            vHolder.ll.removeAllViews();
        }
        // An empty last header column of an earlier row gives its width to no column of this one.
        previousHeaderEmpty = false;
        for (int i = 0; i < headerItem.size(); i++) {
            final ChildrenItemViewHolder holder;

            if (vHolder.linearLayouts[i] != null) {
                holder = (ChildrenItemViewHolder) vHolder.linearLayouts[i].getTag();
            } else {
                // Each cell root keeps its ChildrenItemViewHolder as its tag.
                vHolder.linearLayouts[i] = (RelativeLayout) inflater.inflate(EUExUtil.getResLayoutID("plugin_child_item"), null);
                holder = new ChildrenItemViewHolder(vHolder.linearLayouts[i]);
                vHolder.linearLayouts[i].setTag(holder);
            }
            // When a column bean is null, its inflated slot is never added to ll, so the row shows
            // no cell for that column.
            final GroupListColBean sBean = headerItem.get(i);
            if (sBean != null) {
                // Header row: an empty header text shrinks the cell to 0 by 0 and passes its width
                // to the next non-empty column. Example: screenWidth 1000, widths "0.2" and "0.3",
                // column 0 text empty: column 0 is 0 wide and column 1 is (int)(1000 × 0.5) = 500
                // wide. Only the immediately preceding share is added, so after two empty headers
                // in a row the next column gains just one extra share.
                if (childPosition == 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.layout.getLayoutParams();
                    if (TextUtils.isEmpty(sBean.text)) {
                        lp.width = 0;
                        lp.height = 0;
                        holder.layout.setLayoutParams(lp);
                        previousHeaderEmpty = true;
                    } else if (previousHeaderEmpty) {
                        // i is at least 1 here, because the flag can only have been set by an
                        // earlier column in this loop after the reset above.
                        lp.width = (int) (screenWidth * (Float.parseFloat(width.get(i-1)) + Float.parseFloat(width.get(i))));
                        lp.height = model.contentHeaderHeight;
                        holder.layout.setLayoutParams(lp);
                        previousHeaderEmpty = false;
                    } else {
                        lp.width = (int) (screenWidth * Float.parseFloat(width.get(i)));
                        lp.height = model.contentHeaderHeight;
                        holder.layout.setLayoutParams(lp);
                        previousHeaderEmpty = false;
                    }
                } else {
                    // Data rows give each cell its own width share even where the header merged
                    // two columns, and use model.contentLineHeight as the height.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.layout.getLayoutParams();
                    lp.width = (int) (screenWidth * Float.parseFloat(width.get(i)));
                    lp.height = model.contentLineHeight;
                    holder.layout.setLayoutParams(lp);
                }

                // The bottom text gets 10 dip plus 20 pixels of right padding. The image is 10 by
                // 10 dip with margins of 5 pixels left and 10 pixels right, set as raw values.
                holder.bottomText.setPadding(0, 0, Utils.dip2px(10, density)+20, 0);
                LinearLayout.LayoutParams imagepa = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
                imagepa.width = Utils.dip2px(10,density);
                imagepa.height = Utils.dip2px(10,density);
                imagepa.rightMargin = 10;
                imagepa.leftMargin = 5;
                holder.image.setLayoutParams(imagepa);
                
               // A list of two or more makes a two-line cell from entries 0 and 1; a list of one
               // shows entry 0 alone. Style, image, animation, background and alignment all come
               // from entry 0.
               if (sBean.list != null && sBean.list.size() > 0) {
                    holder.bottomText.setVisibility(sBean.list.size() > 1 ? View.VISIBLE : View.GONE);

                    holder.topText.setText(sBean.list.get(0).text);
                    // An empty colour falls back to model.contentLineColor, and a fontSize of 0
                    // falls back to model.contentLinerFontSize. Both sizes are pixel values passed
                    // through px2dip.
                    if (TextUtils.isEmpty(sBean.list.get(0).color)) {
                        holder.topText.setTextColor(Color.parseColor(model.contentLineColor));
                    } else {
                        holder.topText.setTextColor(Color.parseColor(sBean.list.get(0).color));

                    }
                    if (sBean.list.get(0).fontSize == 0) {
                        holder.topText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.px2dip(model.contentLinerFontSize, density));
                    } else {
                        holder.topText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.px2dip(sBean.list.get(0).fontSize, density));

                    }

                    if (sBean.list.size() > 1) {
                        holder.bottomText.setText(sBean.list.get(1).text);
                        if (TextUtils.isEmpty(sBean.list.get(1).color)) {
                            holder.bottomText.setTextColor(Color.parseColor(model.contentLineColor));
                        } else {
                            holder.bottomText.setTextColor(Color.parseColor(sBean.list.get(1).color));
                        }
                        if (sBean.list.get(1).fontSize == 0) {
                            holder.bottomText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.px2dip(model.contentLinerFontSize, density));
                        } else {
                            holder.bottomText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.px2dip(sBean.list.get(1).fontSize, density));
                        }
                    }

                    // highNumber 1 restyles the top text with contentLinerHighNumberFontSize
                    // through Utils.spanBuilderString. This runs after setText, so it acts on the
                    // text just set.
                    if (sBean.list.get(0).highNumber == 1) {
                        Utils.spanBuilderString(holder.topText, model.contentLinerHighNumberFontSize);
                    }
                    Utils.setImage(holder.image, sBean.list.get(0).upDownFlag);

                    // The animation plays once: the bean's flag is reset to 0 straight after, so
                    // later binds of the same row draw the cell without it. The animation size
                    // uses the column's own share and contentLineHeight, even in the header row.
                    if (sBean.list.get(0).animation == 1) {
                        Utils.setAnimation(holder.animationLayout, (int) (screenWidth * Float.parseFloat(width.get(i))), model.contentLineHeight, holder.topText, holder.bottomText, sBean.list.get(0).color);
                        sBean.list.get(0).animation = 0;
                    }else {
                        // Otherwise the animation layout's background is made transparent. The
                        // cast requires that background to be a GradientDrawable.
                        GradientDrawable myGrad = (GradientDrawable) holder.animationLayout.getBackground();
                        myGrad.setColor(Color.TRANSPARENT);
                    }

                    // The background colour goes on the cell root and falls back to
                    // model.contentLineBgColor when entry 0 gives none.
                    if (TextUtils.isEmpty(sBean.list.get(0).bgColor)) {
                        vHolder.linearLayouts[i].setBackgroundColor(Color.parseColor(model.contentLineBgColor));
                    } else {
                        vHolder.linearLayouts[i].setBackgroundColor(Color.parseColor(sBean.list.get(0).bgColor));
                    }
                    // The top layout and the animation layout both take entry 0's align value.
                    Utils.setLayoutGravity(holder.topLayout,sBean.list.get(0).align);
                    Utils.setLayoutGravity(holder.animationLayout,sBean.list.get(0).align);

                } else {
                    // With no list, the column bean itself supplies the text, colour, size, flags,
                    // background and alignment of a single-line cell.
                    holder.topText.setText(sBean.text);
                    holder.bottomText.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(sBean.color)) {
                        holder.topText.setTextColor(Color.parseColor(model.contentLineColor));
                    } else {
                        holder.topText.setTextColor(Color.parseColor(sBean.color));
                    }
                    if (sBean.fontSize == 0) {
                        holder.topText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.px2dip(model.contentLinerFontSize, density));
                    } else {
                        holder.topText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.px2dip(sBean.fontSize, density));
                    }

                    if (sBean.highNumber == 1) {
                        Utils.spanBuilderString(holder.topText, model.contentLinerHighNumberFontSize);
                    }
                    Utils.setImage(holder.image, sBean.upDownFlag);
                    if (sBean.animation == 1) {
                        Utils.setAnimation(holder.animationLayout, (int) (screenWidth * Float.parseFloat(width.get(i))), model.contentLineHeight, holder.topText, holder.bottomText, sBean.color);
                        // The bean-level flag is reset in the same way, so this animation also
                        // runs only on the first bind after it is set.
                        sBean.animation = 0;
                    }else {
                        GradientDrawable myGrad = (GradientDrawable) holder.animationLayout.getBackground();
                        myGrad.setColor(Color.TRANSPARENT);
                    }

                    if (TextUtils.isEmpty(sBean.bgColor)) {
                        vHolder.linearLayouts[i].setBackgroundColor(Color.parseColor(model.contentLineBgColor));
                    } else {
                        vHolder.linearLayouts[i].setBackgroundColor(Color.parseColor(sBean.bgColor));
                    }
                    Utils.setLayoutGravity(holder.topLayout,sBean.align);
                    Utils.setLayoutGravity(holder.animationLayout,sBean.align);


                }
                // The border line spans the cell, is model.contentLineBorderHeight pixels high and
                // takes model.contentLineBorderColor.
                RelativeLayout.LayoutParams lv = (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
                lv.width = ViewGroup.LayoutParams.FILL_PARENT;
                lv.height = model.contentLineBorderHeight;
                holder.line.setLayoutParams(lv);

                holder.line.setBackgroundColor(Color.parseColor(model.contentLineBorderColor));

                // Cells are appended in column order, so the row lays them out in the order of
                // headerItem.
                vHolder.ll.addView(vHolder.linearLayouts[i]);
            }
        }
    }


    /**
     * Title bar views of one inflated group layout, looked up by resource name through EUExUtil
     * and reused through the view's tag.
     */
    static class ViewHolder {
        RelativeLayout rlLayout;
        ImageView groupIcon;
        ImageView groupScreen;
        ImageView groupIndicator;
        TextView text;

        ViewHolder(View view){
            rlLayout = (RelativeLayout) view.findViewById(EUExUtil.getResIdID("rl_layout"));
            groupIcon = (ImageView) view.findViewById(EUExUtil.getResIdID("groupIcon"));
            groupScreen = (ImageView) view.findViewById(EUExUtil.getResIdID("groupscreen"));
            groupIndicator = (ImageView) view.findViewById(EUExUtil.getResIdID("groupindicator"));
            text = (TextView) view.findViewById(EUExUtil.getResIdID("grouptitle"));
        }
    }

    /**
     * Holds the row container ll, which setChildView empties and refills, and the array of cell
     * views made on the latest bind.
     */
    class ChildrenViewHolder {
        LinearLayout ll;
        RelativeLayout[] linearLayouts;

        ChildrenViewHolder(View view){
            ll = (LinearLayout) view.findViewById(EUExUtil.getResIdID("childto"));
        }
    }

    /**
     * Views of one cell from plugin_child_item, found once at inflation and kept as the cell
     * root's tag.
     */
    static class ChildrenItemViewHolder{
        RelativeLayout layout;
        LinearLayout animationLayout;
        LinearLayout topLayout;
        TextView topText;
        TextView bottomText;
        ImageView image;
        View line;

        ChildrenItemViewHolder(View view){
            layout = (RelativeLayout) view.findViewById(EUExUtil.getResIdID("plugin_child_item_rl"));
            animationLayout = (LinearLayout) view.findViewById(EUExUtil.getResIdID("plugin_child_item_layout"));
            topLayout = (LinearLayout) view.findViewById(EUExUtil.getResIdID("plugin_child_item_top_layout"));
            topText = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_child_item_text_top"));
            bottomText = (TextView) view.findViewById(EUExUtil.getResIdID("plugin_child_item_text_bottom"));
            image = (ImageView) view.findViewById(EUExUtil.getResIdID("plugin_child_item_img"));
            line = view.findViewById(EUExUtil.getResIdID("plugin_child_item_line"));
        }
    }

}
