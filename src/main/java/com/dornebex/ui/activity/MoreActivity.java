/*
 * Lists the posts of one category, passed in as the channelId and title extras, and pages through
 * them as the user scrolls. onCreate fetches the first five posts, and each load-more from
 * RecyclerScrollListener fetches the next five by raising offset. Every post also sends a second
 * request that swaps its featured_media id for an image URL, written back into pageModelArrayList
 * by row index. Adapter callbacks toggle a post in the favourites store through
 * FavouriteViewModel, share its link, or open DetailPageActivity. Every request goes through the
 * shared Volley queue and carries REQUEST_TAG.
 */
package com.dornebex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.dornebex.R;
import com.dornebex.adapter.MoreAdapter;
import com.dornebex.dao.FavouriteDao;
import com.dornebex.model.SearchModel;
import com.dornebex.receivers.ConnectionReceiver;
import com.dornebex.requests.CustomJsonArrayRequest;
import com.dornebex.requests.CustomJsonObjectRequest;
import com.dornebex.sessions.CustomVolleyRequestQueue;
import com.dornebex.ui.custom.RecyclerScrollListener;
import com.dornebex.viewModel.FavouriteViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreActivity extends BaseActivity implements MoreAdapter.ISearchMoreListener {

    RequestQueue mQueue;
    MoreAdapter searchAdapter;
    RecyclerView recyclerView;
    LinearLayout mMoreLout;
    RecyclerScrollListener scrollListener;
    String titleId, titleName;
    /**
     * Backing list shared with the adapter. Rows are appended in server order, and the image
     * requests rely on that order to find their row by index. A null entry stands for the loading
     * row while a load-more is pending.
     */
    ArrayList<SearchModel> pageModelArrayList = new ArrayList<>();

    /**
     * Number of posts requested beyond the first page. It grows by 5, the page size in the URLs,
     * before each load-more, and falls back by 5 when that load-more fails.
     */
    int offset = 0;
    /**
     * Category id of the first request, kept for the link built in onMoreClick.
     */
    String selectedId = "";
    /**
     * Index of the last row added from the server, so each later post's image lookup knows which
     * row to update. Example: the first page of five sets it to 4, and the first post of the next
     * page raises it to 5, the index where that post is appended.
     */
    int positionQty = 0;
    protected Handler listHandler;
    public static final String REQUEST_TAG = "More";

    public FavouriteViewModel mFavouriteViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            titleId = bundle.getString("channelId");
            titleName = bundle.getString("title");
        }

        mFavouriteViewModel = ViewModelProviders.of(this).get(FavouriteViewModel.class);
        // Sent before the recycler and adapter are set up. On success its handler only appends to
        // the list and queues image requests; the image responses are what update the views.
        getCategoryItemList(titleId);
        listHandler = new Handler();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(titleName);

        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.moreLst);
        mMoreLout = findViewById(R.id.prgLout);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        searchAdapter = new MoreAdapter(this, pageModelArrayList);
        recyclerView.setAdapter(searchAdapter);
        //Scroll The Recyclerview to get the new Data Here in case of pagination
        scrollListener = new RecyclerScrollListener(mLayoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        //Loads More When need by the Offset
        scrollListener.setOnLoadMoreListener(() -> {
            // Posting defers the list change out of the scroll callback. A null row is added and
            // announced so the adapter can show a loading row. After 1.5 seconds it is removed
            // again, and notifyItemRemoved gets the list's new size, which is the index the null
            // row had.
            new Handler().post(() -> {
                pageModelArrayList.add(null);
                searchAdapter.notifyItemInserted(pageModelArrayList.size() - 1);
                listHandler.postDelayed(() -> {
                    try {
                        pageModelArrayList.remove(pageModelArrayList.size() - 1);
                        searchAdapter.notifyItemRemoved(pageModelArrayList.size());
                        recyclerView.post(() -> {
                            // Offset moves before the request, so with five posts already listed
                            // the next request asks for posts 5 to 9. getLoadMoreLst undoes this
                            // step if the request fails.
                            offset = offset + 5;
                            getLoadMoreLst();
                        });
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }, 1500);
            });
        });

        searchAdapter.setOnMoreLikeListener((position, view) -> {
            // isAlreadyAdded returns a stored id or null. A null, or an id that differs from this
            // post's, means the post is not saved yet, so it is marked liked and inserted. A
            // matching id means it is saved, so it is unmarked and deleted. The whole list is
            // redrawn either way.
            String getId = mFavouriteViewModel.isAlreadyAdded(pageModelArrayList.get(position).getId());
            final FavouriteDao myFavourite = new FavouriteDao();
            myFavourite.setId(pageModelArrayList.get(position).getId());
            // The category title is stored with the favourite as its saved name.
            myFavourite.setSavedName(titleName);
            if (getId != null) {
                if (!getId.equals(pageModelArrayList.get(position).getId())) {
                    myFavourite.setLikeId("1");
                    pageModelArrayList.get(position).setIsLiked("1");
                    mFavouriteViewModel.insert(myFavourite);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    pageModelArrayList.get(position).setIsLiked("0");
                    mFavouriteViewModel.delete(pageModelArrayList.get(position).getId());
                    searchAdapter.notifyDataSetChanged();
                }
            } else {
                pageModelArrayList.get(position).setIsLiked("1");
                mFavouriteViewModel.insert(myFavourite);
                searchAdapter.notifyDataSetChanged();
            }
        });

        // Shares the post's link through a chooser with a fixed subject.
        searchAdapter.setOnMoreShareListener((position, view) -> {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "NewsReader");
            sendIntent.putExtra(Intent.EXTRA_TEXT, pageModelArrayList.get(position).getLinlUrl());
            startActivity(Intent.createChooser(sendIntent, "Share link via..."));
        });

        searchAdapter.setOnMoreListener(this);
    }

    private void getCategoryItemList(String selectId) {
        if (ConnectionReceiver.isConnected()) {
            // The first page always uses offset 0, five posts per page and newest first. Load-more
            // requests use the same query with the running offset.
            final String url = "http://news.example/wp-json/wp/v2/posts?categories=" + selectId + "&order=desc&page=1&per_page=5&offset=" + 0;
            selectedId = selectId;
            mQueue = CustomVolleyRequestQueue.getInstance(this).getRequestQueue();
            CustomJsonArrayRequest jsonObjectRequest = new CustomJsonArrayRequest(Request.Method.GET, url, null, response -> {
                try {
                    // The response is rebuilt as a JSONArray from its string form. Each field is
                    // read only when present, so a post without a title, id, link, date or image
                    // keeps the model's defaults. Any other JSON error ends the loop and keeps the
                    // posts added so far.
                    JSONArray jsonArray = new JSONArray(String.valueOf(response));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final SearchModel searchModel = new SearchModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        if (jsonObject.has("title")) {
                            JSONObject jsonObjectTitle = jsonObject.getJSONObject("title");
                            if (jsonObjectTitle.has("rendered")) {
                                searchModel.setTitle(jsonObjectTitle.getString("rendered"));
                            }
                        }

                        if (jsonObject.has("id")) {
                            searchModel.setId(jsonObject.getString("id"));
                        }

                        if (jsonObject.has("link")) {
                            searchModel.setLinlUrl(jsonObject.getString("link"));
                        }

                        if (jsonObject.has("date")) {
                            // The date text carries no zone, so it is read in the device's default
                            // time zone and locale. Example: a date of 10:00:00 gives a detail
                            // time of 10:00:01, while the relative label is computed from the
                            // unshifted time.
                            final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                            try {
                                final Date date = mSimpleDateFormat.parse(jsonObject.getString("date"));
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(date);
                                calendar.add(Calendar.SECOND, 1);
                                searchModel.setDetailTime(getISO8601StringForDate(calendar.getTime()));
                                searchModel.setDate(uploadTimeStatus(date.getTime()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (jsonObject.has("featured_media")) {
                            searchModel.setImage(jsonObject.getString("featured_media"));
                            getImagePosition(jsonObject.getString("featured_media"), i);
                        }
                        // After the loop this holds the index of the first page's last post, the
                        // base that getLoadMoreLst counts up from. An empty page leaves it
                        // unchanged.
                        positionQty = i;
                        pageModelArrayList.add(searchModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, error -> {
                mMoreLout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                Toast.makeText(this, R.string.internet_connection, Toast.LENGTH_SHORT).show();
            });
            jsonObjectRequest.setTag(REQUEST_TAG);
            mQueue.add(jsonObjectRequest);
        } else {
            Toast.makeText(this, R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    private void getLoadMoreLst() {
        if (ConnectionReceiver.isConnected()) {
            final String url = "http://news.example/wp-json/wp/v2/posts?categories=" + titleId + "&order=desc&page=1&per_page=5&offset=" + offset;
            mQueue = CustomVolleyRequestQueue.getInstance(this).getRequestQueue();
            CustomJsonArrayRequest jsonObjectRequest = new CustomJsonArrayRequest(Request.Method.GET, url, null, response -> {
                try {
                    JSONArray jsonArray = new JSONArray(String.valueOf(response));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Raised before the post is appended, so it equals the index the post will
                        // get.
                        positionQty = positionQty + 1;

                        final SearchModel searchModel = new SearchModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.has("title")) {
                            JSONObject jsonObjectTitle = jsonObject.getJSONObject("title");
                            if (jsonObjectTitle.has("rendered")) {
                                searchModel.setTitle(jsonObjectTitle.getString("rendered"));
                            }
                        }

                        if (jsonObject.has("id")) {
                            searchModel.setId(jsonObject.getString("id"));
                        }
                        if (jsonObject.has("link")) {
                            searchModel.setLinlUrl(jsonObject.getString("link"));
                        }
                        if (jsonObject.has("date")) {
                            final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                            try {
                                final Date date = mSimpleDateFormat.parse(jsonObject.getString("date"));
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(date);
                                calendar.add(Calendar.SECOND, 1);
                                searchModel.setDetailTime(getISO8601StringForDate(calendar.getTime()));
                                searchModel.setDate(uploadTimeStatus(date.getTime()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if (jsonObject.has("link")) {
                            searchModel.setLinlUrl(jsonObject.getString("link"));
                        }
                        if (jsonObject.has("featured_media")) {
                            searchModel.setImage(jsonObject.getString("featured_media"));
                            getImagePosition(jsonObject.getString("featured_media"), positionQty);
                        }
                        pageModelArrayList.add(searchModel);
                    }
                    // Item animations are turned off before the whole list is redrawn with the new
                    // page.
                    recyclerView.setItemAnimator(null);
                    searchAdapter.notifyDataSetChanged();
                    // setLoaded re-arms the scroll listener for the next page. Both failure paths
                    // below call it too, after taking back the offset step.
                    scrollListener.setLoaded();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, error -> {
                offset = offset - 5;
                scrollListener.setLoaded();
            });
            jsonObjectRequest.setTag(REQUEST_TAG);
            mQueue.add(jsonObjectRequest);
        } else {
            Toast.makeText(this, R.string.internet_connection, Toast.LENGTH_SHORT).show();
            offset = offset - 5;
            scrollListener.setLoaded();
        }
    }

    /**
     * Formats in the same pattern the posts' dates are parsed with, so the detail time reads like
     * a server date.
     */
    private static String getISO8601StringForDate(final Date date) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Looks up one media item by id and copies its source_url into the row at index s. After each
     * reply, success or error, the progress layout and the list swap visibility based on whether
     * any rows exist. The list therefore first appears only when an image reply arrives.
     */
    private void getImagePosition(String Id, final int s) {
        if (ConnectionReceiver.isConnected()) {
            final String getUrl = "http://news.example/wp-json/wp/v2/media/" + Id;
            mQueue = CustomVolleyRequestQueue.getInstance(MoreActivity.this).getRequestQueue();
            CustomJsonObjectRequest jsonObjectRequest = new CustomJsonObjectRequest(Request.Method.GET, getUrl, null, response -> {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    if (jsonObject.has("source_url")) {
                        pageModelArrayList.get(s).setImage(jsonObject.getString("source_url"));
                    }
                    if (pageModelArrayList.size() > 0) {
                        mMoreLout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        mMoreLout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    searchAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, error -> {
                // A post without an image: its row is shown all the same
                mMoreLout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                searchAdapter.notifyDataSetChanged();
            });
            jsonObjectRequest.setTag(REQUEST_TAG);
            mQueue.add(jsonObjectRequest);
        } else {
            Toast.makeText(MoreActivity.this, R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns a post time in epoch milliseconds into a relative label, picking the largest unit
     * whose count is at least one. All divisions truncate; a month counts as 30.41666666 days and
     * a year as 365 days. Example: an age of 5,400,000 ms gives 5400 seconds, 90 minutes, 1 hour
     * and 0 days, so the result is 1 followed by the hours_ago text. A future time gives a
     * negative age and returns just_now.
     */
    private String uploadTimeStatus(long String) {
        try {
            long now = System.currentTimeMillis();
            final long diff = now - String;
            final long diffSeconds = diff / 1000;
            final long diffMinutes = diff / (60 * 1000);
            final long diffHours = diff / (60 * 60 * 1000);
            final long diffDays = diff / (24 * 60 * 60 * 1000);
            final long diffWeeks = diff / (7 * 24 * 60 * 60 * 1000);
            final long diffMonths = (long) (diff / (24 * 60 * 60 * 1000 * 30.41666666));
            final long diffYears = diff / (24 * 60 * 60 * 1000 * 365L);

            if (diffSeconds < 1) {
                return getString(R.string.just_now);
            } else if (diffMinutes < 1) {
                return diffSeconds + " " + getString(R.string.seconds_ago);
            } else if (diffHours < 1) {
                return diffMinutes + " " + getString(R.string.minutes_ago);
            } else if (diffDays < 1) {
                return diffHours + " " + getString(R.string.hours_ago);
            } else if (diffWeeks < 1) {
                return diffDays + " " + getString(R.string.days_ago);
            } else if (diffMonths < 1) {
                return diffWeeks + " " + getString(R.string.weeks_ago);
            } else if (diffYears < 1) {
                return diffMonths + " " + getString(R.string.months_ago);
            } else {
                return diffYears + " " + getString(R.string.years_ago);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            return getString(R.string.just_now);
        }
    }

    @Override
    public void onMoreClick(int position, View view) {
        // Opens DetailPageActivity for the tapped row, reading the row by adapter position from
        // pageModelArrayList. It passes the post's title and id, date-based extras and the
        // category id.
        final Intent detailPaginActivityIntent = new Intent(MoreActivity.this, DetailPageActivity.class);
        detailPaginActivityIntent.putExtra("title", pageModelArrayList.get(position).getTitle());
        detailPaginActivityIntent.putExtra("newsid", pageModelArrayList.get(position).getId());
        detailPaginActivityIntent.putExtra("detailDateTime", pageModelArrayList.get(position).getDetailTime());
        detailPaginActivityIntent.putExtra("detailDateTime", "http://news.example/wp-json/wp/v2/posts?categories=" + selectedId + "&before=" + pageModelArrayList.get(position).getDetailTime());
        detailPaginActivityIntent.putExtra("channelId", titleId);
        startActivity(detailPaginActivityIntent);
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before leaving, so a caller that started this screen for a result
        // receives one with an empty intent.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Ends the screen directly with RESULT_OK and returns false, leaving no further up
        // navigation to the support library.
        setResult(RESULT_OK, new Intent());
        finish();
        return false;
    }
}
