/*
 * Drives EUExuexGroupList through EngineHost the way the engine calls it, with JSON samples from
 * the example folder, and reads the list back as text. setUp gives each test a new host and
 * plugin, so every test first calls create. row(i) reads the list's i-th child on screen. Group
 * titles, each group's header row and its data rows all count in that flat order. In the sample, 0
 * is g1's title, 1 its header, 2 and 3 its rows, and 4 g2's closed title.
 */
package org.sytavik.wbpalmstar.plugin.uexGroupList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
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

/** The grouped list's jobs through EUExuexGroupList as the engine calls it, with the example's samples. */
@RunWith(RobolectricTestRunner.class)
public class EUExuexGroupListTest {
    private static final String CLASS = "org.sytavik.wbpalmstar.plugin.uexGroupList.EUExuexGroupList";
    private EngineHost host;
    private Object plugin;

    @Before
    public void setUp() throws Exception {
        host = new EngineHost();
        plugin = host.create(CLASS);
    }

    private static String sample(String method) throws Exception {
        // The path is relative to the working directory and names the file
        // uexGroupList-<method>.json.
        return new String(Files.readAllBytes(new File("example/uexGroupList-" + method + ".json").toPath()), StandardCharsets.UTF_8);
    }

    private ExpandableListView list() {
        // The list only exists in the window after a successful create.
        return (ExpandableListView) host.window.findViewById(R.id.explistview);
    }

