/*
 * Shows the home news feed: a header banner pager, a horizontally auto-scrolling ticker and a
 * vertical list whose first row may be one YouTube playlist video, followed by WordPress posts
 * fetched five at a time. Loading is chained: getVideos fills the video row, then
 * getCategoryItemList adds the first page of posts, and for each post getImagePosition fetches its
 * featured image and writes it into the list slot counted by positionQty. Scrolling to the bottom
 * pages further posts by offset, a picked date limits posts to those before it, and
 * pull-to-refresh resets and repeats the chain. homeModelArrayList is the list that all these
 * callbacks and the adapter share.
 */
package com.dornebex.ui.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dornebex.R;
import com.dornebex.adapter.HomeAdapter;
import com.dornebex.adapter.ScrollCustomAdapter;
import com.dornebex.dao.FavouriteDao;
import com.dornebex.interfaces.ITabTopInterFace;
import com.dornebex.model.HomeModel;
import com.dornebex.model.SliderModel;
import com.dornebex.receivers.ConnectionReceiver;
import com.dornebex.requests.CustomJsonArrayRequest;
import com.dornebex.requests.CustomJsonObjectRequest;
import com.dornebex.sessions.CustomVolleyRequestQueue;
import com.dornebex.ui.activity.AboutActivity;
import com.dornebex.ui.activity.DetailPageActivity;
import com.dornebex.ui.activity.VideoDetailActivity;
import com.dornebex.ui.custom.DateConversion;
import com.dornebex.ui.custom.NestedScrollListener;
import com.dornebex.ui.custom.WrapContentLinearLayoutManager;
import com.dornebex.utils.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HomeAdapter.IHomeListener to open a tapped row, and ITabTopInterFace so that
 * onTabSelect can scroll the feed back to the top.
 */
public class HomeFragment extends BaseFragment implements HomeAdapter.IHomeListener, ITabTopInterFace {

