/*
 * Shows the user's saved articles in three stacked lists, built from the saved records that
 * onViewCreated reads from mFavouriteViewModel. Those records are reversed and their ids split by
 * saved name into comma-separated id strings. The main-feed string drives a paged fetch of five
 * posts at a time, and the FINANCE string drives a single fetch of up to 100 posts. Each parsed
 * post becomes a HomeModel appended to the list its adapter renders. Follow-up media and tag
 * requests later write an image URL or topic name into the model at a given index and refresh the
 * adapters. Every request goes through the shared Volley queue tagged REQUEST_TAG, and row
 * callbacks delete a favourite, open the detail screen or share the link.
 */
package com.dornebex.ui.fragment;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.dornebex.R;
import com.dornebex.adapter.FavoriteAdapter;
import com.dornebex.adapter.FinanceAdapter;
import com.dornebex.adapter.PageSevenAdapter;
import com.dornebex.dao.FavouriteDao;
import com.dornebex.model.HomeModel;
import com.dornebex.receivers.ConnectionReceiver;
import com.dornebex.requests.CustomJsonArrayRequest;
import com.dornebex.requests.CustomJsonObjectRequest;
import com.dornebex.sessions.CustomVolleyRequestQueue;
import com.dornebex.ui.activity.DetailPageActivity;
import com.dornebex.ui.custom.DateConversion;
import com.dornebex.ui.custom.RecyclerScrollListener;
import com.dornebex.utils.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteFragment extends BaseFragment {

    /**
     * Fetched again from CustomVolleyRequestQueue before every request, so it holds whichever
     * queue the latest call used.
     */
    RequestQueue mQueue;
    /**
     * Rows of the main feed, shared by reference with favoriteAdapter, so in-place changes
     * followed by notifyDataSetChanged are what the list shows; media and tag responses write into
     * it by index.
     */
    List<HomeModel> categoryModels = new ArrayList<>();
    /**
     * Rows rendered by pageSevenAdapter; the media and tag handlers write into it for any
     * fromClass other than "indepen" and "finance".
     */
    List<HomeModel> pageSevenModelList = new ArrayList<>();
    /**
     * Rows of FINANCE-saved posts, appended by getWorldList and indexed by its media and tag
     * responses.
     */
    List<HomeModel> financeModelList = new ArrayList<>();
    TextView mFavLst;
    /**
     * Trimmed, comma-separated main-feed ids, reused as the include list in the detail-screen
     * query.
     */
    String channelId;
    /**
     * Trimmed, comma-separated FINANCE ids, set just before getWorldList is called with the same
     * string.
     */
    String worldId;
    LinearLayout mPrgLout;
    public static final String REQUEST_TAG = "Recommended";
    private RecyclerScrollListener scrollListener;
    protected Handler listHandler;
    /**
     * Item offset of the next load-more page. It is raised by 5 before each page request and
     * lowered by 5 when that request fails or there is no connection, so a retry asks for the same
     * page. Example: after two good pages offset is 10, the third asks for offset=15, and a
     * failure puts it back to 10.
     */
    int offset = 0;
    FavoriteAdapter favoriteAdapter;
    FinanceAdapter financeAdapter;
    PageSevenAdapter pageSevenAdapter;
    /**
     * Collects FINANCE ids, each followed by a comma, until onViewCreated drops the last comma; it
     * is cleared at the start of each view creation.
     */
    StringBuilder financeBuilder = new StringBuilder();
    /**
     * Collects WORLD ids the same way as financeBuilder and is trimmed once in onViewCreated.
     */
    StringBuilder pageSevenBuilder = new StringBuilder();
    /**
     * Counts posts added by load-more pages, and is overwritten with the loop index during the
     * first-page and finance fetches.
     */
    int positionQty = 0;
    RecyclerView mFavoriteItemLst, mFinanceLst, mPageSevenLst;
    /**
     * The include list the first page was requested with, kept so every load-more page asks the
     * server for the same id set.
     */
    String categoryItem = "";
    String pageSevvenId;
    /**
     * Starts at 1 and goes up by one after each media response that parses.
     */
    int countItem = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The third argument is false because the fragment framework attaches the returned view to
        // the container itself.
        return inflater.inflate(R.layout.fragment_favorites, container, false);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // favoriteAdapter is only assigned in onViewCreated, so a configuration change before then
        // throws here, and the exception is swallowed.
        try {
            favoriteAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread during onViewCreated.
        listHandler = new Handler();
        mPrgLout = view.findViewById(R.id.prgLout);
        ImageView loadingImg = view.findViewById(R.id.gifLoading);
        // requireNonNull throws at once if the fragment is not attached to an activity, rather
        // than passing null into Glide.
        Glide.with(Objects.requireNonNull(getActivity())).load(R.raw.image_loading)
                .into(loadingImg);
        mFavLst = view.findViewById(R.id.favLst);
        mFavoriteItemLst = view.findViewById(R.id.favoriteItemLst);
        mPageSevenLst = view.findViewById(R.id.pageSevenLst);
        mFinanceLst = view.findViewById(R.id.financeLst);

        // Kept in a local because the RecyclerScrollListener created further down needs this same
        // manager to track the last visible row.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mFavoriteItemLst.setLayoutManager(mLayoutManager);
        mFinanceLst.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mPageSevenLst.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // With no item animator, the repeated notifyDataSetChanged calls from media and tag
        // responses redraw rows without change animations.
        mFavoriteItemLst.setItemAnimator(null);
        favoriteAdapter = new FavoriteAdapter(getActivity(), categoryModels);
        mFavoriteItemLst.setAdapter(favoriteAdapter);

        // Nested scrolling is turned off on all three lists, so they stop taking part in nested
        // scrolling with an enclosing scrolling parent.
        mFinanceLst.setNestedScrollingEnabled(false);
        mPageSevenLst.setNestedScrollingEnabled(false);
        mFavoriteItemLst.setNestedScrollingEnabled(false);

        pageSevenAdapter = new PageSevenAdapter(getActivity(), pageSevenModelList);
        mPageSevenLst.setAdapter(pageSevenAdapter);
        financeAdapter = new FinanceAdapter(getActivity(), financeModelList);
        mFinanceLst.setAdapter(financeAdapter);

        // Removes the favourite from the store by id first, then drops the row. When the last row
        // goes, the empty-list message replaces the list. The position must still be valid in
        // categoryModels, or get and remove throw.
        favoriteAdapter.setOnFavoriteLikeListner((position, view1) -> {
            mFavouriteViewModel.delete(categoryModels.get(position).getId());
            categoryModels.remove(position);
            if (categoryModels.size() <= 0) {
                mFavLst.setVisibility(View.VISIBLE);
                mPrgLout.setVisibility(View.GONE);
                mFavoriteItemLst.setVisibility(View.GONE);
            }
            favoriteAdapter.notifyDataSetChanged();
        });

        // Opens the detail screen for the tapped post. The query passes every main-feed id in
        // channelId and, as the "before" bound, the post's detail time, which is its publish time
        // plus one second.
        favoriteAdapter.setOnFavoriteListener((position, view1) -> {
            Intent detailPageIntent = new Intent(getActivity(), DetailPageActivity.class);
            detailPageIntent.putExtra("title", "Favourites");
            detailPageIntent.putExtra("channelId", "INdepen");
            detailPageIntent.putExtra("newsid", categoryModels.get(position).getId());
            detailPageIntent.putExtra("detailDateTime", "http://news-portal.example/wp-json/wp/v2/posts?include=" + channelId + "&before=" + categoryModels.get(position).getDetailTime());
            startActivity(detailPageIntent);
        });

        // Shares the row's link as plain text through the system chooser, so the user picks the
        // target app.
        favoriteAdapter.setOnFavoriteShareListner((position, view1) -> {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Independent");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, categoryModels.get(position).getLinkURl());
            startActivity(Intent.createChooser(shareIntent, "Share link via..."));
        });

        // A null result skips the block below, leaving all views as the layout declared them.
        List<FavouriteDao> favoriteListData = mFavouriteViewModel.getFavoriteList();
        StringBuilder indepenIdBuilder = new StringBuilder();
        // A view made again for this fragment starts from empty lists and id strings.
        categoryModels.clear();
        financeModelList.clear();
        financeBuilder.setLength(0);
        pageSevenBuilder.setLength(0);
        try {
            // An empty store hides the list and the progress layout and shows the empty-list
            // message; no request is made.
            if (favoriteListData != null) {
                if (!(favoriteListData.size() > 0)) {
                    mFavoriteItemLst.setVisibility(View.GONE);
                    mPrgLout.setVisibility(View.GONE);
                    mFavLst.setVisibility(View.VISIBLE);
                } else {
                    // Reverses the returned list in place, so the most recently stored record
                    // comes first in every id string. Because the requests use orderby=include,
                    // the server returns posts in that same order. Example: records stored as a,
                    // b, c give the string "c,b,a,".
                    Collections.reverse(favoriteListData);
                    // group saved ids by source: WORLD, FINANCE, everything else goes to the main feed
                    for (int indx = 0; indx < favoriteListData.size(); indx++) {
                        // A record with a null saved name, or any name other than WORLD or
                        // FINANCE, goes to the main-feed ids.
                        if (favoriteListData.get(indx).getSavedName() != null) {
                            if (favoriteListData.get(indx).getSavedName().equals("WORLD")) {
                                pageSevenBuilder.append(favoriteListData.get(indx).getId()).append(",");
                            } else if (favoriteListData.get(indx).getSavedName().equals("FINANCE")) {
                                financeBuilder.append(favoriteListData.get(indx).getId()).append(",");
                            } else {
                                indepenIdBuilder.append(favoriteListData.get(indx).getId()).append(",");
                            }
                        } else {
                            indepenIdBuilder.append(favoriteListData.get(indx).getId()).append(",");
                        }
                    }

                    // Only a non-empty builder is trimmed, because deleteCharAt on an empty
                    // builder would throw. Example: "12,7," becomes "12,7".
                    if (!indepenIdBuilder.toString().equals("")) {
                        indepenIdBuilder.deleteCharAt(indepenIdBuilder.length() - 1);
                        channelId = String.valueOf(indepenIdBuilder);
                        // Starts the first five-post page; load-more pages use the same id list.
                        getCategoryItemList(String.valueOf(indepenIdBuilder));
                    }

                    if (!financeBuilder.toString().equals("")) {
                        financeBuilder.deleteCharAt(financeBuilder.length() - 1);
                        worldId = String.valueOf(financeBuilder);
                        // The FINANCE group is fetched in one request, separately from the main
                        // feed.
                        getWorldList(String.valueOf(financeBuilder));
                    }

                    if (!pageSevenBuilder.toString().equals("")) {
                        pageSevenBuilder.deleteCharAt(pageSevenBuilder.length() - 1);
                        // Only the trimmed WORLD string is stored here; this method makes no
                        // request for this group.
                        pageSevvenId = String.valueOf(pageSevenBuilder);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while grouping ids is swallowed, so the lists stay as far as they got.
            e.fillInStackTrace();
        }

        // Paging is attached to the main list only; each load-more trigger moves offset forward by
        // one page of 5 and then requests it.
        scrollListener = new RecyclerScrollListener(mLayoutManager);
        mFavoriteItemLst.addOnScrollListener(scrollListener);
        scrollListener.setOnLoadMoreListener(() -> {
            offset = offset + 5;
            getLoadMoreLst();
        });

        // Wired after financeAdapter is created above, since the listener setters are called on
        // that instance.
        initFinanceAdapterListener();
    }

    /**
     * Gives the finance list the same delete, open and share callbacks as the main list, using
     * FINANCE as the channel and financeBuilder as the include list.
     */
    private void initFinanceAdapterListener() {
        financeAdapter.setOnFavoriteLikeListner((position, v) -> {
            // Deletes from the store before removing the row, so the id is read while the position
            // still points at it.
            mFavouriteViewModel.delete(financeModelList.get(position).getId());
            financeModelList.remove(position);
            if (!(financeModelList.size() > 0)) {
                mFavLst.setVisibility(View.VISIBLE);
                mPrgLout.setVisibility(View.GONE);
                mFinanceLst.setVisibility(View.GONE);
            }
            financeAdapter.notifyDataSetChanged();
        });

        financeAdapter.setOnFavoriteListener((position, view12) -> {
            Intent detailPageIntent = new Intent(getActivity(), DetailPageActivity.class);
            detailPageIntent.putExtra("title", "Favourites");
            detailPageIntent.putExtra("channelId", "FINANCE");
            detailPageIntent.putExtra("newsid", financeModelList.get(position).getId());
            // financeBuilder has already lost its trailing comma by now, so the include list is
            // well formed.
            detailPageIntent.putExtra("detailDateTime", "http://news-portal.example/wp-json/wp/v2/posts?include=" + financeBuilder + "&before=" + financeModelList.get(position).getDetailTime());
            startActivity(detailPageIntent);
        });

        financeAdapter.setOnFavoriteShareListner((position, view1) -> {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "NewsPortal");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, financeModelList.get(position).getLinkURl());
            startActivity(Intent.createChooser(shareIntent, "Share link via..."));
        });
    }

    /**
     * Sets delete, open and share callbacks on the page-seven adapter, in the same pattern as the
     * finance callbacks.
     */
    private void initPageSevenListener() {
        pageSevenAdapter.setOnFavoriteLikeListner((position, v) -> {
            // Same order as the other delete callbacks: the store first, then the row, then the
            // empty-list check.
            mFavouriteViewModel.delete(pageSevenModelList.get(position).getId());
            pageSevenModelList.remove(position);
            if (!(pageSevenModelList.size() > 0)) {
                mFavLst.setVisibility(View.VISIBLE);
                mPrgLout.setVisibility(View.GONE);
                mPageSevenLst.setVisibility(View.GONE);
            }
            pageSevenAdapter.notifyDataSetChanged();
        });
        pageSevenAdapter.setOnFavoriteListener((position, view12) -> {
            Intent detailPageIntent = new Intent(getActivity(), DetailPageActivity.class);
            detailPageIntent.putExtra("title", "Favourites");
            detailPageIntent.putExtra("channelId", pageSevenModelList.get(position).getId());
            detailPageIntent.putExtra("newsid", "WORLD");
            detailPageIntent.putExtra("detailDateTime", "http://magazine.example/wp-json/wp/v2/posts?include=" + pageSevenBuilder + "&before=" + financeModelList.get(position).getDetailTime());
            startActivity(detailPageIntent);
        });

        pageSevenAdapter.setOnFavoriteShareListner((position, view1) -> {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "NewsPortal");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, financeModelList.get(position).getLinkURl());
            startActivity(Intent.createChooser(shareIntent, "Share link via..."));
        });
    }

    // get load more items
    private void getLoadMoreLst() {
        // Requests the next five posts from the saved include list at the current offset, in saved
        // order. Example: offset 5 returns the sixth to tenth ids of categoryItem.
        if (ConnectionReceiver.isConnected()) {
            String url = "http://news-portal.example/wp-json/wp/v2/posts?include=" + categoryItem + "&per_page=5&orderby=include&offset=" + offset;
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonArrayRequest mRequest = new CustomJsonArrayRequest(Request.Method.GET, url,
                    null, response -> {
                try {
                    JSONArray responseArry = new JSONArray(String.valueOf(response));
                    for (int inx = 0; inx < responseArry.length(); inx++) {
                        // positionQty goes up once for each post in the page, whether or not its
                        // fields parse.
                        positionQty++;
                        HomeModel model = new HomeModel();
                        JSONObject itemObj = responseArry.getJSONObject(inx);

                        if (itemObj.has("title")) {
                            JSONObject titleObj = itemObj.getJSONObject("title");
                            if (titleObj.has("rendered")) {
                                model.setTitle(titleObj.getString("rendered"));
                            }
                        }

                        if (itemObj.has("link")) {
                            model.setLinkURl(itemObj.getString("link"));
                        }

                        if (itemObj.has("id")) {
                            model.setId(itemObj.getString("id"));
                            // The like flag is "1" only when the view model returns the same id
                            // string; null or any other value gives "0".
                            String newsId = mFavouriteViewModel.isAlreadyAdded(itemObj.getString("id"));
                            if (newsId != null) {
                                if (newsId.equals(itemObj.getString("id"))) {
                                    model.setIsLiked("1");
                                } else {
                                    model.setIsLiked("0");
                                }
                            } else {
                                model.setIsLiked("0");
                            }
                        }

                        // The date is parsed in the device's default time zone. A ParseException
                        // leaves the date fields unset, but the row is still appended below.
                        SimpleDateFormat local_dateFormat = null;
                        if (itemObj.has("date")) {
                            local_dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                            try {
                                Date date = local_dateFormat.parse(itemObj.getString("date"));
                                model.setDate(date);

                                Calendar cal = Calendar.getInstance();
                                cal.setTime(date);
                                // The detail time is one second after publication, so a "before"
                                // query built from it still covers the post itself.
                                cal.add(Calendar.SECOND, 1);
                                Date newDate = cal.getTime();
                                model.setTime(uploadTimeStatus(Objects.requireNonNull(date).getTime()));
                                model.setDetailTime(util.getISO8601StringForDate(newDate));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        if (itemObj.has("format")) {
                            model.setFormatType(itemObj.getString("format"));
                        }

                        if (itemObj.has("featured_media")) {
                            model.setImageModel(itemObj.getString("featured_media"));
                            // categoryModels.size() is read before the add below, so it is the
                            // index this model will take. Example: with 5 rows loaded, the first
                            // new post is index 5. The media response arrives later and writes
                            // into that index.
                            getImagePosition(itemObj.getString("featured_media"), categoryModels.size(), "indepen");
                        }

                        if (itemObj.has("tags") && itemObj.getJSONArray("tags").length() > 0) {
                            // Only the first tag id is looked up; it becomes the row's topic name.
                            getTagItem(String.valueOf(itemObj.getJSONArray("tags").get(0)), categoryModels.size(), "indepen");
                        }
                        categoryModels.add(model);
                    }
                    // setLoaded comes after the refresh so the scroll listener can fire for the
                    // next page.
                    mFavoriteItemLst.setItemAnimator(null);
                    favoriteAdapter.notifyDataSetChanged();
                    scrollListener.setLoaded();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, error -> {
                // A failed page rolls offset back and releases the listener, so the next scroll
                // retries the same page.
                offset = offset - 5;
                scrollListener.setLoaded();
            });

            mRequest.setTag(REQUEST_TAG);
            mQueue.add(mRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            // Without a connection, no request is made, and offset is rolled back just as on a
            // failed request.
            offset = offset - 5;
            scrollListener.setLoaded();
        }
    }

    /**
     * Fetches the first five posts of the given include list and switches the screen between the
     * list and the empty message.
     */
    private void getCategoryItemList(String includePostId) {
        if (ConnectionReceiver.isConnected()) {
            // Stored only when connected, so load-more pages reuse the include list of the last
            // first-page request that was sent.
            categoryItem = includePostId;
            String url = "http://news-portal.example/wp-json/wp/v2/posts?include=" + includePostId + "&per_page=5&orderby=include&offset=0";
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonArrayRequest mRequest = new CustomJsonArrayRequest(Request.Method.GET, url,
                    null, response -> {
                try {
                    JSONArray responseArry = new JSONArray(String.valueOf(response));
                    for (int inx = 0; inx < responseArry.length(); inx++) {
                        HomeModel model = new HomeModel();
                        JSONObject itemObj = responseArry.getJSONObject(inx);

                        // Holds the first tag id for the tag lookup below, or stays empty when the
                        // post has no tags.
                        String taxtItem = "";
                        if (itemObj.has("title")) {
                            JSONObject titleObj = itemObj.getJSONObject("title");
                            if (titleObj.has("rendered")) {
                                model.setTitle(titleObj.getString("rendered"));
                            }
                        }

                        if (itemObj.has("id")) {
                            model.setId(itemObj.getString("id"));
                            String newsId = mFavouriteViewModel.isAlreadyAdded(itemObj.getString("id"));
                            if (newsId != null) {
                                if (newsId.equals(itemObj.getString("id"))) {
                                    model.setIsLiked("1");
                                } else {
                                    model.setIsLiked("0");
                                }
                            } else {
                                model.setIsLiked("0");
                            }
                        }

                        if (itemObj.has("link")) {
                            model.setLinkURl(itemObj.getString("link"));
                        }

                        SimpleDateFormat local_dateFormat = null;
                        if (itemObj.has("date")) {
                            local_dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                            try {
                                Date date = local_dateFormat.parse(itemObj.getString("date"));
                                model.setDate(date);
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(date);
                                cal.add(Calendar.SECOND, 1);
                                Date newDate = cal.getTime();
                                // The detail time is set before the formatter's time zone changes
                                // below. Changing the zone first would shift this value.
                                model.setDetailTime(util.getISO8601StringForDate(newDate));

                                // date_gmt is parsed as GMT, so the age label comes from the real
                                // publish instant. Without date_gmt, the label uses the date
                                // parsed in the local zone.
                                if (itemObj.has("date_gmt")) {
                                    local_dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                                    date = local_dateFormat.parse(itemObj.getString("date_gmt"));
                                    model.setTime(DateConversion.uploadTimeStatus(Objects.requireNonNull(date).getTime()));
                                } else {
                                    model.setTime(DateConversion.uploadTimeStatus(Objects.requireNonNull(date).getTime()));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        if (itemObj.has("format")) {
                            model.setFormatType(itemObj.getString("format"));
                        }

                        int tagLength = 0;
                        if (itemObj.has("tags")) {
                            JSONArray tagArry = itemObj.getJSONArray("tags");
                            tagLength = tagArry.length();
                            if (tagLength > 0) {
                                taxtItem = String.valueOf(tagArry.get(0));
                                // The loop index inx is the position that the later tag response
                                // writes to in categoryModels.
                                getTagItem(taxtItem, inx, "indepen");
                            }
                        }

                        if (itemObj.has("featured_media")) {
                            model.setImageModel(itemObj.getString("featured_media"));
                            // The media response also uses the loop index inx as the row to
                            // update.
                            getImagePosition(itemObj.getString("featured_media"), inx, "indepen");
                        }

                        // After the loop, positionQty holds the last index of this response, or
                        // keeps its old value if the response was empty.
                        positionQty = inx;
                        categoryModels.add(model);
                    }
                    // Any rows show the list and hide the message and the progress layout. An
                    // empty response shows the message and leaves the progress layout visible.
                    if (categoryModels.size() > 0) {
                        mFavLst.setVisibility(View.GONE);
                        mPrgLout.setVisibility(View.GONE);
                        mFavoriteItemLst.setVisibility(View.VISIBLE);
                    } else {
                        mFavLst.setVisibility(View.VISIBLE);
                        mPrgLout.setVisibility(View.VISIBLE);
                        mFavoriteItemLst.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, error -> {
                // On a failed request, the progress layout is hidden and a toast is shown using
                // that layout's context.
                mPrgLout.setVisibility(View.GONE);
                Toast.makeText(mPrgLout.getContext(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            });

            mRequest.setTag(REQUEST_TAG);
            mQueue.add(mRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the FINANCE-saved ids and fills financeModelList.
     */
    private void getWorldList(String includePostId) {
        if (ConnectionReceiver.isConnected()) {
            // The finance list has no paging of its own, so it asks for all its ids at once.
            String content = "https://news-site.example/wp-json/wp/v2/posts?include=" + includePostId + "&per_page=100&orderby=include&offset=0";
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonArrayRequest mRequest = new CustomJsonArrayRequest(Request.Method.GET, content,
                    null, response -> {
                try {
                    // The response is turned into a string and parsed again as a JSONArray, so
                    // each element can be read as a JSONObject by index.
                    JSONArray responseArry = new JSONArray(String.valueOf(response));
                    for (int inx = 0; inx < responseArry.length(); inx++) {
                        HomeModel model = new HomeModel();
                        JSONObject itemObj = responseArry.getJSONObject(inx);

                        String taxtItem = "";
                        if (itemObj.has("title")) {
                            JSONObject titleObj = itemObj.getJSONObject("title");
                            if (titleObj.has("rendered")) {
                                model.setTitle(titleObj.getString("rendered"));
                            }
                        }

                        if (itemObj.has("id")) {
                            model.setId(itemObj.getString("id"));
                            // The like flag follows the same rule as the main feed: "1" only when
                            // the view model returns this same id.
                            String newsId = mFavouriteViewModel.isAlreadyAdded(itemObj.getString("id"));
                            if (newsId != null) {
                                if (newsId.equals(itemObj.getString("id"))) {
                                    model.setIsLiked("1");
                                } else {
                                    model.setIsLiked("0");
                                }
                            } else {
                                model.setIsLiked("0");
                            }
                        }

                        if (itemObj.has("link")) {
                            model.setLinkURl(itemObj.getString("link"));
                        }

                        SimpleDateFormat local_dateFormat = null;
                        if (itemObj.has("date")) {
                            local_dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                            try {
                                Date date = local_dateFormat.parse(itemObj.getString("date"));
                                model.setDate(date);

                                Calendar cal = Calendar.getInstance();
                                cal.setTime(date);
                                cal.add(Calendar.SECOND, 1);
                                Date newDate = cal.getTime();

                                // The finance age label comes from this fragment's
                                // uploadTimeStatus with the locally parsed date; date_gmt is not
                                // read here.
                                model.setTime(uploadTimeStatus(Objects.requireNonNull(date).getTime()));
                                model.setDetailTime(util.getISO8601StringForDate(newDate));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        if (itemObj.has("format")) {
                            model.setFormatType(itemObj.getString("format"));
                        }

                        if (itemObj.has("featured_media")) {
                            model.setImageModel(itemObj.getString("featured_media"));
                            // "finance" makes the media response read source_url and write into
                            // financeModelList at index inx.
                            getImagePosition(itemObj.getString("featured_media"), inx, "finance");
                        }

                        int tagLength = 0;
                        if (itemObj.has("tags")) {
                            JSONArray tagArry = itemObj.getJSONArray("tags");
                            tagLength = tagArry.length();
                            if (tagLength > 0) {
                                taxtItem = String.valueOf(tagArry.get(0));
                                // The tag response for "finance" sets the topic name on
                                // financeModelList at index inx.
                                getTagItem(taxtItem, inx, "finance");
                            }
                        }

                        positionQty = inx;
                        financeModelList.add(model);
                    }
                    // Controls the same message and progress views as the main feed, so the last
                    // response to arrive decides what those shared views show.
                    if (financeModelList.size() > 0) {
                        mFavLst.setVisibility(View.GONE);
                        mPrgLout.setVisibility(View.GONE);
                        mFinanceLst.setVisibility(View.VISIBLE);
                    } else {
                        mFavLst.setVisibility(View.VISIBLE);
                        mPrgLout.setVisibility(View.VISIBLE);
                        mFinanceLst.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, error -> {
                // A failed request hides the progress layout and shows the connection toast.
                mPrgLout.setVisibility(View.GONE);
                Toast.makeText(mPrgLout.getContext(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            });

            mRequest.setTag(REQUEST_TAG);
            mQueue.add(mRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns a past timestamp into a relative label by using the first unit whose next larger unit
     * counts less than one. Example: a difference of 3 h 20 min gives 200 minutes, 3 hours and 0
     * days, so the label is "3" plus hours_ago. A time in the future gives a negative difference,
     * so seconds is below 1 and the label is just_now.
     */
    private String uploadTimeStatus(long timeInMilliseconds) {
        try {
            long now = System.currentTimeMillis();
            String ago = "";

            long diff = now - timeInMilliseconds;
            long seconds = (diff / 1000);
            long minutes = (diff / (60 * 1000));
            long hours = (diff / (60 * 60 * 1000));
            long days = (diff / (24 * 60 * 60 * 1000));
            // The week divisor is 604,800,000, which still fits in an int, so this integer product
            // does not overflow.
            long weeks = (diff / (7 * 24 * 60 * 60 * 1000));
            // A month is taken as 30.41666666 days, one twelfth of 365. The product becomes a
            // double before the division, and the result is truncated to a whole count.
            long months = (long) (diff / (24 * 60 * 60 * 1000 * 30.41666666));
            // The L suffix makes the year divisor a long, because 31,536,000,000 would overflow
            // int arithmetic.
            long years = (diff / (365 * 24 * 60 * 60 * 1000L));

            if (seconds < 1) {
                ago = getString(R.string.just_now);
            } else if (minutes < 1) {
                ago = seconds + getString(R.string.seconds_ago);
            } else if (hours < 1) {
                ago = minutes + getString(R.string.minutes_ago);
            } else if (days < 1) {
                ago = hours + getString(R.string.hours_ago);
            } else if (weeks < 1) {
                ago = days + getString(R.string.days_ago);
            } else if (months < 1) {
                ago = weeks + getString(R.string.weeks_ago);
            } else if (years < 1) {
                ago = months + getString(R.string.months_ago);
            } else {
                ago = years + getString(R.string.years_ago);
            }
            return ago;
        } catch (Exception e) {
            // Any failure while building the label falls back to the just_now string.
            e.fillInStackTrace();
            return getString(R.string.just_now);
        }
    }

    /**
     * Fetches one media record and stores its image URL on the row at position in the list chosen
     * by fromClass. "pageseven" uses one host; every other value uses the news portal host. The
     * position must still be in range when the response arrives; otherwise the get throws and the
     * exception is swallowed.
     */
    private void getImagePosition(String mediaId, int position, String fromClass) {
        if (ConnectionReceiver.isConnected()) {
            String mUrl;
            if (fromClass.equals("pageseven")) {
                mUrl = "http://magazine.example/wp-json/wp/v2/media/" + mediaId;
            } else if (fromClass.equals("finance")) {
                mUrl = "http://news-portal.example/wp-json/wp/v2/media/" + mediaId;
            } else {
                mUrl = "http://news-portal.example/wp-json/wp/v2/media/" + mediaId;
            }
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonObjectRequest mRequest = new CustomJsonObjectRequest(Request.Method.GET, mUrl, null
                    , response -> {
                try {
                    JSONObject object = new JSONObject(String.valueOf(response));
                    String getImageUrl = null;
                    if (object.has("media_details")) {
                        switch (fromClass) {
                            // For the main feed, the URL is built from media_details.file under
                            // the uploads path. The other cases take source_url whole.
                            case "indepen": {
                                if (object.has("media_details")) {
                                    JSONObject imageObj = object.getJSONObject("media_details");
                                    if (imageObj.has("file")) {
                                        getImageUrl = imageObj.getString("file");
                                        categoryModels.get(position).setImageUrl("http://news-portal.example/wp-content/uploads/" + getImageUrl);
                                    }
                                }
                                break;
                            }
                            case "finance":
                                if (object.has("source_url")) {
                                    getImageUrl = object.getString("source_url");
                                    financeModelList.get(position).setImageUrl(getImageUrl);
                                }
                                break;
                            default:
                                if (object.has("source_url")) {
                                    getImageUrl = object.getString("source_url");
                                    pageSevenModelList.get(position).setImageUrl(getImageUrl);
                                }
                                break;
                        }
                    }
                    // All three adapters are refreshed after every media response, whichever list
                    // was changed.
                    favoriteAdapter.notifyDataSetChanged();
                    financeAdapter.notifyDataSetChanged();
                    pageSevenAdapter.notifyDataSetChanged();
                    countItem++;
                } catch (Exception e) {
                    e.printStackTrace();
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
     * Looks up one tag id and stores its name through setTopicName on the item at position in the
     * list chosen by fromClass.
     */
    private void getTagItem(String tagId, int position, String fromClass) {
        // Without a connection, the lookup is skipped with a toast, so the row keeps no topic
        // name.
        if (ConnectionReceiver.isConnected()) {
            String mUrl;
            if (fromClass.equals("pageseven")) {
                mUrl = "http://magazine.example/wp-json/wp/v2/tags/" + tagId;
            } else if (fromClass.equals("finance")) {
                mUrl = "http://markets.example/wp-json/wp/v2/tags/" + tagId;
            } else {
                mUrl = "http://news-portal.example/wp-json/wp/v2/tags/" + tagId;
            }
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonObjectRequest mRequest = new CustomJsonObjectRequest(Request.Method.GET, mUrl, null
                    , response -> {
                try {
                    JSONObject object = new JSONObject(String.valueOf(response));
                    // A tag record without a name changes no row, but the two adapters below are
                    // refreshed anyway.
                    if (object.has("name")) {
                        switch (fromClass) {
                            case "indepen":
                                categoryModels.get(position).setTopicName(object.getString("name"));
                                break;
                            case "finance":
                                financeModelList.get(position).setTopicName(object.getString("name"));
                                break;
                            default:
                                pageSevenModelList.get(position).setTopicName(object.getString("name"));
                                break;
                        }
                    }
                    // Only the main and finance adapters are refreshed after a tag response.
                    favoriteAdapter.notifyDataSetChanged();
                    financeAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, error -> {
            });

            mRequest.setTag(REQUEST_TAG);
            mQueue.add(mRequest);
        } else {
            Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }
}
