/*
 * Shows a date-filterable, endlessly scrolling list of posts that it fetches as JSON with Volley,
 * and lets the user like, share or open each one. A first request loads five posts into
 * indiaModels, the list behind blogAdapter. For each post it then sends two more requests, one for
 * the featured image and one for the first tag, and each of those later writes into the item at a
 * stored list index. Scrolling to the end grows offset by 5 and appends the next slice. A picked
 * date becomes selectedDateTime, which both the first-page request and the load-more request send
 * as a before bound. indiaModels, offset, positionQty and selectedDateTime are shared by all of
 * these callbacks, so every one of them assumes the list indices have not shifted since its
 * request was sent.
 */
package com.dornebex.ui.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.dornebex.R;
import com.dornebex.adapter.BlogAdapter;
import com.dornebex.dao.FavouriteDao;
import com.dornebex.interfaces.IWorldIndiaInterFace;
import com.dornebex.model.HomeModel;
import com.dornebex.receivers.ConnectionReceiver;
import com.dornebex.requests.CustomJsonArrayRequest;
import com.dornebex.requests.CustomJsonObjectRequest;
import com.dornebex.sessions.CustomVolleyRequestQueue;
import com.dornebex.ui.activity.DetailPageActivity;
import com.dornebex.ui.custom.DateConversion;
import com.dornebex.ui.custom.RecyclerScrollListener;
import com.dornebex.ui.custom.WrapContentLinearLayoutManager;
import com.dornebex.utils.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlogsFragment extends BaseFragment implements BlogAdapter.IIndiaListener, IWorldIndiaInterFace {


    /**
     * Delays the load-more request by 1500 ms, so the loading placeholder row stays visible for
     * that time.
     */
    protected Handler listHandler;
    public static final String REQUEST_TAG = "Recommended";
    /**
     * Backs blogAdapter directly, so every change here must be followed by a notify call. A null
     * entry is the temporary loading row that the load-more callback appends.
     */
    ArrayList<HomeModel> indiaModels = new ArrayList<>();
    BlogAdapter blogAdapter;
    RequestQueue mQueue;
    RecyclerView mRecyclerList;
    SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerScrollListener scrollListener;
    /**
     * Number of posts that the next load-more request skips. It is raised by 5 before each
     * load-more and lowered by 5 again when that request fails or no connection is found, so a
     * retry asks for the same slice.
     */
    int offset = 0;
    LinearLayout mPrgLout;
    TextView mNoResultFound;
    /**
     * Captured once in onViewCreated, including the time of day. The date picker compares the
     * chosen date against it.
     */
    Date currentDate;
    /**
     * Today's date as dd-MMM-yyyy. loadData puts it back on the filter label after a refresh
     * clears the date filter.
     */
    String formattedDate;
    TextView mCalendarTxt;
    // Date Picker
    private int mYear, mMonth, mDay;
    LinearLayout mHomeLout;
    /**
     * Empty means no date filter. Otherwise it holds the ISO string sent as the before parameter,
     * and load-more requests reuse it so later pages keep the same filter.
     */
    String selectedDateTime = "";
    /**
     * List index of the most recently added item. The first page leaves it at the last index (4
     * after five posts), and load-more raises it before each new item, so the next item gets 5,
     * the index it will occupy.
     */
    int positionQty = 0;
    String dateChangedTxt = "";
    /**
     * Reset to 1 at the start of each first-page load and raised after each image response.
     */
    int countItem = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, when the adapter and views do not exist yet. The adapter is
        // only touched when the list is non-empty, and the views are only used in the request
        // callbacks or behind a null check.
        getCategoryItemList("default", "");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        mPrgLout = rootView.findViewById(R.id.prgLout);

        // A pull-to-refresh goes through loadMultiData, which waits two seconds and then reloads
        // the unfiltered first page.
        swipeRefreshLayout.setOnRefreshListener(this::loadMultiData);

        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // blogAdapter is only assigned in onViewCreated, so a configuration change before that
        // throws, and the catch swallows it.
        try {
            blogAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerList = view.findViewById(R.id.dailyNewsLst);
        ImageView gifImageView = view.findViewById(R.id.gifLoading);
        // Plays the loading animation shown while mPrgLout is visible.
        Glide.with(Objects.requireNonNull(getActivity())).load(R.raw.image_loading).into(gifImageView);
        listHandler = new Handler();
        WrapContentLinearLayoutManager mRecylerViewLayout = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerList.setLayoutManager(mRecylerViewLayout);

        blogAdapter = new BlogAdapter(getActivity(), indiaModels);
        // With no item animator, the many full refreshes caused by image and tag responses, and
        // the insert and remove of the loading row, are applied without animation.
        mRecyclerList.setItemAnimator(null);
        mRecyclerList.setAdapter(blogAdapter);

        // No items
        mNoResultFound = view.findViewById(R.id.noResultFound);
         currentDate = Calendar.getInstance().getTime();

        mHomeLout = view.findViewById(R.id.homeLout);
        mCalendarTxt = view.findViewById(R.id.txtFilterName);
        SimpleDateFormat formatDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        formattedDate = formatDate.format(currentDate);
        mCalendarTxt.setText(formattedDate);

        // Opens a date picker preset to today. Choosing a date reloads the first page with only
        // posts before that date.
        mCalendarTxt.setOnClickListener(v -> {
            // Get Current Date
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            // Launch Date Picker Dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    (view1, year, month, dayOfMonth) -> {
                        Calendar cal = Calendar.getInstance();
                        cal.set(year, month, dayOfMonth);
                        Date selectedDate = cal.getTime();
                        mPrgLout.setVisibility(View.VISIBLE);
                        mHomeLout.setVisibility(View.GONE);
                        if (selectedDate.before(currentDate)) {
                            // The picker's month is zero-based, hence month + 1, and the label
                            // reads day-month-year without leading zeros.
                            mCalendarTxt.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
                            String selectedTime = util.getISO8601StringForDate(selectedDate);
                            // Resets the paging state before the new filtered first page, so later
                            // load-mores start from this page and not from the old list.
                            positionQty = 0;
                            offset = 0;
                            selectedDateTime = selectedTime;
                            getCategoryItemList("date", selectedTime);
                        } else {
                            // Both calendars are cut to midnight so that only the day is compared.
                            // This lets today pass even when its time of day is after currentDate,
                            // while a later day shows the toast.
                            Calendar currentDateCalendar = Calendar.getInstance();
                            // Set time of calendar to beginning of day
                            currentDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
                            currentDateCalendar.set(Calendar.MINUTE, 0);
                            currentDateCalendar.set(Calendar.SECOND, 0);
                            currentDateCalendar.set(Calendar.MILLISECOND, 0);
                            // This local variable shadows the field of the same name inside this
                            // branch.
                            Date currentDate = currentDateCalendar.getTime();

                            Calendar selectedDateCalendar = Calendar.getInstance();
                            selectedDateCalendar.set(Calendar.YEAR, year);
                            selectedDateCalendar.set(Calendar.MONTH, month);
                            selectedDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            // Set time of calendar to beginning of day to compare dates
                            selectedDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
                            selectedDateCalendar.set(Calendar.MINUTE, 0);
                            selectedDateCalendar.set(Calendar.SECOND, 0);
                            selectedDateCalendar.set(Calendar.MILLISECOND, 0);

                            if (selectedDateCalendar.getTime().equals(currentDate)) {
                                mCalendarTxt.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
                                String selectedTime = util.getISO8601StringForDate(selectedDate);
                                positionQty = 0;
                                offset = 0;
                                selectedDateTime = selectedTime;
                                getCategoryItemList("date", selectedTime);
                            } else {
                                Toast.makeText(getActivity(), "Please choose before than current date", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, mYear, mMonth, mDay);

            datePickerDialog.show();
            // Setting the maximum date after show() still limits the picker to today or earlier.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        });

        // Toggles the favourite state of the tapped post. mFavouriteViewModel is not declared in
        // this class, and its isAlreadyAdded returns either an id or null.
        blogAdapter.setOnIndiaLikeListener((position, v) -> {

            String id = mFavouriteViewModel.isAlreadyAdded(indiaModels.get(position).getId());

            // Create an instance of FavouriteDao
            FavouriteDao favouriteData = new FavouriteDao();
            favouriteData.setId(indiaModels.get(position).getId());
            favouriteData.setSavedName("English");
            // If the lookup returns this post's own id, the post is unliked and removed from
            // favourites. A null result or a different id marks it liked and inserts it.
            if (id != null) {
                if (!id.equals(indiaModels.get(position).getId())) {
                    favouriteData.setLikeId("1");
                    indiaModels.get(position).setIsLiked("1");
                    mFavouriteViewModel.insert(favouriteData);
                    blogAdapter.notifyDataSetChanged();
                } else {
                    indiaModels.get(position).setIsLiked("0");
                    mFavouriteViewModel.delete(indiaModels.get(position).getId());
                    blogAdapter.notifyDataSetChanged();
                }
            } else {
                indiaModels.get(position).setIsLiked("1");
                mFavouriteViewModel.insert(favouriteData);
                blogAdapter.notifyDataSetChanged();
            }


        });
        // Shares the post's link as plain text through the system chooser.
        blogAdapter.setOnShareIndiaListener((position, v) -> {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "NewsPortal");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, indiaModels.get(position).getLinkURl());
            startActivity(Intent.createChooser(sharingIntent, "Share link via..."));
        });
        scrollListener = new RecyclerScrollListener(mRecylerViewLayout);
        mRecyclerList.addOnScrollListener(scrollListener);
        // Called when the scroll listener reaches the end of the list. Appends a null loading row,
        // then after 1500 ms removes it and requests the next slice.
        scrollListener.setOnLoadMoreListener(() -> new Handler().post(() -> {
            indiaModels.add(null);
            blogAdapter.notifyItemInserted(indiaModels.size() - 1);
            listHandler.postDelayed(() -> {
                try {
                    //Remove loading item
                    if (indiaModels.remove(null)) {
                        blogAdapter.notifyItemRemoved(indiaModels.size());
                    }
                    mRecyclerList.post(() -> {
                        // Raised before the request, so with offset 0 the first load-more skips
                        // the five posts already shown.
                        offset = offset + 5;
                        getLoadMoreLst();
                    });
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }, 1500);
        }));
        blogAdapter.setOnIndiaListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment as the tab-click callback on a newly created
        // MainActivityFragment instance.
        MainActivityFragment mainActivityFragment = new MainActivityFragment();
        mainActivityFragment.setOnWorldTabInterFace(this);
    }

    private void loadMultiData() {
        // Refreshes the current rows straight away. The actual reload runs after two seconds in
        // clear.
        blogAdapter.notifyDataSetChanged();
        new Handler().postDelayed(this::clear, 2000);
    }

    public void clear() {
        // Stops the refresh spinner before starting the reload, so the spinner is not shown while
        // the new page loads.
        swipeRefreshLayout.setRefreshing(false);
        loadData();
    }

    @Override
    public void onTabWorldClick() {
        try {
            // Scroll to the desired position
            mRecyclerList.scrollToPosition(0);

        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Clears the date filter, reloads the first page without a before bound and puts today's date
     * back on the label.
     */
    private void loadData() {
        selectedDateTime = "";
        getCategoryItemList("default", "");
        mCalendarTxt.setText(formattedDate);
        blogAdapter.notifyDataSetChanged();
    }


    /**
     * Turns a past timestamp in epoch milliseconds into a relative-age string. It uses the first
     * unit whose next larger unit is still below one. For example, diffMs of 90000 gives 90
     * seconds and 1 minute but 0 hours, so the result is 1 followed by minutes_ago.
     */
    private String uploadTimeStatus(long timeAgo) {
        try {
            long todayDateTime = System.currentTimeMillis();
            long diffMs = todayDateTime - timeAgo;
            long diffSeconds = diffMs / 1000;
            long diffMinutes = diffMs / (60 * 1000);
            long diffHours = diffMs / (60 * 60 * 1000);
            long diffDays = diffMs / (24 * 60 * 60 * 1000);
            long diffWeeks = diffMs / (7 * 24 * 60 * 60 * 1000);
            // A month is counted as 30.4166666 days, about 365/12, and this is computed in double
            // arithmetic and then truncated.
            long diffMonths = (long) (diffMs / (30.4166666 * 24 * 60 * 60 * 1000));
            // 365L keeps the product in long arithmetic, because 365 days in milliseconds
            // (31,536,000,000) is larger than the int maximum of 2,147,483,647. The week product,
            // 604,800,000, still fits in an int.
            long diffYears = diffMs / (365L * 24 * 60 * 60 * 1000);

            // A timestamp in the future gives a negative difference, which also lands here and
            // reads as just now.
            if (diffSeconds < 1) {
                return getString(R.string.just_now);
            } else if (diffMinutes < 1) {
                return diffSeconds + getString(R.string.seconds_ago);
            } else if (diffHours < 1) {
                return diffMinutes + getString(R.string.minutes_ago);
            } else if (diffDays < 1) {
                return diffHours + getString(R.string.hours_ago);
            } else if (diffWeeks < 1) {
                return diffDays + getString(R.string.days_ago);
            } else if (diffMonths < 1) {
                return diffWeeks + getString(R.string.weeks_ago);
            } else if (diffYears < 1) {
                return diffMonths + getString(R.string.months_ago);
            } else {
                return diffYears + getString(R.string.years_ago);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return getString(R.string.just_now);
    }


    /**
     * Replaces the list with the first five posts, newest first, optionally limited by the before
     * bound in the selectedDateTime parameter, which shadows the field. It also resets offset, so
     * paging starts again from this page.
     */
    private void getCategoryItemList(String selectDate, String selectedDateTime) {
        if (ConnectionReceiver.isConnected()) {
            countItem = 1;
            // Clearing before the request means that the per-item image and tag requests below can
            // use the loop index i as the list index.
            if (indiaModels.size() > 0) {
                indiaModels.clear();
                offset = 0;
                blogAdapter.notifyDataSetChanged();
            }
            String url = "http://newsportal.example/wp-json/wp/v2/posts?categories=31" + "&per_page=5" + "&orderby=date" + "&offset=0" + (selectedDateTime.isEmpty() ? "" : "&before=" + selectedDateTime);
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();

            CustomJsonArrayRequest stringRequest = new CustomJsonArrayRequest(Request.Method.GET, url, null,
                    response -> {
                        // The loop and the visibility update share one try, so a JSON error on one
                        // item stops the remaining items. Items added before the error stay in the
                        // list, but the progress view is not hidden.
                        JSONArray jsonArray;
                        try {
                            jsonArray = new JSONArray(String.valueOf(response));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                HomeModel recommendedPostsModel = new HomeModel();

                                JSONObject jsonEvent = jsonArray.getJSONObject(i);
                                // title rendered
                                if (jsonEvent.has("title")) {
                                    JSONObject titleJObject = jsonEvent.getJSONObject("title");
                                    if (titleJObject.has("rendered")) {
                                        recommendedPostsModel.setTitle(titleJObject.getString("rendered"));
                                    }
                                }
                                // link
                                if (jsonEvent.has("link")) {
                                    recommendedPostsModel.setLinkURl(jsonEvent.getString("link"));
                                }
                                // id
                                if (jsonEvent.has("id")) {
                                    recommendedPostsModel.setId(jsonEvent.getString("id"));

                                    String id = mFavouriteViewModel.isAlreadyAdded(jsonEvent.getString("id"));

                                    if (id != null) {
                                        if (id.equals(jsonEvent.getString("id"))) {
                                            recommendedPostsModel.setIsLiked("1");
                                        } else {
                                            recommendedPostsModel.setIsLiked("0");
                                        }
                                    } else {
                                        recommendedPostsModel.setIsLiked("0");
                                    }
                                }
                                // date time
                                if (jsonEvent.has("date")) {
                                    // The date field is parsed in the device's default time zone.
                                    // The date_gmt field below is parsed with the same formatter
                                    // switched to GMT, so the relative age does not depend on the
                                    // device zone.
                                    SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                    try {
                                        Date date = outputFormat.parse(jsonEvent.getString("date"));
                                        Calendar cal = Calendar.getInstance();
                                        cal.setTime(date);

                                        // Add 1 second to the time
                                        cal.add(Calendar.SECOND, 1);
                                        Date detailsTime = cal.getTime();
                                        String dateDetailsTime = util.getISO8601StringForDate(detailsTime);
                                        recommendedPostsModel.setDetailTime(dateDetailsTime);
                                        if (jsonEvent.has("date_gmt")) {
                                            outputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                                            date = outputFormat.parse(jsonEvent.getString("date_gmt"));
                                            recommendedPostsModel.setTime(DateConversion.uploadTimeStatus(date.getTime()));
                                        } else {
                                            long newsdate = date.getTime();
                                            recommendedPostsModel.setTime(DateConversion.uploadTimeStatus(newsdate));
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                }
                                // featured_media
                                if (jsonEvent.has("featured_media")) {
                                    recommendedPostsModel.setImageModel(jsonEvent.getString("featured_media"));

                                    // Sends its own request. When that request returns, it sets
                                    // the image URL on the item at index i.
                                    getImagePosition(jsonEvent.getString("featured_media"), i);
                                }
                                if (jsonEvent.has("tags")) {
                                    if (jsonEvent.getJSONArray("tags").length() > 0) {
                                        // Only the first tag id is looked up. Its name is written
                                        // later to the item at index i.
                                        getTagItem(jsonEvent.getJSONArray("tags").get(0).toString(), i);
                                    }
                                }
                                // format
                                if (jsonEvent.has("format")) {
                                    recommendedPostsModel.setFormatType(jsonEvent.getString("format"));
                                }
                                // Ends at the last index of this page, which is where
                                // getLoadMoreLst continues counting.
                                positionQty = i;
                                indiaModels.add(recommendedPostsModel);

                            }
                            // An empty response shows the no-result text and hides the list. A
                            // non-empty one shows the list.
                            if (indiaModels.size() > 0) {
                                mPrgLout.setVisibility(View.GONE);
                                mHomeLout.setVisibility(View.VISIBLE);
                                mNoResultFound.setVisibility(View.GONE);
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                            } else {
                                mPrgLout.setVisibility(View.GONE);
                                mNoResultFound.setVisibility(View.VISIBLE);
                                mHomeLout.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setVisibility(View.GONE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, error -> {
                mPrgLout.setVisibility(View.GONE);
                mHomeLout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                // Uses mHomeLout's context, so the toast does not depend on getActivity inside the
                // callback.
                Toast.makeText(mHomeLout.getContext(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            });
            // Adding request to request queue
            stringRequest.setTag(REQUEST_TAG);
            mQueue.add(stringRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            // mPrgLout is null when this runs from onCreate before the views exist, so the views
            // are only touched after this check.
            if (mPrgLout != null) {
                mPrgLout.setVisibility(View.GONE);
                mHomeLout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Appends the next five posts after the current offset, with the same optional before bound as
     * the first page. The load-more callback raises offset before calling it.
     */
    private void getLoadMoreLst() {
        if (ConnectionReceiver.isConnected()) {
            // page is fixed at 2, and the offset carries the position from one call to the next.
            int page = 2;

            String Url = "http://newsportal.example/wp-json/wp/v2/posts?categories=31" + "&order=desc" + "&page=" + page + "&per_page=5" + "&offset=" + offset + (selectedDateTime.isEmpty() ? "" : "&before=" + selectedDateTime);

            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();

            CustomJsonArrayRequest stringRequest = new CustomJsonArrayRequest(Request.Method.GET, Url, null,
                    response -> {
                        JSONArray jsonArray;
                        try {
                            jsonArray = new JSONArray(String.valueOf(response));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Raised before the item is added, so positionQty equals the index
                                // the new item will have once it is appended. The image and tag
                                // callbacks write to that index.
                                positionQty++;
                                HomeModel recommendedPostsModel = new HomeModel();

                                JSONObject jsonEvent = jsonArray.getJSONObject(i);
                                // title rendered
                                if (jsonEvent.has("title")) {
                                    JSONObject titleJObject = jsonEvent.getJSONObject("title");
                                    if (titleJObject.has("rendered")) {
                                        recommendedPostsModel.setTitle(titleJObject.getString("rendered"));
                                    }
                                }
                                // id
                                if (jsonEvent.has("id")) {
                                    recommendedPostsModel.setId(jsonEvent.getString("id"));

                                    String id = mFavouriteViewModel.isAlreadyAdded(jsonEvent.getString("id"));

                                    if (id != null) {
                                        if (id.equals(jsonEvent.getString("id"))) {
                                            recommendedPostsModel.setIsLiked("1");
                                        } else {
                                            recommendedPostsModel.setIsLiked("0");
                                        }
                                    } else {
                                        recommendedPostsModel.setIsLiked("0");
                                    }
                                }
                                // date time
                                if (jsonEvent.has("date")) {
                                    SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                    try {
                                        Date date = outputFormat.parse(jsonEvent.getString("date"));
                                        Calendar cal = Calendar.getInstance();
                                        cal.setTime(date);

                                        // Add 1 second to the time
                                        cal.add(Calendar.SECOND, 1);
                                        Date detailsTime = cal.getTime();
                                        String dateDetailsTime = util.getISO8601StringForDate(detailsTime);
                                        recommendedPostsModel.setDetailTime(dateDetailsTime);
                                        if (jsonEvent.has("date_gmt")) {
                                            outputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                                            date = outputFormat.parse(jsonEvent.getString("date_gmt"));
                                            recommendedPostsModel.setTime(DateConversion.uploadTimeStatus(date.getTime()));
                                        } else {
                                            long newsdate = date.getTime();
                                            recommendedPostsModel.setTime(DateConversion.uploadTimeStatus(newsdate));
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                }
                                // format
                                if (jsonEvent.has("format")) {
                                    recommendedPostsModel.setFormatType(jsonEvent.getString("format"));
                                }
                                // link
                                if (jsonEvent.has("link")) {
                                    recommendedPostsModel.setLinkURl(jsonEvent.getString("link"));
                                }
                                // featured_media
                                if (jsonEvent.has("featured_media")) {
                                    recommendedPostsModel.setImageModel(jsonEvent.getString("featured_media"));
                                    getImagePosition(jsonEvent.getString("featured_media"), positionQty);
                                }

                                if (jsonEvent.has("tags")) {
                                    if (jsonEvent.getJSONArray("tags").length() > 0) {
                                        getTagItem(jsonEvent.getJSONArray("tags").get(0).toString(), positionQty);
                                    }
                                }

                                indiaModels.add(recommendedPostsModel);
                            }
                            mRecyclerList.setItemAnimator(null);
                            // The items are appended without per-item notifications, so a full
                            // refresh makes them appear.
                            blogAdapter.notifyDataSetChanged();
                            // Lets the scroll listener fire its next load-more. This runs on
                            // success and also on failure or when offline.
                            scrollListener.setLoaded();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, error -> {
                // Undoes the increment from the load-more callback, so the next attempt asks for
                // the same slice again.
                offset = offset - 5;
                scrollListener.setLoaded();
            });
            stringRequest.setTag(REQUEST_TAG);
            mQueue.add(stringRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            offset = offset - 5;
            scrollListener.setLoaded();
        }
    }


    /**
     * Fetches the media record for imageId. If it has media_details.file, the record's file path
     * is appended to the uploads base URL and stored as the image URL of the item at position. A
     * failed request is ignored, so that item keeps no image URL.
     */
    private void getImagePosition(String imageId, int position) {
        if (ConnectionReceiver.isConnected()) {
            String url = "http://newsportal.example//wp-json/wp/v2/media/" + imageId;
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();

            CustomJsonObjectRequest stringRequest = new CustomJsonObjectRequest(Request.Method.GET, url, null,
                    response -> {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(String.valueOf(response));
                            if (jsonObject.has("media_details")) {
                                JSONObject json = jsonObject.getJSONObject("media_details");
                                if(json.has("file")){
                                    indiaModels.get(position).setImageUrl("http://newsportal.example/wp-content/uploads/" + json.getString("file"));
                                }
                            }
                            // A full refresh is needed because only one item changed, and it may
                            // no longer be in view.
                            blogAdapter.notifyDataSetChanged();
                            countItem++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, error -> {

            });
            stringRequest.setTag(REQUEST_TAG);
            mQueue.add(stringRequest);

        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches one tag by id and stores its name on the item at position. It also hides the
     * progress view once the list has items. A failed request leaves the topic name unset.
     */
    private void getTagItem(String tagId, int position) {
        if (ConnectionReceiver.isConnected()) {
            String url = "http://newsportal.example/wp-json/wp/v2/tags/" + tagId;
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();

            CustomJsonObjectRequest stringRequest = new CustomJsonObjectRequest(Request.Method.GET, url, null,
                    response -> {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(String.valueOf(response));
                            // The name of the first tag only is stored on the item through
                            // setTopicName.
                            if (jsonObject.has("name")) {
                                indiaModels.get(position).setTopicName(jsonObject.getString("name"));
                            }
                            blogAdapter.notifyDataSetChanged();
                            // These image and tag responses also end the loading state, because
                            // they can arrive after the first-page callback has already run.
                            if (indiaModels.size() > 0) {
                                mPrgLout.setVisibility(View.GONE);
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                            } else {
                                mPrgLout.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, error -> {

            });
            stringRequest.setTag(REQUEST_TAG);
            mQueue.add(stringRequest);


        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens DetailPageActivity with a posts query whose before bound is the tapped item's detail
     * time, which is one second after its publish time. Fixed newsid, channelId and title extras
     * are passed along unchanged.
     */
    @Override
    public void onIndiaClick(int position, View list) {
        if (ConnectionReceiver.isConnected()) {
            String urlTxt = "http://newsportal.example/wp-json/wp/v2/posts?categories=31&before=" + indiaModels.get(position).getDetailTime();
            Intent intent = new Intent(getActivity(), DetailPageActivity.class);
            intent.putExtra("newsid", "31");
            intent.putExtra("channelId", "3");
            intent.putExtra("title", "English");
            intent.putExtra("detailDateTime", urlTxt);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }
}
