/*
 * Binds the model's group list to an ExpandableListView. Each group becomes a styled title bar
 * with icon, filter, fold-indicator and detail buttons, and each child row becomes a horizontal
 * strip of column cells whose widths are fractions of the screen width. getGroupView and
 * getChildView reuse row views through holders kept in view tags, then hand off to setGroupView
 * and setChildView. Title clicks and cell clicks are reported to the activity's
 * ViewControllerLister; every title click then calls setFlag(false) on the activity.
 * groupStatusMap keeps a 0/1 fold status per group, and getGroupView must set groupExpanded before
 * setGroupView reads it.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupSE.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import org.sytavik.wbpalmstar.plugin.uexGroupSE.GroupSEActivity;
import org.sytavik.wbpalmstar.plugin.uexGroupSE.model.GroupSEModel;
import org.sytavik.wbpalmstar.plugin.uexGroupSE.model.bean.GroupSEBean;
import org.sytavik.wbpalmstar.plugin.uexGroupSE.model.bean.GroupSEColBean;
import org.sytavik.wbpalmstar.plugin.uexGroupSE.model.bean.GroupSEContentBean;
import org.sytavik.wbpalmstar.plugin.uexGroupSE.util.Utils;

/**
 * The first child of every group is treated as that group's column header row. All styling comes
 * from the shared GroupSEModel.
 */
