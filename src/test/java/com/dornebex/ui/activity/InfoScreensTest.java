/*
 * Drives MainActivity's navigation drawer and checks the screens that each entry starts. About and
 * Contact us both open AboutActivity, with only the toolbar title and the body text differing. The
 * privacy entry opens PrivacyActivity. Each started screen is built from the intent Robolectric
 * recorded, so the screen receives exactly the extras the drawer put there. A second test starts
 * AboutActivity directly with screenType and link extras, and expects a web view in place of the
 * text.
 */
package com.dornebex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dornebex.R;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The About, Contact us and sponsor screens (AboutActivity) and the privacy screen. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * Reads the title the screen set on its toolbar. If no title was set, this throws an exception
     * instead of failing an assertion.
     */
    private static String title(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * Runs the full create, start and resume lifecycle, so the screen has read its extras before
     * it is inspected.
     */
    private static AboutActivity about(Intent intent) {
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    @Test
    public void drawerOpensAboutContactAndThePrivacyScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        String[] types = {"About", "Contact us"};
        int[] texts = {R.string.about_text, R.string.contact_text};
        int[] entries = {R.id.nav_about, R.id.nav_contact};
        // The three arrays are parallel. For example, at i = 1 the entry nav_contact must produce
        // the title "Contact us" and the contact_text string.
        for (int i = 0; i < entries.length; i++) {
            nav.getMenu().performIdentifierAction(entries[i], 0);
            // getNextStartedActivity consumes the recorded intent, so each pass sees only the
            // screen its own click started.
            AboutActivity about = about(shadowOf(main).getNextStartedActivity());
            assertEquals(types[i], title(about));
            assertEquals(main.getString(texts[i]), ((TextView) about.findViewById(R.id.aboutTxt)).getText().toString());
        }

        nav.getMenu().performIdentifierAction(R.id.nav_privacy, 0);
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        PrivacyActivity screen = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        assertEquals("Privacy Policy", title(screen));
        ArrayList<View> policy = new ArrayList<>();
        // The policy text is searched for across the whole window rather than by id, and exactly
        // one view must hold it.
        screen.getWindow().getDecorView().findViewsWithText(policy, screen.getString(R.string.privacy_policy_text),
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, policy.size());
    }

    @Test
    public void advertisementShowsItsLinksPage() {
        AboutActivity ad = about(new Intent().putExtra("screenType", "VM Advertisement")
                .putExtra("link", "http://news-site.example/sponsor?slot=below"));
        assertEquals("VM Advertisement", title(ad));
        WebView page = ad.findViewById(R.id.aboutWebView);
        // With a link extra, the web view is shown and loads that link, while aboutTxt is gone.
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("http://news-site.example/sponsor?slot=below", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, ad.findViewById(R.id.aboutTxt).getVisibility());
    }
}
