/*
 * Callback that receives a horizontal scroll view's new and old scroll offsets.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancef.view;

public interface FinanceSHScrollViewListener {
    void onHScrollChanged(FinanceSHScrollView hScrollView, int x, int y,
                             int oldx, int oldy);
}
