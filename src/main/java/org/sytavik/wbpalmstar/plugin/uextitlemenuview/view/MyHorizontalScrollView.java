/*
 * Lets one outside listener hear every over-scroll call after the scroll view has handled it.
 */
package org.sytavik.wbpalmstar.plugin.uextitlemenuview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that hands each over-scroll report to one optional listener.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
    /**
     * Public and set directly; null means no listener, and setting another replaces the first.
     */
    public IScrollChangedListener mScrollChangedListener;

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // The base call comes first, so the new scroll position is in place when the listener
        // runs.
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (mScrollChangedListener != null) {
            mScrollChangedListener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }

    public interface IScrollChangedListener {
        void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    }
}
