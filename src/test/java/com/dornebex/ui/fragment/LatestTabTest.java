/*
 * Robolectric tests for the Latest tab of MainActivity, run against the local NewsServer. The tab
 * shows the newest video in row zero, then category 1 posts in pages of five that load as the page
 * reaches its end, together with a sponsor carousel, a date filter, pull-to-refresh and its
 * handling of failed loads. setUp opens the activity, taps tab 0 and gets the expected category 1
 * posts through Tabs.posts, which the tests compare the screen against. The showsFrom and
 * nextPageFails helpers drive paging by scrolling the outer NestedScrollView rather than the
 * RecyclerView, since in this tab the list scrolls with its page.
 */
package com.dornebex.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dornebex.Idle;
import com.dornebex.Outage;
import com.dornebex.R;
import com.dornebex.stubs.NewsServer;
import com.dornebex.ui.activity.AboutActivity;
import com.dornebex.ui.activity.DetailPageActivity;
import com.dornebex.ui.activity.MainActivity;
import com.dornebex.ui.activity.VideoDetailActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/**
 * The Latest tab: the newest playlist video, then the category-1 posts, paged as the page
 * scrolls, and the sponsor carousel.
 */
@RunWith(RobolectricTestRunner.class)
public class LatestTabTest {

    /**
     * Expected on row zero; the tests compare a row's title with it to tell the video card from a
     * post row.
     */
    private static final String VIDEO_TITLE = "இன்றைய முக்கியச் செய்திகள்";

    /**
     * Set afresh by setUp before each test, so no test sees another's activity, list or scroll
     * state.
     */
    private MainActivity activity;
    private Fragment page;
    private RecyclerView list;
    private List<JSONObject> posts;

    @BeforeClass
    public static void server() {
        NewsServer.start();
    }

    @Before
    public void setUp() throws Exception {
        activity = Tabs.start();
        page = Tabs.tap(activity, 0);
        list = Tabs.list(page);
        // The expected posts, in the order the list should show them from row one onward.
        posts = Tabs.posts(1, "9999");
    }

    @Test
    public void showsTheNewestVideoThenThePostsWithImageAndTime() throws Exception {
        // Six rows are the video plus the first page of five posts. Waiting for row zero's image
        // as well avoids checking a card that is only partly bound.
        Idle.until(() -> list.getAdapter().getItemCount() == 6 && Tabs.hasImage(Tabs.row(list, 0), 0));
        View card = Tabs.row(list, 0);
        assertEquals(VIDEO_TITLE, Tabs.texts(card, 0)[0]);
        assertEquals(View.VISIBLE, card.findViewById(R.id.loadImage).getVisibility());
        for (int i = 1; i <= 5; i++) {
            // Copied into an effectively final local so the lambda can capture it.
            int at = i;
            Idle.until(() -> Tabs.hasImage(Tabs.row(list, at), at));
            String[] texts = Tabs.texts(Tabs.row(list, i), i);
            assertEquals(posts.get(i - 1).getString("title"), texts[0]);
            // Only the shape of the relative time is checked, such as "3 hours ago", because the
            // exact value depends on the clock.
            assertTrue(texts[2], texts[2].matches("\\d+ \\w+ ago"));
        }
    }

    @Test
    public void theSponsorCarouselShowsTheOptionsImageAndATapOpensItsLink() {
        ViewPager carousel = page.getView().findViewById(R.id.ad_Pager);
        // Waits until the carousel is visible and its productSliderImage1 view exists but is
        // hidden; then the other image view must hold a loaded bitmap.
        Idle.until(() -> carousel.getVisibility() == View.VISIBLE && carousel.findViewById(R.id.productSliderImage1) != null
                && carousel.findViewById(R.id.productSliderImage1).getVisibility() == View.GONE);
        ImageView banner = carousel.findViewById(R.id.productSliderImage);
        assertTrue(banner.getDrawable() instanceof BitmapDrawable);

        // The tap opens AboutActivity and passes it the sponsor link and a screen type.
        banner.performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("VM Advertisement", about.getStringExtra("screenType"));
        assertEquals("http://news-site.example/sponsor?slot=header", about.getStringExtra("link"));
    }

