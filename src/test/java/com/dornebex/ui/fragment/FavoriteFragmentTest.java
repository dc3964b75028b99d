/*
 * Robolectric tests for the saved-posts screen and for the bookmark toggle on rows of the Latest
 * tab, run against the local NewsServer, which is started once for the class. Each test starts
 * with a fresh AppDataBase instance. It seeds bookmarks through the favourite DAO with save,
 * builds MainActivity or SavedActivity, and uses Idle.until to wait out asynchronous loads before
 * it reads any rows. The helpers work in a chain: latestList finds HomeFragment's list once post
 * 5128 has loaded, position maps a post id to its index in the fragment's model list, row waits
 * for a bound view holder at that index, and icon reads which drawable resource an ImageView was
 * built from.
 */
package com.dornebex.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornebex.Idle;
import com.dornebex.Outage;
import com.dornebex.R;
import com.dornebex.dao.AppDataBase;
import com.dornebex.dao.FavouriteDao;
import com.dornebex.dao.FavouriteInterface;
import com.dornebex.model.HomeModel;
import com.dornebex.stubs.NewsServer;
import com.dornebex.ui.activity.DetailPageActivity;
import com.dornebex.ui.activity.MainActivity;
import com.dornebex.ui.activity.SavedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest {

    /**
     * Runs once before any activity is built, so the server is up for every request the screens
     * make.
     */
    @BeforeClass
    public static void server() {
        NewsServer.start();
    }

    /**
     * Runs both before and after each test, so every test begins and ends with no cached database
     * instance; without it, bookmarks saved by one test would appear in the next.
     */
    @Before
    @After
    public void reset() {
        AppDataBase.destroyInstance();
    }

    /**
     * Looked up on every call rather than cached, because one test closes and reopens the database
     * partway through, and a held DAO would keep pointing at the closed instance.
     */
    private static FavouriteInterface store() {
        return AppDataBase.getDatabase(RuntimeEnvironment.getApplication()).favouriteDao();
    }

    /**
     * Inserts one row per id, and every row gets the same savedName, which may be null; with no
     * ids nothing is inserted. The tests below expect rows named FINANCE to go to the finance list
     * and every other name, null included, to go to the main list.
     */
    private static void save(String savedName, String... ids) {
        for (String id : ids) {
            FavouriteDao dao = new FavouriteDao();
            dao.setId(id);
            dao.setSavedName(savedName);
            store().insert(dao);
        }
    }

    /**
     * Compares resource ids rather than drawable objects: the Robolectric shadow records which id
     * a drawable was created from, which tells the filled and outlined bookmark icons apart. The
     * view must be an ImageView or the cast fails.
     */
    private static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Rows bind asynchronously, so this polls until a view holder exists at the position. Calling
     * it again after a click returns that holder's current view, which may have been rebound
     * since.
     */
    private static View row(RecyclerView list, int position) {
        Idle.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The Latest tab's list, once post 5128 is in it. */
    private static RecyclerView latestList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment adds its tabs as child fragments after setup returns, so this waits
        // until the first child exists before taking it as the HomeFragment.
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)
                .getChildFragmentManager().getFragments().size() > 0);
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)
                .getChildFragmentManager().getFragments().get(0);
        // Requires an index above zero, not just any match, so the wait lasts until post 5128 sits
        // in a post row; row zero holds the video card in this list.
        Idle.until(() -> position(home.getView().findViewById(R.id.dailyNewsLst), "5128") > 0);
        return home.getView().findViewById(R.id.dailyNewsLst);
    }

    /**
     * Searches the fragment's model list rather than the adapter, so a post is found before its
     * row is laid out. Null entries are skipped. Returns -1 when the id is absent, which
     * latestList's wait treats as not yet loaded.
     */
    private static int position(RecyclerView list, String id) {
        List<HomeModel> rows = ((HomeFragment) FragmentManager.findFragment(list)).homeModelArrayList;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) != null && id.equals(rows.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Runs SavedActivity through its full lifecycle and returns the fragment in its container.
     * Each call makes a new activity, so one test can compare an empty screen with a seeded one.
     */
    private static FavoriteFragment saved() {
        SavedActivity activity = Robolectric.buildActivity(SavedActivity.class).setup().get();
        return (FavoriteFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentSaved);
    }

    /**
     * Clicks the heart on the same row three times: save, unsave, then save again. After each
     * click it waits for the icon to change, because the database write and the rebind happen
     * after the click returns.
     */
    @Test
    public void latestRowBookmarkSavesUnderLatestRemovesAndStaysSavedOnRestart() {
        RecyclerView list = latestList();
        int at = position(list, "5128");
        row(list, at).findViewById(R.id.heartTxtClick).performClick();
        Idle.until(() -> icon(row(list, at), R.id.heartTxtClick) == R.drawable.ic_bookmark_black_24dp);
        List<FavouriteDao> stored = store().getFavoriteList();
        assertEquals(1, stored.size());
        assertEquals("5128", stored.get(0).getId());
        assertEquals("LATEST", stored.get(0).getSavedName());

        row(list, at).findViewById(R.id.heartTxtClick).performClick();
        Idle.until(() -> icon(row(list, at), R.id.heartTxtClick) == R.drawable.ic_bookmark_border_black_24dp);
        // Relies on countAdded returning null, not zero, once no row holds the id.
        assertNull(store().countAdded("5128"));

        // The third click saves the post again, and the restart below must find it still
        // bookmarked.
        row(list, at).findViewById(R.id.heartTxtClick).performClick();
        // Started again: a new database instance over the same file, a new screen.
        AppDataBase.getDatabase(RuntimeEnvironment.getApplication()).close();
        AppDataBase.destroyInstance();
        RecyclerView again = latestList();
        int now = position(again, "5128");
        Idle.until(() -> icon(row(again, now), R.id.heartTxtClick) == R.drawable.ic_bookmark_black_24dp);
        // Post 5124 was never clicked, so its outlined icon shows that the filled icon on 5128
        // comes from the stored bookmark and not from every row.
        assertEquals(R.drawable.ic_bookmark_border_black_24dp, icon(row(again, position(again, "5124")), R.id.heartTxtClick));
    }

    /**
     * Seeds four bookmarks under two names, one other name and null. Three of them, including the
     * null-named one, go to the main list, and FINANCE goes to its own list. The asserted main
     * order 5132, 5128, 5100 is the reverse of insertion order here.
     */
    @Test
    public void bookmarksShowSavedPostsNewestFirstWithFinanceApartAndOpenTheArticle() {
        save("LATEST", "5100");
        save("Search", "5128");
        save(null, "5132");
        save("FINANCE", "5050");
        FavoriteFragment fragment = saved();
        RecyclerView list = fragment.getView().findViewById(R.id.favoriteItemLst);
        RecyclerView finance = fragment.getView().findViewById(R.id.financeLst);
        // The counts alone are not enough: the first model's image URL and topic are still being
        // filled in after the rows are counted, so the wait covers them too.
        Idle.until(() -> list.getAdapter().getItemCount() == 3 && finance.getAdapter().getItemCount() == 1
                && fragment.categoryModels.get(0).getImageUrl() != null
                && fragment.categoryModels.get(0).getTopicName() != null);
        assertEquals("5132", fragment.categoryModels.get(0).getId());
        assertEquals("5128", fragment.categoryModels.get(1).getId());
        assertEquals("5100", fragment.categoryModels.get(2).getId());
        assertEquals("http://news-portal.example/wp-content/uploads/2026/12/teal.png", fragment.categoryModels.get(0).getImageUrl());
        assertEquals("5050", fragment.financeModelList.get(0).getId());
        assertEquals(View.VISIBLE, finance.getVisibility());

        View card = row(list, 0);
        // The topic text is set after the card first binds, so this rereads the row until it
        // matches.
        Idle.until(() -> ((TextView) row(list, 0).findViewById(R.id.topicCardLst)).getText().toString().equals("Topic: Malaysia"));
        assertTrue(((TextView) card.findViewById(R.id.hoursTime)).getText().length() > 0);
        assertEquals(R.drawable.ic_bookmark_black_24dp, icon(card, R.id.heartLikeImg));

        // The detailDateTime extra is checked only for its include list, which holds every
        // main-list id in display order (5132,5128,5100) followed by a further parameter.
        card.performClick();
        Intent detail = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5132", detail.getStringExtra("newsid"));
        assertTrue(detail.getStringExtra("detailDateTime").contains("include=5132,5128,5100&"));
    }

    /**
     * The first screen is built with no bookmarks, to check the empty state: the no-favourites
     * view is visible and the spinner is hidden.
     */
    @Test
    public void bookmarkIconRemovesPostsAndAnEmptyListShowsTheNoFavouritesText() {
        FavoriteFragment empty = saved();
        assertEquals(View.VISIBLE, empty.getView().findViewById(R.id.favLst).getVisibility());
        assertEquals(View.GONE, empty.getView().findViewById(R.id.prgLout).getVisibility());

        save("LATEST", "5128", "5132");
        FavoriteFragment fragment = saved();
        RecyclerView list = fragment.getView().findViewById(R.id.favoriteItemLst);
        // Removing row 1 (post 5128) leaves only 5132. The counts are asserted right after the
        // click, so removal from the adapter and from the store happens while the click runs.
        row(list, 1).findViewById(R.id.heartTxtClick).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("5132", store().getFavoriteList().get(0).getId());
        assertEquals(1, store().getFavoriteList().size());

        // The card's second icon also removes the post. Once the store is empty, the main list
        // hides and the no-favourites view shows.
        row(list, 0).findViewById(R.id.heartLikeImg).performClick();
        assertTrue(store().getFavoriteList().isEmpty());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.favLst).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    /**
     * With eight main-list and six finance bookmarks, the main list shows five at first while
     * finance shows all six; scrolling then loads the remaining three.
     */
    @Test
    public void allSavedPostsShowTheMainListsBeyondTheFirstFiveAsItScrolls() {
        save("LATEST", "5104", "5108", "5112", "5116", "5120", "5124", "5128", "5132");
        save("FINANCE", "5050", "5046", "5042", "5038", "5034", "5030");
        FavoriteFragment fragment = saved();
        RecyclerView list = fragment.getView().findViewById(R.id.favoriteItemLst);
        Idle.until(() -> list.getAdapter().getItemCount() == 5);
        RecyclerView finance = fragment.getView().findViewById(R.id.financeLst);
        Idle.until(() -> finance.getAdapter().getItemCount() == 6);
        // A bound first row means layout has run, so the scroll below has content to move.
        row(list, 0);
        list.scrollBy(0, 300);
        // After the scroll the count is 8, in descending id order across both pages: 5132, 5128,
        // 5124, 5120, 5116, then 5112, 5108, 5104. So index 5 is 5112 and index 7 is 5104.
        Idle.until(() -> list.getAdapter().getItemCount() == 8 && fragment.categoryModels.get(7).getImageUrl() != null
                && fragment.categoryModels.get(7).getTopicName() != null);
        assertEquals("5112", fragment.categoryModels.get(5).getId());
        assertEquals("5104", fragment.categoryModels.get(7).getId());
        assertEquals("http://news-portal.example/wp-content/uploads/2026/11/orange.png", fragment.categoryModels.get(7).getImageUrl());
        assertEquals("Economy", fragment.categoryModels.get(7).getTopicName());
    }

    /**
     * Scrolls while the server fails, then again after it recovers. This shows that a failed page
     * leaves the count at five and that a later scroll loads the page anyway.
     */
    @Test
    public void failedLoadsShowTheToastInPlaceOfTheSpinnerAndPagingGoesOn() throws Exception {
        save("LATEST", "5104", "5108", "5112", "5116", "5120", "5124", "5128", "5132");
        FavoriteFragment fragment = saved();
        RecyclerView list = fragment.getView().findViewById(R.id.favoriteItemLst);
        Idle.until(() -> list.getAdapter().getItemCount() == 5);
        row(list, 0);
        try (Outage outage = new Outage()) {
            list.scrollBy(0, 300);
            // A fixed wait rather than a condition, since the check is that nothing changes.
            Idle.forMillis(1000);
            assertEquals(5, list.getAdapter().getItemCount());

            // A fresh SavedActivity is built during the outage, so its first load fails; its
            // spinner must hide and the toast must show.
            View spinner = saved().getView().findViewById(R.id.prgLout);
            Idle.until(() -> spinner.getVisibility() == View.GONE);
            assertEquals(fragment.getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast());
        }
        // Scrolling back up and down again produces a new scroll to the end, which is what loads
        // the page this time.
        list.scrollBy(0, -300);
        list.scrollBy(0, 300);
        Idle.until(() -> list.getAdapter().getItemCount() == 8);
        assertEquals("5112", fragment.categoryModels.get(5).getId());
    }
}