    RecyclerView mRecyclerList, rec_scroll_stock;
    LinearLayout mHomeLout, mPrgLout;
    HomeAdapter homeAdapter;
    private ScrollCustomAdapter scrollStockAdapter;
    protected Handler listHandler;
    NestedScrollView nestedScrollView;
    RequestQueue mQueue;
    /**
     * Rows shown by homeAdapter; later network callbacks fill them in place by index, and a null
     * entry marks the temporary loading row added during load-more.
     */
    ArrayList<HomeModel> homeModelArrayList = new ArrayList<>();
    private ViewPager mViewPager;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Slides shown by ProductCarouselAdapter; each successful banner response appends one slide.
     */
    ArrayList<SliderModel> sliderModelArrayList = new ArrayList<>();
    private NestedScrollListener nestedScrollListener;
    /**
     * Post offset sent by getLoadMoreLst. It is advanced by 5 before each load-more request and
     * stepped back by 5 when that request fails or the device is offline, so the next attempt asks
     * for the same page. Example: 0, then 5 for posts 6 to 10.
     */
    int offset = 0;
    /**
     * ISO 8601 cutoff chosen in the date picker; when empty, no before filter is added to
     * load-more URLs. loadData resets it to empty.
     */
    String selectedDateTime = "";
    /**
     * Tag set on each request queued on the shared queue, so those requests can be addressed
     * together by tag.
     */
    public static final String REQUEST_TAG = "Recommended";
    ProductCarouselAdapter productCarouselAdapter;
    /**
     * Captured once in onViewCreated. The date picker accepts only dates strictly before it, and
     * its dd-MMM-yyyy form in formattedDate is put back on the label by a refresh.
     */
    Date currentDate;
    String formattedDate;
    TextView mCalendarTxt;
    /**
     * Today's date, recomputed on each tap of the label and used as the date picker's initial
     * selection.
     */
    private int mYear, mMonth, mDay;
    String dateChangedTxt = "";
    /**
     * Ticker rows from getLoadTickerView; StockScrollAdapter.load appends the list to itself to
     * lengthen the auto-scroll.
     */
    List<HomeModel> stockListModels = new ArrayList<>();
    /**
     * Next ticker position for autoScrollAnother; it grows by one per tick and is compared with
     * the adapter's item count.
     */
    int scrollCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the news layout only; all view lookups and wiring happen in onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    /**
     * Starts the feed chain with getVideos, then calls initHeight with "Open", which sizes the
     * banner pager and requests the banner. Views bound in onViewCreated are already present here,
     * because onViewCreated runs before onActivityCreated.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getVideos();
        new MainActivityFragment().setOnTabListener(this);
        initHeight("Open");
    }

    /**
     * Redraws the list and passes "Rotate" to initHeight, so the pager is resized for the new
     * display height without requesting the banner again. Any exception is swallowed.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            homeAdapter.notifyDataSetChanged();
            initHeight("Rotate");
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Binds the views and wires every listener before any data arrives. The main list sits inside
     * a NestedScrollView with its own nested scrolling turned off, so paging is driven by
     * NestedScrollListener on the scroll view and not by the RecyclerView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listHandler = new Handler();
        rec_scroll_stock = view.findViewById(R.id.rec_scroll_stock);
        mRecyclerList = view.findViewById(R.id.dailyNewsLst);
        mPrgLout = view.findViewById(R.id.prgLout);
        mViewPager = view.findViewById(R.id.ad_Pager);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        //animation
        ImageView mLoadingView = view.findViewById(R.id.gifLoading);
        // Plays the loading animation from a raw resource with Glide; requireNonNull throws if the
        // fragment has no activity.
        Glide.with(Objects.requireNonNull(getActivity())).load(R.raw.image_loading).into(mLoadingView);

        mRecyclerList.setNestedScrollingEnabled(false);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerList.setLayoutManager(layoutManager);


        // Pull-to-refresh goes through loadMultiData, which waits two seconds before clear stops
        // the spinner and reloads.
        swipeRefreshLayout.setOnRefreshListener(() -> loadMultiData());
        // The ticker's layout manager overrides smoothScrollToPosition with a slower scroller.
        // calculateSpeedPerPixel returns milliseconds per pixel, so 2000 / densityDpi at 440 dpi
        // gives about 4.5 ms per pixel, against 25 / densityDpi for the library default.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                try {
                    LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {
                        private static final float SPEED = 2000f;

                        @Override
                        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                            return SPEED / displayMetrics.densityDpi;
                        }
                    };
                    smoothScroller.setTargetPosition(position);
                    startSmoothScroll(smoothScroller);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rec_scroll_stock.setLayoutManager(linearLayoutManager);
        // setHasFixedSize tells RecyclerView that its own size does not depend on the adapter
        // contents, and up to ten off-screen item views stay cached for reuse.
        rec_scroll_stock.setHasFixedSize(true);
        rec_scroll_stock.setItemViewCacheSize(10);
        rec_scroll_stock.setDrawingCacheEnabled(true);
        rec_scroll_stock.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);

        currentDate = Calendar.getInstance().getTime();

        mHomeLout = view.findViewById(R.id.homeLout);
        mCalendarTxt = view.findViewById(R.id.txtFilterName);
        // The label starts as today's date in dd-MMM-yyyy form, using the default locale.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        formattedDate = df.format(currentDate);
        mCalendarTxt.setText(formattedDate);

        // Opens a date picker preset to today. calendar.set changes only the year, month and day,
        // so choosedDate keeps the current time of day. Picking today therefore yields a time
        // after currentDate and is rejected with the toast, while picking yesterday is accepted
        // with a cutoff of yesterday at this clock time.
        mCalendarTxt.setOnClickListener(view13 -> {
            // Get Current Date
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    (view1, year, monthOfYear, dayOfMonth) -> {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, monthOfYear, dayOfMonth);


                        Date choosedDate = calendar.getTime();


                        if (!choosedDate.before(currentDate)) {
                            Toast.makeText(getActivity(), "Please choose before than current date", Toast.LENGTH_SHORT).show();
                        } else {

                            if (homeModelArrayList.size() > 0) {
                                homeModelArrayList.clear();
                            }

                            // monthOfYear from the picker is 0-based, so it is shown plus one;
                            // month index 2 appears as 3 in this numeric day-month-year label.
                            mCalendarTxt.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            String formattedDate1 = util.getISO8601StringForDate(choosedDate);

                            // The list was cleared and has no video row, so image results must
                            // index from 0. The offset restarts, and the cutoff is stored so that
                            // load-more pages stay within it.
                            positionQty = 0;
                            offset = 0;
                            selectedDateTime = formattedDate1;
                            getCategoryItemList("date", formattedDate1);
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
            // setMaxDate is applied after show and keeps later days from being picked.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        });


        homeAdapter = new HomeAdapter(getActivity(), homeModelArrayList);
        mRecyclerList.setAdapter(homeAdapter);
        ViewCompat.setNestedScrollingEnabled(mRecyclerList, false);
        // The listeners below treat the position they receive as an index into homeModelArrayList.
        homeAdapter.setOnHomeListener(this);
        // Toggles the favourite state. If isAlreadyAdded returns the row's own id, the row is
        // stored, so it is unliked and deleted. If it returns null or another value, a favourite
        // saved under "LATEST" is inserted and the row is marked liked. Only the branch with a
        // non-null, different value sets likeId to "1" before inserting.
        homeAdapter.setOnHeartLikeListener((position, view1) -> {
            String value = mFavouriteViewModel.isAlreadyAdded(homeModelArrayList.get(position).getId());
            FavouriteDao favouriteDao = new FavouriteDao();
            favouriteDao.setId(homeModelArrayList.get(position).getId());
            favouriteDao.setSavedName("LATEST");


            if (value != null) {
                if (!value.equals(homeModelArrayList.get(position).getId())) {
                    favouriteDao.setLikeId("1");
                    homeModelArrayList.get(position).setIsLiked("1");
                    mFavouriteViewModel.insert(favouriteDao);
                    homeAdapter.notifyDataSetChanged();
                } else {
                    homeModelArrayList.get(position).setIsLiked("0");
                    mFavouriteViewModel.delete(homeModelArrayList.get(position).getId());
                    homeAdapter.notifyDataSetChanged();
                }
            } else {
                homeModelArrayList.get(position).setIsLiked("1");
                mFavouriteViewModel.insert(favouriteDao);
                homeAdapter.notifyDataSetChanged();

            }
        });

        // Shares the row's link URL as plain text through the system chooser, with a fixed
        // subject.
        homeAdapter.setOnShareeListener((position, view12) -> {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "NewsApp");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, homeModelArrayList.get(position).getLinkURl());
            startActivity(Intent.createChooser(sharingIntent, "Share link via..."));
        });


//scroll
        nestedScrollView = view.findViewById(R.id.nested_scroll);
        nestedScrollView.setSmoothScrollingEnabled(true);
        // NestedScrollListener receives the list's layout manager. In getLoadMoreLst, every
        // load-more outcome (success, failure or offline) ends with setLoaded on this listener.
        nestedScrollListener = new NestedScrollListener(layoutManager);
        nestedScrollView.setOnScrollChangeListener(nestedScrollListener);
        // Shows a loading row by appending null and notifying an insert at the last index. After
        // 1500 ms it removes that row and requests the next page. Example: ten rows plus the null
        // at index 10; remove drops the null, the size becomes 10, and notifyItemRemoved(10) names
        // its old index.
        nestedScrollListener.setOnLoadMoreListener(() -> {
            try {
                homeModelArrayList.add(null);
                homeAdapter.notifyItemInserted(homeModelArrayList.size() - 1);
                listHandler.postDelayed(() -> {
                    try {

                        // A refresh or a picked date may have cleared the loading row already
                        if (homeModelArrayList.remove(null)) {
                            homeAdapter.notifyItemRemoved(homeModelArrayList.size());
                        }
                        nestedScrollView.post(() -> {
                            offset = offset + 5;
                            getLoadMoreLst();

                        });
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }, 1500);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        });
    }

    /**
     * Redraws the list, then calls clear two seconds later; each refresh creates a new Handler on
     * the calling thread's looper.
     */
    private void loadMultiData() {

        homeAdapter.notifyDataSetChanged();
        new Handler().postDelayed(this::clear, 2000);
    }

