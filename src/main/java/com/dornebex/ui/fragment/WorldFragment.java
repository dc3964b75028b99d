/*
 * Shows a paged feed of posts from one category of a WordPress REST API in a RecyclerView, with a
 * date filter, pull-to-refresh, endless scrolling, likes and sharing. getCategoryItemList replaces
 * indiaModels, the list the adapter draws, with the first five posts, and getLoadMoreLst appends
 * five more each time the scroll listener asks, stepping offset. For every post, getImagePosition
 * and getTagItem send further requests whose responses write the image URL and topic name into the
 * model at a saved index, so that index must match the post's place in indiaModels. Like state for
 * each post is read from and written to mFavouriteViewModel.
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
import com.dornebex.adapter.IndiaAdapter;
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
 * Acts as the adapter's row-click listener through onIndiaClick and as the world-tab callback
 * through onTabWorldClick.
 */
public class WorldFragment extends BaseFragment implements IndiaAdapter.IIndiaListener, IWorldIndiaInterFace {
    /**
     * Every Volley request this fragment sends carries this tag, grouping them in the shared
     * queue.
     */
    public static final String REQUEST_TAG = "Recommended";
    /**
     * Backing list handed to IndiaAdapter; it is only mutated in place and never replaced, so the
     * adapter sees changes once notified. During a load-more it briefly holds a null placeholder
     * at the end.
     */
    ArrayList<HomeModel> indiaModels = new ArrayList<>();
    LinearLayout mPrgLout, mHomeLout;
    IndiaAdapter indiaAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    RequestQueue mQueue;
    /**
     * Number of posts the next load-more skips: raised by 5 before each load-more request, lowered
     * by 5 when that request fails or the device is offline, and reset to 0 when the list is
     * reloaded.
     */
    int offset = 0;
    RecyclerView mRecyclerList;
    protected Handler listHandler;
    TextView mNoResultFound, mCalendarTxt;
    Date currentDate;
    /**
     * An empty selectedDateTime means no date filter; otherwise it is sent as before= on load-more
     * pages as well, so paging continues inside the chosen date. formattedDate is today's label,
     * restored on refresh.
     */
    String formattedDate, selectedDateTime = "", dateChangedTxt = "";
    /**
     * positionQty holds the index in indiaModels of the last post added. The first page leaves it
     * at 4 for five posts, and load-more increments it before each new post, so that post's image
     * and tag callbacks target index 5, 6 and so on.
     */
    int positionQty = 0, countItem=1;
    private int mYear, mMonth, mDay;
    private RecyclerScrollListener scrollListener;

    public WorldFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first load starts here, before any view exists; the list is still empty, so the
        // adapter is not touched, and the offline branch checks mPrgLout for null for this case.
        getCategoryItemList("default", "");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mPrgLout = view.findViewById(R.id.prgLout);

        // Pull-to-refresh goes through loadMultiData, which delays and then reloads the unfiltered
        // list.
        swipeRefreshLayout.setOnRefreshListener(() -> loadMultiData());

