/*
 * Shows an endlessly scrolling list of finance posts that can be filtered by date, loaded five at
 * a time from a remote posts endpoint, with favourites, sharing and a detail screen.
 * getCategoryItemList fetches the first page into worldModelList. Scrolling to the end triggers
 * getLoadMoreLst, which raises offset by 5 and appends the next page. Both requests use
 * selectedDateTime as an optional upper date bound. For each parsed post, separate media and tag
 * requests later write the image URL and topic name into the list entry at a stored index, so the
 * list order must still hold when those responses arrive. Load-more failures undo the offset step
 * and re-arm the scroll listener so the same page can be retried.
 */
package com.dornebex.ui.fragment;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.dornebex.R;
import com.dornebex.adapter.WorldAdapter;
import com.dornebex.dao.FavouriteDao;
import com.dornebex.interfaces.ITabIndiaInterFace;
import com.dornebex.model.HomeModel;
import com.dornebex.receivers.ConnectionReceiver;
import com.dornebex.requests.CustomJsonArrayRequest;
import com.dornebex.requests.CustomJsonObjectRequest;
import com.dornebex.sessions.CustomVolleyRequestQueue;
import com.dornebex.ui.activity.DetailPageActivity;
import com.dornebex.ui.custom.RecyclerScrollListener;
import com.dornebex.ui.custom.WrapContentLinearLayoutManager;

import java.text.DateFormat;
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
 * Receives row clicks from the adapter through onWorldClick and tab callbacks through
 * onTabIndiaInterFace; the lint suppression covers the many full notifyDataSetChanged calls used
 * instead of ranged updates.
 */
@SuppressLint("NotifyDataSetChanged")
public class FinanceFragment extends BaseFragment implements WorldAdapter.IWorldListener, ITabIndiaInterFace {
    LinearLayout mPrgLout;
    LinearLayout mHomeLout;
    TextView mNoResultFound;
    TextView mCalendarTxt;
    WorldAdapter newsAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backing list shared by reference with the adapter, so adds and clears here change what the
     * adapter shows once it is notified; during load-more it briefly holds a null placeholder
     * entry.
     */
    ArrayList<HomeModel> worldModelList = new ArrayList<>();
    /**
     * Created in onViewCreated and used to delay removal of the load-more placeholder by 1.5
     * seconds.
     */
    protected Handler listHandler;
    /**
     * mYear, mMonth and mDay seed the date picker and are refreshed to today on every calendar
     * click.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Fires the load-more callback near the end of the list; setLoaded is called after every load
     * attempt, whether it succeeds or fails, so the listener can fire again.
     */
    private RecyclerScrollListener scrollListener;
    RecyclerView mRecyclerList;
    /**
     * Moment the view was created; picked dates strictly before it are queried without further
     * checks.
     */
    Date currentDate;
    /**
     * Offset of the next page. The first page always requests offset 0, and each load-more adds 5
     * before requesting, so the sequence is 0, then 5, then 10.
     */
    int offset = 0;
    /**
     * Empty means no date filter; otherwise it holds the picked date in ISO form, which is
     * appended as the before bound to load-more URLs.
     */
    String selectedDateTime = "";
    /**
     * Today formatted as dd-MMM-yyyy; it is shown again in the calendar label when a refresh
     * clears the filter.
     */
    String formattedDate;
    String dateChangedTxt = "";
    /**
     * Tag set on every request this fragment adds to the shared queue.
     */
    public static final String REQUEST_TAG = "Recommended";
    /**
     * positionQty is the list index handed to media and tag requests for load-more posts;
     * countItem is reset to 1 on each first-page load and incremented on each image response.
     */
    int positionQty = 0, countItem = 1;
    /**
     * Shared queue obtained from CustomVolleyRequestQueue, fetched again before each request.
     */
    RequestQueue mQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page is requested before any view exists. The list is still empty at this
        // point, so no adapter notification is attempted. The response later fills worldModelList,
        // which the adapter built in onViewCreated shares.
        getCategoryItemList("default", "");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mPrgLout = view.findViewById(R.id.prgLout);

