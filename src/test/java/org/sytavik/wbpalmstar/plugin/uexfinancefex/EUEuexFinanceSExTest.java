/*
 * Drives a table plugin whose right part holds blocks of rows, each block keyed by an opid and
 * shown under its own title, beside an optional left column. The plugin is created through the
 * host and its table view read from a field of the plugin; the after hook closes the table because
 * the open one is shared across instances. fill builds the usual table: create, left rows for
 * quote, then trade data before quote data. Views are found by resource ids looked up by name at
 * run time. updateData parses off the UI thread, so tests settle, idle or sleep before reading.
 */
package org.sytavik.wbpalmstar.plugin.uexfinancefex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.engine.EngineHost;
import org.sytavik.wbpalmstar.engine.universalex.EUExUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Drives the plugin as the engine does, with the sample inputs in example/. */
@RunWith(RobolectricTestRunner.class)
public class EUEuexFinanceSExTest {
    private EngineHost host;
    private EUEuexFinanceSEx plugin;
    private FinanceSExView table;

    @Before
    public void setUp() throws Exception {
        host = new EngineHost();
        plugin = host.create(EUEuexFinanceSEx.class.getName());
        // Read once, right after construction and before create; the assertions on table hold only
        // because create fills this same view object.
        table = plugin.zhFinanceSExView;
    }

    /** The open table is kept in a map shared by all instances: close it so the next test can open one. */
    @After
    public void tearDown() throws Exception {
        host.call(plugin, "close");
    }

    private static String sample(String name) throws Exception {
        return new String(Files.readAllBytes(new File("example/uexFinanceSEx-" + name + ".json").toPath()), StandardCharsets.UTF_8);
    }

    /** Trade goes in before quote: each block must still sit under its own title, in datalist order. */
    private void fill() throws Exception {
        host.call(plugin, "create", sample("create"));
        // Three left rows, Alpha, Beta and Gamma, go in for block quote; later counts build on
        // these three.
        host.call(plugin, "insertLeftColumnData", "quote", sample("left"));
        host.call(plugin, "insertData", "trade", sample("trade"));
        host.call(plugin, "insertData", "quote", sample("quote"));
    }

