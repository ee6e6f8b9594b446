/*
 * Chart container that keeps the full data source and a visible window into it, and is the gesture
 * listener for the content views. Each drag moves the window by 3 entries and each zoom step
 * changes its size by 3. After each change the window is clamped, the per-point width and margin
 * are recomputed from the content width, and the slice goes to the main box. A long press picks
 * the nearest plotted point and selects that index in both boxes. mainBox must be set before data
 * is assigned.
 */
package org.sytavik.wbpalmstar.widgetone.uexChart.views.baseViews;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.ryg.utils.LOG;

import java.util.ArrayList;
import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig.ZHChartConfig;
import org.sytavik.wbpalmstar.widgetone.uexChart.utils.ZHGestureManager;

public class ZHBaseChartView extends LinearLayout implements ZHGestureManager.GestureManagerListener {
    
    public ArrayList<ZHChartConfig> charts;
    public ArrayList<Map<String,String>> dataSource;
    
    /**
     * First visible index into dataSource, kept in range by selectCurrentData.
     */
    public int startIndex;
    /**
     * Number of visible entries.
     */
    public int kCount;
    public float pointWidth;
    public float pointMargin;
    
    public ZHBaseBox mainBox;
    public ZHBaseBox bottomBox;
    public ArrayList<Map<String, String>> getDataSource() {
        return dataSource;
    }

    /**
     * Assigning data redraws at once through mainBox.
     */
    public void setDataSource(ArrayList<Map<String, String>> dataSource) {
        this.dataSource = dataSource;
        updatePoints();
    }

    public ZHBaseChartView(Context context,ArrayList<ZHChartConfig> chartsConfig,LinearLayout.LayoutParams lp) {
        super(context);
        this.charts=chartsConfig;
        setLayoutParams(lp);
    }
    
    private void updatePoints(){
        ArrayList<Map<String, String>> currentData=selectCurrentData();
        mainBox.updateBoxView(currentData,pointWidth,pointMargin);
    }

    /**
     * Clamps the window, then copies it. kCount ends between 1 and the data size, startIndex at
     * least 0, and startIndex+kCount at most the size. Example: 100 entries, kCount 20 and
     * startIndex 85 become startIndex 80, slice 80..99. With empty data, kCount becomes 0 and the
     * slice is empty.
     */
    public ArrayList<Map<String, String>> selectCurrentData() {
        
        float width=mainBox.contentView.getLayoutParams().width;
        
        if (kCount<=1) {
            kCount=1;
        }
        
        if (kCount>=dataSource.size()) {
            kCount=dataSource.size();
            startIndex=0;
        }
        else if (startIndex<0) {
            startIndex=0;
        }
        else if (startIndex+kCount>=dataSource.size()) {
            startIndex=dataSource.size()-kCount;
        }
        
        // Each slot is split into 15% point and 85% gap: width 600 with kCount 20 gives 4.5 and
        // 25.5.
        pointWidth=width/kCount*0.15f;
        pointMargin=width/kCount*0.85f;

        // The list is copied but its maps are shared with dataSource.
        return new ArrayList<Map<String, String>>(dataSource.subList(startIndex, startIndex+kCount)) ;
    }

    @Override
    public void gestureHandler(MotionEvent event, int gestureMode) {
        
        LOG.i("gesture", gestureMode+"");
        switch (gestureMode) {
            case ZHGestureManager.UP:
            case ZHGestureManager.CANCEL:
                mainBox.contentView.hideBubble();
                break;
            // MOVE_LEFT means the finger went left, so the window shifts toward later entries.
            case ZHGestureManager.MOVE_LEFT:
                startIndex+=3;
                updatePoints();
                break;
            case ZHGestureManager.MOVE_RIGHT:
                startIndex-=3;
                updatePoints();
                break;
            // Spreading fingers shows 3 fewer entries; selectCurrentData keeps at least 1.
            case ZHGestureManager.ZOOM_IN:
                kCount-=3;
                updatePoints();
                break;
            case ZHGestureManager.ZOOM_OUT:
                kCount+=3;
                updatePoints();
                break;
            case ZHGestureManager.LONG_PRESS:
                findSelectedPoint(event);
                break;

            default:
                break;
        }
    }

    /**
     * The event x is in content view coordinates, compared with the main box's x positions in
     * order. Example: points 0, 40, 80 with the finger at 25 skip index 0 (midway 20) and pick
     * index 1 (midway 60). With no points, nothing is selected.
     */
    private void findSelectedPoint(MotionEvent event) {
        ArrayList<Float> points=mainBox.getSourcePoints();
        
        int eventX=(int) event.getX();
        for (int i = 0; i < points.size(); i++) {
            float pointX=points.get(i);
            int pointXInt=(int) pointX;
            // The nearest point: the first whose midway mark to the next is at or right of the
            // finger, else the last.
            if (pointXInt==eventX||i==points.size()-1||event.getX()<=(pointX+points.get(i+1))/2) {
                if (mainBox!=null) {
                    mainBox.pointDidSelected(i);
                }
                if (bottomBox!=null) {
                    bottomBox.pointDidSelected(i);
                }
                break;
            }
        }
    }

}
