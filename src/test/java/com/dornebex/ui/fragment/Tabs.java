package com.dornebex.ui.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.dornebex.Idle;
import com.dornebex.R;
import com.dornebex.ui.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tabs and the rows of their lists, reached as a user reaches them, and the
 * stand-in server's posts that a list should show.
 */
final class Tabs {

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the tab at this position and returns its page once the page is laid out. */
    static Fragment tap(MainActivity activity, int position) {
        PagerSlidingTabStrip strip = activity.findViewById(R.id.tabs);
        ((LinearLayout) strip.getChildAt(0)).getChildAt(position).performClick();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        Idle.until(() -> page.getView() != null && page.getView().getWidth() > 0);
        return page;
    }

    static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.dailyNewsLst);
    }

    /** The post row at this position, scrolled into view once the list holds it. */
    static View row(RecyclerView list, int position) {
        Idle.until(() -> {
            if (list.getAdapter().getItemCount() <= position) {
                return false;
            }
            list.scrollToPosition(position);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder != null && holder.itemView.findViewById(R.id.newsTitleTxt) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Title, topic and time of a row: position 0 is drawn as the large card. */
    static String[] texts(View row, int position) {
        int[] ids = position == 0 ? new int[]{R.id.homeTitle, R.id.topicCardLst, R.id.hoursTime}
                : new int[]{R.id.newsTitleTxt, R.id.topicName, R.id.newsTitleTime};
        String[] texts = new String[3];
        for (int i = 0; i < 3; i++) {
            texts[i] = ((TextView) row.findViewById(ids[i])).getText().toString();
        }
        return texts;
    }

    static boolean hasImage(View row, int position) {
        ImageView image = row.findViewById(position == 0 ? R.id.newsDailyImage : R.id.homeCategoryImg);
        return image.getDrawable() instanceof BitmapDrawable;
    }

    /**
     * Pulls the page's list down from its top and lets go: the layout shows its spinner and calls
     * the page's refresh listener when the spinner's animation ends, which needs drawing, so the
     * listener is called here.
     */
    static void pullToRefresh(View page) throws Exception {
        SwipeRefreshLayout layout = page.findViewById(R.id.swipeRefreshLayout);
        Idle.until(() -> !layout.canChildScrollUp());
        float x = layout.getWidth() / 2f;
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 1000; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, 1000, 0));
        assertTrue(layout.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    static void offline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static void online(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The posts of a category (all posts for null) dated before the given day, newest first. */
    static List<JSONObject> posts(Integer category, String before) throws Exception {
        JSONArray all = data("posts.json");
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject post = all.getJSONObject(i);
            JSONArray categories = post.getJSONArray("categories");
            for (int c = 0; c < categories.length(); c++) {
                if ((category == null ? c == 0 : categories.getInt(c) == category)
                        && post.getString("date").compareTo(before) < 0) {
                    found.add(post);
                }
            }
        }
        found.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
        return found;
    }

    static String tagName(JSONObject post) throws Exception {
        JSONArray tags = data("tags.json");
        long id = post.getJSONArray("tags").getLong(0);
        for (int i = 0; i < tags.length(); i++) {
            if (tags.getJSONObject(i).getLong("id") == id) {
                return tags.getJSONObject(i).getString("name");
            }
        }
        return null;
    }

    private static JSONArray data(String file) throws Exception {
        return new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/data", file)), StandardCharsets.UTF_8));
    }
}