public class GroupSEAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * This is the same list object as model.groupList, read on every call, so group and child
     * counts follow that list's current contents.
     */
    private List<GroupSEBean> groupData;
    /**
     * Each column's width fraction is multiplied by this value to give the cell's layout width.
     */
    private int screenWidth;
    /**
     * Passed to Utils.px2dip and Utils.dip2px to convert the model's sizes between units.
     */
    private float density;
    private ExpandableListView mListView;
    /**
     * May be null. Every click handler checks it before reporting, so clicks still work without a
     * listener but nothing is reported.
     */
    private GroupSEActivity.ViewControllerLister mViewControllerLister;
    /**
     * Maps a group position to 0 or 1. Only setGroupClickStatus and the indicator click handler
     * write to it, and a group with no entry reads as 0.
     */
    private SparseIntArray groupStatusMap = new SparseIntArray();
    /**
     * Supplies the icon scale used in setGroupView and receives setFlag(false) after each title
     * click. It is not null-checked.
     */
    private GroupSEActivity mGroupListActivity;
    /**
     * Source of the title and cell sizes, colours, heights and icon names used while binding.
     */
    private GroupSEModel model;

    public GroupSEAdapter(GroupSEModel model, Context context, int screenWidth, float density, ExpandableListView listView
                          , GroupSEActivity.ViewControllerLister mViewControllerLister, GroupSEActivity activity) {
        super();
        this.model = model;
        this.groupData = model.groupList;
        this.context = context;
        this.screenWidth = screenWidth;
        this.density = density;
        this.mListView = listView;
        this.mViewControllerLister = mViewControllerLister;
        this.mGroupListActivity = activity;
        // Every row and cell is inflated through this inflater, with no parent view.
        inflater = LayoutInflater.from(this.context);
    }

    //最后一列的宽度
    private int itemWidth;
    //记录上一列是否为空
    private boolean previousHeaderEmpty;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children are the group's childerList rows, with the header row at index 0.
        return groupData.get(groupPosition).childerList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the row index inside its group, so rows at the same index in different
        // groups share an id.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup
            viewGroup) {
        ChildrenViewHolder viewHolder;
        // A recycled view already carries its ChildrenViewHolder in its tag. Only a new view is
        // inflated and tagged.
        if (view != null) {
            viewHolder = (ChildrenViewHolder) view.getTag();
        } else {
            view = createChildrenView();
            viewHolder = new ChildrenViewHolder(view);
            view.setTag(viewHolder);
        }
        // 根据索引获取当前分组对象的当前行的信息
        GroupSEContentBean bean = groupData.get(groupPosition).childerList
                .get(childPosition);
        GroupSEContentBean headerRow = groupData.get(groupPosition).childerList
                .get(0);
        // The group's column list and its width-fraction list are matched by index: column i is
        // sized from widthView entry i.
        setChildView(viewHolder, bean.collist,  groupData.get(groupPosition).widthView, groupPosition,
                childPosition, bean, headerRow);

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count includes the header row. A group with three data rows therefore reports 4.
        return groupData.get(groupPosition).childerList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is its position, which matches the keys used in groupStatusMap.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        ViewHolder vHolder;
        if (view != null) {
            // Group rows are reused the same way as child rows, with a ViewHolder kept in the tag.
            vHolder = (ViewHolder) view.getTag();
        } else {
            view = createGroupView();
            vHolder = new ViewHolder(view);
            view.setTag(vHolder);
        }
        // Must run before setGroupView, which reads groupExpanded to choose the arrow icon and
        // bottom padding for this row.
        setGroupExpanded(isExpanded);
        setGroupView(view, groupPosition, vHolder);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Declares stable ids even though both kinds of id are plain positions.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View createChildrenView() {
        // The layout is looked up by name at runtime through EUExUtil, not through a generated R
        // field.
        return inflater.inflate(EUExUtil.getResLayoutID
                ("plugin_child_se"), null);
    }

    private View createGroupView() {
        // Inflated the same way as child rows, by layout name through EUExUtil.
        return inflater.inflate(EUExUtil.getResLayoutID
                ("plugin_group_se"), null);
    }

    /**
     * 初始化每个分组点击的状态
     *
     * @param groupPosition
     */
    public void setGroupClickStatus(int groupPosition,
                                    int status) {
        // Overwrites any earlier status for the group. Callers pass 0 for not clicked and 1 for
        // clicked, as getGroupClickStatus reads them.
        groupStatusMap.put(groupPosition, status);
    }

    /**
     * 获取分组点击状态，
     *
     * @param groupPosition
     * @return status 0表示未点击状态，1表示点击状态。
     */
    public int getGroupClickStatus(int groupPosition) {
        // indexOfKey returns a negative value when the key is absent. That case maps to 0, so a
        // group that was never toggled reads as 0, never as a stale value.
        int status = groupStatusMap.indexOfKey(groupPosition);
        if (status >= 0) {
            status = groupStatusMap.get(groupPosition);
        } else {
            status = 0;
        }
        return status;
    }

    private boolean groupExpanded;

    public void setGroupExpanded(boolean expanded) {
        // Holds the expanded state of the group view currently being bound. getGroupView
        // overwrites it on every call, so it is only meaningful during that bind.
        this.groupExpanded = expanded;
    }

    public boolean isGroupExpanded() {
        // Read by setGroupView only, right after getGroupView has set the value.
        return this.groupExpanded;
    }

    // 设置分组view的内容
    public void setGroupView(final View view, final int groupPosition, ViewHolder
            bean) {
        //设置部分ui
        FrameLayout.LayoutParams lv = (FrameLayout.LayoutParams) bean
                .rlLayout.getLayoutParams();
        // MATCH_PARENT has the same value in every LayoutParams class, so assigning the
        // LinearLayout constant to FrameLayout params works.
        lv.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Title height comes straight from the model and is shared by all groups.
        lv.height = model.titleHeigh;
        bean.rlLayout.setLayoutParams(lv);
        //标题
        bean.rlLayout.setBackgroundColor(Color.parseColor(model.titleBgColor));
        // Sizes all four title icons from titleIconSize and the activity scale. Any failure is
        // printed and binding carries on with the current sizes.
        try {
            Utils.spanBuilderImage(model.titleIconSize, bean.groupIcon, mGroupListActivity.scale);
            Utils.spanBuilderImage(model.titleIconSize, bean.groupScreen, mGroupListActivity.scale);
            Utils.spanBuilderImage(model.titleIconSize, bean.groupIndicator, mGroupListActivity.scale);
            Utils.spanBuilderImage(model.titleIconSize, bean.more_detail, mGroupListActivity.scale);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The drawable is looked up by name after Utils.splitStringRes processes the group's
        // titleIconSrc.
        bean.groupIcon.setImageResource(EUExUtil.getResDrawableID(Utils.splitStringRes
                (groupData.get(groupPosition).titleIconSrc)));
        // 0 shows the filter icon and 1 hides it. Any other value leaves the visibility the reused
        // view already had.
        if (groupData.get(groupPosition).disableFilter == 0) {//0为显示
            bean.groupScreen.setVisibility (View.VISIBLE);
            bean.groupScreen.setImageResource(EUExUtil.getResDrawableID(Utils.splitStringRes
                    (model.titleFilterIconSrc)));
        } else if (groupData.get(groupPosition).disableFilter == 1) {//1不显示
            bean.groupScreen.setVisibility(View.GONE);
        }
        // Only groups with disableFold 0 get an arrow. Expanded shows the down icon with no
        // padding; collapsed shows the right icon with 5 px bottom padding.
        if (groupData.get(groupPosition).disableFold == 0) {
            if (isGroupExpanded()) {//如果组被展开
                bean.groupIndicator.setVisibility(View.VISIBLE);
                //组被打开的时候添加向下的箭头，关闭的时候添加向右的箭头
                bean.groupIndicator.setImageResource(EUExUtil.getResDrawableID(Utils.splitStringRes
                        (model.titlePsDownIconSrc)));
                view.setPadding(0, 0, 0, 0);
            } else {
                bean.groupIndicator.setVisibility(View.VISIBLE);
                bean.groupIndicator.setImageResource(EUExUtil.getResDrawableID(Utils.splitStringRes
                        (model.titlePsRightIconSrc)));
                view.setPadding(0, 0, 0, 5);
            }
        } else if (groupData.get(groupPosition).disableFold == 1) {
            bean.groupIndicator.setVisibility(View.GONE);
        }
        // As with the filter icon, only the values 0 and 1 change the detail button's visibility.
        if (groupData.get(groupPosition).disableDetail == 0) {
            bean.more_detail.setVisibility(View.VISIBLE);
        } else if (groupData.get(groupPosition).disableDetail == 1) {
            bean.more_detail.setVisibility(View.GONE);
        }
        bean.text.setText(groupData.get(groupPosition).title);
        bean.text.setGravity(Gravity.CENTER_VERTICAL);
        bean.text.setTextColor(Color.parseColor(model.titleColor));
        // The model font size is converted with px2dip and then applied in dip units, so the
        // on-screen size tracks the density.
        bean.text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.px2dip(model.titleFontSize, density));
        //更多详情
        bean.more_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewControllerLister != null) {
                    // Action code 3 marks the detail button. The third argument is the group's
                    // current fold status from groupStatusMap.
                    mViewControllerLister.onTitleClick(groupData.get(groupPosition).groupId, 3,
                            getGroupClickStatus(groupPosition));
                }
                // Runs even when no listener is set.
                mGroupListActivity.setFlag(false);
            }

        });
        bean.groupScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "adapter/groupScreen" + String.valueOf(mViewControllerLister));
                if (mViewControllerLister != null) {
                    // Action code 1 marks the filter icon, sent with the group's current fold
                    // status.
                    mViewControllerLister.onTitleClick(groupData.get(groupPosition).groupId,
                            1, getGroupClickStatus(groupPosition));
                }
                mGroupListActivity.setFlag(false);
            }
        });
        //向上向下的箭头的点击事件
        bean.groupIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "adapter/groupIndicator" + getGroupClickStatus(groupPosition) +
                        "对象" + String.valueOf(mViewControllerLister));
                // Toggles the stored status and the list together: 0 becomes 1 with expandGroup,
                // and 1 becomes 0 with collapseGroup. The listener receives action 2 with the new
                // status. Because the map changes only here and through setGroupClickStatus, it
                // follows these taps rather than the list's own expanded state.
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
                mGroupListActivity.setFlag(false);
            }

        });
        //设置分组监听事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener only logs. Making the row clickable means the row takes the tap
                // itself instead of the list's item-click handling.
                Log.e("TAG", "adapter/view+Touch");
            }
        });
    }

    // 设置子视图内容
    public void setChildView(final ChildrenViewHolder vHolder, List<GroupSEColBean> headerItem, List<String>
            width,
                             final int groupPosition, final int childPosition, final GroupSEContentBean bean,
                             GroupSEContentBean headerRow) {

        // Both branches build a fresh array, so every slot starts null and each bind inflates new
        // cells. The reused-view branch also removes the old cells from ll, so no cells from an
        // earlier row stay behind.
        if (vHolder.linearLayouts == null) {
            vHolder.linearLayouts = new RelativeLayout[headerItem.size()];
        } else {
            vHolder.linearLayouts = new RelativeLayout[headerItem.size()];
            vHolder.ll.removeAllViews();
        }
        Log.v("headerItemSize", headerItem.size() + "");
        // An empty last header column of an earlier row gives its width to no column of this one.
        previousHeaderEmpty = false;
        // Walks the columns in order. previousHeaderEmpty carries state from column i-1 into
        // column i.
        for (int i = 0; i < headerItem.size(); i++) {
            ChildrenItemViewHolder holder;
            // Always true here because the array was just created, so each column gets a newly
            // inflated cell and holder.
            if (vHolder.linearLayouts[i] == null) {
                vHolder.linearLayouts[i] = (RelativeLayout) inflater.inflate(EUExUtil
                        .getResLayoutID("plugin_child_item_se"), null);
                holder = new ChildrenItemViewHolder(vHolder.linearLayouts[i]);
                vHolder.linearLayouts[i].setTag(holder);
            } else {
                holder = (ChildrenItemViewHolder) vHolder.linearLayouts[i]
                        .getTag();
            }
            final GroupSEColBean sBean = headerItem.get(i);
            // A null column adds no cell at all, so the following cells move left into its place.
            if (sBean != null) {
                // A null btnEnable leaves the cell without a click listener. Empty reports "" as
                // the column argument, and anything else reports the column index as a string. A
                // null clickValue is sent as "".
                if (sBean.btnEnable != null) {
                    Log.v("sBeanString", sBean.btnEnable);
                    if (sBean.btnEnable.equals("")) {
                        vHolder.linearLayouts[i]
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mViewControllerLister != null) {
                                            if (bean.clickValue == null) {
                                                mViewControllerLister.onContentClick(groupData.get
                                                                (groupPosition).groupId, bean.rowId, "",
                                                        "");
                                            } else {
                                                mViewControllerLister.onContentClick(groupData.get
                                                                (groupPosition).groupId, bean.rowId,
                                                        bean.clickValue,
                                                        "");
                                            }
                                        }
                                    }
                                });
                    } else {
                        // A copy is needed because the anonymous listener can only capture an
                        // effectively final local, and the loop variable i changes.
                        final int finalI = i;
                        vHolder.linearLayouts[i]
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mViewControllerLister != null) {
                                            if (bean.clickValue == null) {
                                                mViewControllerLister.onContentClick(groupData.get
                                                                (groupPosition).groupId, bean.rowId, "",
                                                        String.valueOf(finalI));
                                            } else {
                                                mViewControllerLister.onContentClick(groupData.get
                                                                (groupPosition).groupId, bean.rowId,
                                                        bean.clickValue,
                                                        String.valueOf(finalI));
                                            }
                                        }
                                    }
                                });
                    }
                }
                // 设置布局大小
                if (childPosition == 0) {

                    // Row 0 is the header row. Its cells use contentHeaderHeight, and an empty
                    // header text can collapse a column.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.layout
                            .getLayoutParams();
                    // An empty header cell is shrunk to 0 by 0 and flags the next column to absorb
                    // this column's width fraction.
                    if (TextUtils.isEmpty(sBean.text)) {//判断该列文字是否为空
                        lp.width = 0;
                        lp.height = 0;
                        itemWidth = lp.width;
                        holder.layout.setLayoutParams(lp);
                        previousHeaderEmpty = true;
                    } else {
                        // The previous header column was collapsed, so this column takes both
                        // width fractions. With 0.2 and 0.3 on a 1000 px screen it gets 500 px.
                        if (previousHeaderEmpty) {
                            // previousHeaderEmpty can only be true from the second column on, so
                            // width.get(i - 1) is in range. If parsing fails, the width keeps its
                            // inflated value but the height is still set.
                            try {
                                lp.width = (int) (screenWidth * (Float.parseFloat(width.get(i - 1)) + Float
                                        .parseFloat(width.get(i))));
                                itemWidth = lp.width;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            lp.height = model.contentHeaderHeight;
                            holder.layout.setLayoutParams(lp);
                            previousHeaderEmpty = false;
                        } else {
                            // Both branches give the width from this column's own fraction and the
                            // header height.
                            if (groupData.get(groupPosition).getGroupId().equals("EUR.CKY")) {
                                lp.width = (int) (Float.parseFloat(width.get(i)) * screenWidth);
                                itemWidth = lp.width;
                                lp.height = model.contentHeaderHeight;
                                holder.layout.setLayoutParams(lp);
                                previousHeaderEmpty = false;
                            } else {
                                lp.width = (int) (Float.parseFloat(width.get(i)) * screenWidth);
                                itemWidth = lp.width;
                                lp.height = model.contentHeaderHeight;
                                holder.layout.setLayoutParams(lp);
                                previousHeaderEmpty = false;
                            }
                        }
                    }
                } else {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.layout
                            .getLayoutParams();
                    // Data rows ignore the header collapsing. Each column uses its own fraction,
                    // and the cast truncates: 0.25 on a 1080 px screen gives 270.
                    lp.width = (int) (Float.parseFloat(width.get(i)) * screenWidth);
                    itemWidth = lp.width;
                    lp.height = model.contentLineHeight;
                    holder.layout.setLayoutParams(lp);
                }

                // The arrow image is 10 dip square. Its margins of 10 and 5 are raw pixels, not
                // dip.
                LinearLayout.LayoutParams imagepa = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
                imagepa.width = Utils.dip2px(10, density);
                imagepa.height = Utils.dip2px(10, density);
                imagepa.rightMargin = 10;
                imagepa.leftMargin = 5;
                holder.image.setLayoutParams(imagepa);

                // A list of two or more makes a two-line cell from entries 0 and 1; a list of one
                // shows entry 0 alone.
                if (sBean.list != null && sBean.list.size() > 0) {
                    // The bottom line is shown only when the list has a second entry. addPadding
                    // is shown for any non-empty list and hidden for plain-text cells.
                    holder.bottomText.setVisibility(sBean.list.size() > 1 ? View.VISIBLE : View.GONE);
                    holder.addPadding.setVisibility(View.VISIBLE);
                    // With an empty breakMode the top line is ellipsized at its end. Otherwise no
                    // ellipsis is set for it here, while the bottom line gets one further down.
                    if (!sBean.breakMode.equals("")) {
                        holder.topText.setText(sBean.list.get(0).text);
                        // setFlags replaces every paint flag. Underline 1 leaves only the
                        // underline flag and 0 clears all flags, so anti-aliasing has to be turned
                        // back on after either. Other values leave the paint untouched.
                        if (sBean.underline == 1) {
                            holder.topText.getPaint().setFlags(
                                    Paint.UNDERLINE_TEXT_FLAG);
                            holder.topText.getPaint().setAntiAlias(true);
                        } else if (sBean.underline == 0) {
                            holder.topText.getPaint().setFlags(0);
                            holder.topText.getPaint().setAntiAlias(true);
                        }
                    } else {
                        holder.topText.setText(sBean.list.get(0).text);
                        if (sBean.underline == 1) {
                            holder.topText.getPaint().setFlags(
                                    Paint.UNDERLINE_TEXT_FLAG);
                            holder.topText.getPaint().setAntiAlias(true);
                        } else if (sBean.underline == 0) {
                            holder.topText.getPaint().setFlags(0);
                            holder.topText.getPaint().setAntiAlias(true);
                        }
                        holder.topText.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    // Entry 0's own colour wins, and an empty or null one falls back to
                    // model.contentLineColor.
                    if (TextUtils.isEmpty(sBean.list.get(0).color)) {
                        holder.topText.setTextColor(Color.parseColor(model.contentLineColor));
                    } else {
                        holder.topText.setTextColor(Color.parseColor(sBean.list.get(0).color));
                    }

                    // A font size of 0 means no size was given, so the model's content font size
                    // is used.
                    if (sBean.list.get(0).fontSize == 0) {
                        holder.topText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.px2dip(model.contentLinerFontSize, density));
                    } else {
                        holder.topText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.px2dip(sBean.list.get(0)
                                .fontSize, density));
                    }
                    if (sBean.list.size() > 1) {
                        if (!sBean.breakMode.equals("")) {
                            holder.bottomText.setText(sBean.list.get(1).text);

                            if (sBean.underline == 1) {
                                holder.topText.getPaint().setFlags(Paint
                                        .UNDERLINE_TEXT_FLAG);
                                holder.topText.getPaint().setAntiAlias(true);
                            } else if (sBean.underline == 0) {
                                holder.topText.getPaint().setFlags(0);
                                holder.topText.getPaint().setAntiAlias(true);
                            }
                            holder.bottomText.setEllipsize(TextUtils.TruncateAt.END);

                        } else {

                            holder.bottomText.setText(sBean.list.get(1).text);
                            if (sBean.underline == 1) {
                                holder.topText.getPaint().setFlags(
                                        Paint.UNDERLINE_TEXT_FLAG);
                                holder.topText.getPaint().setAntiAlias(true);
                            } else if (sBean.underline == 0) {
                                holder.topText.getPaint().setFlags(0);
                                holder.topText.getPaint().setAntiAlias(true);
                            }

                        }
                        // The second entry's colour and size fall back to the model defaults the
                        // same way as the first entry's.
                        if (TextUtils.isEmpty(sBean.list.get(1).color)) {
                            holder.bottomText.setTextColor(Color.parseColor(model.contentLineColor));
                        } else {
                            holder.bottomText.setTextColor(Color.parseColor(sBean.list.get(1).color));
                        }

                        if (sBean.list.get(1).fontSize == 0) {
                            holder.bottomText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.px2dip(model.contentLinerFontSize, density));
                        } else {
                            holder.bottomText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.px2dip(sBean.list.get(1)
                                    .fontSize, density));
                        }
                    }

                    // highNumber 1 has Utils.spanBuilderString restyle the top text at
                    // contentLinerHighNumberFontSize.
                    if (sBean.list.get(0).highNumber == 1) {
                        Utils.spanBuilderString(holder.topText, model.contentLinerHighNumberFontSize);
                    }
                    holder.topText.setPadding(sBean.list.get(0).paddingLeft, 0, sBean.list.get(0).paddingRight, 0);
                    // This overload of setImage also receives addPadding, which only list cells
                    // show.
                    Utils.setImage(holder.image, sBean.list.get(0).upDownFlag, holder.addPadding);
                    // The animation plays once. Resetting the flag to 0 on the bean stops a later
                    // rebind of the same row from playing it again. The animated area uses the
                    // column's own fraction of the screen width.
                    if (sBean.list.get(0).animation == 1) {
                        Utils.setAnimation(
                                holder.animationLayout,
                                (int) (Float.parseFloat(width
                                        .get(i)) * screenWidth),
                                model.contentLineHeight, holder.topText,
                                holder.bottomText, sBean.list.get(0).color);
                        sBean.list.get(0).animation = 0;
                    } else {
                        // Clearing the colour needs the cell layout's background to be a
                        // GradientDrawable. Any other drawable makes this cast throw.
                        GradientDrawable myGrad = (GradientDrawable) holder.animationLayout.getBackground();
                        myGrad.setColor(0);
                    }

                    // For list cells the whole cell background comes from entry 0's bgColor, or
                    // the model's line background colour when that is empty.
                    if (TextUtils.isEmpty(sBean.list.get(0).bgColor)) {
                        vHolder.linearLayouts[i].setBackgroundColor(Color.parseColor(model.contentLineBgColor));
                    } else {
                        //bgColor背景设置为数组里面的第一个对象的bgcolor
                        vHolder.linearLayouts[i].setBackgroundColor(Color.parseColor(sBean.list.get(0).bgColor));
                    }

                    // Both the text container and the animated layout take entry 0's alignment.
                    Utils.setLayoutGravity(holder.topLayout, sBean.list
                            .get(0).align);// 设置居左、居中、居右
                    Utils.setLayoutGravity(holder.animationLayout, sBean.list.get(0)
                            .align);
                } else {
                    // A null or empty richText shows sBean.text as plain text. Both of those paths
                    // match the list branch: ellipsis at the end only when breakMode is empty.
                    if (sBean.richText == null) {
                        if (sBean.breakMode.equals("")) {
                            holder.topText.setText(sBean.text);
                            if (sBean.underline == 1) {
                                holder.topText.getPaint().setFlags(
                                        Paint.UNDERLINE_TEXT_FLAG);
                                holder.topText.getPaint().setAntiAlias(true);
                            } else if (sBean.underline == 0) {
                                holder.topText.getPaint().setFlags(0);
                                holder.topText.getPaint().setAntiAlias(true);
                            }
                            holder.topText.setEllipsize(TextUtils.TruncateAt.END);

                        } else {
                            holder.topText.setText(sBean.text);
                            if (sBean.underline == 1) {
                                holder.topText.getPaint().setFlags(
                                        Paint.UNDERLINE_TEXT_FLAG);
                                holder.topText.getPaint().setAntiAlias(true);
                            } else if (sBean.underline == 0) {
                                holder.topText.getPaint().setFlags(0);
                                holder.topText.getPaint().setAntiAlias(true);
                            }

                        }
                    } else {
                        if (sBean.richText.equals("")) {
                            if (sBean.breakMode.equals("")) {
                                holder.topText.setText(sBean.text);
                                if (sBean.underline == 1) {
                                    holder.topText.getPaint().setFlags(
                                            Paint.UNDERLINE_TEXT_FLAG);
                                    holder.topText.getPaint().setAntiAlias(true);
                                } else if (sBean.underline == 0) {
                                    holder.topText.getPaint().setFlags(0);
                                    holder.topText.getPaint().setAntiAlias(true);
                                }
                                holder.topText.setEllipsize(TextUtils.TruncateAt.END);

                            } else {
                                holder.topText.setText(sBean.text);
                                if (sBean.underline == 1) {
                                    holder.topText.getPaint().setFlags(
                                            Paint.UNDERLINE_TEXT_FLAG);
                                    holder.topText.getPaint().setAntiAlias(true);
                                } else if (sBean.underline == 0) {
                                    holder.topText.getPaint().setFlags(0);
                                    holder.topText.getPaint().setAntiAlias(true);
                                }

                            }
                        } else {

                            // richText holds space-separated fields: start, length, size in dip,
                            // then colour. It needs at least four fields. For example, "1 2 18
                            // #ff0000" on "ABCD" colours and enlarges "BC", the span from 1 to 3.
                            String[] newRichText = sBean.richText.split(" ");
                            String color;
                            int spanStart = 0;
                            int spanEnd = 0;

                            color = newRichText[3];
                            // With empty text the span stays 0 to 0, so the colour is parsed but
                            // marks nothing. The start and length fields are then not read.
                            if (!sBean.text.isEmpty()) {
                                spanStart = Integer.valueOf(newRichText[0]);
                                spanEnd = spanStart + Integer.valueOf(newRichText[1]);
                            }
                            Spannable spannableString = new SpannableString(sBean.text);//可以设置其他颜色
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
                            // Inclusive-exclusive means text inserted at the span's start takes
                            // the style and text inserted at its end does not.
                            spannableString.setSpan(colorSpan, spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            //富文本代码
                            //public AbsoluteSizeSpan(int size, boolean dip) 的dip 表示单位DP
                            AbsoluteSizeSpan fsSpan = new AbsoluteSizeSpan(Integer.parseInt(newRichText[2]), true);
                            spannableString.setSpan(fsSpan, spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            // A rich-text cell skips the underline handling used by the plain-text
                            // paths.
                            holder.topText.setText(spannableString);
                        }
                    }
                    // Plain cells are single-line, so the second line and the padding image are
                    // hidden.
                    holder.bottomText.setVisibility(View.GONE);
                    holder.addPadding.setVisibility(View.GONE);
                    // Cells in a row whose type is null or "header" get the fixed grey, and the
                    // column's own colour is ignored. Other rows use the column colour or the
                    // model default.
                    if (bean.type == null) {
                        holder.topText.setTextColor(Color.parseColor("#4c4c4c"));
                    } else if (bean.type.equals("header")) {
                        holder.topText.setTextColor(Color.parseColor("#4c4c4c"));
                    } else {
                        if (TextUtils.isEmpty(sBean.color)) {
                            holder.topText.setTextColor(Color.parseColor(model.contentLineColor));
                        } else {
                            holder.topText.setTextColor(Color.parseColor(sBean.color));
                        }
                    }

                    holder.topText.setPadding(sBean.paddingLeft, 0, sBean.paddingRight, 0);
                    // As in list cells, a font size of 0 selects the model's content font size.
                    if (sBean.fontSize == 0) {
                        holder.topText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.px2dip(model.contentLinerFontSize, density));
                    } else {
                        holder.topText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Utils.px2dip
                                (sBean.fontSize, density));
                    }

                    if (sBean.highNumber == 1) {
                        Utils.spanBuilderString(holder.topText, model.contentLinerHighNumberFontSize);
                    }

                    // This overload of setImage takes no padding view, since addPadding is hidden
                    // for plain cells.
                    Utils.setImage(holder.image, sBean.upDownFlag);
                    // The animation plays once, then the column bean's flag is cleared so a rebind
                    // does not repeat it.
                    if (sBean.animation == 1) {
                        Utils.setAnimation(
                                holder.animationLayout,
                                (int) (Float.parseFloat(width
                                        .get(i)) * screenWidth),
                                model.contentLineHeight, holder.topText,
                                holder.bottomText, sBean.color);
                        sBean.animation = 0;
                    } else {
                        GradientDrawable myGrad = (GradientDrawable) holder.animationLayout.getBackground();
                        // Color.TRANSPARENT is 0, the same value the list branch clears with.
                        myGrad.setColor(Color.TRANSPARENT);
                    }

                    // An empty or null bgColor falls back to the model's line background colour.
                    if (TextUtils.isEmpty(sBean.bgColor)) {
                        vHolder.linearLayouts[i].setBackgroundColor(Color.parseColor(model.contentLineBgColor));
                    } else {
                        vHolder.linearLayouts[i].setBackgroundColor(Color.parseColor(sBean.bgColor));
                    }
                    Log.v("=====align====", sBean.align + "----");
                    if (i == 1) {
                        Log.v("第二列的宽度", (int) (Float.parseFloat(width
                                .get(i)) * screenWidth) + "---");
                    }
                    // Alignment is applied to both the text container and the animated layout, so
                    // they stay aligned together.
                    Utils.setLayoutGravity(holder.topLayout, sBean.align);// 设置居左、居中、居右
                    Utils.setLayoutGravity(holder.animationLayout, sBean
                            .align);
                }

                // The divider line under each cell spans the cell width. Its thickness and colour
                // come from the model.
                RelativeLayout.LayoutParams lv = (RelativeLayout
                        .LayoutParams) holder.line.getLayoutParams();
                lv.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                lv.height = model.contentLineBorderHeight;
                holder.line.setLayoutParams(lv);

                holder.line.setBackgroundColor(Color.parseColor(model.contentLineBorderColor));

                // Cells are added in column order. Because each bind creates new cells, ll holds
                // only this row's cells.
                vHolder.ll.addView(vHolder.linearLayouts[i]);
            }
        }
    }

    /**
     * Belongs to one child row view. ll is the horizontal container, and the array holds that
     * row's current column cells.
     */
    class ChildrenViewHolder {
        LinearLayout ll;// 最底层的线性布局
        RelativeLayout[] linearLayouts;

        ChildrenViewHolder(View childview) {
            // Looks up the container by resource name through EUExUtil.
            ll = (LinearLayout) childview
                    .findViewById(EUExUtil.getResIdID("childto"));
        }
    }

    /**
     * Holds the views of one column cell, each found by resource name through EUExUtil.getResIdID.
     */
    static class ChildrenItemViewHolder {
        RelativeLayout layout;
        LinearLayout animationLayout;
        LinearLayout topLayout;
        TextView topText;
        TextView bottomText;
        ImageView image;
        View line;
        ImageView addPadding;
        View underline;

        ChildrenItemViewHolder(View view) {

            layout = (RelativeLayout) view
                    .findViewById(EUExUtil.getResIdID("plugin_child_item_rl"));
            animationLayout = (LinearLayout) view
                    .findViewById(EUExUtil.getResIdID("plugin_child_item_layout"));
            topLayout = (LinearLayout) view
                    .findViewById(EUExUtil
                            .getResIdID("plugin_child_item_top_layout"));
            topText = (TextView) view
                    .findViewById(EUExUtil
                            .getResIdID("plugin_child_item_text_top"));
            bottomText = (TextView) view
                    .findViewById(EUExUtil.getResIdID("plugin_child_item_text_bottom"));
            image = (ImageView) view
                    .findViewById(EUExUtil.getResIdID("plugin_child_item_img"));
            line = view
                    .findViewById(EUExUtil.getResIdID("plugin_child_item_line"));
            addPadding = (ImageView) view.findViewById(EUExUtil.getResIdID("addPadding"));
            underline = view.findViewById(EUExUtil.getResIdID("underline"));
        }
    }

    /**
     * Holds the title bar's views so a reused group view skips the lookups. All six are found by
     * resource name.
     */
    static class ViewHolder {
        TextView text;
        RelativeLayout rlLayout;
        ImageView groupIcon;
        ImageView groupScreen;
        ImageView groupIndicator;
        ImageView more_detail;

        ViewHolder(View view) {
            rlLayout = (RelativeLayout) view.findViewById(EUExUtil.getResIdID("rl_layout"));
            groupIcon = (ImageView) view.findViewById(EUExUtil.getResIdID("groupIcon"));
            groupScreen = (ImageView) view.findViewById(EUExUtil.getResIdID("groupscreen"));
            groupIndicator = (ImageView) view.findViewById(EUExUtil.getResIdID("groupindicator"));
            text = (TextView) view.findViewById(EUExUtil.getResIdID("grouptitle"));
            more_detail = (ImageView) view.findViewById(EUExUtil.getResIdID("moreDetailPeng"));
        }
    }
}
