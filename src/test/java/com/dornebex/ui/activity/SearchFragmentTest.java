/*
 * Drives SearchFragment in its two hosts against the stubbed news server: SearchActivity, in
 * fragmentSearch, and MainActivity's bottom bar, in fragmentContainer. A search is typed and sent
 * by the keyboard action or by the icon. The test waits until every row has its image and topic
 * and the list is shown, then opens, bookmarks and shares rows, and scrolls to load further pages.
 * Other tests cover a topic with no tag, a new search paging from its own second page, failed and
 * offline searches, and two hosts keeping separate rows. The fragment's editText,
 * searchModelsArrayList, recyclerView and mEmptyText fields are read directly.
 */
package com.dornebex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dornebex.Idle;
import com.dornebex.Outage;
import com.dornebex.R;
import com.dornebex.dao.AppDataBase;
import com.dornebex.dao.FavouriteDao;
import com.dornebex.model.SearchModel;
import com.dornebex.stubs.NewsServer;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private AppCompatActivity activity;
    private SearchFragment fragment;

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the whole class.
        NewsServer.start();
    }

    @Before
    public void setUp() {
        // Each test has its own app files, so the saved posts start empty.
        AppDataBase.destroyInstance();
    }

    /**
     * Builds the host and, for MainActivity, switches the bottom bar to search first. Idling then
     * commits the transaction, so findFragmentById can find the fragment.
     */
    private void open(Class<? extends AppCompatActivity> screen, int container) {
        activity = Robolectric.buildActivity(screen).setup().get();
        if (screen == MainActivity.class) {
            ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.search);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The cast fails if the container holds anything other than a SearchFragment.
        fragment = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(container);
    }

    /** Types the topic and sends it by the keyboard's search action or by the search icon. */
    private void search(String topic, boolean keyboard) {
        fragment.editText.setText(topic);
        if (keyboard) {
            fragment.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else {
            fragment.getView().findViewById(R.id.schClick).performClick();
        }
    }

    /** Waits until the list holds count rows, each with its image and topic, and is shown. */
    private void rows(int count) {
        List<SearchModel> list = fragment.searchModelsArrayList;
        // Rows are filled in stages, so a matching size is not enough. Each entry must be non-null
        // with an http image and a topic, and the list must be shown with at least one child laid
        // out.
        Idle.until(() -> list.size() == count && list.stream().allMatch(m -> m != null
                && m.getImage() != null && m.getImage().startsWith("http") && m.getTopicName() != null)
                && fragment.recyclerView.isShown() && fragment.recyclerView.getChildCount() > 0);
    }

    private String ids() {
        StringBuilder ids = new StringBuilder();
        for (SearchModel m : fragment.searchModelsArrayList) {
            ids.append(m.getId()).append(' ');
        }
        // Returns the ids in list order, separated by spaces; for example, two rows give "5132
        // 5128". trim drops the trailing space.
        return ids.toString().trim();
    }

    /** The row at position once laid out; a changed list is laid out on the next frame. */
    private View row(int position) {
        RecyclerView list = fragment.recyclerView;
        Idle.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Scrolls up, then down to the end: a new result list keeps the old list's scroll place. */
    private void scroll() {
        // The offsets are large enough to reach the top and then the end of these lists, which
        // asks for the next page.
        fragment.recyclerView.scrollBy(0, -10000);
        fragment.recyclerView.scrollBy(0, 10000);
    }

    @Test
    public void drawerSearchListsPagesOpensSavesAndSharesResults() {
        open(SearchActivity.class, R.id.fragmentSearch);
        search("malaysia", true);
        rows(5);
        assertEquals("5132 5128 5126 5114 5110", ids());
        View first = row(0);
        assertEquals("Topic: Malaysia", text(first, R.id.topicCardLst));
        assertFalse(text(first, R.id.hoursTime).isEmpty());
        assertEquals("https://portal.example/wp-content/uploads/2026/12/teal.png", fragment.searchModelsArrayList.get(0).getImage());
        assertEquals("Topic: Travel", text(row(1), R.id.topicName));

        row(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), detail.getComponent().getClassName());
        // Opening a result passes a fixed title, the post id as channelId, the tag id as newsid,
        // and channelHide set to "channel".
        assertEquals("Search Results", detail.getStringExtra("title"));
        assertEquals("5128", detail.getStringExtra("channelId"));
        assertEquals("101", detail.getStringExtra("newsid"));
        assertEquals("channel", detail.getStringExtra("channelHide"));
        assertEquals("https://portal.example/wp-json/wp/v2/posts?tags=101&before=2026-12-12T20:16:01",
                detail.getStringExtra("detailDateTime"));

        row(0).findViewById(R.id.heartLikeImg).performClick();
        // Read straight from the database, so the bookmark must already be written when the click
        // returns.
        List<FavouriteDao> saved = AppDataBase.getDatabase(activity).favouriteDao().getFavoriteList();
        assertEquals(1, saved.size());
        assertEquals("5132", saved.get(0).getId());
        // The post is saved under the name Search, and the row's model is marked liked with "1".
        assertEquals("Search", saved.get(0).getSavedName());
        assertEquals("1", fragment.searchModelsArrayList.get(0).getIsLiked());
        row(0).findViewById(R.id.heartLikeImg).performClick();
        assertTrue(AppDataBase.getDatabase(activity).favouriteDao().getFavoriteList().isEmpty());

        row(0).findViewById(R.id.shareClick).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://portal.example/?p=5132", share.getStringExtra(Intent.EXTRA_TEXT));

        scroll();
        rows(10);
        // The second page is appended after the first five rows, in the server's order.
        assertEquals("5132 5128 5126 5114 5110 5100 5092 5088 5082 5078", ids());
    }

    @Test
    public void bottomBarSearchIconFindsATopicOfTwoWords() {
        open(MainActivity.class, R.id.fragmentContainer);
        // Uses the icon path in the bottom bar host; a topic of two words still yields its three
        // results.
        search("kuala lumpur", false);
        rows(3);
        assertEquals("5132 5116 5092", ids());
        assertEquals("Kuala Lumpur", fragment.searchModelsArrayList.get(2).getTopicName());
    }

    @Test
    public void topicWithNoTagShowsNoResult() {
        open(SearchActivity.class, R.id.fragmentSearch);
        search("zzz", true);
        TextView empty = fragment.mEmptyText;
        // The empty text is set asynchronously, so the wait is on its content. Then the empty text
        // must be shown and the list hidden.
        Idle.until(() -> empty.getText().toString().equals("No Result Found"));
        assertTrue(empty.isShown());
        assertFalse(fragment.recyclerView.isShown());
    }

    @Test
    public void secondSearchLoadsMoreFromItsOwnSecondPage() {
        open(SearchActivity.class, R.id.fragmentSearch);
        search("malaysia", true);
        rows(5);
        scroll();
        rows(10);
        search("election", true);
        rows(5);
        assertEquals("5112 5108 5090 5080 5068", ids());
        // The new search pages from its own second page: election gains two rows, to 7, rather
        // than continuing from malaysia's paging.
        scroll();
        rows(7);
        assertEquals("5112 5108 5090 5080 5068 5026 5024", ids());
    }

    @Test
    public void failedOrOfflineSearchesShowTheMessageAndAFailedPageIsAskedAgain() throws Exception {
        open(SearchActivity.class, R.id.fragmentSearch);
        search("malaysia", true);
        rows(5);
        try (Outage outage = new Outage()) {
            scroll();
            // During the outage a pending row is expected, giving 6, and the wait lets the failed
            // load settle. The next scroll outside the block must ask for that page again and
            // produce the same ten ids as an untroubled run.
            Idle.until(() -> fragment.searchModelsArrayList.size() == 6);
            Idle.forMillis(3000);
        }
        scroll();
        rows(10);
        assertEquals("5132 5128 5126 5114 5110 5100 5092 5088 5082 5078", ids());

        TextView empty = fragment.mEmptyText;
        String message = activity.getString(R.string.internet_connection);
        try (Outage outage = new Outage()) {
            // A search that fails during the outage must show the connection message in the empty
            // text.
            search("malaysia", true);
            Idle.until(() -> empty.isShown() && empty.getText().toString().equals(message));
        }
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the search must show the empty text at once and must not show
        // the loading view.
        shadowOf(cm).setActiveNetworkInfo(null);
        search("malaysia", true);
        assertTrue(empty.isShown());
        assertFalse(fragment.getView().findViewById(R.id.gifLoading).isShown());
    }

    @Test
    public void theBottomBarsSearchKeepsOpeningItsOwnRowsWithTheDrawersSearchOpen() {
        open(MainActivity.class, R.id.fragmentContainer);
        // Keeps the bottom bar host and its fragment, because open() replaces both fields.
        AppCompatActivity main = activity;
        SearchFragment bottomBar = fragment;
        search("malaysia", true);
        rows(5);
        open(SearchActivity.class, R.id.fragmentSearch);
        search("election", true);
        rows(5);

        // Restores the first host. Its first row must still open malaysia's post 5132, so the
        // drawer search must not have touched this list.
        activity = main;
        fragment = bottomBar;
        row(0).performClick();
        assertEquals("5132", shadowOf(main).getNextStartedActivity().getStringExtra("channelId"));
    }
}