        // A pull-to-refresh goes through loadMultiData, which after 2 seconds stops the spinner
        // and reloads the first page without a date filter.
        swipeRefreshLayout.setOnRefreshListener(this::loadMultiData);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerList = view.findViewById(R.id.dailyNewsLst);
        listHandler = new Handler();
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerList.setLayoutManager(linearLayoutManager);
        newsAdapter = new WorldAdapter(getActivity(), worldModelList);
        // Item animations are switched off here and switched off again after each appended page.
        mRecyclerList.setItemAnimator(null);
        mRecyclerList.setAdapter(newsAdapter);

        ImageView gifLoading = view.findViewById(R.id.gifLoading);
        // Loads the raw loading animation with Glide; requireNonNull throws if the fragment has no
        // activity.
        Glide.with(Objects.requireNonNull(getActivity())).load(R.raw.image_loading).into(gifLoading);

        mNoResultFound = view.findViewById(R.id.noResultFound);

        // Toggles a favourite. isAlreadyAdded returns a stored id for the post; if it matches the
        // post's id, the post is already saved, so it is deleted and marked "0". A null or
        // different result inserts a FavouriteDao under "FINANCE" and marks the row "1".
        newsAdapter.setOnIndiaLikeListener((position, textShow) -> {
            String isLikePresent = mFavouriteViewModel.isAlreadyAdded(worldModelList.get(position).getId());

            FavouriteDao favouriteDao = new FavouriteDao();
            favouriteDao.setId(worldModelList.get(position).getId());
            favouriteDao.setSavedName("FINANCE");
            if (isLikePresent != null) {
                if (!isLikePresent.equals(worldModelList.get(position).getId())) {
                    favouriteDao.setLikeId("1");
                    worldModelList.get(position).setIsLiked("1");
                    mFavouriteViewModel.insert(favouriteDao);
                    newsAdapter.notifyDataSetChanged();
                } else {
                    worldModelList.get(position).setIsLiked("0");
                    mFavouriteViewModel.delete(worldModelList.get(position).getId());
                    newsAdapter.notifyDataSetChanged();
                }
            } else {
                worldModelList.get(position).setIsLiked("1");
                mFavouriteViewModel.insert(favouriteDao);
                newsAdapter.notifyDataSetChanged();
            }
        });

