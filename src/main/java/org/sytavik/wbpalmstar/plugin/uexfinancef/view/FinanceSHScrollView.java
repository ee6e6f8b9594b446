/*
 * A horizontal scroll view that passes each change of its scroll position to at most one listener.
 * The framework calls onScrollChanged, which runs the base handling first and then, if a listener
 * is set, hands it this view with the new and old offsets.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancef.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class FinanceSHScrollView  extends HorizontalScrollView {

	/**
	 * Stays null until setHScrollViewListener is called, and each call replaces the previous
	 * listener.
	 */
	private FinanceSHScrollViewListener hScrollViewListener;

	public FinanceSHScrollView(Context context) {
		super(context);
	}

	public FinanceSHScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public FinanceSHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHScrollViewListener(FinanceSHScrollViewListener scrollViewListener) {
		this.hScrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (hScrollViewListener != null) {
			hScrollViewListener.onHScrollChanged(this, l, t, oldl, oldt);
		}
	}


}
