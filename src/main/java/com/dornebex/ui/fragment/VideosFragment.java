/*
 * Shows a feed of videos from a YouTube playlist in a RecyclerView. The first page is fetched in
 * onCreate, and further pages are fetched through the stored nextPageToken when the scroll
 * listener asks for more. Picking a date clears the list and refills it with WordPress posts dated
 * before that day; each post then triggers its own media and tag lookups, which write back into
 * the row at the same index. Every loader appends to the single indiaModels list that VideoAdapter
 * displays. Like state for each row comes from the inherited mFavouriteViewModel, and ages are
 * shown as relative strings.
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.dornebex.R;
import com.dornebex.adapter.VideoAdapter;
import com.dornebex.dao.FavouriteDao;
import com.dornebex.interfaces.IWorldIndiaInterFace;
import com.dornebex.model.HomeModel;
import com.dornebex.receivers.ConnectionReceiver;
import com.dornebex.requests.CustomJsonArrayRequest;
import com.dornebex.requests.CustomJsonObjectRequest;
import com.dornebex.sessions.CustomVolleyRequestQueue;
import com.dornebex.ui.activity.VideoDetailActivity;
import com.dornebex.ui.custom.DateConversion;
import com.dornebex.ui.custom.RecyclerScrollListener;
import com.dornebex.ui.custom.WrapContentLinearLayoutManager;
import com.dornebex.utils.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IIndiaListener so that row taps reach onIndiaClick, and IWorldIndiaInterFace so that
 * a world-tab click reaches onTabWorldClick.
 */
