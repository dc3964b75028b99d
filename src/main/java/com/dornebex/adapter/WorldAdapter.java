/*
 * Shows a feed of HomeModel entries in a RecyclerView. Each entry has one of two looks: the entry
 * at position 0 appears as a large card, and every later entry appears as a compact row. A null
 * list entry becomes an indeterminate progress row instead, which lets the caller append null as a
 * loading marker. Views come from onCreateViewHolder and are filled by onBindViewHolder, both
 * chosen by getItemViewType. Taps on a row, a like icon or a share icon reach the caller through
 * three listener interfaces, each set by its own setter.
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

public class WorldAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<HomeModel> categoryModels;
    /**
     * These three listeners belong to this WorldAdapter instance. Each must be set before its view
     * can be clicked.
     */
    private IWorldListener click_listener;
    private IWorldLikeListener iWorldLikeListener;
    private IWorldShareListener iWorldShareListener;

    /**
     * View-type codes compared in onCreateViewHolder and onBindViewHolder. getItemViewType maps a
     * non-null entry to VIEW_ITEM and a null entry to VIEW_PROG.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private final int AD_TYPE = 2;

    /**
     * Keeps the caller's list reference rather than a copy, so changes the caller makes to that
     * list are what this adapter reports after the usual RecyclerView notify calls.
     */
    public WorldAdapter(Context context, ArrayList<HomeModel> modelList) {
        this.categoryModels = modelList;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Any type other than VIEW_ITEM and AD_TYPE, VIEW_PROG included, falls through to the
        // progress layout.
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_tamil_item, parent, false);
            vh = new WorldViewHolder(view);
        } else if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ads_item, parent, false);
            vh = new AdsViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            vh = new ProgressViewHolder(view);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // An exception here, such as an index beyond the list or a null list, is caught and the
        // row is treated as a progress row.
        try {
            HomeModel homeModel = categoryModels.get(position);
            return homeModel != null ? VIEW_ITEM : VIEW_PROG;
        } catch (Exception exception) {
            exception.fillInStackTrace();
        }
        return VIEW_PROG;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            // The holder's type was fixed when onCreateViewHolder built it, so each cast matches
            // the holder class created for that code. Any exception while binding is caught and
            // discarded, and the row then keeps whatever it showed before.
            HomeModel homeModel = categoryModels.get(position);
            switch (holder.getItemViewType()) {
                case VIEW_PROG:
                    ProgressViewHolder mHolder = (ProgressViewHolder) holder;
                    mHolder.bind();
                    break;
                case VIEW_ITEM:
                    WorldViewHolder Holder = (WorldViewHolder) holder;
                    Holder.bind(homeModel, position);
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
            // A null list counts as zero rows rather than failing.
            if (categoryModels != null)
                return categoryModels.size();
        } catch (Exception exception) {
            exception.fillInStackTrace();
        }
        return 0;
    }

    public void setOnWorldListener(IWorldListener iWorldListener) {
        this.click_listener = iWorldListener;
    }

    public void setOnIndiaLikeListener(IWorldLikeListener iWorldLikeListener) {
        this.iWorldLikeListener = iWorldLikeListener;
    }


    public void setOnWorldShareListener(IWorldShareListener iWorldShareListener) {
        this.iWorldShareListener = iWorldShareListener;
    }

    /**
     * One inflated layout holds two alternative presentations: a large card (cardLout with title,
     * hoursTime, newsDailyImage) and a compact row (lineLout with newsTitleTxt, newsTitleTime,
     * homeCategoryImg). bind shows exactly one of them and hides the other.
     */
    class WorldViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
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

        WorldViewHolder(@NonNull View itemView) {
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

            // A tap anywhere on the row goes to onClick below, which forwards it to
            // click_listener.
            root.setOnClickListener(this);
        }

        void bind(HomeModel homeModel, int position) {
            FrameLayout.LayoutParams params, paramsLatestImage;
            // Image sizes are derived from the default display's pixel size on every bind, so they
            // follow the screen rather than the parent view.
            WindowManager window = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = null;
            if (window != null)
                display = window.getDefaultDisplay();
            int height = display.getHeight();
            int width = display.getWidth();
            boolean isTablet = mContext.getResources().getBoolean(R.bool.isTablet);
            // The card image is always full width and height/3.1 tall; only the thumbnail size
            // differs by device. Example phone 1080x1920: card height (int)(1920/3.1)=619,
            // thumbnail (int)(1080/3.4)=317 by (int)(1920/6.2)=309. Example tablet 1600x2560:
            // thumbnail (int)(1600/2.8)=571 by (int)(2560/4.1)=624.
            if (isTablet) {
                paramsLatestImage = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (height / 3.1));
                params = new FrameLayout.LayoutParams((int) (width / 2.8), (int) (height / 4.1));
            } else {
                paramsLatestImage = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (height / 3.1));
                params = new FrameLayout.LayoutParams((int) (width / 3.4), (int) (height / 6.2));
            }

            mLatestNewsImage.setLayoutParams(paramsLatestImage);
            mCategoryNewsImg.setLayoutParams(params);

            // Position 0 gets the large card and every other position gets the compact row, so
            // moving an entry into or out of position 0 changes its look on the next bind.
            if (position == 0) {
                mHomeLout.setVisibility(View.GONE);
                mCardLout.setVisibility(View.VISIBLE);
                // Html.fromHtml renders markup in the title instead of showing the raw tags.
                title.setText(Html.fromHtml(homeModel.getTitle()));
                date.setText(homeModel.getTime());

                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_placeholder);
                Glide.with(mContext).load(homeModel.getImageUrl())
                        .apply(options)
                        .into(mLatestNewsImage);
                // Only the exact string "video" shows the play overlay on the image.
                if (homeModel.getFormatType().equals("video")) {
                    mVideoImage.setVisibility(View.VISIBLE);
                } else {
                    mVideoImage.setVisibility(View.GONE);
                }

                // When the topic is null, this view's previous text is cleared.
                if (homeModel.getTopicName() != null) {
                    mTopicCardLst.setText("Topic: " + homeModel.getTopicName());
                } else {
                    mTopicCardLst.setText("");
                }

                // "1" shows the filled bookmark and any other non-null value shows the outline. A
                // null value leaves the icon as a previous bind set it on this recycled view.
                if (homeModel.getIsLiked() != null) {
                    if (homeModel.getIsLiked().equals("1")) {
                        mLikeImageView.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    } else {
                        mLikeImageView.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    }
                }

            } else {

                // Compact-row branch: the same title, time, topic, image, video and like rules as
                // the card, applied to the lineLout views.
                mHomeLout.setVisibility(View.VISIBLE);
                mCardLout.setVisibility(View.GONE);

                mTitleTxt.setText(Html.fromHtml(homeModel.getTitle()));
                mTitleDate.setText(homeModel.getTime());
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_placeholder);

                if (homeModel.getTopicName() != null) {
                    mTopicName.setText("Topic: " + homeModel.getTopicName());
                } else {
                    mTopicName.setText("");
                }

                Glide.with(mContext).load(homeModel.getImageUrl())
                        .apply(options)
                        .into(mCategoryNewsImg);
                if (homeModel.getFormatType().equals("video")) {
                    mVideoImg.setVisibility(View.VISIBLE);
                } else {
                    mVideoImg.setVisibility(View.GONE);
                }
                if (homeModel.getIsLiked() != null) {
                    if (homeModel.getIsLiked().equals("1")) {
                        mLikeImg.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    } else {
                        mLikeImg.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    }
                }
            }
            // Listeners are attached again on every bind. They read getAdapterPosition when tapped
            // rather than the bound position, so a callback reports where the row sits at that
            // moment. The like icons in both presentations go to the like listener and both share
            // icons go to the share listener; each listener must be set before its icon is tapped.
            mLikeImg.setOnClickListener(view -> iWorldLikeListener.onWorldClick(getAdapterPosition(), view));
            mShareImg.setOnClickListener(view -> iWorldShareListener.onWorldShareClick(getAdapterPosition(), view));
            mLikeImageView.setOnClickListener(view -> iWorldLikeListener.onWorldClick(getAdapterPosition(), view));
            mShareItemClick.setOnClickListener(view -> iWorldShareListener.onWorldShareClick(getAdapterPosition(), view));
        }

        @Override
        public void onClick(View view) {
            // Reports the adapter position at the moment of the tap, together with the tapped
            // view.
            click_listener.onWorldClick(getAdapterPosition(), view);
        }

    }

    /**
     * Holder for null list entries, showing a spinning progress bar.
     */
    class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }

        void bind() {
            // Indeterminate mode spins without a value, since a loading row has no progress figure
            // to show.
            progressBar.setIndeterminate(true);
        }

    }

    class AdsViewHolder extends RecyclerView.ViewHolder {

        AdsViewHolder(View v) {
            super(v);
        }

        void bind() {

        }

    }

    /**
     * Callback for a tap on a whole row, with the row's current adapter position and the view that
     * was tapped.
     */
    public interface IWorldListener {
        void onWorldClick(int position, View view);
    }

    /**
     * Callback for a tap on either like icon.
     */
    public interface IWorldLikeListener {
        void onWorldClick(int position, View view);
    }


    /**
     * Callback for a tap on either share icon.
     */
    public interface IWorldShareListener {
        void onWorldShareClick(int position, View view);
    }
}
