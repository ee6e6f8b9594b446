/*
 * Clips image drawing to a rectangle with 12 px rounded corners, using the size recorded at the
 * last layout. Views that are 12 px or smaller in either dimension draw unclipped.
 */
package org.sytavik.wbpalmstar.widgetone.uexChart.views.baseViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.ImageView;

public class ZHRoundImageView extends ImageView {
    public ZHRoundImageView(Context context) {
        super(context);
    }

    /**
     * Cached in onLayout so onDraw can build the clip path. Both stay 0 before the first layout,
     * which takes the unclipped branch.
     */
    float width, height;
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(width<=12 || height <=12) {
            super.onDraw(canvas);
            return;
        }
        // Each corner is a quadratic curve with its control point at the rectangle's corner,
        // giving a 12 px radius.
        Path path = new Path();
        path.moveTo(12, 0);
        path.lineTo(width - 12, 0);
        path.quadTo(width, 0, width, 12);
        path.lineTo(width, height - 12);
        path.quadTo(width, height, width - 12, height);
        path.lineTo(12, height);
        path.quadTo(0, height, 0, height - 12);
        path.lineTo(0, 12);
        path.quadTo(0, 0, 12, 0);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
