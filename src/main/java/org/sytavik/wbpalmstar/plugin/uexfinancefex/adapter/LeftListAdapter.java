/*
 * Supplies the rows of a striped, fixed-height single-column list whose text, color and alignment
 * come from a list of ZHTitleSonModel entries. The row count is set apart from the list, so rows
 * past the list's end are drawn empty but still striped. Each row view caches its child lookups in
 * a ListBean tag, so recycled views skip the findViewById work. updateUi swaps in a new count and
 * list together and asks the list to rebind.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancefex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.List;

import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;
import org.sytavik.wbpalmstar.plugin.uexfinancefex.model.ZHTitleSonModel;
import org.sytavik.wbpalmstar.plugin.uexfinancefex.util.Utils;
import org.sytavik.wbpalmstar.plugin.uexfinancefex.util.ViewUtils;

public class LeftListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ZHTitleSonModel> mList;
    /**
     * Number of rows reported to the list; it may be larger than mList.size().
     */
    private int rowLine;

    /**
     * Truncated to int wherever it is applied, so 44.7 gives rows 44 pixels high.
     */
    private float ITEM_HEIGHT;
    private int widthTi;
    private int margin;
    private int titleFontSize;

    public LeftListAdapter(Context context, int row, List<ZHTitleSonModel> list, int width, int margin, float itemH, int fontSize) {
        this.mContext = context;
        this.mList = list;
        this.widthTi = width;
        this.margin = margin;
        this.ITEM_HEIGHT = itemH;
        this.titleFontSize = fontSize;
        this.rowLine = row;
    }

    @Override
    public int getCount() {
        // Row count comes from rowLine, not mList. Positions at or past mList.size() only get
        // height and stripe background, and no text.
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
        ListBean bean;
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(EUExUtil.getResLayoutID("plugin_left_list_item"), null);
            bean = new ListBean(convertView);
            convertView.setTag(bean);		//绑定ViewHolder对象
        } else {
            bean = (ListBean) convertView.getTag();	//取出ViewHolder对象
        }

        LayoutParams lpLayout = (LayoutParams) bean.layout.getLayoutParams();
        lpLayout.height = (int) ITEM_HEIGHT;
        bean.layout.setLayoutParams(lpLayout);

        // Position 0 gets the "odd" color resource and position 1 the "evennumbers" one,
        // alternating from there.
        if (position % 2 != 0) {
            ViewUtils.setColorBg(mContext, bean.layout, "plugin_zh_evennumbers_table_bgcolor");
        } else {
            ViewUtils.setColorBg(mContext, bean.layout, "plugin_zh_odd_table_bgcolor");
        }

        // A reused row view keeps no text from the row it showed before.
        bean.leftListText.setText("");
        if (mList.size()>position){
            ZHTitleSonModel sBean = mList.get(position);
            // A null entry leaves the row blank, but a recycled view keeps the width, color and
            // gravity set by its earlier binding.
            if (sBean!=null){
                LayoutParams lpContentLeft = (LayoutParams) bean.leftListText.getLayoutParams();
                // Text width is the column width plus one minus both margins: width 100 and margin
                // 8 give 85.
                lpContentLeft.width = widthTi + 1 - margin * 2;
                lpContentLeft.height = (int) ITEM_HEIGHT;
                lpContentLeft.leftMargin = margin;
                lpContentLeft.rightMargin = margin;
                bean.leftListText.setLayoutParams(lpContentLeft);

                // colorCon must be a string Color.parseColor accepts, such as "#RRGGBB"; otherwise
                // it throws IllegalArgumentException.
                bean.leftListText.setTextColor(Color.parseColor(sBean.colorCon));
                bean.leftListText.setText(sBean.value);
                // "1" aligns left, "2" aligns right, and any other value, null included, centers
                // the text.
                if ("1".equals(sBean.align)){
                    bean.leftListText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                }else if ("2".equals(sBean.align)){
                    bean.leftListText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                }else{
                    bean.leftListText.setGravity(Gravity.CENTER);
                }
                // titleFontSize is in pixels and goes through Utils.px2sp, because
                // setTextSize(float) reads its argument as sp.
                bean.leftListText.setTextSize(Utils.px2sp(mContext, titleFontSize));
            }
        }


        return convertView;
    }

    /**
     * Keeps the passed list reference itself and replaces rowLine; notifyDataSetChanged makes
     * visible rows go back through getView.
     */
    public void updateUi(int row,List<ZHTitleSonModel> list){
        this.mList = list;
        this.rowLine = row;
        notifyDataSetChanged();
    }

    /**
     * View holder stored as the row view's tag, holding the striped container and its text view.
     */
    public final class ListBean {
        TextView leftListText;
        LinearLayout layout;
        ListBean(View view){
            layout = (LinearLayout) view.findViewById(EUExUtil.getResIdID("layout"));
            leftListText = (TextView) view.findViewById(EUExUtil.getResIdID("left_list_text"));
        }
    }

}
