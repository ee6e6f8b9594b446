/*
 * Drives a two-part finance table plugin: a frozen left column and a right part that scrolls
 * sideways, each with its own title row and ListView. The plugin class is created by name and held
 * as a plain Object, so its jobs are reached through host.call or, in one test, through
 * reflection. Every test starts from create plus insertData mode "1" with the sample rows, which
 * leaves North Bank, River Steel and Sun Co. Helpers read what is laid out on screen, not the
 * adapter contents, and results are checked through the views and the last JavaScript callback the
 * host recorded.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.engine.EngineHost;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.com.dalrevex.fido.R;

/** The finance table jobs, called as the engine calls them, on the sample inputs in example/. */
@RunWith(RobolectricTestRunner.class)
public class EUExuexFinanceSTest {
    private EngineHost host;
    /**
     * Typed as Object because the class is named only as a string, so its methods have no
     * compile-time access.
     */
    private Object plugin;

    @Before
    public void showSampleTable() throws Exception {
        host = new EngineHost();
        plugin = host.create("org.sytavik.wbpalmstar.plugin.uexfinancef.EUExuexFinanceS");
        // Together with the next line this leaves three rows, North Bank, River Steel and Sun Co,
        // in that order; the expected lists and indexes in the tests count from them.
        call("create", sample("create"));
        call("insertData", "1", sample("rows"));
    }

    /**
     * The varargs become the argument array, so call("deletePositionData", "0", "1") passes two
     * strings.
     */
    private void call(String method, String... args) throws Exception {
        host.call(plugin, method, args);
    }

    private static String sample(String name) throws Exception {
        // sample("row") reads example/uexFinanceS-row.json, relative to the working directory.
        return new String(Files.readAllBytes(Paths.get("example/uexFinanceS-" + name + ".json")), StandardCharsets.UTF_8);
    }

