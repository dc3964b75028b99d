/*
 * Plays a chosen video in an embedded YouTube player, lists a playlist's videos beneath it with
 * paged loading, and lets the user subscribe to or unsubscribe from one fixed channel. onCreate
 * reads the "videoId" extra, wires sign-in, the list and its scroll listener, and starts the
 * player; the first playlist page is fetched only once the player reports ready. Every
 * subscription action goes through oauthToken, which fetches an access token off the main thread
 * and then, by its mode string, checks, inserts or deletes the subscription. The button text and
 * mSubscriptionId together hold the subscription state those requests read and update.
 */
package com.dornebex.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.dornebex.R;
import com.dornebex.adapter.YouTubeVideoAdapter;
import com.dornebex.model.HomeModel;
import com.dornebex.receivers.ConnectionReceiver;
import com.dornebex.ui.custom.DateConversion;
import com.dornebex.ui.custom.RecyclerScrollListener;
import com.dornebex.ui.custom.WrapContentLinearLayoutManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the player's init callbacks and the adapter's item-tap and share-tap listeners, so
 * list rows and the player both report back to this one activity.
 */
public class VideoDetailActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,
        YouTubeVideoAdapter.IIndiaListener, YouTubeVideoAdapter.IIndiaShareListener {
    /**
     * Request code for the sign-in intent; onActivityResult matches on it to continue into
     * Firebase authentication.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Assigned in onInitializationSuccess, so it stays null until the player is ready;
     * onIndiaClick checks for that before cueing.
     */
    YouTubePlayer player;
    /**
     * Request code that onActivityResult answers by initializing the player provider again.
     */
    private static final int RECOVERY_REQUEST = 1;
    private YouTubePlayerView youTubeView;
    /**
     * Read from the launching intent's extras; when the extra is absent it stays null and no video
     * is cued at start.
     */
    private String videoId;
    private RecyclerView mVideoLst;
    /**
     * Backing list handed to the adapter; a null entry is a temporary loading row added while the
     * next page is fetched, so code reading items must allow for it.
     */
    ArrayList<HomeModel> videoModelArrayList = new ArrayList<>();
    /**
     * Titles already added to the list; a playlist item whose title is already present is skipped,
     * on the first page and on every later page.
     */
    List<String> checkDuplicate = new ArrayList<>();
    /**
     * Token from the last playlist response's nextPageToken; getLoadMoreLst appends it to the URL
     * to ask for the following page.
     */
    private String pageToken;
    private YouTubeVideoAdapter youTubeVideoAdapter;
    private RecyclerScrollListener scrollListener;
    /**
     * Main-thread handler that delays the load-more fetch after the loading row is shown.
     */
    protected Handler listHandler;
    public ImageView mBackImage;
    private GoogleSignInClient mGoogleSignInClient;
    private FirebaseUser user;
    private FirebaseAuth mAuth;
    private TextView mSubscribeBtn;
    private LinearLayout mYouTubeLyt;
    private LinearLayout mProgressLyt;
    private ProgressDialog progressBar;
    /**
     * Id of the current subscription to the channel, set by subscribeLst or mInsertSubscribe and
     * cleared after a successful delete; the delete path runs only when it is non-null.
     */
    private String mSubscriptionId;
    /**
     * Last Google account, from the saved sign-in at start or from the sign-in result;
     * subscription actions need it to get a token.
     */
    private GoogleSignInAccount account = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read after the layout is set, but nothing cues the video until the player
        // finishes initializing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            videoId = extras.getString("videoId");
        }
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestServerAuthCode(getString(R.string.default_web_client_id))
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/youtube.force-ssl"))
                .requestScopes(new Scope("https://www.googleapis.com/auth/youtube"))
                .requestScopes(new Scope("https://www.googleapis.com/auth/youtubepartner"))
                .build();

// Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        // Sign-in options also request YouTube scopes, so the account's tokens can be used with
        // the subscriptions endpoints.
        mAuth = FirebaseAuth.getInstance();
        ImageView gifLoading = findViewById(R.id.gifLoading);
        mSubscribeBtn=findViewById(R.id.subscribe_btn);
        mProgressLyt=findViewById(R.id.prgLout);
        mYouTubeLyt=findViewById(R.id.youtube_lyt);
        // Animated loading image shown in the progress layout until getVideos swaps it for the
        // content layout.
        Glide.with(this).load(R.raw.image_loading).into(gifLoading);
        mBackImage = findViewById(R.id.toolbar_back_image);
        youTubeView = findViewById(R.id.youtube_view);
        mVideoLst=findViewById(R.id.videoLst);
        // Initialization runs asynchronously and answers through onInitializationSuccess or
        // onInitializationFailure on this activity.
        youTubeView.initialize(getResources().getString(R.string.youtube_api_key), this);
        mBackImage.setOnClickListener(view -> finish());
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        mVideoLst.setLayoutManager(layoutManager);
        listHandler = new Handler();
        youTubeVideoAdapter = new YouTubeVideoAdapter(this, videoModelArrayList);
        youTubeVideoAdapter.setOnIndiaListener(this);
        youTubeVideoAdapter.setOnShareIndiaListener(this);
        // No item animator, so the insert and remove of the loading row and the full refresh after
        // each page redraw without animation.
        mVideoLst.setItemAnimator(null);
        mVideoLst.setAdapter(youTubeVideoAdapter);
        scrollListener = new RecyclerScrollListener(layoutManager);
        mVideoLst.addOnScrollListener(scrollListener);
        // Load-more: the handler post adds the loading row outside the scroll callback, then the
        // fetch runs 1.5 s later.
        scrollListener.setOnLoadMoreListener(() -> new Handler().post(() -> {
            // Null item shown as the loading row; with 10 items it lands at index 10 and
            // notifyItemInserted(10) is sent.
            videoModelArrayList.add(null);
            youTubeVideoAdapter.notifyItemInserted(videoModelArrayList.size() - 1);
            listHandler.postDelayed(() -> {
                try {
                    // Removes the loading row before fetching; with 11 entries the size drops back
                    // to 10, so notifyItemRemoved(10) names the same index that was inserted.
                    videoModelArrayList.remove(videoModelArrayList.size() - 1);
                    youTubeVideoAdapter.notifyItemRemoved(videoModelArrayList.size());
                    mVideoLst.post(this::getLoadMoreLst);
                }catch (Exception e){
                    e.fillInStackTrace();
                }
            }, 1500);}));
        // A user already signed into Firebase with a saved Google account gets a "check" run,
        // which sets the button to SUBSCRIBED when a subscription exists.
        user = mAuth.getCurrentUser();
        if(user != null) {
        account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            oauthToken(account, "check");
        }
        }
        // Button text is the state: exactly "SUBSCRIBE" means not subscribed and starts an insert;
        // any other text asks to unsubscribe. Without a Firebase user it starts sign-in instead,
        // and with a user but no account nothing happens.
        mSubscribeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (user != null) {
                        if (!mSubscribeBtn.getText().toString().equals("SUBSCRIBE")) {
                            if (account != null) {
                                alertDialog();
                            }
                        } else {
                            if (account != null) {
                                showProgressDialog();
                                oauthToken(account, "subscribe");
                            }
                        }
                    } else {
                        signIn();
                    }
                }catch (Exception e){
                    e.fillInStackTrace();
                }
            }
        });
    }

    /**
     * Confirmation before unsubscribing; only the positive button shows progress and runs
     * oauthToken in "delete" mode.
     */
    private void alertDialog() {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Are you sure want to Unsubscribe?");
            alertDialogBuilder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            showProgressDialog();
                            oauthToken(account, "delete");
                        }
                    });
            alertDialogBuilder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    /**
     * Builds a new dialog on each call and keeps it in progressBar; the later setCancelable(false)
     * overrides the earlier true, so only dismissDialog closes it.
     */
    private void showProgressDialog() {
        progressBar = new ProgressDialog(this);
        progressBar.setCancelable(true);
        progressBar.setMessage("Please Wait ...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.setCanceledOnTouchOutside(false);
        progressBar.setCancelable(false);
        progressBar.show();
    }

    /**
     * Closes the dialog from the latest showProgressDialog call, so that call must have run first.
     */
    private void dismissDialog() {
        progressBar.dismiss();
    }

    /**
     * The result comes back through onActivityResult with RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Check if user is signed in (non-null) and update UI accordingly.
        FirebaseUser currentUser = mAuth.getCurrentUser();
        updateUI(currentUser);
    }

    /**
     * Turns the Google ID token into a Firebase credential; on success it goes straight to a
     * "subscribe" run, so the progress dialog shown before sign-in stays up until that request
     * ends.
     */
    private void firebaseAuthWithGoogle(String idToken, GoogleSignInAccount acct) {
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        // Sign in success, update UI with the signed-in user's information
                        user = mAuth.getCurrentUser();
                        updateUI(user);
                        oauthToken(acct, "subscribe");
                    } else {
                        Log.w(VolleyLog.TAG, "signInWithCredential:failure", task.getException());
                        updateUI(null);
                        dismissDialog();
                    }
                });
    }

    private void updateUI(FirebaseUser user) {

    }

    /**
     * Subscribes the signed-in user to the fixed channel by POSTing to the subscriptions endpoint
     * with the access token as a Bearer header.
     */
    private void mInsertSubscribe(String mAccessToken) {
        try {
            if (ConnectionReceiver.isConnected()) {
                // Request body nests as {"snippet": {"resourceId": {"channelId": ..., "kind":
                // "youtube#channel"}}}.
                JSONObject jsonObject = new JSONObject();
                JSONObject nestedObject = new JSONObject();
                nestedObject.put("channelId", "UCz-1Z7lJxu2eJsYU5H5_IyQ");
                nestedObject.put("kind", "youtube#channel");
                jsonObject.put("resourceId", nestedObject);
                final JSONObject snippet = new JSONObject();
                snippet.put("snippet", jsonObject);
                // A new request queue is created for each call.
                RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
                JsonObjectRequest jsonObjectRequest =
                        new JsonObjectRequest(Request.Method.POST, "https://www.googleapis.com/youtube/v3/subscriptions?part=snippet&key=YOUR_API_KEY",
                                snippet, response -> {
                            try {
                                dismissDialog();
                                // The created subscription's id is kept so a later unsubscribe can
                                // name it in the DELETE URL.
                                if (response.has("id")) {
                                    Toast.makeText(this, "Subscription added", Toast.LENGTH_SHORT).show();
                                    mSubscriptionId = response.getString("id");
                                    mSubscribeBtn.setText("SUBSCRIBED");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, error -> {
                    try {
                        dismissDialog();
                        error.printStackTrace();
                        // Reads the error body as UTF-8 JSON inside the try, so a missing or
                        // unparsable body is caught and the toast is skipped.
                        String responseBody = new String(error.networkResponse.data, "utf-8");
                        JSONObject data = new JSONObject(responseBody);
                        Toast.makeText(this, error + "St", Toast.LENGTH_SHORT).show();
                    }catch (Exception e){
                        e.fillInStackTrace();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + mAccessToken);
                        return headers;
                    }
                };
                // 30 s timeout with one retry and the default backoff multiplier; every request in
                // this class uses the same policy.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                        1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(jsonObjectRequest);
            } else {
                // Offline: the dialog is closed here because no request will reach the callbacks
                // that would close it.
                dismissDialog();
                Toast.makeText(this, R.string.internet_connection, Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    /**
     * Removes the subscription named by mSubscriptionId with a DELETE request; a StringRequest is
     * used so the response body is not parsed as JSON.
     */
    private void deleteSubscriptions(String mAccessToken) {
        try {
            if (ConnectionReceiver.isConnected()) {
                RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
                String url = "https://www.googleapis.com/youtube/v3/subscriptions?id=" + mSubscriptionId + "&key=YOUR_API_KEY";
                StringRequest jsonObjectRequest =
                        new StringRequest(Request.Method.DELETE, url,
                                response -> {
                                    try {
                                        dismissDialog();
                                        // Success puts the button and mSubscriptionId back to the
                                        // not-subscribed state the click handler tests for.
                                        mSubscribeBtn.setText("SUBSCRIBE");
                                        Toast.makeText(this, "Unsubscribed from Example Channel", Toast.LENGTH_SHORT).show();
                                        mSubscriptionId = null;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }, error -> {
                    try {
                        error.printStackTrace();
                        dismissDialog();
                        String responseBody = new String(error.networkResponse.data, "utf-8");
                        JSONObject data = new JSONObject(responseBody);
                        Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Authorization", "Bearer " + mAccessToken);
                        return headers;
                    }
                };
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                        1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(jsonObjectRequest);
            } else {
                dismissDialog();
                Toast.makeText(this, R.string.internet_connection, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Queries the user's subscriptions filtered to the fixed channel; any returned item means
     * subscribed. This path shows no progress dialog, and when offline it does nothing.
     */
    private void subscribeLst(String mAccessToken) {
        try {
        if (ConnectionReceiver.isConnected()) {
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            JsonObjectRequest jsonObjectRequest =
                    new JsonObjectRequest(Request.Method.GET, "https://www.googleapis.com/youtube/v3/subscriptions?part=snippet%2CcontentDetails&forChannelId=UCz-1Z7lJxu2eJsYU5H5_IyQ&mine=true&key=YOUR_API_KEY"
                            , null,
                            response -> {
                                try {
                                    // A response without "items" leaves the button and
                                    // mSubscriptionId unchanged.
                                    if (!response.has("items"))
                                        return;
                                    JSONArray array = response.getJSONArray("items");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject = array.getJSONObject(i);
                                        if (jsonObject.has("id")) {
                                            // With several items the last one's id is the one
                                            // kept.
                                            mSubscriptionId = jsonObject.getString("id");
                                            mSubscribeBtn.setText("SUBSCRIBED");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }, error -> {
                try {
                    error.printStackTrace();
                    String responseBody = new String(error.networkResponse.data, "utf-8");
                    JSONObject data = new JSONObject(responseBody);
                    Toast.makeText(this, error + "St", Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    e.fillInStackTrace();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + mAccessToken);
                    return headers;
                }
            };
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                    1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(jsonObjectRequest);
        }
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    /**
     * Fetches the first page of up to 10 playlist items, turns each into a HomeModel, then
     * refreshes the list and swaps the loading layout for the content.
     */
    private void getVideos() {
        try {
            if (ConnectionReceiver.isConnected()) {
                RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
                JsonObjectRequest jsonObjectRequest =
                        new JsonObjectRequest(Request.Method.GET, "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=PLH6HYN_IXh_gGIc9UdIRr4E5qwqW-5Vlc&key=YOUR_API_KEY&maxResults=10"
                                , null,
                                response -> {
                                    try {
                                        // A response without "items" throws JSONException here, so
                                        // the list is not refreshed and the loading layout stays
                                        // visible.
                                        JSONArray array = response.getJSONArray("items");
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject jsonObject = array.getJSONObject(i);
                                            HomeModel itemModel = new HomeModel();
                                            if (jsonObject.has("snippet")) {
                                                JSONObject object = jsonObject.getJSONObject("snippet");
                                                // Items are added only when they have a title not
                                                // seen before; a repeat title drops the whole item,
                                                // even one with a different video id.
                                                if (object.has("title") && !checkDuplicate.contains(object.getString("title"))) {
                                                    itemModel.setTitle(object.getString("title"));
                                                    checkDuplicate.add(object.getString("title"));
                                                    if (object.has("resourceId")) {
                                                        JSONObject object1 = object.getJSONObject("resourceId");
                                                        if (object1.has("videoId"))
                                                            itemModel.setVideoId(object1.getString("videoId"));
                                                    }
                                                    if (object.has("thumbnails")) {
                                                        JSONObject object2 = object.getJSONObject("thumbnails");
                                                        if (object2.has("high")) {
                                                            JSONObject object3 = object2.getJSONObject("high");
                                                            if (object3.has("url")) {
                                                                // Only the "high" thumbnail is used; items without
                                                                // it keep no image URL.
                                                                itemModel.setImageUrl(object3.getString("url"));
                                                            }
                                                        }
                                                    }
                                                    if (object.has("publishedAt")) {
                                                        try {
                                                            // The pattern stops at seconds and parse(String)
                                                            // reads only the leading part, so characters after
                                                            // the seconds, such as fractions or a zone suffix,
                                                            // are ignored; GMT is set so the result is the
                                                            // instant as UTC.
                                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                                            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                                                            Date mDate = simpleDateFormat.parse(object.getString("publishedAt"));
                                                            long timeInMilliseconds = mDate.getTime();
                                                            // A parse failure only leaves the time unset; the
                                                            // item is still added.
                                                            itemModel.setTime(DateConversion.uploadTimeStatus(timeInMilliseconds));
                                                        } catch (Exception e) {
                                                            e.fillInStackTrace();
                                                        }
                                                    }
                                                    videoModelArrayList.add(itemModel);
                                                }
                                            }
                                        }
                                        // Without nextPageToken the old token stays in place, so a
                                        // later load-more asks for the same page and the title
                                        // check filters its repeats.
                                        if (response.has("nextPageToken")) {
                                            pageToken = response.getString("nextPageToken");
                                        }
                                        youTubeVideoAdapter.notifyDataSetChanged();
                                        mProgressLyt.setVisibility(View.GONE);
                                        mYouTubeLyt.setVisibility(View.VISIBLE);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }, error -> {
                    error.printStackTrace();
                    Toast.makeText(this, error + "St", Toast.LENGTH_SHORT).show();
                });
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                        1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(jsonObjectRequest);
            }
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    /**
     * Fetches the page after pageToken and appends its items the same way as getVideos, reusing
     * the same title check.
     */
    private void getLoadMoreLst() {
        try {
            if (ConnectionReceiver.isConnected()) {
                RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
                String url = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=PLH6HYN_IXh_gGIc9UdIRr4E5qwqW-5Vlc&key=YOUR_API_KEY&maxResults=10&pageToken=" + pageToken;
                JsonObjectRequest jsonObjectRequest =
                        new JsonObjectRequest(Request.Method.GET, url
                                , null,
                                response -> {
                                    try {
                                        JSONArray array = response.getJSONArray("items");
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject jsonObject = array.getJSONObject(i);
                                            HomeModel itemModel = new HomeModel();
                                            if (jsonObject.has("snippet")) {
                                                JSONObject object = jsonObject.getJSONObject("snippet");
                                                if (object.has("title") && !checkDuplicate.contains(object.getString("title"))) {
                                                    itemModel.setTitle(object.getString("title"));
                                                    checkDuplicate.add(object.getString("title"));
                                                    if (object.has("resourceId")) {
                                                        JSONObject object1 = object.getJSONObject("resourceId");
                                                        if (object1.has("videoId"))
                                                            itemModel.setVideoId(object1.getString("videoId"));
                                                    }
                                                    if (object.has("thumbnails")) {
                                                        JSONObject object2 = object.getJSONObject("thumbnails");
                                                        if (object2.has("high")) {
                                                            JSONObject object3 = object2.getJSONObject("high");
                                                            if (object3.has("url")) {
                                                                itemModel.setImageUrl(object3.getString("url"));
                                                            }
                                                        }
                                                    }
                                                    if (object.has("publishedAt")) {
                                                        try {
                                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                                            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                                                            Date mDate = simpleDateFormat.parse(object.getString("publishedAt"));
                                                            long timeInMilliseconds = mDate.getTime();
                                                            itemModel.setTime(DateConversion.uploadTimeStatus(timeInMilliseconds));
                                                        } catch (Exception e) {
                                                            e.fillInStackTrace();
                                                        }
                                                    }
                                                    videoModelArrayList.add(itemModel);
                                                }
                                            }
                                        }
                                        if (response.has("nextPageToken")) {
                                            pageToken = response.getString("nextPageToken");
                                        }
                                        // Full refresh after appending; the loading row was
                                        // already removed before this request started.
                                        mVideoLst.setItemAnimator(null);
                                        youTubeVideoAdapter.notifyDataSetChanged();
                                        // setLoaded is called after success, on request error and
                                        // when offline, so the scroll listener is told the load
                                        // finished.
                                        scrollListener.setLoaded();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }, error -> {
                    error.printStackTrace();
                    scrollListener.setLoaded();
                    Toast.makeText(this, error + "St", Toast.LENGTH_SHORT).show();
                });
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                        1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(jsonObjectRequest);
            } else {
                scrollListener.setLoaded();
            }
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    // Turns a past timestamp into a relative "... ago" label.
    private String uploadTimeStatus(long time) {
        try {
            // A timestamp later than now gives a negative diff, and that falls into "just now".
            long diff = System.currentTimeMillis() - time;
            long seconds = diff / 1000L;
            long minutes = diff / 60000L;
            long hours = diff / 3600000L;
            long days = diff / 86400000L;
            long weeks = diff / 604800000L;
            // Months use 30.41666666 days, one twelfth of 365; 24*60*60*1000 is 86,400,000 and
            // fits an int before the double multiply.
            long months = (long) (diff / (24 * 60 * 60 * 1000 * 30.41666666));
            long years = diff / 31536000000L;
            // Checks go from the smallest unit up, and the first unit whose count is below one
            // picks the label from the unit below it. For diff = 90,000 ms, minutes = 1 but hours
            // = 0, so it returns 1 plus minutes_ago; for 10 days, weeks = 1 and months = 0, giving
            // 1 plus weeks_ago.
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
        }catch (Exception e){
            e.fillInStackTrace();
            return getString(R.string.just_now);
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean b) {
        try {
        // cueVideo loads the video without starting playback.
        if (videoId != null) {
            player.cueVideo(videoId);
        }
        // Stored so list taps can cue other videos in this same player.
        this.player = player;
            // The first playlist page is requested only here, so the list loads only after the
            // player initializes.
            getVideos();
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a recovery action the player is initialized again through the same provider, with
        // this activity as the listener.
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize(getResources().getString(R.string.youtube_api_key), this);
        }
        if (requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when sign-in failed or was cancelled; that path is
            // only logged, and no dialog has been shown yet.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
              account = task.getResult(ApiException.class);
                Log.d(VolleyLog.TAG, "firebaseAuthWithGoogle:" + account.getId());
                // The dialog shown here is closed by the subscribe request's callbacks or by the
                // Firebase failure branch.
                showProgressDialog();
                firebaseAuthWithGoogle(account.getIdToken(), account);
            } catch (ApiException e) {
                Log.w(VolleyLog.TAG, "Google sign in failed", e);
            }catch (Exception e){
                e.fillInStackTrace();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void oauthToken(final GoogleSignInAccount acct, final String btnText){
        class LongOperation extends AsyncTask<Void, Void, String> {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    return GoogleAuthUtil.getToken(VideoDetailActivity.this, Objects.requireNonNull(acct.getAccount()), "oauth2:email profile");
                } catch (UserRecoverableAuthException userAuthEx) {
                    // Start the user recoverable action using the intent returned by
                    // getIntent()
                    Log.e(VolleyLog.TAG, userAuthEx.toString());
                    Intent recoveryIntent = userAuthEx.getIntent();
                    startActivityForResult(recoveryIntent, 100);
                } catch (IOException | GoogleAuthException ex) {
                    Log.e(VolleyLog.TAG, ex.toString());
                }
                return null;
            }
            /**
             * Runs on the main thread, so the Volley calls and UI updates it triggers start there.
             */
            protected void onPostExecute(String token) {
                try {
                    if (token != null) {
                        if (btnText.equals("subscribe")) {
                            mInsertSubscribe(token);
                        } else if (btnText.equals("delete")) {
                            // Delete proceeds only with a known subscription id; otherwise no
                            // request is sent.
                            if (mSubscriptionId != null) {
                                deleteSubscriptions(token);
                            }
                        } else {
                            subscribeLst(token);
                        }
                    } else {
                        dismissDialog();
                        Toast.makeText(VideoDetailActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.fillInStackTrace();
                }
            }
        }
        new LongOperation().execute();
    }

    /**
     * Returns the player view as the provider, so recovery re-initializes the same view.
     */
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }

    /**
     * A list tap cues the tapped row's video in the top player; pos indexes videoModelArrayList
     * directly.
     */
    @Override
    public void onIndiaClick(int pos, View view) {
        try {
            if (player != null) {
            player.cueVideo(videoModelArrayList.get(pos).getVideoId());
        }
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    /**
     * Shares the tapped video's watch URL as plain text through the system chooser; pos indexes
     * videoModelArrayList directly.
     */
    @Override
    public void onIndiaShareClick(int pos, View view) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "ExampleChannel");
            share.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=" + videoModelArrayList.get(pos).getVideoId());
            startActivity(Intent.createChooser(share, "Share link via..."));
        }catch (Exception e){
            e.fillInStackTrace();
        }

    }
}
