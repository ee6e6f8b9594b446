/*
 * Drives the grouped list plugin under Robolectric the way its host calls it. Every test starts
 * from a list built by "create" with the sample JSON under example/, then makes more plugin calls
 * or taps. It checks the view tree in the host window and the last JavaScript callback the host
 * kept. Views are found by the text they show anywhere in the window, so a match may come from the
 * pinned group header as well as from the list, while groupRow looks only at the list's own rows.
 * Taps click and then idle the host before anything is read.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupSE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.engine.EngineHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.com.dalrevex.fido.R;

@RunWith(RobolectricTestRunner.class)
public class GroupSETest {
    private EngineHost host;
    private EUExuexGroupSE plugin;

    /**
     * Resolves example/uexGroupSE-<name>.json against the working directory, so sample("update")
     * reads example/uexGroupSE-update.json; a missing sample fails the test with an IOException
     * from Files.
     */
    private static String sample(String name) throws Exception {
        return new String(Files.readAllBytes(new File("example/uexGroupSE-" + name + ".json").toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Runs before every test, so each one gets a new host and a plugin whose list already exists;
     * a test that calls create again is checking replacement, not first creation.
     */
    @Before
    public void createList() throws Exception {
        host = new EngineHost();
        plugin = host.create(EUExuexGroupSE.class.getName());
        host.call(plugin, "create", sample("create"));
    }

    /**
     * Looked up on every use instead of kept in a field, because create and close swap or remove
     * the list view, and a kept reference would point at a list no longer in the window.
     */
    private ExpandableListView list() {
        return (ExpandableListView) host.window.findViewById(R.id.explistview);
    }

    /** The shown TextView with this text, in the list or the pinned header. */
    private TextView text(String text) {
        return find(host.window, text);
    }

    /**
     * Depth-first search that returns the first match in child order, or null when nothing
     * matches, which is what lets tests assert absence with assertNull. isShown also requires
     * every ancestor to be visible, so cells of a folded group are never found.
     * getText().toString() drops spans, so styled text such as the coloured "USD/CNY" still
     * matches its plain string.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list's row for the group with this title (not the pinned header). */
    private View groupRow(String title) {
        // Walks only the list's laid-out children, so a group row scrolled off screen yields null,
        // and the pinned header, which is not a child of the list, is never returned even when it
        // shows the same title.
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            TextView t = (TextView) row.findViewById(R.id.grouptitle);
            if (t != null && title.equals(t.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Cell text views carry no click listener themselves, so this climbs to the nearest ancestor
     * that has one and clicks that; if the text is not shown, v starts as null and the loop throws
     * a NullPointerException.
     */
    private void tapCell(String text) {
        View v = text(text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Idles the host after the click so that the callback script and view changes from the tap
        // are in place before the caller reads them.
        host.idle();
    }

    private void tap(View v) {
        v.performClick();
        host.idle();
    }

    @Test
    public void createShowsTheGroupsAndCells() {
        // Child 1 is the view create added, placed with margins 10 and 40 and sized 300 by 360;
        // child 0 is what the window already held, as close later leaves only that one.
        View shown = host.window.getChildAt(1);
        ViewGroup.MarginLayoutParams position = (ViewGroup.MarginLayoutParams) shown.getLayoutParams();
        assertEquals(10, position.leftMargin);
        assertEquals(40, position.topMargin);
        assertEquals(300, shown.getWidth());
        assertEquals(360, shown.getHeight());
        // Groups 0 and 2 start open and group 1, Bonds, folded, which is why "Treasury 10Y" under
        // Bonds cannot be found below.
        assertTrue(list().isGroupExpanded(0));
        assertFalse(list().isGroupExpanded(1));
        assertTrue(list().isGroupExpanded(2));
        assertEquals(View.GONE, groupRow("Bonds").findViewById(R.id.groupscreen).getVisibility());
        assertEquals(View.GONE, groupRow("Bonds").findViewById(R.id.moreDetailPeng).getVisibility());
        assertEquals(View.GONE, groupRow("Indexes").findViewById(R.id.groupindicator).getVisibility());
        assertEquals(View.VISIBLE, groupRow("Indexes").findViewById(R.id.groupscreen).getVisibility());
        assertNull(text("Treasury 10Y"));

        // The cell text keeps its spans: the colour span ends at index 3, so only "USD" takes
        // 0xff1e64dc, and a size span of 18 is attached as well.
        Spanned usd = (Spanned) text("USD/CNY").getText();
        ForegroundColorSpan colour = usd.getSpans(0, usd.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xff1e64dc, colour.getForegroundColor());
        assertEquals(3, usd.getSpanEnd(colour));
        assertEquals(18, usd.getSpans(0, usd.length(), AbsoluteSizeSpan.class)[0].getSize());
        // The last price is underlined and its row shows the arrow image, while the EUR/CNY row
        // hides its arrow.
        TextView last = text("7.1234");
        assertTrue((last.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertEquals(View.VISIBLE, ((View) last.getParent()).findViewById(R.id.plugin_child_item_img).getVisibility());
        assertEquals(View.GONE, ((View) text("EUR/CNY").getParent()).findViewById(R.id.plugin_child_item_img).getVisibility());
        assertNotNull(text("+0.0120"));
        assertNotNull(text("+0.17%"));
        assertEquals(12, text("EUR/CNY").getPaddingLeft());
        assertEquals(6, text("-0.0310").getPaddingLeft());
    }

    @Test
    public void updateReplacesTheRowsOfTheGroup() throws Exception {
        // Bonds is folded, so the rows from update are only seen after tapping its indicator; the
        // callback reports kind '2' for the indicator, and its third argument '1' matches Bonds
        // now being open.
        host.call(plugin, "update", sample("update"));
        tap(groupRow("Bonds").findViewById(R.id.groupindicator));
        assertEquals("javascript:if(uexGroupSE.cbTitleClick){uexGroupSE.cbTitleClick('bond','2','1','');}", host.lastScript());
        assertNotNull(text("Name"));
        assertNotNull(text("Treasury 5Y"));
        assertNotNull(text("2.502"));
        assertNull(text("Treasury 10Y"));
    }

    @Test
    public void updateColumnsAndRowsChangeTheCells() throws Exception {
        // updateColumns turns 7.7300 red, sets the red up arrow and starts an animation on the
        // cell's enclosing view, the text's grandparent.
        host.call(plugin, "updateColumns", sample("updateColumns"));
        TextView updated = text("7.7300");
        assertEquals(0xffdc1e1e, updated.getCurrentTextColor());
        ImageView arrow = (ImageView) ((View) updated.getParent()).findViewById(R.id.plugin_child_item_img);
        assertEquals(R.drawable.plugin_grid_red_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        assertFalse(shadowOf((View) updated.getParent().getParent()).getAnimations().isEmpty());
        // updateRows then replaces cell values: 7.1234 is gone and 7.1100 and 3061.80 appear.
        host.call(plugin, "updateRows", sample("updateRows"));
        assertNotNull(text("+0.36%"));
        assertNotNull(text("7.1100"));
        assertNotNull(text("3061.80"));
        assertNull(text("7.1234"));
        // The content callback carries group id, row id and the cell text; its last argument is
        // empty here, where the USD/CNY tap in another test gives '0'.
        tapCell("EUR/CNY");
        assertEquals("javascript:if(uexGroupSE.cbContentClick){uexGroupSE.cbContentClick('fx','eur','EUR/CNY*','');}", host.lastScript());
    }

    @Test
    public void getOpenGroupFollowsTheFoldsOfThePinnedHeader() throws Exception {
        // getOpenGroup answers with the ids of the open groups joined by commas: 'fx,idx' for
        // groups 0 and 2.
        host.call(plugin, "getOpenGroup");
        assertEquals("javascript:if(uexGroupSE.cbGetOpenGroup){uexGroupSE.cbGetOpenGroup('fx,idx');}", host.lastScript());
        View header = host.window.findViewById(R.id.topGroup);
        // The pinned header belongs to group fx here; tapping its indicator folds group 0, so the
        // third argument becomes '0' and the next getOpenGroup lists only 'idx'.
        tap(header.findViewById(R.id.mGroup_Header_indicator));
        assertEquals("javascript:if(uexGroupSE.cbTitleClick){uexGroupSE.cbTitleClick('fx','2','0','');}", host.lastScript());
        assertFalse(list().isGroupExpanded(0));
        host.call(plugin, "getOpenGroup");
        assertEquals("javascript:if(uexGroupSE.cbGetOpenGroup){uexGroupSE.cbGetOpenGroup('idx');}", host.lastScript());
        // The header's screen area and more view report kinds '1' and '3' for fx without changing
        // its fold state.
        tap(header.findViewById(R.id.mLinear_groupScreen));
        assertEquals("javascript:if(uexGroupSE.cbTitleClick){uexGroupSE.cbTitleClick('fx','1','0','');}", host.lastScript());
        tap(header.findViewById(R.id.more_view));
        assertEquals("javascript:if(uexGroupSE.cbTitleClick){uexGroupSE.cbTitleClick('fx','3','0','');}", host.lastScript());
    }

    @Test
    public void tapsOnGroupRowsAndCellsAnswer() throws Exception {
        // The open Indexes row answers kind '1' for its screen area and '3' for moreDetailPeng,
        // each with '1' for its open state.
        tap(groupRow("Indexes").findViewById(R.id.groupscreen));
        assertEquals("javascript:if(uexGroupSE.cbTitleClick){uexGroupSE.cbTitleClick('idx','1','1','');}", host.lastScript());
        tap(groupRow("Indexes").findViewById(R.id.moreDetailPeng));
        assertEquals("javascript:if(uexGroupSE.cbTitleClick){uexGroupSE.cbTitleClick('idx','3','1','');}", host.lastScript());
        tapCell("USD/CNY");
        assertEquals("javascript:if(uexGroupSE.cbContentClick){uexGroupSE.cbContentClick('fx','usd','USD/CNY','0');}", host.lastScript());
        // The view showing "Pair" and every ancestor up to the list must have no click listener,
        // so that row answers no taps, unlike the USD/CNY row.
        for (View v = text("Pair"); v != list(); v = (View) v.getParent()) {
            assertFalse(v.hasOnClickListeners());
        }
    }

    @Test
    public void closeRemovesTheListAndCreateReplacesIt() throws Exception {
        // A second create on top of the list from setUp still leaves two window children, so the
        // old list is replaced, not stacked.
        host.call(plugin, "create", sample("create"));
        assertEquals(2, host.window.getChildCount());
        host.call(plugin, "close");
        assertEquals(1, host.window.getChildCount());
        assertNull(host.window.findViewById(R.id.explistview));
    }

    @Test
    public void updatesWaitWhileTheListScrolls() throws Exception {
        ExpandableListView list = list();
        // the controller is the list's scroll listener: a touch scroll holds redraws until idle
        AbsListView.OnScrollListener controller = shadowOf(list).getOnScrollListener();
        controller.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        host.call(plugin, "updateColumns", sample("updateColumns"));
        assertNull(text("7.7300"));
        controller.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        host.idle();
        assertNotNull(text("7.7300"));
    }

    /** None is applied: rows for a list not yet made, a cell of row usd that update removed, a row with no collist. */
    @Test
    public void updateRowsBeforeCreateForARemovedRowOrWithNoCollistChangesNothing() throws Exception {
        // A plugin instance that never ran create receives updateRows and must change nothing.
        host.call(host.create(EUExuexGroupSE.class.getName()), "updateRows", sample("updateRows"));
        // Leaves group fx with row eur only, so usd no longer exists for the next call.
        host.call(plugin, "update", "{\"groupId\":\"fx\",\"itemList\":[{\"rowId\":\"eur\",\"collist\":[{\"id\":\"0\",\"text\":\"EUR/CNY\"},{\"id\":\"1\",\"text\":\"7.7021\"}]}]}");
        // Both entries are ignored: one targets the removed usd row, the other names eur but has
        // no collist; so eur keeps 7.7021 and 7.1100 shows nowhere.
        host.call(plugin, "updateRows", "[{\"groupId\":\"fx\",\"rowId\":\"usd\",\"collist\":[{\"id\":\"1\",\"text\":\"7.1100\"}]},{\"groupId\":\"fx\",\"rowId\":\"eur\"}]");
        assertNotNull(text("7.7021"));
        assertNull(text("7.1100"));
    }

    /** As in uexGroupList: a one-entry cell list shows one line; an empty last header column widens nothing below. */
    @Test
    public void aOneEntryListShowsOneLineAndAnEmptyLastHeaderColumnStaysInItsRow() throws Exception {
        // The replace calls depend on the exact spacing in the sample: the first blanks the header
        // text "Change", the second removes the "+0.17%" entry so the "+0.0120" cell has a
        // one-entry list; if the text differs, replace matches nothing and the test runs on the
        // unchanged sample.
        host.call(plugin, "create", sample("create").replace("\"text\": \"Change\"", "\"text\": \"\"")
                .replace(",\n              {\"text\": \"+0.17%\", \"color\": \"#dc1e1e\"}", ""));
        assertEquals(View.GONE, ((View) text("+0.0120").getParent().getParent()).findViewById(R.id.plugin_child_item_text_bottom).getVisibility());
        View index = text("Index");
        // Climbs from "Index" to its enclosing plugin_child_item_rl; if there is none the climb
        // runs off the view tree and a cast fails.
        while (index.getId() != R.id.plugin_child_item_rl) {
            index = (View) index.getParent();
        }
        // The row stays half the display width, truncated to int, for example 240 on a 480-pixel
        // display, so the empty last header column widened nothing.
        assertEquals((int) (0.5f * host.activity.getResources().getDisplayMetrics().widthPixels), index.getWidth());
    }

}
