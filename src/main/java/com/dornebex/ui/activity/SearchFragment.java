/*
 * Searches posts by topic. Typed text goes to a tags endpoint, and the matching tag ids are joined
 * and used to fetch posts five at a time. Each post's image and first tag name come from separate
 * requests whose callbacks write into the shared list by index. searchModelsArrayList backs the
 * adapter; the callbacks fill it, clear it and pad it with a null loading row. Scrolling triggers
 * getLoadMoreLst, which advances offset by 5 and rolls it back on failure. Likes go to the
 * inherited favourite view model, and a tap opens DetailPageActivity with the tag ids and the
 * post's time.
 */
package com.dornebex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.dornebex.R;
import com.dornebex.adapter.SearchAdapter;
import com.dornebex.dao.FavouriteDao;
import com.dornebex.model.SearchModel;
import com.dornebex.receivers.ConnectionReceiver;
import com.dornebex.requests.CustomJsonArrayRequest;
import com.dornebex.requests.CustomJsonObjectRequest;
import com.dornebex.sessions.CustomVolleyRequestQueue;
import com.dornebex.ui.custom.DateConversion;
import com.dornebex.ui.custom.RecyclerScrollListener;
import com.dornebex.ui.custom.WrapContentLinearLayoutManager;
import com.dornebex.ui.fragment.BaseFragment;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchFragment extends BaseFragment implements SearchAdapter.ISearchInterfaceListener {

    /**
     * Container shown while a search runs or when nothing matched; hidden once image or tag
     * callbacks find rows in the list.
     */
    LinearLayout mPrgLout;

    RequestQueue mQueue;
    RecyclerView recyclerView;
    EditText editText;
    ImageView imageView;
    SearchAdapter searchAdapter;
    /**
     * The adapter holds this same instance, so in-place add and clear calls only need a notify; a
     * null entry stands for the loading row during load-more.
     */
    ArrayList<SearchModel> searchModelsArrayList = new ArrayList<> ();
    /**
     * Every request this fragment queues carries this tag.
     */
    public static final String REQUEST_TAG = "Recommended";
    /**
     * Offset of the page load-more asks for: 0 for the first page, then 5, 10 and so on;
     * getSearchItem resets it to 0.
     */
    int offset = 0;
    /**
     * Comma-separated tag ids of the current results, passed to the detail screen on a tap.
     */
    String searchItem = "";
    /**
     * Created in onViewCreated, so it runs the delayed load-more step on the main thread.
     */
    protected Handler listHandler;
    private RecyclerScrollListener scrollListener;
    /**
     * Index of the last item added so far; load-more increments it before each new item so image
     * and tag callbacks target that item's slot.
     */
    int positionQty = 0;
    /**
     * Comma-separated tag ids from the last tag search; load-more URLs are built from it.
     */
    String selectedItem = "";
    TextView mEmptyText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate (R.layout.fragment_search, container, false);
    }

    /**
     * Redraws the rows after a configuration change; the catch also covers the adapter still being
     * null before onViewCreated.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newconfig) {
        super.onConfigurationChanged (newconfig);
        try {
            searchAdapter.notifyDataSetChanged ();
        }catch (Exception e){
            e.fillInStackTrace ();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated (view, savedInstanceState);
        listHandler = new Handler ();
        editText = view.findViewById (R.id.prtEdtTxt);
        recyclerView = view.findViewById (R.id.searchRecycler);
        imageView = view.findViewById (R.id.gifLoading);
        // The loading animation is bound once here; afterwards its view is only shown or hidden.
        Glide
                .with(this)
                .load(R.raw.image_loading)
                .into (imageView);
        mEmptyText = view.findViewById (R.id.emptyText);
        // Starts with only the hint text visible until a search runs.
        imageView.setVisibility (View.GONE);
        mEmptyText.setVisibility (View.VISIBLE);
        recyclerView.setVisibility (View.GONE);
        mEmptyText.setText ("Search for Topics ...");
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager (getActivity ());
        recyclerView.setLayoutManager (manager);
        // The adapter gets the fragment's list object, not a copy of it, so later changes to the
        // list reach it.
        searchAdapter = new SearchAdapter (getActivity (), searchModelsArrayList);
        recyclerView.setAdapter (searchAdapter);
        searchAdapter.setOnSearchListener (this);
        mPrgLout = view.findViewById(R.id.prgLout);
        // The button runs the same lookup as the keyboard action but leaves the current views in
        // place until results arrive.
        view.findViewById (R.id.schClick).setOnClickListener (view1 -> {
            getSearchedTxt (editText.getText ().toString ());

        });
        // Toggles the row's favourite state. isAlreadyAdded returns a stored id or null: when it
        // equals the row's id, the entry is deleted and the row is marked "0"; otherwise a record
        // saved as "Search" is inserted and the row is marked "1". The whole list is then redrawn.
        searchAdapter.setOnSearchLikeListener ((position, view1) -> {
            String value = mFavouriteViewModel.isAlreadyAdded (searchModelsArrayList.get (position).getId ());
            FavouriteDao list = new FavouriteDao ();
            list.setSavedName ("Search");
            list.setId (searchModelsArrayList.get (position).getId ());
            if(value != null){
                if(!value.equals (searchModelsArrayList.get (position).getId ())){
                    list.setLikeId ("1");
                    searchModelsArrayList.get (position).setIsLiked ("1");
                    mFavouriteViewModel.insert (list);
                    searchAdapter.notifyDataSetChanged ();
                }else{
                    searchModelsArrayList.get (position).setIsLiked ("0");
                    mFavouriteViewModel.delete (searchModelsArrayList.get (position).getId ());
                    searchAdapter.notifyDataSetChanged ();
                }
            }else {
                searchModelsArrayList.get (position).setIsLiked ("1");
                mFavouriteViewModel.insert (list);
                searchAdapter.notifyDataSetChanged ();
            }
        });
        // Shares the post's link as plain text through the system chooser.
        searchAdapter.setOnSearchShareListener ((position, view1) -> {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "NewsPortal");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, searchModelsArrayList.get (position).getLinlUrl ());
            startActivity(Intent.createChooser(intent, "Share link via..."));
        });
        // Only the keyboard's search action is consumed; other actions return false so their
        // default handling still runs.
        editText.setOnEditorActionListener ((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Switches to the loading state before the request is queued.
                mPrgLout.setVisibility (View.VISIBLE);
                mEmptyText.setVisibility (View.GONE);
                recyclerView.setVisibility (View.GONE);
                imageView.setVisibility (View.VISIBLE);
                getSearchedTxt (editText.getText ().toString ());
                handled = true;
            }
            return handled;
        });

        scrollListener = new RecyclerScrollListener (manager);
        recyclerView.addOnScrollListener (scrollListener);
        // Shows a loading row, then fetches the next page after a short delay
        scrollListener.setOnLoadMoreListener (() -> new Handler ().post (() -> {
            // The null row goes last, so notifyItemInserted(size - 1) points at it.
            searchModelsArrayList.add (null);
            searchAdapter.notifyItemInserted (searchModelsArrayList.size () - 1);
            Runnable runnable = () -> {
                try {
                    // A new search meanwhile has cleared the placeholder already
                    if (searchModelsArrayList.remove (null)) {
                        // After removal the size equals the placeholder's old index: six entries
                        // with the null last become five, and row 5 is reported removed.
                        searchAdapter.notifyItemRemoved (searchModelsArrayList.size ());
                    }
                    recyclerView.post (() -> {
                        // Advances before the request so it asks for the next five: 0 becomes 5
                        // for the second page.
                        offset += 5;
                        getLoadMoreLst ();
                        isKeyBoardShow ();
                    });
                } catch (Exception e) {
                    e.fillInStackTrace ();
                }
            };
            // The page request starts 1500 ms after the loading row appears.
            listHandler.postDelayed (runnable, 1500);
        }));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

    }
    /**
     * Turns search text into a list of matching tag ids, then loads posts for them. Offline,
     * nothing is sent and the message shows instead. The text is URL-encoded, so "kuala lumpur" is sent as "kuala+lumpur".
     */
    public void getSearchedTxt(String editedTxt){
        try{
            if (ConnectionReceiver.isConnected()) {

                // Encoding can throw UnsupportedEncodingException; the outer catch absorbs it and
                // nothing is sent.
                String url = "https://portal.example/wp-json/wp/v2/tags?search=" + URLEncoder.encode (editedTxt, "UTF-8");
                // The queue comes from CustomVolleyRequestQueue for the host activity; every
                // method here fetches it the same way before adding a request.
                mQueue = CustomVolleyRequestQueue.getInstance (getActivity ()).getRequestQueue ();
                CustomJsonArrayRequest jsonObjReq = new CustomJsonArrayRequest (Request.Method.GET,
                        url, null, response ->
                {
                    try {
                        // The response is reparsed from its string form into a JSONArray.
                        JSONArray feedobj = new JSONArray (String.valueOf (response));
                        if(feedobj.length ()>0){
                            // Collect the matching tag ids as a comma separated list
                            StringBuilder id = new StringBuilder ();
                            for(int i = 0; i <feedobj.length (); i++){
                                JSONObject jObj = feedobj.getJSONObject (i);
                                // Entries without an id are skipped, so only real ids are joined.
                                if(jObj.has ("id")){
                                    id.append (jObj.getString ("id"));
                                    id.append (",");
                                }
                            }
                            // Drops the trailing comma: tags 12 and 40 build "12,40," and become
                            // "12,40".
                            id.deleteCharAt(id.length() - 1);
                            // Stored for load-more before the first page is fetched, since
                            // getLoadMoreLst reads this field and not searchItem.
                            selectedItem = String.valueOf (id);
                            getSearchItem (String.valueOf (id));
                        }else {
                            // No tag matched, so the list and animation are hidden and the message
                            // is shown.
                            recyclerView.setVisibility (View.GONE);
                            imageView.setVisibility (View.GONE);
                            mPrgLout.setVisibility (View.VISIBLE);
                            mEmptyText.setVisibility (View.VISIBLE);
                            mEmptyText.setText ("No Result Found");
                        }
                    } catch (final Exception e) {
                        e.fillInStackTrace ();
                    }
                }, error -> {

                    // On a failed tag request the animation stops and the connection message takes
                    // its place.
                    error.fillInStackTrace ();
                    imageView.setVisibility (View.GONE);
                    mEmptyText.setVisibility (View.VISIBLE);
                    mEmptyText.setText (R.string.internet_connection);
                });
                jsonObjReq.setTag(REQUEST_TAG);
                mQueue.add(jsonObjReq);
            } else {
                imageView.setVisibility (View.GONE);
                mEmptyText.setVisibility (View.VISIBLE);
                mEmptyText.setText (R.string.internet_connection);
            }
        }catch (Exception e){
            e.fillInStackTrace ();
        }

    }


    /**
     * Loads the first five posts tagged with any of the given comma-separated ids and resets
     * paging. Items are appended in response order. Each item's image and topic name arrive later
     * through getSearcheImage and getTagItem, which refresh the adapter, so rows first appear when
     * those callbacks run. Offline, nothing is sent.
     */
    public void getSearchItem(String id) {
        try {
            if (ConnectionReceiver.isConnected()) {
                // Old results are dropped and the adapter is told before the new request, so no
                // stale rows remain while it runs.
                if (searchModelsArrayList.size () > 0) {
                    searchModelsArrayList.clear ();
                    searchAdapter.notifyDataSetChanged ();
                }
                searchItem = id;
                // A new search starts its load-more from its own second page.
                offset = 0;
                // offset=0 in the URL asks for the first page whatever the field holds.
                String url = "https://portal.example/wp-json/wp/v2/posts?tags=" + id + "&per_page=5&orderby=date&offset=0";
                mQueue = CustomVolleyRequestQueue.getInstance (getActivity ()).getRequestQueue ();
                CustomJsonArrayRequest jsonObjReq = new CustomJsonArrayRequest (Request.Method.GET,
                        url, null, response ->
                {

                    try {

                        JSONArray feedobj = new JSONArray (String.valueOf (response));
                        for (int i = 0; i < feedobj.length (); i++) {
                            JSONObject jObj = feedobj.getJSONObject (i);
                            SearchModel list = new SearchModel ();
                            JSONObject jContent = jObj.getJSONObject ("title");
                            // A post without a title or rendered text keeps a title-less model but
                            // is still added.
                            if (jObj.has ("title")) {
                                JSONObject jContent1 = jObj.getJSONObject ("title");
                                if (jContent1.has ("rendered")) {
                                    list.setTitle (jContent.getString ("rendered"));
                                }
                            }
                            if (jObj.has ("id")) {
                                list.setId (jObj.getString ("id"));

                                // The row is marked liked only when the stored id equals this
                                // post's id; null or a different value gives "0".
                                String value = mFavouriteViewModel.isAlreadyAdded (jObj.getString ("id"));
                                if(value != null){
                                    if(value.equals (jObj.getString ("id"))){
                                        list.setIsLiked ("1");
                                    }else{
                                        list.setIsLiked ("0");
                                    }
                                }else{
                                    list.setIsLiked ("0");
                                }
                            }
                            if (jObj.has ("link")) {
                                list.setLinlUrl (jObj.getString ("link"));
                            }
                            if (jObj.has ("format")) {
                                list.setFormatType (jObj.getString ("format"));
                            }
                            if (jObj.has ("date")) {
                                // The local date is parsed in the device's default time zone.
                                SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault ());
                                try {
                                    Date date = sdf.parse (jObj.getString ("date"));
                                    Calendar c = Calendar.getInstance ();
                                    c.setTime (date);
                                    // One second is added so that, used as the before bound in
                                    // onSearchItemClick, the cutoff falls just after this post:
                                    // 10:15:30 becomes 10:15:31.
                                    c.add (Calendar.SECOND, 1);
                                    String newTime = getISO8601StringForDate (c.getTime ());
                                    list.setDetailTime (newTime);
                                    if (jObj.has ("date_gmt")) {
                                        // date_gmt is parsed as GMT so the age is measured from
                                        // the real instant; without it the local date is used.
                                        sdf.setTimeZone (TimeZone.getTimeZone ("GMT"));
                                        Date date1 = sdf.parse (jObj.getString ("date_gmt"));
                                        long time = date1.getTime ();
                                        String value = DateConversion.uploadTimeStatus (time);
                                        list.setDate (value);
                                    } else {
                                        String value1 = DateConversion.uploadTimeStatus (date.getTime ());
                                        list.setDate (value1);
                                    }

                                } catch (ParseException e) {
                                    e.printStackTrace ();
                                }

                            }
                            if (jObj.has ("featured_media")) {
                                // This only queues the request. Its callback uses index i, which
                                // is this item's slot because the list was cleared before this
                                // page.
                                getSearcheImage (jObj.getString ("featured_media"),i);
                            }
                            if(jObj.has ("tags")){
                                JSONArray jsonA = jObj.getJSONArray("tags");
                                if(jsonA.length ()>0){
                                    // Only the first tag's name is fetched, as the row's topic
                                    // label.
                                    getTagItem (jsonA.get(0).toString (),i);
                                }
                            }
                            // Ends as the index of the page's last item, the base from which
                            // load-more's positionQty++ continues.
                            positionQty = i;
                            searchModelsArrayList.add (list);
                        }
                    } catch (final Exception e) {
                        e.fillInStackTrace ();
                    }
                }, error -> {

                    error.fillInStackTrace ();
                    imageView.setVisibility (View.GONE);
                    mEmptyText.setVisibility (View.VISIBLE);
                    mEmptyText.setText (R.string.internet_connection);
                });
                jsonObjReq.setTag (REQUEST_TAG);
                mQueue.add (jsonObjReq);

            }
        }catch (Exception e){
            e.fillInStackTrace ();
        }

    }



    /**
     * Fetches the next five posts at offset for selectedItem and appends them. A failed request
     * and the offline branch both undo the earlier advance, so the next scroll asks for the same
     * page again.
     */
    private void getLoadMoreLst() {
        if (ConnectionReceiver.isConnected()) {
            String url = "https://portal-main.example/wp-json/wp/v2/posts?tags=" +  selectedItem + "&per_page=5&orderby=date&offset=" + offset;
            mQueue = CustomVolleyRequestQueue.getInstance (getActivity()).getRequestQueue();
            CustomJsonArrayRequest jsonObjReq = new CustomJsonArrayRequest(Request.Method.GET,
                    url, null, response ->
            {
                try {

                    JSONArray feedobj = new JSONArray(String.valueOf(response));
                    for (int i = 0; i < feedobj.length(); i++) {
                        // Incremented first, so after a full first page (last index 4) new items
                        // get 5, 6 and on, their list indices now that the loading row is gone.
                        positionQty++;
                        SearchModel list = new SearchModel();
                        JSONObject jObj = feedobj.getJSONObject(i);
                        if(jObj.has ("title")){
                            JSONObject jsonObject = jObj.getJSONObject("title");
                            if(jsonObject.has ("rendered")){
                                list.setTitle (jsonObject.getString("rendered"));
                            }
                        }

                        if(jObj.has ("link")){
                            list.setLinlUrl (jObj.getString ("link"));
                        }
                        // The like state uses the same rule as the first page: liked only when the
                        // stored id equals this post's id.
                        if (jObj.has ("id")) {
                            list.setId (jObj.getString ("id"));

                            String value = mFavouriteViewModel.isAlreadyAdded (jObj.getString ("id"));
                            if(value != null){
                                if(value.equals (jObj.getString ("id"))){
                                    list.setIsLiked ("1");
                                }else{
                                    list.setIsLiked ("0");
                                }
                            }else{
                                list.setIsLiked ("0");
                            }
                        }
                        // Dates are handled as on the first page: local date plus one second for
                        // the detail link, GMT date for the relative label.
                        if (jObj.has ("date")) {
                            SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault ());
                            try {
                                Date date = sdf.parse (jObj.getString ("date"));
                                Calendar c = Calendar.getInstance ();
                                c.setTime (date);
                                c.add (Calendar.SECOND, 1);
                                String newTime = getISO8601StringForDate (c.getTime ());
                                list.setDetailTime (newTime);
                                if (jObj.has ("date_gmt")) {
                                    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                                    Date date1 = sdf.parse (jObj.getString ("date_gmt"));
                                    long time = date1.getTime ();
                                    String value = DateConversion.uploadTimeStatus (time);
                                    list.setDate (value);
                                } else {
                                    String value1 = DateConversion.uploadTimeStatus (date.getTime ());
                                    list.setDate (value1);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace ();
                            }
                        }

                        if (jObj.has("format")) {
                            list.setFormatType(jObj.getString("format"));
                        }
                        if (jObj.has ("featured_media")) {
                            // The media id is stored as the image until the media callback
                            // replaces it with the source URL.
                            list.setImage (jObj.getString ("featured_media"));
                            // The callback targets positionQty, not i, because these rows follow
                            // the earlier pages in the list.
                            getSearcheImage (jObj.getString ("featured_media"),positionQty);
                        }
                        if(jObj.has ("tags")){
                            JSONArray jsonA = jObj.getJSONArray("tags");
                            if(jsonA.length ()>0){
                                // The first tag's name becomes this row's topic label, at the same
                                // index as its image.
                                getTagItem (jsonA.get(0).toString (),positionQty);
                            }
                        }
                        searchModelsArrayList.add(list);
                    }
                    // Item animations are switched off before the full refresh of the appended
                    // rows.
                    recyclerView.setItemAnimator (null);
                    searchAdapter.notifyDataSetChanged();
                    // The load is marked finished on the scroll listener after a parse, or on an
                    // error.
                    scrollListener.setLoaded ();
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }, error -> {
                // Undoes the += 5 made before the request.
                offset -= 5;
                scrollListener.setLoaded ();
            });
            jsonObjReq.setTag(REQUEST_TAG);
            mQueue.add(jsonObjReq);

        } else {
            // Offline: a toast replaces the request, and offset steps back as on an error.
            Toast.makeText (getActivity (), R.string.internet_connection, Toast.LENGTH_SHORT).show ();
            offset -= 5;
            scrollListener.setLoaded ();
        }
    }

    /**
     * Formats with the same pattern used for parsing, in the default time zone, so the output
     * reads like the post's local date.
     */
    private static String getISO8601StringForDate(Date date) {

        SimpleDateFormat df = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault ());

        return df.format(date);
    }

    /**
     * Fetches a media record, stores its source_url as the image of row i, then sets visibility:
     * any rows show the list, an empty list shows "No Result Found". Request errors are ignored,
     * leaving the row's image as it was.
     */
    public void getSearcheImage(String id, int i) {
        try {
            if (ConnectionReceiver.isConnected()) {
                String url = "https://portal.example/wp-json/wp/v2/media/" + id;
                mQueue = CustomVolleyRequestQueue.getInstance (getActivity ()).getRequestQueue ();
                CustomJsonObjectRequest jsonObjReq = new CustomJsonObjectRequest (Request.Method.GET,
                        url, null, response ->
                {

                    try {

                        JSONObject jObj = new JSONObject (String.valueOf (response));
                        if(jObj.has ("source_url")){
                            // If row i no longer exists, for example after a new search cleared
                            // the list, get throws and the catch skips the whole update.
                            searchModelsArrayList.get (i).setImage (jObj.getString ("source_url"));
                        }
                        // This is where the list first becomes visible after a search.
                        if(searchModelsArrayList.size () > 0){
                            recyclerView.setVisibility (View.VISIBLE);
                            imageView.setVisibility (View.GONE);
                            mPrgLout.setVisibility (View.GONE);
                        }else{
                            recyclerView.setVisibility (View.GONE);
                            imageView.setVisibility (View.GONE);
                            mPrgLout.setVisibility (View.VISIBLE);
                            mEmptyText.setText ("No Result Found");
                        }
                        searchAdapter.notifyDataSetChanged ();
                    } catch (final Exception e) {
                        e.fillInStackTrace ();
                    }
                }, error -> {

                    error.fillInStackTrace ();
                });
                jsonObjReq.setTag(REQUEST_TAG);
                mQueue.add(jsonObjReq);
            }
        }catch (Exception e){
            e.fillInStackTrace ();
        }

    }

    /**
     * Looks up a tag by id and sets its name as the topic of row pos. Request errors are dropped,
     * and offline only a toast appears.
     */
    private void getTagItem(String tagItem,int pos) {
        if (ConnectionReceiver.isConnected()) {
            String tagUrl = "https://portal.example/wp-json/wp/v2/tags/" + tagItem;
            mQueue = CustomVolleyRequestQueue.getInstance (getActivity()).getRequestQueue();
            CustomJsonObjectRequest jsonObjReq = new CustomJsonObjectRequest(Request.Method.GET,
                    tagUrl, null, response -> {
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    if(jsonObject.has ("name")){
                        searchModelsArrayList.get (pos).setTopicName (jsonObject.getString ("name"));
                    }
                    searchAdapter.notifyDataSetChanged ();
                    // The progress container is hidden as soon as any row exists.
                    if(searchModelsArrayList.size () > 0){
                        mPrgLout.setVisibility (View.GONE);
                    }else{
                        mPrgLout.setVisibility (View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, error -> {
            });
            jsonObjReq.setTag(REQUEST_TAG);
            mQueue.add(jsonObjReq);
        } else {
            Toast.makeText (getActivity (), R.string.internet_connection, Toast.LENGTH_SHORT).show ();
        }
    }

    /**
     * Turns an epoch-millisecond time into a relative label using the largest unit whose count is
     * nonzero. For 90 000 ms ago: seconds 90, minutes 1, hours 0, so it returns "1" plus the
     * minutes_ago text. At 29 days, weeks is 4 and months 0, so it gives weeks.
     */
    private String uploadTimeStatus(long time) {
        try{
            long diff = System.currentTimeMillis() - time;
            long seconds = diff / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            long days = hours / 24;
            long weeks = days / 7;
            // 24*60*60*1000 is 86 400 000, within int range, before the double product turns the
            // divisor floating point; the cast truncates the result.
            long months= (long) (diff / (24 * 60 * 60 * 1000 * 30.41666666));
            long years = days / 365;
            // Below one second, and for future times that give a negative difference, the just-now
            // text is returned.
            if (seconds < 1) {
                return getString(R.string.just_now);
            } else if (minutes < 1) {
                return seconds + " " + getString(R.string.seconds_ago);
            } else if (hours < 1) {
                return minutes + " " + getString (R.string.minutes_ago);
            } else if (days < 1) {
                return hours + " "+ getString (R.string.hours_ago);
            } else if (weeks < 1) {
                return days + " " + getString (R.string.days_ago);
            }else if (months < 1) {
                return weeks + " " + getString (R.string.weeks_ago);
            }else if (years < 1) {
                return months + " " + getString (R.string.months_ago);
            }
            return years + " " + getString (R.string.years_ago);
        }catch (Exception e){
            e.fillInStackTrace ();
        }
        return getString(R.string.just_now);
    }

    /**
     * Opens the detail screen for the tapped row.
     */
    @Override
    public void onSearchItemClick(int position, View view) {
        Intent intent = new Intent (getActivity (), DetailPageActivity.class);
        intent.putExtra ("title",  "Search Results");
        intent.putExtra ("channelId", searchModelsArrayList.get (position).getId ());
        // newsid carries the comma-separated tag ids of the current search.
        intent.putExtra ("newsid",  searchItem);
        intent.putExtra ("channelHide","channel");
        // detailDateTime is a posts URL for the same tags, limited to posts before the row's date
        // plus one second, so the tapped post falls inside it.
        intent.putExtra ("detailDateTime", "https://portal.example/wp-json/wp/v2/posts?tags=" + searchItem + "&before=" + searchModelsArrayList.get (position).getDetailTime ());
        startActivity (intent);
    }

    /**
     * Hides the soft keyboard from the focused view's window; when no view has focus, nothing
     * happens.
     */
    public void isKeyBoardShow(){
        View inputView = getActivity().getCurrentFocus();
        if (inputView != null) {
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService (Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
            }catch (Exception e){
                e.fillInStackTrace ();
            }
        }
    }
}
