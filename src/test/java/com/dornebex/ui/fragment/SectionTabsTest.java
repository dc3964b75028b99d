/*
 * Parameterized Robolectric tests that run once for each section tab, given as a tab position, a
 * category id and the title the tab strip shows. The finance tab has a null category, and its
 * article URL carries no category filter. Each test builds its own MainActivity, taps the tab and
 * compares its RecyclerView with the posts Tabs.posts returns for that category. The helpers page
 * by scrolling the RecyclerView itself. pick sets a November day in the date dialog and idles the
 * main looper, so the filter has started before the caller checks the screen.
 */
package com.dornebex.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.astuetz.PagerSlidingTabStrip;
import com.dornebex.Idle;
import com.dornebex.Outage;
import com.dornebex.R;
import com.dornebex.stubs.NewsServer;
import com.dornebex.ui.activity.DetailPageActivity;
import com.dornebex.ui.activity.MainActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

/**
 * The section tabs: each shows its category's posts, opens its article page and filters by a
 * picked date. The finance tab asks with no category.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class SectionTabsTest {

    /**
     * The name pattern {2} labels each run with its tab title; each row holds a position, a
     * category id and a title.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{2}")
    public static Collection<Object[]> sections() {
        return Arrays.asList(new Object[][]{
                {2, 24, "மலேசியா"}, {3, 2, "இந்தியா"}, {4, 26, "உலகம்"}, {5, 27, "விளையாட்டு"},
                {6, 28, "சினிமா"}, {7, 29, "வாழ்க்கை"}, {8, 31, "English"}, {9, 7, "BUSINESS"},
                {10, 1093, "CHILE ELECTION 2017"}, {11, null, "FINANCE"}, {12, 4, "TRAVEL"}});
    }

    private final int position;
    /**
     * An Integer rather than an int, since the finance row has no category.
     */
    private final Integer category;
    private final String title;

    public SectionTabsTest(int position, Integer category, String title) {
        this.position = position;
        this.category = category;
        this.title = title;
    }

    @BeforeClass
    public static void server() {
        NewsServer.start();
    }

    @Test
    public void firstFiveShowImageTopicAndTimeAndATapOpensTheSectionsArticlePage() throws Exception {
        MainActivity activity = Tabs.start();
        Fragment page = Tabs.tap(activity, position);
        PagerSlidingTabStrip strip = activity.findViewById(R.id.tabs);
        assertEquals(title, ((TextView) ((LinearLayout) strip.getChildAt(0)).getChildAt(position)).getText().toString());
        RecyclerView list = Tabs.list(page);
        List<JSONObject> posts = Tabs.posts(category, "9999");
        for (int i = 0; i < 5; i++) {
            int at = i;
            // The topic row reads "Topic: " followed by the tag name that Tabs.tagName gives for
            // the post.
            String topic = "Topic: " + Tabs.tagName(posts.get(i));
            // The stand-in's media 5073 is missing: that post keeps the placeholder.
            boolean image = posts.get(i).getLong("featured_media") != 5073;
            // Waits for both the topic and the image state, because both arrive after the title is
            // bound.
            Idle.until(() -> {
                View row = Tabs.row(list, at);
                return Tabs.texts(row, at)[1].equals(topic) && Tabs.hasImage(row, at) == image;
            });
            String[] texts = Tabs.texts(Tabs.row(list, i), i);
            assertEquals(posts.get(i).getString("title"), texts[0]);
            assertTrue(texts[2], texts[2].matches("\\d+ \\w+ ago"));
        }

        Tabs.row(list, 0).performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(title, article.getStringExtra("title"));
        // Tabs with a category pass the category id as newsid; the finance tab passes the first
        // post's own id.
        assertEquals(category == null ? posts.get(0).getString("id") : category.toString(), article.getStringExtra("newsid"));
        // The before value is the first post's time plus one second, so 14:30:00 becomes 14:30:01.
        // A query for posts strictly before that time still takes in the post itself.
        String after = LocalDateTime.parse(posts.get(0).getString("date")).plusSeconds(1)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        assertTrue(article.getStringExtra("detailDateTime"), article.getStringExtra("detailDateTime")
                .endsWith("/wp-json/wp/v2/posts?" + (category == null ? "" : "categories=" + category + "&") + "before=" + after));
    }

    @Test
    public void aPickedDateFiltersTheListAndItsNextPageUntilARefresh() throws Exception {
        MainActivity activity = Tabs.start();
        Fragment page = Tabs.tap(activity, position);
        RecyclerView list = Tabs.list(page);
        Tabs.row(list, 0);
        TextView label = page.getView().findViewById(R.id.txtFilterName);
        String today = label.getText().toString();
        label.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The label then reads the picked day in day-month-year form, as asserted below.
        dialog.updateDate(2026, Calendar.NOVEMBER, 21);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        showsFromTheSixth(list, Tabs.posts(category, "2026-11-21"));
        assertEquals("21-11-2026", label.getText().toString());

        // Back to the top so that the pull-to-refresh starts from row zero.
        list.scrollToPosition(0);
        Tabs.pullToRefresh(page.getView());
        showsFromTheSixth(list, Tabs.posts(category, "9999"));
        assertEquals(today, label.getText().toString());

        // A day after today, which the picker itself doesn't offer, is refused.
        shadowOf(dialog).getOnDateSetListenerCallback()
                .onDateSet(dialog.getDatePicker(), Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
        assertEquals("Please choose before than current date", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedOrOfflineLoadsLeaveTheListUsableAndPagingGoesOn() throws Exception {
        MainActivity activity = Tabs.start();
        Fragment page = Tabs.tap(activity, position);
        RecyclerView list = Tabs.list(page);
        Tabs.row(list, 0);
        try (Outage outage = new Outage()) {
            nextPageFails(list);
        }
        Tabs.offline(activity);
        nextPageFails(list);
        Tabs.online(activity);
        // A large negative scroll reaches the top whatever the list's height.
        list.scrollBy(0, -100000);
        showsFromTheSixth(list, Tabs.posts(category, "9999"));

        // A date picked while the loading row waits: that day's posts, paged on from the sixth
        loadingRow(list);
        pick(page, 21);
        showsFromTheSixth(list, Tabs.posts(category, "2026-11-21"));

        // A first page that fails, or can't be asked for offline, puts the list back in place of the spinner
        View spinner = page.getView().findViewById(R.id.prgLout);
        View content = page.getView().findViewById(R.id.homeLout);
        // Reset so that the toast asserted below comes from this failed first page.
        ShadowToast.reset();
        try (Outage outage = new Outage()) {
            pick(page, 20);
            Idle.until(() -> spinner.getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, content.getVisibility());
            assertEquals(activity.getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast());
        }
        Tabs.offline(activity);
        pick(page, 19);
        // Offline, no request is made, so the spinner is already hidden when pick returns, with no
        // wait needed.
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    /** Scrolling to the end shows the loading row, which goes again with the list as it was. */
    private static void nextPageFails(RecyclerView list) {
        int count = loadingRow(list);
        Idle.forMillis(3000);
        assertEquals(count, list.getAdapter().getItemCount());
    }

    /** Scrolls up, then to the end, until the loading row shows; returns the rows before it. */
    private static int loadingRow(RecyclerView list) {
        int count = list.getAdapter().getItemCount();
        // Going up and then down gives a fresh scroll to the end, which starts the next load even
        // when the list was already there.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        Idle.until(() -> list.getAdapter().getItemCount() == count + 1);
        return count;
    }

    private static void pick(Fragment page, int day) {
        page.getView().findViewById(R.id.txtFilterName).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(2026, Calendar.NOVEMBER, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-thread work, so the date handler and its request start before pick
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first row shows the first post, and scrolling to the end brings the sixth. */
    private static void showsFromTheSixth(RecyclerView list, List<JSONObject> posts) {
        Idle.until(() -> Tabs.texts(Tabs.row(list, 0), 0)[0].equals(posts.get(0).optString("title")));
        // One large scroll reaches the end, which loads the next page; then row 5 must show the
        // sixth post.
        list.scrollBy(0, 100000);
        Idle.until(() -> Tabs.texts(Tabs.row(list, 5), 5)[0].equals(posts.get(5).optString("title")));
    }
}
