/*
 * Contract for passing in X- and Y-axis rule views and for reporting the wrapper's width and
 * height.
 */
package org.sytavik.wbpalmstar.widgetone.uexChart.views.interfaces;

import android.view.View;

import java.util.ArrayList;

public interface ZHRulesWrapper {
    void updateXAxisRules(ArrayList<View> source);
    void updateYAxisRules(ArrayList<View> source);
    int getWrapperWidth();
    int getWrapperHeight();
}
