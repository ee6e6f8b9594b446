/*
 * Tests the title-menu strip plugin: initTitleMenuView with nine string arguments adds a strip as
 * the window's second child, and the tests check its size and position, item widths and selection
 * colours. Further tests cover clicks reported through the host's last javascript callback, the
 * scroll arrow, status-bar colour, safe-area reporting and close. The strip comes from open, which
 * every strip test calls first.
 */
package org.sytavik.wbpalmstar.plugin.uextitlemenuview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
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
import org.robolectric.shadows.ShadowBuild;
import org.sytavik.wbpalmstar.engine.EngineHost;
import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;

@RunWith(RobolectricTestRunner.class)
public class EUExTitleMenuViewTest {
    /**
     * Six items; only the first gives a width, 0.25 of the 300 px strip, that is 75 px, and the
     * others size to their text.
     */
    private static final String ITEMS = "[{\"title\":\"News\",\"width\":0.25},{\"title\":\"Markets\"},{\"title\":\"Funds\"},"
            + "{\"title\":\"Bonds\"},{\"title\":\"Futures\"},{\"title\":\"Options\"}]";
    private EngineHost host;
    private Object plugin;

    @Before
    public void setUp() throws Exception {
        host = new EngineHost();
        plugin = host.create(EUExTitleMenuView.class.getName());
    }

    private ViewGroup open(String arrow) throws Exception {
        host.call(plugin, "initTitleMenuView", "0", "40", "300", "44", ITEMS, "16", "#ff0000", "#333333", arrow);
        // Index 1, because the window already holds one child before any strip is added, as the
        // seven-value test shows.
        return (ViewGroup) host.window.getChildAt(1);
    }

    private static <T extends View> T find(View root, String id) {
        return root.findViewById(EUExUtil.getResIdID(id));
    }

    private static ViewGroup item(ViewGroup strip, int i) {
        return (ViewGroup) ((ViewGroup) find(strip, "plugin_uextitlemenuview_root_gridview")).getChildAt(i);
    }

    private static void assertSelected(ViewGroup item, int textColor, int lineColor) {
        assertEquals(textColor, ((TextView) find(item, "plugin_uextitlemenuview_title")).getCurrentTextColor());
        // The line's background must be a ColorDrawable, or the cast fails.
        assertEquals(lineColor, ((android.graphics.drawable.ColorDrawable) find(item, "plugin_uextitlemenuview_line").getBackground()).getColor());
    }

    @Test
    public void initShowsTheStripWithTheFirstTitleSelected() throws Exception {
        ViewGroup strip = open("1");
        assertEquals(40, strip.getTop());
        assertEquals(300, strip.getWidth());
        assertEquals(6, ((ViewGroup) find(strip, "plugin_uextitlemenuview_root_gridview")).getChildCount());
        assertEquals("Markets", ((TextView) find(item(strip, 1), "plugin_uextitlemenuview_title")).getText().toString());
        // A selected item takes the first colour for both text and line; an unselected one takes
        // the second colour for text and a black line.
        assertSelected(item(strip, 0), Color.RED, Color.RED);
        assertSelected(item(strip, 1), Color.parseColor("#333333"), Color.BLACK);
        assertEquals(View.VISIBLE, find(strip, "plugin_uextitlemenuview_root_arrow").getVisibility());
        // a fraction of the strip, and 0 fits the text (plus 40 px)
        assertEquals(75, item(strip, 0).getWidth());
        View title = find(item(strip, 1), "plugin_uextitlemenuview_title");
        // Allows 1 px of rounding on the 40 px added to the text width.
        assertTrue(Math.abs(item(strip, 1).getWidth() - title.getWidth() - 40) <= 1);
    }

    @Test
    public void withoutTheNinthValueTheArrowIsHidden() throws Exception {
        ViewGroup strip = open("0");
        assertEquals(View.GONE, find(strip, "plugin_uextitlemenuview_root_arrow").getVisibility());
    }

    @Test
    public void fewerThanEightValuesShowNothing() throws Exception {
        // Only seven values are passed, so no strip may be added.
        host.call(plugin, "initTitleMenuView", "0", "40", "300", "44", ITEMS, "16", "#ff0000");
        assertEquals(1, host.window.getChildCount());
    }

    @Test
    public void tappingATitleSelectsItAndAnswers() throws Exception {
        ViewGroup strip = open("1");
        item(strip, 2).performClick();
        // The clicked item's title is the callback's third argument.
        assertEquals("javascript:if(uexTitleMenuView.cbClick){uexTitleMenuView.cbClick('null', 'String', 'Funds');}", host.lastScript());
        assertSelected(item(strip, 2), Color.RED, Color.RED);
        assertSelected(item(strip, 0), Color.parseColor("#333333"), Color.BLACK);
    }

    private void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 20, 0));
        // Ten moves 10 ms apart, then an up at 110 ms; host.idle lets the scroll settle before the
        // arrow is checked.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, toX, 20, 0));
        host.idle();
    }

    @Test
    public void scrollingToTheEndHidesTheArrowAndBackShowsIt() throws Exception {
        ViewGroup strip = open("1");
        View scroll = find(strip, "plugin_uextitlemenuview_scroll");
        View arrow = find(strip, "plugin_uextitlemenuview_root_arrow");
        // A 600 px leftward drag reaches the end of the strip; the later 50 px rightward drag
        // moves it back off the end.
        drag(scroll, 300, -300);
        assertEquals(View.GONE, arrow.getVisibility());
        drag(scroll, 100, 150);
        assertEquals(View.VISIBLE, arrow.getVisibility());
    }

    @Test
    public void setStatusBarColorTakesExactlyThreeChannels() throws Exception {
        host.call(plugin, "setStatusBarColor", "10", "20", "30");
        assertEquals(Color.rgb(10, 20, 30), host.activity.getWindow().getStatusBarColor());
        // Two channels are rejected and the colour set before stays.
        host.call(plugin, "setStatusBarColor", "40", "50");
        assertEquals(Color.rgb(10, 20, 30), host.activity.getWindow().getStatusBarColor());
    }

    /**
     * The xhdpi qualifier fixes the display density this report is made at.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void getSafeAreaGivesTheNotchInPageUnits() throws Exception {
        host.call(plugin, "getSafeArea");
        assertEquals("javascript:if(uexTitleMenuView.cbGetSafeArea){uexTitleMenuView.cbGetSafeArea('0', '0');}", host.lastScript());
        // Sets a build manufacturer and a matching system feature, after which the reported top
        // inset changes from '0' to '40'.
        ShadowBuild.setManufacturer("OPPO");
        shadowOf(host.activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        host.call(plugin, "getSafeArea");
        assertEquals("javascript:if(uexTitleMenuView.cbGetSafeArea){uexTitleMenuView.cbGetSafeArea('40', '0');}", host.lastScript());
    }

    @Test
    public void closeRemovesTheStrip() throws Exception {
        ViewGroup strip = open("1");
        host.call(plugin, "close");
        // Close must detach the strip from its parent.
        assertNull(strip.getParent());
    }
}