        newsAdapter.setOnWorldShareListener((position, textShow) -> {
            // Sharing requires a connection; the chooser sends the post link as plain text.
            if (ConnectionReceiver.isConnected()) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "Independent");
                share.putExtra(Intent.EXTRA_TEXT, worldModelList.get(position).getLinkURl());
                startActivity(Intent.createChooser(share, "Share link via..."));
            } else {
                Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            }
        });
        scrollListener = new RecyclerScrollListener(linearLayoutManager);
        mRecyclerList.addOnScrollListener(scrollListener);
        // Load-more runs in three steps. A null placeholder is appended at once. It is removed 1.5
        // seconds later. Then, on the list's next frame, offset grows by 5 and the next page is
        // requested.
        scrollListener.setOnLoadMoreListener(() -> new Handler().post(() -> {
            worldModelList.add(null);
            newsAdapter.notifyItemInserted(worldModelList.size() - 1);

            listHandler.postDelayed(() -> {
                try {
                    // remove(null) drops only the first null. The size after removal equals the
                    // placeholder's old index: five posts plus a null at index 5 leave a size of
                    // 5, so position 5 is notified.
                    if (worldModelList.remove(null)) {
                        newsAdapter.notifyItemRemoved(worldModelList.size());
                    }
                    mRecyclerList.post(() -> {
                        // The offset is raised before the request; getLoadMoreLst and the
                        // load-more error listener subtract 5 again if the page cannot be fetched.
                        offset = offset + 5;
                        getLoadMoreLst();
                    });
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }, 1500);
        }));
        newsAdapter.setOnWorldListener(this);

        // Captured once per view creation and used as the upper limit when checking a picked date.
        currentDate = Calendar.getInstance().getTime();
        mHomeLout = view.findViewById(R.id.homeLout);
        mCalendarTxt = view.findViewById(R.id.txtFilterName);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        formattedDate = dateFormat.format(currentDate);
        mCalendarTxt.setText(formattedDate);

        // Opens a date picker on today. A chosen date reloads the first page of posts before that
        // date, with offset and positionQty reset to 0.
        mCalendarTxt.setOnClickListener(textShow -> {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), (view12, year, monthOfYear, dayOfMonth) -> {
                Calendar calendar1 = Calendar.getInstance();
                // Only year, month and day are set, so the time of day stays at the moment of
                // picking. Picking today therefore lands after currentDate and goes to the else
                // branch.
                calendar1.set(year, monthOfYear, dayOfMonth);
                Date selectedDate = calendar1.getTime();
                mPrgLout.setVisibility(View.VISIBLE);
                mHomeLout.setVisibility(View.GONE);
                if (selectedDate.before(currentDate)) {
                    // The picker's month is 0-based, so 1 is added; the label uses unpadded
                    // day-month-year numbers rather than the dd-MMM-yyyy form.
                    mCalendarTxt.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                    String isoDate = getISO8601StringForDate(selectedDate);
                    positionQty = 0;
                    offset = 0;
                    selectedDateTime = isoDate;
                    getCategoryItemList("date", isoDate);
                } else {
                    // Both today and the picked day are cut to midnight so that only the calendar
                    // day is compared. A match means today was picked, and it is queried like a
                    // past date. Any other day is refused with a toast.
                    Calendar c1 = Calendar.getInstance();
                    c1.set(Calendar.HOUR_OF_DAY, 0);
                    c1.set(Calendar.MINUTE, 0);
                    c1.set(Calendar.SECOND, 0);
                    c1.set(Calendar.MILLISECOND, 0);

                    final Date d1 = c1.getTime();

                    c1.set(Calendar.YEAR, year);
                    c1.set(Calendar.MONTH, monthOfYear);
                    c1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    c1.set(Calendar.HOUR_OF_DAY, 0);
                    c1.set(Calendar.MINUTE, 0);
                    c1.set(Calendar.SECOND, 0);
                    c1.set(Calendar.MILLISECOND, 0);
                    final Date d2 = c1.getTime();
                    if (!(d2.equals(d1))) {
                        Toast.makeText(getActivity(), "Please choose before than current date", Toast.LENGTH_SHORT).show();
                    } else {
                        mCalendarTxt.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                        // The bound keeps the picked time of day rather than midnight, so for
                        // today it is the moment of picking.
                        String isoDate = getISO8601StringForDate(selectedDate);
                        positionQty = 0;
                        offset = 0;
                        selectedDateTime = isoDate;
                        getCategoryItemList("date", isoDate);
                    }
                }
            }, mYear, mMonth, mDay);
            datePickerDialog.show();
            // Caps the picker at the current moment.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment as the tab listener on a newly constructed MainActivityFragment;
        // onTabIndiaInterFace scrolls the list to the top.
        MainActivityFragment mainActivityFragment = new MainActivityFragment();
        mainActivityFragment.setOnTabIndiInterFaceListener(this);
    }

    /**
     * Formats in the device's time zone without an offset, so 14:05:09 on a given day becomes that
     * day's date followed by T14:05:09. The result is used both as a before bound and as a post's
     * detail time.
     */
    private static String getISO8601StringForDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        return sdf.format(date);
    }

    private void loadMultiData() {
        // Only repaints the current rows; the reload itself happens 2 seconds later in clear.
        newsAdapter.notifyDataSetChanged();
        new Handler().postDelayed(this::clear, 2000);
    }

    public void clear() {
        swipeRefreshLayout.setRefreshing(false);
        loadData();
    }

    private void loadData() {
        // Clearing selectedDateTime also removes the date bound from later load-more requests.
        selectedDateTime = "";
        getCategoryItemList("default", "");
        mCalendarTxt.setText(formattedDate);
        newsAdapter.notifyDataSetChanged();
    }

    /**
     * @param mNowTime      Long
     * @return Method Return String
     * uploadTimeStatus() is a method to set last Upload Time Status.
     */
    private String uploadTimeStatus(long mNowTime) {
        try {
            // Every unit is a whole-number division of the elapsed milliseconds, and the first
            // unit that is still zero selects the one below it. For example, 90,000 ms gives
            // seconds 90, minutes 1 and hours 0, so the result is 1 followed by minutes_ago.
            final long diff = System.currentTimeMillis() - mNowTime;
            long seconds = diff / 1000L;
            long minutes = diff / 60000L;
            long hours = diff / 3600000L;
            long days = diff / 86400000L;
            long weeks = diff / 604800000L;
            // A month counts as 30.41666666 days, so 40 days gives weeks 5, months 1 and years 0,
            // and the method returns 1 with months_ago.
            long months = (long) (diff / (24 * 60 * 60 * 1000 * 30.41666666));
            long years = diff / 31536000000L;
            // A difference below one second, including a negative one for a post dated in the
            // future, returns just_now.
            if (seconds < 1L) {
                return getString(R.string.just_now);
            }
            if (minutes < 1L) {
                return seconds + getString(R.string.seconds_ago);
            }
            if (hours < 1L) {
                return minutes + getString(R.string.minutes_ago);
            }
            if (days < 1L) {
                return hours + getString(R.string.hours_ago);
            }
            if (weeks < 1L) {
                return days + getString(R.string.days_ago);
            }
            if (months < 1L) {
                return weeks + getString(R.string.weeks_ago);
            }
            if (years < 1L) {
                return months + getString(R.string.months_ago);
            }
            return years + getString(R.string.years_ago);
        } catch (final Exception e) {
            // Any exception falls back to just_now.
            e.fillInStackTrace();
            return getString(R.string.just_now);
        }
    }

    /**
     * getLoadMoreLst() is a volley method to get Load More Lst.
     */
    private void getLoadMoreLst() {
        if (ConnectionReceiver.isConnected()) {
            // Uses the same page size and ordering as the first page, plus the running offset and,
            // when a date was picked, the same before bound; offset 10 skips ten posts and asks
            // for the next five.
            final String categoryUrl = "https://finance.theindependent.sg/wp-json/wp/v2/posts?per_page=5&orderby=date&offset=" + offset + (selectedDateTime.isEmpty() ? "" : "&before=" + selectedDateTime);
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).
                    getRequestQueue();
            CustomJsonArrayRequest stringRequest = new CustomJsonArrayRequest(Request.Method.GET, categoryUrl, null,
                    onUpdateLOadMoreCategory(), onUpdateLOadMoreCategoryError());
            stringRequest.setTag(REQUEST_TAG);
            mQueue.add(stringRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            // Without a connection, the step taken before this call is undone and the listener is
            // re-armed, so the next scroll to the end retries the same page.
            offset = offset - 5;
            scrollListener.setLoaded();
        }
    }

    /**
     * onUpdateLOadMoreCategory() appends the next page of posts to the list.
     */
    public Response.Listener<JSONArray> onUpdateLOadMoreCategory() {
        return response -> {

            try {
                JSONArray jsonArray = new JSONArray(String.valueOf(response));
                for (int k = 0; k < jsonArray.length(); k++) {
                    // positionQty is raised before the post is added. After a first page of five
                    // it stands at 4, so the next posts get 5, 6 and 7, which match their indices
                    // in the list.
                    positionQty++;
                    HomeModel worldModel = new HomeModel();
                    JSONObject jsonObject = jsonArray.getJSONObject(k);
                    if (jsonObject.has("title")) {
                        JSONObject jsonObjectRender = jsonObject.getJSONObject("title");
                        if (jsonObjectRender.has("rendered")) {
                            worldModel.setTitle(jsonObjectRender.getString("rendered"));
                        }
                    }
                    if (jsonObject.has("id")) {
                        worldModel.setId(jsonObject.getString("id"));
                        // A post counts as liked only when isAlreadyAdded returns exactly its id;
                        // a null or any other value marks it "0".
                        String isLikePresent = mFavouriteViewModel.isAlreadyAdded(jsonObject.getString("id"));
                        if (isLikePresent != null) {
                            if (isLikePresent.equals(jsonObject.getString("id"))) {
                                worldModel.setIsLiked("1");
                            } else {
                                worldModel.setIsLiked("0");
                            }
                        } else {
                            worldModel.setIsLiked("0");
                        }
                    }
                    if (jsonObject.has("link")) {
                        worldModel.setLinkURl(jsonObject.getString("link"));
                    }
                    if (jsonObject.has("date")) {
                        DateFormat simple = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                        Date result;
                        try {
                            // If parsing fails, the post has no time or detail time but is still
                            // added to the list.
                            result = simple.parse(jsonObject.getString("date"));
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(result);
                            // The detail time is one second after the post's date, so a before
                            // bound built from it places the post's own date before the bound;
                            // onWorldClick uses it that way.
                            calendar.add(Calendar.SECOND, 1);
                            Date d = calendar.getTime();
                            worldModel.setTime(uploadTimeStatus(result.getTime()));
                            worldModel.setDetailTime(getISO8601StringForDate(d));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    if (jsonObject.has("format")) {
                        worldModel.setFormatType(jsonObject.getString("format"));
                    }
                    if (jsonObject.has("featured_media")) {
                        worldModel.setImageModel(jsonObject.getString("featured_media"));
                        // The image request is keyed by positionQty, the index this post takes
                        // when it is added below.
                        getImagePosition(jsonObject.getString("featured_media"), positionQty);
                    }
                    if (jsonObject.has("tags")) {
                        if (jsonObject.getJSONArray("tags").length() > 0) {
                            JSONArray tagArray = jsonObject.getJSONArray("tags");
                            Object value = tagArray.get(0);
                            // Only the first tag id is looked up; its name becomes the topic name
                            // of the post.
                            getTagItem(value.toString(), positionQty);
                        }
                    }
                    worldModelList.add(worldModel);
                }
                mRecyclerList.setItemAnimator(null);
                newsAdapter.notifyDataSetChanged();
                // Re-arms the scroll listener once the page has been appended.
                scrollListener.setLoaded();
            } catch (Exception e) {
                e.printStackTrace();
            }

        };
    }

    /**
     * onUpdateLOadMoreCategoryError() undoes the offset step and re-arms load-more on an error.
     */
    public Response.ErrorListener onUpdateLOadMoreCategoryError() {
        return error -> {
            // Undoes the 5-step taken before the request, so a retry asks for the same offset.
            offset = offset - 5;
            scrollListener.setLoaded();
        };
    }

    /**
     * getCategoryItemList() is a volley method to get the first page of posts.
     */
    private void getCategoryItemList(String hitType, String newsType) {
        if (ConnectionReceiver.isConnected()) {
            // Old posts are cleared and offset reset before a new first page, so a date change or
            // refresh never mixes results. When the list is empty, as on the onCreate call before
            // newsAdapter exists, no notification is attempted.
            if (worldModelList.size() > 0) {
                worldModelList.clear();
                offset = 0;
                newsAdapter.notifyDataSetChanged();
            }
            countItem = 1;
            // newsType is either empty, meaning no bound, or an ISO date from the picker.
            final String categoryUrl = "https://finance.theindependent.sg/wp-json/wp/v2/posts?per_page=5&orderby=date&offset=0" + (newsType.isEmpty() ? "" : "&before=" + newsType);
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).
                    getRequestQueue();
            CustomJsonArrayRequest stringRequest = new CustomJsonArrayRequest(Request.Method.GET, categoryUrl, null,
                    onUpdateHotpickItemCategory(), onUpdateHotpickItemCategoryError());
            stringRequest.setTag(REQUEST_TAG);
            mQueue.add(stringRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            // mPrgLout is null when this runs from onCreate, before onCreateView, so the layout
            // views are only touched once they exist.
            if (mPrgLout != null) {
                mPrgLout.setVisibility(View.GONE);
                mHomeLout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * onUpdateHotpickItemCategory() fills the list with the first page of posts.
     */
    public Response.Listener<JSONArray> onUpdateHotpickItemCategory() {
        return response -> {
            try {

                JSONArray jsonArray = new JSONArray(String.valueOf(response));
                for (int k = 0; k < jsonArray.length(); k++) {
                    HomeModel worldModel = new HomeModel();
                    JSONObject jsonObject = jsonArray.getJSONObject(k);
                    if (jsonObject.has("title")) {
                        JSONObject jsonObjectRender = jsonObject.getJSONObject("title");
                        if (jsonObjectRender.has("rendered")) {
                            worldModel.setTitle(jsonObjectRender.getString("rendered"));
                        }
                    }
                    if (jsonObject.has("id")) {
                        worldModel.setId(jsonObject.getString("id"));
                        String isLikePresent = mFavouriteViewModel.isAlreadyAdded(jsonObject.getString("id"));
                        if (isLikePresent != null) {
                            if (isLikePresent.equals(jsonObject.getString("id"))) {
                                worldModel.setIsLiked("1");
                            } else {
                                worldModel.setIsLiked("0");
                            }
                        } else {
                            worldModel.setIsLiked("0");
                        }
                    }
                    if (jsonObject.has("link")) {
                        worldModel.setLinkURl(jsonObject.getString("link"));
                    }
                    if (jsonObject.has("date")) {
                        DateFormat simple = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                        Date result;
                        try {
                            result = simple.parse(jsonObject.getString("date"));
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(result);
                            calendar.add(Calendar.SECOND, 1);
                            Date d = calendar.getTime();
                            worldModel.setTime(uploadTimeStatus(result.getTime()));
                            worldModel.setDetailTime(getISO8601StringForDate(d));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    if (jsonObject.has("featured_media")) {
                        worldModel.setImageModel(jsonObject.getString("featured_media"));
                        // First-page image and tag lookups use the loop index k, which equals the
                        // list index because the list was cleared before the request.
                        getImagePosition(jsonObject.getString("featured_media"), k);
                    }

                    if (jsonObject.has("tags")) {
                        if (jsonObject.getJSONArray("tags").length() > 0) {
                            JSONArray tagArray = jsonObject.getJSONArray("tags");
                            Object value = tagArray.get(0);
                            getTagItem(value.toString(), k);
                        }
                    }
                    if (jsonObject.has("format")) {
                        worldModel.setFormatType(jsonObject.getString("format"));
                    }

                    // Leaves positionQty at the last first-page index, 4 after five posts, so
                    // load-more numbering continues at 5.
                    positionQty = k;
                    worldModelList.add(worldModel);
                }
                // A non-empty list shows the list; an empty one shows the no-result text and hides
                // the swipe layout.
                if (worldModelList.size() > 0) {
                    mPrgLout.setVisibility(View.GONE);
                    mNoResultFound.setVisibility(View.GONE);
                    mHomeLout.setVisibility(View.VISIBLE);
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

        };
    }

    /**
     * onUpdateHotpickItemCategoryError() hides the progress view and toasts on a first-page error.
     */
    public Response.ErrorListener onUpdateHotpickItemCategoryError() {
        return error -> {
            // Runs for any error on the first page: it restores the list layouts and shows the
            // connection message.
            mPrgLout.setVisibility(View.GONE);
            mHomeLout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            Toast.makeText(mHomeLout.getContext(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        };
    }

    /**
     * getImagePosition() is a volley method to load the featured image
     * of the item at the given position.
     */
    private void getImagePosition(String mediaId, final int position) {
        if (ConnectionReceiver.isConnected()) {
            // Fetches one media item by its featured_media id; an error leaves the post without an
            // image URL.
            final String categoryUrl = "https://finance.theindependent.sg/wp-json/wp/v2/media/" + mediaId;
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).
                    getRequestQueue();

            CustomJsonObjectRequest stringRequest = new CustomJsonObjectRequest(Request.Method.GET, categoryUrl, null,
                    onGetImageItemTag(position), error -> {

            });
            stringRequest.setTag(REQUEST_TAG);
            mQueue.add(stringRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onGetImageItemTag() sets the image URL of the item at the given position.
     */
    public Response.Listener<JSONObject> onGetImageItemTag(final int position) {
        return response -> {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(String.valueOf(response));
                if (jsonObject.has("source_url")) {

                    // The stored index selects the entry to update. An index past the end throws
                    // and is caught below, leaving the list unchanged.
                    worldModelList.get(position).setImageUrl(jsonObject.getString("source_url"));

                }
                newsAdapter.notifyDataSetChanged();
                countItem++;

            } catch (Exception e) {
                e.printStackTrace();
            }
        };
    }

    @Override
    public void onWorldClick(int position, View textShow) {
        // Opens the detail screen with the post id, a fixed channel id "3", the title "FINANCE"
        // and a URL listing posts before the post's detail time; since that time is one second
        // after the post's date, the list can include the selected post itself.
        if (ConnectionReceiver.isConnected()) {
            Intent intent = new Intent(getActivity(), DetailPageActivity.class);
            intent.putExtra("newsid", worldModelList.get(position).getId());
            intent.putExtra("channelId", "3");
            intent.putExtra("detailDateTime", "https://finance.theindependent.sg/wp-json/wp/v2/posts?before=" + worldModelList.get(position).getDetailTime());
            intent.putExtra("title", "FINANCE");
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTabIndiaInterFace() {
        try {
            // Reached through the tab interface; any exception, such as the list not yet being set
            // up, is caught here.
            mRecyclerList.scrollToPosition(0);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    private void getTagItem(String tagId, final int position) {
        if (ConnectionReceiver.isConnected()) {
            // Looks up a tag by id. The response sets the topic name of the entry at the given
            // position, and an error leaves it unset.
            final String categoryUrl = "https://finance.theindependent.sg/wp-json/wp/v2/tags/" + tagId;
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).
                    getRequestQueue();

            CustomJsonObjectRequest stringRequest = new CustomJsonObjectRequest(Request.Method.GET, categoryUrl, null,
                    onGetImageItem(position), error -> {

            });
            stringRequest.setTag(REQUEST_TAG);
            mQueue.add(stringRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    public Response.Listener<JSONObject> onGetImageItem(final int position) {
        return response -> {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(String.valueOf(response));
                if (jsonObject.has("name")) {
                    // An index past the end throws and is caught, leaving the list unchanged.
                    worldModelList.get(position).setTopicName(jsonObject.getString("name"));
                }
                newsAdapter.notifyDataSetChanged();
                // Each tag response also hides the progress layout once the list has entries, or
                // shows it while the list is still empty.
                if (worldModelList.size() > 0) {
                    mPrgLout.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                } else {
                    mPrgLout.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        };
    }
}
