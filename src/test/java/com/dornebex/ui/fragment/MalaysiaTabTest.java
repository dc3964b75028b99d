/*
 * Tests sharing and offline behaviour on tab 2, whose expected posts come from Tabs.posts for
 * category 24. setUp builds a new activity for each test, so no state carries over between them.
 */
package com.dornebex.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dornebex.Idle;
import com.dornebex.R;
import com.dornebex.stubs.NewsServer;
import com.dornebex.ui.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The Malaysia tab stands for the section tabs, whose share and offline code is alike.
 */
@RunWith(RobolectricTestRunner.class)
public class MalaysiaTabTest {

    private MainActivity activity;
    private RecyclerView list;
    private Fragment page;
    private List<JSONObject> posts;

    @BeforeClass
    public static void server() {
        NewsServer.start();
    }

    @Before
    public void setUp() throws Exception {
        activity = Tabs.start();
        page = Tabs.tap(activity, 2);
        list = Tabs.list(page);
        // Category 24 belongs to tab 2, matching the first row of SectionTabsTest's parameters.
        posts = Tabs.posts(24, "9999");
    }

    @Test
    public void shareSendsThePostsLink() {
        Tabs.row(list, 1).findViewById(R.id.shareTxtClick).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the site's post link built from the second post's id.
        assertEquals("http://news-portal.example/?p=" + posts.get(1).optString("id"), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void offlineARefreshOrATapShowsTheToastInsteadOfARequest() throws Exception {
        // The first row is taken while online and kept, so it can be clicked after going offline.
        View first = Tabs.row(list, 0);
        Tabs.offline(activity);
        Tabs.pullToRefresh(page.getView());
        String toast = activity.getString(R.string.internet_connection);
        Idle.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // The five rows of the first page stay after the failed refresh.
        assertEquals(5, list.getAdapter().getItemCount());

        // Reset so that the toast checked next can only come from the click.
        ShadowToast.reset();
        first.performClick();
        // Offline, a tap starts no activity and shows the toast instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
