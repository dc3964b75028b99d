/*
 * Shows a paged list of posts fetched as JSON through a shared Volley queue, with a date filter,
 * favourite toggling, sharing and pull-to-refresh. getCategoryItemList empties indiaModels and
 * loads the first five posts, optionally cut off at a chosen date; getLoadMoreLst appends five
 * more each time the scroll listener asks. Each parsed row starts two follow-up requests,
 * getImagePosition and getTagItem, which later patch the row at a given index and refresh the
 * adapter. The fields offset, positionQty and selectedDateTime are shared between these callbacks
 * and decide which slice and which row each request targets. onCreate sends the first request
 * before any view is inflated, while its handlers use views assigned in onCreateView and
 * onViewCreated.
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
import com.dornebex.adapter.OpinionAdapter;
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

public class OpinionFragment extends BaseFragment implements OpinionAdapter.IIndiaListener, IWorldIndiaInterFace {

    /**
     * Tag set on every request this fragment adds to the shared queue, so all of them can be
     * grouped under one key.
     */
    public static final String REQUEST_TAG = "Recommended";
    /**
     * The same list instance is handed to OpinionAdapter, so edits here followed by a notify call
     * are what the list shows; during a load-more it briefly holds a null entry as the loading
     * footer.
     */
    ArrayList<HomeModel> indiaModels = new ArrayList<>();
    RecyclerView mRecyclerList;
    RequestQueue mQueue;
    OpinionAdapter opinionAdapter;
    /**
     * Start position of the next load-more slice. It grows by 5 per load-more, matching
     * per_page=5, drops back by 5 when that load fails, and returns to 0 on a reload or a new
     * date.
     */
    int offset = 0;
    LinearLayout mPrgLout;
    TextView mNoResultFound;
    /**
     * Delays removal of the loading footer by 1500 ms before the next page is requested.
     */
    protected Handler listHandler;
    private RecyclerScrollListener scrollListener;
    TextView mCalendarTxt;
    /**
     * Initial year, month and day for the date picker, refreshed from the clock each time the
     * label is tapped.
     */
    private int mYear, mMonth, mDay;
    /**
     * ISO-8601 cutoff of the chosen date, sent as the before= parameter by getLoadMoreLst; empty
     * means no date filter.
     */
    String selectedDateTime = "";
    String dateChangedTxt = "";
    /**
     * Moment the view was created; a picked day only counts as past when its timestamp falls
     * before this.
     */
    Date currentDate;
    /**
     * Index in indiaModels of the last row added. After a first load of 5 rows it is 4;
     * getLoadMoreLst raises it to 5 before parsing the next row, so the image and tag requests for
     * that row target index 5.
     */
    int positionQty = 0;
    /**
     * Set back to 1 on every first load and raised by one for each image response that is parsed.
     */
    int countItem = 1;
    LinearLayout mHomeLout;
    /**
     * Today's date in day, abbreviated month name and four-digit year form; put back on the label
     * when a refresh clears the date filter.
     */
    String formattedDate;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first fetch starts here, with no date, before onCreateView has run. This is why the
        // offline branch in getCategoryItemList checks mPrgLout for null.
        getCategoryItemList("default", "");
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mPrgLout = view.findViewById(R.id.prgLout);
        // Pull-to-refresh goes through loadMultiData, which waits 2 s and then calls clear to stop
        // the spinner and reload.
        swipeRefreshLayout.setOnRefreshListener(() -> loadMultiData());
        return view;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Wrapped so that a failure here, for example before onViewCreated has created the
        // adapter, does not propagate out of the configuration change.
        try {
            opinionAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerList = view.findViewById(R.id.dailyNewsLst);
        ImageView gifLoading = view.findViewById(R.id.gifLoading);
        // requireNonNull throws at once if the fragment is not attached to an activity, instead of
        // passing null into Glide.
        Glide.with(Objects.requireNonNull(getActivity())).load(R.raw.image_loading).into(gifLoading);
        listHandler = new Handler();
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerList.setLayoutManager(linearLayoutManager);
        // The adapter gets indiaModels itself, not a copy, so every later add, clear or remove on
        // the list is visible to it.
        opinionAdapter = new OpinionAdapter(getActivity(), indiaModels);
        // With no item animator, the frequent notifyDataSetChanged calls from the image and tag
        // responses redraw the rows without change animations.
        mRecyclerList.setItemAnimator(null);
        mRecyclerList.setAdapter(opinionAdapter);
        mNoResultFound = view.findViewById(R.id.noResultFound);
        currentDate = Calendar.getInstance().getTime();
        mHomeLout = view.findViewById(R.id.homeLout);
        mCalendarTxt = view.findViewById(R.id.txtFilterName);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        formattedDate = sdf.format(currentDate);
        mCalendarTxt.setText(formattedDate);
        // The picker opens on the current day. The chosen day then decides whether the list
        // reloads with a before= cutoff or whether only a toast is shown.
        mCalendarTxt.setOnClickListener(view1 -> {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(),
                    (view12, year, monthOfYear, dayOfMonth) -> {
                        Calendar c1 = Calendar.getInstance();
                        // Only year, month and day are set, so c1 keeps the current time of day.
                        // Picking any earlier day gives a moment before currentDate. Picking today
                        // gives a moment just after it, which sends today into the else branch.
                        c1.set(year, monthOfYear, dayOfMonth);
                        Date date = c1.getTime();
                        // The progress view replaces the list before the branch, so it stays
                        // visible until the new request answers.
                        mPrgLout.setVisibility(View.VISIBLE);
                        mHomeLout.setVisibility(View.GONE);
                        if (date.before(currentDate)) {
                            // monthOfYear is zero-based and nothing is padded: day 7 with
                            // monthOfYear 2 shows as 7-3- followed by the year.
                            mCalendarTxt.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            String stringForDate = util.getISO8601StringForDate(date);
                            // Paging state is reset, so later load-more calls start from the
                            // beginning of the date-filtered results.
                            positionQty = 0;
                            offset = 0;
                            // Stored so that load-more requests carry the same cutoff as this
                            // first load.
                            selectedDateTime = stringForDate;
                            getCategoryItemList("date", stringForDate);
                        } else {
                            // Accept only today when the picked date is not before now
                            Calendar cal = Calendar.getInstance();
                            cal.set(Calendar.HOUR_OF_DAY, 0);
                            cal.set(Calendar.MINUTE, 0);
                            cal.set(Calendar.SECOND, 0);
                            cal.set(Calendar.MILLISECOND, 0);
                            // Midnight of today, used as the reference. The same Calendar is then
                            // moved to midnight of the picked day, so the two can be compared as
                            // whole days.
                            Date actualdate = cal.getTime();
                            cal.set(Calendar.YEAR, year);
                            cal.set(Calendar.MONTH, monthOfYear);
                            cal.set(Calendar.DATE, dayOfMonth);
                            cal.set(Calendar.HOUR_OF_DAY, 0);
                            cal.set(Calendar.MINUTE, 0);
                            cal.set(Calendar.SECOND, 0);
                            cal.set(Calendar.MILLISECOND, 0);
                            Date selectDate = cal.getTime();
                            // Equal only when the picked day is today. The cutoff then comes from
                            // c1, which is the current time on that day.
                            if (selectDate.equals(actualdate)) {
                                mCalendarTxt.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                String stringForDate = util.getISO8601StringForDate(date);
                                positionQty = 0;
                                offset = 0;
                                selectedDateTime = stringForDate;
                                getCategoryItemList("date", stringForDate);
                            } else {
                                Toast.makeText(getActivity(), "Please choose before than current date", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, mYear, mMonth, mDay);
            dialog.show();
            // The maximum is set to the current moment, so the picker offers no future day to
            // select.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        });

        // isAlreadyAdded returns a stored id or null. A returned id equal to this row's id means
        // the row is already a favourite, so tapping removes it. Any other result marks the row as
        // liked and stores the FavouriteDao.
        opinionAdapter.setOnIndiaLikeListener((position, view13) -> {
            String is_already_added = mFavouriteViewModel.isAlreadyAdded(indiaModels.get(position).getId());
            FavouriteDao favouriteDao = new FavouriteDao();
            favouriteDao.setId(indiaModels.get(position).getId());
            // Every favourite saved from this list carries this fixed label as its saved name.
            favouriteDao.setSavedName("சினிமா");
            if (is_already_added != null) {
                if (!is_already_added.equals(indiaModels.get(position).getId())) {
                    favouriteDao.setLikeId("1");
                    indiaModels.get(position).setIsLiked("1");
                    mFavouriteViewModel.insert(favouriteDao);
                    opinionAdapter.notifyDataSetChanged();
                } else {
                    indiaModels.get(position).setIsLiked("0");
                    mFavouriteViewModel.delete(indiaModels.get(position).getId());
                    opinionAdapter.notifyDataSetChanged();
                }
            } else {
                indiaModels.get(position).setIsLiked("1");
                mFavouriteViewModel.insert(favouriteDao);
                opinionAdapter.notifyDataSetChanged();
            }
        });

        opinionAdapter.setOnShareIndiaListener((position, view1) -> {
            // Sends the row's link as plain text through the system chooser, with a fixed subject
            // line.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "https://news-site.example");
            share.putExtra(Intent.EXTRA_TEXT, indiaModels.get(position).getLinkURl());
            startActivity(Intent.createChooser(share, "Share link via..."));
        });

        scrollListener = new RecyclerScrollListener(linearLayoutManager);
        mRecyclerList.addOnScrollListener(scrollListener);
        // The null entry is the loading footer row. notifyItemInserted targets the last index,
        // which is the footer's slot after the add.
        scrollListener.setOnLoadMoreListener(() -> new Handler().post(() -> {
            indiaModels.add(null);
            opinionAdapter.notifyItemInserted(indiaModels.size() - 1);
            listHandler.postDelayed(() -> {
                try {
                    // The footer is removed before notifying. At that point size() equals the old
                    // footer index. Example: 10 rows plus the footer is size 11, and after removal
                    // notifyItemRemoved(10) targets the footer's slot. A reload during the wait has
                    // already dropped it, so nothing is removed then.
                    if (indiaModels.remove(null)) {
                        opinionAdapter.notifyItemRemoved(indiaModels.size());
                    }
                    // Posting to the RecyclerView runs the offset bump and the fetch after the
                    // footer removal has been handed to the adapter.
                    mRecyclerList.post(() -> {
                        offset += 5;
                        getLoadMoreLst();
                    });
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }, 1500);
        }));
        // Row taps come back to onIndiaClick below.
        opinionAdapter.setOnIndiaListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivityFragment fragment = new MainActivityFragment();
        fragment.setOnWorldTabInterFace(this);
    }

    /**
     * Redraws the current rows, then after 2000 ms clear stops the refresh spinner and reloads
     * from the start.
     */
    private void loadMultiData() {
        opinionAdapter.notifyDataSetChanged();
        new Handler().postDelayed(this::clear, 2000);
    }

    public void clear() {
        swipeRefreshLayout.setRefreshing(false);
        // loadData clears the date filter, so a refresh always returns to the newest posts.
        loadData();
    }

    @Override
    public void onTabWorldClick() {
        // mRecyclerList is assigned only in onViewCreated, so the call is wrapped in case a tab
        // tap arrives before that.
        try {
            mRecyclerList.scrollToPosition(0);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Drops the date filter before reloading. getCategoryItemList then empties the list and resets
     * offset, and the label shows today again.
     */
    private void loadData() {
        selectedDateTime = "";
        getCategoryItemList("default", "");
        mCalendarTxt.setText(formattedDate);
        opinionAdapter.notifyDataSetChanged();
    }

    /**
     * Turns an epoch-millis timestamp into an age string, using the first unit whose next larger
     * unit is still under 1. Example: 10 days is 864,000,000 ms, which gives days 10, weeks 1 and
     * months 0, so the result is 1 followed by weeks_ago. A future timestamp gives a negative
     * difference, so it lands on just_now.
     */
    private String uploadTimeStatus(long timedate) {
        try {
            long time = System.currentTimeMillis() - timedate;
            long seconds = time / 1000;
            long minutes = time / (60 * 1000);
            long hours = time / (60 * 60 * 1000);
            long days = time / (24 * 60 * 60 * 1000);
            // 24*60*60*1000*7 is 604,800,000, which still fits in an int. The month divisor is a
            // double, and the year divisor uses 365L so that its product is computed as a long.
            long weeks = time / (24 * 60 * 60 * 1000 * 7);
            long months = (long) (time / (24 * 60 * 60 * 1000 * 30.41666666));
            long year = time / (24 * 60 * 60 * 1000 * 365L);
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
            } else if (year < 1) {
                return months + getString(R.string.months_ago);
            } else {
                return year + getString(R.string.years_ago);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        // Reached only when the ladder above throws.
        return getString(R.string.just_now);
    }

    /**
     * Loads the newest five posts of the fixed category. A non-empty dateTime adds a before=
     * cutoff. When offline it only shows a toast and hides the progress view.
     */
    private void getCategoryItemList(String typeCheck, String dateTime) {
        if (ConnectionReceiver.isConnected()) {
            countItem = 1;
            // The offset in this URL is always 0, because this method always loads the first
            // slice. Later slices come from getLoadMoreLst.
            String url = "http://news-portal.example/wp-json/wp/v2/posts?categories=28&per_page=5&orderby=date&offset=0" + (dateTime.isEmpty() ? "" : "&before=" + dateTime);
            // The list is emptied before the request is sent, so the screen goes blank while the
            // request is pending, and offset restarts at 0.
            if (indiaModels.size() > 0) {
                indiaModels.clear();
                offset = 0;
                opinionAdapter.notifyDataSetChanged();
            }
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonArrayRequest jsonRequest = new CustomJsonArrayRequest(Request.Method.GET, url, null,
                    response -> {
                        try {
                            // The response is turned back into a string and parsed again as a
                            // JSONArray before the rows are read.
                            JSONArray array = new JSONArray(String.valueOf(response));
                            for (int i = 0; i < array.length(); i++) {
                                HomeModel homeModel = new HomeModel();
                                JSONObject object = array.getJSONObject(i);
                                // Every key is optional. A missing key leaves that field of
                                // HomeModel unset, and the row is still added.
                                if (object.has("title")) {
                                    JSONObject jsonObject = object.getJSONObject("title");
                                    if (jsonObject.has("rendered")) {
                                        String rendered = jsonObject.getString("rendered");
                                        homeModel.setTitle(rendered);
                                    }
                                }
                                if (object.has("link")) {
                                    homeModel.setLinkURl(object.getString("link"));
                                }
                                if (object.has("id")) {
                                    homeModel.setId(object.getString("id"));
                                    // The row shows as liked only when the favourites store
                                    // returns exactly this post's id. Null or any other id gives
                                    // "0".
                                    String newsId = mFavouriteViewModel.isAlreadyAdded(object.getString("id"));
                                    if (newsId != null) {
                                        if (newsId.equals(object.getString("id"))) {
                                            homeModel.setIsLiked("1");
                                        } else {
                                            homeModel.setIsLiked("0");
                                        }
                                    } else {
                                        homeModel.setIsLiked("0");
                                    }
                                }
                                if (object.has("date")) {
                                    SimpleDateFormat sdf;
                                    Date date1 = null;
                                    // The local date is parsed in the device time zone. detailTime
                                    // is that date plus one second in ISO-8601 form, so a post
                                    // dated exactly hh:mm:ss still falls before the cutoff that
                                    // onIndiaClick builds from it.
                                    sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                    try {
                                        date1 = sdf.parse(object.getString("date"));
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTime(date1);
                                        calendar.add(Calendar.SECOND, 1);

                                        String stringForDate = util.getISO8601StringForDate(calendar.getTime());
                                        homeModel.setDetailTime(stringForDate);
                                        if (object.has("date_gmt")) {
                                            // The same formatter is switched to GMT for date_gmt,
                                            // so the relative time comes from the true instant.
                                            // Without date_gmt the local date is used instead.
                                            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                                            Date date = sdf.parse(object.getString("date_gmt"));
                                            homeModel.setTime(DateConversion.uploadTimeStatus(date.getTime()));
                                        } else {
                                            homeModel.setTime(DateConversion.uploadTimeStatus(date1.getTime()));
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (object.has("featured_media")) {
                                    homeModel.setImageModel(object.getString("featured_media"));
                                    // The index i equals the row's position in indiaModels,
                                    // because the list was emptied before this request was sent.
                                    getImagePosition(object.getString("featured_media"), i);
                                }
                                if (object.has("tags")) {
                                    JSONArray jsonArray = object.getJSONArray("tags");
                                    if (jsonArray.length() > 0) {
                                        // Only the first tag id is looked up. A post with an empty
                                        // tags array gets no topic name.
                                        getTagItem(jsonArray.get(0).toString(), i);
                                    }
                                }
                                if (object.has("format")) {
                                    homeModel.setFormatType(object.getString("format"));
                                }
                                // After the loop this holds the last index of the first batch.
                                // getLoadMoreLst continues counting from there.
                                positionQty = i;
                                indiaModels.add(homeModel);
                            }
                            // Five-or-fewer rows show the list. An empty response shows the
                            // no-result text and hides the refresh layout.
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
                // On a network or server error the progress view is hidden and the list area
                // restored, whatever rows it already holds, along with a connection toast.
                mPrgLout.setVisibility(View.GONE);
                mHomeLout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                Toast.makeText(mHomeLout.getContext(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            });
            jsonRequest.setTag(REQUEST_TAG);
            mQueue.add(jsonRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            // mPrgLout is still null when this runs from onCreate, before onCreateView has
            // assigned the views.
            if (mPrgLout != null) {
                mPrgLout.setVisibility(View.GONE);
                mHomeLout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests the next five posts starting at offset, with the same before= cutoff as the first
     * load when a date is selected. The new rows are appended to indiaModels.
     */
    private void getLoadMoreLst() {
        if (ConnectionReceiver.isConnected()) {
            String url = "http://news-portal.example/wp-json/wp/v2/posts?categories=28&order=desc&page=2&per_page=5&offset=" + offset + (selectedDateTime.isEmpty() ? "" : "&before=" + selectedDateTime);
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonArrayRequest jsonRequest = new CustomJsonArrayRequest(Request.Method.GET, url, null,
                    response -> {
                        try {
                            JSONArray array = new JSONArray(String.valueOf(response));
                            for (int i = 0; i < array.length(); i++) {
                                // Raised before the row is parsed, so it equals the index the row
                                // gets when it is added at the end of this iteration.
                                positionQty = positionQty + 1;
                                HomeModel homeModel = new HomeModel();
                                JSONObject object = array.getJSONObject(i);
                                if (object.has("title")) {
                                    JSONObject jsonObject = object.getJSONObject("title");
                                    if (jsonObject.has("rendered")) {
                                        String rendered = jsonObject.getString("rendered");
                                        homeModel.setTitle(rendered);
                                    }
                                }
                                if (object.has("id")) {
                                    homeModel.setId(object.getString("id"));
                                    String newsId = mFavouriteViewModel.isAlreadyAdded(object.getString("id"));
                                    if (newsId != null) {
                                        if (newsId.equals(object.getString("id"))) {
                                            homeModel.setIsLiked("1");
                                        } else {
                                            homeModel.setIsLiked("0");
                                        }
                                    } else {
                                        homeModel.setIsLiked("0");
                                    }
                                }
                                if (object.has("date")) {
                                    SimpleDateFormat sdf;
                                    Date date1 = null;
                                    sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                    try {
                                        date1 = sdf.parse(object.getString("date"));
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTime(date1);
                                        calendar.add(Calendar.SECOND, 1);

                                        String stringForDate = util.getISO8601StringForDate(calendar.getTime());
                                        homeModel.setDetailTime(stringForDate);
                                        if (object.has("date_gmt")) {
                                            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                                            Date date = sdf.parse(object.getString("date_gmt"));
                                            homeModel.setTime(DateConversion.uploadTimeStatus(date.getTime()));
                                        } else {
                                            homeModel.setTime(DateConversion.uploadTimeStatus(date1.getTime()));
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (object.has("format")) {
                                    homeModel.setFormatType(object.getString("format"));
                                }
                                if (object.has("link")) {
                                    homeModel.setLinkURl(object.getString("link"));
                                }
                                if (object.has("featured_media")) {
                                    homeModel.setImageModel(object.getString("featured_media"));
                                    // Uses the running index positionQty rather than i, because
                                    // these rows are appended after the existing ones.
                                    getImagePosition(object.getString("featured_media"), positionQty);
                                }
                                if (object.has("tags")) {
                                    JSONArray jsonArray = object.getJSONArray("tags");
                                    if (jsonArray.length() > 0) {
                                        getTagItem(jsonArray.get(0).toString(), positionQty);
                                    }
                                }
                                indiaModels.add(homeModel);
                            }
                            mRecyclerList.setItemAnimator(null);
                            opinionAdapter.notifyDataSetChanged();
                            // setLoaded lets the scroll listener trigger the next load-more. It is
                            // called on success, on error and when offline.
                            scrollListener.setLoaded();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, error -> {
                // Undoes the bump made before the request. For example offset 5 becomes 10, the
                // request fails and offset is back to 5, so the next scroll asks for the same
                // slice again.
                offset = offset - 5;
                scrollListener.setLoaded();
            });
            jsonRequest.setTag(REQUEST_TAG);
            mQueue.add(jsonRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            offset = offset - 5;
            scrollListener.setLoaded();
        }
    }

    /**
     * Looks up a media item by id and stores an image URL on the row at position, built from the
     * uploads path plus media_details.file. A failed request is ignored and leaves the row without
     * an image.
     */
    private void getImagePosition(String mediaId, int position) {
        if (ConnectionReceiver.isConnected()) {
            String url = "http://news-portal.example//wp-json/wp/v2/media/" + mediaId;
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonObjectRequest jsonObjectRequest = new CustomJsonObjectRequest(Request.Method.GET, url, null,
                    response -> {
                        try {
                            JSONObject object = new JSONObject(String.valueOf(response));
                            if (object.has("media_details")) {
                                JSONObject jsonObject = object.getJSONObject("media_details");
                                if (jsonObject.has("file")) {
                                    indiaModels.get(position).setImageUrl("http://news-portal.example/wp-content/uploads/" + jsonObject.getString("file"));
                                }
                            }
                            // Refreshes all rows even when the response has no file, because each
                            // response may arrive in any order.
                            opinionAdapter.notifyDataSetChanged();
                            countItem = countItem + 1;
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
     * Fetches a tag by id and stores its name on the row at position. It also switches between the
     * list and the progress view, depending on whether any rows exist.
     */
    private void getTagItem(String tagId, int position) {
        if (ConnectionReceiver.isConnected()) {
            String url = "http://news-portal.example/wp-json/wp/v2/tags/" + tagId;
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonObjectRequest jsonObjectRequest = new CustomJsonObjectRequest(Request.Method.GET, url, null,
                    response -> {
                        try {
                            JSONObject object = new JSONObject(String.valueOf(response));
                            if (object.has("name")) {
                                // The first tag's name is stored on the row through setTopicName.
                                indiaModels.get(position).setTopicName(object.getString("name"));
                            }
                            opinionAdapter.notifyDataSetChanged();
                            if (indiaModels.size() > 0) {
                                mPrgLout.setVisibility(View.GONE);
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                            } else {
                                // With no rows the progress view stays up and the refresh layout
                                // stays hidden.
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
     * Opens the detail screen with fixed category, channel and title extras. The detail query is
     * the same category limited to posts before the row's detailTime, so the tapped post itself
     * falls inside that cutoff.
     */
    @Override
    public void onIndiaClick(int position, View view) {
        if (ConnectionReceiver.isConnected()) {
            Intent intent = new Intent(getActivity(), DetailPageActivity.class);
            intent.putExtra("newsid", "28");
            intent.putExtra("channelId", "3");
            intent.putExtra("title", "சினிமா");
            intent.putExtra("detailDateTime", "http://news-portal.example/wp-json/wp/v2/posts?categories=28&before=" + indiaModels.get(position).getDetailTime());
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }
}