public class VideosFragment extends BaseFragment implements VideoAdapter.IIndiaListener, IWorldIndiaInterFace {
    /**
     * Taken from CustomVolleyRequestQueue and reassigned before each WordPress request; the
     * YouTube requests build a fresh queue of their own instead.
     */
    RequestQueue mQueue;
    RecyclerView mRecyclerList;
    VideoAdapter videoAdapter;
    /**
     * Backing list handed by reference to VideoAdapter, so every add or clear here is what the
     * adapter shows after a notify call; a null entry marks a pending load-more at the end.
     */
    ArrayList<HomeModel> indiaModels = new ArrayList<>();
    TextView mCalendarTxt, mNoResultFound;
    /**
     * Captured once in onViewCreated with the current time of day; the date picker compares picked
     * dates against this instant.
     */
    Date today;
    private int mYear, mMonth, mDay;
    /**
     * Set on the WordPress post, media and tag requests so they share one tag in the Volley queue;
     * the YouTube requests carry no tag.
     */
    public static final String REQUEST_TAG = "Recommended";
    /**
     * Grows by 5 on each load-more trigger (undone if that load fails) and is reset to 0 when a
     * date is picked.
     */
    int offset = 0;
    /**
     * ISO 8601 string of the last date accepted from the picker.
     */
    String selectedDateTime = "";
    String dateChangedTxt = "";
    protected Handler listHandler;
    /**
     * Titles already added from YouTube responses; an item whose title is in here is skipped, so
     * two videos with the same title produce one row.
     */
    List<String> checkDuplicate = new ArrayList<>();
    /**
     * positionQty tracks the list index of the last parsed post: getCategoryItemList sets it to
     * the loop index and getLoadMoreLst1 increments it per post; countItem is reset to 1 per
     * category load and incremented per successful media response.
     */
    int positionQty = 0, countItem = 1;
    LinearLayout mPrgLout, mHomeLout;
    SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerScrollListener scrollListener;
    String formattedDate;
    /**
     * nextPageToken from the most recent YouTube response; when a response has none, the old value
     * stays and the next load-more asks for the same page again, where the title check drops rows
     * already present.
     */
    String pageToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first playlist request starts here, before the view exists; its response handler
        // relies on the adapter and layouts that onCreateView and onViewCreated set up.
        getVideos();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mPrgLout = view.findViewById(R.id.prgLout);
        // Pull-to-refresh does not refetch; loadMultiData only re-notifies the adapter and hides
        // the spinner two seconds later.
        swipeRefreshLayout.setOnRefreshListener(() -> loadMultiData());
        return view;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The adapter is null if the configuration changes before onViewCreated has run; the
        // resulting exception is swallowed here.
        try {
            videoAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerList = view.findViewById(R.id.dailyNewsLst);
        ImageView gifLoading = view.findViewById(R.id.gifLoading);
        // requireNonNull throws if the fragment is not attached to an activity at this point.
        Glide.with(Objects.requireNonNull(getActivity()))
                .load(R.raw.image_loading)
                .into(gifLoading);

        // A no-argument Handler binds to the looper of the calling thread, which is the main
        // thread for onViewCreated, so the delayed load-more work runs on the UI thread.
        listHandler = new Handler();
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerList.setLayoutManager(linearLayoutManager);
        videoAdapter = new VideoAdapter(getActivity(), indiaModels);
        // With no item animator, the frequent notifyDataSetChanged calls redraw rows without
        // change animations.
        mRecyclerList.setItemAnimator(null);
        mRecyclerList.setAdapter(videoAdapter);
        mNoResultFound = view.findViewById(R.id.noResultFound);
        today = Calendar.getInstance().getTime();
        mHomeLout = view.findViewById(R.id.homeLout);

        mCalendarTxt = view.findViewById(R.id.txtFilterName);
        // Day, short month name and year, in the device locale; the label reverts to this text in
        // loadData.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        formattedDate = dateFormat.format(today);
        mCalendarTxt.setText(formattedDate);
        // Each tap opens a picker preset to the current day.
        mCalendarTxt.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    (view1, year, monthOfYear, dayOfMonth) -> {
                        Calendar mCalendar = Calendar.getInstance();
                        // set changes only the date fields and keeps the current time of day, so
                        // picking today gives an instant later than today as captured in
                        // onViewCreated, and today falls through to the else branch.
                        mCalendar.set(year, monthOfYear, dayOfMonth);
                        Date date = mCalendar.getTime();
                        // The progress view is shown and the content hidden before the branch
                        // runs, so the result handlers of getCategoryItemList are what swap them
                        // back.
                        mPrgLout.setVisibility(View.VISIBLE);
                        mHomeLout.setVisibility(View.GONE);
                        if (date.before(today)) {
                            // monthOfYear is zero-based, hence the +1. The label is numeric and
                            // unpadded, so day 5 with monthOfYear 2 reads "5-3-" followed by the
                            // year.
                            mCalendarTxt.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            // This ISO string becomes the before filter of the post query, so only
                            // posts earlier than the picked instant come back.
                            String formatedDate = util.getISO8601StringForDate(date);
                            positionQty = 0;
                            offset = 0;
                            selectedDateTime = formatedDate;

                            // getCategoryItemList clears the current rows and fills the list with
                            // posts instead of videos.
                            getCategoryItemList("date", formatedDate);
                        } else {
                            // Allow today's date: compare the picked day with today at midnight
                            Calendar mcalender = Calendar.getInstance();
                            // After zeroing the time fields, date1 is today at midnight.
                            mcalender.set(Calendar.HOUR_OF_DAY, 0);
                            mcalender.set(Calendar.MINUTE, 0);
                            mcalender.set(Calendar.SECOND, 0);
                            mcalender.set(Calendar.MILLISECOND, 0);
                            Date date1 = mcalender.getTime();

                            // The same calendar is moved to the picked day at midnight, so date2
                            // equals date1 only when the picked day is today.
                            mcalender.set(Calendar.YEAR, year);
                            mcalender.set(Calendar.MONTH, monthOfYear);
                            mcalender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            mcalender.set(Calendar.HOUR_OF_DAY, 0);
                            mcalender.set(Calendar.MINUTE, 0);
                            mcalender.set(Calendar.SECOND, 0);
                            mcalender.set(Calendar.MILLISECOND, 0);
                            Date date2 = mcalender.getTime();
                            if (date2.equals(date1)) {
                                mCalendarTxt.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                String formatedDate = util.getISO8601StringForDate(date);
                                positionQty = 0;
                                offset = 0;
                                selectedDateTime = formatedDate;
                                getCategoryItemList("date", formatedDate);
                            } else {

                                // Later days land here; setMaxDate below also keeps them out of
                                // the picker.
                                Toast.makeText(getActivity(), "Please choose before than current date", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
            // The max date is applied after show, as the current instant, so today remains
            // selectable.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        });

        // isAlreadyAdded returns the stored id or null. A stored id equal to the row id means the
        // row is already liked, so it is unliked and deleted. Any other non-null value, or null,
        // marks the row liked and inserts a record saved under "Videos"; only the non-null path
        // sets the like id.
        videoAdapter.setOnIndiaLikeListener((position, v) -> {
            String ids = mFavouriteViewModel.isAlreadyAdded(indiaModels.get(position).getId());
            FavouriteDao modelName = new FavouriteDao();
            modelName.setId(indiaModels.get(position).getId());
            modelName.setSavedName("Videos");
            if (ids != null) {
                if (!ids.equals(indiaModels.get(position).getId())) {
                    modelName.setLikeId("1");
                    indiaModels.get(position).setIsLiked("1");
                    mFavouriteViewModel.insert(modelName);
                    videoAdapter.notifyDataSetChanged();
                } else {
                    indiaModels.get(position).setIsLiked("0");
                    mFavouriteViewModel.delete(indiaModels.get(position).getId());
                    videoAdapter.notifyDataSetChanged();
                }
            } else {
                indiaModels.get(position).setIsLiked("1");
                mFavouriteViewModel.insert(modelName);
                videoAdapter.notifyDataSetChanged();
            }
        });
        // The shared text is a YouTube watch link built from the row's videoId, with a fixed
        // subject line, offered through the system chooser.
        videoAdapter.setOnShareIndiaListener((position, v) -> {
            try {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "https://www.youtube.com/watch?v="+indiaModels.get(position).getVideoId();
                String shareSub = "NewsPortal";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        shareSub);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share link via..."));
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        });

        scrollListener = new RecyclerScrollListener(linearLayoutManager);
        mRecyclerList.addOnScrollListener(scrollListener);
        // Each trigger appends a null row, waits 1500 ms on listHandler, drops that row, then adds
        // 5 to offset and requests the next playlist page.
        scrollListener.setOnLoadMoreListener(() -> {
            Handler handler = new Handler();
            handler.post(() -> {
                // The outer post defers the insert to a later main-thread message rather than
                // running it inside the scroll callback.
                indiaModels.add(null);
                videoAdapter.notifyItemInserted(indiaModels.size() - 1);
                listHandler.postDelayed(() -> {
                    try {
                        // This removes only the null placeholder, if a reload during the 1500 ms
                        // wait has not dropped it already. For example, 10 rows plus the
                        // placeholder make 11; removing index 10 leaves size 10, which is the
                        // position passed to notifyItemRemoved.
                        if (indiaModels.remove(null)) {
                            videoAdapter.notifyItemRemoved(indiaModels.size());
                        }
                        // Posting to the RecyclerView runs the fetch in a later main-thread
                        // message, after the removal notification has been delivered.
                        mRecyclerList.post(() -> {
                            // Both failure paths of getLoadMoreLst subtract this 5 again.
                            offset = offset + 5;
                            getLoadMoreLst();
                        });
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }, 1500);
            });
        });

        // Routes row taps to onIndiaClick below.
        videoAdapter.setOnIndiaListener(VideosFragment.this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment as the world-tab listener on a newly created
        // MainActivityFragment instance, so onTabWorldClick fires for clicks routed through that
        // instance.
        MainActivityFragment mainActivityFragment = new MainActivityFragment();
        mainActivityFragment.setOnWorldTabInterFace(this);
    }

    private void loadMultiData() {
        // Only re-binds the rows already in indiaModels; the spinner is cleared by clear after
        // 2000 ms.
        videoAdapter.notifyDataSetChanged();
        new android.os.Handler().postDelayed(
                this::clear, 2000);
    }

    public void clear() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onTabWorldClick() {
        try {
            // Jumps to the first row; the catch covers a call made before onViewCreated, when
            // mRecyclerList is still null.
            mRecyclerList.scrollToPosition(0);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    private void loadData() {
        // Reloads posts with an empty before value, then puts back today's label written in
        // onViewCreated.
        getCategoryItemList("default", "");
        mCalendarTxt.setText(formattedDate);
        videoAdapter.notifyDataSetChanged();
    }


    /**
     * Turns an epoch-millisecond timestamp into the largest whole unit that is at least 1, using
     * integer division. For example, a diff of 5,400,000 ms gives seconds 5400, minutes 90, hours
     * 1 and days 0, so the result is "1" followed by hours_ago. A timestamp in the future makes
     * diff negative, and it returns just_now.
     */
    private String uploadTimeStatus(long dateTime) {
        try {
            final long diff = System.currentTimeMillis() - dateTime;

            final long seconds = diff / 1000;
            final long minutes = diff / (60 * 1000);
            final long hours = diff / (60 * 60 * 1000);
            final long days = diff / (24 * 60 * 60 * 1000);
            final long weeks = diff / (7 * 24 * 60 * 60 * 1000);
            // A month counts as 30.41666666 days, one twelfth of 365; the double division is cast
            // back to a whole count.
            final long months = (long) (diff / (30.41666666 * 24 * 60 * 60 * 1000));
            // 365L forces long arithmetic; the week product, 604,800,000, still fits in an int.
            final long years = diff / (365L * 24 * 60 * 60 * 1000);
            if (seconds < 1)
                return getString(R.string.just_now);
            else if (minutes < 1)
                return seconds + getString(R.string.seconds_ago);
            else if (hours < 1)
                return minutes + getString(R.string.minutes_ago);
            else if (days < 1)
                return hours + getString(R.string.hours_ago);
            else if (weeks < 1)
                return days + getString(R.string.days_ago);
            else if (months < 1)
                return weeks + getString(R.string.weeks_ago);
            else if (years < 1)
                return months + getString(R.string.months_ago);
            else
                return years + getString(R.string.years_ago);

        } catch (Exception e) {
            e.fillInStackTrace();
            return getString(R.string.just_now);
        }
    }

    /**
     * Replaces the list with up to 5 posts from category 30, newest first, before selectedDate.
     * Because the list is empty when parsing starts, loop index i equals each post's list index,
     * and the media and tag lookups use i to write back into that row when they answer.
     */
    private void getCategoryItemList(String changedType, String selectedDate) {
        if (ConnectionReceiver.isConnected()) {
            // countItem is reset here even when the later connectivity branch is taken.
            countItem = 1;
            if (indiaModels.size() > 0) {
                indiaModels.clear();
                // offset is reset together with the cleared rows, so later paging counts from the
                // new result set.
                offset = 0;

                videoAdapter.notifyDataSetChanged();
            }
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            // With an empty selectedDate, as loadData passes, the URL ends in "before=" with no
            // value.
            String url = "https://newsportal.example/wp-json/wp/v2/posts?categories=30&per_page=5&orderby=date&offset=0&before=" + selectedDate;
            CustomJsonArrayRequest jsonObjectRequest = new CustomJsonArrayRequest(Request.Method.GET, url, null,
                    response -> {
                        try {
                            JSONArray jsonArray = new JSONArray(String.valueOf(response));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                HomeModel recommendItem = new HomeModel();
                                JSONObject resultsObj = jsonArray.getJSONObject(i);
                                if (resultsObj.has("title")) {
                                    JSONObject titleObj = resultsObj.getJSONObject("title");
                                    if (titleObj.has("rendered")) {
                                        recommendItem.setTitle(titleObj.getString("rendered"));
                                    }
                                }
                                if (resultsObj.has("link")) {
                                    recommendItem.setLinkURl(resultsObj.getString("link"));
                                }
                                if (resultsObj.has("id")) {
                                    recommendItem.setId(resultsObj.getString("id"));
                                    // Marked liked only when the favourites store returns exactly
                                    // this id; null or any other value leaves it unliked.
                                    String alreadyAdded = mFavouriteViewModel.isAlreadyAdded(resultsObj.getString("id"));
                                    if (alreadyAdded != null) {
                                        if (alreadyAdded.equals(resultsObj.getString("id"))) {
                                            recommendItem.setIsLiked("1");
                                        } else {
                                            recommendItem.setIsLiked("0");
                                        }
                                    } else {
                                        recommendItem.setIsLiked("0");
                                    }
                                }
                                if (resultsObj.has("date")) {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                    try {
                                        // No time zone is set on this parser, so the post date is
                                        // read in the device's default zone, unlike the GMT parse
                                        // used for YouTube dates.
                                        Date date = format.parse(resultsObj.getString("date"));
                                        Calendar mCalendar = Calendar.getInstance();
                                        mCalendar.setTime(date);
                                        // The detail time is one second after the post date, while
                                        // the relative age uses the unshifted date.
                                        mCalendar.add(Calendar.SECOND, 1);
                                        Date date1 = mCalendar.getTime();
                                        long tsLong = date.getTime();
                                        recommendItem.setTime(uploadTimeStatus(tsLong));
                                        String formatedDate = util.getISO8601StringForDate(date1);


                                        recommendItem.setDetailTime(formatedDate);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (resultsObj.has("featured_media")) {
                                    recommendItem.setImageModel(resultsObj.getString("featured_media"));
                                    // Asynchronous; the image URL is written into row i once the
                                    // media request answers.
                                    getImagePosition(resultsObj.getString("featured_media"), i);
                                }
                                if (resultsObj.has("tags") && resultsObj.getJSONArray("tags").length() > 0) {
                                    // Only the first tag id is looked up, and its name becomes the
                                    // row's topic.
                                    getTagItem(resultsObj.getJSONArray("tags").get(0).toString(), i);
                                }
                                if (resultsObj.has("format")) {
                                    recommendItem.setFormatType(resultsObj.getString("format"));
                                }
                                // After the loop this holds the last index, 4 for a full page of
                                // 5, which getLoadMoreLst1 then continues from.
                                positionQty = i;
                                indiaModels.add(recommendItem);
                            }
                            // With rows present the list is shown; with none the no-result text
                            // replaces the refresh layout.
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
                // On a network error the progress view is hidden and the list restored as it was,
                // with a connection toast.
                mPrgLout.setVisibility(View.GONE);
                mHomeLout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                Toast.makeText(mHomeLout.getContext(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            });
            jsonObjectRequest.setTag(REQUEST_TAG);
            mQueue.add(jsonObjectRequest);
        } else {
            // Offline, nothing is requested and the progress view set by the picker is hidden.
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            mPrgLout.setVisibility(View.GONE);
            mHomeLout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends the next WordPress posts at the current offset. Rows are indexed by positionQty,
     * incremented before use, which matches the list only while positionQty is the last index. For
     * example, after 5 initial posts positionQty is 4, so the first appended post gets 5 and is
     * added at index 5.
     */
    private void getLoadMoreLst1() {
        if (ConnectionReceiver.isConnected()) {
            String url = "https://newsportal.example/wp-json/wp/v2/posts?categories=30&order=desc&page=2&per_page=5&offset="+offset;
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonArrayRequest jsonObjectRequest = new CustomJsonArrayRequest(Request.Method.GET, url, null,
                    response -> {
                        try {
                            JSONArray jsonArray = new JSONArray(String.valueOf(response));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                positionQty = positionQty + 1;
                                HomeModel recommendItem = new HomeModel();
                                JSONObject resultsObj = jsonArray.getJSONObject(i);
                                if (resultsObj.has("title")) {
                                    JSONObject titleObj = resultsObj.getJSONObject("title");
                                    if (titleObj.has("rendered")) {
                                        recommendItem.setTitle(titleObj.getString("rendered"));
                                    }
                                }
                                if (resultsObj.has("id")) {
                                    recommendItem.setId(resultsObj.getString("id"));
                                    String alreadyAdded = mFavouriteViewModel.isAlreadyAdded(resultsObj.getString("id"));
                                    if (alreadyAdded != null) {
                                        if (alreadyAdded.equals(resultsObj.getString("id"))) {
                                            recommendItem.setIsLiked("1");
                                        } else {
                                            recommendItem.setIsLiked("0");
                                        }
                                    } else {
                                        recommendItem.setIsLiked("0");
                                    }
                                }
                                if (resultsObj.has("date")) {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                    try {
                                        Date date = format.parse(resultsObj.getString("date"));
                                        Calendar mCalendar = Calendar.getInstance();
                                        mCalendar.setTime(date);
                                        mCalendar.add(Calendar.SECOND, 1);
                                        Date date1 = mCalendar.getTime();
                                        long tsLong = date.getTime();
                                        recommendItem.setTime(uploadTimeStatus(tsLong));
                                        String formatedDate = util.getISO8601StringForDate(date1);

                                        recommendItem.setDetailTime(formatedDate);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (resultsObj.has("format")) {
                                    recommendItem.setFormatType(resultsObj.getString("format"));
                                }
                                if (resultsObj.has("link")) {
                                    recommendItem.setLinkURl(resultsObj.getString("link"));
                                }
                                if (resultsObj.has("featured_media")) {
                                    recommendItem.setImageModel(resultsObj.getString("featured_media"));
                                    getImagePosition(resultsObj.getString("featured_media"), positionQty);
                                }
                                if (resultsObj.has("tags") && resultsObj.getJSONArray("tags").length() > 0) {
                                    getTagItem(resultsObj.getJSONArray("tags").get(0).toString(), positionQty);
                                }
                                indiaModels.add(recommendItem);
                            }
                            // A full refresh rather than a ranged insert, after which the scroll
                            // listener is re-armed.
                            mRecyclerList.setItemAnimator(null);
                            videoAdapter.notifyDataSetChanged();
                            scrollListener.setLoaded();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, error -> {

            });
            jsonObjectRequest.setTag(REQUEST_TAG);
            mQueue.add(jsonObjectRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Fetches one media record and sets the row's image to the uploads base followed by
     * media_details.file. If the list was cleared or shortened since the request went out,
     * get(position) throws and the catch below drops the result.
     */
    private void getImagePosition(String mediaId, int position) {
        if (ConnectionReceiver.isConnected()) {
            String url = "https://newsportal.example//wp-json/wp/v2/media/" + mediaId;
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonObjectRequest jsonObjectRequest = new CustomJsonObjectRequest(Request.Method.GET, url, null,
                    response -> {
                        try {
                            JSONObject mImageObj = new JSONObject(String.valueOf(response));
                            if (mImageObj.has("media_details")) {
                                JSONObject sizeObj = mImageObj.getJSONObject("media_details");
                                if (sizeObj.has("file")) {
                                    indiaModels.get(position).setImageUrl("https://newsportal-media.example/wp-content/uploads/" + sizeObj.getString("file"));
                                }
                            }
                            // Notifies even when no file field was present, then counts the
                            // answered lookup.
                            videoAdapter.notifyDataSetChanged();
                            countItem++;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, error -> {

            });
            jsonObjectRequest.setTag(REQUEST_TAG);
            mQueue.add(jsonObjectRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches a tag and sets its name as the row's topic; the same position rule as
     * getImagePosition applies.
     */
    private void getTagItem(String tagId, int position) {
        if (ConnectionReceiver.isConnected()) {
            String url = "https://newsportal.example/wp-json/wp/v2/tags/" + tagId;
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonObjectRequest jsonObjectRequest = new CustomJsonObjectRequest(Request.Method.GET, url, null,
                    response -> {
                        try {
                            JSONObject tagObj = new JSONObject(String.valueOf(response));
                            if (tagObj.has("name")) {
                                indiaModels.get(position).setTopicName(tagObj.getString("name"));
                            }
                            videoAdapter.notifyDataSetChanged();
                            // Each tag answer also hides the progress view once at least one row
                            // exists.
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
            mQueue.add(jsonObjectRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the detail screen with the row's YouTube videoId; offline, only a toast is shown.
     */
    @Override
    public void onIndiaClick(int position, View view) {
        if (ConnectionReceiver.isConnected()) {
            Intent videoIntent = new Intent(getActivity(), VideoDetailActivity.class);
            videoIntent.putExtra("videoId", indiaModels.get(position).getVideoId());
            startActivity(videoIntent);

        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Requests one page of up to 10 playlist items on a fresh queue. Each new titled item becomes
     * a row with its videoId, high-resolution thumbnail URL and relative age. The next page token
     * is kept for getLoadMoreLst, then the list or the no-result view is shown.
     */
    private void getVideos() {
        if (ConnectionReceiver.isConnected()) {
            RequestQueue queue = Volley.newRequestQueue(getActivity());
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                    "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=YOUR_PLAYLIST_ID&key=YOUR_API_KEY&maxResults=10",
                    null, response -> {
                try {
                    JSONArray jsonArray = response.getJSONArray("items");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemObject = jsonArray.getJSONObject(i);
                        HomeModel videoModel = new HomeModel();
                        if (itemObject.has("snippet")) {
                            JSONObject snippetObject = itemObject.getJSONObject("snippet");
                            // Items with no title are skipped entirely, as are titles already in
                            // checkDuplicate.
                            if (snippetObject.has("title") && !checkDuplicate.contains(snippetObject.getString("title"))) {
                                videoModel.setTitle(snippetObject.getString("title"));
                                checkDuplicate.add(snippetObject.getString("title"));
                                if (snippetObject.has("resourceId")) {
                                    JSONObject resourceObj = snippetObject.getJSONObject("resourceId");
                                    if (resourceObj.has("videoId")) {
                                        videoModel.setVideoId(resourceObj.getString("videoId"));
                                    }
                                }
                                if (snippetObject.has("thumbnails")) {
                                    JSONObject thumnailObj = snippetObject.getJSONObject("thumbnails");
                                    if (thumnailObj.has("high")) {
                                        JSONObject highObj = thumnailObj.getJSONObject("high");
                                        if (highObj.has("url")) {
                                            videoModel.setImageUrl(highObj.getString("url"));
                                        }
                                    }
                                }
                                if (snippetObject.has("publishedAt")) {
                                    try {
                                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                        // publishedAt is read as GMT; the pattern stops at the
                                        // seconds, and parse accepts the unread trailing text
                                        // after it.
                                        format.setTimeZone(TimeZone.getTimeZone("GMT"));
                                        Date date = format.parse(snippetObject.getString("publishedAt"));
                                        videoModel.setTime(DateConversion.uploadTimeStatus(date.getTime()));
                                    } catch (Exception e) {
                                        e.fillInStackTrace();
                                    }
                                }
                                indiaModels.add(videoModel);
                            }
                        }
                    }
                    // Without nextPageToken the previous token is kept unchanged.
                    if (response.has("nextPageToken")) {
                        pageToken = response.getString("nextPageToken");
                    }
                    videoAdapter.notifyDataSetChanged();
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

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, e -> {
                e.printStackTrace();
                mPrgLout.setVisibility(View.GONE);
                mNoResultFound.setVisibility(View.VISIBLE);
                mHomeLout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            });
            // Each attempt waits up to 30 seconds, using Volley's default retry count and backoff.
            request.setRetryPolicy(
                    new DefaultRetryPolicy(30000,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
            );
            queue.add(request);
        }
    }
    /**
     * Same parsing as getVideos, appending the page named by pageToken. If no token has been
     * stored yet, string concatenation puts the text null into the URL.
     */
    private void getLoadMoreLst() {
        if (ConnectionReceiver.isConnected()) {
            RequestQueue queue = Volley.newRequestQueue(getActivity());
            String url = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=YOUR_PLAYLIST_ID&key=YOUR_API_KEY&maxResults=10&pageToken=" + pageToken;
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                    url,
                    null, response -> {
                try {
                    JSONArray jsonArray = response.getJSONArray("items");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemObject = jsonArray.getJSONObject(i);
                        HomeModel videoModel = new HomeModel();
                        if (itemObject.has("snippet")) {
                            JSONObject snippetObject = itemObject.getJSONObject("snippet");
                            if (snippetObject.has("title") && !checkDuplicate.contains(snippetObject.getString("title"))) {
                                videoModel.setTitle(snippetObject.getString("title"));
                                checkDuplicate.add(snippetObject.getString("title"));
                                if (snippetObject.has("resourceId")) {
                                    JSONObject resourceObj = snippetObject.getJSONObject("resourceId");
                                    if (resourceObj.has("videoId")) {
                                        videoModel.setVideoId(resourceObj.getString("videoId"));
                                    }
                                }
                                if (snippetObject.has("thumbnails")) {
                                    JSONObject thumnailObj = snippetObject.getJSONObject("thumbnails");
                                    if (thumnailObj.has("high")) {
                                        JSONObject highObj = thumnailObj.getJSONObject("high");
                                        if (highObj.has("url")) {
                                            videoModel.setImageUrl(highObj.getString("url"));
                                        }
                                    }
                                }
                                if (snippetObject.has("publishedAt")) {
                                    try {
                                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                        format.setTimeZone(TimeZone.getTimeZone("GMT"));
                                        Date date = format.parse(snippetObject.getString("publishedAt"));
                                        videoModel.setTime(DateConversion.uploadTimeStatus(date.getTime()));
                                    } catch (Exception e) {
                                        e.fillInStackTrace();
                                    }
                                }
                                indiaModels.add(videoModel);
                            }
                        }
                    }
                    if (response.has("nextPageToken")) {
                        pageToken = response.getString("nextPageToken");
                    }
                    // On success the listener is re-armed so the next scroll to the end can
                    // trigger another page.
                    mRecyclerList.setItemAnimator(null);
                    videoAdapter.notifyDataSetChanged();
                    scrollListener.setLoaded();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, e -> {
                e.printStackTrace();
                offset = offset - 5;
                scrollListener.setLoaded();
                Toast.makeText(getActivity(), String.valueOf(e) + "St", Toast.LENGTH_SHORT).show();
            });
            request.setRetryPolicy(
                    new DefaultRetryPolicy(30000,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
            );
            queue.add(request);
        } else {
            // Offline, the same undo and re-arm happen without any toast.
            offset = offset - 5;
            scrollListener.setLoaded();
        }
    }

}
