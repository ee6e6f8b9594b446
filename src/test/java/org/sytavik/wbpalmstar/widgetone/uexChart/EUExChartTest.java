/*
 * Tests the line-chart plugin: setUp opens example/uexChart-open.json and keeps the chart added as
 * the window's second child together with its main box. The tests read header, axis labels and
 * line points from the box's views, and render its content view to pixels. Multi-pointer touch
 * sequences go through the window's decor view to check long press, nearest-point selection,
 * dragging by rows, pinch zoom and close. Variants come from openSampleWith, which edits the
 * sample text and opens again, reassigning chart and box.
 */
package org.sytavik.wbpalmstar.widgetone.uexChart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.sytavik.wbpalmstar.engine.EngineHost;
import org.sytavik.wbpalmstar.widgetone.uexChart.views.baseViews.ZHBaseBox;
import org.sytavik.wbpalmstar.widgetone.uexChart.views.baseViews.ZHLineView;
import org.sytavik.wbpalmstar.widgetone.uexChart.views.baseViews.ZHRoundImageView;
import org.sytavik.wbpalmstar.widgetone.uexChart.views.lineView.ZHLineChartView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Opens example/uexChart-open.json: 18 rows, 12 shown, a 256 x 164 px plot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EUExChartTest {
    private EngineHost host;
    private Object plugin;
    private ZHLineChartView chart;
    private ZHBaseBox box;
    /**
     * The raw sample text is kept so openSampleWith can derive variants from it.
     */
    private String sample;

    @Before
    public void setUp() throws Exception {
        host = new EngineHost();
        plugin = host.create(EUExChart.class.getName());
        sample = new String(Files.readAllBytes(new File("example/uexChart-open.json").toPath()), StandardCharsets.UTF_8);
        open(sample);
    }

    private void open(String json) throws Exception {
        host.call(plugin, "open", json);
        // Casting fails if the window's second child is not the line chart.
        chart = (ZHLineChartView) host.window.getChildAt(1);
        box = chart.mainBox;
    }

    /** Opens the sample again with one piece of its text replaced. */
    private void openSampleWith(String from, String to) throws Exception {
        // Fails when the text to replace is absent, so an edit that changes nothing cannot pass
        // unnoticed.
        assertTrue(from, sample.contains(from));
        open(sample.replace(from, to));
    }

    private Bitmap drawnContent() {
        View content = box.contentView;
        // The bitmap matches the content view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean red(int pixel) {
        // A loose red test, with red above 150 and blue below 120 while green is ignored, so
        // anti-aliased edges of the line still count.
        return Color.red(pixel) > 150 && Color.blue(pixel) < 120;
    }

    private static List<String> texts(View view) {
        // Walks the tree depth-first in child order; only TextViews add text, and other leaves add
        // nothing.
        List<String> out = new ArrayList<String>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private ZHLineView.ZHLinePoint line(String field) {
        // Returns the first line view's points whose model field matches, or null when none do.
        for (int i = 0; i < box.contentView.getChildCount(); i++) {
            if (box.contentView.getChildAt(i) instanceof ZHLineView) {
                for (ZHLineView.ZHLinePoint p : ((ZHLineView) box.contentView.getChildAt(i)).points) {
                    if (p.lineModel.getField().equals(field)) {
                        return p;
                    }
                }
            }
        }
        return null;
    }

    /** The bubble's line, brought to the front before the sample's two dots. */
    private View bubbleLine() {
        // Takes the third child from the end, so it depends on the two dots being the last two
        // children.
        return box.contentView.getChildAt(box.contentView.getChildCount() - 3);
    }

    private boolean dotsShown() {
        for (int i = 0; i < box.contentView.getChildCount(); i++) {
            View v = box.contentView.getChildAt(i);
            // Any single visible round image view counts as the dots being shown.
            if (v instanceof ZHRoundImageView && v.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /** Touches at x (and y 80) in the chart's content view, sent to the window as a finger would be. */
    private void touch(int action, float... xs) {
        int[] at = new int[2];
        box.contentView.getLocationInWindow(at);
        int n = xs.length;
        // One pointer per x value, with ids 0 to n-1, all at y 80 in the content view.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[0] + xs[i];
            coords[i].y = at[1] + 80;
        }
        long t = SystemClock.uptimeMillis();
        // Meta state, buttons, device, edge flags, source and flags are all 0 and the precisions
        // are 1; dispatching from the decor view routes the event by hit-testing, as a real finger
        // would be.
        host.activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        host.idle();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void openDrawsHeaderAxesLinesAndBorder() throws Exception {
        // page units times the page scale (2 at xhdpi)
        assertEquals(20, chart.getLeft());
        // By the page scale of 2, the left of 20 is 10 page units and the top of 120 is 60.
        assertEquals(120, chart.getTop());
        assertEquals(600, chart.getWidth());
        assertEquals("[Price, 11.90, Average, 11.07, Date, 01-17]", texts(box.headerView).toString());
        assertEquals("[9.81, 10.27, 10.72, 11.18, 11.63]", texts(box.yAxisView).toString());
        assertEquals("[01-02, 01-05, 01-10, 01-15]", texts(box.xAxisView).toString());
        assertEquals(12, line("price").points.size());
        assertEquals(12, line("avg").points.size());

        Bitmap bitmap = drawnContent();
        // The rightmost column at y 82 must be the border colour #888888.
        assertEquals(Color.parseColor("#888888"), bitmap.getPixel(bitmap.getWidth() - 1, 82));
        PointF p = line("price").points.get(3);
        // The pixel under the price line's fourth point must be red.
        int pixel = bitmap.getPixel((int) p.x, (int) p.y);
        assertTrue(Integer.toHexString(pixel), red(pixel));
    }

    @Test
    public void aSingleXLabelShowsTheFirstRow() throws Exception {
        openSampleWith("\"labelCount\": 4", "\"labelCount\": 1");
        assertEquals("[01-02]", texts(box.xAxisView).toString());
    }

    @Test
    public void aLineWhoseFirstRowHasNoValueStartsAtItsSecondPoint() throws Exception {
        openSampleWith("\"price\": \"10.20\"", "\"price\": \"\"");
        PointF p = line("price").points.get(1);
        // halfway from the view's corner to the second point: no line from the corner
        int pixel = drawnContent().getPixel((int) (p.x / 2), (int) (p.y / 2));
        assertFalse(Integer.toHexString(pixel), red(pixel));
    }

    @Test
    public void longPressShowsTheRowAndLiftingHidesTheBubble() throws Exception {
        float x5 = line("price").points.get(5).x;
        touch(MotionEvent.ACTION_DOWN, x5);
        // A down followed at once by an up, then 400 ms of settling, must not count as a long
        // press.
        touch(MotionEvent.ACTION_UP, x5);
        host.settle(400);
        assertFalse("a tap is no long press", dotsShown());
        touch(MotionEvent.ACTION_DOWN, x5);
        host.settle(400);
        // Holding for 400 ms selects row 5, whose values the header then shows.
        assertEquals("[Price, 10.90, Average, 10.52, Date, 01-09]", texts(box.headerView).toString());
        assertEquals(View.VISIBLE, bubbleLine().getVisibility());
        // The bubble's line sits exactly at the selected point's x.
        assertEquals(x5, bubbleLine().getX(), 0.01);
        touch(MotionEvent.ACTION_UP, x5);
        assertEquals(View.GONE, bubbleLine().getVisibility());
    }

    @Test
    public void longPressPicksTheNearestPoint() throws Exception {
        float x5 = line("price").points.get(5).x;
        float x6 = line("price").points.get(6).x;
        // A touch 30% of the way from point 5 to point 6 still selects point 5, the nearer one.
        touch(MotionEvent.ACTION_DOWN, x5 + (x6 - x5) * 0.3f);
        host.settle(400);
        assertEquals("[Price, 10.90, Average, 10.52, Date, 01-09]", texts(box.headerView).toString());
    }

    @Test
    public void dragMovesTheWindowByThreeRowsAndStopsAtTheEnd() throws Exception {
        // Moving 20 px left shifts the window start by 3 rows; with 18 rows and 12 shown, the
        // start can reach at most 6, and moving back right lowers it again.
        touch(MotionEvent.ACTION_DOWN, 200);
        touch(MotionEvent.ACTION_MOVE, 180);
        assertEquals(3, chart.startIndex);
        assertEquals("[Price, 11.80, Average, 11.33, Date, 01-22]", texts(box.headerView).toString());
        touch(MotionEvent.ACTION_MOVE, 160);
        touch(MotionEvent.ACTION_MOVE, 140);
        assertEquals(6, chart.startIndex);
        touch(MotionEvent.ACTION_MOVE, 170);
        assertEquals(3, chart.startIndex);
    }

    @Test
    public void aFixedMinimumStaysPutAcrossUpdates() throws Exception {
        // Adds a minValue of 9 to the line's settings; after a drag there and back the y-axis
        // labels must be unchanged.
        openSampleWith("\"dps\": 2,", "\"dps\": 2, \"minValue\": \"9\",");
        String labels = texts(box.yAxisView).toString();
        touch(MotionEvent.ACTION_DOWN, 200);
        touch(MotionEvent.ACTION_MOVE, 180);
        touch(MotionEvent.ACTION_MOVE, 200);
        assertEquals(0, chart.startIndex);
        assertEquals(labels, texts(box.yAxisView).toString());
    }

    @Test
    public void pinchChangesThePointsShownByThree() throws Exception {
        touch(MotionEvent.ACTION_DOWN, 100);
        // The second pointer goes down at index 1, shifted into the action's pointer-index bits.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200);
        touch(MotionEvent.ACTION_MOVE, 100, 200);
        // The pointer spacing grows from 100 to 140 px, so the points shown drop from 12 to 9;
        // back at 100 they return to 12.
        touch(MotionEvent.ACTION_MOVE, 80, 220);
        assertEquals(9, line("price").points.size());
        touch(MotionEvent.ACTION_MOVE, 100, 200);
        assertEquals(12, line("price").points.size());
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200);
        touch(MotionEvent.ACTION_UP, 100);
        // a new pinch measures from its own first spacing, not the last one's
        touch(MotionEvent.ACTION_DOWN, 80);
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 80, 220);
        touch(MotionEvent.ACTION_MOVE, 80, 220);
        // The new pinch starts at 140 px spacing and holds it, so 12 points stay; measuring from
        // the previous pinch's 100 px would have zoomed in to 9.
        assertEquals(12, line("price").points.size());
    }

    @Test
    public void closeRemovesTheChart() throws Exception {
        host.call(plugin, "close");
        // Close must detach the chart from its parent.
        assertNull(chart.getParent());
    }
}
