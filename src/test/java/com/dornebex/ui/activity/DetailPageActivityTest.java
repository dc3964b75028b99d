package com.dornebex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dornebex.Idle;
import com.dornebex.Outage;
import com.dornebex.R;
import com.dornebex.stubs.NewsServer;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailPageActivityTest {

    /**
     * The test appends a date-time, and that choice decides which post comes first:
     * 2026-12-15T14:30:01 gives the image post, while 2026-12-04T13:34:01 gives the video post.
     */
    private static final String MALAYSIA = "http://news-portal.example/wp-json/wp/v2/posts?categories=24&before=";

    /**
     * Set by open or directly by a test, and read by leave after every test.
     */
    private ActivityController<DetailPageActivity> controller;
    private DetailPageActivity activity;

    @BeforeClass
    public static void server() {
        NewsServer.start();
    }

    /** Opens the article page with the extras of the Malaysia list (MyFragment) or another list's. */
    private View open(String title, String newsid, String detailDateTime) {
        // channelId is 2 in every test here; newsid and detailDateTime pick the category and where
        // its post list starts.
        Intent intent = new Intent().putExtra("title", title).putExtra("newsid", newsid)
                .putExtra("channelId", "2").putExtra("detailDateTime", detailDateTime);
        controller = Robolectric.buildActivity(DetailPageActivity.class, intent).setup();
        activity = controller.get();
        return page(0);
    }

    /** Leaves the page as Android does: the pages share one static post list with the next page opened. */
    @After
    public void leave() {
        controller.pause().stop().destroy();
    }

    private View page(int position) {
        // Waits first for an adapter and for more pager children than position, then for the
        // fragment's view. Asking the adapter only once the pager holds the page lets
        // instantiateItem hand back that page's fragment.
        ViewPager pager = activity.findViewById(R.id.viewPager);
        Idle.until(() -> pager.getAdapter() != null && pager.getChildCount() > position);
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        Idle.until(() -> fragment.getView() != null);
        return fragment.getView();
    }

    private static String text(View page, int id) {
        // Throws if id is absent from page or does not name a TextView.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void articlePageShowsThePostAndSwipesToTheNext() {
        View page = open("மலேசியா", "24", MALAYSIA + "2026-12-15T14:30:01");
        assertEquals("மலேசியா", activity.getSupportActionBar().getTitle().toString());
        assertEquals("கோலாலம்பூரில் கனமழை: போக்குவரத்து பாதிப்பு", text(page, R.id.title));
        assertEquals("Dec 2026-15", text(page, R.id.date));
        assertEquals(View.VISIBLE, page.findViewById(R.id.bannerImage).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.youtubeLout).getVisibility());
        assertEquals("http://news-portal.example/wp-content/uploads/2026/12/teal.png",
                DetailPageActivity.hmeModelList.get(0).getImageUrl());
        ImageView banner = page.findViewById(R.id.bannerImage);
        // The banner image arrives asynchronously, so the test loops the looper until a drawable
        // is set.
        Idle.until(() -> banner.getDrawable() != null);
        WebView content = page.findViewById(R.id.webViewDes);
        // Robolectric renders no HTML, so the body is checked through the shadow's record of the
        // last loadDataWithBaseURL call.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("<p>பொதுமக்கள் இதற்கு"));
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);

        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        // page(1) waits again, because the pager builds the second page only after the swipe.
        assertEquals("லங்காவி தீவில் சுற்றுலாப் பயணிகள் அதிகரிப்பு", text(page(1), R.id.title));
    }

    @Test
    public void shareSendsTheLinkAndTheIconStepsTheTextSize() {
        View page = open("மலேசியா", "24", MALAYSIA + "2026-12-15T14:30:01");
        page.findViewById(R.id.shareNews).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share intent is wrapped in a chooser, and EXTRA_INTENT carries the inner one.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://news-portal.example/?p=5132", share.getStringExtra(Intent.EXTRA_TEXT));

        TextView title = page.findViewById(R.id.title);
        WebView content = page.findViewById(R.id.webViewDes);
        // Dividing the text size in pixels by scaledDensity gives sp, so the test does not depend
        // on screen density.
        float sp = activity.getResources().getDisplayMetrics().scaledDensity;
        // Pairs are title size in sp and WebView zoom in percent after each click. The fourth
        // click returns to 12 and 75, so the icon cycles through three sizes.
        int[][] steps = {{12, 75}, {16, 100}, {26, 200}, {12, 75}};
        for (int[] step : steps) {
            page.findViewById(R.id.txtSizeChangeTxt).performClick();
            assertEquals(step[0], title.getTextSize() / sp, 0.01);
            assertEquals(step[1], content.getSettings().getTextZoom());
        }
    }

    @Test
    public void sponsorImagesShowAndOpenTheirLinks() {
        View page = open("மலேசியா", "24", MALAYSIA + "2026-12-15T14:30:01");
        int[] slots = {R.id.ad_image, R.id.banner_ad_top, R.id.banner_ad_below};
        // links[i] is the slot suffix expected for slots[i].
        String[] links = {"below", "above_content", "below_content"};
        // The test waits for the below-content slot before checking all three.
        Idle.until(() -> page.findViewById(R.id.banner_ad_below).getVisibility() == View.VISIBLE);
        for (int i = 0; i < slots.length; i++) {
            assertEquals(View.VISIBLE, page.findViewById(slots[i]).getVisibility());
            page.findViewById(slots[i]).performClick();
            Intent about = shadowOf(activity).getNextStartedActivity();
            assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
            assertEquals("VM Advertisement", about.getStringExtra("screenType"));
            assertEquals("http://news-site.example/sponsor?slot=" + links[i], about.getStringExtra("link"));
        }
    }

    @Test
    public void nextNewsRowsShowTheirAgeAndOpenTheirPost() {
        View page = open("மலேசியா", "24", MALAYSIA + "2026-12-15T14:30:01");
        RecyclerView next = page.findViewById(R.id.previousLst);
        // Rows are bound only after the list data arrives, so the test waits for position 0.
        Idle.until(() -> next.findViewHolderForAdapterPosition(0) != null);
        View row = next.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("லங்காவி தீவில் சுற்றுலாப் பயணிகள் அதிகரிப்பு", text(row, R.id.titleSub));
        // The age depends on the current time, so only its suffix is checked.
        assertTrue(text(row, R.id.hoursYoutube).endsWith("ago"));

        row.performClick();
        Intent next5128 = shadowOf(activity).getNextStartedActivity();
        assertEquals("trueClicked", next5128.getStringExtra("channelId"));
        assertEquals("5128", next5128.getStringExtra("channelNewsId"));
        // Only the end of the URL is checked: the clicked post's date replaces the "before" value.
        assertTrue(next5128.getStringExtra("detailDateTime").endsWith("before=2026-12-12T20:16:01"));
    }

    @Test
    public void videoPostShowsTheVideoBox() {
        View video = open("மலேசியா", "24", MALAYSIA + "2026-12-04T13:34:01");
        assertEquals(View.VISIBLE, video.findViewById(R.id.youtubeLout).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.bannerImage).getVisibility());
    }

    @Test
    public void postWithMissingMediaShowsThePlaceholder() {
        View missing = open("வாழ்க்கை", " 29",
                "http://news-portal.example/wp-json/wp/v2/posts?categories=29&before=2026-11-05T14:07:01");
        assertEquals("மழைக்காலத்தில் உடல் நலம் காப்பது எப்படி", text(missing, R.id.title));
        ImageView banner = missing.findViewById(R.id.bannerImage);
        Idle.until(() -> banner.getDrawable() != null);
        // The post has no image URL, yet the banner still gets a drawable, the placeholder.
        assertNull(DetailPageActivity.hmeModelList.get(0).getImageUrl());
    }

    @Test
    public void aFailedRequestShowsTheToastInPlaceOfTheSpinner() throws Exception {
        // try-with-resources restores the working queue even when an assertion fails.
        try (Outage outage = new Outage()) {
            Intent intent = new Intent().putExtra("title", "மலேசியா").putExtra("newsid", "24")
                    .putExtra("channelId", "2").putExtra("detailDateTime", MALAYSIA + "2026-12-04T13:34:01");
            // Assigned to controller so leave also tears this activity down.
            controller = Robolectric.buildActivity(DetailPageActivity.class, intent).setup();
            View spinner = controller.get().findViewById(R.id.prgLout);
            // The spinner hides once the failed request has been handled, and only then is the
            // toast checked.
            Idle.until(() -> spinner.getVisibility() == View.GONE);
            assertEquals(controller.get().getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast());
        }
    }
}
