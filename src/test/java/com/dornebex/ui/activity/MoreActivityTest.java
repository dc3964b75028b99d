/*
 * Runs MoreActivity's category list against the stubbed news server, which is started once per
 * class. The tests cover the first page of five rows, paging to ten on scroll, bookmarking,
 * sharing and opening a row, and loads made inside an Outage block. setUp resets the database
 * instance so bookmarks cannot carry over between tests. It also checks that the intent resolves
 * to a declared component and waits for the first page. The tests read the activity's
 * pageModelArrayList and mFavouriteViewModel directly.
 */
package com.dornebex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dornebex.Idle;
import com.dornebex.Outage;
import com.dornebex.R;
import com.dornebex.dao.AppDataBase;
import com.dornebex.stubs.NewsServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    private MoreActivity activity;
    private RecyclerView list;
    private Intent intent;

    @BeforeClass
    public static void server() {
        // Started once for the whole class; every test's loads go to it.
        NewsServer.start();
    }

    /** Starts the declared screen as Android does, with the extras of ./start's example. */
    @Before
    public void setUp() {
        // Drops the shared database instance, so each test starts with no bookmarks.
        AppDataBase.destroyInstance();
        intent = new Intent().setComponent(new ComponentName("com.dornebex", "com.dornebex.ui.activity.MoreActivity"))
                .putExtra("channelId", "24").putExtra("title", "World");
        // resolveActivity returns null when the manifest does not declare the component, so that
        // case fails here, before the screen is built.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        activity = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.moreLst);
        // setup returns before the first page arrives, so the test waits for five rows.
        Idle.until(() -> list.getAdapter().getItemCount() == 5);
    }

    /**
     * A row exists only after the RecyclerView has laid it out, hence the wait before its view
     * holder is read.
     */
    private View row(int position) {
        Idle.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheCategoryUnderItsTitleAndPagesOn() {
        assertEquals("World", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("கோலாலம்பூரில் கனமழை: போக்குவரத்து பாதிப்பு",
                ((TextView) row(0).findViewById(R.id.homeTitle)).getText().toString());

        list.scrollBy(0, 100);
        // Counting alone is not enough, because entries can be null while a page is pending. The
        // last entry must be filled too, giving ids 5092 at position 5 and 5076 at position 9.
        Idle.until(() -> list.getAdapter().getItemCount() == 10 && activity.pageModelArrayList.get(9) != null);
        assertEquals("5092", activity.pageModelArrayList.get(5).getId());
        assertEquals("5076", activity.pageModelArrayList.get(9).getId());
    }

    @Test
    public void rowBookmarksSharesAndOpensTheArticle() {
        row(0).findViewById(R.id.heartLikeImg).performClick();
        // isAlreadyAdded returns the id while the post is bookmarked and null otherwise. A second
        // tap removes the bookmark.
        assertEquals("5132", activity.mFavouriteViewModel.isAlreadyAdded("5132"));
        // The bookmark is saved under the category title passed as the title extra.
        assertEquals("World", activity.mFavouriteViewModel.getFavoriteList().get(0).getSavedName());
        row(0).findViewById(R.id.heartLikeImg).performClick();
        assertNull(activity.mFavouriteViewModel.isAlreadyAdded("5132"));

        row(0).findViewById(R.id.shareClick).performClick();
        // Share starts a chooser; the send intent itself travels as its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://news.example/?p=5132", share.getStringExtra(Intent.EXTRA_TEXT));

        row(0).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://news.example/wp-json/wp/v2/posts?categories=24&before=2026-12-15T14:30:01",
                article.getStringExtra("detailDateTime"));
        assertEquals("5132", article.getStringExtra("newsid"));
    }

    @Test
    public void failedLoadsLeaveTheListInPlaceOfTheSpinnerAndPagingGoesOn() throws Exception {
        // Makes sure the first page is laid out before scrolling during the outage.
        row(0);
        try (Outage outage = new Outage()) {
            list.scrollBy(0, 100);
            // A pending row is expected first, giving a count of 6. The wait lets the failed load
            // settle, after which the count must be back at 5.
            Idle.until(() -> list.getAdapter().getItemCount() == 6);
            Idle.forMillis(3000);
            assertEquals(5, list.getAdapter().getItemCount());

            // A second screen is built during the outage. Its spinner must go, its list must stay
            // visible, and the connection toast must be shown.
            MoreActivity failed = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
            Idle.until(() -> failed.findViewById(R.id.prgLout).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, failed.findViewById(R.id.moreLst).getVisibility());
            assertEquals(failed.getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast());
        }
        // Scrolling up and down again asks again for the page that failed. It must now fill
        // positions 5 to 9 exactly as an untroubled load does.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        Idle.until(() -> list.getAdapter().getItemCount() == 10 && activity.pageModelArrayList.get(9) != null);
        assertEquals("5092", activity.pageModelArrayList.get(5).getId());
    }
}
