/*
 * Shows a paged, date-filterable list of posts from one news category, fetched as JSON from a REST
 * endpoint, with bookmarking, sharing and a detail screen for each item. getCategoryItemList
 * fetches a first page of five posts after emptying the list and resetting paging, and reaching
 * the bottom of the list calls getLoadMoreLst, which appends five more per call using the shared
 * offset counter. Each parsed post starts two more asynchronous lookups, one for its image and one
 * for its first tag's name, and each writes back into the list entry at a recorded index, so those
 * indexes must match list positions. A date picked in the calendar is kept in selectedDateTime and
 * sent as an upper bound with page fetches, while pull-to-refresh clears it and reloads.
 */
package com.dornebex.ui.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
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
import com.dornebex.adapter.ChileAdapter;
import com.dornebex.dao.FavouriteDao;
import com.dornebex.interfaces.IWorldIndiaInterFace;
import com.dornebex.model.HomeModel;
import com.dornebex.receivers.ConnectionReceiver;
import com.dornebex.requests.CustomJsonArrayRequest;
import com.dornebex.requests.CustomJsonObjectRequest;
import com.dornebex.sessions.CustomVolleyRequestQueue;
import com.dornebex.ui.activity.DetailPageActivity;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the adapter's tap, like and share callback target and as the world-tab listener; all
 * list state lives in indiaModels, which the adapter was built with, so every list edit here is
 * followed by an adapter notify call.
 */
public class ChileElectionFragment extends BaseFragment implements ChileAdapter.IIndiaListener, IWorldIndiaInterFace {

    RecyclerView mRecyclerList;
    TextView mCalendarTxt,mNoResultFound;
    LinearLayout mPrgLout,mHomeLout;
    protected Handler listHandler;

    /**
     * Initial year, month (0-based, as Calendar returns it) and day handed to the date picker;
     * refreshed from the clock on each label click.
     */
    private int mYear, mMonth, mDay;
    /**
     * Moment the view was created; the picker's past-date check compares against this, not against
     * the time of the click.
     */
    Date currentDate;
    /**
     * Today's date as label text, restored after a refresh drops the date filter.
     */
    String formattedDate;
    ChileAdapter chileAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backing list shared with the adapter; during load-more a null entry briefly sits at the end
     * as a placeholder.
     */
    ArrayList<HomeModel> indiaModels = new ArrayList<>();
    RequestQueue mQueue;
    /**
     * Set on every request this fragment queues, so they form one group on the shared queue.
     */
    public static final String REQUEST_TAG = "Recommended";
    private RecyclerScrollListener scrollListener;
    /**
     * Number of posts the next load-more request skips; it grows by the page size of 5 before each
     * fetch, drops by 5 again when that fetch fails, and is reset to 0 by a new first page.
     */
    int offset = 0;
    /**
     * selectedDateTime holds the ISO upper bound chosen in the picker; empty means no date filter,
     * and the before parameter is then left off the URLs.
     */
    String selectedDateTime = "",dateChangedTxt="";
    /**
     * positionQty is the list index of the last post appended, so the image and tag lookups for
     * load-more posts target the right row; countItem is reset to 1 per first-page fetch and grows
     * by one per image response.
     */
    int positionQty = 0,countItem = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the first-page fetch before any view exists; its response arrives later, and the
        // offline branch checks for the still-null progress layout.
        getCategoryItemList("default", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayout);
        mPrgLout = v.findViewById(R.id.prgLout);


