/*
 * Draws a line chart inside a box. On each data update it rescales the Y axis unless both bounds
 * are fixed, recomputes or reuses the X positions, places X-axis labels on evenly spaced rows and
 * turns each configured line field into points scaled to the content height. Labels, line points
 * and getSourcePoints all read the one X-position list held by xAxisView, so a row index means the
 * same position everywhere. pointDidSelected reads _lineView, so updateBoxView must have run
 * first. The header shows the last row after each update and the chosen row after a selection.
 */
package org.sytavik.wbpalmstar.widgetone.uexChart.views.lineView;

import android.content.Context;
import android.graphics.PointF;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig.ZHChartConfig;
import org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig.ZHLineConfig;
import org.sytavik.wbpalmstar.widgetone.uexChart.utils.ZHGestureManager;
import org.sytavik.wbpalmstar.widgetone.uexChart.views.baseViews.ZHBaseBox;
import org.sytavik.wbpalmstar.widgetone.uexChart.views.baseViews.ZHBaseXAxisView;
import org.sytavik.wbpalmstar.widgetone.uexChart.views.baseViews.ZHLineView;

public class ZHLineBox extends ZHBaseBox {


    public ZHLineBox(Context context, ZHChartConfig config, LinearLayout.LayoutParams layoutParams, ZHGestureManager.GestureManagerListener gestureDelegate) {
        super(context, config,  layoutParams, gestureDelegate);
    }

    @Override
    public void updateBoxView(ArrayList<Map<String,String>> currentData, float pointWidth, float pointMargin) {
        this.currentData = currentData;
        // The range is recomputed when at least one bound is free. With both fixed, yAxisView
        // keeps its min and max, and getLinePoints scales against them.
        if (!yAxisView.fixMin || !yAxisView.fixMax){
            float[] result = calculateMaxAndMin(currentData);
            yAxisView.updateLabels(result);
        }


        // X points are recomputed when there are none, or when the row count changes and they are
        // not fixed. A fixed list is reused unless it has fewer points than the rows.
        if (xAxisView.getxPoints() == null || xAxisView.getxPoints().size()!=currentData.size() && (!xAxisView.fixXPoint || xAxisView.getxPoints().size()<currentData.size())){
            // The && is evaluated before the ||, so a null list always gets new points whatever
            // fixXPoint says.
            ArrayList<Float> xpoints = calculateXPoints(currentData,pointWidth,pointMargin);
            xAxisView.setxPoints(xpoints);
        }
        // This runs after the possible reset, so labels and lines both use the current X list.
        ArrayList<ZHBaseXAxisView.ZHXAxisItem> values = getXAxisItem(currentData,xAxisView.getxPoints());
        xAxisView.updateXAxisLabels(values);

        ArrayList<ZHLineView.ZHLinePoint> arrayPoints = getLinePoints(currentData,xAxisView.getxPoints());
        // The first call creates the view and adds it to contentView, which lays it out and draws
        // it. Later calls swap its points and use postInvalidate, which may be called off the UI
        // thread.
        if (_lineView == null ){
            _lineView = new ZHLineView(getContext());
            contentView.addView(_lineView);
            _lineView.points = arrayPoints;
        }else {
            _lineView.points = arrayPoints;
            _lineView.postInvalidate();
        }
        // This keeps the line above other content children, such as the watermark that
        // ZHLineChartView inserts at index 0.
        contentView.bringChildToFront(_lineView);

        showLast();
    }
    /**
     * Null until the first updateBoxView.
     */
    private ZHLineView _lineView;