        return view;

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The adapter is created only in onViewCreated; the catch covers a configuration change
        // that arrives before that.
        try {
            indiaAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerList = view.findViewById(R.id.dailyNewsLst);
        ImageView progressBar = view.findViewById(R.id.gifLoading);

        // Glide plays the loading resource into the progress image; requireNonNull throws if the
        // fragment is not attached to an activity.
        Glide.with(Objects.requireNonNull(getActivity())).load(R.raw.image_loading).into(progressBar);

        listHandler = new Handler();
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerList.setLayoutManager(mLayoutManager);
        indiaAdapter = new IndiaAdapter(getActivity(), indiaModels);
        // With no item animator, the many full refreshes fired by image and tag callbacks redraw
        // rows without change animations.
        mRecyclerList.setItemAnimator(null);
        mRecyclerList.setAdapter(indiaAdapter);

        mNoResultFound = view.findViewById(R.id.noResultFound);
        // Captured once, with its time of day, when the view is created; the date picker compares
        // picked days against this moment.
        currentDate = Calendar.getInstance().getTime();

        mHomeLout = view.findViewById(R.id.homeLout);
        mCalendarTxt = view.findViewById(R.id.txtFilterName);

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        formattedDate = dateFormat.format(currentDate);
        mCalendarTxt.setText(formattedDate);

        mCalendarTxt.setOnClickListener(view1 -> {
            final Calendar c = Calendar.getInstance();

            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    (view12, year, monthOfYear, dayOfMonth) -> {
                        Calendar tmpClnd = Calendar.getInstance();
                        tmpClnd.set(year, monthOfYear, dayOfMonth);
                        Date selectedDate = tmpClnd.getTime();

                        mPrgLout.setVisibility(View.VISIBLE);
                        mHomeLout.setVisibility(View.GONE);

                        // tmpClnd keeps the current clock time, so only earlier days are before
                        // currentDate. Picking today usually lands in the else branch: with
                        // currentDate at 10:00 and a pick at 10:05, 10:05 is not before 10:00.
                        if (selectedDate.before(currentDate)) {

                            // The label uses a numeric month without padding, e.g. 5-3-2021,
                            // unlike the dd-MMM-yyyy form of formattedDate.
                            mCalendarTxt.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            String selectedDateStr = util.getISO8601StringForDate(selectedDate);

                            // Resetting positionQty and offset restarts paging, so load-more
                            // continues after the first page of the filtered list.
                            positionQty = 0;
                            offset = 0;
                            selectedDateTime = selectedDateStr;
                            getCategoryItemList("date", selectedDateStr);
                        } else {
                            // Compare the picked day with today, both at midnight
                            Calendar nowTmpClnd = Calendar.getInstance();
                            nowTmpClnd.set(Calendar.HOUR_OF_DAY, 0);
                            nowTmpClnd.set(Calendar.MINUTE, 0);
                            nowTmpClnd.set(Calendar.SECOND, 0);
                            nowTmpClnd.set(Calendar.MILLISECOND, 0);
                            Date todayDate = nowTmpClnd.getTime();

                            nowTmpClnd.set(Calendar.YEAR, year);
                            nowTmpClnd.set(Calendar.MONTH, monthOfYear);
                            nowTmpClnd.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            nowTmpClnd.set(Calendar.HOUR_OF_DAY, 0);
                            nowTmpClnd.set(Calendar.MINUTE, 0);
                            nowTmpClnd.set(Calendar.SECOND, 0);
                            nowTmpClnd.set(Calendar.MILLISECOND, 0);
                            Date selectedDate1 = nowTmpClnd.getTime();

                            // Both calendars are now at midnight, so the equality holds only for
                            // today; any later day falls through to the toast.
                            if (selectedDate1.equals(todayDate)) {
                                mCalendarTxt.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                String selectedDateStr = util.getISO8601StringForDate(selectedDate);

                                positionQty = 0;
                                offset = 0;
                                selectedDateTime = selectedDateStr;
                                getCategoryItemList("date", selectedDateStr);
                            }else
                                Toast.makeText(getActivity(), "Please choose before than current date", Toast.LENGTH_SHORT).show();
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
            // Caps the picker at the current moment so that future days cannot be chosen.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        });

        indiaAdapter.setOnIndiaLikeListener((position, view1) -> {
            // isAlreadyAdded yields a stored id or null. A null or a different id marks the post
            // liked and inserts it; a matching id unlikes it and deletes it from favourites.
            String getItemId=mFavouriteViewModel.isAlreadyAdded(indiaModels.get(position).getId());

            FavouriteDao favouriteDao= new FavouriteDao();
            favouriteDao.setId(indiaModels.get(position).getId());
            // This fixed label is stored with each favourite saved from this fragment.
            favouriteDao.setSavedName("உலகம்");

            if(getItemId!=null){

                if(!getItemId.equals(indiaModels.get(position).getId())){

                    favouriteDao.setLikeId("1");
                    indiaModels.get(position).setIsLiked("1");
                    mFavouriteViewModel.insert(favouriteDao);
                    indiaAdapter.notifyDataSetChanged();
                }
                else{
                    indiaModels.get(position).setIsLiked("0");
                    mFavouriteViewModel.delete(indiaModels.get(position).getId());
                    indiaAdapter.notifyDataSetChanged();
                }
            }
            else{

                indiaModels.get(position).setIsLiked("1");
                mFavouriteViewModel.insert(favouriteDao);
                indiaAdapter.notifyDataSetChanged();
            }
        });

        // Sharing sends only the post's link as plain text, through a system chooser.
        indiaAdapter.setOnShareIndiaListener((position, view1) -> {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    "DailyNews");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, indiaModels.get(position).getLinkURl());
            startActivity(Intent.createChooser(sharingIntent,
                    "Share link via..."));
        });

        // Load-more is triggered by this listener. getLoadMoreLst calls scrollListener.setLoaded
        // on success, on error and when offline alike.
        scrollListener = new RecyclerScrollListener(mLayoutManager);
        mRecyclerList.addOnScrollListener(scrollListener);

        scrollListener.setOnLoadMoreListener(() -> {
            Handler handler = new Handler();
            handler.post(() -> {
                // A null row is appended at the end as a placeholder while the next page is
                // fetched.
                indiaModels.add(null);
                indiaAdapter.notifyItemInserted(indiaModels.size() - 1);

                // After 1.5 seconds the placeholder is removed and the next page is requested.
                listHandler.postDelayed(() -> {
                    try {
                        // This drops the null loading row added above, unless a reload already did.
                        // After removal, size() equals the index it held: with 10 posts plus the
                        // placeholder, index 10 is removed and size becomes 10.
                        if (indiaModels.remove(null)) {
                            indiaAdapter.notifyItemRemoved(indiaModels.size());
                        }

                        mRecyclerList.post(() -> {

                            // Offset advances by the page size before the request; for example,
                            // after the first page it goes from 0 to 5, so the request asks for
                            // posts six to ten. getLoadMoreLst undoes this on failure.
                            offset = offset + 5;
                            getLoadMoreLst();
                        });
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }, 1500);
            });
        });

        // Row taps are routed to onIndiaClick.
        indiaAdapter.setOnIndiaListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MainActivityFragment mainActivityFragment = new MainActivityFragment();
        mainActivityFragment.setOnWorldTabInterFace(this);
    }

    /**
     * The refresh spinner keeps running for two seconds, then clear stops it and reloads.
     */
    private void loadMultiData() {
        indiaAdapter.notifyDataSetChanged();
        new Handler().postDelayed(this::clear, 2000);
    }

    /**
     * Stops the spinner and reloads the list without a date filter.
     */
    public void clear() {
        swipeRefreshLayout.setRefreshing(false);
        loadData();
    }

    @Override
    public void onTabWorldClick() {
        try {
            mRecyclerList.scrollToPosition(0);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    private void loadData() {
        // Clearing the filter here also drops before= from later load-more pages.
        selectedDateTime = "";
        getCategoryItemList("default", "");
        mCalendarTxt.setText(formattedDate);
        indiaAdapter.notifyDataSetChanged();
    }

    private String uploadTimeStatus(long time) {
        try {
            long now = System.currentTimeMillis();

            final long diff = now - time;
            long seconds = diff / 1000L;
            long minutes = diff / 60000L;
            long hours = diff / 3600000L;
            long days = diff / 86400000L;
            long weeks = diff / 604800000L;
            long months = (long) (diff / (24 * 60 * 60 * 1000 * 30.41666666));
            long years = diff / 31536000000L;
            if (seconds < 1L) {
                return getString(R.string.just_now);
            } else if (minutes < 1L) {
                return seconds + getString(R.string.seconds_ago);
            } else if (hours < 1L) {
                return minutes + getString(R.string.minutes_ago);
            } else if (days < 1L) {
                return hours + getString(R.string.hours_ago);
            } else if (weeks < 1L) {
                return days + getString(R.string.days_ago);
            } else if (months < 1L) {
                return weeks + getString(R.string.weeks_ago);
            } else if (years < 1L) {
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
     * Replaces the list with the newest five posts, or with the five before date when date is not
     * empty, and then fires the image and tag requests for each post.
     */
    private void getCategoryItemList(String api,  String date) {

        if (ConnectionReceiver.isConnected()) {
            countItem = 1;

            // Old rows are cleared and offset returns to 0, so that paging restarts from the new
            // first page.
            if (indiaModels.size() > 0) {
                indiaModels.clear();
                offset = 0;
                indiaAdapter.notifyDataSetChanged();
            }

            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();

            String url = null;

                // The first page always uses offset=0 and five posts ordered by date; before= is
                // added only when a date was picked.
                url = "http://news.example/wp-json/wp/v2/posts?categories=26&per_page=5&orderby=date&offset=0" + (date.isEmpty() ? "" : "&before=" + date);


            CustomJsonArrayRequest jsonArrayRequest = new CustomJsonArrayRequest(Request.Method.GET, url,
                    null, array -> {
                try {
                    JSONArray jsonArray = new JSONArray(String.valueOf(array));
                    for (int i = 0; i < jsonArray.length(); i++) {

                        HomeModel homeModel = new HomeModel();

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.has("title")) {
                            JSONObject title = jsonObject.getJSONObject("title");
                            if (title.has("rendered")) {
                                homeModel.setTitle(title.getString("rendered"));
                            }
                        }

                        if (jsonObject.has("link")) {
                            homeModel.setLinkURl(jsonObject.getString("link"));
                        }

                        if (jsonObject.has("id")) {
                            homeModel.setId(jsonObject.getString("id"));

                            // A post counts as liked only when the favourite store returns this
                            // same id.
                            String getIdItem=mFavouriteViewModel.isAlreadyAdded(jsonObject.getString("id"));

                            if(getIdItem!=null){

                                if(getIdItem.equals(jsonObject.getString("id"))){


                                    homeModel.setIsLiked("1");
                                }
                                else {

                                    homeModel.setIsLiked("0");
                                }

                            }else{
                                homeModel.setIsLiked("0");
                            }


                        }

                        if (jsonObject.has("date")) {
                            SimpleDateFormat sdfLocal = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                            Date startDate;
                            try {
                                // The local date field is parsed in the device's default time
                                // zone.
                                startDate = sdfLocal.parse(jsonObject.getString("date"));

                                Calendar calendar= Calendar.getInstance();
                                calendar.setTime(startDate);
                                // Detail time is the post's date plus one second. onIndiaClick
                                // sends it as before=, so a query for posts before that moment
                                // still includes this post.
                                calendar.add(Calendar.SECOND, 1);

                                homeModel.setDetailTime(util.getISO8601StringForDate(calendar.getTime()));

                                if (jsonObject.has("date_gmt")) {
                                    // date_gmt is parsed as GMT so that the relative time does not
                                    // depend on the device zone; without it, the local date is
                                    // used instead.
                                    sdfLocal.setTimeZone(TimeZone.getTimeZone("GMT"));
                                    Date gmt = sdfLocal.parse(jsonObject.getString("date_gmt"));

                                    homeModel.setTime(DateConversion.uploadTimeStatus(gmt.getTime()));
                                }else{
                                    homeModel.setTime(DateConversion.uploadTimeStatus(startDate.getTime()));
                                }

                            } catch (ParseException e) {
                                // On a parse failure the post keeps no time fields but is still
                                // added.
                                e.printStackTrace();
                            }
                        }


                        if (jsonObject.has("featured_media")) {

                            homeModel.setImageModel(jsonObject.getString("featured_media"));
                            // i is the index this post gets, because indiaModels is empty when
                            // this loop starts and gains one post per pass.
                            getImagePosition(jsonObject.getString("featured_media"), i);
                        }


                                if (jsonObject.has("tags")) {

                                   if(jsonObject.getJSONArray("tags").length()>0){
                                       // Only the first tag is looked up, and it supplies the
                                       // row's topic name.
                                       getTagItem(jsonObject.getJSONArray("tags").get(0).toString(), i);
                                   }

                                }

                        if (jsonObject.has("format")) {
                            homeModel.setFormatType(jsonObject.getString("format"));
                        }

                        // When the loop ends, positionQty is the last index, e.g. 4 for five
                        // posts, where load-more picks up.
                        positionQty = i;
                        indiaModels.add(homeModel);
                    }

                    // With posts, the list is shown; with none, the no-result text is shown and
                    // the refresh layout is hidden.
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
            },
                    error -> {
                        // On a network error the progress is hidden and the existing layout is
                        // shown again, with a toast.
                        mPrgLout.setVisibility(View.GONE);
                        mHomeLout.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(mHomeLout.getContext(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
                    });
            jsonArrayRequest.setTag(REQUEST_TAG);
            mQueue.add(jsonArrayRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            // mPrgLout is still null when this runs from onCreate, before the views are inflated.
            if (mPrgLout != null) {
                mPrgLout.setVisibility(View.GONE);
                mHomeLout.setVisibility(View.VISIBLE);
            }
        }
    }




    /**
     * Appends the next five posts at the current offset, keeping any date filter, and always
     * releases the scroll listener afterwards.
     */
    private void getLoadMoreLst() {
        if (ConnectionReceiver.isConnected()) {

            String url="";
            // offset carries the paging position, and selectedDateTime keeps the date filter of
            // the first page.
            url="http://news.example/wp-json/wp/v2/posts?categories=26&order=desc&page=2&per_page=5&offset="+offset + (selectedDateTime.isEmpty() ? "" : "&before=" + selectedDateTime);

            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();

            CustomJsonArrayRequest jsonArrayRequest = new CustomJsonArrayRequest(Request.Method.GET, url, null,
                    array -> {
                        try {

                            JSONArray jsonArray = new JSONArray(String.valueOf(array));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Incremented before use, so each new post's callbacks get the
                                // index it will have once it is added below.
                                positionQty = positionQty + 1;

                                HomeModel homeModel = new HomeModel();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                if (jsonObject.has("title")) {
                                    JSONObject title = jsonObject.getJSONObject("title");
                                    if (title.has("rendered")) {
                                        homeModel.setTitle(title.getString("rendered"));

                                    }
                                }

                                if (jsonObject.has("id")) {
                                    homeModel.setId(jsonObject.getString("id"));

                                    String getIdItem=mFavouriteViewModel.isAlreadyAdded(jsonObject.getString("id"));

                                    if(getIdItem!=null){

                                        if(getIdItem.equals(jsonObject.getString("id"))){

                                            homeModel.setIsLiked("1");
                                        }
                                        else {
                                            homeModel.setIsLiked("0");
                                        }

                                    }else{
                                        homeModel.setIsLiked("0");
                                    }
                                }

                                if (jsonObject.has("date")) {
                                    SimpleDateFormat sdfLocal = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                    Date startDate;
                                    try {
                                        startDate = sdfLocal.parse(jsonObject.getString("date"));

                                        Calendar calendar= Calendar.getInstance();
                                        calendar.setTime(startDate);
                                        calendar.add(Calendar.SECOND, 1);

                                        homeModel.setDetailTime(util.getISO8601StringForDate(calendar.getTime()));

                                        if (jsonObject.has("date_gmt")) {
                                            sdfLocal.setTimeZone(TimeZone.getTimeZone("GMT"));
                                            Date gmt = sdfLocal.parse(jsonObject.getString("date_gmt"));

                                            homeModel.setTime(DateConversion.uploadTimeStatus(gmt.getTime()));
                                        }else{
                                            homeModel.setTime(DateConversion.uploadTimeStatus(startDate.getTime()));
                                        }

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (jsonObject.has("format")) {
                                    homeModel.setFormatType(jsonObject.getString("format"));
                                }

                                if (jsonObject.has("link")) {
                                    homeModel.setLinkURl(jsonObject.getString("link"));
                                }

                                if (jsonObject.has("featured_media")) {
                                    homeModel.setImageModel(jsonObject.getString("featured_media"));
                                    // positionQty, not i, is the list index here, because the
                                    // posts land after those already shown.
                                    getImagePosition(jsonObject.getString("featured_media"), positionQty);
                                }

                                if (jsonObject.has("tags")) {
                                    if(jsonObject.getJSONArray("tags").length()>0){
                                        getTagItem(jsonObject.getJSONArray("tags").get(0).toString(), positionQty);
                                    }
                                }

                                indiaModels.add(homeModel);
                            }

                            mRecyclerList.setItemAnimator(null);
                            // A full refresh, then setLoaded so that the scroll listener can
                            // trigger the next page.
                            indiaAdapter.notifyDataSetChanged();
                            scrollListener.setLoaded();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    },
                    error -> {
                        // Rolling offset back lets the next scroll ask for the same page again.
                        offset = offset - 5;
                        scrollListener.setLoaded();
                    });
            jsonArrayRequest.setTag(REQUEST_TAG);
            mQueue.add(jsonArrayRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            // Offline, the offset is rolled back too, and the listener is released without sending
            // a request.
            offset = offset - 5;
            scrollListener.setLoaded();
        }
    }


    /**
     * Looks up a post's featured media and writes its image URL into the row at position.
     */
    private void getImagePosition(String mediaId, int position) {
        if (ConnectionReceiver.isConnected()) {
            String url = "http://news.example//wp-json/wp/v2/media/" + mediaId;
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();

            CustomJsonObjectRequest jsonObjectRequest = new CustomJsonObjectRequest(Request.Method.GET, url,
                    null
                    , response -> {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    if (jsonObject.has("media_details")) {
                        JSONObject media_details = jsonObject.getJSONObject("media_details");
                        if (media_details.has("file")) {
                            // The image URL is the uploads path followed by the media's file path
                            // from media_details.
                            indiaModels.get(position).setImageUrl("http://news.example/wp-content/uploads/" + media_details.getString("file"));
                        }
                    }

                    indiaAdapter.notifyDataSetChanged();
                    countItem = countItem + 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            },
                    error -> {

                    }
            );

            jsonObjectRequest.setTag(REQUEST_TAG);
            mQueue.add(jsonObjectRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up a tag by id and writes its name into the row at position as the topic.
     */
    private void getTagItem(String tagId, int position) {

        if (ConnectionReceiver.isConnected()) {
            String url = "http://news.example/wp-json/wp/v2/tags/" + tagId;
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();

            CustomJsonObjectRequest jsonObjectRequest = new CustomJsonObjectRequest(Request.Method.GET, url,
                    null
                    , response -> {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    if (jsonObject.has("name")) {
                        indiaModels.get(position).setTopicName(jsonObject.getString("name"));
                    }

                    indiaAdapter.notifyDataSetChanged();

                    // Once any posts exist, the progress layout is hidden and the list is shown.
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

                    }
            );

            jsonObjectRequest.setTag(REQUEST_TAG);
            mQueue.add(jsonObjectRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onIndiaClick(int pos, View view) {
        // Opening a detail page requires a connection; otherwise only a toast is shown.
        if (ConnectionReceiver.isConnected()) {
            Intent intent = new Intent(getActivity(), DetailPageActivity.class);
            // The category id matches categories=26 in this fragment's feed URLs.
            intent.putExtra("newsid", "26");
            intent.putExtra("channelId", "3");
            intent.putExtra("title", "உலகம்");

            // The detail page gets a posts URL for this category limited to before the post's
            // detailTime, which by that one added second includes the tapped post.
            intent.putExtra("detailDateTime","http://news.example/wp-json/wp/v2/posts?categories=26&before="+indiaModels.get(pos).getDetailTime());
            startActivity(intent);
        } else
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
    }
}
