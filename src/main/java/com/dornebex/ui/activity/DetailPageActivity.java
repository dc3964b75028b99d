/*
 * Shows a swipeable pager of WordPress posts whose list URL arrives in the launching intent, then
 * fills each page with the post body, featured image, sponsor banners and a horizontal strip of
 * related posts. The activity fetches the post array into the static hmeModelList and fires one
 * media lookup for each post that has both a format and featured media. It counts every answer,
 * success or failure, in check, and builds the pager when that count equals the array length. Each
 * DetailSliderFragment receives only its index and reads its post from the shared static list and
 * the static channel fields set in onCreate, so those must be filled before the pager exists. A
 * fragment loads its own banner options and related posts, and tapping a related post relaunches
 * this activity with a "before" query and finishes the current one.
 */
package com.dornebex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dornebex.R;
import com.dornebex.adapter.NewsNextAdapter;
import com.dornebex.model.HomeModel;
import com.dornebex.model.MoreModel;
import com.dornebex.receivers.ConnectionReceiver;
import com.dornebex.requests.CustomJsonArrayRequest;
import com.dornebex.requests.CustomJsonObjectRequest;
import com.dornebex.sessions.CustomVolleyRequestQueue;
import com.dornebex.ui.custom.CustomViewPager;
import com.dornebex.ui.fragment.BaseFragment;
import com.dornebex.utils.util;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class DetailPageActivity extends BaseActivity {

    /**
     * Tag set on every request the activity queues on the shared Volley queue, so they can be
     * found as one group.
     */
    public static final String REQUEST_TAG = "DetailPage";
    /**
     * Static so the static nested fragment can read posts by index. onCreate and
     * getCategoryItemList clear it, so a newly created instance empties the list any other live
     * instance is showing.
     */
    public static List<HomeModel> hmeModelList = new ArrayList<>();
    boolean doubleBackToExitPressedOnce = false;
    CustomViewPager mViewPager;
    RequestQueue mQueue;
    int countImageItem = 0;
    int countSelecteedItem = 0;
    int offSet = 0;
    boolean isAdded;
    Toolbar toolbar;
    /**
     * Holds the last fetched post array; its length is the number of entries check must reach
     * before initAdapterListener builds the pager.
     */
    JSONArray jsonArray = new JSONArray();
    /**
     * Gets one entry for each finished media, author or video lookup, whether it succeeded or
     * failed; only its size is ever compared, against jsonArray.length().
     */
    ArrayList<String> check = new ArrayList<>();
    /**
     * Loading overlay, hidden when the pager is built or when the post request fails.
     */
    LinearLayout mPrgLout;

    /**
     * Channel context copied from the intent in onCreate; these are static because
     * DetailSliderFragment reads them to build request URLs and relaunch intents.
     */
    static String categoryId = "";
    static String channelId = "";
    static String newsChannelId = "";
    static String channelName;
    private AdView mAdView;
    /**
     * channelDate carries the posts request URL that onCreate hands to getCategoryItemList.
     */
    String channelDate,channelHide;
    /**
     * Holds the "newsid" extra only to decide which branch in onCreate reads the remaining extras.
     */
    String  screenType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_detail);

        ImageView iv = findViewById(R.id.gifLoading);

        // Glide plays the animated loading resource while the posts are being fetched.
        Glide.with(this).load(R.raw.image_loading) .into(iv);

        Intent myIntent = getIntent();
        if (myIntent != null) {

            // With a "newsid" extra, every value is read straight from the intent and channelHide
            // is fixed to "channel"; without it, the same keys are read from the extras bundle.
            screenType = myIntent.getStringExtra("newsid");
            if (screenType != null)
            {

                categoryId = myIntent.getStringExtra("newsid");
                channelName = myIntent.getStringExtra("title");
                channelId = myIntent.getStringExtra("channelId");
                channelDate = myIntent.getStringExtra("detailDateTime");
                newsChannelId = myIntent.getStringExtra("channelNewsId");
                channelHide = "channel";
            }    else
            {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    categoryId = extras.getString("newsid");
                    channelName = extras.getString("title");
                    channelDate = extras.getString("detailDateTime");
                    channelId = extras.getString("channelId");
                    newsChannelId = extras.getString("channelNewsId");
                    channelHide = "channel";
                }

            }

        } else {
            // Only this branch takes channelHide from the extras instead of fixing it to
            // "channel".
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                categoryId = extras.getString("newsid");
                channelName = extras.getString("title");
                channelId = extras.getString("channelId");
                channelHide = extras.getString("channelHide");
                channelDate = extras.getString("detailDateTime");
                newsChannelId = extras.getString("channelNewsId");
            }
        }


        toolbar = findViewById(R.id.toolbar);
        // A missing title leaves the toolbar with its layout title.
        if (channelName != null)
            toolbar.setTitle(channelName);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed on the line above, so enabling Up here
        // relies on that order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mViewPager = findViewById(R.id.viewPager);
        mPrgLout = findViewById(R.id.prgLout);
        // Empties the static list before the new load so page indices start at zero for this
        // activity's posts.
        if (hmeModelList.size() > 0) {
            hmeModelList.clear();
        }
        // The argument is the "detailDateTime" extra, which getCategoryItemList uses as the full
        // posts request URL, not as a date or category id.
        getCategoryItemList(channelDate);

        startGame();

        mAdView = findViewById(R.id.adView);
        // Activity-level banner ad, loaded with a default request.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void startGame() {



    }


    /**
     * The parameter shadows the static categoryId field and holds a request URL here. Every post
     * in the returned array becomes one HomeModel appended to hmeModelList, and posts with both
     * "format" and "featured_media" trigger a media lookup that later fills the model's image URL
     * and counts toward building the pager.
     */
    private void getCategoryItemList(String categoryId) {
        // Offline, only a toast is shown; the overlay stays visible and no pager is built.
        if (ConnectionReceiver.isConnected()) {
            if (hmeModelList.size() > 0) {
                hmeModelList.clear();
            }
            mQueue = CustomVolleyRequestQueue.getInstance(this).getRequestQueue();
            CustomJsonArrayRequest jsonObjectRequest = new CustomJsonArrayRequest(Request.Method.GET, categoryId, null, response -> {
                try {
                    // Stores the parsed array in the field so the lookup callbacks can compare
                    // check's size against its length.
                    jsonArray = new JSONArray(String.valueOf(response));
                    // Each iteration appends exactly one HomeModel, so list index i matches array
                    // index i, which getImagePosition relies on when it writes back.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        HomeModel homeModel = new HomeModel();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.has("title")) {
                            // getJSONObject throws if "title" is not an object; that ends the
                            // whole loop in the outer catch, and later posts are left out.
                            JSONObject objectTitle = jsonObject.getJSONObject("title");
                            if (objectTitle.has("rendered")) {
                                homeModel.setTitle(objectTitle.getString("rendered"));
                            }
                        }
                        if (jsonObject.has("link")) {
                            homeModel.setLinkURl(jsonObject.getString("link"));
                        }
                        if (jsonObject.has("date")) {
                            // Parsing acts only as a check: the raw string is stored only when it
                            // matches this pattern, so the fragment's later parse of the same
                            // string with the same pattern can succeed; a non-matching date leaves
                            // time unset.
                            final SimpleDateFormat newsFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                            try {
                                Date newsDate = newsFormat.parse(jsonObject.getString("date"));
                                homeModel.setTime(jsonObject.getString("date"));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        }
                        if (jsonObject.has("content")) {
                            JSONObject objectName = jsonObject.getJSONObject("content");
                            if (objectName.has("rendered")) {
                                // Rendered HTML body; the fragment shows it both as styled text
                                // and inside the WebView.
                                homeModel.setDescrriptionTxt(objectName.getString("rendered"));
                            }
                        }
                        // The format also decides later between the video layout and the image
                        // banner, and only posts with a format reach the media lookup.
                        if (jsonObject.has("format")) {
                            homeModel.setFormatType(jsonObject.getString("format"));
                            if (jsonObject.has("featured_media")) {
                                homeModel.setImageModel(jsonObject.getString("featured_media"));
                                // The lookup is queued before this model is added at index i; its
                                // callback runs later and writes into hmeModelList.get(i), so the
                                // add below must happen in this same iteration.
                                getImagePosition(jsonObject.getString("featured_media"), i);
                            }
                        }
                        if (jsonObject.has("id")) {
                            homeModel.setId(jsonObject.getString("id"));
                        }

                        hmeModelList.add(homeModel);
                    }
                } catch (Exception ex) {
                    // A parse failure stops the loop; posts already added stay in the list.
                    ex.printStackTrace();
                }
            }, error -> {
                // A failed request hides the overlay and shows the connection toast; the pager is
                // not built.
                mPrgLout.setVisibility(View.GONE);
                Toast.makeText(this, R.string.internet_connection, Toast.LENGTH_SHORT).show();
            });
            jsonObjectRequest.setTag(REQUEST_TAG);
            mQueue.add(jsonObjectRequest);
        } else {
            Toast.makeText(this, R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Fetches the post page for a post id on a background thread and joins the text of every
     * td-post-author-name div as the author name of the model at position. The finance site is
     * used when the channel name, or for Favourites the categoryId, equals "FINANCE", and the main
     * site otherwise. On a network error the exception message is stored instead.
     */
    private void getWebsite(String jsonUrl, int position) {
        Thread thread = new Thread(() -> {
            StringBuilder builder = new StringBuilder();
            try {
                Document doc = null;
                // Favourites and other channels differ only in which static value is compared with
                // "FINANCE".
                if (!channelName.equals("Favourites")) {
                    if (channelName.equals("FINANCE")) {
                        doc = Jsoup.connect("http://finance.daily-paper.example//?p=" + jsonUrl).get();
                    } else {
                        doc = Jsoup.connect("http://daily-paper.example//?p=" + jsonUrl).get();
                    }
                } else {
                    if (categoryId.equals("FINANCE")) {
                        doc = Jsoup.connect("http://finance.daily-paper.example//?p=" + jsonUrl).get();
                    } else {
                        doc = Jsoup.connect("http://daily-paper.example//?p=" + jsonUrl).get();
                    }
                }

                // Text from several matching divs is appended with no separator between them.
                for (Element element : doc.select("div[class=td-post-author-name]")) {

                    builder.append(element.text());
                }

            } catch (IOException e) {
                check.add("erore");
                builder.append(e.getMessage()).append("\n");
            }
            // The model update and the check counting run on the main thread, where the Volley
            // callbacks that also touch check and hmeModelList run, so these lists are only
            // changed from one thread.
            runOnUiThread(() -> {
                try {
                    check.add("item");
                    // An out-of-range position or any other failure here is swallowed, and the
                    // pager is then not built from this path.
                    hmeModelList.get(position).setAuthorName(builder.toString());
                    if (check.size() == jsonArray.length()) {
                        initAdapterListener();
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            });
        });
        thread.start();
    }



    /**
     * Asks the getvideo.php endpoint about the given video link and stores the raw response text
     * as the image URL of the post at pos. A success and a failure both add one entry to check, so
     * either can trigger the pager build.
     */
    private void getYoutubeUrl(String url, int pos) {
        if (ConnectionReceiver.isConnected()) {

            String getUrl = "http://daily-paper.example/media/getvideo.php?url=" + url;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("url", url);
            } catch (Exception ex) {
                ex.fillInStackTrace();
            }
            mQueue = CustomVolleyRequestQueue.getInstance(this).getRequestQueue();

            StringRequest youtubeRequest = new StringRequest(Request.Method.GET, getUrl, response -> {
                try {
                    check.add(response);
                    // The response body is stored unparsed as the URL.
                    hmeModelList.get(pos).setImageUrl(response);
                    if (check.size() == jsonArray.length()) {
                        initAdapterListener();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }, error -> {
                check.add("error");

                if (check.size() == jsonArray.length()) {
                    initAdapterListener();

                }
            });
            youtubeRequest.setTag(REQUEST_TAG);
            mQueue.add(youtubeRequest);
        } else {
            Toast.makeText(this, R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up a WordPress media item by id and sets the post's image URL to the uploads base path
     * plus media_details.file. Every branch of the channel checks below builds the same media URL.
     */
    private void getImagePosition(String url, int position) {
        if (ConnectionReceiver.isConnected()) {
            String getData = "";
            if (channelName.equals("Favourites")) {
                if (channelId.equals("FINANCE")) {
                    getData = "http://news-portal.example/wp-json/wp/v2/media/" + url;
                } else{
                    getData = "http://news-portal.example/wp-json/wp/v2/media/" + url;
                }
            } else {
                if (channelName.equals("Search Results")) {
                    getData = "http://news-portal.example/wp-json/wp/v2/media/" + url;
                } else {
                    if (channelName.equals("FINANCE")) {
                        getData = "http://news-portal.example/wp-json/wp/v2/media/" + url;
                    } else {
                        getData = "http://news-portal.example/wp-json/wp/v2/media/" + url;
                    }
                }
            }

            mQueue = CustomVolleyRequestQueue.getInstance(this).getRequestQueue();
            CustomJsonObjectRequest jsonObjectRequest = new CustomJsonObjectRequest(Request.Method.GET, getData, null, response -> {
                try {
                    // The response is turned back into text and reparsed as a JSONObject before
                    // reading.
                    JSONObject jsonObject = new JSONObject(String.valueOf(response));
                    if (jsonObject.has("media_details")) {
                        JSONObject object = jsonObject.getJSONObject("media_details");
                        if (object.has("file")) {
                            // For a "file" value such as photos/x.jpg, the stored URL is the
                            // uploads base followed by photos/x.jpg.
                            hmeModelList.get(position).setImageUrl("http://news-portal.example/wp-content/uploads/" + object.getString("file"));
                        }
                    }

                    // Counted even when media_details or file is missing, so a post without an
                    // image still lets the pager build.
                    check.add(String.valueOf(response));

                    // the pager is built once every media request has answered
                    if (check.size() == jsonArray.length()) {
                        initAdapterListener();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }, error -> {

                // A failed lookup also counts, so one error does not hold back the pager; the post
                // keeps no image URL and the fragment shows the placeholder.
                check.add("error");

                if (check.size() == jsonArray.length()) {
                    initAdapterListener();

                }
            });
            jsonObjectRequest.setTag(REQUEST_TAG);
            mQueue.add(jsonObjectRequest);
        } else {
            Toast.makeText(this, R.string.internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reveals the pager and gives it a new HomePagerAdapter on each call. It is reached from
     * whichever lookup callback brings check's size up to the array length.
     */
    private void initAdapterListener() {
        try {
            mViewPager.setOffscreenPageLimit(0);
            // The overlay is hidden before the pager is shown, so the two never cover each other.
            mPrgLout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            mViewPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(adapter);
            // The saved page index countSelecteedItem is applied only when isAdded is set.
            if (isAdded) {
                mViewPager.setCurrentItem(countSelecteedItem);
            }
        } catch (Exception ex) {
            // Any failure during setup is swallowed, leaving the views in whatever state they had
            // reached.
            ex.fillInStackTrace();
        }

    }

    /**
     * Up navigation reports RESULT_OK with an empty intent before finishing, so a caller that used
     * startActivityForResult gets a result; false is returned because finish already handles
     * leaving.
     */
    @Override
    public boolean onSupportNavigateUp() {
        Intent i = new Intent();
        setResult(RESULT_OK, i);
        finish();
        return false;
    }

    public void onBackPressed() {
        Intent i = new Intent();
        // The result is set before super.onBackPressed, because the result is delivered when the
        // activity finishes and a later setResult would be too late.
        setResult(RESULT_OK, i);
        super.onBackPressed();
        finish();
    }

    private void showInterstitial() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }

    /**
     * Pager adapter whose pages are DetailSliderFragment instances built from an index alone; the
     * page count follows the current size of hmeModelList whenever the pager asks.
     */
    private class HomePagerAdapter extends FragmentStatePagerAdapter {
        public HomePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

        }

        @Override
        public Fragment getItem(int position) {
            return DetailSliderFragment.create(position);
        }

        @Override
        public int getCount() {
            return hmeModelList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that every existing page is stale, so pages are
            // recreated whenever the data set is reported changed.
            return POSITION_NONE;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // The live menu item opens LiveTvActivity with request code 3; the item is still passed on
        // to super afterwards.
        if(id == R.id.action_live){
            Intent in = new Intent(DetailPageActivity.this,LiveTvActivity.class);
            startActivityForResult(in,3);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * One pager page. It gets only its index through arguments and reads everything else from the
     * activity's static post list and channel fields, then fetches its own banners and related
     * posts.
     */
    public static class DetailSliderFragment extends BaseFragment {

        ImageView mAdImage,mAboveContentImg,mBelowContentImg;
        String link,mAboveLink,mBelowLink;
        /**
         * Text-size cycle state, always 0, 1 or 2, advanced by each tap on the size button.
         */
        int textSize = 0;
        private AdView mAdView,mAdViewDetail;
        /**
         * Tags this fragment's requests apart from the activity's "DetailPage" tag.
         */
        public static final String REQUEST_TAG = "Recommended";
        LinearLayout mYoutubeLout;

        private static final int RECOVERY_DIALOG_REQUEST = 1;
        private static final String YoutubeDeveloperKey = "";
        ImageView mImageBanner;
        TextView mNewsTitle, mDateText, mContentDescription;
        WebView mWebDes;
        int position;
        LinearLayout mMoreLout;
        LinearLayout mDetailLout;
        NewsNextAdapter newsNextAdapter;
        /**
         * Related posts for the horizontal strip; filled asynchronously by getMoreCategoryList and
         * emptied on a request-code-3 result.
         */
        ArrayList<MoreModel> newsModels = new ArrayList<>();

        RequestQueue mQueue;
        LinearLayout mPrgLout;
        TextView mAuthorLine;
        View view;

        /**
         * The index is stored in the arguments Bundle so it survives when the pager adapter
         * destroys and recreates this fragment; onCreate reads it back.
         */
        public static DetailSliderFragment create(int number) {
            DetailSliderFragment fragment = new DetailSliderFragment();
            Bundle arg = new Bundle();
            arg.putInt("hmePositionPager", number);
            fragment.setArguments(arg);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Relies on the fragment having been built through create; without arguments
            // getArguments is null and this line throws.
            position = getArguments().getInt("hmePositionPager");
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_detail, container, false);
        }


        /**
         * Binds the post at position into the page: title, date, author, HTML body, image or video
         * area, text size and share controls, and banner taps; it also starts the related-posts
         * and banner requests. hmeModelList.get(position) is read many times, so the list must
         * still hold this index when the view is created.
         */
        @Override
        public void onViewCreated(@NonNull View views, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(views, savedInstanceState);

            ImageView iv = views.findViewById(R.id.gifLoading);

            Glide.with(this).load(R.raw.image_loading) .into(iv);

            mWebDes = views.findViewById(R.id.webViewDes);
            mNewsTitle = views.findViewById(R.id.title);
            mDateText = views.findViewById(R.id.date);
            mAdImage = views.findViewById(R.id.ad_image);
            mAboveContentImg = views.findViewById(R.id.banner_ad_top);
            mBelowContentImg = views.findViewById(R.id.banner_ad_below);

            mYoutubeLout = views.findViewById(R.id.youtubeLout);
            mPrgLout = views.findViewById(R.id.prgLout);
            mContentDescription = views.findViewById(R.id.content);
            mDetailLout = views.findViewById(R.id.loadDetailLout);
            mAuthorLine = views.findViewById(R.id.authorLine);
            mMoreLout = views.findViewById(R.id.moreLout);
            // Html.fromHtml turns entities and tags in the rendered title into styled text.
            mNewsTitle.setText(Html.fromHtml(hmeModelList.get(position).getTitle()));
            mImageBanner = views.findViewById(R.id.bannerImage);
            // The page's own overlay is hidden at once because the activity already loaded the
            // post before building the pager.
            mPrgLout.setVisibility(View.GONE);
            mDetailLout.setVisibility(View.VISIBLE);

            mAdView = views.findViewById(R.id.adView);
            mAdViewDetail = views.findViewById(R.id.adViews);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // The same AdRequest is used for both ad views on the page.
            mAdViewDetail.loadAd(adRequest);

            FloatingActionButton shareNews = views.findViewById(R.id.shareNews);

            // Shares only the post's link as plain text through the system chooser.
            shareNews.setOnClickListener(v -> {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "NewsPortal");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, hmeModelList.get(position).getLinkURl());
                startActivity(Intent.createChooser(sharingIntent, "Share link via..."));
            });

             ImageView mTextSizeChg = views.findViewById(R.id.txtSizeChangeTxt);

            // Three taps walk the cycle: 0 to 1 sets the WebView to SMALLER and the title to 12, 1
            // to 2 sets NORMAL and 16, and 2 back to 0 sets LARGEST and 26; until the first tap
            // the title keeps its layout size.
            mTextSizeChg.setOnClickListener(v -> {
                final WebSettings settings = mWebDes.getSettings();
                if (textSize == 0) {
                    settings.setTextSize(WebSettings.TextSize.SMALLER);
                    mNewsTitle.setTextSize(12);
                    textSize = 1;
                } else if (textSize == 1) {
                    textSize = 2;
                    mNewsTitle.setTextSize(16);
                    settings.setTextSize(WebSettings.TextSize.NORMAL);
                } else if (textSize == 2) {
                    textSize = 0;
                    mNewsTitle.setTextSize(26);
                    settings.setTextSize(WebSettings.TextSize.LARGEST);
                }
            });

            // Reparses the stored date with the pattern it was accepted under, here in the default
            // locale. The label shown is the abbreviated month name, a space, then the year, a
            // hyphen and the day of the month.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat yearDayFormat = new SimpleDateFormat("yyyy-dd");
            Date date = null;
            try {
                date = sdf.parse(hmeModelList.get(position).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String monthName = String.valueOf(DateFormat.format("MMM", date));
            String yearDay = yearDayFormat.format(date);
            // The author name is set by getWebsite; the value "timeout" hides the line, and a null
            // name leaves the line's layout visibility unchanged.
            if (hmeModelList.get(position).getAuthorName() != null) {
                if (hmeModelList.get(position).getAuthorName().equals("timeout")) {
                    mAuthorLine.setVisibility(View.GONE);
                } else {
                    mAuthorLine.setVisibility(View.VISIBLE);
                    mAuthorLine.setText(hmeModelList.get(position).getAuthorName());
                }
            }
            mDateText.setText(monthName + " " + yearDay);
            // The same HTML body feeds both this TextView and the WebView below.
            mContentDescription.setText(Html.fromHtml(hmeModelList.get(position).getDescrriptionTxt()));
            // JavaScript and DOM storage are on, file access is off, and from API 21 mixed content
            // is always allowed, so http resources load regardless of the page's scheme.
            mWebDes.getSettings().setJavaScriptEnabled(true);
            mWebDes.getSettings().setDomStorageEnabled(true);
            mWebDes.getSettings().setBlockNetworkImage(false);
            mWebDes.getSettings().setBlockNetworkLoads(false);
            mWebDes.getSettings().setAppCacheEnabled(true);
            mWebDes.getSettings().setLoadsImagesAutomatically(true);
            mWebDes.setVerticalScrollBarEnabled(false);
            mWebDes.setHorizontalScrollBarEnabled(false);
            mWebDes.getSettings().setAllowFileAccess(false);
            mWebDes.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebDes.getSettings().setAllowUniversalAccessFromFileURLs(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebDes.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            // A fully transparent background lets the layout behind the WebView show through.
            mWebDes.setBackgroundColor(0x00000000);

            // Prepends a style block that caps images, iframes and figures at the page width, then
            // rewrites upload URLs of the main site to the image host before the body is loaded.
            String news ="<style>" + " "
                    + "body{margin:10; padding:0; color:#000000; font-size:0.85em;font-family: noticiatext_regula;}"
                    + " "
                    + "img{display:inline; height:auto; max-width:100%;}"
                    + "iframe{display:inline; height:auto; max-width:100%;}"
                    + "figure{display:inline; height:auto; max-width:100%;}"
                    + "</style>"+hmeModelList.get(position).getDescrriptionTxt().replaceAll("http://daily-paper.example/wp-content/uploads/","https://image-host.example/en/wp-content/uploads/");

            // Loaded as text/html in utf-8 so non-ASCII text in the body renders correctly.
            mWebDes.loadDataWithBaseURL("", news, "text/html", "utf-8", null);


            mImageBanner.setVisibility(View.VISIBLE);
            // Both the banner and the video area are sized before choosing which one to show.
            initHeight();

            // Posts with format "video" show the video area and hide the banner; every other
            // format shows the banner image.
            if (hmeModelList.get(position).getFormatType().equals("video")) {
                mYoutubeLout.setVisibility(View.VISIBLE);
                mImageBanner.setVisibility(View.GONE);
                initYoutubeApi();
            } else {
                mYoutubeLout.setVisibility(View.GONE);
                mImageBanner.setVisibility(View.VISIBLE);
                // Posts whose media lookup failed have no image URL and get the placeholder
                // drawable.
                if (hmeModelList.get(position).getImageUrl() != null) {
                    Glide.with(this).load(hmeModelList.get(position).getImageUrl()).into(mImageBanner);
                } else {
                    Glide.with(this).load(R.drawable.ic_placeholder).into(mImageBanner);
                }
            }

            RecyclerView previousLst = views.findViewById(R.id.previousLst);
            // Horizontal strip; it starts empty and is refreshed as newsModels fills from the
            // related-posts response.
            RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            previousLst.setLayoutManager(manager);
            newsNextAdapter = new NewsNextAdapter(getActivity(), newsModels);
            previousLst.setAdapter(newsNextAdapter);
            // Tapping a related post relaunches this screen with a "before" posts URL built from
            // the item's detail time, which is one second after its date, so the tapped post
            // itself is inside the new list: a post at 10:20:30 is queried with before 10:20:31.
            newsNextAdapter.setOnNextClickListener((pos, v) -> {
                Intent newUpdate = new Intent(getActivity(), DetailPageActivity.class);
                newUpdate.putExtra("newsid", categoryId);
                // "trueClicked" makes the next screen's getMoreCategoryList exclude channelNewsId,
                // the tapped post's id, instead of the current page's post id.
                newUpdate.putExtra("channelId", "trueClicked");
                if (channelName.equals("FINANCE")) {
                    newUpdate.putExtra("detailDateTime", "https://news-portal-global.example/wp-json/wp/v2/posts?before=" + newsModels.get(pos).getDetailTime());
                } else {
                    newUpdate.putExtra("detailDateTime", "http://news-portal.example/wp-json/wp/v2/posts?before=" + newsModels.get(pos).getDetailTime());
                }

                newUpdate.putExtra("title", channelName);
                newUpdate.putExtra("channelNewsId", newsModels.get(pos).getId());
                startActivityForResult(newUpdate, 3);
                // The current activity is finished right after the launch, so the new detail
                // screen replaces it on the back stack.
                getActivity().finish();
            });

            getMoreCategoryList();
            // initImageHeight also starts the banner request, so banners are requested only after
            // the slots are sized.
            initImageHeight();

            // Each banner tap opens AboutActivity with that banner's link; until the banner
            // response has stored a link, a tap does nothing.
            mAdImage.setOnClickListener(v -> {
                try {
                    if (link != null) {
                        Intent moreIntent = new Intent(getActivity(), AboutActivity.class);
                        moreIntent.putExtra("screenType", "VM Advertisement");
                        moreIntent.putExtra("link", link);
                        startActivity(moreIntent);
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            });
            mAboveContentImg.setOnClickListener(v -> {
                try {
                    if (mAboveLink != null) {
                        Intent moreIntent = new Intent(getActivity(), AboutActivity.class);
                        moreIntent.putExtra("screenType", "VM Advertisement");
                        moreIntent.putExtra("link", mAboveLink);
                        startActivity(moreIntent);
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            });
            mBelowContentImg.setOnClickListener(v -> {
                try {
                    if (mBelowLink != null) {
                        Intent moreIntent = new Intent(getActivity(), AboutActivity.class);
                        moreIntent.putExtra("screenType", "VM Advertisement");
                        moreIntent.putExtra("link", mBelowLink);
                        startActivity(moreIntent);
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            });

        }

        /**
         * Sizes the three banner slots from the display height: a 2000-pixel portrait phone gives
         * the top ad 400 and each inline banner 200, a phone in landscape uses height/2.5 and
         * height/10, and a tablet uses height/2.9 and height/4.9. It then requests banner options,
         * so every call, rotation included, sends a new request.
         */
        private void initImageHeight() {
            final WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            LinearLayout.LayoutParams adImageParam;
            LinearLayout.LayoutParams btoomImageParam;
            int height = wm.getDefaultDisplay().getHeight();
            if (getActivity().getResources().getBoolean(R.bool.isTablet)) {
                adImageParam = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) ((height / 2.9)));
                btoomImageParam = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) ((height / 4.9)));

            } else {
                if (getActivity().getResources().getBoolean(R.bool.is_landscape)) {
                    adImageParam = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) (height / 2.5));
                    btoomImageParam = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            height / 10);
                } else {
                    adImageParam = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            (int) (height / 5.0));
                    btoomImageParam = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            height / 10);
                }


            }
            // The top ad gets its own height, while the above-content and below-content banners
            // share one params object with the same height.
            mAdImage.setLayoutParams(adImageParam);
            mBelowContentImg.setLayoutParams(btoomImageParam);
            mAboveContentImg.setLayoutParams(btoomImageParam);
            getBannerSlides();
        }

        /**
         * Fetches sponsor banner options and fills up to three image slots. A slot is filled only
         * when its flag is true and its image key is present; its click URL is stored only when
         * given. Slots whose flag is off keep their current visibility.
         */
        private void getBannerSlides(){
            try {
                if (ConnectionReceiver.isConnected()) {
                    String requestURL = "http://news-portal.example/wp-json/tielabs/v1/get-vm-options";
                    mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
                    CustomJsonObjectRequest jsonObjectRequest = new CustomJsonObjectRequest(Request.Method.GET, requestURL,null,
                            response -> {
                                try {
                                    JSONObject jsonObjectMain = new JSONObject(String.valueOf(response));
                                    if (jsonObjectMain.has("success")) {
                                        // getBoolean throws if "success" or a slot flag is not a
                                        // boolean; that exception lands in the catch below and
                                        // skips every remaining slot.
                                        boolean success = jsonObjectMain.getBoolean("success");
                                        if (success) {
                                            if (jsonObjectMain.has("data")) {
                                                JSONObject dataObj = jsonObjectMain.getJSONObject("data");
                                                if (dataObj.has("banner_below"))
                                                {
                                                    if(dataObj.getBoolean("banner_below")) {
                                                        if (dataObj.has("banner_below_img")) {
                                                            RequestOptions options = new RequestOptions();
                                                            options.placeholder(R.drawable.ic_placeholder);
                                                            // Glide is bound to the activity, and requireNonNull
                                                            // throws if the fragment is no longer attached when
                                                            // the response arrives; the catch below then stops
                                                            // the handler.
                                                            Glide.with(Objects.requireNonNull(getActivity()))
                                                                    .load(dataObj.getString("banner_below_img"))
                                                                    .apply(options)
                                                                    .into(mAdImage);
                                                            if (dataObj.has("banner_below_url"))
                                                            { link =  dataObj.getString("banner_below_url");}

                                                            mAdImage.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                }
                                                if (dataObj.has("banner_below_content"))
                                                {
                                                    if(dataObj.getBoolean("banner_below_content")) {
                                                        if (dataObj.has("banner_below_content_img")) {
                                                            RequestOptions options = new RequestOptions();
                                                            options.placeholder(R.drawable.ic_placeholder);
                                                            Glide.with(Objects.requireNonNull(getActivity()))
                                                                    .load(dataObj.getString("banner_below_content_img"))
                                                                    .apply(options)
                                                                    .into(mBelowContentImg);
                                                            if (dataObj.has("banner_below_content_url"))
                                                            {  mBelowLink =  dataObj.getString("banner_below_content_url");}

                                                            mBelowContentImg.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                }
                                                if (dataObj.has("banner_above_content"))
                                                {
                                                    // optBoolean returns false instead of throwing for a
                                                    // non-boolean value, so this flag alone cannot abort
                                                    // the handler.
                                                    if(dataObj.optBoolean("banner_above_content")) {
                                                        if (dataObj.has("banner_above_content_img")) {
                                                            RequestOptions options = new RequestOptions();
                                                            options.placeholder(R.drawable.ic_placeholder);
                                                            Glide.with(Objects.requireNonNull(getActivity()))
                                                                    .load(dataObj.getString("banner_above_content_img"))
                                                                    .apply(options)
                                                                    .into(mAboveContentImg);
                                                            if (dataObj.has("banner_above_content_url"))
                                                            { mAboveLink =  dataObj.getString("banner_above_content_url");}

                                                            mAboveContentImg.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }, error -> {
                        // On failure only the top ad slot is hidden; the inline banners keep their
                        // layout visibility.
                        mAdImage.setVisibility(View.GONE);

                    }) {
                        // Adds an API-key header to the options request.
                        @Override
                        public Map<String, String> getHeaders() {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("ADYOG-VM-API-KEY", "YOUR_API_KEY");
                            return params;
                        }
                    };

                    jsonObjectRequest.setTag(REQUEST_TAG);
                    mQueue.add(jsonObjectRequest);
                } else {
                    Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            // Request code 3 is used both for the related-post relaunch and for LiveTvActivity, so
            // either result empties the related list and hides the strip.
            if (requestCode == 3) {
                if (newsModels.size() > 0) {
                    newsModels.clear();
                }
                mMoreLout.setVisibility(View.GONE);
            }
        }

        /**
         * Sizes the featured image and the video area as fractions of display height: a 2000-pixel
         * portrait phone gives the image 800 and the video 909, since 2000/2.2 is truncated; in
         * landscape the image is height/1.5 on phones and tablets alike.
         */
        private void initHeight() {

            android.widget.FrameLayout.LayoutParams imageParam;
            android.widget.FrameLayout.LayoutParams youtubeParam;
            final WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            // When the window service is unavailable, no sizes are applied and the layout values
            // remain.
            if (wm != null) {
                int height = wm.getDefaultDisplay().getHeight();
                if (getResources().getBoolean(R.bool.isTablet)) {

                    if (getActivity().getResources().getBoolean(R.bool.is_landscape)) {
                        imageParam = new android.widget.FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) (height / 1.5));
                        youtubeParam = new android.widget.FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) (height / 2.3));
                    } else {
                        imageParam = new android.widget.FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) (height / 3.2));
                        youtubeParam = new android.widget.FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) (height / 2.3));
                    }
                } else {
                    if (getActivity().getResources().getBoolean(R.bool.is_landscape)) {
                        imageParam = new android.widget.FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) (height / 1.5));
                        youtubeParam = new android.widget.FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) (height / 2.2));
                    } else {
                        imageParam = new android.widget.FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) (height / 2.5));
                        youtubeParam = new android.widget.FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) (height / 2.2));
                    }
                }
                mImageBanner.setLayoutParams(imageParam);
                mYoutubeLout.setLayoutParams(youtubeParam);
            }
        }

        @Override
        public void onConfigurationChanged(@NonNull Configuration newConfig) {
            // After a rotation both size passes run again; since initImageHeight also calls
            // getBannerSlides, banners are fetched again, and any failure is swallowed.
            super.onConfigurationChanged(newConfig);
            try {
                initHeight();
                initImageHeight();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }


        private void initYoutubeApi() {


        }

        /**
         * Builds the related-posts URL, fills newsModels from the returned post array, and queues
         * one media lookup for each post that has featured_media.
         */
        private void getMoreCategoryList() {
            if (ConnectionReceiver.isConnected()) {
                String requestURL = "";

                // "trueClicked" marks arrival from a related-post tap: the excluded id is the
                // tapped post's id from the intent; otherwise it is the current page's post id.
                if (channelId.equals("trueClicked")) {
                    if (newsChannelId == null || newsChannelId.equals("")) {

                    } else {
                        // FINANCE uses the finance site without a category filter, SG uses the
                        // main site without a category filter, and any other channel filters the
                        // main site by categoryId.
                        if (channelName.equals("FINANCE")) {
                            requestURL = "http://finance.daily-paper.example/wp-json/wp/v2/posts?exclude=" + newsChannelId + "&order=desc";
                        } else {
                            if (channelName.equals("SG")) {
                                requestURL = "http://daily-paper.example/wp-json/wp/v2/posts?exclude=" + newsChannelId + "&order=desc";
                            } else {
                                requestURL = "http://daily-paper.example/wp-json/wp/v2/posts?categories=" + categoryId + "&exclude=" + newsChannelId + "&order=desc";
                            }
                        }
                    }
                } else {
                    if (channelName.equals("FINANCE")) {
                        requestURL = "http://finance.daily-paper.example/wp-json/wp/v2/posts?exclude=" + hmeModelList.get(position).getId() + "&order=desc";
                    } else {
                        // Outside the tapped case, Search Results also skips the category filter.
                        if (channelName.equals("SG") || channelName.equals("Search Results")) {
                            requestURL = "http://daily-paper.example/wp-json/wp/v2/posts?exclude=" + hmeModelList.get(position).getId() + "&order=desc";
                        } else {
                            requestURL = "http://daily-paper.example/wp-json/wp/v2/posts?categories=" + categoryId + "&exclude=" + hmeModelList.get(position).getId() + "&order=desc";
                        }
                    }
                }

                mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
                CustomJsonArrayRequest jsonObjectRequest = new CustomJsonArrayRequest(Request.Method.GET, requestURL, null,
                        response -> {
                            try {
                                JSONArray jsonArrayMain = new JSONArray(String.valueOf(response));
                                // getImagePost later writes to newsModels.get(i), so the strip
                                // position of each post must equal its array index i.
                                for (int i = 0; i < jsonArrayMain.length(); i++) {
                                    MoreModel imageSlider = new MoreModel();
                                    JSONObject jsonObject = jsonArrayMain.getJSONObject(i);
                                    if (jsonObject.has("title")) {
                                        JSONObject objectTitle = jsonObject.getJSONObject("title");
                                        if (objectTitle.has("rendered")) {
                                            imageSlider.setTitle(objectTitle.getString("rendered"));
                                        }
                                    }
                                    if (jsonObject.has("id")) {
                                        imageSlider.setId(jsonObject.getString("id"));
                                    }
                                    if (jsonObject.has("date")) {
                                        // Parsed here with the default locale, unlike the
                                        // activity's Locale.US parse of the same pattern.
                                        final SimpleDateFormat newsFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                        Date newsDate;
                                        try {
                                            newsDate = newsFormat.parse(jsonObject.getString("date"));

                                            Calendar calendar = Calendar.getInstance();
                                            calendar.setTime(newsDate);
                                            // One second is added so a "before" query built from
                                            // this time includes the post itself, e.g. 10:20:30
                                            // becomes 10:20:31.
                                            calendar.add(Calendar.SECOND, 1);
                                            Date nextDate = calendar.getTime();
                                            // The relative label is computed once, when the
                                            // response arrives, and does not update afterwards.
                                            imageSlider.setTime(uploadTimeStatus(newsDate.getTime()));
                                            imageSlider.setDetailTime(util.getISO8601StringForDate(nextDate));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (jsonObject.has("featured_media")) {
                                        // The media lookup for index i is queued before the model
                                        // is added below; its callback runs later and reads
                                        // newsModels.get(i).
                                        getImagePost(jsonObject.getString("featured_media"), i);
                                    }
                                    newsModels.add(imageSlider);

                                    // Checked inside the loop, so the strip becomes visible after
                                    // the first post; an empty array never reaches this line and
                                    // leaves the visibility unchanged.
                                    if (newsModels.size() > 0) {
                                        mMoreLout.setVisibility(View.VISIBLE);
                                    } else {
                                        mMoreLout.setVisibility(View.GONE);
                                    }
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
         * Turns an epoch-millisecond timestamp into a relative label: it computes the age in each
         * unit and picks the first unit whose next larger unit counts below one. A post 90 minutes
         * old gives hour 1 and day 0, so the label is 1 followed by hours_ago; 10 days gives week
         * 1 and month 0, so 1 followed by weeks_ago. A future timestamp makes diff negative, so
         * second is below one and the label is just_now.
         */
        private String uploadTimeStatus(long startDate) {
            String timeAgo = getString(R.string.just_now);

            try {
                long endDate = System.currentTimeMillis();
                long diff = endDate - startDate;

                long second = diff / 1000;

                long min = diff / (60 * 1000);

                long hour = diff / (60 * 60 * 1000);

                long day = diff / (24 * 60 * 60 * 1000);

                // Seven days in milliseconds is 604,800,000, still inside the int range, so this
                // product does not overflow.
                long week = diff / (7 * 24 * 60 * 60 * 1000);

                // A month is taken as about 30.42 days, computed in double and truncated, so 45
                // days gives month 1.
                long month = (long) (diff / (24 * 60 * 60 * 1000 * 30.41666666));

                // 365L forces long arithmetic, since a year in milliseconds, 31,536,000,000,
                // exceeds the int range.
                long year = diff / (365L * 24 * 60 * 60 * 1000);


                // Tested from the smallest unit up, so the first true test picks the unit for the
                // label.
                if (second < 1) {
                    timeAgo = getString(R.string.just_now);
                } else if (min < 1)

                {
                    timeAgo = second + " " + getString(R.string.seconds_ago);

                } else if (hour < 1)

                {
                    timeAgo = min + " " + getString(R.string.minutes_ago);
                } else if (day < 1)

                {
                    timeAgo = hour + " " + getString(R.string.hours_ago);
                } else if (week < 1)

                {
                    timeAgo = day + " " + getString(R.string.days_ago);
                } else if (month < 1)

                {
                    timeAgo = week + " " + getString(R.string.weeks_ago);
                } else if (year < 1)

                {
                    timeAgo = month + " " + getString(R.string.months_ago);
                } else {
                    timeAgo = year + " " + getString(R.string.years_ago);
                }

            } catch (Exception e) {
                e.fillInStackTrace();
            }
            return timeAgo;
        }

        /**
         * Fetches one related post's media item, sets that post's thumbnail URL, then refreshes
         * the whole strip. Both branches request the same media URL.
         */
        private void getImagePost(String url, int position) {
            if (ConnectionReceiver.isConnected()) {
                String getData = "";
                if (channelName.equals("FINANCE")) {
                    getData = "https://news-portal-global.example/wp-json/wp/v2/media/" + url;
                }
                else {
                    getData = "https://news-portal-global.example/wp-json/wp/v2/media/" + url;
                }

                mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
                CustomJsonObjectRequest jsonObjectRequest = new CustomJsonObjectRequest(Request.Method.GET, getData, null, response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(String.valueOf(response));
                        // For the five channels SG, MY, ASIA, LIFESTYLE and BUSINESS the URL is
                        // built from media_details.file under the uploads base; every other
                        // channel uses source_url as given.
                        if (!channelName.equals("SG") && !channelName.equals("MY") && !channelName.equals("ASIA") && !channelName.equals("LIFESTYLE") && !channelName.equals("BUSINESS")) {
                            if (jsonObject.has("source_url")) {
                                newsModels.get(position).setImage(jsonObject.getString("source_url"));
                            }
                        } else {
                            if (jsonObject.has("media_details")) {
                                JSONObject object = jsonObject.getJSONObject("media_details");
                                if (object.has("file")) {
                                    newsModels.get(position).setImage("https://news-portal-global.example/wp-content/uploads/" + object.getString("file"));
                                }
                            }
                        }
                        // The strip is refreshed even when no image field was found, so the item
                        // keeps the adapter's own rendering for a missing image.
                        newsNextAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                }, error -> {

                });
                jsonObjectRequest.setTag(REQUEST_TAG);
                mQueue.add(jsonObjectRequest);
            } else {
                Toast.makeText(getActivity(), R.string.internet_connection, Toast.LENGTH_SHORT).show();
            }
        }

    }

}