    /**
     * Returns null when the X-axis model has no field. Otherwise it returns up to labelCount
     * labels. A labelCount that is not an integer makes parseInt throw.
     */
    private ArrayList<ZHBaseXAxisView.ZHXAxisItem> getXAxisItem(ArrayList<Map<String,String>> currentData,ArrayList<Float> xPoints) {
        ArrayList<ZHBaseXAxisView.ZHXAxisItem> xAxisTextArr = null;
        String field = xAxisView.model.getField();

        if (field != null) {
            xAxisTextArr = new ArrayList<>();
            int count = Integer.parseInt(xAxisView.model.getLabelCount());
            // If more labels are asked for than there are rows, only the first and last rows get
            // one: with 5 rows and 8 requested, count becomes 2, the step is 4 and the indices are
            // 0 and 4.
            if (count > currentData.size()) {
                count = 2;
            }
            // With 10 rows and 4 labels the step is 9 / 3 = 3, giving indices 0, 3, 6 and 9.
            // Index 9 is the last row, so its label goes at the content width. One label takes
            // index 0 alone.
            int stepCount = count > 1 ? Math.max(currentData.size() - 1, 0) / (count - 1) : 0;
            // The division drops any remainder, so the last row can go unlabelled. With 10 rows
            // and 3 labels the step is 9 / 2 = 4, which gives indices 0, 4 and 8.
            for (int i = 0; i < count; i++) {
                int index = i * stepCount;
                // With no rows, index 0 is past the end, so it is skipped.
                if (index < currentData.size()) {
                    Map<String,String> item = currentData.get(index);
                    float pointX = xPoints.get(index);
                    if (index == currentData.size() - 1) {
                        pointX = contentView.getLayoutParams().width;
                    }
                    String text = item.get(field);
                    // Rows with a missing or empty field value are skipped, so the list can hold
                    // fewer than count labels.
                    if (text != null && text.length() != 0) {
                        ZHBaseXAxisView.ZHXAxisItem label = xAxisView.new ZHXAxisItem();
                        label.text = text;
                        label.x = pointX;
                        xAxisTextArr.add(label);
                    }
                }
            }
        }
        return xAxisTextArr;
    }


    /**
     * Builds one ZHLinePoint per distinct non-empty line field, and each holds one point per row.
     * Configs that share a field merge into the first one's entry and keep its lineModel. The
     * result follows HashMap key order, not config order.
     */
    private ArrayList<ZHLineView.ZHLinePoint> getLinePoints(ArrayList<Map<String,String>> currentData,ArrayList<Float> xPoints) {
        int height = contentView.getLayoutParams().height;

        float max = yAxisView.max;
        float min = yAxisView.min;
        float total = max - min;

        HashMap<String,ZHLineView.ZHLinePoint> pointPool = new HashMap<>();

        for (int i = 0; i < currentData.size(); i++) {
            Map<String,String> dict = currentData.get(i);
            float pointX = xPoints.get(i);

            for (ZHLineConfig lineConfig:config.getLines()) {
                if (lineConfig.getField() != null && lineConfig.getField().length() != 0) {
                    ZHLineView.ZHLinePoint linePoint = pointPool.get(lineConfig.getField());
                    if (linePoint == null){
                        // ZHLinePoint is an inner class, so a new ZHLineView is made for each new
                        // field only to create it.
                        linePoint = new ZHLineView(getContext()).new ZHLinePoint();
                        linePoint.lineModel = lineConfig;
                        linePoint.points = new ArrayList<>();
                        pointPool.put(lineConfig.getField(),linePoint);
                    }
                    String valStr =  dict.get(lineConfig.getField());

                    float y ;
                    if (valStr != null && valStr.length() != 0){
                        // When max equals min, every present value sits at the content's middle Y,
                        // which avoids dividing by zero.
                        if (total== 0){
                            y = contentView.getMiddleY();
                        }else {
                            // Canvas Y grows downward, so larger values sit higher. With min 0,
                            // max 100, height 200 and value 25: 200 - 25 / 100 * 200 = 150. A
                            // value that is not numeric makes parseFloat throw.
                            y = height-(Float.parseFloat(valStr) - min) / total * height;
                        }
                    }else {
                        // A missing value still adds a point, with Y set to NaN, so each line
                        // keeps exactly one point per row, matched to xPoints for
                        // pointDidSelected.
                        y = Float.NaN;
                    }
                    linePoint.points.add(new PointF(pointX,y));
                }
            }
        }
        ArrayList<ZHLineView.ZHLinePoint> arrayPoints = new ArrayList<>();
        for (String key:pointPool.keySet()){
            arrayPoints.add(pointPool.get(key));
        }
        return arrayPoints;
    }
    /**
     * Returns the same X positions that the labels and line points were built from.
     */
    @Override
    public ArrayList getSourcePoints() {
        return xAxisView.getxPoints();
    }

    /**
     * The index must be a valid row. The method takes the index-th point of every line for the
     * bubble and shows that row's data in the header.
     */
    @Override
    public void pointDidSelected(int index) {
        ArrayList<PointF> selectPoint = new ArrayList<>();
        for (ZHLineView.ZHLinePoint lineP:_lineView.points){
            selectPoint.add(lineP.points.get(index));
        }

        contentView.showBubble(selectPoint);
        headerView.showDetailWithDataMap(currentData.get(index));
    }




    /**
     * Does nothing when there is no data or the data is empty.
     */
    @Override
    public void showLast(){
        if (currentData != null && currentData.size() >0 ){
            Map<String,String> lastData = currentData.get(currentData.size() - 1);
            headerView.showDetailWithDataMap(lastData);
        }
    }
}
