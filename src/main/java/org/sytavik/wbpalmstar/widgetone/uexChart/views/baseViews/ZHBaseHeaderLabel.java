/*
 * One header entry shown as a horizontal pair of text views: an optional title, then a value.
 * Text, colour and font size come from a header item model, with the font scaled by x5Scale and
 * converted with the screen density. setDetail fills the value from a data row and falls back to
 * the item's default text.
 */
package org.sytavik.wbpalmstar.widgetone.uexChart.views.baseViews;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig.ZHChartHeaderConfig;
import org.sytavik.wbpalmstar.widgetone.uexChart.utils.ZHSizeUtil;

public class ZHBaseHeaderLabel extends LinearLayout {
    
    private ZHChartHeaderConfig.ZHChartHeaderItem itemModel;
    
    private TextView _titleLabel;
    private TextView _valueLabel;
    
    /**
     * Screen density, used to turn scaled pixel font sizes into the unit setTextSize reads.
     */
    private float density;
    

    public ZHBaseHeaderLabel(Context context,LinearLayout.LayoutParams lp,ZHChartHeaderConfig.ZHChartHeaderItem itemModel) {
        super(context);
        
        setLayoutParams(lp);
        this.setOrientation(HORIZONTAL);
        
        density=context.getResources().getDisplayMetrics().density;
        
        this.itemModel=itemModel;
        
        int labelHeight=lp.height;
        
        // Only a hiddenTxt of exactly "true" drops the title. The value label is always created,
        // so setDetail can rely on it.
        if (!"true".equals(this.itemModel.getHiddenTxt())) {
            _titleLabel=getTextView(this.itemModel, labelHeight,true);
            addView(_titleLabel);
        }
        
        _valueLabel=getTextView(this.itemModel, labelHeight,false);
        addView(_valueLabel);
    }

   private TextView getTextView(ZHChartHeaderConfig.ZHChartHeaderItem model,int height,boolean isTitle) {
       
       // Width wraps the text; height is the row height taken from this label's own params.
       LayoutParams layoutP=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
       TextView txtView=new TextView(getContext());
       txtView.setLayoutParams(layoutP);
       
       String text;
       String colorText;
       if (isTitle) {
           text = model.getText();
           colorText = model.getTextColor();
       }
       else{
           // The value label starts with the item's default text until setDetail supplies a row.
           text = model.getDefalut();
           colorText = model.getColor();
       }
       txtView.setText(text);
       txtView.setTextColor(Color.parseColor(colorText));
       
       // The font string is scaled to pixels, then converted with density because setTextSize
       // reads scaled units by default.
       txtView.setTextSize(ZHSizeUtil.px2dip(Float.parseFloat(model.getFont())*ZHSizeUtil.x5Scale, density));
       
       if (model.getUnderColor()!=null&&isTitle) {
           ;//暂不支持下划线
       }
       
       return txtView;
   }

   /**
    * Looks up the item's field in the row. A missing or empty value shows the default text, so an
    * earlier value is not left showing.
    */
   public void setDetail(Map<String, String> detail) {
       String value = detail.get(itemModel.getField());
       if (value==null||value.length()==0) {
           _valueLabel.setText(itemModel.getDefalut());
       }
       else{
           _valueLabel.setText(value);
       }
   }
}
