/*
 * Checks that two MainActivity classes each show the authenticator selection layout as their
 * content.
 */
package org.sytavik.wbpalmstar.plugin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.dalrevex.fido.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Compares the class of the first content child with the root of a freshly inflated copy of
     * the layout, and expects that child to have no children of its own.
     */
    private static void assertShowsSelectionLayout(Class<? extends Activity> type) {
        Activity activity = Robolectric.buildActivity(type).setup().get();
        View shown = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View expected = activity.getLayoutInflater().inflate(R.layout.activity_authenticator_selection, null);
        // Pins the layout's resource id to a fixed value.
        assertEquals(2130903067, R.layout.activity_authenticator_selection);
        assertEquals(expected.getClass(), shown.getClass());
        assertEquals(0, ((ViewGroup) shown).getChildCount());
    }

    @Test
    public void groupListMainActivityShowsTheSelectionLayout() {
        assertShowsSelectionLayout(org.sytavik.wbpalmstar.plugin.uexGroupList.MainActivity.class);
    }

    @Test
    public void groupSEMainActivityShowsTheSelectionLayout() {
        assertShowsSelectionLayout(org.sytavik.wbpalmstar.plugin.uexGroupSE.MainActivity.class);
    }
}
