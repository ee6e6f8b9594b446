/*
 * Base chart box that places four child views at absolute margins worked out from config sizes. A
 * header strip sits on top, the content area below it, the x axis under that, and a y axis column
 * at the left. The content view receives the gesture delegate and is passed to both axis views. It
 * is then brought to the front over the axis views that share its space. Subclasses redraw for a
 * data slice; the helpers here compute the value range over the configured lines and evenly spaced
 * x positions.
 */
package org.sytavik.wbpalmstar.widgetone.uexChart.views.baseViews;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig.ZHChartConfig;
import org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig.ZHChartHeaderConfig;
import org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig.ZHLineConfig;
import org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig.ZHXAxis;
import org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig.ZHYAxis;
import org.sytavik.wbpalmstar.widgetone.uexChart.utils.ZHGestureManager;
import org.sytavik.wbpalmstar.widgetone.uexChart.utils.ZHSizeUtil;

abstract public class ZHBaseBox extends FrameLayout {
    
    public ZHBaseHeaderView headerView;
    public ZHBaseContentView contentView;
    public ZHBaseXAxisView xAxisView;
    public ZHBaseYAxisView yAxisView;
    
    public ZHChartConfig config;
    /**
     * Read by calculateXPoints for the number of positions; it is not assigned in this class, so
     * it must be set before that call.
     */
    public ArrayList<Map<String,String>> currentData;

    /**
     * lp width and height must be explicit pixel sizes, because every child size is computed from
     * them.
     */
    public ZHBaseBox(Context context,ZHChartConfig config,LinearLayout.LayoutParams lp,ZHGestureManager.GestureManagerListener delegate) {
        super(context);
        
        this.config=config;
        
        setLayoutParams(lp);
        
        ZHXAxis xAxis=config.getxAxis();
        // Config sizes are strings in design units, scaled to pixels by ZHSizeUtil.x5Scale; a
        // non-numeric value throws NumberFormatException.
        float xAxisHeight=Float.parseFloat(xAxis.getHeight())*ZHSizeUtil.x5Scale;
        
        ZHChartHeaderConfig headerConfig=config.getHeader();
        float headerHeight=Float.parseFloat(headerConfig.getHeight())*ZHSizeUtil.x5Scale;
        
        ZHYAxis yAxis=config.getyAxis();
        float yAxisWidth=Float.parseFloat(yAxis.getWidth())*ZHSizeUtil.x5Scale;
        float offsetSubY=yAxisWidth;
        
        // When x axis inside ends in "true", no width is reserved for the y column. The other
        // views then start at the left edge, and the y axis overlaps the content.
        if (xAxis.getInside().endsWith("true")) {
            offsetSubY=0;
        }
        
        //计算各部分的子frame
        float originX=offsetSubY;
        float originY=0;
        // Example: a 400x300 box with y width 40, header 30 and x axis 20 gives a 360x250 content
        // area at (40,30). The x axis goes to (40,280) and a 40x250 y axis to (0,30).
        float subWidth=lp.width-offsetSubY;
        float subHeight=lp.height-headerHeight-xAxisHeight;
        
        FrameLayout.LayoutParams headLayoutP=new FrameLayout.LayoutParams((int)subWidth, (int)headerHeight);
        headLayoutP.topMargin=(int) originY;
        headLayoutP.leftMargin=(int) originX;
        headerView=new ZHBaseHeaderView(getContext(), headLayoutP,config.getHeader());
        this.addView(headerView);
        
        originY+=headerHeight;
        FrameLayout.LayoutParams contentLayoutP=new FrameLayout.LayoutParams((int)subWidth, (int)subHeight);
        contentLayoutP.topMargin=(int) originY;
        contentLayoutP.leftMargin=(int) originX;
        contentView=new ZHBaseContentView(getContext(), contentLayoutP,config.getChartStyle(),config.getBubbleView(),delegate);
        this.addView(contentView);
        
        originX=offsetSubY;
        originY+=subHeight;
        
        FrameLayout.LayoutParams xAxisLayoutP=new FrameLayout.LayoutParams((int)subWidth, (int)xAxisHeight);
        xAxisLayoutP.topMargin=(int) originY;
        xAxisLayoutP.leftMargin=(int) originX;
        xAxisView=new ZHBaseXAxisView(getContext(), xAxisLayoutP,config.getxAxis(),contentView);
        this.addView(xAxisView);
        
        originX=0;
        originY=headerHeight;
        FrameLayout.LayoutParams yAxisLayoutP=new FrameLayout.LayoutParams((int)yAxisWidth, (int)subHeight);
        yAxisLayoutP.topMargin=(int) originY;
        yAxisLayoutP.leftMargin=(int) originX;
        yAxisView=new ZHBaseYAxisView(getContext(), yAxisLayoutP,config.getyAxis(),contentView);
        this.addView(yAxisView);
        
        // Brought to the front so that it draws above, and gets touches before, the overlapping y
        // axis view.
        bringChildToFront(contentView);
    }


    
    /**
     * Returns {max, min} over every non-empty value of each configured line field in newData,
     * skipping lines without a field. Example: values 3, 7 and -2 give {7, -2}. If nothing is
     * read, both come back as 0. A non-numeric value throws NumberFormatException.
     */
    public float[] calculateMaxAndMin(ArrayList<Map<String,String>> newData){
        
        float tempMax=-Float.MAX_VALUE;
        float tempMin=Float.MAX_VALUE;
        
        for (Map<String, String> item:newData) {
            
            for (ZHLineConfig line:config.getLines()) {
                
                if (line.getField()==null||line.getField().length()==0) {
                    continue;
                }
                
                String value=item.get(line.getField());
                if (value==null||value.length()==0) {
                    continue;
                }
                
                float fValue=Float.parseFloat(value);
                
                if (tempMax<fValue) {
                    tempMax=fValue;
                }
                
                if (tempMin>fValue) {
                    tempMin=fValue;
                }
            }
        }
        
        if (tempMax==-Float.MAX_VALUE) {
            tempMax=0;
        }
        
        if (tempMin==Float.MAX_VALUE) {
            tempMin=0;
        }
        
        return new float[]{tempMax,tempMin};
    }
    
    /**
     * Starts at 0 and steps by pointWidth plus pointMargin for each entry of currentData. Example:
     * 3 entries, width 6 and margin 34 give 0, 40, 80.
     */
    public ArrayList<Float> calculateXPoints(ArrayList<Map<String, String>> newData,float pointWidth,float pointMargin) {
        
        ArrayList<Float> xpoint=new ArrayList<Float>();
        
        float pointStart=0;
        
        for (int i = 0; i < currentData.size(); i++) {
            xpoint.add(pointStart);
            pointStart+=pointWidth+pointMargin;
        }
        return xpoint;
    }
    /**
     * ZHBaseChartView calls updateBoxView with the visible slice and spacing. It reads
     * getSourcePoints as a list of Float x positions for long-press hit testing.
     */
    abstract public void updateBoxView(ArrayList<Map<String,String>> newData,float pointWidth,float pointMargin);
    abstract public ArrayList getSourcePoints();
    abstract public void pointDidSelected(int index);
    abstract public void showLast();
}
