/*
 * Exercises the main screen: toolbar live action, drawer entries, the bottom bar swapping
 * fragments into fragmentContainer, the tab strip bound to the pager, and the exit dialog. Each
 * test gets a freshly built activity from setUp. The main looper is idled after fragment switches
 * because the transactions are posted rather than run at once. Offline use is simulated by
 * clearing the active network on the shadow connectivity manager. After that, drawer entries must
 * start nothing and must show the connection toast.
 */
package com.dornebex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.dornebex.R;
import com.dornebex.ui.fragment.FavoriteFragment;
import com.dornebex.ui.fragment.HomeFragment;
import com.dornebex.ui.fragment.MainActivityFragment;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted work such as the first fragment transaction, so every test starts with a
        // fragment in the container.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the fragment now shown in the bottom bar's container, or null if no transaction has
     * run yet.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * Selects a drawer entry and returns the intent it started, or null if it started none. The
     * call also consumes that intent.
     */
    private Intent drawer(int id) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(id, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mainScreenShowsToolbarDrawerBottomBarTabsAndAdSlot() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        Menu menu = toolbar.getMenu();
        assertEquals(R.id.action_live, menu.getItem(0).getItemId());
        assertTrue(menu.getItem(0).getActionView() instanceof ImageView);

        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Drawer ids do not match their labels here. nav_live reads Bookmarks, and the drawer test
        // expects it to open SavedActivity.
        assertEquals("Bookmarks", drawer.findItem(R.id.nav_live).getTitle().toString());
        assertEquals("Settings", drawer.findItem(R.id.nav_setting).getTitle().toString());

        Menu bottom = ((BottomNavigationView) activity.findViewById(R.id.navigation)).getMenu();
        assertEquals(4, bottom.size());
        assertNotNull(bottom.findItem(R.id.search));

        PagerSlidingTabStrip tabs = activity.findViewById(R.id.tabs);
        LinearLayout row = (LinearLayout) tabs.getChildAt(0);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // There is one tab view per pager page. The strip's first child is the row of tabs, so its
        // child count must equal the adapter count, running from Latest to TRAVEL.
        assertEquals(pager.getAdapter().getCount(), row.getChildCount());
        assertEquals("Latest", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals("TRAVEL", ((TextView) row.getChildAt(row.getChildCount() - 1)).getText().toString());

        assertTrue(activity.findViewById(R.id.adViewBanner) instanceof AdView);
    }

    @Test
    public void bottomBarShowsSearchBookmarksAndTheSectionPages() {
        BottomNavigationView bottom = activity.findViewById(R.id.navigation);
        bottom.setSelectedItemId(R.id.search);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof SearchFragment);

        bottom.setSelectedItemId(R.id.home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof MainActivityFragment);
        // The pages live in the tab fragment's own child manager, so they come back with it.
        Fragment page = shown().getChildFragmentManager().getFragments().get(0);
        assertTrue(page instanceof HomeFragment);
        assertNotNull(page.getView());

        bottom.setSelectedItemId(R.id.wishlist);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof FavoriteFragment);
        // No idle runs between these two selections, so only the final state is checked.
        // Categories shows the same tab fragment as home.
        bottom.setSelectedItemId(R.id.search);
        bottom.setSelectedItemId(R.id.categories);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof MainActivityFragment);
    }

    @Test
    public void drawerEntriesShareAndOpenTheirScreens() {
        Intent share = drawer(R.id.nav_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the prefix of the shared text is fixed and checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("NewsReader: "));
        assertEquals(SettingsActivity.class.getName(), drawer(R.id.nav_setting).getComponent().getClassName());
        // nav_videos opens the search screen.
        assertEquals(SearchActivity.class.getName(), drawer(R.id.nav_videos).getComponent().getClassName());
        assertEquals(SavedActivity.class.getName(), drawer(R.id.nav_live).getComponent().getClassName());
    }

    @Test
    public void offlineDrawerEntriesOnlyShowTheToast() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The screen reads a null active network as being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Every entry, about included, must start nothing. The toast is checked once at the end,
        // because the latest toast comes from the last click.
        for (int id : new int[]{R.id.nav_share, R.id.nav_setting, R.id.nav_videos, R.id.nav_live, R.id.nav_about}) {
            assertNull(drawer(id));
        }
        assertEquals(activity.getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeExiting() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button only dismisses the dialog. The positive button, tried next, must
        // finish the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