        // Pull-to-refresh goes through loadMultiData, which after a delay drops the date filter
        // and fetches the first page again.
        swipeRefreshLayout.setOnRefreshListener(this::loadMultiData);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerList = view.findViewById(R.id.dailyNewsLst);
        ImageView mgLoadingBar = view.findViewById(R.id.gifLoading);
        // Plays the raw loading animation in the loading image view.
        Glide.with(Objects.requireNonNull(getActivity())).load(R.raw.image_loading).into(mgLoadingBar);
        listHandler = new Handler();
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerList.setLayoutManager(mLayoutManager);
        // The adapter gets the same list instance, so entries added or changed in indiaModels
        // appear after a notify call.
        chileAdapter = new ChileAdapter(getActivity(), indiaModels);
        mRecyclerList.setItemAnimator(null);
        mRecyclerList.setAdapter(chileAdapter);
        mNoResultFound = view.findViewById(R.id.noResultFound);
        // Captured once here, so later picks are compared with the moment the view was created.
        currentDate = Calendar.getInstance().getTime();
        mHomeLout = view.findViewById(R.id.homeLout);
        mCalendarTxt = view.findViewById(R.id.txtFilterName);
        // The label uses a short month name in the device locale, unlike the numeric
        // day-month-year text written after a pick.
        formattedDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(currentDate);
        mCalendarTxt.setText(formattedDate);