    /** The non-empty texts of a view and all views under it, each followed by "|". */
    private static String texts(View v) {
        // Text views end the recursion, and empty ones add nothing, so a blank cell leaves no
        // extra "|". For example, cells "AAA" and "12.34" give "AAA|12.34|".
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            return t.length() > 0 ? t + "|" : "";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private String row(int flatPosition) {
        // getChildAt counts only views on screen, so this equals the flat position only while the
        // list is scrolled to the top.
        return texts(list().getChildAt(flatPosition));
    }

    @Test
    public void createShowsTheListWithOpenGroupsAndASecondCreateReplacesIt() throws Exception {
        host.call(plugin, "create", sample("create"));
        // The window holds the browser view plus the plugin's view.
        assertEquals(2, host.window.getChildCount());
        View first = host.window.getChildAt(1);
        float density = host.activity.getResources().getDisplayMetrics().density;
        // The expected values are 40 and 360 scaled by density with Math.round; at density 1.5
        // that is 60 and 540 px.
        assertEquals(Math.round(40 * density), ((ViewGroup.MarginLayoutParams) first.getLayoutParams()).topMargin);
        assertEquals(Math.round(360 * density), first.getHeight());
        // g1 is open and g2 is closed, so row 4 is g2's title with nothing under it.
        assertTrue(list().isGroupExpanded(0));
        assertTrue(!list().isGroupExpanded(1));
        assertEquals("Watch list|", row(0));
        assertEquals("Name|Price|Change|", row(1));
        assertTrue(row(2).startsWith("AAA|12.34|"));
        assertTrue(row(3).startsWith("BBB|8.07|"));
        assertEquals("Holdings|", row(4));
        // topGroup repeats the first visible group's title above the list.
        assertEquals("Watch list|", texts(host.window.findViewById(R.id.topGroup)));

        // A second create still leaves two children, but the list view is a new one.
        host.call(plugin, "create", sample("create").replace("Watch list", "Second"));
        assertEquals(2, host.window.getChildCount());
        assertNotSame(first, host.window.getChildAt(1));
        assertEquals("Second|", row(0));
    }

    @Test
    public void updateReplacesTheRowsOfTheNamedGroupAndKeepsItsHeader() throws Exception {
        host.call(plugin, "create", sample("create"));
        host.call(plugin, "update", sample("update"));
        // The header row counts as a child. Group 0 shows it at row 1, with data rows 2 to 4.
        // Group 1 keeps its 2 children.
        assertEquals(4, list().getExpandableListAdapter().getChildrenCount(0));
        assertTrue(row(1).startsWith("Name|"));
        assertTrue(row(2).startsWith("AAA|12.50|"));
        assertTrue(row(4).startsWith("DDD|21.00|+0.40%"));
        assertEquals(2, list().getExpandableListAdapter().getChildrenCount(1));
    }

    @Test
    public void updateColumnsChangesTheNamedCellsAndFlashesThem() throws Exception {
        host.call(plugin, "create", sample("create"));
        host.call(plugin, "updateColumns", sample("updateColumns"));
        // Lets the posted cell changes and their animation start before reading.
        host.settle(300);
        assertTrue(row(3).startsWith("BBB|8.10|+0.37%|"));
        // The third cell of row 3, the BBB row.
        View cell = ((ViewGroup) list().getChildAt(3)).getChildAt(2);
        // 0xFFD32F2F is the opaque text colour expected in the cell, along with the red up arrow
        // and a running animation on the cell layout.
        assertEquals(0xFFD32F2F, ((TextView) cell.findViewById(R.id.plugin_child_item_text_top)).getCurrentTextColor());
        ImageView arrow = (ImageView) cell.findViewById(R.id.plugin_child_item_img);
        assertEquals(R.drawable.plugin_grid_red_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        assertFalse(shadowOf((View) cell.findViewById(R.id.plugin_child_item_layout)).getAnimations().isEmpty());
    }

    @Test
    public void getOpenGroupAnswersTheOpenGroupIdsJoinedByCommas() throws Exception {
        host.call(plugin, "create", sample("create"));
        host.call(plugin, "getOpenGroup");
        // Open group ids are joined by commas inside a JavaScript callback string.
        assertEquals("javascript:if(uexGroupList.cbGetOpenGroup){uexGroupList.cbGetOpenGroup('g1');}", host.lastScript());
        // Tapping g2's arrow opens it, so the next answer lists both groups.
        list().getChildAt(4).findViewById(R.id.groupindicator).performClick();
        host.call(plugin, "getOpenGroup");
        assertEquals("javascript:if(uexGroupList.cbGetOpenGroup){uexGroupList.cbGetOpenGroup('g1,g2');}", host.lastScript());
    }

    @Test
    public void tapsAnswerTitleAndContentClicksAndTheArrowsFold() throws Exception {
        host.call(plugin, "create", sample("create"));
        String title = "javascript:if(uexGroupList.cbTitleClick){uexGroupList.cbTitleClick(";
        // In the observed answers, the second value is 1 for a title tap and 2 for an arrow tap.
        // The third value is the group's open state after the tap: 1 for open, 0 for closed.
        list().getChildAt(4).findViewById(R.id.groupscreen).performClick();
        assertEquals(title + "'g2','1','0','');}", host.lastScript());
        list().getChildAt(4).findViewById(R.id.groupindicator).performClick();
        host.idle();
        assertEquals(title + "'g2','2','1','');}", host.lastScript());
        assertTrue(list().isGroupExpanded(1));

        // The pinned title row answers for g1, the group shown at the top.
        host.window.findViewById(R.id.mLinearScreen).performClick();
        assertEquals(title + "'g1','1','1','');}", host.lastScript());
        host.window.findViewById(R.id.mLinearIndictor).performClick();
        host.idle();
        assertEquals(title + "'g1','2','0','');}", host.lastScript());
        assertTrue(!list().isGroupExpanded(0));

        // Reopens g1 so that row 2 is again its first data row, r1.
        host.window.findViewById(R.id.mLinearIndictor).performClick();
        host.idle();
        list().getChildAt(2).performClick();
        assertEquals("javascript:if(uexGroupList.cbContentClick){uexGroupList.cbContentClick('g1','r1');}", host.lastScript());
    }

    @Test
    public void closeRemovesTheListAndASecondCloseDoesNothing() throws Exception {
        host.call(plugin, "create", sample("create"));
        host.call(plugin, "close");
        // Close leaves only the browser, and a second close neither throws nor removes anything.
        assertEquals(1, host.window.getChildCount());
        host.call(plugin, "close");
        assertEquals(1, host.window.getChildCount());
    }

    @Test
    public void aCreateWhoseJsonDoesNotParseShowsNoList() throws Exception {
        host.call(plugin, "create", sample("create"));
        // A create whose JSON fails to parse still removes the previous list.
        host.call(plugin, "create", "{\"position\":{}}");
        assertEquals(1, host.window.getChildCount());
    }

    @Test
    public void anEmptyHeaderColumnGivesItsWidthToTheNextOne() throws Exception {
        // Only the first "Name" is emptied. The empty column gets width 0, and the next column's
        // 0.3 gains its 0.4, truncated to int; at 480 px wide that is (int)(480 * 0.7) = 336.
        host.call(plugin, "create", sample("create").replaceFirst("\"text\":\"Name\"", "\"text\":\"\""));
        int screenWidth = host.activity.getResources().getDisplayMetrics().widthPixels;
        ViewGroup header = (ViewGroup) list().getChildAt(1);
        assertEquals(0, header.getChildAt(0).findViewById(R.id.plugin_child_item_rl).getWidth());
        assertEquals((int) (screenWidth * (0.4f + 0.3f)), header.getChildAt(1).findViewById(R.id.plugin_child_item_rl).getWidth());
    }

    /** Group g2 has two columns, g3 three; eight rows each, both open. */
    @Test
    public void aRowViewReusedForAWiderGroupShowsAllItsCells() throws Exception {
        // Group g has g columns, and each cell text is "g" followed by the group, row and column
        // numbers, so "g310" is group 3, row 1, column 0.
        StringBuilder groups = new StringBuilder();
        for (int g = 2; g <= 3; g++) {
            StringBuilder header = new StringBuilder();
            StringBuilder rows = new StringBuilder();
            for (int c = 0; c < g; c++) {
                header.append(c > 0 ? "," : "").append("{\"text\":\"H").append(c).append("\",\"width\":\"0.3\"}");
            }
            for (int r = 0; r < 8; r++) {
                rows.append(r > 0 ? "," : "").append("{\"rowId\":\"r").append(r).append("\",\"collist\":[");
                for (int c = 0; c < g; c++) {
                    rows.append(c > 0 ? "," : "").append("{\"id\":\"c").append(c).append("\",\"text\":\"g").append(g).append(r).append(c).append("\"}");
                }
                rows.append("]}");
            }
            groups.append(g > 2 ? "," : "").append("{\"groupId\":\"g").append(g).append("\",\"title\":\"T").append(g)
                    .append("\",\"showContent\":1,\"titleIconSrc\":\"res://icon.png\",\"content\":{\"header\":[").append(header).append("],\"itemList\":[").append(rows).append("]}}");
        }
        String create = sample("create");
        // Keeps the sample's text before "groupList" and ends the object right after the new
        // array, so groupList must be the sample's last key.
        host.call(plugin, "create", create.substring(0, create.indexOf("\"groupList\"")) + "\"groupList\":[" + groups + "]}");
        // Rows scrolled off above are rebound below, so 2-column row views show the 3-column
        // group. Read before a relayout: out of touch mode the list jumps back to its selection.
        for (int i = 0; i < 10; i++) {
            // Scrolls 440 px in 44 px steps, enough to recycle row views from g2 into g3.
            list().scrollListBy(44);
        }
        // Flat order is g2's title at 0, its header at 1, rows at 2 to 9, g3's title at 10, header
        // at 11 and r0 at 12. Row r1 of g3 is therefore flat 13, which is shifted by the first
        // visible position.
        int row = 13 - list().getFirstVisiblePosition();
        assertEquals("g310|g311|g312|", texts(list().getChildAt(row)));
    }

    /** None is applied: a cell of row r1 that update removed, cells with no collist, an update with no argument. */
    @Test
    public void cellsOfARemovedRowOrWithNoCollistAndAnUpdateWithNoArgumentChangeNothing() throws Exception {
        host.call(plugin, "create", sample("create"));
        // An update with no argument reaches the plugin as an empty array and must not throw.
        host.call(plugin, "update");
        // Leaves g1 with row r2 only, so the later change to r1 has no row to land on.
        host.call(plugin, "update", "{\"groupId\":\"g1\",\"itemList\":[{\"rowId\":\"r2\",\"collist\":[{\"id\":\"c1\",\"text\":\"BBB\"},{\"id\":\"c2\",\"text\":\"8.07\"}]}]}");
        // The engine calls from its own thread; the cells are applied on the UI thread.
        Thread engine = new Thread(() -> {
            ((EUExuexGroupList) plugin).updateColumns(new String[]{"{\"groupId\":\"g1\",\"rowId\":\"r1\",\"collist\":[{\"id\":\"c2\",\"text\":\"9.99\"}]}"});
            ((EUExuexGroupList) plugin).updateColumns(new String[]{"{\"groupId\":\"g1\",\"rowId\":\"r2\"}"});
        });
        // join makes sure both calls have run before idle runs what they posted to the main
        // looper.
        engine.start();
        engine.join();
        host.idle();
        assertEquals("BBB|8.07|", row(2));
    }

    /** A one-entry cell list shows one line; an empty last header column widens no column of the next header. */
    @Test
    public void aOneEntryListShowsOneLineAndAnEmptyLastHeaderColumnStaysInItsRow() throws Exception {
        // Empties g1's last header column, opens the second group, and turns cell c3 into a
        // one-entry list.
        host.call(plugin, "create", sample("create").replace("{\"text\":\"Change\",\"width\":\"0.3\"}", "{\"text\":\"\",\"width\":\"0.3\"}")
                .replace("\"showContent\":0", "\"showContent\":1")
                .replace("{\"id\":\"c3\",\"text\":\"+1.20%\",\"color\":\"#D32F2F\",\"upDownFlag\":1}", "{\"id\":\"c3\",\"list\":[{\"text\":\"+1.20%\"}]}"));
        // The third cell of g1's first data row.
        View cell = ((ViewGroup) list().getChildAt(2)).getChildAt(2);
        assertEquals("+1.20%|", texts(cell));
        assertEquals(View.GONE, cell.findViewById(R.id.plugin_child_item_text_bottom).getVisibility());
        int screenWidth = host.activity.getResources().getDisplayMetrics().widthPixels;
        // Row 5 is the second group's header row: title 4 follows g1's rows at 2 and 3. Its first
        // column keeps 0.4 of the screen width, so g1's empty last column widened nothing there.
        assertEquals("Name|Price|", row(5));
        assertEquals((int) (screenWidth * 0.4f), ((ViewGroup) list().getChildAt(5)).getChildAt(0).findViewById(R.id.plugin_child_item_rl).getWidth());
    }
}
