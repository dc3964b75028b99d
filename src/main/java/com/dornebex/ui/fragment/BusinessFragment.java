/*
 * Shows a scrolling list of posts from category 7 of a WordPress REST API, with a day filter,
 * pull-to-refresh, paged loading on scroll, and like and share actions on each row. onCreate
 * starts the first fetch, and getCategoryItemList rebuilds tamilModelArrayList from it. For each
 * post it also starts a media request and a tag request, and their replies patch the row at a
 * stored index when they arrive. getLoadMoreLst appends further pages using offset, positionQty
 * and selectedDateTime, so any reset of the list must reset these fields with it. The like state
 * of a row comes from mFavouriteViewModel, both when rows are built and when the like button is
 * toggled.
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
import com.dornebex.adapter.BusinessAdapter;
import com.dornebex.dao.FavouriteDao;
import com.dornebex.interfaces.IBusinessInterFaceListener;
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
 * Implementing the business interface lets a host send item clicks and scroll-to-top requests
 * here, and the adapter's listener routes row taps to onBusinessClick(int, View).
 */
public class BusinessFragment extends BaseFragment implements IBusinessInterFaceListener , BusinessAdapter.ITamilListener {

    /**
     * Set on every request this fragment queues, whether for posts, media or tags.
     */
    public static final String REQUEST_TAG = "Recommended";
    protected Handler listHandler;
    RecyclerView mRecyclerList;
    /**
     * Backing list shared with the adapter. Media and tag replies patch rows in it by index, and a
     * null entry stands for the temporary loading row during load-more.
     */
    ArrayList<HomeModel> tamilModelArrayList = new ArrayList<>();
    BusinessAdapter tamilNaduAdapter;
    private RecyclerScrollListener scrollListener;
    TextView mNoResultFound, mCalendarTxt;
    RequestQueue mQueue;
    LinearLayout mHomeLout, mPrgLout;
    /**
     * Offset sent with load-more requests. It moves up by 5, the page size, before each load-more
     * and back down by 5 when that load fails. getCategoryItemList resets it to 0 when it clears
     * the list.
     */
    int offset = 0;

    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * ISO 8601 upper bound chosen in the date picker. Empty means no date filter; otherwise
     * load-more sends it as the before parameter.
     */
    String selectedDateTime = "";
    /**
     * Moment the view was created; the picker compares the chosen day against it.
     */
    Date currentDate;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Today's label in dd-MMM-yyyy form, put back on the filter text on each refresh.
     */
    String formattedDate;
    /**
     * Index of the last post added, so load-more can point its media and tag lookups at the rows
     * it appends. After a first page of 5 it holds 4, and the next page's rows use 5 to 9.
     */
    int positionQty = 0;
    int countItem = 1;