        // Opens a date picker preset to today; a picked day that is today or earlier becomes the
        // upper bound for fetches, resets paging and refetches the first page.
        mCalendarTxt.setOnClickListener(view1 -> {
            // Process to get Current Date
            final Calendar c = Calendar.getInstance();

            // Current Year
            mYear = c.get(Calendar.YEAR);
            // Current Month
            mMonth = c.get(Calendar.MONTH);
            // Current Day
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    (datePicker, year, month, dayOfMonth) -> {
                        // Only year, month and day are replaced, so dayDate keeps the clock time
                        // of this moment.
                        Calendar c1 = Calendar.getInstance();
                        c1.set(year,month,dayOfMonth);
                        Date dayDate = c1.getTime();

                        // The loader is shown before the picked date is checked.
                        mPrgLout.setVisibility(View.VISIBLE);
                        mHomeLout.setVisibility(View.GONE);

                        // Strictly earlier than the view-creation moment; picking today normally
                        // lands in the else branch because dayDate carries the later clock time of
                        // the click.
                        if(dayDate.before(currentDate)){

                            // Picker months are 0-based, so day 5 with month index 2 is shown as
                            // 5-3 followed by the year, with no zero padding.
                            mCalendarTxt.setText(dayOfMonth + "-"
                                    + (month + 1) + "-" + year);

                            // The ISO string of the picked day at the current clock time, not
                            // midnight, becomes the before bound.
                            String isoDate = util.getISO8601StringForDate(dayDate);

                            // Paging restarts, so the next load-more skips the 5 posts of the
                            // filtered first page.
                            positionQty = 0;
                            offset = 0;

                            selectedDateTime = isoDate;
                            getCategoryItemList("date", selectedDateTime);


                        }
                        else {

                            // Both sides are cut to midnight so that only the calendar day is
                            // compared; this local shadows the field of the same name.
                            Calendar c0 = Calendar.getInstance();
                            c0.set(Calendar.HOUR_OF_DAY, 0);
                            c0.set(Calendar.MINUTE, 0);
                            c0.set(Calendar.SECOND, 0);
                            c0.set(Calendar.MILLISECOND, 0);
                            Date currentDate = c0.getTime();

                            Calendar c2 = Calendar.getInstance();
                            c2.set(Calendar.YEAR, year);
                            c2.set(Calendar.MONTH, month);
                            c2.set(Calendar.DATE, dayOfMonth);
                            c2.set(Calendar.HOUR_OF_DAY, 0);
                            c2.set(Calendar.MINUTE, 0);
                            c2.set(Calendar.SECOND, 0);
                            c2.set(Calendar.MILLISECOND, 0);
                            Date choosenDate = c2.getTime();

                            // Today is accepted, with dayDate still holding the current clock time
                            // as the bound.
                            if(choosenDate.equals(currentDate))
                            {
                                mCalendarTxt.setText(dayOfMonth + "-"
                                        + (month + 1) + "-" + year);

                                String isoDate = util.getISO8601StringForDate(dayDate);

                                positionQty = 0;
                                offset = 0;

                                selectedDateTime = isoDate;
                                getCategoryItemList("date", selectedDateTime);


                            }

                            else {

                                // Reached only for a day after today, which the picker's maximum
                                // date already blocks in normal use.
                                Toast.makeText(getActivity(), "Please choose before than current date", Toast.LENGTH_SHORT).show();

                            }

                        }

                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
            // The maximum date is set after show and still limits the picker to today or earlier.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        });

        // Toggles the bookmark of the tapped post; isAlreadyAdded returns the stored id or null,
        // and the row's liked flag is set to match what is written to the favourites store.
        chileAdapter.setOnIndiaLikeListener((position, view12) -> {

            String isBookmark = mFavouriteViewModel.isAlreadyAdded(indiaModels.get(position).getId());

            FavouriteDao channelDao = new FavouriteDao();
            channelDao.setId(indiaModels.get(position).getId());
            // Every bookmark from this screen carries the same saved name.
            channelDao.setSavedName("CHILE ELECTION");


            if (isBookmark != null) {
                // A non-null result that differs from this id counts as not bookmarked, so the
                // post is inserted with like id 1.
                if (!isBookmark.equals(indiaModels.get(position).getId())) {
                    channelDao.setLikeId("1");
                    indiaModels.get(position).setIsLiked("1");
                    mFavouriteViewModel.insert(channelDao);

                    // Whole-list notify after each toggle so the row's liked state is redrawn.
                    chileAdapter.notifyDataSetChanged();
                } else {
                    // Already bookmarked: the flag is cleared and the stored entry is removed by
                    // id.
                    indiaModels.get(position).setIsLiked("0");
                    mFavouriteViewModel.delete(indiaModels.get(position).getId());

                    chileAdapter.notifyDataSetChanged();
                }
            } else {
                // Nothing stored: the record is inserted without a like id being set.
                indiaModels.get(position).setIsLiked("1");
                mFavouriteViewModel.insert(channelDao);

                chileAdapter.notifyDataSetChanged();
            }


        });

        // Shares the post's link as plain text through the system chooser, with a fixed subject
        // string.
        chileAdapter.setOnShareIndiaListener((position, view13) -> {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Independent");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, indiaModels.get(position).getLinkURl());
            startActivity(Intent.createChooser(sharingIntent, "Share link via..."));
        });


        // Reports reaching the bottom of the list through the load-more callback set below, using
        // the same layout manager as the list.
        scrollListener = new RecyclerScrollListener(mLayoutManager);
        mRecyclerList.addOnScrollListener(scrollListener);

        //set load more listener for the RecyclerView adapter
        scrollListener.setOnLoadMoreListener(() -> {

            // Posted to this thread's looper so the adapter is changed after the scroll callback
            // returns; RecyclerView rejects adapter updates made during a scroll callback.
            new Handler().post(() -> {
                // A null entry is appended as the placeholder row while the next page is awaited.
                indiaModels.add(null);
                // Notified as an insert at the new last index.
                chileAdapter.notifyItemInserted(indiaModels.size() - 1);

                // Fixed pause of 1.5 seconds before the placeholder is removed and the request is
                // made.
                listHandler.postDelayed(() -> {
                    try {
                        //remove progress item
                        if (indiaModels.remove(null)) {
                            // After removal the size equals the placeholder's former index; with 5
                            // posts plus the null, size goes from 6 to 5, which is index 5.
                            chileAdapter.notifyItemRemoved(indiaModels.size());
                        }

                        mRecyclerList.post(() -> {

                            // Offset is raised by the page size before the fetch, for example from
                            // 0 to 5 for the second page; the failure paths in getLoadMoreLst
                            // subtract it again.
                            offset = offset + 5;
                            getLoadMoreLst();

                        });


                    } catch (Exception ex) {
                        ex.fillInStackTrace();
                    }
                }, 1500);
            });

        });

        // Row taps go to onIndiaClick.
        chileAdapter.setOnIndiaListener(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Registers this fragment as world-tab listener on a newly created MainActivityFragment
        // instance, not on one taken from the fragment manager.
        MainActivityFragment mainActivityFragment = new MainActivityFragment();
        mainActivityFragment.setOnWorldTabInterFace(this);

    }

    private void loadMultiData() {

        // Two seconds after the gesture, clear stops the spinner and reloads.
        chileAdapter.notifyDataSetChanged();
        new Handler().postDelayed(this::clear, 2000);

    }

    public void clear() {
        // The spinner is stopped first, then loadData drops the date filter and fetches the first
        // page again.
        swipeRefreshLayout.setRefreshing(false);
        loadData();
    }

    @Override
    public void onTabWorldClick() {

        try {
            // Scrolls back to the first row; any exception, such as when the list view is not set
            // yet, is swallowed.
            mRecyclerList.scrollToPosition(0);

        } catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    private void loadData() {

        // Clearing the filter matters because getLoadMoreLst reads selectedDateTime for every
        // later page.
        selectedDateTime = "";
        getCategoryItemList("default", "");
        // The label goes back to today's date as formatted when the view was created.
        mCalendarTxt.setText(formattedDate);

        chileAdapter.notifyDataSetChanged();
    }

    /**
     * Turns a past moment in epoch milliseconds into a relative label by picking the largest unit
     * whose count reaches 1; the unit values are in seconds, and each division multiplies by 1000
     * to work in milliseconds.
     */
    private String uploadTimeStatus(long time) {
        try {
            long currentTime = System.currentTimeMillis();
            long second = 1;
            long minute = 60 * second;
            long hour = 60 * minute;
            long day = 24 * hour;
            long week = 7 * day;
            long year = 365 * day;
            long diffTime = currentTime - time;

            // A diff of 90,000 ms gives secCount 90, minCount 1 and hrCount 0, so the label is 1
            // followed by the minutes-ago string.
            long secCount = diffTime / (1000 * second);
            long minCount = diffTime / (1000 * minute);
            long hrCount = diffTime / (1000 * hour);
            long dayCount = diffTime / (1000 * day);
            long weekCount = diffTime / (1000 * week);
            // average month length in milliseconds
            long monthCount = (long) (diffTime / (24 * 60 * 60 * 1000 * 30.41666666));
            // A month counts as 365/12 days, so a diff of 40 days gives weekCount 5 and monthCount
            // 1, labelled one month ago; a year counts as a flat 365 days.
            long yearCount = diffTime / (1000 * year);

            // A timestamp in the future gives a negative diff and so also reads as just now.
            if (secCount < 1) {
                return getString(R.string.just_now);
            } else if (minCount < 1) {
                return secCount + getString(R.string.seconds_ago);
            } else if (hrCount < 1) {
                return minCount + getString(R.string.minutes_ago);
            } else if (dayCount < 1) {
                return hrCount + getString(R.string.hours_ago);
            } else if (weekCount < 1) {
                return dayCount + getString(R.string.days_ago);
            } else if (monthCount < 1) {
                return weekCount + getString(R.string.weeks_ago);
            } else if (yearCount < 1) {
                return monthCount + getString(R.string.months_ago);
            } else {
                return yearCount + getString(R.string.years_ago);
            }

        } catch (Exception e) {
            e.fillInStackTrace();
        }

        // Reached only when the block above throws.
        return getString(R.string.just_now);
    }

    /**
     * Fetches the five newest posts of the category and replaces whatever the list held; a
     * non-empty datetime is added as the before bound.
     */
    private void getCategoryItemList(String datevalue, String datetime) {

        if (!ConnectionReceiver.isConnected()) {

            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            // The null check covers the call from onCreate, made before the views are looked up.
            if (mPrgLout != null) {
                mPrgLout.setVisibility(View.GONE);
                mHomeLout.setVisibility(View.VISIBLE);
            }

        } else {

            // The image response counter starts again for this page.
            countItem = 1;

            // Always starts at offset 0 and asks for 5 posts; the load-more requests continue from
            // there.
            String url = "https://news-portal.example/wp-json/wp/v2/posts?categories=1093&per_page=5&orderby=date&offset=0" + (datetime.isEmpty() ? "" : "&before=" + datetime);

            // The list is emptied and offset reset before the request, so posts from the response
            // start at index 0 and each loop index i equals the post's list position.
            if (indiaModels.size() > 0) {
                indiaModels.clear();

                offset = 0;
                chileAdapter.notifyDataSetChanged();
            }

            // Uses the queue held by the shared CustomVolleyRequestQueue instance.
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();

            CustomJsonArrayRequest jsonObjectRequest = new CustomJsonArrayRequest(Request.Method.GET, url,null,
                    response -> {

                        try {

                            // The response is read from its string form as a JSON array of post
                            // objects; any field missing from a post is left unset on its model.
                            JSONArray objArray = new JSONArray(String.valueOf(response));

                            for (int i = 0; i < objArray.length(); i++) {
                                HomeModel model = new HomeModel();

                                JSONObject obj = objArray.getJSONObject(i);

                                if (obj.has("title")) {

                                    JSONObject titlObj = obj.getJSONObject("title");
                                    if (titlObj.has("rendered")) {

                                        model.setTitle(titlObj.getString("rendered"));

                                    }
                                }

                                if (obj.has("link")) {

                                    model.setLinkURl(obj.getString("link"));

                                }

                                if (obj.has("id")) {

                                    model.setId(obj.getString("id"));
                                    // The liked flag is 1 only when the favourites store returns
                                    // exactly this post's id.
                                    String isBookmark = mFavouriteViewModel.isAlreadyAdded(obj.getString("id"));
                                    if (isBookmark != null) {
                                        if (isBookmark.equals(obj.getString("id"))) {
                                            model.setIsLiked("1");

                                        } else {
                                            model.setIsLiked("0");

                                        }
                                    } else {
                                        model.setIsLiked("0");

                                    }
                                }

                                if (obj.has("date")) {

                                    // Post dates carry no zone and are parsed in the device's
                                    // default zone.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

                                    // parse the string
                                    Date convertedDate;

                                    try {

                                        convertedDate = sdf.parse(obj.getString("date"));
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTime(convertedDate);

                                        // Date after adding one second to the
                                        // given date
                                        calendar.add(Calendar.SECOND, 1);
                                        // One second is added so that the detail query's before
                                        // bound lies just after the post's own timestamp; a post
                                        // at 10:00:00 gets 10:00:01.
                                        Date addSec = calendar.getTime();

                                        model.setTime(uploadTimeStatus(convertedDate.getTime()));
                                        model.setDetailTime(util.getISO8601StringForDate(addSec));

                                    } catch (ParseException e) {
                                        // An unparsable date leaves both time fields unset, but
                                        // the post is still added.
                                        e.printStackTrace();
                                    }

                                }

                                if (obj.has("featured_media")) {

                                    model.setImageModel(obj.getString("featured_media"));

                                    // The image URL is filled in later by a separate request that
                                    // writes to index i, the position this model takes when it is
                                    // appended below.
                                    getImagePosition(obj.getString("featured_media"), i);

                                }

                                if(obj.has("tags")){

                                    JSONArray tagArr = obj.getJSONArray("tags");

                                    if(tagArr.length() > 0) {

                                        // Only the first tag id is looked up, to get a topic name
                                        // for the row.
                                        String tagID = tagArr.get(0).toString();

                                        // Get tag for display
                                        getTagItem(tagID, i);

                                    }

                                }

                                if(obj.has("format")){

                                    model.setFormatType(obj.getString("format"));

                                }

                                // Ends as the index of the last post of this page, which
                                // getLoadMoreLst counts on from.
                                positionQty = i;

                                indiaModels.add(model);

                            }

                            // A non-empty result hides the loader and the no-result text; an empty
                            // one shows the no-result text and hides the refreshable list.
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
                            // A parse failure part-way keeps the posts already added and leaves
                            // the loader as it was, since visibility is set only after the loop.
                            e.printStackTrace();
                        }
                    }, error -> {
                        // On a network or server error the loader is hidden and the list is shown
                        // with whatever it holds, together with the connection toast.
                        mPrgLout.setVisibility(View.GONE);
                        mHomeLout.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(mHomeLout.getContext(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
                    });

            jsonObjectRequest.setTag(REQUEST_TAG);

            // Adding request to request queue
            mQueue.add(jsonObjectRequest);
        }
    }

    /**
     * Appends the next five posts after offset, which the load-more callback has already raised,
     * and keeps any date filter.
     */
    private void getLoadMoreLst() {
        if (!ConnectionReceiver.isConnected()) {

            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            // The offset increase is undone so the same page is asked for on the next bottom
            // reach.
            offset = offset - 5;
            scrollListener.setLoaded();

        } else {

            String url;

            // Unlike the first page this sends order=desc; which posts come back is set by offset,
            // which grows by 5 per call.
            url = "https://news-portal.example/wp-json/wp/v2/posts?categories=1093&order=desc&page=2&per_page=5&offset=" + offset + (selectedDateTime.isEmpty() ? "" : "&before=" + selectedDateTime);


            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonArrayRequest jsonObjectRequest = new CustomJsonArrayRequest(Request.Method.GET, url,null,
                    response -> {

                        try {

                            JSONArray objJsonArr = new JSONArray(String.valueOf(response));

                            for (int j = 0; j < objJsonArr.length(); j++) {


                                // Raised before use so each new post gets one past the last
                                // appended index; after a first page of 5 (last index 4) the next
                                // post gets 5, its position once appended, because the placeholder
                                // null was removed before this request.
                                positionQty = positionQty + 1;

                                HomeModel model = new HomeModel();

                                JSONObject obj = objJsonArr.getJSONObject(j);

                                if (obj.has("title")) {

                                    JSONObject titlObj = obj.getJSONObject("title");
                                    if (titlObj.has("rendered")) {

                                        model.setTitle(titlObj.getString("rendered"));

                                    }
                                }

                                if (obj.has("id")) {

                                    model.setId(obj.getString("id"));
                                    String isBookmark = mFavouriteViewModel.isAlreadyAdded(obj.getString("id"));
                                    if (isBookmark != null) {
                                        if (isBookmark.equals(obj.getString("id"))) {
                                            model.setIsLiked("1");

                                        } else {
                                            model.setIsLiked("0");

                                        }
                                    } else {
                                        model.setIsLiked("0");

                                    }
                                }

                                if (obj.has("date")) {

                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

                                    // parse the string
                                    Date convertedDate;

                                    try {

                                        convertedDate = sdf.parse(obj.getString("date"));
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTime(convertedDate);

                                        // Date after adding one second to the
                                        // given date
                                        calendar.add(Calendar.SECOND, 1);
                                        Date addSec = calendar.getTime();

                                        model.setTime(uploadTimeStatus(convertedDate.getTime()));
                                        model.setDetailTime(util.getISO8601StringForDate(addSec));

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                }

                                if(obj.has("format")){

                                    model.setFormatType(obj.getString("format"));

                                }

                                if (obj.has("link")) {

                                    model.setLinkURl(obj.getString("link"));

                                }

                                if (obj.has("featured_media")) {

                                    model.setImageModel(obj.getString("featured_media"));

                                    // Image and tag lookups here target positionQty rather than j,
                                    // which restarts at 0 on each page.
                                    getImagePosition(obj.getString("featured_media"), positionQty);

                                }

                                if(obj.has("tags")){

                                    JSONArray tagArr = obj.getJSONArray("tags");

                                    if(tagArr.length() > 0) {

                                        String tagID = tagArr.get(0).toString();

                                        // Get tag for display
                                        getTagItem(tagID, positionQty);

                                    }

                                }

                                indiaModels.add(model);

                            }

                            mRecyclerList.setItemAnimator(null);
                            chileAdapter.notifyDataSetChanged();
                            // Re-arms the scroll listener so the next bottom reach can trigger
                            // another page. The error paths re-arm it as well.
                            scrollListener.setLoaded();

                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }, error -> {
                        // A failed page puts offset back to its previous value so the same page is
                        // requested again next time.
                        offset = offset - 5;
                        scrollListener.setLoaded();
                    });

            jsonObjectRequest.setTag(REQUEST_TAG);

            // Adding request to request queue
            mQueue.add(jsonObjectRequest);
        }
    }
    /**
     * Looks up a media item by id and stores on the row at pos an image URL built from the media's
     * stored file path appended to a fixed uploads base; an error or no connection leaves the row
     * without an image URL.
     */
    private void getImagePosition(String mediaId, int pos) {

        if (!ConnectionReceiver.isConnected()) {

            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();

        } else {

            String url = "https://news-portal.example//wp-json/wp/v2/media/"+mediaId;


            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonObjectRequest jsonObjectRequest = new CustomJsonObjectRequest(Request.Method.GET, url,null,
                    response -> {

                        try {

                            JSONObject obj = new JSONObject(String.valueOf(response));

                            if (obj.has("media_details")) {
                                JSONObject mediObj = obj.getJSONObject("media_details");

                                // Only media with media_details.file set produce an image URL.
                                if(mediObj.has("file"))
                                    indiaModels.get(pos).setImageUrl("https://santiagotimes.cl/en/wp-content/uploads/"+mediObj.getString("file"));
                            }

                            // Whole-list refresh so the row at pos shows its image; responses for
                            // different rows can arrive in any order.
                            chileAdapter.notifyDataSetChanged();

                            countItem = countItem + 1;


                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }, error -> {
                    });

            jsonObjectRequest.setTag(REQUEST_TAG);

            // Adding request to request queue
            mQueue.add(jsonObjectRequest);
        }
    }

    /**
     * Looks up a tag by id and sets its name as the topic of the row at pos; each response also
     * updates the loader depending on whether the list has posts.
     */
    private void getTagItem(String tagID, int pos) {


        if (!ConnectionReceiver.isConnected()) {

            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();

        } else {

            String url = "https://news-portal.example/wp-json/wp/v2/tags/" + tagID;

            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonObjectRequest jsonObjectRequest = new CustomJsonObjectRequest(Request.Method.GET, url,null,
                    response -> {

                        try {

                            JSONObject obj = new JSONObject(String.valueOf(response));

                            if (obj.has("name")) {

                                // pos must still be a valid index when the response arrives; if
                                // the list was emptied in between, get throws and the catch below
                                // absorbs it.
                                indiaModels.get(pos).setTopicName(obj.getString("name"));

                            }

                            chileAdapter.notifyDataSetChanged();

                            // The loader follows the list: hidden once any post exists, otherwise
                            // shown with the list hidden.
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

            jsonObjectRequest.setTag(REQUEST_TAG);

            // Adding request to request queue
            mQueue.add(jsonObjectRequest);
        }
    }

    /**
     * Opens the detail screen for the tapped post, passing the fixed category id, a channel id, a
     * title and a query URL for this category's posts before the item's detail time, which is the
     * post time plus one second, so the post itself falls inside that range.
     */
    @Override
    public void onIndiaClick(int position, View view) {

        // With no connection a tap only shows the connection toast.
        if (!ConnectionReceiver.isConnected()) {

            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();

        } else {

            Intent bIntent = new Intent(getActivity(), DetailPageActivity.class);
            bIntent.putExtra("newsid", "1093");
            bIntent.putExtra("channelId", "3");
            bIntent.putExtra("title", "CHILE ELECTION 2017");
            bIntent.putExtra("detailDateTime", "https://news-portal.example/wp-json/wp/v2/posts?categories=1093&before="+indiaModels.get(position).getDetailTime());
            startActivity(bIntent);

        }
    }
}
