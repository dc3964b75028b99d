/*
 * Checks the font size setting. The settings list offers three sizes with the saved one ticked. A
 * tap stores the choice under FONT_SIZE in the com.dornebex preferences and restarts the main
 * screen. The stored size is applied to list titles and to the article title. Sizes are compared
 * in pixels converted from sp with the current display metrics.
 */
package com.dornebex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornebex.Idle;
import com.dornebex.R;
import com.dornebex.stubs.NewsServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @BeforeClass
    public static void startServer() {
        NewsServer.start();
    }

    private static SharedPreferences settings() {
        // Opens the preferences file that the assertions read FONT_SIZE from.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.dornebex", Context.MODE_PRIVATE);
    }

    /**
     * Converts sp to pixels, because getTextSize reports pixels. For example, with a scale of 1,
     * sp(14) is 14.
     */
    private static float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    @Test
    public void rowsTickTheSavedSizeAndATapSavesItAndRebuildsTheMainScreen() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.txtLst);
        String[] names = {"Small", "Medium", "Large"};
        for (int i = 0; i < names.length; i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], ((TextView) row.findViewById(R.id.lngSelection)).getText().toString());
            // With nothing saved, only index 1, Medium, is ticked.
            assertEquals(i == 1, row.findViewById(R.id.checkMark).getVisibility() == View.VISIBLE);
        }

        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Large", settings().getString("FONT_SIZE", ""));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is started with CLEAR_TOP and the settings screen finishes itself.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSavedSizeShowsOnTheListsAndTheArticlePage() {
        // commit writes synchronously, so the value is stored before the screen is built.
        settings().edit().putString("FONT_SIZE", "Small").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView latest = main.findViewById(R.id.dailyNewsLst);
        // Waits for the first page and for the row at position 1 to be laid out.
        Idle.until(() -> latest.getAdapter().getItemCount() > 1 && latest.findViewHolderForAdapterPosition(1) != null);
        TextView listTitle = latest.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.homeTitle);
        // Small is expected as 14sp on list titles, and Large as 20sp on the article title below.
        // The 0.01 tolerance absorbs float rounding.
        assertEquals(sp(14), listTitle.getTextSize(), 0.01f);

        settings().edit().putString("FONT_SIZE", "Large").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPageActivity.class)
                .putExtra("title", "LATEST").putExtra("channelId", "5132").putExtra("newsid", "5132")
                .putExtra("detailDateTime", "http://news-site.example/wp-json/wp/v2/posts?categories=1&before=2026-12-16T00:00:00");
        DetailPageActivity article = Robolectric.buildActivity(DetailPageActivity.class, intent).setup().get();
        Idle.until(() -> article.findViewById(R.id.title) != null
                && ((TextView) article.findViewById(R.id.title)).length() > 0);
        assertEquals(sp(20), ((TextView) article.findViewById(R.id.title)).getTextSize(), 0.01f);
    }
}