    public BusinessFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the view fields are still null here. The empty-list check
        // skips the adapter call, and the offline branch tests mPrgLout for null.
        getCategoryItemList("default", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mPrgLout = view.findViewById(R.id.prgLout);
        mNoResultFound = view.findViewById(R.id.noResultFound);
        // Pull-to-refresh goes through loadMultiData, which waits two seconds before fetching
        // again.
        swipeRefreshLayout.setOnRefreshListener(() -> loadMultiData());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listHandler = new Handler();
        mRecyclerList = view.findViewById(R.id.dailyNewsLst);
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerList.setLayoutManager(mLayoutManager);
        tamilNaduAdapter = new BusinessAdapter(getActivity(), tamilModelArrayList);
        // With no item animator, the many notifyDataSetChanged calls from media and tag replies
        // redraw rows without animation.
        mRecyclerList.setItemAnimator(null);
        mRecyclerList.setAdapter(tamilNaduAdapter);

        ImageView gifLoading = view.findViewById(R.id.gifLoading);
        // requireNonNull throws NullPointerException if the fragment has no activity at this
        // point.
        Glide.with(Objects.requireNonNull(getActivity()))
                .load(R.raw.image_loading)
                .into(gifLoading);

        mHomeLout = view.findViewById(R.id.homeLout);
        mCalendarTxt = view.findViewById(R.id.txtFilterName);
        currentDate = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        formattedDate = sdf.format(currentDate);
        mCalendarTxt.setText(formattedDate);

        mCalendarTxt.setOnClickListener(view1 -> {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            // The picker opens on today's date.
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    (view11, year, monthOfYear, dayOfMonth) -> {

                        // mCal keeps the current time of day, so picking today gives a moment
                        // slightly after currentDate and falls into the else branch.
                        Calendar mCal = Calendar.getInstance();
                        mCal.set(year, monthOfYear, dayOfMonth);
                        Date dateTime = mCal.getTime();

                        mPrgLout.setVisibility(View.VISIBLE);
                        mHomeLout.setVisibility(View.GONE);

                        // An earlier day resets paging and fetches again with the chosen moment as
                        // the before bound. The label is numeric and unpadded, so the fifth of
                        // March shows as 5-3- followed by the year.
                        if (dateTime.before(currentDate)) {
                            mCalendarTxt.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            String fillData = util.getISO8601StringForDate(dateTime);
                            positionQty = 0;
                            offset = 0;
                            selectedDateTime = fillData;
                            getCategoryItemList("date", fillData);
                        } else {

                            // Both today and the chosen day are cut to midnight, so only the
                            // calendar day is compared.
                            Calendar cal = Calendar.getInstance();
                            cal.set(Calendar.HOUR_OF_DAY, 0);
                            cal.set(Calendar.MINUTE, 0);
                            cal.set(Calendar.SECOND, 0);
                            cal.set(Calendar.MILLISECOND, 0);
                            Date now = cal.getTime();

                            cal.set(Calendar.YEAR, year);
                            cal.set(Calendar.MONTH, monthOfYear);
                            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                            cal.set(Calendar.HOUR_OF_DAY, 0);
                            cal.set(Calendar.MINUTE, 0);
                            cal.set(Calendar.SECOND, 0);
                            cal.set(Calendar.MILLISECOND, 0);

                            // Only today passes here. The filter then uses the chosen moment, with
                            // the current time of day, as its before bound.
                            if (cal.getTime().equals(now)) { // "now" is start of day today
                                mCalendarTxt.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                String fillData = util.getISO8601StringForDate(dateTime);
                                positionQty = 0;
                                offset = 0;
                                selectedDateTime = fillData;
                                getCategoryItemList("date", fillData);
                            } else {
                                // A day after today ends up here, though setMaxDate normally keeps
                                // the picker from offering one.
                                Toast.makeText(getActivity(), "Please choose before than current date", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
            // Applied after show, this caps selection at the present moment.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        });

        // The id returned by isAlreadyAdded decides the toggle. If it equals the post's id, the
        // favourite is deleted and the row is marked 0. If it is null or any other value, a
        // favourite record named BUSINESS is inserted and the row is marked 1.
        tamilNaduAdapter.setOnTamilLikeListener((pos, v) -> {

            String newsId = mFavouriteViewModel.isAlreadyAdded(tamilModelArrayList.get(pos).getId());

            FavouriteDao favouriteDao = new FavouriteDao();
            favouriteDao.setId(tamilModelArrayList.get(pos).getId());
            favouriteDao.setSavedName("BUSINESS");

            if (newsId != null) {
                if (!newsId.equals(tamilModelArrayList.get(pos).getId())) {
                    favouriteDao.setLikeId("1");
                    tamilModelArrayList.get(pos).setIsLiked("1");
                    mFavouriteViewModel.insert(favouriteDao);
                    tamilNaduAdapter.notifyDataSetChanged();
                } else {
                    tamilModelArrayList.get(pos).setIsLiked("0");
                    mFavouriteViewModel.delete(tamilModelArrayList.get(pos).getId());
                    tamilNaduAdapter.notifyDataSetChanged();
                }
            } else {
                tamilModelArrayList.get(pos).setIsLiked("1");
                mFavouriteViewModel.insert(favouriteDao);
                tamilNaduAdapter.notifyDataSetChanged();
            }
        });

        scrollListener = new RecyclerScrollListener(mLayoutManager);
        mRecyclerList.addOnScrollListener(scrollListener);
        // Appends a null loading row at once. After 1500 ms it removes that row and asks for the
        // next page at the list's message queue.
        scrollListener.setOnLoadMoreListener(() -> new Handler().post(() -> {// Show a loading row, then load the next page
            tamilModelArrayList.add(null);
            tamilNaduAdapter.notifyItemInserted(tamilModelArrayList.size() - 1);
            listHandler.postDelayed(() -> {
                try {
                    // remove(null) drops the first null, which is the loading row added last, so
                    // its old index equals the new size. With 10 posts the row sat at 10, and
                    // notifyItemRemoved(10) is sent.
                    if (tamilModelArrayList.remove(null)) {
                        tamilNaduAdapter.notifyItemRemoved(tamilModelArrayList.size());
                    }
                    mRecyclerList.post(() -> {
                        // The offset moves up just before the request, so the new page starts
                        // after the rows already shown. Example: 0 becomes 5 on the first scroll.
                        offset = offset + 5;
                        getLoadMoreLst();
                    });
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }, 1500);
        }));

        // Shares the row's link as plain text through the system chooser.
        tamilNaduAdapter.setOnTamilShareListener((pos, v) -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Independent");
            sendIntent.putExtra(Intent.EXTRA_TEXT, tamilModelArrayList.get(pos).getLinkURl());
            startActivity(Intent.createChooser(sendIntent, "Share link via..."));
        });

        // Row taps are delivered to onBusinessClick(int, View).
        tamilNaduAdapter.setOnTamilListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment as the business listener on a newly created MainActivityFragment
        // instance.
        MainActivityFragment mainFragment = new MainActivityFragment();
        mainFragment.setOnBusinessInterfaceListener(this);
    }

    private void loadMultiData() {
        // Redraws the current rows, then after 2000 ms calls clear, which stops the spinner and
        // reloads.
        tamilNaduAdapter.notifyDataSetChanged();
        new Handler().postDelayed(this::clear, 2000);
    }

    public void clear() {
        swipeRefreshLayout.setRefreshing(false);
        loadData();
    }

    private void loadData() {
        // Drops the date filter and restores today's label, so a refresh always returns to the
        // newest unfiltered posts.
        countItem = 1;
        selectedDateTime = "";
        getCategoryItemList("default", "");
        mCalendarTxt.setText(formattedDate);
        tamilNaduAdapter.notifyDataSetChanged();
    }

    /**
     * Turns a past epoch-millisecond time into a relative label by dividing the elapsed time by
     * growing units. It picks the first unit whose next larger unit is still under one.
     */
    private String uploadTimeStatus(long time) {
        try {
            long now = System.currentTimeMillis();

            long diff = now - time;
            final double INTERVAL_SECONDS = 1000;
            final double INTERVAL_MINUTE = INTERVAL_SECONDS * 60;
            final double INTERVAL_HOURS = INTERVAL_MINUTE * 60;
            final double INTERVAL_DAY = INTERVAL_HOURS * 24;
            // One week, used for the weeks_ago step.
            final double INTERVAL_DAYS = INTERVAL_DAY * 7;
            // 30.41666666 days is 365 divided by 12.
            final double INTERVAL_MONTH = INTERVAL_DAY * 30.41666666;
            final double INTERVAL_YEAR = INTERVAL_DAY * 365;

            long mSeconds = (long) (diff / INTERVAL_SECONDS);
            long mMinute = (long) (diff / INTERVAL_MINUTE);
            long mHours = (long) (diff / INTERVAL_HOURS);
            long mDay = (long) (diff / INTERVAL_DAY);
            long mDays = (long) (diff / INTERVAL_DAYS);
            long mMonth = (long) (diff / INTERVAL_MONTH);
            long mYar = (long) (diff / INTERVAL_YEAR);

            // Example: 90,000 ms gives 90 seconds, 1 minute and 0 hours, so the result is "1" plus
            // minutes_ago. Ten days give 1 week and 0 months, which reads as "1" plus weeks_ago. A
            // future time gives a negative difference and returns just_now.
            if (mSeconds < 1) {
                return getString(R.string.just_now);
            } else if (mMinute < 1) {
                return mSeconds + getString(R.string.seconds_ago);
            } else if (mHours < 1) {
                return mMinute + getString(R.string.minutes_ago);
            } else if (mDay < 1) {
                return mHours + getString(R.string.hours_ago);
            } else if (mDays < 1) {
                return mDay + getString(R.string.days_ago);
            } else if (mMonth < 1) {
                return mDays + getString(R.string.weeks_ago);
            } else if (mYar < 1) {
                return mMonth + getString(R.string.months_ago);
            } else {
                return mYar + getString(R.string.years_ago);
            }
        } catch (Exception e) {
            // Any failure, for example from getString when the fragment is detached, falls back to
            // just_now.
            e.fillInStackTrace();
            return getString(R.string.just_now);
        }
    }

    /**
     * Fetches the first page of posts, optionally bounded by a before date, and rebuilds the list
     * from it. Each post starts its own media and tag requests, which fill in the row later.
     */
    private void getCategoryItemList(String type, String dateTime) {
        if (ConnectionReceiver.isConnected()) {
            // Clearing resets offset so load-more starts again after this fresh first page.
            if (tamilModelArrayList.size() > 0) {
                tamilModelArrayList.clear();
                offset = 0;
                tamilNaduAdapter.notifyDataSetChanged();
            }

            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            // Always requests the 5 newest posts at offset 0; a non-empty dateTime adds a before
            // bound.
            CustomJsonArrayRequest mRequest = new CustomJsonArrayRequest(Request.Method.GET, "https://news-portal.example/wp-json/wp/v2/posts?categories=7&per_page=5&orderby=date" + "&offset=0" + (dateTime.isEmpty() ? "" : "&before=" + dateTime), null, response -> {
                try {

                    JSONArray jsonArray = new JSONArray(String.valueOf(response));

                    for (int i = 0; i < jsonArray.length(); i++) {

                        HomeModel homeModel = new HomeModel();

                        JSONObject dataObject = jsonArray.getJSONObject(i);

                        if (dataObject.has("title")) {
                            JSONObject titleObj = dataObject.getJSONObject("title");
                            if (titleObj.has("rendered")) {
                                homeModel.setTitle(titleObj.getString("rendered"));
                            }
                        }

                        if (dataObject.has("id")) {
                            homeModel.setId(dataObject.getString("id"));

                            // The row is marked liked only when the stored favourite id equals
                            // this post's id.
                            String newsId = mFavouriteViewModel.isAlreadyAdded(dataObject.getString("id"));

                            if (newsId != null) {
                                if (newsId.equals(dataObject.getString("id"))) {
                                    homeModel.setIsLiked("1");
                                } else {
                                    homeModel.setIsLiked("0");
                                }
                            } else {
                                homeModel.setIsLiked("0");
                            }
                        }

                        if (dataObject.has("link")) {
                            homeModel.setLinkURl(dataObject.getString("link"));
                        }

                        if (dataObject.has("date")) {
                            // The date is parsed in the default time zone, without any zone
                            // offset.
                            SimpleDateFormat srcDf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                            // parse the date string into Date object
                            try {
                                Date srcDate;
                                srcDate = srcDf.parse(dataObject.getString("date"));

                                //time stamp
                                Calendar detailCal = Calendar.getInstance();
                                detailCal.setTime(srcDate);
                                // The detail time is one second after the post date. A later query
                                // for posts before that time then still includes this post.
                                detailCal.add(Calendar.SECOND, 1);
                                Date detailDate = detailCal.getTime();

                                // The list shows a relative label such as minutes or weeks ago,
                                // computed from the unshifted date.
                                String uploadTime = uploadTimeStatus(srcDate.getTime());
                                homeModel.setTime(uploadTime);
                                String fillDate = util.getISO8601StringForDate(detailDate);
                                homeModel.setDetailTime(fillDate);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }

                        if (dataObject.has("featured_media")) {
                            homeModel.setImageModel(dataObject.getString("featured_media"));
                            // The media reply fills the image URL of row i. Here i is this post's
                            // index, because the list was empty before the loop.
                            getImagePosition(dataObject.getString("featured_media"), i);
                        }

                        if (dataObject.has("tags")) {
                            if (dataObject.getJSONArray("tags").length() > 0) {
                                // Only the first tag id is looked up, and its name becomes the
                                // row's topic.
                                getTagItem(dataObject.getJSONArray("tags").get(0).toString(), i);
                            }
                        }

                        if (dataObject.has("format")) {
                            homeModel.setFormatType(dataObject.getString("format"));
                        }
                        // Keeps the last index so load-more can continue numbering from it.
                        positionQty = i;
                        tamilModelArrayList.add(homeModel);
                    }

                    // An empty reply shows the no-result text and hides the refresh layout.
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

                } catch (Exception s) {
                    s.printStackTrace();
                }
            }, error -> {
                // A network error shows the list area again and a connection toast.
                mPrgLout.setVisibility(View.GONE);
                mHomeLout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                Toast.makeText(mHomeLout.getContext(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            });
            mRequest.setTag(REQUEST_TAG);
            mQueue.add(mRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            // The null check covers the call made from onCreate, before the views exist.
            if (mPrgLout != null) {
                mPrgLout.setVisibility(View.GONE);
                mHomeLout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Appends the next page at the current offset, under the same date bound as the first page.
     * Its media and tag lookups are numbered from positionQty.
     */
    private void getLoadMoreLst() {
        if (ConnectionReceiver.isConnected()) {
            String API = "https://news-portal.example/wp-json/wp/v2/posts?categories=7&order=desc&page=2&per_page=5" + "&offset=" + offset + (selectedDateTime.isEmpty() ? "" : "&before=" + selectedDateTime);

            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonArrayRequest mRequest;
            mRequest = new CustomJsonArrayRequest(Request.Method.GET, API, null, response -> {
                try {

                    JSONArray jsonArray = new JSONArray(String.valueOf(response));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Incremented before use, so it matches the index this post gets when
                        // appended. This holds while the list had positionQty+1 rows before the
                        // page.
                        positionQty = positionQty + 1;
                        HomeModel homeModel = new HomeModel();

                        JSONObject dataObject = jsonArray.getJSONObject(i);

                        if (dataObject.has("title")) {
                            JSONObject titleObj = dataObject.getJSONObject("title");
                            if (titleObj.has("rendered")) {
                                homeModel.setTitle(titleObj.getString("rendered"));
                            }
                        }

                        if (dataObject.has("id")) {
                            homeModel.setId(dataObject.getString("id"));

                            String newsId = mFavouriteViewModel.isAlreadyAdded(dataObject.getString("id"));

                            if (newsId != null) {
                                if (newsId.equals(dataObject.getString("id"))) {
                                    homeModel.setIsLiked("1");
                                } else {
                                    homeModel.setIsLiked("0");
                                }
                            } else {
                                homeModel.setIsLiked("0");
                            }
                        }

                        if (dataObject.has("link")) {
                            homeModel.setLinkURl(dataObject.getString("link"));
                        }

                        if (dataObject.has("date")) {
                            // The date handling matches the first page: a relative label plus a
                            // detail time one second later.
                            SimpleDateFormat srcDf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

                            // parse the date string into Date object
                            Date srcDate;
                            try {
                                srcDate = srcDf.parse(dataObject.getString("date"));
                                //time stamp
                                Calendar detailCal = Calendar.getInstance();
                                detailCal.setTime(srcDate);
                                detailCal.add(Calendar.SECOND, 1);
                                Date detailDate = detailCal.getTime();

                                String uploadTime = uploadTimeStatus(srcDate.getTime());
                                homeModel.setTime(uploadTime);
                                String fillDate = util.getISO8601StringForDate(detailDate);
                                homeModel.setDetailTime(fillDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }

                        if (dataObject.has("format")) {
                            homeModel.setFormatType(dataObject.getString("format"));
                        }

                        if (dataObject.has("tags")) {
                            if(dataObject.getJSONArray("tags").length()>0){
                                getTagItem(dataObject.getJSONArray("tags").get(0).toString(), positionQty);
                            }
                        }

                        if (dataObject.has("featured_media")) {
                            homeModel.setImageModel(dataObject.getString("featured_media"));
                            getImagePosition(dataObject.getString("featured_media"), positionQty);
                        }
                        tamilModelArrayList.add(homeModel);
                    }
                    mRecyclerList.setItemAnimator(null);
                    tamilNaduAdapter.notifyDataSetChanged();
                    // Reached only when the response parsed. The catch leaves setLoaded uncalled.
                    scrollListener.setLoaded();
                } catch (Exception s) {
                    s.printStackTrace();
                }
            }, error -> {
                // Rolling the offset back means the next scroll asks for the same window again.
                offset = offset - 5;
                scrollListener.setLoaded();
            });
            mRequest.setTag(REQUEST_TAG);
            mQueue.add(mRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            // An offline load-more also rolls back the offset and releases the scroll listener.
            offset = offset - 5;
            scrollListener.setLoaded();
        }
    }

    /**
     * Looks up a media item and stores its full upload URL on row pos. If the list changed in the
     * meantime, get(pos) may fail or hit another row, and the catch absorbs a failure.
     */
    private void getImagePosition(String imageId, int pos) {
        if (ConnectionReceiver.isConnected()) {
            String API = "https://news-portal.example//wp-json/wp/v2/media/" + imageId;
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonObjectRequest mRequest;
            mRequest = new CustomJsonObjectRequest(Request.Method.GET, API, null, response -> {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    if (jsonObject.has("media_details")) {
                        JSONObject businessObj = jsonObject.getJSONObject("media_details");
                        if (businessObj.has("file")) {
                            // The image URL is the media host's uploads path followed by the
                            // relative file from media_details.
                            tamilModelArrayList.get(pos).setImageUrl("https://media-portal.example/en/wp-content/uploads/" + businessObj.getString("file"));
                        }
                    }
                    // The whole list is redrawn after each media reply, whether or not a URL was
                    // found.
                    tamilNaduAdapter.notifyDataSetChanged();
                } catch (Exception s) {
                    s.printStackTrace();
                }
            }, error -> {
            });
            mRequest.setTag(REQUEST_TAG);
            mQueue.add(mRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up a tag and stores its name on row pos as the topic, then updates the progress view.
     */
    private void getTagItem(String tagId, int pos) {
        if (ConnectionReceiver.isConnected()) {
            String tagUrl = "https://news-portal.example/wp-json/wp/v2/tags/" + tagId;
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonObjectRequest mRequest;
            mRequest = new CustomJsonObjectRequest(Request.Method.GET, tagUrl, null, response -> {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    if (jsonObject.has("name")) {
                        tamilModelArrayList.get(pos).setTopicName(jsonObject.getString("name"));
                    }
                    tamilNaduAdapter.notifyDataSetChanged();

                    // A non-empty list hides the progress view; an empty one shows it again.
                    if (tamilModelArrayList.size() > 0){
                        mPrgLout.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        mPrgLout.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    }
                } catch (Exception s) {
                    s.printStackTrace();
                }
            }, error -> {
            });
            mRequest.setTag(REQUEST_TAG);
            mQueue.add(mRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBusinessClick(int pos, View v) {
        if (ConnectionReceiver.isConnected()) {
            Intent intent = new Intent(getActivity(), DetailPageActivity.class);
            intent.putExtra("newsid", "7"); //Category Id
            intent.putExtra("channelId", "2");
            intent.putExtra("detailDateTime", "https://news-portal.example/wp-json/wp/v2/posts?categories=7" + "&before=" + tamilModelArrayList.get(pos).getDetailTime());
            intent.putExtra("title", "BUSINESS");
            startActivity(intent);
        } else {
            // Offline taps only show the connection toast.
            Toast toast = Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onBusinessClick() {
        try {
            mRecyclerList.scrollToPosition(0);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }
}
