/*
 * Runs VideoDetailActivity against the stubbed server. The player view shows which video id was
 * cued. The related list pages on scroll and asks again for a page after going offline. Rows cue
 * and share their video, and the back image finishes the screen. The second test takes the
 * subscribe button through sign-in results, a subscription found by a new screen, the unsubscribe
 * confirmation, and offline attempts that must close the progress dialog. Network state is set on
 * the application's connectivity service, so the change reaches every open screen.
 */
package com.dornebex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {

    @BeforeClass
    public static void server() {
        NewsServer.start();
    }

    /**
     * Each call builds a new screen for the same video id.
     */
    private static VideoDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("videoId", "Qm7Zr1bN4cE");
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void videoScreenCuesTheVideoListsPagesSharesAndCloses() {
        VideoDetailActivity activity = open();
        // The player view is read as a TextView that states the cued video.
        assertEquals("Cued video: Qm7Zr1bN4cE", text(activity, R.id.youtube_view));
        RecyclerView list = activity.findViewById(R.id.videoLst);
        // Waits for ten related videos and for row 2 to be laid out.
        Idle.until(() -> list.getAdapter().getItemCount() == 10 && list.findViewHolderForAdapterPosition(2) != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.youtube_lyt).getVisibility());

        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("பத்து மலை முருகன் கோவில்", ((TextView) row.findViewById(R.id.newsTitleTxt)).getText().toString());
        // Tapping a row cues its video, and its share link is then built from that row's id.
        row.performClick();
        assertEquals("Cued video: Hx2Wd8yUj5L", text(activity, R.id.youtube_view));
        row.findViewById(R.id.shareTxtClick).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.youtube.com/watch?v=Hx2Wd8yUj5L", share.getStringExtra(Intent.EXTRA_TEXT));

        // Offline, the next page is asked for again once the network is back.
        online(false);
        // Offline, reaching the end adds a pending row, giving 11, which must be removed when the
        // load fails, leaving 10.
        list.scrollBy(0, 10000);
        Idle.until(() -> list.getAdapter().getItemCount() == 11);
        Idle.until(() -> list.getAdapter().getItemCount() == 10);
        online(true);
        // Scrolling up and down again asks again for the page. Online, it must now add two rows,
        // for 12 in total.
        list.scrollBy(0, -10000);
        list.scrollBy(0, 10000);
        Idle.until(() -> list.getAdapter().getItemCount() == 12);
        activity.findViewById(R.id.toolbar_back_image).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void subscribeSignsInThenSubscribesAndOkUnsubscribes() {
        VideoDetailActivity activity = open();
        activity.findViewById(R.id.subscribe_btn).performClick();
        // A cancelled account picker signs nobody in, so the next tap asks again.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.subscribe_btn).performClick();
        signIn = shadowOf(activity).getNextStartedActivityForResult();
        // An OK result with an empty intent is taken as a successful sign-in, which must end with
        // the button reading SUBSCRIBED.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        Idle.until(() -> text(activity, R.id.subscribe_btn).equals("SUBSCRIBED"));

        // Opened again with that user signed in, the screen finds the subscription.
        VideoDetailActivity again = open();
        Idle.until(() -> text(again, R.id.subscribe_btn).equals("SUBSCRIBED"));
        again.findViewById(R.id.subscribe_btn).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to Unsubscribe?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The negative button keeps the subscription and leaves the screen open.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isFinishing());

        // Offline, neither unsubscribing nor subscribing leaves the wait dialog up.
        online(false);
        again.findViewById(R.id.subscribe_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmed unsubscribe cannot complete offline, but its wait dialog must still close.
        waitIsOver();
        online(true);
        again.findViewById(R.id.subscribe_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Online, the confirmed unsubscribe must turn the button back to SUBSCRIBE.
        Idle.until(() -> text(again, R.id.subscribe_btn).equals("SUBSCRIBE"));
        online(false);
        // Once unsubscribed, a tap goes to subscribing with no confirmation dialog. Offline, it
        // must close its wait dialog and keep the label.
        again.findViewById(R.id.subscribe_btn).performClick();
        waitIsOver();
        assertEquals("SUBSCRIBE", text(again, R.id.subscribe_btn));
    }

    /**
     * Idles first so the dialog shown by the tap exists. The latest dialog must be a progress
     * dialog, and the wait ends once it is dismissed.
     */
    private static void waitIsOver() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog);
        Idle.until(() -> !wait.isShowing());
    }

    /**
     * Sets either a connected Wi-Fi network or none. The application-level service is shared, so
     * every open screen sees the change.
     */
    private static void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