    /**
     * Stops the refresh indicator, then reloads the whole feed through loadData.
     */
    public void clear() {
        swipeRefreshLayout.setRefreshing(false);
        loadData();
    }

    /**
     * Resets alreadyExecuted so getVideos may add the video row again, clears the date cutoff and
     * restores today's label. getVideos itself clears the list and the offset when the list has
     * rows.
     */
    private void loadData() {
        alreadyExecuted = false;
        selectedDateTime = "";
        getVideos();
        mCalendarTxt.setText(formattedDate);
        homeAdapter.notifyDataSetChanged();


    }

    /**
     * Every 1200 ms, smooth-scrolls the ticker to scrollCount, increments it and posts itself
     * again. When scrollCount reaches the item count, load first extends the items. Example: with
     * 5 items, the first five ticks go to positions 0 to 4; on the sixth tick scrollCount is 5, so
     * load doubles the list to 10 before the scroll to position 5.
     */
    public void autoScrollAnother() {
        scrollCount = 0;
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                if (scrollCount == scrollStockAdapter.getItemCount()) {
                    scrollStockAdapter.load();
                    scrollStockAdapter.notifyDataSetChanged();
                }
                rec_scroll_stock.smoothScrollToPosition(scrollCount++);
                handler.postDelayed(this, 1200);
            }
        };

        handler.postDelayed(runnable, 1200);
    }

    /**
     * Formats the age of a millisecond timestamp in the largest whole unit, from seconds to years,
     * and appends the matching string resource to the number. Example: a difference of 90,000 ms
     * gives mSeconds 90, mMin 1 and mHour 0, so the result is 1 followed by minutes_ago. A future
     * timestamp gives a negative difference and just_now, as does any exception.
     */
    private String uploadTimeStatus(long time) {
        try {
            // getTimeInMillis returns epoch milliseconds, whatever the GMT zone chosen for this
            // calendar.
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
            long currentTime = cal.getTimeInMillis();
            long diffTime = (currentTime - time);
            long mSeconds = diffTime / 1000;
            long mMin = diffTime / (60 * 1000);
            long mHour = diffTime / (60 * 60 * 1000);
            long mDays = diffTime / (24 * 60 * 60 * 1000);
            // 7 * 24 * 60 * 60 * 1000 is 604,800,000, which still fits in an int. The year divisor
            // needs 365L because 31,536,000,000 would overflow an int.
            long mWeeks = diffTime / (7 * 24 * 60 * 60 * 1000);
            // A month is taken as 30.41666666 days (365 days over 12); the division is done in
            // double and then truncated.
            long mMonths = (long) (diffTime / (24 * 60 * 60 * 1000 * 30.41666666));
            long mYears = diffTime / (365L * 24 * 60 * 60 * 1000);

            if (mSeconds < 1) {
                return getString(R.string.just_now);
            } else if (mMin < 1) {
                return mSeconds + getString(R.string.seconds_ago);
            } else if (mHour < 1) {
                return mMin + getString(R.string.minutes_ago);
            } else if (mDays < 1) {
                return mHour + getString(R.string.hours_ago);
            } else if (mWeeks < 1) {
                return mDays + getString(R.string.days_ago);
            } else if (mMonths < 1) {
                return mWeeks + getString(R.string.weeks_ago);
            } else if (mYears < 1) {
                return mMonths + getString(R.string.months_ago);
            } else {
                return mYears + getString(R.string.years_ago);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            return getString(R.string.just_now);
        }
    }


    /**
     * Fetches the next five posts at the current offset, adding a before filter when a date was
     * picked, and appends them to homeModelArrayList. Each post's featured image is requested with
     * positionQty as its index, which must equal the index the post is added at; positionQty then
     * grows by one.
     */
    private void getLoadMoreLst() {
        if (ConnectionReceiver.isConnected()) {
            String url = "http://news-site.example/wp-json/wp/v2/posts?categories=1&per_page=5&orderby=date&offset=" + offset + (selectedDateTime.isEmpty() ? "" : "&before=" + selectedDateTime);
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonArrayRequest stringRequest = new CustomJsonArrayRequest(Request.Method.GET, url, null,
                    response -> {
                        try {
                            // Records that the latest batch of posts came from load-more.
                            categoryLoadItem = "loadMore";
                            JSONArray jsonArray = new JSONArray(String.valueOf(response));
                            for (int j = 0; j < jsonArray.length(); j++) {
                                HomeModel homeModel = new HomeModel();
                                JSONObject jsonObject = jsonArray.getJSONObject(j);
                                if (jsonObject.has("title")) {
                                    JSONObject titleObj = jsonObject.getJSONObject("title");
                                    if (titleObj.has("rendered")) {
                                        homeModel.setTitle(titleObj.getString("rendered"));
                                    }
                                }
                                if (jsonObject.has("id")) {
                                    homeModel.setId(jsonObject.getString("id"));

                                    // A stored favourite is one for which isAlreadyAdded returns
                                    // the same id; null or any other value leaves the row unliked.
                                    String value = mFavouriteViewModel.isAlreadyAdded(jsonObject.getString("id"));
                                    if (value != null) {
                                        if (value.equals(jsonObject.getString("id"))) {
                                            homeModel.setIsLiked("1");
                                        } else {
                                            homeModel.setIsLiked("0");
                                        }
                                    } else {
                                        homeModel.setIsLiked("0");
                                    }
                                }
                                if (jsonObject.has("link")) {
                                    homeModel.setLinkURl(jsonObject.getString("link"));
                                }
                                if (jsonObject.has("date")) {

                                    // The local date is parsed in the device's time zone; the same
                                    // formatter is switched to GMT only afterwards, for date_gmt.
                                    SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                    Date newDate;
                                    try {
                                        newDate = spf.parse(jsonObject.getString("date"));
                                        Calendar cal = Calendar.getInstance();
                                        cal.setTime(newDate);
                                        // The detail cutoff is one second after the post's date,
                                        // so a before query built from it, as in onHomeClick,
                                        // still includes this post.
                                        cal.add(Calendar.SECOND, 1);
                                        String inActiveTime = util.getISO8601StringForDate(cal.getTime());
                                        homeModel.setDetailTime(inActiveTime);

                                        if (jsonObject.has("date_gmt")) {
                                            spf.setTimeZone(TimeZone.getTimeZone("GMT"));
                                            String dateInString = jsonObject.getString("date_gmt");
                                            Date dte = spf.parse(dateInString);
                                            homeModel.setTime(DateConversion.uploadTimeStatus(dte.getTime()));
                                        } else {
                                            homeModel.setTime(DateConversion.uploadTimeStatus(newDate.getTime()));
                                        }

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (jsonObject.has("format")) {
                                    homeModel.setFormatType(jsonObject.getString("format"));
                                }
                                // getImagePosition writes the image URL into the row at
                                // positionQty once its response arrives. That response is
                                // delivered on the main thread, after this callback has added the
                                // row below.
                                if (jsonObject.has("featured_media")) {
                                    homeModel.setImageModel(jsonObject.getString("featured_media"));
                                    getImagePosition(jsonObject.getString("featured_media"), positionQty);
                                }


                                homeModelArrayList.add(homeModel);
                                positionQty++;
                            }


                            // The item animator is removed before the full notify, so the appended
                            // rows appear without change animations.
                            mRecyclerList.setItemAnimator(null);
                            homeAdapter.notifyDataSetChanged();
                            nestedScrollListener.setLoaded();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    },
                    error -> {
                        // Rolls back the offset step taken before the request, so the same page is
                        // requested next time.
                        offset = offset - 5;
                        nestedScrollListener.setLoaded();
                    });
            stringRequest.setTag(REQUEST_TAG);
            mQueue.add(stringRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            offset = offset - 5;
            nestedScrollListener.setLoaded();
        }

    }

    /**
     * Fetches five posts for the ticker and keeps only their title and id. Each success appends to
     * stockListModels, installs a new StockScrollAdapter and starts another autoScrollAnother
     * loop. Errors are ignored.
     */
    private void getLoadTickerView() {
        if (ConnectionReceiver.isConnected()) {
            String url = "http://ticker-site.example/wp-json/wp/v2/posts?per_page=5&orderby=date&offset=0";
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonArrayRequest stringRequest = new CustomJsonArrayRequest(Request.Method.GET, url, null,
                    response -> {
                        try {
                            JSONArray jsonArray = new JSONArray(String.valueOf(response));
                            for (int j = 0; j < jsonArray.length(); j++) {
                                HomeModel homeModel = new HomeModel();
                                JSONObject jsonObject = jsonArray.getJSONObject(j);

                                if (jsonObject.has("title")) {
                                    JSONObject titleObj = jsonObject.getJSONObject("title");
                                    if (titleObj.has("rendered")) {
                                        homeModel.setTitle(titleObj.getString("rendered"));
                                    }
                                }
                                if (jsonObject.has("id")) {
                                    homeModel.setId(jsonObject.getString("id"));
                                }

                                stockListModels.add(homeModel);

                            }

                            scrollStockAdapter = new StockScrollAdapter(getActivity(), stockListModels);
                            rec_scroll_stock.setAdapter(scrollStockAdapter);
                            autoScrollAnother();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    },
                    error -> {
                    });
            stringRequest.setTag(REQUEST_TAG);
            mQueue.add(stringRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Set after the first playlist item is processed, which ends the loop in getVideos after one
     * item; it stays set until loadData clears it.
     */
    private boolean alreadyExecuted;
    /**
     * Source of the latest batch of posts: "category" or "loadMore".
     */
    String categoryLoadItem = "";

    /**
     * Fetches the first five posts, optionally limited to those before dateTime, and appends them
     * using the same parsing as getLoadMoreLst. The adapter is not notified here; each
     * getImagePosition response calls notifyDataSetChanged and swaps the progress layout for the
     * list.
     */
    private void getCategoryItemList(String type, String dateTime) {
        if (ConnectionReceiver.isConnected()) {
            String url = "http://news-site.example/wp-json/wp/v2/posts?categories=1&per_page=5&orderby=date&offset=0" + (dateTime.isEmpty() ? "" : "&before=" + dateTime);
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonArrayRequest stringRequest = new CustomJsonArrayRequest(Request.Method.GET, url, null,
                    response -> {
                        try {
                            categoryLoadItem = "category";
                            JSONArray jsonArray = new JSONArray(String.valueOf(response));
                            for (int j = 0; j < jsonArray.length(); j++) {
                                HomeModel homeModel = new HomeModel();
                                JSONObject jsonObject = jsonArray.getJSONObject(j);
                                if (jsonObject.has("title")) {
                                    JSONObject titleObj = jsonObject.getJSONObject("title");
                                    if (titleObj.has("rendered")) {
                                        homeModel.setTitle(titleObj.getString("rendered"));
                                    }
                                }
                                if (jsonObject.has("id")) {
                                    homeModel.setId(jsonObject.getString("id"));
                                    String value = mFavouriteViewModel.isAlreadyAdded(jsonObject.getString("id"));
                                    if (value != null) {
                                        if (value.equals(jsonObject.getString("id"))) {
                                            homeModel.setIsLiked("1");
                                        } else {
                                            homeModel.setIsLiked("0");
                                        }
                                    } else {
                                        homeModel.setIsLiked("0");
                                    }
                                }
                                if (jsonObject.has("link")) {
                                    homeModel.setLinkURl(jsonObject.getString("link"));
                                }

                                if (jsonObject.has("format")) {
                                    homeModel.setFormatType(jsonObject.getString("format"));
                                }
                                if (jsonObject.has("date")) {

                                    SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                    Date newDate;
                                    try {
                                        newDate = spf.parse(jsonObject.getString("date"));
                                        Calendar cal = Calendar.getInstance();
                                        cal.setTime(newDate);
                                        cal.add(Calendar.SECOND, 1);
                                        String inActiveTime = util.getISO8601StringForDate(cal.getTime());
                                        homeModel.setDetailTime(inActiveTime);
                                        if (jsonObject.has("date_gmt")) {
                                            spf.setTimeZone(TimeZone.getTimeZone("GMT"));
                                            String dateInString = jsonObject.getString("date_gmt");
                                            Date dte = spf.parse(dateInString);
                                            homeModel.setTime(DateConversion.uploadTimeStatus(dte.getTime()));
                                        } else {
                                            homeModel.setTime(DateConversion.uploadTimeStatus(newDate.getTime()));
                                        }

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (jsonObject.has("featured_media")) {
                                    homeModel.setImageModel(jsonObject.getString("featured_media"));
                                    getImagePosition(jsonObject.getString("featured_media"), positionQty);
                                }

                                homeModelArrayList.add(homeModel);
                                positionQty++;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    },
                    error -> {
                        // On failure, hides the progress layout and shows the refresh layout again
                        // with a toast, so pull-to-refresh can restart the chain.
                        mPrgLout.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(mPrgLout.getContext(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
                    });
            stringRequest.setTag(REQUEST_TAG);
            mQueue.add(stringRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reset to 1 by getVideos when it clears the list.
     */
    int countItem = 1;

    /**
     * Fetches a tag by id and stores its name as the topic of the row at position. It then redraws
     * and shows the list if there are rows, or the progress layout if there are none. Errors are
     * ignored.
     */
    private void getTagItem(String tagId, int position) {
        if (ConnectionReceiver.isConnected()) {
            String url = "http://news-site.example/wp-json/wp/v2/tags/" + tagId;
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonObjectRequest stringRequest = new CustomJsonObjectRequest(Request.Method.GET, url, null,
                    response -> {
                        try {
                            JSONObject jsonObject = new JSONObject((String.valueOf(response)));
                            if (jsonObject.has("name")) {
                                homeModelArrayList.get(position).setTopicName((jsonObject.getString("name")));
                            }
                            homeAdapter.notifyDataSetChanged();
                            if (homeModelArrayList.size() > 0) {
                                mPrgLout.setVisibility(View.GONE);
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                            } else {
                                mPrgLout.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    },
                    error -> {
                    });
            stringRequest.setTag(REQUEST_TAG);
            mQueue.add(stringRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Index in homeModelArrayList that the next parsed post will occupy; it is passed to
     * getImagePosition. getVideos sets it to 1 when the video row exists and to 0 otherwise, and
     * the date picker sets it to 0 after clearing.
     */
    int positionQty = 1;

    /**
     * Resolves a media id to its uploaded file path and sets the image URL on the row at position.
     * Each response also redraws the list and switches from the progress layout to the list once
     * rows exist; this is how the first page becomes visible. Errors are only logged.
     */
    private void getImagePosition(String id, int position) {
        if (ConnectionReceiver.isConnected()) {
            String url = "http://news-site.example/wp-json/wp/v2/media/" + id;
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonObjectRequest stringRequest = new CustomJsonObjectRequest(Request.Method.GET, url, null,
                    response -> {
                        try {
                            JSONObject jsonObject = new JSONObject((String.valueOf(response)));
                            if (jsonObject.has("media_details")) {
                                JSONObject mediaObj = jsonObject.getJSONObject("media_details");
                                if (mediaObj.has("file")) {
                                    // media_details.file is a path relative to the uploads folder,
                                    // so it is appended to that base.
                                    homeModelArrayList.get(position).setImageUrl("http://news-site.example/wp-content/uploads/" + mediaObj.getString("file"));
                                }
                            }
                            homeAdapter.notifyDataSetChanged();
                            if (homeModelArrayList.size() > 0) {
                                mPrgLout.setVisibility(View.GONE);
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                            } else {
                                mPrgLout.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    },
                    error -> Log.d("ehhe", "" + String.valueOf(error)));

            stringRequest.setTag(REQUEST_TAG);
            mQueue.add(stringRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Opens a tapped row. Rows without a format type are ignored. A row with a video id opens
     * VideoDetailActivity only at position 0, where getVideos places it. Every other row opens
     * DetailPageActivity with the row's id and a posts query cut off at the row's detail time.
     */
    @Override
    public void onHomeClick(int position, View view) {
        try {
            if (homeModelArrayList.get(position).getFormatType() != null) {
                if (homeModelArrayList.get(position).getVideoId() != null) {
                    if (position == 0) {
                        Intent i = new Intent(getActivity(), VideoDetailActivity.class);
                        i.putExtra("videoId", homeModelArrayList.get(position).getVideoId());
                        startActivity(i);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), DetailPageActivity.class);
                    intent.putExtra("title", "LATEST");
                    intent.putExtra("titleData", homeModelArrayList.get(position).getTime());
                    intent.putExtra("channelId", homeModelArrayList.get(position).getId());
                    intent.putExtra("newsid", homeModelArrayList.get(position).getId());
                    intent.putExtra("detailDateTime", "http://news-site.example/wp-json/wp/v2/posts?categories=1&before=" + homeModelArrayList.get(position).getDetailTime());
                    startActivity(intent);
                }
            }


        } catch (Exception e) {
            e.fillInStackTrace();
        }


    }

    /**
     * Scrolls the whole feed back to the top; any exception, such as the one raised before the
     * scroll view is bound, is swallowed.
     */
    @Override
    public void onTabSelect() {
        try {
            nestedScrollView.scrollTo(0, 0);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Starts the feed chain. When the list has rows, it clears them along with offset and
     * countItem. It then fetches up to five playlist items from the YouTube Data API, but adds at
     * most the first, because alreadyExecuted is set after one iteration. Success and failure both
     * continue with getCategoryItemList for the first page of posts, with positionQty at 1 if the
     * video row was added and at 0 if not.
     */
    private void getVideos() {
        positionQty = 1;
        if (ConnectionReceiver.isConnected()) {
            if (homeModelArrayList.size() > 0) {
                countItem = 1;
                offset = 0;
                homeModelArrayList.clear();

                homeAdapter.notifyDataSetChanged();
            }


            // This request uses a new queue built by Volley.newRequestQueue instead of the shared
            // CustomVolleyRequestQueue, and it carries no REQUEST_TAG.
            RequestQueue queue = Volley.newRequestQueue(getActivity());
            String url = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=PLH6HYN_IXh_gGIc9UdIRr4E5qwqW-5Vlc&key=YOUR_YOUTUBE_API_KEY&maxResults=5";

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                    response -> {
                        try {
                            JSONArray jsonObject = response.getJSONArray("items");
                            for (int i = 0; i < jsonObject.length() && !alreadyExecuted; i++) {
                                JSONObject jsonObject_item = jsonObject.getJSONObject(i);
                                HomeModel videoModel = new HomeModel();

                                if (jsonObject_item.has("snippet")) {
                                    JSONObject jsonObject_snippet = jsonObject_item.getJSONObject("snippet");
                                    if (jsonObject_snippet.has("title")) {
                                        videoModel.setTitle(jsonObject_snippet.getString("title"));

                                        if (jsonObject_snippet.has("resourceId")) {
                                            JSONObject jsonObject_resourceId = jsonObject_snippet.getJSONObject("resourceId");
                                            if (jsonObject_resourceId.has("videoId")) {
                                                // The link and the video id both come from
                                                // resourceId.videoId; the link is used for sharing
                                                // and the id by onHomeClick.
                                                videoModel.setLinkURl("https://www.youtube.com/watch?v=" + jsonObject_resourceId.getString("videoId"));
                                                videoModel.setVideoId(jsonObject_resourceId.getString("videoId"));
                                            }
                                        }
                                        if (jsonObject_snippet.has("thumbnails")) {
                                            JSONObject jsonObject_thumbnails = jsonObject_snippet.getJSONObject("thumbnails");
                                            if (jsonObject_thumbnails.has("high")) {
                                                JSONObject jsonObject_high = jsonObject_thumbnails.getJSONObject("high");
                                                if (jsonObject_high.has("url"))
                                                    videoModel.setImageUrl(jsonObject_high.getString("url"));
                                            }
                                        }
                                        if (jsonObject_snippet.has("publishedAt")) {
                                            try {
                                                // publishedAt is parsed as GMT; parse(String)
                                                // ignores any text after the seconds.
                                                @SuppressLint("SimpleDateFormat")
                                                DateFormat from = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                                from.setTimeZone(TimeZone.getTimeZone("GMT"));
                                                Date publishedAt = from.parse(jsonObject_snippet.getString("publishedAt"));
                                                videoModel.setTime(DateConversion.uploadTimeStatus(publishedAt.getTime()));
                                            } catch (Exception e) {
                                                e.fillInStackTrace();
                                            }
                                        }


                                        // A non-null format type is what lets onHomeClick open
                                        // this row.
                                        videoModel.setFormatType("video");

                                        homeModelArrayList.add(videoModel);
                                    }
                                }

                                alreadyExecuted = true;
                            }


                            // A non-empty list here means the video row was added, so posts start
                            // at index 1.
                            if (homeModelArrayList.size() > 0) {
                                positionQty = 1;
                            } else {
                                positionQty = 0;
                            }
                            getCategoryItemList("default", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }, error -> {
                error.printStackTrace();
                positionQty = 0;
                getCategoryItemList("default", "");
            }
            );
            // A 30 second timeout and one retry; the backoff multiplier of 1.0 keeps the same
            // timeout for the retry.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    1,
                    1.0f));
            queue.add(request);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Sizes the banner pager from the display height: tablets get height / 2.9, landscape phones
     * height / 2 and portrait phones height / 5. Example: a portrait phone 1920 pixels tall gets
     * 384. Only source "Open" also requests the banner, so a rotation just resizes.
     */
    private void initHeight(String source) {
        @SuppressWarnings("deprecation")

        int height = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        LinearLayout.LayoutParams params;

        if (getActivity().getResources().getBoolean(R.bool.isTablet)) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height / 2.9));
        } else {
            if (getActivity().getResources().getBoolean(R.bool.is_landscape)) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height / 2);
            } else {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height / 5.0));
            }
        }
        mViewPager.setLayoutParams(params);
        if (source.equals("Open")) {
            getBannerSlides();
        }
    }

    /**
     * Requests one ad banner image. When success is true and a url is present, it appends a slide
     * without a link, shows the pager and installs a new carousel adapter. A false success, a
     * missing url or an error hides the pager; a response without success changes nothing.
     */
    private void getBannerImages() {
        if (ConnectionReceiver.isConnected()) {
            String url = "http://news-site.example/wp-json/tielabs/v1/get-ad-banner-image";
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonObjectRequest stringRequest = new CustomJsonObjectRequest(Request.Method.GET, url, null,
                    response -> {
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(response));
                            if (jsonObject.has("success")) {
                                if (jsonObject.getBoolean("success")) {
                                    if (jsonObject.has("url")) {
                                        SliderModel sliderModel = new SliderModel();
                                        sliderModel.setImage(jsonObject.getString("url"));
                                        sliderModelArrayList.add(sliderModel);
                                        mViewPager.setVisibility(View.VISIBLE);
                                        productCarouselAdapter = new ProductCarouselAdapter(getChildFragmentManager());
                                        mViewPager.setAdapter(productCarouselAdapter);

                                    } else {
                                        mViewPager.setVisibility(View.GONE);
                                    }
                                } else {
                                    mViewPager.setVisibility(View.GONE);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    },
                    error -> mViewPager.setVisibility(View.GONE));
            stringRequest.setTag(REQUEST_TAG);
            mQueue.add(stringRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the view options with the key header from getHeaders. When success is true, data is
     * present, banner_below_header is true and an image is given, it appends a slide with its
     * optional link and shows the pager with a new adapter. A false flag, a missing data or image
     * key, or an error hides the pager; a missing success or banner_below_header key leaves the
     * pager unchanged.
     */
    private void getBannerSlides() {
        try {
            if (ConnectionReceiver.isConnected()) {
                String url = "http://news-site.example/wp-json/tielabs/v1/get-vm-options";
                mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
                CustomJsonObjectRequest stringRequest = new CustomJsonObjectRequest(Request.Method.GET, url, null,
                        response -> {
                            try {
                                JSONObject jsonObject = new JSONObject(String.valueOf(response));
                                if (jsonObject.has("success")) {
                                    if (jsonObject.getBoolean("success")) {
                                        if (jsonObject.has("data")) {
                                            JSONObject object = jsonObject.getJSONObject("data");
                                            if (object.has("banner_below_header")) {
                                                if (object.getBoolean("banner_below_header")) {
                                                    if (object.has("banner_below_header_img")) {
                                                        SliderModel sliderModel = new SliderModel();
                                                        sliderModel.setImage(object.getString("banner_below_header_img"));
                                                        if (object.has("banner_below_header_url")) {
                                                            sliderModel.setLink(object.getString("banner_below_header_url"));
                                                        }
                                                        sliderModelArrayList.add(sliderModel);
                                                        mViewPager.setVisibility(View.VISIBLE);
                                                        productCarouselAdapter = new ProductCarouselAdapter(getChildFragmentManager());
                                                        mViewPager.setAdapter(productCarouselAdapter);

                                                    } else {
                                                        mViewPager.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    mViewPager.setVisibility(View.GONE);
                                                }
                                            }


                                        } else {
                                            mViewPager.setVisibility(View.GONE);
                                        }
                                    } else {
                                        mViewPager.setVisibility(View.GONE);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        },
                        error -> mViewPager.setVisibility(View.GONE)) {
                    // Volley calls getHeaders when sending this request, so the key header is
                    // added to this request alone.
                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> params = new HashMap<>();
                        params.put("ADYOG-VM-API-KEY", "YOUR_API_KEY");
                        return params;
                    }
                };
                stringRequest.setTag(REQUEST_TAG);
                mQueue.add(stringRequest);
            } else {
                Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Pager adapter over sliderModelArrayList that creates one ProductSliderFragment per slide. As
     * a FragmentStatePagerAdapter, it saves the state of off-screen page fragments and destroys
     * them instead of keeping them all.
     */
    @SuppressWarnings("deprecation")
    private class ProductCarouselAdapter extends FragmentStatePagerAdapter {
        ProductCarouselAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ProductSliderFragment.create(sliderModelArrayList.get(position).getImage(), sliderModelArrayList.get(position).getLink());
        }

        @Override
        public int getCount() {
            return sliderModelArrayList.size();
        }


        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes it possible to reload the PagerAdapter
            return POSITION_NONE;
        }
    }

    /**
     * A single banner page that shows the image and, when a link exists, opens it in AboutActivity
     * on tap. It is public and static with a no-argument constructor, so the framework can
     * recreate it.
     */
    public static class ProductSliderFragment extends Fragment {

        @SuppressWarnings("FieldCanBeLocal")
        String bannerImage;
        String link;

        /**
         * Passes the image and link as arguments, which the framework keeps when it recreates the
         * fragment, rather than as constructor parameters.
         */
        public static ProductSliderFragment create(String image, String link) {
            ProductSliderFragment mProductSliderFragmentInstance = new ProductSliderFragment();
            Bundle bundle = new Bundle();
            bundle.putString("bannerImage", image);
            bundle.putString("link", link);
            mProductSliderFragmentInstance.setArguments(bundle);
            return mProductSliderFragmentInstance;
        }

        /**
         * Relies on the arguments set by create; on an instance with no arguments, getArguments
         * returns null and this line throws.
         */
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            bannerImage = getArguments().getString("bannerImage");
            link = getArguments().getString("link");

        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_main_ad_slider, container, false);
            ImageView mProductImages = rootView.findViewById(R.id.productSliderImage);
            ImageView mPlaceHolder = rootView.findViewById(R.id.productSliderImage1);
            mProductImages.setScaleType(ImageView.ScaleType.FIT_XY);
            // SimpleTarget receives the loaded drawable directly, so the placeholder stays visible
            // until the image is ready and is then hidden.
            Glide.with(Objects.requireNonNull(getActivity())).load(bannerImage)
                    .into(new SimpleTarget<Drawable>() {
                              @Override
                              public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                  mProductImages.setImageDrawable(resource);
                                  mPlaceHolder.setVisibility(View.GONE);
                              }
                          }
                    );
            mProductImages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Taps do nothing when the slide has no link.
                        if (link != null) {
                            Intent intent = new Intent(getActivity(), AboutActivity.class);
                            intent.putExtra("screenType", "VM Advertisement");
                            intent.putExtra("link", link);

                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }
            });
            return rootView;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }
    }

    // Ticker adapter that repeats its items so the auto-scroll can keep going.
    class StockScrollAdapter extends ScrollCustomAdapter {
        /**
         * Receives the ticker list that load later extends.
         */
        StockScrollAdapter(Context context, List itemList) {
            super(context, itemList);
        }

        /**
         * Appends stockListModels to itself. ArrayList.addAll copies its argument to an array
         * first, so the list doubles in place, e.g. from 5 to 10 with the order repeated.
         */
        @Override
        public void load() {
            stockListModels.addAll(stockListModels);
        }
    }

}
