/*
 * Builds the horizontal row of tappable menu items and tracks which one is selected. `init` scales
 * the frame by the browser scale, parses the navigation JSON and inflates the root layout. It then
 * sizes the `title` and `line` arrays in `initLinearLayoutView` and fills the row in `addView`, so
 * those three steps must run in that order. A tap recolours every item and passes the index and
 * title to the registered `ViewControllerLister`. When the arrow is shown, overscroll events hide
 * it once the row is scrolled to its end.
 */
package org.sytavik.wbpalmstar.plugin.uextitlemenuview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.sytavik.wbpalmstar.engine.EBrowserView;
import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;
import org.sytavik.wbpalmstar.plugin.uextitlemenuview.model.Navigation;
import org.sytavik.wbpalmstar.plugin.uextitlemenuview.utils.DensityUtil;
import org.sytavik.wbpalmstar.plugin.uextitlemenuview.utils.JsonParser;
import org.sytavik.wbpalmstar.plugin.uextitlemenuview.utils.LogUtil;
import org.sytavik.wbpalmstar.plugin.uextitlemenuview.view.MyHorizontalScrollView;

public class LinearLayoutViewController implements MyHorizontalScrollView.IScrollChangedListener {
    private int mWidth;
    private int mHeight;
    private List<Navigation> mList; // Data source of view
    private int mFontSize;
    private String mColor;
    private ViewControllerLister mViewControllerLister;
    private Context mContext;
    private LayoutInflater mInflater;

    private LinearLayout llList;
    private ImageView arrowView;
    private MyHorizontalScrollView scrollView;
    private ViewGroup view=null;
    private AbsListView.LayoutParams mChildLayoutParams;
    private int mItemWidth;
    private int mItemHeight;
    /**
     * Static, so it is overwritten by every construction and shared by all controllers.
     */
    public static float scale = 1f;
    /**
     * Visible view number
     */
    private static final int VISIBLE_ITEM_COUNT = 4;

    /**
     * `title` and `line` run parallel to `mList` by index and are re-created on every `init`.
     */
    private TextView[] title;
    private View[] line;

    public LinearLayoutViewController(Context context, EBrowserView mBrwView) {
        this.mContext = context;
        this.scale = mBrwView.getScaleWrap();
        if (mInflater == null) {
            mInflater = LayoutInflater.from(context);
        }
    }

    /**
     * Initialization method
     *
     */

    public ViewGroup init(int width, int height, int fontSize, String color, String json,boolean showArrow) {
        LogUtil.e("jsonDataPramers",json);
        // The JSON is parsed with the same scale applied to width and height below, so item data
        // and frame are in the same units.
        List<Navigation> list = JsonParser.parserNavigations(json,scale);
        this.mWidth = (int) (width * scale);
        this.mHeight = (int) (height * scale);
        this.mFontSize = fontSize;
        this.mColor = color;
        // The old list is emptied before it is replaced, so nothing else should keep a reference
        // to it.
        if (mList != null)
            mList.clear();
        this.mList = list;
        view=(ViewGroup)mInflater.inflate(EUExUtil.getResLayoutID("plugin_uextitlemenuview_root"),null);
        if(view!=null){
            llList=(LinearLayout)view.findViewById(EUExUtil.getResIdID("plugin_uextitlemenuview_root_gridview"));
            arrowView=(ImageView)view.findViewById(EUExUtil.getResIdID("plugin_uextitlemenuview_root_arrow"));
            // The scroll listener is attached only when the arrow is shown, so overscroll handling
            // never runs without an arrow.
            if(showArrow){
                arrowView.setImageResource(EUExUtil.getResDrawableID("title_more"));
                scrollView=(MyHorizontalScrollView)view.findViewById(EUExUtil.getResIdID("plugin_uextitlemenuview_scroll"));
                if(scrollView!=null){
                    scrollView.mScrollChangedListener = this;
                }
            }else {
                arrowView.setVisibility(View.GONE);
            }
            if (llList != null) {
                initLinearLayoutView();
                addView();
            }
        }
        return view;
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if(scrollX>=scrollView.getChildAt(0).getWidth()-scrollView.getWidth()){
            arrowView.setVisibility(View.GONE);
        }else {
            arrowView.setVisibility(View.VISIBLE);
        }
        System.out.println("scroll44 result: " + clampedX+","+scrollX +","+(scrollView.getChildAt(0).getWidth()-scrollView.getWidth()));
    }

    /**
     * Each item's nominal width is a quarter of the scaled width, for example 720/4 = 180. The
     * arrays are sized to the parsed item count.
     */
    private void initLinearLayoutView() {
        int itemNum = mList.size();
        int itemWidth = mWidth / VISIBLE_ITEM_COUNT; // Item width
        int itemHeight = mHeight; // Item height
        mChildLayoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        mItemWidth = itemWidth;
        mItemHeight = itemHeight;
        title=new TextView[itemNum];
        line=new View[itemNum];
    }