    /** The visible, non-empty text of each TextView under v, in order (dividers are empty TextViews). */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        // Visibility is checked on each view during the walk and a hidden group stops it, so
        // nothing under a GONE or INVISIBLE parent is counted; a null view matches neither branch
        // and gives an empty list.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            if (((TextView) v).length() > 0) {
                out.add(((TextView) v).getText().toString());
            }
        } else if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private static List<String> row(ListView list, int position) {
        // Turns the adapter position into a child index by subtracting the first visible position;
        // a position off screen gives null from getChildAt and so an empty list.
        return texts(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    private TextView topText(int row, int cell) {
        ViewGroup rowView = (ViewGroup) table.rightListView.getChildAt(row);
        List<View> found = new ArrayList<View>();
        // Matches are kept in depth-first order, so cell 0 is the first top_text in the row; row
        // is an index among the visible children.
        collect(rowView, EUExUtil.getResIdID("top_text"), found);
        return (TextView) found.get(cell);
    }

    private static void collect(View v, int id, List<View> out) {
        // A matching view is collected and not searched further inside.
        if (v.getId() == id) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    private ViewGroup shown() {
        // The table is the last child added to the window.
        return (ViewGroup) host.window.getChildAt(host.window.getChildCount() - 1);
    }

    @Test
    public void createShowsTheLeftHeadAndEachBlockUnderItsTitle() throws Exception {
        host.call(plugin, "create", sample("create"));

        assertEquals(2, host.window.getChildCount());
        // The table is 300 high at top 40.
        assertEquals(300, shown().getHeight());
        assertEquals(40, shown().getTop());
        assertEquals(List.of("Stock"), texts(table.leftHead));
        // With titlesingleline "0" the column head shows the block titles Quote and Trade before
        // the column names.
        assertEquals(List.of("Quote", "Trade", "Price", "Change", "Volume", "Turnover"),
                texts(table.mColumnHead));
    }

    @Test
    public void insertLeftColumnDataAddsLeftRows() throws Exception {
        host.call(plugin, "create", sample("create"));
        host.call(plugin, "insertLeftColumnData", "quote", sample("left"));

        // Three left rows, and the right list holds the same number of rows.
        assertEquals(3, table.leftListView.getCount());
        assertEquals(List.of("Beta"), row(table.leftListView, 1));
        assertEquals(3, table.rightListView.getCount());
    }

    @Test
    public void insertDataFillsTheBlocksRowsWithTwoLineCellsAndMarks() throws Exception {
        fill();

        assertEquals(List.of("12.50", "+2.4%", "+0.30", "1.2M", "15.0M"), row(table.rightListView, 0));
        // The arrow is the right compound drawable, index 2 in left, top, right, bottom order: red
        // up on row 0, green down on row 1 and none on row 2.
        assertEquals(EUExUtil.getResDrawableID("plugin_grid_red_up"),
                shadowOf(topText(0, 0).getCompoundDrawables()[2]).getCreatedFromResId());
        assertEquals(EUExUtil.getResDrawableID("plugin_grid_green_down"),
                shadowOf(topText(1, 0).getCompoundDrawables()[2]).getCreatedFromResId());
        assertNull(topText(2, 0).getCompoundDrawables()[2]);
    }

    @Test
    public void insertDataAgainForAKnownOpidAppendsRowsToItsBlock() throws Exception {
        fill();
        // A second insertData for opid quote adds one two-cell row after the block's rows: four
        // rows, with row 0 unchanged.
        host.call(plugin, "insertData", "quote",
                "{\"opid\":\"quote\",\"itemlist\":[[{\"id\":\"s1\",\"value\":\"9.99\",\"color\":\"#333333\"},"
                        + "{\"id\":\"s1\",\"value\":\"1%\",\"color\":\"#333333\"}]]}");

        assertEquals(4, table.rightListView.getCount());
        assertEquals(List.of("12.50", "+2.4%", "+0.30", "1.2M", "15.0M"), row(table.rightListView, 0));
        assertEquals(List.of("9.99", "1%"), row(table.rightListView, 3));
    }

    @Test
    public void updateDataReplacesCellsByIdAtTheirIndex() throws Exception {
        fill();
        host.call(plugin, "updateData", sample("update"));
        // Gives the update time to be parsed and applied before anything is read.
        host.settle(300);

        // Row 1 gets five new texts and row 2 shows four non-empty ones, with its arrow now red
        // down.
        assertEquals(List.of("8.10", "+0.5%", "+0.04", "860K", "7.0M"), row(table.rightListView, 1));
        assertEquals(List.of("4.70", "0.0%", "40K", "0.2M"), row(table.rightListView, 2));
        assertEquals(EUExUtil.getResDrawableID("plugin_grid_red_down"),
                shadowOf(topText(2, 0).getCompoundDrawables()[2]).getCreatedFromResId());

        // A value made only of semicolons leaves the cell's top text empty.
        host.call(plugin, "updateData", sample("update").replace("4.70", ";")); // semicolons only
        host.settle(300);
        assertEquals("", topText(2, 0).getText().toString());
    }

    @Test
    public void updateDataChangesTheRowsOnTheUiThreadOnly() throws Exception {
        fill();
        // Called on the test thread instead of through host.call; the 300 ms sleep gives the pool
        // time to finish parsing.
        plugin.updateData(new String[] {sample("update")});
        Thread.sleep(300); // the pool has parsed; the UI thread has not run yet
        // The model still holds the old 5.00 here, so parsing alone must not touch the rows; only
        // idling the host applies 4.70.
        assertEquals("5.00", table.insertContModel.linkTemp.get(0).get(2).conListCon.get(0).value);
        host.idle();
        assertEquals("4.70", topText(2, 0).getText().toString());
    }

    @Test
    public void updatesWaitWhileTheRightListIsTouchedAndShowWhenItIsIdle() throws Exception {
        fill();
        // Takes the list's listener from the private AbsListView field mOnScrollListener by
        // reflection, which ties the test to that framework field name.
        Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        AbsListView.OnScrollListener listener = (AbsListView.OnScrollListener) f.get(table.rightListView);

        // While the state is touch scroll the update is held, so the cell keeps 5.00 after
        // settling; setting idle and idling shows 4.70.
        listener.onScrollStateChanged(table.rightListView, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        host.call(plugin, "updateData", sample("update"));
        host.settle(300);
        assertEquals("5.00", topText(2, 0).getText().toString());

        listener.onScrollStateChanged(table.rightListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        host.idle();
        assertEquals("4.70", topText(2, 0).getText().toString());
    }

    @Test
    public void leftRowsPastTheLeftColumnShowNoTextWhenTheirViewIsReused() throws Exception {
        fill();
        // Ten more two-cell rows for quote make the right list much longer than the three-row left
        // column.
        String rows = String.join(",", Collections.nCopies(10,
                "[{\"id\":\"s9\",\"value\":\"1.00\",\"color\":\"#333333\"},{\"id\":\"s9\",\"value\":\"1%\",\"color\":\"#333333\"}]"));
        host.call(plugin, "insertData", "quote", "{\"opid\":\"quote\",\"itemlist\":[" + rows + "]}");
        // Scrolling to 10 reuses the views that showed Alpha, Beta and Gamma for positions past
        // the left data, and those must show no text at all.
        table.leftListView.setSelection(10); // the views of Alpha, Beta and Gamma are reused below
        host.idle();
        assertTrue(table.leftListView.getFirstVisiblePosition() >= 3);
        assertEquals(List.of(), texts(table.leftListView));
    }

    @Test
    public void closeContentKeepsTheLeftColumnAndCloseLetsANewTableOpen() throws Exception {
        fill();
        // Kept to compare the first value cell's height after close and a new create.
        int valueHeight = topText(0, 0).getHeight();
        // closeContent empties the right cells but keeps the three rows and the left column;
        // inserting trade and quote again restores row 0.
        host.call(plugin, "closeContent");

        assertEquals(3, table.rightListView.getCount());
        assertEquals(List.of(), row(table.rightListView, 0));
        assertEquals(List.of("Alpha"), row(table.leftListView, 0));
        host.call(plugin, "insertData", "trade", sample("trade"));
        host.call(plugin, "insertData", "quote", sample("quote"));
        assertEquals(List.of("12.50", "+2.4%", "+0.30", "1.2M", "15.0M"), row(table.rightListView, 0));

        // close removes the table so that a new create can open one, giving two window children
        // again, with a first cell of the same height as before.
        host.call(plugin, "close");
        assertEquals(1, host.window.getChildCount());
        host.call(plugin, "create", sample("create"));
        host.call(plugin, "insertData", "quote", sample("quote"));
        assertEquals(2, host.window.getChildCount());
        assertEquals(valueHeight, topText(0, 0).getHeight());
    }

    @Test
    public void createIsIgnoredWhileATableIsOpen() throws Exception {
        host.call(plugin, "create", sample("create"));
        ViewGroup first = shown();
        // Ignored while the first table is open: the window still shows the first view and the
        // left head stays visible despite fixed 0.
        host.call(plugin, "create", sample("create").replace("\"fixed\":\"1\"", "\"fixed\":\"0\""));

        assertEquals(2, host.window.getChildCount());
        assertSame(first, shown());
        assertEquals(View.VISIBLE, table.leftHead.getVisibility());
    }

    @Test
    public void aCreateWithoutTitlesinglelineShowsTheLeftHead() throws Exception {
        // Without the titlesingleline key the block titles are left out of the column head.
        host.call(plugin, "create", sample("create").replace("\"titlesingleline\":\"0\",", ""));
        assertEquals(List.of("Stock"), texts(table.leftHead));
        assertEquals(List.of("Price", "Change", "Volume", "Turnover"), texts(table.mColumnHead));
    }

    @Test
    public void aTableThatIsNotFixedHidesTheLeftColumn() throws Exception {
        // With fixed 0 the left head and list are GONE, row 0 shows only quote's three values, and
        // the right list still gets a width.
        host.call(plugin, "create", sample("create").replace("\"fixed\":\"1\"", "\"fixed\":\"0\""));
        host.call(plugin, "insertLeftColumnData", "quote", sample("left"));
        host.call(plugin, "insertData", "quote", sample("quote"));

        assertEquals(View.GONE, table.leftHead.getVisibility());
        assertEquals(View.GONE, table.leftListView.getVisibility());
        assertEquals(List.of("12.50", "+2.4%", "+0.30"), row(table.rightListView, 0));
        assertTrue(table.rightListView.getWidth() > 0);
    }
}
