/*
 * Shows a list of HomeModel entries as compact video rows with a thumbnail, title, time and
 * optional topic. A null list entry becomes an indeterminate progress row. getItemViewType picks
 * the row type, onCreateViewHolder inflates the matching layout and onBindViewHolder fills it.
 * Row, like and share taps reach the caller through three listener interfaces, each set by its own
 * setter.
 */
package com.dornebex.adapter;

import android.content.Context;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dornebex.R;
import com.dornebex.model.HomeModel;

import java.util.ArrayList;

public class YouTubeVideoAdapter extends RecyclerView.Adapter {

    /**
     * The codes differ from WorldAdapter's: here 0 is a list row and 1 a progress row.
     */
    private static final int LIST_ITEM = 0;
    private final int VIEW_PROG = 1;
    private final int AD_TYPE = 2;
    private Context mContext;
    private ArrayList<HomeModel> categoryModels;
    /**
     * These listeners belong to this YouTubeVideoAdapter instance. Each must be set before its
     * view can be clicked.
     */
    private IIndiaListener click_listener;
    private IIndiaLikeListener iCinemaLikeListener;
    private IIndiaShareListener iIndiaShareListener;

    /**
     * Stores the caller's list reference directly, so later edits to that list by the caller are
     * what getItemCount and binding see.
     */
    public YouTubeVideoAdapter(Context context, ArrayList<HomeModel> modelList) {
        this.categoryModels = modelList;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // An unrecognised type code makes this method return null.
        if (viewType == LIST_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_video_item, parent, false);
            return new IndiaViewHolder(view);
        } else if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ads_item, parent, false);
            return new AdsViewHolder(view);
        } else if (viewType == VIEW_PROG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            return new ProgressViewHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry means a loading row. If the lookup throws, for example on a null list, the
        // row falls back to LIST_ITEM, unlike WorldAdapter, which falls back to a progress row
        // there.
        try {
            HomeModel homeModel = categoryModels.get(position);
            return homeModel != null ? LIST_ITEM : VIEW_PROG;
        } catch (Exception exception) {
            exception.fillInStackTrace();
        }
        return LIST_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder class matches the type code chosen at creation, so each cast lines up.
        // Exceptions during binding are caught and dropped, and the row then keeps its earlier
        // content.
        try {
            HomeModel homeModel = categoryModels.get(position);
            switch (holder.getItemViewType()) {
                case LIST_ITEM:
                    IndiaViewHolder Holder = (IndiaViewHolder) holder;
                    Holder.bind(homeModel, position);
                    break;
                case VIEW_PROG:
                    ProgressViewHolder mHolder = (ProgressViewHolder) holder;
                    mHolder.bind();
                    break;
                case AD_TYPE:
                    AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
                    adsViewHolder.bind();
                    break;
                default:
                    break;
            }
        } catch (Exception exception) {
            exception.fillInStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        try {
            // A null list is reported as zero rows.
            if (categoryModels != null)
                return categoryModels.size();
        } catch (Exception exception) {
            exception.fillInStackTrace();
        }
        return 0;
    }

    public void setOnIndiaListener(IIndiaListener iWorldListener) {
        this.click_listener = iWorldListener;
    }

    public void setOnIndiaLikeListener(IIndiaLikeListener iWorldLikeListener) {
        this.iCinemaLikeListener = iWorldLikeListener;
    }

    public void setOnShareIndiaListener(IIndiaShareListener iWorldShareListener) {
        this.iIndiaShareListener = iWorldShareListener;
    }

    public interface IIndiaListener {
        void onIndiaClick(int position, View view);
    }

    public interface IIndiaLikeListener {
        void onIndiaLikeClick(int position, View view);
    }

    public interface IIndiaShareListener {
        void onIndiaShareClick(int position, View view);
    }

    class AdsViewHolder extends RecyclerView.ViewHolder {

        AdsViewHolder(View v) {
            super(v);
        }

        void bind() {

        }

    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }

        void bind() {
            progressBar.setIndeterminate(true);
        }
    }

    /**
     * Looks up the same view ids as WorldAdapter's item holder, but inflates from list_video_item,
     * and bind fills only the compact-row views (newsTitleTxt, newsTitleTime, topicName,
     * homeCategoryImg).
     */
    class IndiaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View root;

        ImageView mLatestImage;
        TextView title, date;
        ImageView mShareItemClick, mVideoImage;
        ImageView mLatestNewsImage;
        ImageView mLikeImageView;

        TextView mTopicName;
        TextView mTopicCardLst;
        LinearLayout mHomeLout;
        CardView mCardLout;
        TextView mTitleTxt;
        TextView mTitleDate;
        ImageView mCategoryNewsImg;
        ImageView mVideoImg;
        ImageView mShareImg;
        ImageView mLikeImg;

        IndiaViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;

            /*HOme*/
            mLatestImage = root.findViewById(R.id.newsImage);
            title = root.findViewById(R.id.homeTitle);
            date = root.findViewById(R.id.hoursTime);
            mShareItemClick = root.findViewById(R.id.shareClick);
            mVideoImage = root.findViewById(R.id.loadImage);
            mLatestNewsImage = root.findViewById(R.id.newsDailyImage);
            mLikeImageView = root.findViewById(R.id.heartLikeImg);

            /*CATOGARY*/
            mTopicName = root.findViewById(R.id.topicName);
            mTopicCardLst = root.findViewById(R.id.topicCardLst);
            mHomeLout = root.findViewById(R.id.lineLout);
            mCardLout = root.findViewById(R.id.cardLout);
            mTitleTxt = root.findViewById(R.id.newsTitleTxt);
            mTitleDate = root.findViewById(R.id.newsTitleTime);
            mCategoryNewsImg = root.findViewById(R.id.homeCategoryImg);
            mVideoImg = root.findViewById(R.id.loadCatImage);
            mShareImg = root.findViewById(R.id.shareTxtClick);
            mLikeImg = root.findViewById(R.id.heartTxtClick);

            root.setOnClickListener(this);
        }

        void bind(HomeModel homeModel, int position) {
            FrameLayout.LayoutParams params, paramsLatestImage;
            // The thumbnail size comes from the default display's pixel size. The height uses
            // integer division: tablet height/6, phone height/10. Example phone 1080x1920: width
            // (int)(1080/3.4)=317 and height 1920/10=192.
            WindowManager window = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = null;
            if (window != null)
                display = window.getDefaultDisplay();
            int height = display.getHeight();
            int width = display.getWidth();
            boolean isTablet = mContext.getResources().getBoolean(R.bool.isTablet);
            if (isTablet) {
                paramsLatestImage = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (height / 3.1));
                params = new FrameLayout.LayoutParams((int) (width / 2.8), height / 6);
            } else {
                paramsLatestImage = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (height / 3.1));
                params = new FrameLayout.LayoutParams((int) (width / 3.4), height / 10);
            }
            // Only the thumbnail receives a computed size here.
            mCategoryNewsImg.setLayoutParams(params);

            // The like icon in the compact row is hidden on every bind, so its click listener
            // below cannot be reached through that icon.
            mLikeImg.setVisibility(View.GONE);
            mTitleTxt.setText(Html.fromHtml(homeModel.getTitle()));
            mTitleDate.setText(homeModel.getTime());

            // When the topic is null, the topic text is left unchanged, so a recycled row keeps
            // the topic from its earlier entry.
            if (homeModel.getTopicName() != null) {
                mTopicName.setText("Topic: " + homeModel.getTopicName());
            }
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_placeholder);
            // Glide shows the placeholder drawable until the image at getImageUrl has loaded.
            Glide.with(mContext).load(homeModel.getImageUrl())
                    .apply(options)
                    .into(mCategoryNewsImg);
            // Attached on every bind. Each lambda reads getAdapterPosition when tapped, so it
            // reports the row's current position; the matching listener must be set before its
            // view is tapped.
            mLikeImg.setOnClickListener(view -> iCinemaLikeListener.onIndiaLikeClick(getAdapterPosition(), view));
            mShareImg.setOnClickListener(view -> iIndiaShareListener.onIndiaShareClick(getAdapterPosition(), view));
            mLikeImageView.setOnClickListener(view -> iCinemaLikeListener.onIndiaLikeClick(getAdapterPosition(), view));
            mShareItemClick.setOnClickListener(view -> iIndiaShareListener.onIndiaShareClick(getAdapterPosition(), view));
        }

        @Override
        public void onClick(View view) {
            // Forwards a tap on the whole row with its position at that moment; setOnIndiaListener
            // must have been called first.
            click_listener.onIndiaClick(getAdapterPosition(), view);
        }

    }
}