    /**
     * The cast to T is unchecked, so a wrong expected type only fails with a ClassCastException
     * where the result is assigned.
     */
    private <T extends View> T find(int id) {
        return host.window.findViewById(id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of title cell i. */
    private static TextView title(LinearLayout titles, int i) {
        // Each title cell is a LinearLayout whose first child is the text; a second child, when
        // present, is the sort icon.
        return (TextView) ((LinearLayout) titles.getChildAt(i)).getChildAt(0);
    }

    /** First lines of the frozen column's rows on screen. */
    private List<String> leftRows() {
        // Only the children laid out now are read, so rows scrolled away are missing from the
        // result.
        ListView list = find(R.id.left_list_view);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.text_one));
        }
        return rows;
    }

    /** The scrolling part of a row on screen: cell col (0 is the column after the frozen one). */
    private View rightCell(int row, int col) {
        ListView list = find(R.id.right_list_view);
        // row is an index among visible children, not an adapter position, so after a scroll 0
        // means the first row on screen.
        return ((LinearLayout) list.getChildAt(row).findViewById(R.id.right_list_item)).getChildAt(col);
    }

    @Test
    public void showsTableWithFrozenColumnAndScrollsTogether() throws Exception {
        // Mode "0" puts the single sample row, Lake Foods, before the existing rows, unlike the
        // mode "1" in setUp, which appends; the left column then reads Lake Foods, North Bank,
        // River Steel, Sun Co.
        call("insertData", "0", "{\"itemlist\":[" + sample("row") + "]}");

        LinearLayout left = find(R.id.plugin_left_title);
        LinearLayout right = find(R.id.plugin_right_title);
        ListView leftList = find(R.id.left_list_view);
        ListView rightList = find(R.id.right_list_view);
        assertEquals(1, left.getChildCount());
        assertEquals("Name", title(left, 0).getText().toString());
        // Only a column with a sort icon gets a second child: Price has two, Volume one.
        assertEquals(3, right.getChildCount());
        assertEquals(2, ((LinearLayout) right.getChildAt(0)).getChildCount()); // Price: text + sort icon
        ImageView down = (ImageView) ((LinearLayout) right.getChildAt(0)).getChildAt(1);
        assertEquals(R.drawable.plugin_title_sort_down, shadowOf(down.getDrawable()).getCreatedFromResId());
        assertEquals(1, ((LinearLayout) right.getChildAt(2)).getChildCount()); // Volume: text only
        assertEquals(Arrays.asList("Lake Foods", "North Bank", "River Steel", "Sun Co"), leftRows());
        assertEquals("7.31", text(rightCell(0, 0), R.id.text_one));
        assertEquals("600004", text(leftList.getChildAt(0), R.id.text_two));

        // Appending the sample rows again gives seven rows, enough for a 130-pixel scroll of the
        // right list to move both lists to first position 2 with their top rows level.
        call("insertData", "1", sample("rows"));
        rightList.scrollListBy(130);
        host.idle();
        assertEquals(2, rightList.getFirstVisiblePosition());
        assertEquals(2, leftList.getFirstVisiblePosition());
        assertEquals(rightList.getChildAt(0).getTop(), leftList.getChildAt(0).getTop());
        call("getTitleIndex");
        assertEquals("javascript:if(uexFinanceS.cbTitleIndex){uexFinanceS.cbTitleIndex('2');}", host.lastScript());
        // Scrolling the content sideways moves the title scroll view to the same x, 20.
        find(R.id.plugin_changqingoilfield_content_hscrollView).scrollTo(20, 0);
        assertEquals(20, find(R.id.plugin_changqingoilfield_title_hscroll).getScrollX());
    }

    @Test
    public void updatesRowsAndCells() throws Exception {
        // A sample update reports '0','0','0' and sets the first right cell of row 1 to 4.20.
        call("updateData", sample("update"));
        assertEquals("javascript:if(uexFinanceS.cbUpdateStatus){uexFinanceS.cbUpdateStatus('0','0','0');}", host.lastScript());
        assertEquals("4.20", text(rightCell(1, 0), R.id.text_one));

        // An id that no row has, 999, turns the last status argument to '1'.
        call("updateData", "[{\"id\":\"999\",\"color\":\"#ffffff\"}]");
        assertEquals("javascript:if(uexFinanceS.cbUpdateStatus){uexFinanceS.cbUpdateStatus('0','0','1');}", host.lastScript());

        // updateDataColumn changes the first two right cells of row 0.
        call("updateDataColumn", sample("column"));
        assertEquals("10.80", text(rightCell(0, 0), R.id.text_one));
        assertEquals("+2.14%", text(rightCell(0, 1), R.id.text_one));
    }

    @Test
    public void insertsAndRemovesRows() throws Exception {
        // insertRow puts the row at index 1, between North Bank and River Steel.
        call("insertRow", "1", sample("row"));
        assertEquals(Arrays.asList("North Bank", "Lake Foods", "River Steel", "Sun Co"), leftRows());
        assertEquals("7.31", text(rightCell(1, 0), R.id.text_one));
        // removeDataBuy drops the row with id 600003, Sun Co here; the next call with "trueValue"
        // drops 600001, North Bank.
        call("removeDataBuy", "600003");
        assertEquals(Arrays.asList("North Bank", "Lake Foods", "River Steel"), leftRows());
        call("removeDataBuyMoreAgument", "trueValue", "600001");
        assertEquals(Arrays.asList("Lake Foods", "River Steel"), leftRows());
        // The two indexes are a start and an end that is not included: "0","1" removes only row 0,
        // Lake Foods, leaving River Steel with its price 4.07 in the first right row.
        call("deletePositionData", "0", "1");
        assertEquals(Arrays.asList("River Steel"), leftRows());
        assertEquals("4.07", text(rightCell(0, 0), R.id.text_one));

        // clearData answers '0' and leaves the right list with no items.
        call("clearData");
        assertEquals("javascript:if(uexFinanceS.cbClearData){uexFinanceS.cbClearData('0');}", host.lastScript());
        assertEquals(0, ((ListView) find(R.id.right_list_view)).getCount());
    }

    @Test
    public void theFrozenColumnTakesATouchRightAfterDeletePositionData() throws Exception {
        // Invoked straight by reflection, skipping host.call, so the touch below reaches the left
        // list before another layout pass; the array is cast to Object so invoke passes it as one
        // argument instead of spreading it.
        plugin.getClass().getMethod("deletePositionData", String[].class).invoke(plugin, (Object) new String[] {"0", "1"});
        ListView left = find(R.id.left_list_view); // touched before the next layout pass
        long t = SystemClock.uptimeMillis();
        // A 40-pixel downward drag, y 20 to 60, must be handled by the left list right after the
        // delete; the rows left are River Steel and Sun Co.
        left.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        left.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 40, 0));
        left.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 60, 0));
        host.idle();
        assertEquals(Arrays.asList("River Steel", "Sun Co"), leftRows());
    }

    @Test
    public void aCellShowsAllItsPartsAndNoBackgroundLeftFromAnEarlierBind() throws Exception {
        // The value now has four semicolon-separated parts, style 2 and a red background: text_one
        // shows the first part, 4.20, and text_three everything after the second part, "b;c", with
        // its semicolon kept.
        call("updateData", sample("update").replace("\"value\":\"4.20\"", "\"value\":\"4.20;a;b;c\",\"style\":2,\"background\":\"#ff0000\""));
        assertEquals("4.20", text(rightCell(1, 0), R.id.text_one));
        assertEquals("b;c", text(rightCell(1, 0), R.id.text_three));
        // Binding the plain sample again must clear the background from the earlier bind, since
        // the cell view is reused.
        call("updateData", sample("update"));
        assertEquals(null, rightCell(1, 0).getBackground());
    }

    @Test
    public void insertOrUpdateOrdersTypesWithCentredSection() throws Exception {
        // The complex sample yields seven list items, with Index and Holdings ahead of the stocks;
        // the split line is hidden on row 0 and shown on row 1.
        call("insertOrUpdate", sample("complex"));
        ListView list = find(R.id.left_list_view);
        assertEquals(7, list.getCount());
        assertEquals(Arrays.asList("Index", "Holdings", "North Bank", "River Steel"), leftRows().subList(0, 4));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.splitline).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.splitline).getVisibility());

        String rows = String.join(",", Collections.nCopies(5, sample("row"))); // more rows than cells
        // Five copies of the row under each of two types, more rows than there are cells, raise
        // the count from 7 to 15.
        call("insertOrUpdate", "[{\"type\":1,\"data\":[" + rows + "]},{\"type\":2,\"data\":[" + rows + "]}]");
        assertEquals(15, list.getCount());
    }

    @Test
    public void readsBackCellsRowsAndCount() throws Exception {
        // getColumnData answers with row id, column id and the cell as JSON, whose value for the
        // price of 600001 is 10.52.
        call("getColumnData", "600001", "price");
        assertTrue(host.lastScript(), host.lastScript().startsWith("javascript:if(uexFinanceS.cbColumnData){uexFinanceS.cbColumnData('600001','price','{"));
        assertTrue(host.lastScript().contains("\"value\":\"10.52\""));
        call("getTotalCount");
        assertEquals("javascript:if(uexFinanceS.cbDataTotalCount){uexFinanceS.cbDataTotalCount('3');}", host.lastScript());
        // getRowData lists the row's cells; the name cell holds name and id joined by a semicolon.
        call("getRowData", "600002");
        String row = host.lastScript();
        assertTrue(row, row.startsWith("javascript:if(uexFinanceS.cbRowData){uexFinanceS.cbRowData('[{"));
        assertTrue(row.contains("\"value\":\"River Steel;600002\"") && row.contains("\"value\":\"860K\""));
    }

    @Test
    public void setTitleSortRedrawsTheTitle() throws Exception {
        // setTitleSort redraws the right title: the first column gets colour 0xfff0b90b, no right
        // padding and the up sort icon.
        call("setTitleSort", sample("title"));
        LinearLayout right = find(R.id.plugin_right_title);
        assertEquals(3, right.getChildCount());
        assertEquals(0xfff0b90b, title(right, 0).getCurrentTextColor());
        assertEquals(0, right.getChildAt(0).getPaddingRight()); // no existImage: no room kept, as in create
        ImageView icon = (ImageView) ((LinearLayout) right.getChildAt(0)).getChildAt(1);
        assertEquals(R.drawable.plugin_title_sort_up, shadowOf(icon.getDrawable()).getCreatedFromResId());

        int width = right.getChildAt(0).getLayoutParams().width;
        // With its width key removed, the redrawn column keeps the width it had.
        call("setTitleSort", sample("title").replace("\"width\":\"0.25\",", "")); // keeps its column's width
        assertEquals(3, right.getChildCount());
        assertEquals(width, right.getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void tapsAndFlingsAnswerThePage() throws Exception {
        LinearLayout right = find(R.id.plugin_right_title);
        // A tap on the Price title sends its column JSON with id price; a tap on the left title
        // sends nothing, so the script count stays the same.
        right.getChildAt(0).performClick();
        String click = host.lastScript();
        assertTrue(click, click.startsWith("javascript:if(uexFinanceS.cbClickTitleListener){uexFinanceS.cbClickTitleListener('{"));
        assertTrue(click.contains("\"id\":\"price\""));
        int sent = host.scripts().size();
        ((LinearLayout) find(R.id.plugin_left_title)).getChildAt(0).performClick();
        assertEquals(sent, host.scripts().size());

        ListView left = find(R.id.left_list_view);
        // Tapping the layout of the first left row selects it by id: 600001, North Bank.
        left.getChildAt(0).findViewById(R.id.layout).performClick();
        assertEquals("javascript:if(uexFinanceS.cbSelected){uexFinanceS.cbSelected('600001');}", host.lastScript());

        ListView list = find(R.id.right_list_view);
        long t = SystemClock.uptimeMillis();
        // A downward drag of 120 pixels, y 20 to 140, ends in beginRefresh with '1' and row JSON
        // that includes North Bank.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 80, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 140, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 140, 0));
        String refresh = host.lastScript();
        assertTrue(refresh, refresh.startsWith("javascript:if(uexFinanceS.beginRefresh){uexFinanceS.beginRefresh('1','[{"));
        assertTrue(refresh.contains("North Bank"));
        t = SystemClock.uptimeMillis(); // an upward fling with the last row shown asks for rows after it
        // The reverse drag, y 140 to 20, asks with '0' and includes Sun Co.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 140, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 80, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 20, 0));
        refresh = host.lastScript();
        assertTrue(refresh, refresh.startsWith("javascript:if(uexFinanceS.beginRefresh){uexFinanceS.beginRefresh('0','[{"));
        assertTrue(refresh.contains("Sun Co"));
    }

    @Test
    public void closeRemovesTheTable() throws Exception {
        // Two window children: the one the window already held and the table create added.
        assertEquals(2, host.window.getChildCount());
        call("close");
        assertEquals(1, host.window.getChildCount());
    }

    @Test
    public void withoutFixedEveryColumnScrolls() throws Exception {
        // With fixed 0 the left list is GONE and the name column joins the right title, making
        // four columns, so the first right cell shows North Bank.
        call("create", sample("create").replace("\"fixed\":1", "\"fixed\":0"));
        call("insertData", "1", sample("rows"));
        assertEquals(View.GONE, find(R.id.left_list_view).getVisibility());
        assertEquals(4, ((LinearLayout) find(R.id.plugin_right_title)).getChildCount());
        assertEquals("North Bank", text(rightCell(0, 0), R.id.text_one));
    }

    @Test
    public void badRangesAndUnknownAppIdLeaveRowsAlone() throws Exception {
        // An end before its start, or past the three rows, deletes nothing, and mode "2" inserts
        // nothing, so the count stays 3.
        call("deletePositionData", "2", "1");
        call("deletePositionData", "0", "9");
        call("insertData", "2", sample("rows"));
        call("getTotalCount");
        assertEquals("javascript:if(uexFinanceS.cbDataTotalCount){uexFinanceS.cbDataTotalCount('3');}", host.lastScript());
    }
}
