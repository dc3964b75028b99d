/*
 * Shows a paged list of posts from one category of a WordPress REST feed, with a date filter,
 * pull-to-refresh, likes, sharing and a detail screen. getCategoryItemList clears the shared
 * tamilModelArrayList and loads the first five posts, limited to posts before a picked date when
 * one is set. Scrolling to the end calls getLoadMoreLst, which appends five more posts each time
 * by raising offset. Each parsed post starts follow-up requests, getImagePosition and getTagItem,
 * that fill in its image URL and topic name later by list index, so those indexes must match the
 * list while the requests are pending. Like state is read from and written to mFavouriteViewModel,
 * and every request goes through one shared Volley queue under REQUEST_TAG.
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
import com.dornebex.adapter.LifeStyleAdapter;
import com.dornebex.dao.FavouriteDao;
import com.dornebex.interfaces.ILifeStyleListener;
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

import java.text.DateFormat;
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
 * Acts as the adapter's row-click listener through onIndiaClick and as the scroll-to-top listener
 * through onLifeClick.
 */
public class LifeStyleFragment extends BaseFragment implements ILifeStyleListener, LifeStyleAdapter.IIndiaListener {

    RecyclerView mRecyclerList;
    LifeStyleAdapter tamilNaduAdapter;
    /**
     * Backing list handed to the adapter, which works from this same object, so any change here
     * must be followed by an adapter notify call. While a load-more is pending it can briefly hold
     * a null placeholder entry.
     */
    ArrayList<HomeModel> tamilModelArrayList = new ArrayList<>();
    /**
     * Tag set on every request this fragment queues, so Volley can cancel them as a group.
     */
    public static final String REQUEST_TAG = "Recommended";
    RequestQueue mQueue;
    /**
     * Number of posts to skip on the next load-more request. It is raised by 5 before each page
     * and lowered by 5 when that page fails, so the retry asks for the same page. It is reset to 0
     * whenever the list is reloaded from the start.
     */
    int offset = 0;
    private RecyclerScrollListener scrollListener;
    /**
     * Today's date, read each time the calendar label is tapped and used as the picker's initial
     * selection.
     */
    private int mYear, mMonth, mDay;
    TextView mCalendarTxt;
    /**
     * ISO 8601 "before" bound chosen in the date picker. Empty means no date filter;
     * getLoadMoreLst appends it so later pages stay inside the same filter.
     */
    String selectedDateTime = "";
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Moment the view was created; a picked day that falls before this moment is accepted directly
     * by the picker callback.
     */
    Date currentDate;
    LinearLayout mPrgLout, mHomeLout;
    /**
     * List index of the last loaded post. getLoadMoreLst increments it before each new post, so
     * the index passed to the tag and image lookups equals the position that post is added at.
     */
    int positionQty = 0;
    protected Handler listHandler;
    TextView mNoResultFound;
    /**
     * Today in dd-MMM-yyyy form, shown on the calendar label at start and restored by loadData.
     */
    String formattedDate;
    int countItem = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The first unfiltered load starts here, before any view exists. The list is still empty,
        // so getCategoryItemList skips its adapter notification, which needs the adapter created
        // in onViewCreated.
        super.onCreate(savedInstanceState);
        String hours = "default";
        String dateValue = "";
        getCategoryItemList(hours, dateValue);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        mPrgLout = rootView.findViewById(R.id.prgLout);
        mNoResultFound = rootView.findViewById(R.id.noResultFound);
        // Pull-to-refresh does not reload at once; loadMultiData waits two seconds and then
        // reloads through clear.
        swipeRefreshLayout.setOnRefreshListener(() -> loadMultiData());
        return rootView;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The catch covers a configuration change that arrives before onViewCreated has created
        // the adapter.
        try {
            tamilNaduAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listHandler = new Handler();
        mRecyclerList = view.findViewById(R.id.dailyNewsLst);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerList.setLayoutManager(linearLayoutManager);

        tamilNaduAdapter = new LifeStyleAdapter(getActivity(), tamilModelArrayList);
        // With no item animator, the many notifyDataSetChanged calls from the image and tag
        // callbacks redraw rows without change animations.
        mRecyclerList.setItemAnimator(null);
        mRecyclerList.setAdapter(tamilNaduAdapter);
        ImageView gifImageView = view.findViewById(R.id.gifLoading);
        // requireNonNull throws if the fragment has no activity at this point.
        Glide.with(Objects.requireNonNull(getActivity()))
                .load(R.raw.image_loading).into(gifImageView);
        mHomeLout = view.findViewById(R.id.homeLout);
        mCalendarTxt = view.findViewById(R.id.txtFilterName);

        currentDate = Calendar.getInstance().getTime();

        DateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        formattedDate = df.format(currentDate);
        mCalendarTxt.setText(formattedDate);

        // Tapping the date label opens a picker. A valid pick clears the list, resets paging and
        // reloads with a "before" filter at the picked moment.
        mCalendarTxt.setOnClickListener(view13 -> {
            // Get Current Date
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    (view12, year, monthOfYear, dayOfMonth) -> {

                        // cr carries the picked day combined with the current time of day, so
                        // picking today gives a moment slightly after currentDate.
                        Calendar cr = Calendar.getInstance();
                        cr.set(year, monthOfYear, dayOfMonth);
                        Date dt = cr.getTime();
                        mPrgLout.setVisibility(View.VISIBLE);
                        mHomeLout.setVisibility(View.GONE);
                        // An earlier day always lands before currentDate. Today does not, because
                        // cr holds a later time of day than the moment the view was created, so
                        // today is handled by the else branch.
                        if (dt.before(currentDate)) {
                            // The label switches to day-month-year with the month counted from
                            // one, because the picker's monthOfYear is counted from zero.
                            mCalendarTxt.setText("" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            String converTime = util.getISO8601StringForDate(dt);
                            // Paging restarts from the top of the filtered list, so positionQty
                            // and offset return to zero before the reload.
                            positionQty = 0;
                            offset = 0;
                            selectedDateTime = converTime;
                            getCategoryItemList("date", converTime);
                        } else {

                            // Both the current date and the picked date are reduced to midnight so
                            // only the calendar day is compared. For example, with the view
                            // created at 09:00 and today picked at 09:05, dt is 09:05 today, which
                            // fails the check above, but both values here become today at midnight
                            // and match.
                            final Calendar dateCurrent1 = Calendar.getInstance();
                            dateCurrent1.set(Calendar.HOUR_OF_DAY, 00);
                            dateCurrent1.set(Calendar.MINUTE, 00);
                            dateCurrent1.set(Calendar.SECOND, 00);
                            dateCurrent1.set(Calendar.MILLISECOND, 0);
                            Date CurrentDate = dateCurrent1.getTime();

                            final Calendar final_date = Calendar.getInstance();
                            final_date.set(Calendar.YEAR, year);
                            final_date.set(Calendar.MONTH, monthOfYear);
                            final_date.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                            final_date.set(Calendar.HOUR_OF_DAY, 00);
                            final_date.set(Calendar.MINUTE, 00);
                            final_date.set(Calendar.SECOND, 00);
                            final_date.set(Calendar.MILLISECOND, 0);
                            Date selecteddate = final_date.getTime();
                            if (selecteddate.equals(CurrentDate)) {
                                mCalendarTxt.setText("" + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                // For today, the bound is dt, the moment of picking, so posts
                                // published up to now are included.
                                String converTime = util.getISO8601StringForDate(dt);
                                positionQty = 0;
                                offset = 0;
                                selectedDateTime = converTime;
                                getCategoryItemList("date", converTime);
                            } else {
                                // Reached only for a day after today, which setMaxDate below
                                // already blocks in the picker UI.
                                Toast.makeText(getActivity(), "Please choose before than current date", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
            // Limits the picker to today and earlier; it is applied to the picker after the dialog
            // is shown.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        });

        // Like toggle for a row. isAlreadyAdded returns a stored id or null, and the post counts
        // as liked only when that value equals its own id. In that case the favourite is deleted;
        // otherwise it is inserted with likeId "1". isLiked is updated on the model so the row
        // redraws at once without a reload.
        tamilNaduAdapter.setOnIndiaLikeListener((position, view1) -> {
            String idValue = mFavouriteViewModel.isAlreadyAdded(tamilModelArrayList.get(position).getId());
            FavouriteDao favouriteDao = new FavouriteDao();
            favouriteDao.setId(tamilModelArrayList.get(position).getId());
            // Every favourite saved from this screen gets this fixed section label.
            favouriteDao.setSavedName("வாழ்க்கை");

            if (idValue != null) {
                if (!idValue.equals(tamilModelArrayList.get(position).getId())) {
                    favouriteDao.setLikeId("1");
                    String id = "1";
                    tamilModelArrayList.get(position).setIsLiked(id);
                    mFavouriteViewModel.insert(favouriteDao);
                    tamilNaduAdapter.notifyDataSetChanged();
                } else {
                    String id = "0";
                    tamilModelArrayList.get(position).setIsLiked(id);
                    mFavouriteViewModel.delete(tamilModelArrayList.get(position).getId());
                    tamilNaduAdapter.notifyDataSetChanged();
                }
            } else {
                String id = "1";
                tamilModelArrayList.get(position).setIsLiked(id);
                mFavouriteViewModel.insert(favouriteDao);
                tamilNaduAdapter.notifyDataSetChanged();
            }
        });
        // The scroll listener watches the same layout manager the list uses to decide when the end
        // has been reached. It stays in loading state until setLoaded is called, which every
        // load-more path does.
        scrollListener = new RecyclerScrollListener(linearLayoutManager);
        mRecyclerList.addOnScrollListener(scrollListener);
        scrollListener.setOnLoadMoreListener(() -> {
            new Handler().post(() -> {
                // A null entry is appended as a placeholder row at the end while the next page is
                // awaited.
                tamilModelArrayList.add(null);
                tamilNaduAdapter.notifyItemInserted(tamilModelArrayList.size() - 1);
                // After 1.5 seconds the placeholder is removed and the next page is requested.
                listHandler.postDelayed(() -> {
                    try {
                        // remove(null) drops the first null entry. After removal, size() equals
                        // the index it occupied. For example, with five posts the placeholder sits
                        // at index 5, and after removal size() is 5.
                        if (tamilModelArrayList.remove(null)) {
                            tamilNaduAdapter.notifyItemRemoved(tamilModelArrayList.size());
                        }
                        mRecyclerList.post(() -> {
                            // offset moves forward by one page of five before the request; the
                            // error and offline paths in getLoadMoreLst move it back.
                            offset += 5;
                            getLoadMoreLst();
                        });
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }, 1500);
            });
        });

        // Share sends the post's link as plain text through the system chooser.
        tamilNaduAdapter.setOnShareIndiaListener((position, view12) -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "NewsPortal");
            sendIntent.putExtra(Intent.EXTRA_TEXT, tamilModelArrayList.get(position).getLinkURl());
            startActivity(Intent.createChooser(sendIntent, "Share link via..."));
        });

        tamilNaduAdapter.setOnIndiaListener(this);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new MainActivityFragment().setOnLifeStyleListener(this);

    }

    /**
     * Runs on pull-to-refresh; after a two-second delay clear stops the spinner and reloads.
     */
    private void loadMultiData() {
        tamilNaduAdapter.notifyDataSetChanged();
        Handler handler = new Handler();
        Runnable runnable = () -> clear();
        handler.postDelayed(runnable, 2000);
    }

    /**
     * Stops the refresh spinner before reloading, so the reload itself shows no pull spinner.
     */
    public void clear() {
        swipeRefreshLayout.setRefreshing(false);
        loadData();
    }

    /**
     * Drops any date filter and reloads the unfiltered first page, putting today's label back on
     * the calendar view.
     */
    private void loadData() {
        countItem = 1;
        selectedDateTime = "";
        String hours = "default";
        String dateValue = "";
        getCategoryItemList(hours, dateValue);
        mCalendarTxt.setText(formattedDate);
        tamilNaduAdapter.notifyDataSetChanged();
    }

    /**
     * Turns a past epoch-millisecond time into a relative label by using the first unit whose
     * count is below one as the cut-off. For example, 90,000 ms ago gives secondsValue 90, minutes
     * 1 and hours 0, so the result is "1" followed by the minutes_ago string.
     */
    private String uploadTimeStatus(long olderTime) {

        try {
            // Despite its name, seconds holds the elapsed time in milliseconds; each unit below
            // divides it by that unit's length in milliseconds.
            long seconds = System.currentTimeMillis() - olderTime;
            long secondsValue = seconds / 1000;
            long minutes = seconds / (60 * 1000);
            long hours = seconds / (60 * 60 * 1000);
            long days = seconds / (24 * 60 * 60 * 1000);
            // This int product, 604,800,000, still fits in an int, so the division stays exact.
            long weeks = seconds / (24 * 60 * 60 * 1000 * 7);
            // 30.41666666 days is 365 divided by 12, an average month; the double result is
            // truncated to whole months.
            long months = (long) (seconds / (24 * 60 * 60 * 1000 * 30.41666666));
            // The 24L forces long arithmetic, because a year in milliseconds, 31,536,000,000,
            // would overflow an int.
            long years = seconds / (24L * 60 * 60 * 1000 * 365);

            // A time in the future gives a negative difference, which is below one and so shows as
            // just now.
            if (secondsValue < 1) {
                return getString(R.string.just_now);
            } else if (minutes < 1) {
                return secondsValue + getString(R.string.seconds_ago);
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
        }
        // Any exception inside falls back to the just-now label.
        return getString(R.string.just_now);
    }

    /**
     * Loads the first five posts of the category, newest first. A non-empty dateValue adds a
     * "before" bound; an empty one loads the unfiltered list. Offline, it shows a toast and
     * reveals the content area if the views exist.
     */
    private void getCategoryItemList(String hours, String dateValue) {
        if(ConnectionReceiver.isConnected()){
            // An existing list is cleared and offset reset before the request. Because of this,
            // the response's loop index i is also the list index each post ends up at, which the
            // image and tag lookups rely on.
            if (tamilModelArrayList.size() > 0) {
                tamilModelArrayList.clear();
                offset = 0;
                tamilNaduAdapter.notifyDataSetChanged();
            }
            // The queue comes from the shared CustomVolleyRequestQueue instance and is stored
            // again in mQueue on each call.
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            // The first page always uses offset=0; later pages come from getLoadMoreLst.
            final CustomJsonArrayRequest request = new CustomJsonArrayRequest(Request.Method.GET,
                    "http://news-portal.example/wp-json/wp/v2/posts?categories=29&" + "per_page=5&orderby=date&offset=0" + (dateValue.isEmpty() ? "" : "&before=" + dateValue), null,
                    response -> {
                        try {
                            // The response is turned back into a string and reparsed as a
                            // JSONArray before its posts are read.
                            JSONArray array = new JSONArray(String.valueOf(response));
                            for (int i = 0; i < array.length(); i++) {
                                HomeModel tamilHomeModel = new HomeModel();
                                JSONObject jsonObject = array.getJSONObject(i);
                                if (jsonObject.has("title")) {
                                    JSONObject titleObject = jsonObject.getJSONObject("title");
                                    if (titleObject.has("rendered")) {
                                        tamilHomeModel.setTitle(titleObject.getString("rendered"));
                                    }
                                }
                                if (jsonObject.has("id")) {
                                    tamilHomeModel.setId(jsonObject.getString("id"));
                                    // A post is marked liked only when the stored favourite id
                                    // equals its own id; both null and a different id give "0".
                                    String idValue = mFavouriteViewModel.isAlreadyAdded(jsonObject.getString("id"));
                                    if (idValue != null) {
                                        if (idValue.equals(jsonObject.getString("id"))) {
                                            tamilHomeModel.setIsLiked("1");
                                        } else {
                                            tamilHomeModel.setIsLiked("0");
                                        }
                                    } else {
                                        tamilHomeModel.setIsLiked("0");
                                    }
                                }
                                if (jsonObject.has("link")) {
                                    tamilHomeModel.setLinkURl(jsonObject.getString("link"));
                                }

                                if (jsonObject.has("date")) {
                                    // "date" carries no zone, so it is parsed in the device's
                                    // default time zone.
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                    try {
                                        Date date = format.parse(jsonObject.getString("date"));
                                        final Calendar dateConversion = Calendar.getInstance();
                                        dateConversion.setTime(date);
                                        // The detail time is set one second after the post's date.
                                        // When it is later used as a "before" bound, the post
                                        // itself therefore still falls inside the range.
                                        dateConversion.add(Calendar.SECOND, 1);
                                        tamilHomeModel.setDetailTime(util.getISO8601StringForDate(dateConversion.getTime()));
                                        if (jsonObject.has("date_gmt")) {
                                            // "date_gmt" is parsed as GMT, so the relative label
                                            // is measured against the real instant regardless of
                                            // the device zone.
                                            format.setTimeZone(TimeZone.getTimeZone("GMT"));
                                            Date date1 = format.parse(jsonObject.getString("date_gmt"));
                                            tamilHomeModel.setTime(DateConversion.uploadTimeStatus(date1.getTime()));
                                        } else {
                                            tamilHomeModel.setTime(DateConversion.uploadTimeStatus(date.getTime()));
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (jsonObject.has("featured_media")) {
                                    tamilHomeModel.setImageModel(jsonObject.getString("featured_media"));
                                    // The image URL is filled in asynchronously at index i. For
                                    // example, the third post, with i = 2, is added at index 2
                                    // just below.
                                    getImagePosition(jsonObject.getString("featured_media"), i);
                                }
                                if (jsonObject.has("tags")) {
                                    if (jsonObject.getJSONArray("tags").length() > 0) {
                                        String itemGroup = jsonObject.getJSONArray("tags").get(0).toString();
                                        // Only the first tag's id is looked up, and its name
                                        // becomes the topic for the post at index i.
                                        getTagItem(itemGroup, i);
                                    }
                                }
                                if (jsonObject.has("format")) {
                                    tamilHomeModel.setFormatType(jsonObject.getString("format"));
                                }
                                // After the loop, positionQty holds the last index of this page;
                                // getLoadMoreLst continues counting from it.
                                positionQty = i;
                                tamilModelArrayList.add(tamilHomeModel);

                            }
                            // An empty result hides the swipe list and shows the no-result
                            // message; otherwise the list is shown and the message hidden.
                            if (tamilModelArrayList.size() > 0) {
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
                // On a failed request the content area is revealed and a connection toast is
                // shown; the list keeps whatever it held.
                mPrgLout.setVisibility(View.GONE);
                mHomeLout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                Toast.makeText(mHomeLout.getContext(), R.string.internet_connection,Toast.LENGTH_SHORT).show();
            });
            request.setTag(REQUEST_TAG);
            mQueue.add(request);
        }
        else{
            Toast.makeText(getActivity(), R.string.internet_connection,Toast.LENGTH_SHORT).show();
            if (mPrgLout != null) {
                mPrgLout.setVisibility(View.GONE);
                mHomeLout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Appends the next five posts at the current offset, keeping any date filter. Both the success
     * and the failure paths call scrollListener.setLoaded so another page can be requested.
     */
    private void getLoadMoreLst() {
        if(ConnectionReceiver.isConnected())
        {
            String loadMore = "http://news-portal.example/wp-json/wp/v2/posts?categories=29&order=desc&page=2&per_page=5&offset=" + offset + (selectedDateTime.isEmpty() ? "" : "&before=" + selectedDateTime);
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonArrayRequest customJsonArrayRequest = new CustomJsonArrayRequest(Request.Method.GET, loadMore, null, response -> {
                try {
                    JSONArray array = new JSONArray(String.valueOf(response));
                    for (int i = 0; i < array.length(); i++) {
                        // positionQty is raised before the post is added, so it equals the new
                        // post's index. For example, after a first load of five, positionQty is 4
                        // and the next post is added at index 5.
                        positionQty = positionQty + 1;
                        HomeModel tamilHomeModel = new HomeModel();
                        JSONObject jsonObject = array.getJSONObject(i);
                        if (jsonObject.has("title")) {
                            JSONObject titleObject = jsonObject.getJSONObject("title");
                            if (titleObject.has("rendered")) {
                                tamilHomeModel.setTitle(titleObject.getString("rendered"));
                            }
                        }
                        if (jsonObject.has("id")) {
                            tamilHomeModel.setId(jsonObject.getString("id"));
                            String idValue = mFavouriteViewModel.isAlreadyAdded(jsonObject.getString("id"));
                            if (idValue != null) {
                                if (idValue.equals(jsonObject.getString("id"))) {
                                    tamilHomeModel.setIsLiked("1");
                                } else {
                                    tamilHomeModel.setIsLiked("0");
                                }
                            } else {
                                tamilHomeModel.setIsLiked("0");
                            }
                        }
                        if (jsonObject.has("link")) {
                            tamilHomeModel.setLinkURl(jsonObject.getString("link"));
                        }
                        if (jsonObject.has("date")) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                            try {
                                Date date = format.parse(jsonObject.getString("date"));
                                final Calendar dateConversion = Calendar.getInstance();
                                dateConversion.setTime(date);
                                dateConversion.add(Calendar.SECOND, 1);
                                tamilHomeModel.setDetailTime(util.getISO8601StringForDate(dateConversion.getTime()));


                                if (jsonObject.has("date_gmt")) {
                                    format.setTimeZone(TimeZone.getTimeZone("GMT"));
                                    Date date1 = format.parse(jsonObject.getString("date_gmt"));
                                    tamilHomeModel.setTime(DateConversion.uploadTimeStatus(date1.getTime()));
                                }
                                else {
                                    tamilHomeModel.setTime(DateConversion.uploadTimeStatus(date.getTime()));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (jsonObject.has("format")) {
                            tamilHomeModel.setFormatType(jsonObject.getString("format"));
                        }
                        if (jsonObject.has("tags")) {
                            if (jsonObject.getJSONArray("tags").length() > 0) {
                                String itemGroup = jsonObject.getJSONArray("tags").get(0).toString();
                                getTagItem(itemGroup, positionQty);
                            }
                        }
                        if (jsonObject.has("featured_media")) {
                            tamilHomeModel.setImageModel(jsonObject.getString("featured_media"));
                            getImagePosition(jsonObject.getString("featured_media"), positionQty);
                        }
                        tamilModelArrayList.add(tamilHomeModel);

                    }
                    // The animator is cleared again so the full refresh below redraws without
                    // animation.
                    mRecyclerList.setItemAnimator(null);
                    tamilNaduAdapter.notifyDataSetChanged();
                    scrollListener.setLoaded();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }, error -> {
                // The failed page's offset step is undone so the next scroll to the end retries
                // the same posts.
                offset -= 5;
                scrollListener.setLoaded();
            });

            customJsonArrayRequest.setTag(REQUEST_TAG);
            mQueue.add(customJsonArrayRequest);
        }
        else{
            Toast.makeText(getActivity(), R.string.internet_connection,Toast.LENGTH_SHORT).show();
            // Offline, the step taken before the call is also undone and loading state is released
            // without a request.
            offset -= 5;
            scrollListener.setLoaded();
        }

    }

    /**
     * Fetches the media record for mediaValue and stores the uploaded file's URL on the post at
     * index i. A failed request leaves that post without an image URL.
     */
    private void getImagePosition(String mediaValue, int i) {
        if(ConnectionReceiver.isConnected())
        {
            String mediaUrl = "http://news-portal.example//wp-json/wp/v2/media/" + mediaValue;
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonObjectRequest customJsonObjectRequest = new CustomJsonObjectRequest(Request.Method.GET, mediaUrl, null, response -> {
                try {
                    JSONObject array = new JSONObject(String.valueOf(response));
                    if (array.has("media_details")) {
                        JSONObject jsonObject1 = array.getJSONObject("media_details");
                        if (jsonObject1.has("file")) {
                            // media_details.file is a path relative to the uploads folder, so it
                            // is appended to that base URL.
                            String imageUrl = "http://news-portal.example/wp-content/uploads/" + jsonObject1.getString("file");
                            tamilModelArrayList.get(i).setImageUrl(imageUrl);
                        }
                    }
                    // The adapter is refreshed even when no file was found.
                    tamilNaduAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, e -> {

            });
            customJsonObjectRequest.setTag(REQUEST_TAG);
            mQueue.add(customJsonObjectRequest);
        }
        else{
            Toast.makeText(getActivity(), R.string.internet_connection,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches a tag by id and stores its name as the topic of the post at the given index.
     */
    private void getTagItem(String tagId, int position) {
        if(ConnectionReceiver.isConnected()){
            String tagUrl = "http://news-portal.example/wp-json/wp/v2/tags/" + tagId;
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonObjectRequest customJsonObjectRequest = new CustomJsonObjectRequest(Request.Method.GET, tagUrl, null, response -> {
                try {
                    JSONObject array = new JSONObject(String.valueOf(response));
                    if (array.has("name")) {
                        String tagName = array.getString("name");
                        tamilModelArrayList.get(position).setTopicName(tagName);
                    }
                    tamilNaduAdapter.notifyDataSetChanged();
                    // Each tag response also hides the progress view once the list has posts, or
                    // shows it again if the list is empty.
                    if (tamilModelArrayList.size() > 0) {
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
            customJsonObjectRequest.setTag(REQUEST_TAG);
            mQueue.add(customJsonObjectRequest);
        }
        else{
            Toast.makeText(getActivity(), R.string.internet_connection,Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onLifeClick() {
        try {
            mRecyclerList.scrollToPosition(0);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public void onIndiaClick(int position, View view) {
        if(ConnectionReceiver.isConnected()){
            Intent i = new Intent(getActivity(), DetailPageActivity.class);
            i.putExtra("newsid", "29");
            i.putExtra("channelId", "2");
            i.putExtra("detailDateTime", "http://news-portal.example/wp-json/wp/v2/posts?categories=29&before=" + tamilModelArrayList.get(position).getDetailTime());
            i.putExtra("title", "வாழ்க்கை");
            startActivity(i);
        }
        else{
            Toast.makeText(getActivity(), R.string.internet_connection,Toast.LENGTH_SHORT).show();
        }
    }

}
