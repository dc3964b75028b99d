package com.dornebex.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dornebex.Idle;
import com.dornebex.Outage;
import com.dornebex.R;
import com.dornebex.stubs.NewsServer;
import com.dornebex.ui.activity.MainActivity;
import com.dornebex.ui.activity.VideoDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class VideosFragmentTest {

    @BeforeClass
    public static void server() {
        NewsServer.start();
    }

    private MainActivity activity;

    /** The Videos tab's page, tab 1 of the main screen's pager. */
    private View videosTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Draining the main looper runs the page change and the fragment transactions, so the
        // child fragments are attached before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tabs = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // get() throws if no VideosFragment is attached, which fails the test at once.
        return tabs.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VideosFragment).findFirst().get().getView();
    }

    @Test
    public void videosTabListsPagesSharesAndOpensTheVideo() {
        RecyclerView list = videosTab().findViewById(R.id.dailyNewsLst);
        // Loading is asynchronous, so the test waits for the first page of ten and a bound holder
        // at position 0 before reading the row.
        Idle.until(() -> list.getAdapter().getItemCount() == 10 && list.findViewHolderForAdapterPosition(0) != null);

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("இன்றைய முக்கியச் செய்திகள்", ((TextView) row.findViewById(R.id.newsTitleTxt)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.newsTitleTime)).getText().toString().endsWith(" ago"));
        ImageView thumbnail = row.findViewById(R.id.homeCategoryImg);
        // The thumbnail arrives later than the text, so the test waits until it is drawn as a
        // bitmap.
        Idle.until(() -> thumbnail.getDrawable() instanceof BitmapDrawable);

        row.findViewById(R.id.shareTxtClick).performClick();
        // The share is started as a chooser that wraps the shared intent in EXTRA_INTENT.
        // getNextStartedActivity hands out started intents in order, so the share must be read
        // before the row click below.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.youtube.com/watch?v=kLp3Xq9vT2a", share.getStringExtra(Intent.EXTRA_TEXT));
        row.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("kLp3Xq9vT2a", open.getStringExtra("videoId"));

        // The playlist has 12 videos: scrolling to the end fetches the last two with the page token,
        // asked again once an offline try has failed.
        Tabs.offline(activity);
        list.scrollBy(0, 10000);
        // While the offline fetch is tried, an eleventh row appears. It is taken away when the
        // fetch fails, which the next wait checks.
        Idle.until(() -> list.getAdapter().getItemCount() == 11);
        Idle.until(() -> list.getAdapter().getItemCount() == 10);
        Tabs.online(activity);
        list.scrollBy(0, -10000);
        // Scrolling up and back down reaches the end anew, so the next page is asked for again now
        // that the test is online.
        list.scrollBy(0, 10000);
        // Twelve is the first ten plus the last two of the playlist.
        Idle.until(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        Idle.until(() -> list.findViewHolderForAdapterPosition(11) != null);
        assertEquals("Kuala Lumpur cycling lanes tour",
                ((TextView) list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.newsTitleTxt)).getText().toString());
    }

    @Test
    public void pickedDateListsTheSectionPostsFromBeforeIt() throws Exception {
        View tab = videosTab();
        RecyclerView list = tab.findViewById(R.id.dailyNewsLst);
        Idle.until(() -> list.getAdapter().getItemCount() == 10);
        tab.findViewById(R.id.txtFilterName).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from zero, but the label below shows November as 11 and the day
        // without padding.
        picker.updateDate(2026, Calendar.NOVEMBER, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1-11-2026", ((TextView) tab.findViewById(R.id.txtFilterName)).getText().toString());
        // Category 30's posts from before 1 November: 5050 (20 October) is the newest.
        Idle.until(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("காணொளி: பினாங்கு உணவுத் திருவிழா",
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.newsTitleTxt)).getText().toString());

        // A date whose posts fail to come, or can't be asked for offline, puts the list back in place of the spinner.
        View spinner = tab.findViewById(R.id.prgLout);
        // The outage lasts only for this block, so the offline case after it fails through the
        // connectivity state alone.
        try (Outage outage = new Outage()) {
            tab.findViewById(R.id.txtFilterName).performClick();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Idle.until(() -> spinner.getVisibility() == View.GONE);
            // The failed fetch is reported with the connection toast as well as by hiding the
            // spinner.
            assertEquals(activity.getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast());
        }
        Tabs.offline(activity);
        tab.findViewById(R.id.txtFilterName).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Offline, no wait is needed: the spinner is already gone once the looper is drained, and
        // the list layout is shown.
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.homeLout).getVisibility());
    }
}