    @Test
    public void tapsOpenThePostOrTheVideoAndShareSendsThePostsLink() {
        // Row one is the first post, 5132. Its article intent carries the tab name, the post id
        // twice, and a URL asking for category 1 posts before a time one second after that post's
        // own.
        View post = Tabs.row(list, 1);
        post.performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("LATEST", article.getStringExtra("title"));
        assertEquals("5132", article.getStringExtra("newsid"));
        assertEquals("5132", article.getStringExtra("channelId"));
        assertEquals("http://news-site.example/wp-json/wp/v2/posts?categories=1&before=2026-12-15T14:30:01",
                article.getStringExtra("detailDateTime"));

        // Row zero is the video, which opens the video screen instead.
        Tabs.row(list, 0).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("kLp3Xq9vT2a", video.getStringExtra("videoId"));

        post.findViewById(R.id.shareTxtClick).performClick();
        // Sharing starts a chooser, so the send intent is the EXTRA_INTENT inside the started one.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://news-site.example/?p=5132", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void scrollingLoadsFiveMoreAndAPickedDateFiltersThePagesUntilARefresh() throws Exception {
        // With no date picked, the video keeps row zero and posts start at row one; with a date,
        // the posts start at row zero.
        showsFrom(1, posts);

        TextView label = page.getView().findViewById(R.id.txtFilterName);
        String today = label.getText().toString();
        label.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Setting the date and then pressing the positive button takes the same path as a user's
        // pick.
        dialog.updateDate(2026, Calendar.DECEMBER, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        showsFrom(0, Tabs.posts(1, "2026-12-05"));
        assertEquals("5-12-2026", label.getText().toString());

        // The first row is now a video post, which opens its article page.
        Tabs.row(list, 0).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("5116", article.getStringExtra("newsid"));

        NestedScrollView scroll = page.getView().findViewById(R.id.nested_scroll);
        scroll.scrollTo(0, 0);
        Tabs.pullToRefresh(page.getView());
        Idle.until(() -> Tabs.texts(Tabs.row(list, 0), 0)[0].equals(VIDEO_TITLE));
        showsFrom(1, posts);
        assertEquals(today, label.getText().toString());

        // A day after today, which the picker itself doesn't offer, is refused.
        shadowOf(dialog).getOnDateSetListenerCallback()
                .onDateSet(dialog.getDatePicker(), Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
        assertEquals("Please choose before than current date", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Row zero is loaded before going offline. The refresh then shows the toast and leaves the
     * video row in place.
     */
    @Test
    public void offlineARefreshShowsTheNoConnectionToast() throws Exception {
        Tabs.row(list, 0);
        Tabs.offline(activity);
        Tabs.pullToRefresh(page.getView());
        Idle.until(() -> activity.getString(R.string.internet_connection).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(VIDEO_TITLE, Tabs.texts(Tabs.row(list, 0), 0)[0]);
    }

    @Test
    public void failedOrOfflineLoadsLeaveTheListUsableAndPagingGoesOn() throws Exception {
        // Waiting for row five means the whole first page is in before the failures start.
        Tabs.row(list, 5);
        NestedScrollView scroll = page.getView().findViewById(R.id.nested_scroll);
        try (Outage outage = new Outage()) {
            // Fails once while the server is down and once while offline; both times the count
            // must come back unchanged.
            nextPageFails(scroll);
        }
        Tabs.offline(activity);
        nextPageFails(scroll);
        Tabs.online(activity);
        // Back to the top, then showsFrom checks the first page and that paging still brings the
        // next five.
        scroll.scrollTo(0, 0);
        showsFrom(1, posts);

        // A date picked while the loading row waits: that day's posts, paged on from the sixth
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        // Twelve rows are the video, ten posts and the loading row, so the date is picked while a
        // page load is still pending.
        Idle.until(() -> list.getAdapter().getItemCount() == 12);
        page.getView().findViewById(R.id.txtFilterName).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(2026, Calendar.DECEMBER, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list must show the picked day's posts from row zero, not the pending page appended
        // to the old list.
        showsFrom(0, Tabs.posts(1, "2026-12-05"));
    }

    @Test
    public void aFailedFirstPageShowsTheVideoAndTheToastInPlaceOfTheSpinner() throws Exception {
        try (Outage outage = new Outage()) {
            // A fresh activity is built during the outage, so its very first page fails. This
            // local page hides the field that setUp set.
            Fragment page = Tabs.tap(Tabs.start(), 0);
            View spinner = page.getView().findViewById(R.id.prgLout);
            Idle.until(() -> spinner.getVisibility() == View.GONE);
            assertEquals(activity.getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast());
            assertEquals(VIDEO_TITLE, Tabs.texts(Tabs.row(Tabs.list(page), 0), 0)[0]);
        }
    }

    /** Scrolling to the end shows the loading row, which goes again with the list as it was. */
    private void nextPageFails(NestedScrollView scroll) {
        int count = list.getAdapter().getItemCount();
        // Scrolling to the top first makes the jump to the end a new scroll that the tab reacts
        // to; the end offset is the content height minus the viewport height.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        // count + 1 is the loading row, which is appended while the request runs.
        Idle.until(() -> list.getAdapter().getItemCount() == count + 1);
        // Three seconds give the failed load time to finish and remove the loading row.
        Idle.forMillis(3000);
        assertEquals(count, list.getAdapter().getItemCount());
    }

    /**
     * The list shows these posts from the given row on, and scrolling the page to its end brings
     * five more.
     */
    private void showsFrom(int first, List<JSONObject> expected) {
        // Polls until row first shows the first expected title, which also waits out any rebinding
        // after a filter or a refresh.
        Idle.until(() -> Tabs.texts(Tabs.row(list, first), first)[0].equals(expected.get(0).optString("title")));
        NestedScrollView scroll = page.getView().findViewById(R.id.nested_scroll);
        // Each poll that finds at most first + 5 rows scrolls to the end again, so a missed load
        // is asked for anew. The wait ends once row first + 5 shows the sixth expected post; for
        // example, with first = 1 it needs seven or more rows and row 6 titled as expected.get(5).
        Idle.until(() -> {
            if (list.getAdapter().getItemCount() <= first + 5) {
                scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
                return false;
            }
            return Tabs.texts(Tabs.row(list, first + 5), first + 5)[0].equals(expected.get(5).optString("title"));
        });
    }
}
