/*
 * Shows a paged post list with a date filter, pull-to-refresh, bookmarking and sharing.
 * getCategoryItemList empties the list and loads the first page from offset 0. When scrolling
 * nears the end, RecyclerScrollListener triggers a loading row, a 1.5 s wait, a 5-post offset step
 * and getLoadMoreLst. Both paths go through addPostsPage, which parses each post into a HomeModel,
 * appends it and then sends media and tag requests that fill the image and topic by list index.
 * Picking a date or refreshing sets selectedDateTime and reloads the first page. Every request
 * uses the app-wide Volley queue under REQUEST_TAG.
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
import com.dornebex.adapter.AsiaAdapter;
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
 * The India tab: the posts of category 2, five at a time, in the form of the other section tabs.
 */
public class AsiaFragment extends BaseFragment implements
        AsiaAdapter.ITamilListener, IWorldIndiaInterFace {

    /**
     * Built over asiaModelArrayList, so the adapter reads the same list that this class changes.
     */
    AsiaAdapter asiaAdapter;
    /**
     * The rows on screen; it holds one null entry while the loading row is shown.
     */
    ArrayList<HomeModel> asiaModelArrayList = new ArrayList<>();
    /**
     * Main-thread handler made in onViewCreated, used for the 1.5 s load-more delay.
     */
    protected Handler listHandler;
    RequestQueue mQueue;
    /**
     * Set on every request this class queues, so they can be found by one tag.
     */
    public static final String REQUEST_TAG = "Recommended";
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Position of the page being requested: each load-more adds 5, a failed one takes the 5 back,
     * and a first-page load resets it to 0.
     */
    int offset = 0;
    TextView mCalendarTxt;
    /**
     * ISO 8601 bound from the date picker; an empty string means no before= filter.
     */
    String selectedDateTime = "";
    RecyclerView mRecyclerList;
    private RecyclerScrollListener scrollListener;
    LinearLayout mPrgLout;
    LinearLayout mHomeLout;
    /**
     * The picker's starting date, set to today on each tap.
     */
    private int mYear, mMonth, mDay;
    TextView mNoResultFound;
    /**
     * Taken once in onViewCreated; picked dates are compared with it.
     */
    Date currentDate;
    /**
     * Today as day, short month name and four-digit year in the device locale, restored to the
     * label on refresh.
     */
    String formattedDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page is requested before any view exists. The list is still empty here, so the
        // clearing branch that uses the adapter is skipped, and the offline branch checks mPrgLout
        // for null.
        getCategoryItemList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        mPrgLout = rootView.findViewById(R.id.prgLout);
        mNoResultFound = rootView.findViewById(R.id.noResultFound);
        // Pull-to-refresh goes through loadMultiData, which reloads after a delay.
        swipeRefreshLayout.setOnRefreshListener(this::loadMultiData);
        return rootView;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        listHandler = new Handler();
        mRecyclerList = v.findViewById(R.id.dailyNewsLst);
        // This layout manager swallows IndexOutOfBoundsException during layout, because reply
        // callbacks change the list often.
        WrapContentLinearLayoutManager llm = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerList.setLayoutManager(llm);
        asiaAdapter = new AsiaAdapter(getActivity(), asiaModelArrayList);
        // No item animator, so the many notifyDataSetChanged calls from reply callbacks redraw
        // rows without animation.
        mRecyclerList.setItemAnimator(null);
        mRecyclerList.setAdapter(asiaAdapter);
        ImageView gifLoadingNews = v.findViewById(R.id.gifLoading);
        Glide.with(Objects.requireNonNull(getActivity()))
                .load(R.raw.image_loading)
                .into(gifLoadingNews);
        mHomeLout = v.findViewById(R.id.homeLout);
        mCalendarTxt = v.findViewById(R.id.txtFilterName);
        currentDate = Calendar.getInstance().getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        formattedDate = simpleDateFormat.format(currentDate);
        mCalendarTxt.setText(formattedDate);
        mCalendarTxt.setOnClickListener(view -> {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    (view1, year, monthOfYear, dayOfMonth) -> {
                        Calendar calendar1 = Calendar.getInstance();
                        // Only the date changes; the hour and minute stay as now, so any earlier
                        // day comes out before currentDate.
                        calendar1.set(year, monthOfYear, dayOfMonth);
                        Date selected = calendar1.getTime();
                        // A day after today is refused; today itself counts as accepted.
                        Calendar todayCal = Calendar.getInstance();
                        boolean isToday = todayCal.get(Calendar.YEAR) == year
                                && todayCal.get(Calendar.DAY_OF_YEAR) == calendar1.get(Calendar.DAY_OF_YEAR);
                        // Picking today gives a time slightly after currentDate, which is not
                        // before it, so isToday is what accepts today.
                        if (selected.before(currentDate) || isToday) {
                            mPrgLout.setVisibility(View.VISIBLE);
                            mHomeLout.setVisibility(View.GONE);
                            // The label shows day-month-year with a 1-based month, since
                            // monthOfYear counts from 0.
                            mCalendarTxt.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                            selectedDateTime = util.getISO8601StringForDate(selected);
                            getCategoryItemList();
                        } else {
                            Toast.makeText(getActivity(), "Please choose before than current date", Toast.LENGTH_SHORT).show();
                        }
                    }, mYear, mMonth, mDay);

            datePickerDialog.show();
            // The max date stops the picker from offering days after today, and the else branch
            // above still refuses them.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        });
        asiaAdapter.setOnTamilLikeListener((position, v1) -> {
            // isAlreadyAdded gives back a stored id or null; a matching id removes the bookmark,
            // anything else adds it.
            String id = mFavouriteViewModel.isAlreadyAdded(asiaModelArrayList.get(position).getId());
            // The entry is built on both paths but inserted only when adding a bookmark.
            FavouriteDao dao = new FavouriteDao();
            dao.setId(asiaModelArrayList.get(position).getId());
            dao.setSavedName("இந்தியா");
            if (id != null && id.equals(asiaModelArrayList.get(position).getId())) {
                asiaModelArrayList.get(position).setIsLiked("0");
                mFavouriteViewModel.delete(asiaModelArrayList.get(position).getId());
            } else {
                dao.setLikeId("1");
                asiaModelArrayList.get(position).setIsLiked("1");
                mFavouriteViewModel.insert(dao);
            }
            // The whole list is redrawn so that this row's like state updates.
            asiaAdapter.notifyDataSetChanged();
        });
        // Uses the same layout manager as the list, so its item counts match what is shown.
        scrollListener = new RecyclerScrollListener(llm);
        mRecyclerList.addOnScrollListener(scrollListener);
        scrollListener.setOnLoadMoreListener(() -> new Handler().post(() -> {
            // A null entry shows the loading row until the next page is asked for.
            asiaModelArrayList.add(null);
            // The loading row is the new last item, at index size - 1.
            asiaAdapter.notifyItemInserted(asiaModelArrayList.size() - 1);
            listHandler.postDelayed(() -> {
                try {
                    // remove(null) drops the first null. The notify uses the size after removal,
                    // which is the loader's old index: with 10 rows plus the loader at index 10,
                    // the size becomes 10 and row 10 is reported removed.
                    if (asiaModelArrayList.remove(null)) {
                        asiaAdapter.notifyItemRemoved(asiaModelArrayList.size());
                    }
                    // Posted so that the offset change and the request run after the current
                    // message.
                    mRecyclerList.post(() -> {
                        // With 5 posts per page, the offsets go 0, 5, 10, so offset 10 asks for
                        // posts 11 to 15.
                        offset = offset + 5;
                        getLoadMoreLst();
                    });
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }, 1500);
        }));
        asiaAdapter.setOnTamilShareListener((position, view) -> {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "NewsPortal");
            // The share text is only the post's link, sent as plain text.
            sendIntent.putExtra(Intent.EXTRA_TEXT, asiaModelArrayList.get(position).getLinkURl());
            startActivity(Intent.createChooser(sendIntent, "Share link via..."));
        });
        asiaAdapter.setOnTamilListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new MainActivityFragment().setOnWorldTabInterFace(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            asiaAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * The refresh spinner runs for 2 seconds, then the first page of today's list is reloaded.
     */
    private void loadMultiData() {
        asiaAdapter.notifyDataSetChanged();
        new Handler().postDelayed(this::clear, 2000);
    }

    public void clear() {
        // Stops the spinner, drops the date filter, reloads from the first page and puts today
        // back on the label.
        swipeRefreshLayout.setRefreshing(false);
        selectedDateTime = "";
        getCategoryItemList();
        mCalendarTxt.setText(formattedDate);
    }

    /**
     * The posts URL of this tab; a picked date keeps only the posts before it.
     */
    private String postsUrl() {
        String url = "http://news-portal.example/wp-json/wp/v2/posts?categories=2&per_page=5&offset=" + offset;
        // For example, offset 10 with no date gives posts 11 to 15; with a picked date, only posts
        // before that time are counted.
        return selectedDateTime.isEmpty() ? url : url + "&before=" + selectedDateTime;
    }

    private void getCategoryItemList() {
        if (ConnectionReceiver.isConnected()) {
            // Every first-page load starts again from offset 0 with an empty list.
            if (asiaModelArrayList.size() > 0) {
                asiaModelArrayList.clear();
                asiaAdapter.notifyDataSetChanged();
            }
            offset = 0;
            addPostsPage(true);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            if (mPrgLout != null) {
                mPrgLout.setVisibility(View.GONE);
                mHomeLout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void getLoadMoreLst() {
        if (ConnectionReceiver.isConnected()) {
            addPostsPage(false);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            // Offline, the 5 added before the request is taken back so the next try asks for the
            // same page, and setLoaded lets scrolling trigger it again.
            offset = offset - 5;
            scrollListener.setLoaded();
        }
    }

    /**
     * Appends one page of posts. The image and tag replies write to each post by its list index.
     */
    private void addPostsPage(boolean firstPage) {
        // The same app-wide queue is returned on every call.
        mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).
                getRequestQueue();
        CustomJsonArrayRequest req = new CustomJsonArrayRequest(
                Request.Method.GET, postsUrl(), null, response -> {
            try {
                JSONArray getArray = new JSONArray(String.valueOf(response));
                for (int i = 0; i < getArray.length(); i++) {
                    HomeModel asiaModel = new HomeModel();
                    JSONObject obj = getArray.getJSONObject(i);
                    if (obj.has("title")) {
                        JSONObject objTitle = obj.getJSONObject("title");
                        if (objTitle.has("rendered")) {
                            asiaModel.setTitle(objTitle.getString("rendered"));
                        }
                    }
                    if (obj.has("id")) {
                        asiaModel.setId(obj.getString("id"));
                        // The row starts as liked when the favourites store gives back this same
                        // id.
                        String id = mFavouriteViewModel.isAlreadyAdded(obj.getString("id"));
                        asiaModel.setIsLiked(id != null && id.equals(obj.getString("id")) ? "1" : "0");
                    }
                    if (obj.has("link")) {
                        asiaModel.setLinkURl(obj.getString("link"));
                    }
                    if (obj.has("date")) {
                        // The date field has no zone, so it is read in the device's zone.
                        SimpleDateFormat ouTFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                        try {
                            Date date1 = ouTFormat.parse(obj.getString("date"));
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date1);
                            // One second later, so the article page's before= query still holds
                            // this post.
                            cal.add(Calendar.SECOND, 1);
                            asiaModel.setDetailTime(util.getISO8601StringForDate(cal.getTime()));
                            if (obj.has("date_gmt")) {
                                // The same formatter, switched to GMT, reads date_gmt as UTC, so
                                // the age text does not depend on the device's zone.
                                ouTFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                                Date d = ouTFormat.parse(obj.getString("date_gmt"));
                                asiaModel.setTime(DateConversion.uploadTimeStatus(d.getTime()));
                            } else asiaModel.setTime(DateConversion.uploadTimeStatus(date1.getTime()));
                        } catch (ParseException e) {
                            // If parsing fails, detailTime and time stay null, but the post is
                            // still added below.
                            e.printStackTrace();
                        }
                    }
                    if (obj.has("format")) {
                        asiaModel.setFormatType(obj.getString("format"));
                    }
                    // The index is taken before the add, so it is the new row's position; with 5
                    // rows already present, the sixth post gets index 5.
                    int index = asiaModelArrayList.size();
                    asiaModelArrayList.add(asiaModel);
                    if (obj.has("featured_media")) {
                        asiaModel.setImageModel(obj.getString("featured_media"));
                        getImagePosition(obj.getString("featured_media"), index);
                    }
                    if (obj.has("tags") && obj.getJSONArray("tags").length() > 0) {
                        // Only the first tag is looked up, for the row's topic.
                        getTagItem(obj.getJSONArray("tags").get(0).toString(), index);
                    }
                }
                // One notify covers the whole page.
                asiaAdapter.notifyDataSetChanged();
                if (firstPage) {
                    // An empty page shows the no-result text instead of the list.
                    boolean found = asiaModelArrayList.size() > 0;
                    mPrgLout.setVisibility(View.GONE);
                    mHomeLout.setVisibility(View.VISIBLE);
                    mNoResultFound.setVisibility(found ? View.GONE : View.VISIBLE);
                    swipeRefreshLayout.setVisibility(found ? View.VISIBLE : View.GONE);
                } else {
                    // A page added by load-more releases the scroll listener for the next request.
                    scrollListener.setLoaded();
                }
            } catch (Exception e) {
                // An exception stops the loop, and rows added before it stay in the list.
                e.printStackTrace();
            }
        }, error -> {
            // On a first page, an error still reveals the list area and shows a toast; on
            // load-more, it takes back the 5 and frees the scroll listener.
            if (firstPage) {
                mPrgLout.setVisibility(View.GONE);
                mHomeLout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                Toast.makeText(mHomeLout.getContext(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            } else {
                offset = offset - 5;
                scrollListener.setLoaded();
            }
        });
        req.setTag(REQUEST_TAG);
        mQueue.add(req);
    }

    /**
     * Sets the image of the post at the given list index from its media entry.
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
                            // The file value is a path relative to the uploads folder; the reply
                            // writes to the row at the index captured when that row was added.
                            asiaModelArrayList.get(position).setImageUrl("http://news-portal.example/wp-content/uploads/" + mediaObj.getString("file"));
                        }
                    }
                    asiaAdapter.notifyDataSetChanged();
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
     * Sets the topic of the post at the given list index from its first tag's name.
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
                        // The tag's name becomes the row's topic, written at the index captured
                        // when the row was added.
                        asiaModelArrayList.get(position).setTopicName(getObj.getString("name"));
                    }
                    asiaAdapter.notifyDataSetChanged();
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

    @Override
    public void onTamilClick(int position, View v) {
        if (ConnectionReceiver.isConnected()) {
            Intent intent = new Intent(getActivity(), DetailPageActivity.class);
            intent.putExtra("newsid", "2");
            intent.putExtra("channelId", "2");
            // detailTime is one second past this post's date, so the article query holds this post
            // and the older ones in category 2.
            intent.putExtra("detailDateTime", "http://news-portal.example/wp-json/wp/v2/posts?categories=2&before=" + asiaModelArrayList.get(position).getDetailTime());
            intent.putExtra("title", "இந்தியா");
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTabWorldClick() {
        try {
            // Returns the list to its first row; any exception, for example before the view
            // exists, is swallowed.
            mRecyclerList.scrollToPosition(0);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }
}
