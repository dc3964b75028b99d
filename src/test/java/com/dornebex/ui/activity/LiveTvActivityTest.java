/*
 * Checks that the live entry points on the main toolbar and on the article page open
 * LiveTvActivity, and that the live screen starts playing its configured stream. On the main
 * screen, two paths are covered: the item's custom action view and the plain menu item click.
 */
package com.dornebex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import com.dornebex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class LiveTvActivityTest {

    /**
     * Consumes the next recorded start, so repeated checks on one activity each see a fresh
     * intent.
     */
    private static void assertOpensLiveTv(Activity from) {
        assertEquals(LiveTvActivity.class.getName(),
                shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void liveItemsOfTheMainScreenAndTheArticlePageOpenLiveTv() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The live item carries its own action view, so clicking that view is a separate path from
        // selecting the menu item.
        toolbar.getMenu().findItem(R.id.action_live).getActionView().performClick();
        assertOpensLiveTv(main);
        shadowOf(main).clickMenuItem(R.id.action_live);
        assertOpensLiveTv(main);

        // These are the extras DetailPageActivity reads when it is built; detailDateTime holds the
        // whole posts query.
        Intent post = new Intent().putExtra("title", "மலேசியா").putExtra("newsid", "24").putExtra("channelId", "2")
                .putExtra("detailDateTime", "http://news-portal.example/wp-json/wp/v2/posts?categories=24&before=2026-12-15T14:30:01");
        ActivityController<DetailPageActivity> article = Robolectric.buildActivity(DetailPageActivity.class, post).setup();
        shadowOf(article.get()).clickMenuItem(R.id.action_live);
        assertOpensLiveTv(article.get());
        // The article screen is torn down through pause, stop and destroy before the test ends.
        article.pause().stop().destroy();
    }

    @Test
    public void liveTvPlaysTheLiveStream() {
        LiveTvActivity live = Robolectric.buildActivity(LiveTvActivity.class).setup().get();
        assertEquals("Live TV", ((Toolbar) live.findViewById(R.id.toolbar)).getTitle().toString());
        ShadowVideoView video = shadowOf((VideoView) live.findViewById(R.id.liveVideoView));
        assertEquals(live.getString(R.string.live_stream_url), video.getVideoURIString());
        // START shows that playback was requested, not only that the URI was set.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
