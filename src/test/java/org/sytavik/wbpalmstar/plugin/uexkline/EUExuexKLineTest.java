/*
 * Exercises the K-line plugin end to end under Robolectric: each test builds a fresh EngineHost
 * and plugin, calls plugin methods through host.call with JSON samples read from the example
 * folder, then checks what the plugin put on screen. The checks read views by resource id, their
 * text, and pixels of the rendered window or of exported image files. Touch tests dispatch
 * synthetic MotionEvents straight to a chart view and redraw the window before reading labels.
 * Export and screen-capture tests take the written file's path from the last javascript callback
 * the host recorded, then decode that file.
 */
package org.sytavik.wbpalmstar.plugin.uexkline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.sytavik.wbpalmstar.engine.EngineHost;
import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;
import org.sytavik.wbpalmstar.plugin.uexkline.util.DateUtil;
import org.sytavik.wbpalmstar.plugin.uexkline.view.KChartsView;
import org.sytavik.wbpalmstar.plugin.uexkline.view.MaLineView;
import org.sytavik.wbpalmstar.plugin.uexkline.view.TimesView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.TimeZone;

/**
 * NATIVE graphics mode makes Canvas drawing produce real pixels, which the colour checks below
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EUExuexKLineTest {
    private EngineHost host;
    private EUExuexKLine plugin;

    /**
     * Runs before every test, so each test starts with an empty host window and a new plugin
     * instance.
     */
    @Before
    public void setUp() throws Exception {
        host = new EngineHost();
        plugin = host.create(EUExuexKLine.class.getName());
    }

    private static String sample(String name) throws Exception {
        // Paths are relative to the working directory: sample("frame") reads
        // example/uexKLine-frame.json and throws if the file is absent.
        return new String(Files.readAllBytes(Paths.get("example", "uexKLine-" + name + ".json")), StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(String id) {
        // Returns null when no view with that id is in the activity, which the replacement and
        // close tests rely on; a wrong type only fails at the caller's assignment.
        return (T) host.activity.findViewById(EUExUtil.getResIdID(id));
    }

    private String text(String id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) view(id)).getText().toString();
    }

    /** Draws the window once, as a frame on screen does. */
    private Bitmap drawWindow() {
        // Idles the host first so the decor view has a laid-out size; a zero width or height would
        // make createBitmap throw.
        host.idle();
        View root = host.activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static Bitmap decode(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Yields null when the bytes are not a decodable image, which the export tests assert
        // against.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Whether pixel is colour, give or take the few steps RGB_565 and anti-aliasing move it. */
    private static boolean near(int pixel, String colour) {
        int c = Color.parseColor(colour);
        // Alpha is ignored and each channel may differ by at most 8: 0xf83c00 against #ff3d01
        // differs by 7, 1 and 1, so it counts as near.
        return Math.abs(Color.red(pixel) - Color.red(c)) < 9 && Math.abs(Color.green(pixel) - Color.green(c)) < 9
                && Math.abs(Color.blue(pixel) - Color.blue(c)) < 9;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant and meta state is 0, as for a single
        // finger press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void createDrawsTheRequestedChartAndASecondCreateReplacesIt() throws Exception {
        // The second argument picks the chart type: "1" here gives the moving-average view, while
        // "0" below gives the candlestick view.
        host.call(plugin, "create", sample("frame"), "1");
        host.call(plugin, "insertData", sample("data"), "0");
        MaLineView maLine = view("plugin_maline");
        assertEquals(24, maLine.getOHLCData().size());
        assertEquals("2017-06-05", maLine.getOHLCData().get(0).getDate());
        assertEquals("MA5:", text("plugin_ma5_title"));
        assertEquals("开盘:", text("open_ban"));
        drawWindow();
        // The date label only reads the newest date after a draw, so drawWindow comes before this
        // check.
        assertEquals("2017-06-05", text("plugin_date"));

        host.call(plugin, "create", sample("frame"), "0");
        host.call(plugin, "insertData", sample("data"), "0");
        // After the second create the moving-average view is gone and the window holds two
        // children, so the new chart took the old one's place rather than stacking on it.
        assertNull(view("plugin_maline"));
        KChartsView candles = view("candlestickchart");
        assertEquals(24, candles.getOHLCData().size());
        assertEquals(2, host.window.getChildCount());
        assertEquals(320, candles.getWidth());
        // 17 candles over 320 - 5 px: the newest (2017-06-05, a rise) is drawn red at the right edge.
        int[] at = new int[2];
        candles.getLocationInWindow(at);
        // The pixel is offset from the candle view's own window position, so it holds wherever the
        // chart sits in the window.
        int candle = drawWindow().getPixel(at[0] + 310, at[1] + 110);
        assertTrue(Integer.toHexString(candle), near(candle, "#ff3d01"));
    }

    @Test
    public void closeRemovesTheChart() throws Exception {
        host.call(plugin, "create", sample("frame"), "0");
        host.call(plugin, "close");
        assertNull(view("candlestickchart"));
        assertEquals(1, host.window.getChildCount());
    }

    @Test
    public void appendRealTimeDataMergesTheLastPointAndAddsANewOne() throws Exception {
        // Type "2" shows the time-sharing view, whose labels are the ones read below.
        host.call(plugin, "create", sample("frame-times"), "2");
        host.call(plugin, "insertData", sample("times"), "0");
        assertEquals("Volume:", text("plugin_volume_title"));
        assertEquals("10:30", text("plugin_time"));
        assertEquals("3.14", text("plugin_ltst"));

        // A point at the last entry's time merges into it: the values it carries replace, the others stay.
        host.call(plugin, "appendRealTimeData", "{\"data\":[{\"date\":\"10:30\",\"ltst\":\"3.21\"}]}");
        assertEquals("10:30", text("plugin_time"));
        assertEquals("3.21", text("plugin_ltst"));
        assertEquals("3.13", text("plugin_bid"));

        // The append sample carries a later time, so the labels move to a new last point rather
        // than merging into 10:30.
        host.call(plugin, "appendRealTimeData", sample("append"));
        assertEquals("10:32", text("plugin_time"));
        assertEquals("3.24", text("plugin_ltst"));
    }

    @Test
    public void longPressShowsTheCrosshairAndTheSelectedValues() throws Exception {
        host.call(plugin, "create", sample("frame"), "1");
        host.call(plugin, "insertData", sample("data"), "0");
        MaLineView maLine = view("plugin_maline");
        // 24 candles over 320 - 5 px: the third from the right is centred at 320 - 2.5 * 13.125.
        float x = 320 - 2.5f * 13.125f;
        // y 60 lies inside the chart, so the touch lands on the plot and starts the long-press
        // timer.
        touch(maLine, MotionEvent.ACTION_DOWN, x, 60);
        JSONArray data = new JSONArray(sample("data"));
        // The 200 ms long-press timer runs on its own thread: wait for it, up to 5 s on a busy machine.
        Bitmap window = drawWindow();
        // Redraws about every 20 ms until the date label shows entry 21, which is the third from
        // the right of 24, or until 5 s pass; the last drawn bitmap is kept for the crosshair
        // pixel check.
        for (long end = System.currentTimeMillis() + 5000; !data.getJSONObject(21).getString("date").equals(text("plugin_date"))
                && System.currentTimeMillis() < end; window = drawWindow()) {
            Thread.sleep(20);
        }
        assertEquals(data.getJSONObject(21).getString("date"), text("plugin_date"));
        assertEquals(data.getJSONObject(21).getString("open"), text("plugin_open"));
        assertEquals(data.getJSONObject(21).getString("MA5"), text("plugin_ma5"));
        int[] at = new int[2];
        maLine.getLocationInWindow(at);
        // The pixel 20 px below the view's top at the touched x must be mostly blue with little
        // red, that is, the crosshair line.
        int cross = window.getPixel(at[0] + (int) x, at[1] + 20);
        assertTrue(Integer.toHexString(cross), Color.blue(cross) > 0x80 && Color.red(cross) < 0x20);

        host.call(plugin, "create", sample("frame-times"), "2");
        host.call(plugin, "insertData", sample("times"), "0");
        drawWindow();
        TimesView times = view("my_fenshi_view");
        // 120 minutes over 320 - 16 px: 10:00 lies 30 minutes in.
        touch(times, MotionEvent.ACTION_DOWN, 30 * 304f / 120, 60);
        assertEquals(View.VISIBLE, view("line_top_view").getVisibility());
        assertEquals("10:00", text("plugin_time"));
        // Lifting the finger must hide the overlay that the press showed.
        touch(times, MotionEvent.ACTION_UP, 0, 60);
        assertEquals(View.GONE, view("line_top_view").getVisibility());
    }

    @Test
    public void exportDrawsEachChartTypeIntoAPngFile() throws Exception {
        // Each job gives the sample name, the chart type, the expected file name and a colour that
        // only appears when the chart itself is drawn.
        for (String[] job : new String[][] {{"export", "1", "kline.png", "#ff3d01"}, {"export-times", "2", "times.png", "#ff0000"}}) {
            host.call(plugin, "ExoprtKLImage", sample(job[0]), job[1]);
            String script = host.lastScript();
            // Pulls the first callback argument out as the path; comparing the whole script next
            // also pins the second argument to '1'.
            String path = script.replaceAll(".*cbExoprtKLImage\\('(.*)',.*", "$1");
            assertEquals("javascript:if(uexKLine.cbExoprtKLImage){uexKLine.cbExoprtKLImage('" + path + "','1');}", script);
            assertTrue(path, path.endsWith("/Kline/" + job[2]));
            Bitmap png = decode(new File(path));
            assertNotNull(path, png);
            assertEquals(320, png.getWidth());
            assertEquals(240, png.getHeight());
            // The newest candle's red body (type 1) and the ask line (type 2): the chart, not just its frame.
            int pixel = "1".equals(job[1]) ? png.getPixel(312, 110) : png.getPixel(150, 57);
            assertTrue(Integer.toHexString(pixel), near(pixel, job[3]));
        }
    }

    @Test
    public void anExportLeavesTheShownChartItsDataAndViews() throws Exception {
        host.call(plugin, "create", sample("frame"), "1");
        host.call(plugin, "insertData", sample("data"), "0");
        host.call(plugin, "ExoprtKLImage", sample("export"), "1");
        MaLineView maLine = view("plugin_maline");
        assertEquals(24, maLine.getOHLCData().size());

        host.call(plugin, "create", sample("frame-times"), "2");
        host.call(plugin, "insertData", sample("times"), "0");
        host.call(plugin, "ExoprtKLImage", sample("export-times"), "2");
        host.call(plugin, "appendRealTimeData", sample("append"));
        assertEquals("10:32", text("plugin_time"));
        assertEquals("3.24", text("plugin_ltst"));
    }

    @Test
    public void anExportOfAnotherSizeLeavesTheShownChartsGrid() throws Exception {
        host.call(plugin, "create", sample("frame"), "1");
        host.call(plugin, "insertData", sample("data"), "0");
        MaLineView maLine = view("plugin_maline");
        drawWindow();
        // Spacing is read after a draw, since it is measured against the laid-out height.
        float spacing = maLine.getLatitudeSpacing();
        // The export is drawn 240 px high, the chart shown 260 - 30 px.
        host.call(plugin, "ExoprtKLImage", sample("export"), "1");
        maLine.invalidate();
        drawWindow();
        // Allows a 0.01 px tolerance for float rounding.
        assertEquals(spacing, maLine.getLatitudeSpacing(), 0.01f);
    }

    @Test
    public void aTouchInTheLastPartBucketSelectsTheNearestPoint() throws Exception {
        // 255 points a minute apart: ten buckets of 25 and a last one of five (13:40 to 13:44).
        StringBuilder points = new StringBuilder("[");
        // i = 0 is 570 minutes, that is 09:30, and i = 254 is 824 minutes, that is 13:44; bid
        // cycles from 3.00 through 3.99 as i % 100.
        for (int i = 0; i < 255; i++) {
            points.append(i == 0 ? "" : ",").append(String.format("{\"date\":\"%02d:%02d\",\"bid\":\"3.%02d\",\"ask\":\"3.2\",\"ltst\":\"3.1\",\"volume\":\"1\",\"dps\":2}",
                    (570 + i) / 60, (570 + i) % 60, i % 100));
        }
        // Rewrites the sample's timeFlag array with a regex so the session spans 270 minutes with
        // a break, instead of the sample's own flags.
        host.call(plugin, "create", sample("frame-times").replaceAll("\"timeFlag\":\\[[^]]*]", "\"timeFlag\":[\"09:30\",\"11:30\",\"14:00\"]"), "2");
        host.call(plugin, "insertData", points + "]", "0");
        drawWindow();
        // 270 minutes over 320 - 16 px: 13:41 lies 251 minutes in.
        touch(view("my_fenshi_view"), MotionEvent.ACTION_DOWN, 251 * 304f / 270, 60);
        assertEquals("13:41", text("plugin_time"));
    }

    @Test
    public void flatPricesDrawTheAskLineOnTheMiddleGridline() throws Exception {
        host.call(plugin, "create", sample("frame-times"), "2");
        // Bid, ask and ltst all become 3.10, so the price range is flat.
        host.call(plugin, "insertData", sample("times").replaceAll("\"(bid|ask|ltst)\":\"[0-9.]*\"", "\"$1\":\"3.10\""), "0");
        TimesView times = view("my_fenshi_view");
        Bitmap window = drawWindow();
        int[] at = new int[2];
        times.getLocationInWindow(at);
        // The ask line (red) at 10:00, 30 minutes in.
        int x = at[0] + 8 + 30 * 304 / 120;
        boolean red = false;
        // Scans the whole column and stops at the first red pixel, since a flat line's height is
        // not fixed by the test.
        for (int y = at[1]; y < at[1] + times.getHeight() && !red; y++) {
            red = near(window.getPixel(x, y), "#ff0000");
        }
        assertTrue(red);
    }

    @Test
    public void daysBetweenCountsWholeDaysOverADaylightSavingChange() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Clocks jump forward between these two dates in this zone, so the span is 47 hours, yet
        // it must count as 2 days.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            assertEquals(2, DateUtil.daysBetween("2020-03-07", "2020-03-09"));
        } finally {
            // The default time zone is JVM-wide, so it is restored even when the assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void exportAnswersZeroWhenTheFileCannotBeWritten() throws Exception {
        // An empty file name leaves the path ending in Kline/ and must make the callback's flag
        // '0'.
        host.call(plugin, "ExoprtKLImage", sample("export").replace("\"kline.png\"", "\"\""), "1");
        assertTrue(host.lastScript(), host.lastScript().endsWith("Kline/','0');}"));
    }

    @Test
    public void screenCaptureSavesAJpegOfTheWindow() throws Exception {
        host.call(plugin, "create", sample("frame"), "0");
        host.call(plugin, "screenCapture", "0.8");
        String script = host.lastScript();
        String name = script.replaceAll(".*'wgts://(\\d+\\.jpg)'.*", "$1");
        assertEquals("javascript:if(uexKLine.cbScreenCapture){uexKLine.cbScreenCapture('wgts://" + name + "');}", script);
        File jpeg = new File(Environment.getExternalStorageDirectory(), "widgetone/widgets/" + name);
        Bitmap shot = decode(jpeg);
        assertNotNull(shot);
        // The capture must be as wide as the display.
        assertEquals(host.activity.getResources().getDisplayMetrics().widthPixels, shot.getWidth());
    }
}
