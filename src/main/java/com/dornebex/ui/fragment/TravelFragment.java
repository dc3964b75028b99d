/*
 * Shows a pull-to-refresh, endlessly scrolling list of posts from one category of a JSON REST API,
 * with a date picker that restricts the list to posts published before a chosen day.
 * getCategoryItemList fetches the first five posts into indiaModels, the list TravelAdapter
 * renders. For each post it fires separate media and tag requests that later fill in the image URL
 * and topic name at a recorded list index. Scrolling to the end adds a null footer row, then
 * getLoadMoreLst appends the next five posts using offset and selectedDateTime. Refresh and date
 * picks reset paging, while the like, share and tap listeners act on the row at the given
 * position.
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
import com.dornebex.adapter.TravelAdapter;
import com.dornebex.dao.FavouriteDao;
import com.dornebex.interfaces.IWorldIndiaInterFace;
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

public class TravelFragment extends BaseFragment implements TravelAdapter.IIndiaListener, IWorldIndiaInterFace {
    /**
     * Tag set on every request this fragment queues, so they can be cancelled as a group.
     */
    public static final String REQUEST_TAG = "Recommended";
    RecyclerView mRecyclerList;
    /**
     * Backing list for TravelAdapter; it is mutated in place and each change is followed by an
     * adapter notify call. A null entry is the temporary loading-footer row added during
     * load-more.
     */
    ArrayList<HomeModel> indiaModels=new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    TravelAdapter travelAdapter;
    private RecyclerScrollListener scrollListener;
    RequestQueue mQueue;
    LinearLayout mHomeLout;
    LinearLayout mPrgLout;
    /**
     * Runs the delayed load-more step; created in onViewCreated, so load-more must not fire before
     * the view exists.
     */
    protected Handler listHandler;
    TextView mCalendarTxt;
    /**
     * Captured once when the view is created; date picks are compared against it to allow only
     * past days.
     */
    Date currentDate;
    private int mYear, mMonth, mDay;
    /**
     * Count of posts already paged past, advanced in steps of 5 to match per_page=5, and stepped
     * back when a load-more fails or runs offline.
     */
    int offset=0;
    /**
     * ISO date used as the "before" filter for load-more requests; an empty string means no date
     * filter.
     */
    String selectedDateTime="";
    String dateChangedTxt="";
    /**
     * Today's label in dd-MMM-yyyy, restored on the calendar text when a refresh clears the date
     * filter.
     */
    String formattedDate;
    /**
     * Index of the last post added to indiaModels; load-more uses it to tell async image and tag
     * requests which row to update.
     */
    int positionQty=0;
    TextView mNoResultFound;
    int countItem=1;
    public TravelFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the view fields and travelAdapter are still null here. That
        // works only because the list is empty, which skips the adapter notify, and the offline
        // branch null-checks mPrgLout.
        getCategoryItemList("default","");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mPrgLout = view.findViewById(R.id.prgLout);

        // A pull gesture re-renders the current rows, then reloads the unfiltered first page two
        // seconds later.
        swipeRefreshLayout.setOnRefreshListener(() -> loadMultiData());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerList=view.findViewById(R.id.dailyNewsLst);
        ImageView gifImageView = view.findViewById(R.id.gifLoading);
        // Plays the animated loading image in the progress layout shown while the first page
        // loads.
        Glide.with(Objects.requireNonNull(getActivity())).load(R.raw.image_loading).into(gifImageView);

        listHandler = new Handler();
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerList.setLayoutManager(mLayoutManager);
        travelAdapter=new TravelAdapter(getActivity(),indiaModels);
        // With no item animator, the frequent notifyDataSetChanged calls from async image and tag
        // responses redraw rows without animating them.
        mRecyclerList.setItemAnimator(null);
        mRecyclerList.setAdapter(travelAdapter);
        mNoResultFound=view.findViewById(R.id.noResultFound);

        currentDate= Calendar.getInstance().getTime();
        mHomeLout=view.findViewById(R.id.homeLout);
        mCalendarTxt=view.findViewById(R.id.txtFilterName);
        SimpleDateFormat formfile=new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        formattedDate = formfile.format(currentDate);
        mCalendarTxt.setText(formattedDate);
        // Opens a date picker that starts on today; the picked day becomes the "before" filter for
        // a fresh first-page load.
        mCalendarTxt.setOnClickListener(v -> {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    (picker, year, monthOfYear, dayOfMonth) -> {
                        // The Calendar keeps the current time of day, so selectedDate is the
                        // picked day at the present clock time.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, monthOfYear, dayOfMonth);
                        final Date selectedDate = calendar.getTime();
                        mPrgLout.setVisibility(View.VISIBLE);
                        mHomeLout.setVisibility(View.GONE);
                        // Any earlier day passes here. Today usually fails this check, because the
                        // current clock time is later than currentDate, which was captured when
                        // the view was created, so today falls through to the else branch.
                        if (selectedDate.before(currentDate)){
                            mCalendarTxt.setText(dayOfMonth+"-"+(monthOfYear + 1) + "-" + year);
                            String dateTime=util.getISO8601StringForDate(selectedDate);
                            positionQty=0;
                            offset=0;
                            selectedDateTime=dateTime;
                            getCategoryItemList("date",dateTime);
                        }else {
                            // Normalises both today and the picked date to midnight, so the
                            // comparison below ignores time of day.
                            Calendar cal=Calendar.getInstance();
                            cal.set(Calendar.HOUR_OF_DAY, 0);
                            cal.set(Calendar.MINUTE, 0);
                            cal.set(Calendar.SECOND, 0);
                            cal.set(Calendar.MILLISECOND, 0);
                            Date today=cal.getTime();

                            // Sets time to 0 and then to the picked date
                            cal.set(Calendar.YEAR, year);
                            cal.set(Calendar.MONTH, monthOfYear);
                            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                            cal.set(Calendar.HOUR_OF_DAY, 0);
                            cal.set(Calendar.MINUTE, 0);
                            cal.set(Calendar.SECOND, 0);
                            cal.set(Calendar.MILLISECOND, 0);
                            Date convertDate=cal.getTime();
                            // Example: currentDate was taken at 09:00 and today is picked at
                            // 09:05. selectedDate is not before currentDate, but both sides equal
                            // today at midnight, so the today query still runs with the 09:05
                            // timestamp.
                            if (convertDate.equals(today)) {
                                mCalendarTxt.setText(dayOfMonth+"-"+(monthOfYear + 1) + "-" + year);
                                String dateTime=util.getISO8601StringForDate(selectedDate);
                                positionQty=0;
                                offset=0;
                                selectedDateTime=dateTime;
                                getCategoryItemList("date",dateTime);
                            }else {
                                // Reached only for a day after today; setMaxDate below normally
                                // keeps such days unselectable.
                                Toast.makeText(getActivity(),"Please choose before than current date",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
            // Applied after show() so the picker's own date view exists when the upper bound is
            // set.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        });
        // Toggles the favourite for the tapped row: it removes the row when the stored value
        // equals the row id, and inserts it otherwise, including when nothing is stored (null).
        // The row's isLiked flag is set to match, and the list is redrawn.
        travelAdapter.setOnIndiaLikeListener((position, likeView) -> {
            String isAdded=  mFavouriteViewModel.isAlreadyAdded(indiaModels.get(position).getId());
            FavouriteDao favouriteDao=new FavouriteDao();
            favouriteDao.setId(indiaModels.get(position).getId());
            favouriteDao.setSavedName("TRAVEL");
            if (isAdded!=null) {
                if(!isAdded.equals(indiaModels.get(position).getId())) {
                    favouriteDao.setLikeId("1");
                    indiaModels.get(position).setIsLiked("1");
                    mFavouriteViewModel.insert(favouriteDao);
                    travelAdapter.notifyDataSetChanged();
                }else {
                    indiaModels.get(position).setIsLiked("0");
                    mFavouriteViewModel.delete(indiaModels.get(position).getId());
                    travelAdapter.notifyDataSetChanged();
                }
            }else {
                indiaModels.get(position).setIsLiked("1");
                mFavouriteViewModel.insert(favouriteDao);
                travelAdapter.notifyDataSetChanged();
            }
        });
        // Shares the row's post link as plain text through the system chooser.
        travelAdapter.setOnShareIndiaListener((position, shareView) -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Independent");
            sendIntent.putExtra(Intent.EXTRA_TEXT, indiaModels.get(position).getLinkURl());
            startActivity(Intent.createChooser(sendIntent, "Share link via..."));
        });

        scrollListener = new RecyclerScrollListener(mLayoutManager);
        mRecyclerList.addOnScrollListener(scrollListener);
        // Fires when the scroll listener decides the end of the list is reached; the steps below
        // add a footer row, wait 1.5 seconds, remove the footer, then fetch the next page.
        scrollListener.setOnLoadMoreListener(() -> {
            Handler handler = new Handler();
            final Runnable r = () -> {
                // show the loading row
                indiaModels.add(null);
                travelAdapter.notifyItemInserted(indiaModels.size() - 1);
                //Load more data for reyclerview
                listHandler.postDelayed(() -> {
                    try {
                        // This removes only the footer (gone already if a reload ran meanwhile).
                        // notifyItemRemoved(size) after removal equals the old last index.
                        if (indiaModels.remove(null)) {
                            travelAdapter.notifyItemRemoved(indiaModels.size());
                        }

                        // The offset is bumped only here, just before the request, so a failed
                        // request can undo exactly one step.
                        mRecyclerList.post(() -> {
                            offset=offset+5;
                            getLoadMoreLst();
                        });
                    }catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }, 1500);
            };
            handler.post(r);
        });

        // Row taps go to onIndiaClick below.
        travelAdapter.setOnIndiaListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivityFragment homeTabFrag = new MainActivityFragment();
        homeTabFrag.setOnWorldTabInterFace(this);
    }
    /**
     * Refreshes the visible rows at once; the 2-second delay keeps the refresh spinner up before
     * clear() stops it and reloads.
     */
    private void loadMultiData() {
        travelAdapter.notifyDataSetChanged();
        new Handler().postDelayed(this::clear, 2000);
    }

    public void clear() {
        swipeRefreshLayout.setRefreshing(false);
        loadData();
    }

    @Override
    public void onTabWorldClick() {
        try {
            // Wrapped because the tab callback can arrive when no list view exists, and the
            // resulting exception is then swallowed.
            mRecyclerList.scrollToPosition(0);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }
    /**
     * Clearing selectedDateTime makes later load-more pages unfiltered again, matching the default
     * first page requested here.
     */
    private void loadData() {
        // load new data
        selectedDateTime = "";
        getCategoryItemList("default","");
        mCalendarTxt.setText(formattedDate);
        travelAdapter.notifyDataSetChanged();
    }

    /**
     * Turns a post's upload time in epoch milliseconds into a relative label, choosing the largest
     * unit that reaches 1. Example: 90 minutes ago gives 5,400,000 ms, so minutes=90, hours=1 and
     * days=0; the hours test fails, the days test passes, and the result is "1" plus the hours-ago
     * string.
     */
    private String uploadTimeStatus(long upLoadTime) {
        try {

            long latestTime = System.currentTimeMillis() - upLoadTime;
            long seconds = latestTime / 1000;
            long minutes = latestTime / (60 * 1000);
            long hours = latestTime / (60 * 60 * 1000);
            long days = latestTime / (24 * 60 * 60 * 1000);
            long weeks = latestTime / (7 * 24 * 60 * 60 * 1000);
            // A month is taken as 30.41666666 days; the multiplication is done in double and then
            // truncated.
            long months = (long) (latestTime / (24 * 60 * 60 * 1000 * 30.41666666));
            // A year is a fixed 365 days (31,536,000,000 ms).
            long years = latestTime / 31536000000L;

            // A future upload time gives a negative difference, so seconds is below 1 and the
            // label is just now.
            if (seconds < 1) {
                return (getString(R.string.just_now));
            } else if (minutes < 1) {
                return (seconds +getString(R.string.seconds_ago));
            } else if (hours < 1) {
                return (minutes + getString(R.string.minutes_ago));
            } else if (days < 1) {
                return (hours + getString(R.string.hours_ago));
            } else if (weeks < 1) {
                return (days + getString(R.string.days_ago));
            } else if (months < 1) {
                return (weeks + getString(R.string.weeks_ago));
            } else if (years < 1) {
                return (months + getString(R.string.months_ago));
            } else {
                return (years + getString(R.string.years_ago));
            }
        }catch (Exception e) {
            e.fillInStackTrace();
            return getString(R.string.just_now);
        }
    }

    /**
     * Loads the first page of five posts. qeryValue is not read. A non-empty searchVal adds a
     * "before" filter with that ISO date. The request always starts at offset 0, and existing rows
     * are cleared first.
     */
    private void getCategoryItemList(String qeryValue,String searchVal) {
        if(ConnectionReceiver.isConnected()) {
            countItem=1;
            // The clear and the adapter notify are skipped when the list is empty, so this is safe
            // to call from onCreate while travelAdapter is still null.
            if (indiaModels.size()>0) {
                indiaModels.clear();
                offset = 0;
                travelAdapter.notifyDataSetChanged();
            }
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();

            String  loadUrl="http://news-portal.example/wp-json/wp/v2/posts?categories=4&per_page=5&orderby=date&offset=0" + (searchVal.isEmpty() ? "" : "&before=" + searchVal);
            CustomJsonArrayRequest customVolleyJsonRequest = new CustomJsonArrayRequest(Request.Method.GET,
                    loadUrl, null, response -> {
                try {
                    // Each post is read field by field with has() checks, so missing keys leave
                    // that HomeModel field unset instead of failing the whole page.
                    JSONArray jsonArray=new JSONArray(String.valueOf(response));
                    for(int i=0;i<jsonArray.length();i++){
                        HomeModel homeModel=new HomeModel();
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        if(jsonObject.has("title")) {
                            JSONObject titleObj=jsonObject.getJSONObject("title");
                            if(titleObj.has("rendered")) {
                                homeModel.setTitle(titleObj.getString("rendered"));
                            }
                        }
                        if(jsonObject.has("link")) {
                            homeModel.setLinkURl(jsonObject.getString("link"));
                        }
                        if(jsonObject.has("id")) {
                            homeModel.setId(jsonObject.getString("id"));
                            // The row counts as liked only when the favourites lookup returns a
                            // value equal to this id; null or any other value gives "0".
                            String isAdded= mFavouriteViewModel.isAlreadyAdded(jsonObject.getString("id"));
                            if(isAdded!=null) {
                                if (isAdded.equals(jsonObject.getString("id"))) {
                                    homeModel.setIsLiked("1");
                                }else {
                                    homeModel.setIsLiked("0");
                                }
                            }else {
                                homeModel.setIsLiked("0");
                            }
                        }
                        if(jsonObject.has("date")) {
                            // The pattern has no time-zone field, so the post time is read in the
                            // device's default zone.
                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                            try {
                                Date sourceDate = inputFormat.parse(jsonObject.getString("date"));
                                Calendar c = Calendar.getInstance();
                                c.setTime(sourceDate);
                                // The detail time is one second after the post time, so a
                                // strictly-before query at that instant, as built in onIndiaClick,
                                // still takes in this post.
                                c.add(Calendar.SECOND, 1);
                                Date updateTime=c.getTime();
                                String dateTimeStatus=uploadTimeStatus(sourceDate.getTime());

                                homeModel.setTime(dateTimeStatus);
                                homeModel.setDetailTime(util.getISO8601StringForDate(updateTime));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if(jsonObject.has("featured_media")) {
                            homeModel.setImageModel(jsonObject.getString("featured_media"));
                            // Index i matches the slot this post gets below, because the list was
                            // cleared above. Volley delivers the response on the main thread,
                            // which runs only after this loop has added the row.
                            getImagePosition(jsonObject.getString("featured_media"),i);
                        }
                        if(jsonObject.has("tags")) {
                            if(jsonObject.getJSONArray("tags").length()>0) {
                                // Only the first tag id is looked up; its name becomes the row's
                                // topic.
                                getTagItem(jsonObject.getJSONArray("tags").get(0).toString(),i);
                            }
                        }
                        if(jsonObject.has("format")) {
                            homeModel.setFormatType(jsonObject.getString("format"));
                        }
                        // After a full page, positionQty is 4, the index of the last row, ready
                        // for load-more to continue from.
                        positionQty=i;
                        indiaModels.add(homeModel);
                    }
                    // An empty page shows the no-result text and hides the refresh layout;
                    // otherwise the list is shown.
                    if (indiaModels.size() > 0) {
                        mPrgLout.setVisibility(View.GONE);
                        mHomeLout.setVisibility(View.VISIBLE);
                        mNoResultFound.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                    }else {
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
                Toast.makeText(mHomeLout.getContext(),R.string.internet_connection,Toast.LENGTH_SHORT).show();
            });
            customVolleyJsonRequest.setTag(REQUEST_TAG);
            mQueue.add(customVolleyJsonRequest);
        }else {
            Toast.makeText(getActivity(),R.string.internet_connection,Toast.LENGTH_SHORT).show();
            if (mPrgLout != null) {
                mPrgLout.setVisibility(View.GONE);
                mHomeLout.setVisibility(View.VISIBLE);
            }
        } //net end
    }
    /**
     * Appends the next five posts at the current offset, keeping the date filter if one is set.
     * The scroll listener's setLoaded is called on success, on error and when offline.
     */
    private void getLoadMoreLst() {
        if(ConnectionReceiver.isConnected()) {
            final String loadMoreUrl="http://news-portal.example/wp-json/wp/v2/posts?categories=4&order=desc&page=2&per_page=5&offset="+offset + (selectedDateTime.isEmpty() ? "" : "&before=" + selectedDateTime);
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonArrayRequest customVolleyJsonRequest = new CustomJsonArrayRequest(Request.Method.GET,
                    loadMoreUrl, null, response -> {
                try {
                    JSONArray jsonArray=new JSONArray(String.valueOf(response));
                    for(int i=0;i<jsonArray.length();i++){
                        // Incremented before use, so the first new post gets index previous-last
                        // plus one. Example: after a first page of five, positionQty goes from 4
                        // to 5, the slot this post takes once the footer is gone.
                        positionQty=positionQty+1;
                        HomeModel homeModel=new HomeModel();
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        if(jsonObject.has("title")) {
                            JSONObject titleObj=jsonObject.getJSONObject("title");
                            if(titleObj.has("rendered")) {
                                homeModel.setTitle(titleObj.getString("rendered"));
                            }
                        }

                        if(jsonObject.has("id")) {
                            homeModel.setId(jsonObject.getString("id"));
                            String isAdded= mFavouriteViewModel.isAlreadyAdded(jsonObject.getString("id"));
                            if(isAdded!=null) {
                                if (isAdded.equals(jsonObject.getString("id"))) {
                                    homeModel.setIsLiked("1");
                                }else {
                                    homeModel.setIsLiked("0");
                                }
                            }else {
                                homeModel.setIsLiked("0");
                            }
                        }
                        if(jsonObject.has("date")) {
                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                            try {
                                Date sourceDate = inputFormat.parse(jsonObject.getString("date"));
                                Calendar c = Calendar.getInstance();
                                c.setTime(sourceDate);
                                c.add(Calendar.SECOND, 1);
                                Date updateTime=c.getTime();
                                String dateTimeStatus=uploadTimeStatus(sourceDate.getTime());

                                homeModel.setTime(dateTimeStatus);
                                homeModel.setDetailTime(util.getISO8601StringForDate(updateTime));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        if(jsonObject.has("format")) {
                            homeModel.setFormatType(jsonObject.getString("format"));
                        }
                        if(jsonObject.has("link")) {
                            homeModel.setLinkURl(jsonObject.getString("link"));
                        }
                        if(jsonObject.has("featured_media")) {
                            homeModel.setImageModel(jsonObject.getString("featured_media"));
                            // Unlike the first page, rows are addressed by positionQty, because
                            // new rows follow those already in the list.
                            getImagePosition(jsonObject.getString("featured_media"),positionQty);
                        }
                        if(jsonObject.has("tags")) {
                            if(jsonObject.getJSONArray("tags").length()>0) {
                                getTagItem(jsonObject.getJSONArray("tags").get(0).toString(),positionQty);
                            }
                        }
                        indiaModels.add(homeModel);
                    }
                    // Cleared again because the whole list is redrawn with notifyDataSetChanged,
                    // not with per-item inserts.
                    mRecyclerList.setItemAnimator(null);
                    travelAdapter.notifyDataSetChanged();
                    scrollListener.setLoaded();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }, error -> {
                // Undoes the step taken before the request, so the next scroll asks for the same
                // slice again.
                offset=offset-5;
                scrollListener.setLoaded();
            });
            customVolleyJsonRequest.setTag(REQUEST_TAG);
            mQueue.add(customVolleyJsonRequest);
        }else {
            Toast.makeText(getActivity(),R.string.internet_connection,Toast.LENGTH_SHORT).show();
            // Same rollback as the error path when there is no connection.
            offset=offset-5;
            scrollListener.setLoaded();
        } //net end
    }

    /**
     * Fetches one media record and stores its file path, joined to the uploads base URL, as the
     * image URL of the row at position. If the list was cleared or reloaded meanwhile,
     * get(position) can throw or reach another row; the throw is caught below.
     */
    private void getImagePosition(String mediaId, final int position) {
        if(ConnectionReceiver.isConnected()) {
            String url="http://news-portal.example//wp-json/wp/v2/media/"+mediaId;
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonObjectRequest customVolleyJsonObjectRequest = new CustomJsonObjectRequest(Request.Method.GET,
                    url, null, response -> {
                try {
                    JSONObject jsonObjRec=new JSONObject(String.valueOf(response));
                    if(jsonObjRec.has("media_details")){
                        JSONObject mediaJson=jsonObjRec.getJSONObject("media_details");
                        if(mediaJson.has("file")) {
                            // Rows whose media record has no media_details.file keep no image URL.
                            indiaModels.get(position).setImageUrl("https://media-portal.example/en/wp-content/uploads/"+mediaJson.getString("file"));
                        }
                    }
                    travelAdapter.notifyDataSetChanged();
                    countItem= countItem+1;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }, error -> {

            });
            customVolleyJsonObjectRequest.setTag(REQUEST_TAG);
            mQueue.add(customVolleyJsonObjectRequest);
        }else {
            Toast.makeText(getActivity(),R.string.internet_connection,Toast.LENGTH_SHORT).show();
        } //net end
    }
    /**
     * Fetches one tag record and stores its name as the topic of the row at position. Because it
     * also hides the progress layout once the list has rows, the first tag response that arrives
     * reveals the list.
     */
    private void getTagItem(String tagId,final int position) {
        if(ConnectionReceiver.isConnected()) {
            String url="http://news-portal.example/wp-json/wp/v2/tags/"+tagId;
            mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
            CustomJsonObjectRequest customVolleyJsonObjectRequest = new CustomJsonObjectRequest(Request.Method.GET,
                    url, null, response -> {
                try {
                    JSONObject jsonObjRec=new JSONObject(String.valueOf(response));
                    if(jsonObjRec.has("name")){
                        // Same stale-index behaviour as the media lookup if the list changed
                        // before this response arrived.
                        indiaModels.get(position).setTopicName(jsonObjRec.getString("name"));
                    }
                    travelAdapter.notifyDataSetChanged();
                    if (indiaModels.size() > 0) {
                        mPrgLout.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                    }else {
                        mPrgLout.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }, error -> {
            });
            customVolleyJsonObjectRequest.setTag(REQUEST_TAG);
            mQueue.add(customVolleyJsonObjectRequest);
        }else {
            Toast.makeText(getActivity(),R.string.internet_connection,Toast.LENGTH_SHORT).show();
        } //net end
    }


    @Override
    public void onIndiaClick(int position, View view) {
        if(ConnectionReceiver.isConnected()) {
            Intent detailIntent=new Intent(getActivity(), DetailPageActivity.class);
            detailIntent.putExtra("newsid","4");
            detailIntent.putExtra("channelId","3");
            detailIntent.putExtra("title","TRAVEL");
            String urlVal="http://news-portal.example/wp-json/wp/v2/posts?categories=4&before="+indiaModels.get(position).getDetailTime();
            detailIntent.putExtra("detailDateTime",urlVal);
            startActivity(detailIntent);
        }else {
            Toast.makeText(getActivity(),R.string.internet_connection,Toast.LENGTH_SHORT).show();
        } //net end
    }
}
