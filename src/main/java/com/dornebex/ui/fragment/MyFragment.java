/*
 * Shows a scrollable feed of posts from one category of a JSON REST endpoint, with a date filter,
 * pull-to-refresh, endless scrolling, favourites, sharing and a tap-through to a detail screen.
 * getCategoryItemList and getLoadMoreLst parse each post into a HomeModel and append it to
 * tamilModelArrayList, the list the adapter displays. For each post they also fire separate media
 * and tag requests, which later fill in the image URL and topic name by list index. The fragment
 * fields offset, positionQty and selectedDateTime carry paging and filter state between the first
 * load, later pages and the date picker. The first fetch starts in onCreate, before any view
 * exists, so its callbacks rely on onViewCreated having built the views and adapter by the time
 * the response arrives.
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
import com.dornebex.adapter.TamilAdapter;
import com.dornebex.dao.FavouriteDao;
import com.dornebex.interfaces.ITabWorldInterFace;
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

public class MyFragment extends BaseFragment implements
        TamilAdapter.ITamilListener, ITabWorldInterFace {

    /**
     * Adapter backed directly by tamilModelArrayList, so every change to that list must be
     * followed by a notify call on this adapter.
     */
    TamilAdapter tamilNaduAdapter;
    /**
     * Shared data for the adapter; during a load-more it briefly holds a null entry as a
     * placeholder row, and media and tag responses write into it by index.
     */
    ArrayList<HomeModel> tamilModelArrayList = new ArrayList<>();
    protected Handler listHandler;
    RequestQueue mQueue;
    /**
     * Every request this class queues carries this tag.
     */
    public static final String REQUEST_TAG = "Recommended";
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Skip count for the next page request. It grows by 5 per load-more and is rolled back by 5
     * when that request fails or there is no connection.
     */
    int offset = 0;
    TextView mCalendarTxt;
    /**
     * Value sent as the before= filter; an empty string means no date filter is applied.
     */
    String selectedDateTime = "";
    RecyclerView mRecyclerList;
    private RecyclerScrollListener scrollListener;
    LinearLayout mPrgLout;
    LinearLayout mHomeLout;
    private int mYear, mMonth, mDay;
    String dateChangedTxt = "";
    TextView mNoResultFound;
    /**
     * Index of the most recently added post, used to target the media and tag responses of paged
     * results at the right list entries.
     */
    int positionQty = 0;
    /**
     * Moment the view was created; the date picker compares picked dates against it.
     */
    Date currentDate;
    int countItem = 1;
    /**
     * Today's date in dd-MMM-yyyy form, shown at startup and restored on pull-to-refresh.
     */
    String formattedDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the unfiltered fetch before the view exists. The list is still empty here, so the
        // branch in getCategoryItemList that clears it and notifies the still-null adapter is
        // skipped.
        getCategoryItemList("default","");
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        mPrgLout = rootView.findViewById(R.id.prgLout);
        mNoResultFound = rootView.findViewById(R.id.noResultFound);
        // Pull-to-refresh goes through loadMultiData, which waits two seconds before resetting the
        // filter and reloading.
        swipeRefreshLayout.setOnRefreshListener(this::loadMultiData);
        return rootView;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        listHandler = new Handler();
        mRecyclerList = v.findViewById(R.id.dailyNewsLst);
        WrapContentLinearLayoutManager llm = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerList.setLayoutManager(llm);
        tamilNaduAdapter = new TamilAdapter(getActivity(), tamilModelArrayList);
        // With no item animator, the frequent full notifyDataSetChanged calls from the async media
        // and tag responses redraw without animation.
        mRecyclerList.setItemAnimator(null);
        mRecyclerList.setAdapter(tamilNaduAdapter);
        ImageView gifLoadingNews = v.findViewById(R.id.gifLoading);
        Glide.with(Objects.requireNonNull(getActivity()))
                .load(R.raw.image_loading)
                .into(gifLoadingNews);
        mHomeLout = v.findViewById(R.id.homeLout);
        mCalendarTxt =  v.findViewById(R.id.txtFilterName);
        currentDate = Calendar.getInstance().getTime();
        String pattern = "dd-MMM-yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        formattedDate = simpleDateFormat.format(currentDate);
        mCalendarTxt.setText(formattedDate);
        // Tapping the date label opens a picker that starts on today. Picking an earlier day, or
        // today, resets paging and refetches posts published before that moment.
        mCalendarTxt.setOnClickListener(view -> {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    (view1, year, monthOfYear, dayOfMonth) -> {
                        // The calendar keeps the current time of day with the picked date. For an
                        // earlier day this makes it fall before currentDate, but for today it
                        // lands after currentDate, so today is handled by the else branch.
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.set(year, monthOfYear, dayOfMonth);
                        Date selected = calendar1.getTime();
                        mPrgLout.setVisibility(View.VISIBLE);
                        mHomeLout.setVisibility(View.GONE);
                        if (selected.before(currentDate))
                        {
                            // Month is zero-based in the picker, so 5 March 2024 arrives as
                            // monthOfYear 2 and is shown as 5-3-2024. This d-M-yyyy form differs
                            // from the startup dd-MMM-yyyy label.
                            mCalendarTxt.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            String dateTime = util.getISO8601StringForDate(selected);
                            // Paging restarts from the top for the new date, and selectedDateTime
                            // is kept so later load-more requests use the same before= bound.
                            positionQty = 0;
                            offset = 0;
                            selectedDateTime = dateTime;
                            getCategoryItemList("date",dateTime);
                        }
                        else
                        {
                            // Both today and the picked date are truncated to midnight, so
                            // equality means the user picked today regardless of the time of day.
                            Calendar currentCal = Calendar.getInstance();
                            currentCal.set(Calendar.HOUR_OF_DAY, 0); //anything 0 - 23
                            currentCal.set(Calendar.MINUTE, 0);
                            currentCal.set(Calendar.SECOND, 0);
                            currentCal.set(Calendar.MILLISECOND, 0);
                            Date currentDateOnlyWithNoTime = currentCal.getTime();

                            //select date object
                            Calendar selectedCal= Calendar.getInstance();
                            selectedCal.set(Calendar.YEAR, year);
                            selectedCal.set(Calendar.MONTH,monthOfYear);
                            selectedCal.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                            selectedCal.set(Calendar.HOUR_OF_DAY, 0);
                            selectedCal.set(Calendar.MINUTE, 0);
                            selectedCal.set(Calendar.SECOND, 0);
                            selectedCal.set(Calendar.MILLISECOND, 0);
                            Date selectedTimeWithCurrent = selectedCal.getTime();
                            boolean isToday = selectedTimeWithCurrent.equals(currentDateOnlyWithNoTime);
                            if (isToday)
                            {
                                mCalendarTxt.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                String dateTime = util.getISO8601StringForDate(selected);
                                positionQty = 0;
                                offset = 0;
                                selectedDateTime = dateTime;
                                getCategoryItemList("date",dateTime);
                            }
                            else {
                                // Reached for any day after today that gets past the picker's
                                // max-date limit.
                                Toast.makeText(getActivity(),"Please choose before than current date", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, mYear, mMonth, mDay);

            datePickerDialog.show();
            // Caps the picker at the current moment so future days cannot normally be chosen.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        });
        // Toggles the favourite state of the tapped post. isAlreadyAdded returns a stored id or
        // null, and a match with the post's id means the post is already a favourite, so it is
        // deleted; otherwise it is inserted with like id "1".
        tamilNaduAdapter.setOnTamilLikeListener((position, v1) -> {
            String id = mFavouriteViewModel.isAlreadyAdded(tamilModelArrayList.get(position).getId());
            FavouriteDao dao = new FavouriteDao();
            dao.setId(tamilModelArrayList.get(position).getId());
            // Fixed label stored with each favourite, the same text passed as the title to the
            // detail screen.
            dao.setSavedName("மலேசியா");
            if (id != null) {
                if (!id.equals(tamilModelArrayList.get(position).getId())) {
                    dao.setLikeId("1");
                    tamilModelArrayList.get(position).setIsLiked("1");
                    mFavouriteViewModel.insert(dao);
                    tamilNaduAdapter.notifyDataSetChanged();
                } else {
                    tamilModelArrayList.get(position).setIsLiked("0");
                    mFavouriteViewModel.delete(tamilModelArrayList.get(position).getId());
                    tamilNaduAdapter.notifyDataSetChanged();
                }
            } else {
                tamilModelArrayList.get(position).setIsLiked("1");
                mFavouriteViewModel.insert(dao);
                tamilNaduAdapter.notifyDataSetChanged();
            }
        });
        scrollListener = new RecyclerScrollListener(llm);
        mRecyclerList.addOnScrollListener(scrollListener);
        // On reaching the end of the list, a null placeholder row is appended, and after 1.5 s it
        // is removed and the next page of five is requested.
        scrollListener.setOnLoadMoreListener(() -> {
            new Handler().post(() -> {
                tamilModelArrayList.add(null);
                // Inserted at the last index so the placeholder appears as the final row.
                tamilNaduAdapter.notifyItemInserted(tamilModelArrayList.size() - 1);
                listHandler.postDelayed(() -> {
                    try {
                        if (tamilModelArrayList.remove(null)) {
                            // After the removal, size() equals the placeholder's former index, as
                            // long as it was the last row.
                            tamilNaduAdapter.notifyItemRemoved(tamilModelArrayList.size());
                        }
                        mRecyclerList.post(() -> {
                            // The first load-more asks for offset 5, the next for 10, and so on;
                            // the error paths of getLoadMoreLst subtract the 5 again.
                            offset = offset + 5;
                            getLoadMoreLst();
                        });
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }, 1500);
            });
        });
        tamilNaduAdapter.setOnTamilShareListener((position, view) -> {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "NewsPortal");
            // Shares only the post's link as plain text through the system chooser.
            sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, tamilModelArrayList.get(position).getLinkURl());
            startActivity(Intent.createChooser(sendIntent, "Share link via..."));

        });
        tamilNaduAdapter.setOnTamilListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivityFragment mainActivityFragment = new MainActivityFragment();
        // Registers this fragment as the tab-article listener on a newly constructed
        // MainActivityFragment.
        mainActivityFragment.setOnTabArticleListener(MyFragment.this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // The exception guard covers a configuration change arriving before onViewCreated has
            // created the adapter.
            tamilNaduAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Repaints the current rows at once, then after two seconds hides the refresh spinner and
     * reloads through clear.
     */
    private void loadMultiData() {
        tamilNaduAdapter.notifyDataSetChanged();
        Handler handler = new Handler();
        handler.postDelayed(this::clear, 2000);
    }

    public void clear() {
        swipeRefreshLayout.setRefreshing(false);
        // Stops the spinner before reloading, so the spinner does not wait for the network
        // response.
        loadData();
    }

    /**
     * Drops any date filter and refetches the default first page, then restores today's label.
     * getCategoryItemList itself clears the old rows and resets offset.
     */
    private void loadData() {
        countItem = 1;
        selectedDateTime = "";
        getCategoryItemList("default","");
        mCalendarTxt.setText(formattedDate);
        tamilNaduAdapter.notifyDataSetChanged();
    }


    /**
     * Turns an epoch-millis timestamp into a relative age by picking the largest unit still under
     * one. A 90,000 ms difference gives seconds 90, minutes 1 and hours 0, so the result is "1"
     * followed by the minutes-ago string.
     */
    private String uploadTimeStatus(long timeStamp) {
        try {
            long diff = System.currentTimeMillis() - timeStamp;
            long seconds = diff / 1000;
            long minutes = diff / (60 * 1000);
            long hours = diff / (60 * 60 * 1000);
            long days = diff / (24 * 60 * 60 * 1000);
            long weeks = (diff / (7 * 24 * 60 * 60 * 1000));
            // Uses 30.41666666 days per month, about 365 / 12, in floating point and then
            // truncates to whole months.
            long months = (long) (diff / (24 * 60 * 60 * 1000 * 30.41666666));
            long year = (diff / (365 * 24 * 60 * 60 * 1000L));
            if (seconds < 1) {
                return getString(R.string.just_now);
            } else if (minutes < 1) {
                return (seconds + getString(R.string.seconds_ago));
            } else if (hours < 1) {
                return (minutes + getString(R.string.minutes_ago));
            } else if (days < 1) {
                return (hours + getString(R.string.hours_ago));
            } else if (weeks < 1) {
                return (days + getString(R.string.days_ago));
            } else if (months < 1) {
                return (weeks + getString(R.string.weeks_ago));
            } else if (year < 1) {
                return (months + getString(R.string.months_ago));
            } else {
                return (year + getString(R.string.years_ago));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return getString(R.string.just_now);
    }

    /**
     * Replaces the list with the first five posts, optionally only those before date. categoryType
     * is not read in the body; only date changes the URL.
     */
    private void getCategoryItemList(String categoryType, String date) {
        if (ConnectionReceiver.isConnected()) {
            // Clearing also resets offset, so a refresh or date change always starts paging again
            // from the top.
            if (tamilModelArrayList.size() > 0) {
                tamilModelArrayList.clear();
                offset = 0;
                tamilNaduAdapter.notifyDataSetChanged();
            }
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).
                    getRequestQueue();
            // The URL always asks for offset 0 and five posts ordered by date. A before= bound is
            // appended only when date is non-empty.
            String categoryUrl = "http://news-portal.example/wp-json/wp/v2/posts?categories=24&per_page=5&orderby=date&offset=0" + (date.isEmpty() ? "" : "&before=" + date);
            CustomJsonArrayRequest req = new CustomJsonArrayRequest(
                    Request.Method.GET, categoryUrl, null, response -> {
                try {
                    JSONArray getArray = new JSONArray(String.valueOf(response));
                    for (int i = 0; i < getArray.length(); i++) {
                        HomeModel tamilModel = new HomeModel();
                        JSONObject obj = getArray.getJSONObject(i);
                        if (obj.has("title")) {
                            JSONObject objTitle = obj.getJSONObject("title");
                            if (objTitle.has("rendered")) {
                                tamilModel.setTitle(objTitle.getString("rendered"));
                            }
                        }
                        if (obj.has("id")) {
                            tamilModel.setId(obj.getString("id"));
                            // Marks the post as liked only when the favourites store returns
                            // exactly this id.
                            String id = mFavouriteViewModel.isAlreadyAdded(obj.getString("id"));
                            if (id != null) {
                                if (id.equals(obj.getString("id"))) tamilModel.setIsLiked("1");
                                else tamilModel.setIsLiked("0");
                            } else tamilModel.setIsLiked("0");
                        }
                        if (obj.has("link")) {
                            tamilModel.setLinkURl(obj.getString("link"));
                        }
                        if (obj.has("date")) {
                            SimpleDateFormat ouTFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                            try {
                                Date date1 = ouTFormat.parse(obj.getString("date"));
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(date1);
                                // Stores a detail time one second after the post's own time. When
                                // onTamilClick uses it as the before= bound, the post's own
                                // timestamp lies below that bound.
                                cal.add(Calendar.SECOND, 1);
                                Date newTime = cal.getTime();
                                tamilModel.setDetailTime(util.getISO8601StringForDate(newTime));
                                if (obj.has("date_gmt")) {
                                    // date_gmt is parsed in GMT so the relative age does not
                                    // depend on the device time zone; without it, the local date
                                    // string is used.
                                    ouTFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                                    Date d = ouTFormat.parse(obj.getString("date_gmt"));
                                    tamilModel.setTime(DateConversion.uploadTimeStatus(d.getTime()));
                                } else tamilModel.setTime(DateConversion.uploadTimeStatus(date1.getTime()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (obj.has("featured_media")) {
                            tamilModel.setImageModel(obj.getString("featured_media"));
                            // Passes i as the target index although the model is added to the list
                            // only a few lines later. The response is handled after this parsing
                            // loop has finished on the main thread, so index i exists by then.
                            getImagePosition(obj.getString("featured_media"), i);
                        }
                        if (obj.has("tags")) {
                            if (obj.getJSONArray("tags").length() > 0) {
                                String tagId = obj.getJSONArray("tags").get(0).toString();
                                getTagItem(tagId, i);
                            }
                        }
                        if (obj.has("format")) {
                            tamilModel.setFormatType(obj.getString("format"));
                        }
                        // Left at the last index, so after a full page of five positionQty is 4
                        // and getLoadMoreLst continues from 5.
                        positionQty = i;
                        tamilModelArrayList.add(tamilModel);
                    }
                    // An empty first page shows the no-result view and hides the list; a non-empty
                    // page shows the list and hides the progress view.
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
                mPrgLout.setVisibility(View.GONE);
                mHomeLout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                Toast.makeText(mHomeLout.getContext(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            });
            req.setTag(REQUEST_TAG);
            mQueue.add(req);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            // Guards this branch for the call from onCreate, when no views exist yet.
            if (mPrgLout != null) {
                mPrgLout.setVisibility(View.GONE);
                mHomeLout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void getLoadMoreLst() {
        if (ConnectionReceiver.isConnected()) {
            // Appends the next five posts at the current offset, keeping the same before= filter
            // as the first page.
            String pageUrl = "http://news-portal.example/wp-json/wp/v2/posts?categories=24&order=desc&page=2&per_page=5&offset=" + offset + (selectedDateTime.isEmpty() ? "" : "&before=" + selectedDateTime);
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).
                    getRequestQueue();
            CustomJsonArrayRequest req = new CustomJsonArrayRequest(
                    Request.Method.GET, pageUrl, null, response -> {
                try {
                    JSONArray getArray = new JSONArray(String.valueOf(response));
                    for (int i = 0; i < getArray.length(); i++) {
                        // Incremented before the post is added, so it equals the index the post is
                        // about to take. After a first page of five, the first new post is at
                        // index 5.
                        positionQty = positionQty + 1;
                        HomeModel tamilModel = new HomeModel();
                        JSONObject obj = getArray.getJSONObject(i);
                        if (obj.has("title")) {
                            JSONObject objTitle = obj.getJSONObject("title");
                            if (objTitle.has("rendered")) {
                                tamilModel.setTitle(objTitle.getString("rendered"));
                            }
                        }
                        if (obj.has("id")) {
                            tamilModel.setId(obj.getString("id"));
                            String id = mFavouriteViewModel.isAlreadyAdded(obj.getString("id"));
                            if (id != null) {
                                if (id.equals(obj.getString("id"))) tamilModel.setIsLiked("1");
                                else tamilModel.setIsLiked("0");
                            } else tamilModel.setIsLiked("0");
                        }
                        if (obj.has("link")) {
                            tamilModel.setLinkURl(obj.getString("link"));
                        }
                        if (obj.has("date")) {
                            SimpleDateFormat ouTFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                            try {
                                Date date1 = ouTFormat.parse(obj.getString("date"));
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(date1);
                                cal.add(Calendar.SECOND, 1);
                                Date newTime = cal.getTime();
                                tamilModel.setDetailTime(util.getISO8601StringForDate(newTime));
                                if (obj.has("date_gmt")) {
                                    ouTFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                                    Date d = ouTFormat.parse(obj.getString("date_gmt"));
                                    tamilModel.setTime(DateConversion.uploadTimeStatus(d.getTime()));
                                } else tamilModel.setTime(DateConversion.uploadTimeStatus(date1.getTime()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (obj.has("format")) {
                            tamilModel.setFormatType(obj.getString("format"));
                        }
                        if (obj.has("tags")) {
                            if (obj.getJSONArray("tags").length() > 0) {
                                String tagId = obj.getJSONArray("tags").get(0).toString();
                                // Tag and media responses target positionQty, the index this post
                                // takes when it is added at the end of the loop body.
                                getTagItem(tagId, positionQty);
                            }
                        }
                        if (obj.has("featured_media")) {
                            tamilModel.setImageModel(obj.getString("featured_media"));
                            getImagePosition(obj.getString("featured_media"), positionQty);
                        }
                        tamilModelArrayList.add(tamilModel);
                    }
                    // On success, setLoaded is reached only once the whole page is parsed and added.
                    mRecyclerList.setItemAnimator(null);
                    tamilNaduAdapter.notifyDataSetChanged();
                    scrollListener.setLoaded();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, volleyError -> {
                // Undoes the increment made before the request, so the next scroll asks for the
                // same page again, and re-arms the scroll listener.
                offset = offset - 5;
                scrollListener.setLoaded();
            });
            req.setTag(REQUEST_TAG);
            mQueue.add(req);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            offset = offset - 5;
            scrollListener.setLoaded();
        }
    }

    /**
     * Fetches one media record and builds the post's image URL from its file path under the
     * uploads directory, then refreshes the whole list.
     */
    private void getImagePosition(String mediaId, int position) {
        if (ConnectionReceiver.isConnected()) {
            String imageUrl = "http://news-portal.example//wp-json/wp/v2/media/" + mediaId;
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).
                    getRequestQueue();
            CustomJsonObjectRequest req = new CustomJsonObjectRequest(
                    Request.Method.GET, imageUrl, null, response -> {
                try {
                    JSONObject getObj = new JSONObject(String.valueOf(response));
                    if (getObj.has("media_details")) {
                        JSONObject mediaObj = getObj.getJSONObject("media_details");
                        if (mediaObj.has("file")) {
                            // The list index is trusted as given; if the list was cleared by a
                            // refresh first, the resulting exception is caught below.
                            tamilModelArrayList.get(position).setImageUrl("http://news-portal.example/wp-content/uploads/" + mediaObj.getString("file"));
                        }
                    }
                    tamilNaduAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, volleyError -> {

            });
            req.setTag(REQUEST_TAG);
            mQueue.add(req);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the name of the post's first tag and stores it as the topic name at the given index.
     */
    private void getTagItem(String tagId, int position) {
        if (ConnectionReceiver.isConnected()) {
            String tagUrl = "http://news-portal.example/wp-json/wp/v2/tags/" + tagId;
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).
                    getRequestQueue();
            CustomJsonObjectRequest req = new CustomJsonObjectRequest(
                    Request.Method.GET, tagUrl, null, response -> {
                try {
                    JSONObject getObj = new JSONObject(String.valueOf(response));
                    if (getObj.has("name")) {
                        tamilModelArrayList.get(position).setTopicName(getObj.getString("name"));
                    }
                    tamilNaduAdapter.notifyDataSetChanged();
                    // Tag responses also hide the progress view once any posts are present,
                    // alongside the main list callback.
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
            }, volleyError -> {
            });
            req.setTag(REQUEST_TAG);
            mQueue.add(req);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the detail screen with a posts query bounded by the tapped post's detail time, plus
     * fixed category, channel and title extras.
     */
    @Override
    public void onTamilClick(int position, View v) {
        if (ConnectionReceiver.isConnected()) {
            Intent intent = new Intent(getActivity(), DetailPageActivity.class);
            intent.putExtra("newsid", "24");
            intent.putExtra("channelId", "2");
            intent.putExtra("detailDateTime", "http://news-portal.example/wp-json/wp/v2/posts?categories=24&before=" + tamilModelArrayList.get(position).getDetailTime());
            intent.putExtra("title", "மலேசியா");
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scrolls the feed back to the top when the tab is selected again; the guard covers calls made
     * before the list view exists.
     */
    @Override
    public void onTabIndiaSelect() {
        try {
            mRecyclerList.scrollToPosition(0);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }
}
