/*
 * Shows a paged list of posts from one category, fetched as JSON over HTTP with Volley and parsed
 * into HomeModel items in indiaModels, the same list the SportsAdapter renders.
 * getCategoryItemList loads the first five posts, either the latest or those before a date picked
 * in the calendar dialog. For each post it fires getImagePosition and getTagItem, which later
 * write an image URL and a topic name into the item at a given list index. Scrolling to the end
 * shows a null placeholder row, then getLoadMoreLst appends the next five using offset,
 * positionQty and selectedDateTime. Likes are read from and written to mFavouriteViewModel, both
 * while parsing and when the like button is tapped.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.dornebex.R;
import com.dornebex.adapter.SportsAdapter;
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

/**
 * Acts as the adapter's click listener, so onIndiaClick opens a post, and as the tab callback, so
 * onTabWorldClick scrolls back to the top.
 */
public class SportsFragment extends BaseFragment implements SportsAdapter.IIndiaListener, IWorldIndiaInterFace {

    /**
     * Backing list shared with sportsAdapter, which is built with this same instance. Every fetch
     * and async callback mutates it directly and then notifies the adapter; null entries are
     * load-more placeholder rows.
     */
    ArrayList<HomeModel> indiaModels = new ArrayList<>();
    RequestQueue mQueue;
    /**
     * Every request this fragment queues is tagged with this value, so a Volley queue can cancel
     * them together by tag.
     */
    public static final String REQUEST_TAG = "Recommended";
    SportsAdapter sportsAdapter;
    RecyclerView mRecyclerList;
    protected Handler listHandler;
    LinearLayout mPrgLout, mHomeLout;
    SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerScrollListener scrollListener;
    /**
     * Number of posts to skip in the load-more URL. It moves in steps of 5 to match per_page=5, is
     * reset to 0 for each fresh first-page load, and is stepped back by 5 when a load-more fails.
     */
    int offset = 0;
    TextView mNoResultFound, mCalendarTxt;
    Date currentDate;
    /**
     * formattedDate holds today's label for the calendar text; selectedDateTime is the ISO
     * "before" filter, and empty means no date filter.
     */
    String formattedDate, selectedDateTime = "", dateChangedTxt = "";
    /**
     * positionQty is the list index of the last parsed post, used to aim async image and tag
     * results at the right row. countItem counts image responses and is reset to 1 on each
     * first-page load.
     */
    int positionQty = 0, countItem = 1;
    private int mYear, mMonth, mDay;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first page is requested before any view exists. That is why the offline branch of
        // getCategoryItemList checks mPrgLout for null, and why the response callbacks expect
        // onViewCreated to have assigned the views by the time they run.
        getCategoryItemList("default", "");

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        mPrgLout = rootView.findViewById(R.id.prgLout);
        // Pull-to-refresh drops the date filter and reloads the first page, by way of
        // loadMultiData and clear.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            loadMultiData();
        });

        return rootView;

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // sportsAdapter is only assigned in onViewCreated, so the exception catch covers a
        // configuration change that arrives before the view is built.
        try {
            sportsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerList = view.findViewById(R.id.dailyNewsLst);

        ImageView loaderImage = view.findViewById(R.id.gifLoading);
        // Plays the raw loading animation in the progress layout shown while the first page loads.
        Glide.with(Objects.requireNonNull(getActivity())).load(R.raw.image_loading).into(loaderImage);

        listHandler = new Handler();
        final WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getActivity());

        // use a linear layout manager
        mRecyclerList.setLayoutManager(mLayoutManager);

        sportsAdapter = new SportsAdapter(getActivity(), indiaModels);
        // Item animations are turned off, so the bulk notifyDataSetChanged calls made by async
        // callbacks rebind rows without animating them.
        mRecyclerList.setItemAnimator(null);
        mRecyclerList.setAdapter(sportsAdapter);

        mNoResultFound = view.findViewById(R.id.noResultFound);

        // Captured once, when the view is built. Later picks are compared against this moment, not
        // against the time of the pick.
        currentDate = Calendar.getInstance().getTime();
        SimpleDateFormat dateSimpleFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        mHomeLout = view.findViewById(R.id.homeLout);
        mCalendarTxt = view.findViewById(R.id.txtFilterName);
        formattedDate = dateSimpleFormat.format(currentDate);
        mCalendarTxt.setText(formattedDate);

        // The date picker filters posts to those before the chosen day and reloads the first page
        // from offset 0.
        mCalendarTxt.setOnClickListener(v -> {

            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    (view1, year, monthOfYear, dayOfMonth) -> {

                        // A fresh Calendar keeps the current time of day, so the picked date
                        // carries today's clock time on the chosen day.
                        Calendar calendar = Calendar.getInstance();

                        calendar.set(year, monthOfYear, dayOfMonth);
                        Date date = calendar.getTime();

                        mPrgLout.setVisibility(View.VISIBLE);
                        mHomeLout.setVisibility(View.GONE);

                        // A past day is accepted at once. The label is built with a 1-based month,
                        // so day 7 with monthOfYear 2 shows "7-3-" followed by the year.
                        if (date.before(currentDate)) {
                            mCalendarTxt.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            selectedDateTime = util.getISO8601StringForDate(date);
                            positionQty = 0;
                            offset = 0;
                            getCategoryItemList("date", selectedDateTime);
                        } else {
                            // Accept the picked day only if it is today
                            Calendar calendar1 = Calendar.getInstance();
                            calendar1.set(Calendar.HOUR_OF_DAY, 0);
                            calendar1.set(Calendar.MINUTE, 0);
                            calendar1.set(Calendar.SECOND, 0);
                            calendar1.set(Calendar.MILLISECOND, 0);
                            Date date1 = calendar1.getTime();

                            calendar1.set(Calendar.YEAR, year);
                            calendar1.set(Calendar.MONTH, monthOfYear);
                            calendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            calendar1.set(Calendar.HOUR_OF_DAY, 0);
                            calendar1.set(Calendar.MINUTE, 0);
                            calendar1.set(Calendar.SECOND, 0);
                            calendar1.set(Calendar.MILLISECOND, 0);
                            Date date2 = calendar1.getTime();

                            if (date2.equals(date1)) {
                                mCalendarTxt.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                selectedDateTime = util.getISO8601StringForDate(date);
                                positionQty = 0;
                                offset = 0;
                                getCategoryItemList("date", selectedDateTime);
                            } else {
                                Toast.makeText(getActivity(), "Please choose before than current date", Toast.LENGTH_SHORT).show();
                            }
                        }


                    }, mYear, mMonth, mDay);
            datePickerDialog.show();

            // The picker cannot offer future days, so in practice the error toast is only reached
            // by an edge case of the day comparison.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        });


        // Like toggle. isAlreadyAdded returns a stored id or null. Null or a different id means
        // the post is not saved, so it is marked liked and inserted; a matching id means it is
        // saved, so it is unmarked and deleted.
        sportsAdapter.setOnIndiaLikeListener((position, view1) -> {
            String likeID = mFavouriteViewModel.isAlreadyAdded(indiaModels.get(position).getId());
            FavouriteDao favouriteDao = new FavouriteDao();
            favouriteDao.setId(indiaModels.get(position).getId());
            // Saves a fixed category label string with the favourite.
            favouriteDao.setSavedName("விளையாட்டு");
            if (likeID != null) {
                if (!likeID.equals(indiaModels.get(position).getId())) {
                    //like
                    favouriteDao.setLikeId("1");
                    indiaModels.get(position).setIsLiked("1");
                    mFavouriteViewModel.insert(favouriteDao);
                    sportsAdapter.notifyDataSetChanged();

                } else {
                    //dislike
                    indiaModels.get(position).setIsLiked("0");
                    mFavouriteViewModel.delete(indiaModels.get(position).getId());
                    sportsAdapter.notifyDataSetChanged();
                }
            } else {
                //like
                indiaModels.get(position).setIsLiked("1");
                mFavouriteViewModel.insert(favouriteDao);
                sportsAdapter.notifyDataSetChanged();
            }

        });

        // Shares the post's link as plain text through the system chooser.
        sportsAdapter.setOnShareIndiaListener((position, view12) -> {

            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "NewsPortal");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, indiaModels.get(position).getLinkURl());
            startActivity(Intent.createChooser(sharingIntent, "Share link via..."));

        });

        scrollListener = new RecyclerScrollListener(mLayoutManager);
        mRecyclerList.addOnScrollListener(scrollListener);
        // Load more: append a null row so the adapter can show a loading item, wait 1500 ms,
        // remove it, then fetch the next page.
        scrollListener.setOnLoadMoreListener(() -> new Handler().post(() -> {

            indiaModels.add(null);
            sportsAdapter.notifyItemInserted(indiaModels.size() - 1);

            listHandler.postDelayed(() -> {

                try {
                    //Remove loading item
                    if (indiaModels.remove(null)) {
                        sportsAdapter.notifyItemRemoved(indiaModels.size());
                    }

                    mRecyclerList.post(() -> {
                        // Fetch the next page
                        offset = offset + 5;
                        getLoadMoreLst();

                    });

                } catch (Exception e) {
                    e.fillInStackTrace();
                }

            }, 1500);
        }));

        sportsAdapter.setOnIndiaListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivityFragment homeFragment = new MainActivityFragment();
        homeFragment.setOnWorldTabInterFace(this);
    }

    /**
     * Refreshes the rows now, then after 2000 ms stops the spinner and reloads with no date
     * filter.
     */
    private void loadMultiData() {
        sportsAdapter.notifyDataSetChanged();
        new Handler().postDelayed(this::clear, 2000);

    }

    public void clear() {
        swipeRefreshLayout.setRefreshing(false);
        loadData();
    }

    @Override
    public void onTabWorldClick() {
        try {
            // mRecyclerList is only set in onViewCreated; the catch covers a tab tap that comes
            // before then.
            mRecyclerList.scrollToPosition(0);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Resets to the unfiltered state: clears the date filter, refetches the latest page and puts
     * today's date back on the label.
     */
    private void loadData() {
        selectedDateTime = "";
        getCategoryItemList("default", "");
        mCalendarTxt.setText(formattedDate);
        sportsAdapter.notifyDataSetChanged();
    }

    private String uploadTimeStatus(long mTimeStamp) {
        try {
            long diffTime = System.currentTimeMillis() - mTimeStamp;
            long seconds = diffTime / 1000L;
            long minutes = diffTime / 60000L;
            long hours = diffTime / 3600000L;
            long days = diffTime / 86400000L;
            long weeks = diffTime / 604800000L;
            long months = (long) (diffTime / (24 * 60 * 60 * 1000 * 30.41666666));
            long years = diffTime / 31536000000L;
            if (seconds < 1) {
                return getString(R.string.just_now);
            } else if (minutes < 1) {
                return seconds + getString(R.string.seconds_ago);
            } else if (hours < 1) {
                return minutes + getString(R.string.minutes_ago);
            } else if (days < 1) {
                return hours + getString(R.string.hours_ago);
            } else if (weeks < 1) {
                return days + getString(R.string.days_ago);
            } else if (months < 1) {
                return weeks + getString(R.string.weeks_ago);
            } else if (years < 1) {
                return months + getString(R.string.months_ago);
            } else {
                return years + getString(R.string.years_ago);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            return getString(R.string.just_now);
        }
    }

    /**
     * Loads the first five posts, newest first, with an optional "before" time in selTime; an
     * empty selTime means no filter. The type argument does not change the request. On success it
     * fills indiaModels and switches between the list and the "no result" views. When offline it
     * only shows a toast and hides the loader.
     */
    private void getCategoryItemList(String type, String selTime) {

        if (ConnectionReceiver.isConnected()) {
            countItem = 1;

            // Clears old results and the offset before a fresh first page, so async image and tag
            // callbacks that pass an index i line up with rows 0 to 4 of the new list.
            if (indiaModels.size() > 0) {
                indiaModels.clear();
                offset = 0;
                sportsAdapter.notifyDataSetChanged();
            }

            // offset=0 is fixed here; paging continues in getLoadMoreLst through the offset field.
            String categoryUrl = "http://news-portal.example/wp-json/wp/v2/posts?categories=27&per_page=5&orderby=date&offset=0" + (selTime.isEmpty() ? "" : "&before=" + selTime);

            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();

            CustomJsonArrayRequest catIDRequest = new CustomJsonArrayRequest(Request.Method.GET,
                    categoryUrl,
                    null, response -> {
                try {

                    JSONArray jsonArray = new JSONArray(String.valueOf(response));

                    for (int i = 0; i < jsonArray.length(); i++) {

                        HomeModel indiaModel = new HomeModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        if (jsonObject.has("title")) {
                            JSONObject json = jsonObject.getJSONObject("title");
                            if (json.has("rendered")) {
                                indiaModel.setTitle(json.getString("rendered"));
                            }
                        }

                        if (jsonObject.has("link")) {
                            indiaModel.setLinkURl(jsonObject.getString("link"));
                        }
                        // A post counts as liked only when the stored favourite id equals this
                        // post's id; no entry or a different id leaves it unliked.
                        if (jsonObject.has("id")) {
                            indiaModel.setId(jsonObject.getString("id"));

                            String likeID = mFavouriteViewModel.isAlreadyAdded(jsonObject.getString("id"));
                            if (likeID != null) {
                                if (likeID.equals(jsonObject.getString("id"))) {
                                    //like
                                    indiaModel.setIsLiked("1");
                                } else {
                                    //dislike
                                    indiaModel.setIsLiked("0");

                                }
                            } else {
                                indiaModel.setIsLiked("0");
                            }
                        }
                        if (jsonObject.has("date")) {

                            // "date" is parsed in the device time zone and moved one second later
                            // for detailTime. A "before" query built from it in onIndiaClick then
                            // sits just past this post's own time.
                            SimpleDateFormat dateSimpleFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                            try {

                                Date date = dateSimpleFormat.parse(jsonObject.getString("date"));
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(date);
                                calendar.add(Calendar.SECOND, 1);
                                indiaModel.setDetailTime(util.getISO8601StringForDate(calendar.getTime()));
                                // When "date_gmt" exists it is parsed as GMT, so the "time ago"
                                // text comes from a true epoch value; otherwise the local "date"
                                // is used.
                                if (jsonObject.has("date_gmt")) {
                                    dateSimpleFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                                    Date date_gmt = dateSimpleFormat.parse(jsonObject.getString("date_gmt"));
                                    indiaModel.setTime(DateConversion.uploadTimeStatus(date_gmt.getTime()));
                                } else {
                                    indiaModel.setTime(DateConversion.uploadTimeStatus(date.getTime()));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }


                        if (jsonObject.has("featured_media")) {

                            indiaModel.setImageModel(jsonObject.getString("featured_media"));

                            // The image URL arrives later in a separate request, which writes into
                            // row i of indiaModels.
                            getImagePosition(jsonObject.getString("featured_media"), i);

                        }

                        if (jsonObject.has("tags")) {
                            if (jsonObject.getJSONArray("tags").length() > 0) {
                                // Only the first tag is looked up; its name becomes the row's
                                // topic name.
                                getTagItem(jsonObject.getJSONArray("tags").get(0).toString(), i);
                            }
                        }

                        if (jsonObject.has("format")) {
                            indiaModel.setFormatType(jsonObject.getString("format"));
                        }

                        // After the loop this holds the last index of the page, for example 4 for
                        // five posts, and getLoadMoreLst continues counting from there.
                        positionQty = i;
                        indiaModels.add(indiaModel);
                    }

                    // An empty response shows the "no result" text and hides the swipe layout,
                    // which also hides the list inside it.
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
                Toast.makeText(mHomeLout.getContext(),
                        R.string.internet_connection, Toast.LENGTH_SHORT).show();
            });
            catIDRequest.setTag(REQUEST_TAG);
            mQueue.add(catIDRequest);
        } else {
            Toast.makeText(getActivity(),
                    R.string.internet_connection, Toast.LENGTH_SHORT).show();
            if (mPrgLout != null) {
                mPrgLout.setVisibility(View.GONE);
                mHomeLout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Fetches the next five posts at the current offset, keeping the same date filter, and appends
     * them. setLoaded() must be called on every path, or the scroll listener will not ask for more
     * again.
     */
    private void getLoadMoreLst() {
        if (ConnectionReceiver.isConnected()) {

            String url = "http://news-portal.example/wp-json/wp/v2/posts?categories=27&order=desc&page=2&per_page=5&offset=" + offset + (selectedDateTime.isEmpty() ? "" : "&before=" + selectedDateTime);
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();

            CustomJsonArrayRequest catIDRequest = new CustomJsonArrayRequest(Request.Method.GET,
                    url,
                    null, response -> {
                try {

                    JSONArray jsonArray = new JSONArray(String.valueOf(response));

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Incremented before use, so it equals each new item's index once it is
                        // added. With five rows already shown, positionQty goes from 4 to 5, which
                        // is the index the first new post takes.
                        positionQty = positionQty + 1;
                        HomeModel indiaModel = new HomeModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        if (jsonObject.has("title")) {
                            JSONObject json = jsonObject.getJSONObject("title");
                            if (json.has("rendered")) {
                                indiaModel.setTitle(json.getString("rendered"));
                            }
                        }

                        if (jsonObject.has("id")) {
                            indiaModel.setId(jsonObject.getString("id"));

                            String likeID = mFavouriteViewModel.isAlreadyAdded(jsonObject.getString("id"));
                            if (likeID != null) {
                                if (likeID.equals(jsonObject.getString("id"))) {
                                    //like
                                    indiaModel.setIsLiked("1");
                                } else {
                                    //dislike
                                    indiaModel.setIsLiked("0");

                                }
                            } else {
                                indiaModel.setIsLiked("0");
                            }
                        }

                        if (jsonObject.has("date")) {

                            SimpleDateFormat dateSimpleFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                            try {

                                Date date = dateSimpleFormat.parse(jsonObject.getString("date"));
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(date);
                                calendar.add(Calendar.SECOND, 1);
                                indiaModel.setDetailTime(util.getISO8601StringForDate(calendar.getTime()));
                                if (jsonObject.has("date_gmt")) {
                                    dateSimpleFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                                    Date date_gmt = dateSimpleFormat.parse(jsonObject.getString("date_gmt"));
                                    indiaModel.setTime(DateConversion.uploadTimeStatus(date_gmt.getTime()));
                                } else {
                                    indiaModel.setTime(DateConversion.uploadTimeStatus(date.getTime()));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        if (jsonObject.has("format")) {
                            indiaModel.setFormatType(jsonObject.getString("format"));
                        }

                        if (jsonObject.has("link")) {
                            indiaModel.setLinkURl(jsonObject.getString("link"));
                        }

                        if (jsonObject.has("featured_media")) {

                            indiaModel.setImageModel(jsonObject.getString("featured_media"));

                            // Uses positionQty, not i, because the new items go after the rows
                            // already in the list.
                            getImagePosition(jsonObject.getString("featured_media"), positionQty);
                        }

                        if (jsonObject.has("tags")) {
                            if (jsonObject.getJSONArray("tags").length() > 0) {
                                getTagItem(jsonObject.getJSONArray("tags").get(0).toString(), positionQty);
                            }
                        }

                        indiaModels.add(indiaModel);
                    }

                    mRecyclerList.setItemAnimator(null);
                    // One bulk refresh after the loop. setLoaded() then lets the scroll listener
                    // ask for the next page.
                    sportsAdapter.notifyDataSetChanged();
                    scrollListener.setLoaded();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }, error -> {
                // Undoes the step taken before the request, so the next scroll retries the same
                // offset.
                offset = offset - 5;
                scrollListener.setLoaded();
            });
            catIDRequest.setTag(REQUEST_TAG);
            mQueue.add(catIDRequest);
        } else {
            Toast.makeText(getActivity(),
                    R.string.internet_connection, Toast.LENGTH_SHORT).show();
            offset = offset - 5;
            scrollListener.setLoaded();
        }

    }

    /**
     * Looks up a media item by id and stores its upload file path as the image URL of the row at
     * position. Errors are ignored, so the row keeps no image.
     */
    private void getImagePosition(String imageId, int position) {

        if (ConnectionReceiver.isConnected()) {
            String url = "http://news-portal.example//wp-json/wp/v2/media/" + imageId;
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();

            CustomJsonObjectRequest request = new CustomJsonObjectRequest(Request.Method.GET, url, null,
                    response -> {
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(response));

                            if (jsonObject.has("media_details")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("media_details");

                                if (jsonObject1.has("file")) {
                                    // The stored URL is the uploads base joined with
                                    // "media_details.file" from the response.
                                    indiaModels.get(position).setImageUrl("http://news-portal.example/wp-content/uploads/"
                                            + jsonObject1.getString("file"));
                                }
                            }

                            sportsAdapter.notifyDataSetChanged();

                            countItem = countItem + 1;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    },
                    error -> {
                    });
            request.setTag(REQUEST_TAG);
            mQueue.add(request);
        } else {
            Toast.makeText(getActivity(),
                    R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Looks up a tag by id and stores its name as the topic name of the row at position. The
     * request is asynchronous, so it may arrive after the list has changed; failures are ignored.
     */
    private void getTagItem(String tagId, int position) {

        if (ConnectionReceiver.isConnected()) {
            String url = "http://news-portal.example/wp-json/wp/v2/tags/" + tagId;
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();

            CustomJsonObjectRequest request = new CustomJsonObjectRequest(Request.Method.GET, url, null,
                    response -> {
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(response));

                            if (jsonObject.has("name")) {
                                indiaModels.get(position).setTopicName(jsonObject.getString("name"));
                            }

                            sportsAdapter.notifyDataSetChanged();

                            // Each tag response also hides the loader once any rows exist, which
                            // covers the case where the first-page response left it showing.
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
                    },
                    error -> {
                    });
            request.setTag(REQUEST_TAG);
            mQueue.add(request);
        } else {
            Toast.makeText(getActivity(),
                    R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }


    }


    @Override
    public void onIndiaClick(int position, View view) {
        if (ConnectionReceiver.isConnected()) {

            Intent intent = new Intent(getActivity(), DetailPageActivity.class);
            intent.putExtra("newsid", "27");
            intent.putExtra("channelId", "3");
            intent.putExtra("title", "விளையாட்டு");
            intent.putExtra("detailDateTime", "http://news-portal.example/wp-json/wp/v2/posts?categories=27&before=" + indiaModels.get(position).getDetailTime());
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }

    }

}