    /**
     * Add view
     */
    public void addView(){
        TextPaint paint = new TextPaint();
        // Clears the old children first so that calling this again rebuilds the row instead of
        // appending to it.
        llList.removeAllViews();
        RelativeLayout[] itemViews=new RelativeLayout[mList.size()];
        for (int i = 0; i < mList.size(); i++) {
            itemViews[i] = (RelativeLayout) LayoutInflater.from(mContext).inflate(EUExUtil.getResLayoutID("plugin_uextitlemenuview_item"), null);
            RelativeLayout relativeLayout=(RelativeLayout)itemViews[i].findViewById(EUExUtil.getResIdID("plugin_uextitlemenuview_relative"));
            title[i]=(TextView)itemViews[i].findViewById(EUExUtil.getResIdID("plugin_uextitlemenuview_title"));
            line[i]=itemViews[i].findViewById(EUExUtil.getResIdID("plugin_uextitlemenuview_line"));
            Navigation navigation = mList.get(i);
            if (navigation != null) {
                mChildLayoutParams.height = mItemHeight;
                float scaledDensity = mContext.getResources().getDisplayMetrics().scaledDensity;
                // The text is measured at the font size times `scaledDensity`, matching the sp
                // units given to `setTextSize` below, so the measured width fits the drawn text.
                paint.setTextSize(mFontSize * scaledDensity);
                float textWidth = paint.measureText(navigation.getTitle());
                Log.e("TAG","textWidth"+textWidth+"mItemWidth"+mItemWidth);
                Log.v("mChildLayoutParams",navigation.width+"item");
                // A width of 0 means fit the text plus 40 pixels. Otherwise the width is a
                // fraction of the row width, widened if the text would not fit. With a row of 720
                // and a fraction of 0.25, text of 100 gives 180 and text of 200 gives 240.
                if (navigation.width == 0) {
                    mChildLayoutParams.width = (int) (textWidth + 40f);
                }else {
                    Log.v("mChildLayoutParams",textWidth+"text");
                    if(textWidth>mWidth*mList.get(i).width){
                        mChildLayoutParams.width = (int) (textWidth + 40f);
                    }else {
                        mChildLayoutParams.width = (int)(mWidth * mList.get(i).width);
                        Log.v("mChildLayoutParams",mChildLayoutParams.width+"");
                    }

                }
                itemViews[i].setLayoutParams(mChildLayoutParams);
                // The first item starts out selected in `mColor`. The others use the shared
                // default colour, or white when it is empty, with a black underline.
                // `Color.parseColor` throws on a string it cannot parse.
                if(i==0){
                    title[i].setTextColor(Color.parseColor(mColor));
                    line[i].setBackgroundColor(Color.parseColor(mColor));
                }else {
                    if(TextUtils.isEmpty(DensityUtil.DEFAULT_TEXT_COLOR)){
                        title[i].setTextColor(Color.parseColor("#ffffff"));
                    }else{
                        title[i].setTextColor(Color.parseColor(DensityUtil.DEFAULT_TEXT_COLOR));
                    }
                    line[i].setBackgroundColor(Color.parseColor("#000000"));
                }
                title[i].setTextSize(mFontSize);
                title[i].setText(navigation.getTitle());
                llList.addView(itemViews[i]);
                // The index is captured as a final value so that each item's listener keeps its
                // own position.
                final Integer position = i;
                itemViews[i].setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Every item is repainted on each tap, so exactly one item shows the
                        // selected colour afterwards.
                        for (int i = 0; i < mList.size(); i++) {
                            if (i == position) {
                                title[position].setTextColor(Color.parseColor(mColor));
                                line[position].setBackgroundColor(Color.parseColor(mColor));
                            } else {
                                if(TextUtils.isEmpty(DensityUtil.DEFAULT_TEXT_COLOR)){
                                    title[i].setTextColor(Color.parseColor("#ffffff"));
                                }else{
                                    title[i].setTextColor(Color.parseColor(DensityUtil.DEFAULT_TEXT_COLOR));
                                }
                                line[i].setBackgroundColor(Color.parseColor("#000000"));
                            }
                        }
                        if (mViewControllerLister != null) {
                            mViewControllerLister.onClickBack(position, mList.get(position).getTitle());
                        }
                    }
                });
            }
        }
    }

    // Interface callback
    public void setControllerLister(ViewControllerLister lister) {
        this.mViewControllerLister = lister;
    }

    /**
     * Called on the UI thread after a tap has recoloured the items, with the item's index and its
     * title.
     */
    public interface ViewControllerLister {
        /**
         * Interface callback click event
         *
         * @param index view Subscript
         */
        void onClickBack(int index, String title);
    }

}
