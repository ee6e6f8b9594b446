/*
 * Draws each configured series as a stroked polyline over the full area of its parent frame. Each
 * ZHLinePoint pairs a line config, which supplies stroke width and colour, with the pixel points
 * to join. The points list must be set before the view draws, since onDraw iterates it directly.
 */
package org.sytavik.wbpalmstar.widgetone.uexChart.views.baseViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.sytavik.wbpalmstar.widgetone.uexChart.bean.ChartConfig.ZHLineConfig;

/**
 * 每一根线的view
 */
public class ZHLineView extends View {
	public ArrayList<ZHLinePoint> points;
	public ZHLineView(Context context) {
		super(context);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(lp);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// One Paint is shared by all series, with its width and colour reset for each series.
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setAntiAlias(true);
		for (ZHLinePoint linePoint : points) {
			//设置宽度
			float lineW = Float.parseFloat(linePoint.lineModel.getLineW());
			p.setStrokeWidth(lineW);
			//设置颜色
			p.setColor(Color.parseColor(linePoint.lineModel.getColor()));

			Path path = new Path();
			for (int i = 0; i < linePoint.points.size(); i++) {
				PointF point = linePoint.points.get(i);
				// Points whose y is NaN are skipped, so the line starts at the first point with a
				// value and joins the neighbouring points straight across a gap.
				if (path.isEmpty() && !Float.isNaN(point.y)) {
					path.moveTo(point.x, point.y);
				} else {
					if (!Float.isNaN(point.y)) {
						path.lineTo(point.x, point.y);
					}
				}
			}
			// A series whose points all have NaN y leaves an empty path, so nothing is drawn for
			// it.
			canvas.drawPath(path, p);
		}
	}
	/**
	 * Points are joined in list order, and their x and y are canvas coordinates of this view.
	 */
	public class ZHLinePoint {
		public ZHLineConfig lineModel;
		public ArrayList<PointF> points;
	}
}
