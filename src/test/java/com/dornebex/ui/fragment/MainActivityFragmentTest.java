/*
 * Checks that tapping the tab already selected scrolls that tab's content back to the top, first
 * for the Latest tab and then for each of tabs 1 to 12. The Latest tab is checked by its
 * NestedScrollView's offset, the others by their RecyclerView's first visible row.
 */
package com.dornebex.ui.fragment;

import static org.junit.Assert.assertEquals;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornebex.Idle;
import com.dornebex.R;
import com.dornebex.stubs.NewsServer;
import com.dornebex.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityFragmentTest {

    @BeforeClass
    public static void server() {
        NewsServer.start();
    }

    @Test
    public void tappingTheSelectedTabScrollsThatTabsOwnListToTheTop() {
        MainActivity activity = Tabs.start();
        // The Latest tab's list scrolls with its page.
        NestedScrollView latest = Tabs.tap(activity, 0).getView().findViewById(R.id.nested_scroll);
        // scrollTo is repeated inside the wait because it has no effect until the page's content
        // is tall enough to scroll.
        Idle.until(() -> {
            latest.scrollTo(0, 100);
            return latest.getScrollY() > 0;
        });
        Tabs.tap(activity, 0);
        assertEquals(0, latest.getScrollY());

        for (int position = 1; position <= 12; position++) {
            RecyclerView list = Tabs.list(Tabs.tap(activity, position));
            LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
            // Binding row four first gives the list enough rows to move past row zero.
            Tabs.row(list, 4);
            Idle.until(() -> layout.findFirstVisibleItemPosition() > 0);
            Tabs.tap(activity, position);
            Idle.until(() -> layout.findFirstVisibleItemPosition() == 0);
        }
    }
}
