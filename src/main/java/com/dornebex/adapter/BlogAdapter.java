/*
 * Feeds a RecyclerView from a list of HomeModel items: a null entry becomes an indeterminate
 * progress row and any other entry becomes a news row. getItemViewType picks the type for each
 * position, onCreateViewHolder inflates the matching layout, and onBindViewHolder passes the model
 * to that holder's bind. A news row at position 0 shows its large card layout, and every other
 * position shows the compact list layout, with image sizes worked out from the screen and the
 * tablet and landscape resource flags. Row, like and share taps go to three listener interfaces
 * set through the adapter's setters, each given the holder's adapter position and the tapped view.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dornebex.R;
import com.dornebex.model.HomeModel;

import java.util.ArrayList;

/**
 * Extends the raw RecyclerView.Adapter type, so holders arrive as RecyclerView.ViewHolder and
 * onBindViewHolder casts them according to the view type.
 */
public class BlogAdapter extends RecyclerView.Adapter {

    /**
     * The view type values are 0 for news rows, 1 for the progress row and 2 for the ad row.
     * onCreateViewHolder and onBindViewHolder both branch on them, so they must stay distinct.
     */
    private static final int LIST_ITEM = 0;
    private final int AD_TYPE = 2;
    private final int VIEW_PROG = 1;

    /**
     * Each BlogAdapter instance has its own listeners. Set them before any click, since the
     * handlers call them without a null check.
     */
    private IIndiaListener click_listener;
    private IIndiaLikeListener iCinemaLikeListener;
    private IIndiaShareListener iIndiaShareListener;
    private Context mContext;

    /**
     * The constructor replaces this empty list with the caller's own reference, so later changes
     * the caller makes to that list are what the adapter reads.
     */
    private ArrayList<HomeModel> categoryModels = new ArrayList<>();


    /**
     * The list is stored as given and not copied. A null list is accepted, and getItemCount then
     * reports 0.
     */
    public BlogAdapter(Context mContext, ArrayList<HomeModel> categoryModels) {
        this.categoryModels = categoryModels;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LIST_ITEM) {
            // Inflating with attachToRoot false applies the parent's layout params but leaves
            // attaching the view to RecyclerView.
            View pInflate = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_tamil_item, parent, false);
            return new IndiaViewHolder(pInflate);
        }  else if (viewType == AD_TYPE) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_ads_item, parent, false);
            return new AdsViewHolder(v);
        }else if (viewType == VIEW_PROG) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progressbar, parent, false);

            return new ProgressViewHolder(v);
        }
        // Any view type other than the three constants returns null from this method.
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // The model is fetched before the switch, so even a progress or ad row needs a valid
            // index. Any exception from the list lookup or from a bind lands in the catch below,
            // and the rest of that row's binding is skipped.
            HomeModel model = categoryModels.get(position);
            switch (holder.getItemViewType()) {
                case LIST_ITEM:
                    IndiaViewHolder indiaViewHolder = (IndiaViewHolder) holder;
                    indiaViewHolder.bind(model, position);
                    break;
                case AD_TYPE:
                    AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
                    adsViewHolder.bind();
                    break;
                case VIEW_PROG:
                    ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
                    progressViewHolder.bind();
                    break;
            }


        } catch (Exception e) {
            // fillInStackTrace only refreshes the exception's stack trace. Nothing is logged or
            // rethrown.
            e.fillInStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        try {
            return (null != categoryModels ? categoryModels.size() : 0);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return 0;
    }


    @Override
    public int getItemViewType(int position) {

        try {
            // A null entry marks the loading row, so a list of [a, b, null] gives types 0, 0, 1.
            // An index outside the list throws, is caught, and falls back to LIST_ITEM.
            return categoryModels.get(position) != null ? LIST_ITEM : VIEW_PROG;
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return LIST_ITEM;
    }


    /**
     * The fields form two sets from list_tamil_item. The card set (homeTitle, hoursTime,
     * topicCardLst, newsDailyImage, loadImage, heartLikeImg, shareClick) is filled at position 0,
     * and the list set (newsTitleTxt, newsTitleTime, topicName, homeCategoryImg, loadCatImage,
     * heartTxtClick, shareTxtClick) is filled everywhere else.
     */
    class IndiaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View root;

        TextView mTitleTxt, mTitleDate, date,title,mTopicCardLst,mTopicName;
        ImageView mCategoryNewsImg, mVideoImg, mShareImg, mLikeImg,mShareItemClick,mLikeImageView,mLatestImage,mLatestNewsImage
                ,mVideoImage;
        LinearLayout mHomeLout;
        CardView mCardLout;

        IndiaViewHolder(View v) {
            super(v);
            root = v;
            mLatestImage = v.findViewById(R.id.newsImage);
            title = v.findViewById(R.id.homeTitle);
            date = v.findViewById(R.id.hoursTime);
            mShareItemClick = v.findViewById(R.id.shareClick);
            mVideoImage = v.findViewById(R.id.loadImage);
            mLatestNewsImage = v.findViewById(R.id.newsDailyImage);
            mLikeImageView = v.findViewById(R.id.heartLikeImg);
            mTopicName = v.findViewById(R.id.topicName);
            mTopicCardLst = v.findViewById(R.id.topicCardLst);
            mHomeLout = v.findViewById(R.id.lineLout);
            mCardLout = v.findViewById(R.id.cardLout);
            //Category List
            mTitleTxt = v.findViewById(R.id.newsTitleTxt);
            mTitleDate = v.findViewById(R.id.newsTitleTime);
            mCategoryNewsImg = v.findViewById(R.id.homeCategoryImg);
            mVideoImg = v.findViewById(R.id.loadCatImage);
            mShareImg = v.findViewById(R.id.shareTxtClick);
            mLikeImg = v.findViewById(R.id.heartTxtClick);


            // The whole row view is the target for onClick, while the like and share icons get
            // their own handlers in bind.
            v.setOnClickListener(this);
        }

        /**
         * Recomputes both image sizes on every bind from the default display's pixel size. It then
         * fills the card set when position is 0 and the list set otherwise. position is the value
         * onBindViewHolder received, whereas the click handlers read getAdapterPosition at tap
         * time.
         */
        void bind(final HomeModel model, final int position) {

            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

            Display display = null;
            if (windowManager != null) {
                display = windowManager.getDefaultDisplay();
            }
            int heightOfScreen = display.getHeight();
            int widthOfScreen = display.getWidth();
            FrameLayout.LayoutParams relativeParams;
            FrameLayout.LayoutParams relativeParams11;
            // Both flags are boolean resources, so their values follow the current configuration,
            // and the sizes below change with them.
            boolean isTablet = mContext.getResources().getBoolean(R.bool.isTablet);
            boolean isLandScape = mContext.getResources().getBoolean(R.bool.is_landscape);
            // Example for a phone in portrait at 1080x1920: the card image is 1920/3.1 = 619 px
            // tall at full width, and the thumbnail is 1080/3.4 = 317 px wide by 1920/10 = 192 px
            // tall. Example for a tablet in landscape at 1920x1200: the card image is 1200/1.5 =
            // 800 px tall, and the thumbnail is 1920/5.2 = 369 by 1200/5 = 240 px. The casts
            // truncate.
            if (isTablet) {
                if (isLandScape) {
                    relativeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (heightOfScreen / 1.5));
                    relativeParams11 = new FrameLayout.LayoutParams((int) (widthOfScreen / 5.2),
                            heightOfScreen / 5);
                } else {
                    relativeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (heightOfScreen / 3.1));
                    relativeParams11 = new FrameLayout.LayoutParams((int) (widthOfScreen / 2.8),
                            heightOfScreen / 6);
                }
            } else {
                if (isLandScape) {
                    relativeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (heightOfScreen / 1.5));
                    relativeParams11 = new FrameLayout.LayoutParams(widthOfScreen / 6,
                            heightOfScreen / 6);
                } else {
                    relativeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (heightOfScreen / 3.1));
                    relativeParams11 = new FrameLayout.LayoutParams((int) (widthOfScreen / 3.4),
                            heightOfScreen / 10);
                }

            }
            // Both images are resized on every bind, whichever layout ends up visible.
            mLatestNewsImage.setLayoutParams(relativeParams);
            mCategoryNewsImg.setLayoutParams(relativeParams11);

            // Each branch sets the visibility of both containers, so a recycled holder does not
            // keep the layout from its previous position.
            if (position == 0) {

                mHomeLout.setVisibility(View.GONE);
                mCardLout.setVisibility(View.VISIBLE);
                title.setText(Html.fromHtml(model.getTitle()));
                date.setText(model.getTime());
                // With a null topic the text is cleared, so no value from an earlier bind stays.
                if (model.getTopicName() != null) {
                    mTopicCardLst.setText("Topic: " + model.getTopicName());
                } else {
                    mTopicCardLst.setText("");
                }
                // The placeholder shows until Glide finishes loading, and Glide.with(mContext)
                // ties the request to that context's lifecycle.
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_placeholder);
                Glide.with(mContext).load(model.getImageUrl()).apply(options).into(mLatestNewsImage);
                // Only the exact string "video" shows the play overlay, and any other value hides
                // it. A null format type throws here.
                if (model.getFormatType().equals("video")) {
                    mVideoImage.setVisibility(View.VISIBLE);
                } else {
                    mVideoImage.setVisibility(View.GONE);
                }

                // An isLiked value of "1" shows the filled bookmark and any other non-null value
                // shows the outline. A null value leaves whatever icon the recycled view already
                // had.
                if (model.getIsLiked() != null) {
                    if (model.getIsLiked().equals("1")) {
                        mLikeImageView.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    } else {
                        mLikeImageView.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    }
                }

            } else {

                mHomeLout.setVisibility(View.VISIBLE);
                mCardLout.setVisibility(View.GONE);
                mTitleTxt.setText(Html.fromHtml(model.getTitle()));
                mTitleDate.setText(model.getTime());
                if (model.getTopicName() != null) {
                    mTopicName.setText("Topic: " + model.getTopicName());
                } else {
                    mTopicName.setText("");
                }
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_placeholder);
                Glide.with(mContext).load(model.getImageUrl()).apply(options).into(mCategoryNewsImg);
                if (model.getFormatType().equals("video")) {
                    mVideoImg.setVisibility(View.VISIBLE);
                } else {
                    mVideoImg.setVisibility(View.GONE);
                }

                if (model.getIsLiked() != null) {
                    if (model.getIsLiked().equals("1")) {
                        mLikeImg.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    } else {
                        mLikeImg.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    }
                }

            }


            // The handlers are set again on each bind and call getAdapterPosition when tapped, so
            // they report the holder's current position, or RecyclerView.NO_POSITION when it has
            // none. The card icons and the list icons both reach the same like and share
            // listeners.
            mLikeImg.setOnClickListener(view -> iCinemaLikeListener.onIndiaLikeClick(getAdapterPosition(), view));
            mShareImg.setOnClickListener(view -> iIndiaShareListener.onIndiaShareClick(getAdapterPosition(), view));
            //Like Img
            mLikeImageView.setOnClickListener(view -> iCinemaLikeListener.onIndiaLikeClick(getAdapterPosition(), view));
            mShareItemClick.setOnClickListener(view -> iIndiaShareListener.onIndiaShareClick(getAdapterPosition(), view));

        }

        @Override
        public void onClick(View view) {
            // Row click; the same per-adapter listener and position rule apply as for the like
            // and share buttons.
            click_listener.onIndiaClick(getAdapterPosition(), view);
        }
    }

    /**
     * The position each callback receives indexes the list that was passed to the constructor.
     */
    public interface IIndiaListener {
        void onIndiaClick(int position, View view);
    }

    public interface IIndiaLikeListener {
        void onIndiaLikeClick(int position, View view);
    }

    public interface IIndiaShareListener {
        void onIndiaShareClick(int position, View view);
    }


    /**
     * Holder for list_ads_item; its bind does nothing.
     */
    class AdsViewHolder extends RecyclerView.ViewHolder {

        AdsViewHolder(View view) {
            super(view);
        }

        void bind() {

        }
    }

    /**
     * The field is read at tap time, so setting it after rows are bound still takes effect.
     */
    public void setOnIndiaListener(IIndiaListener onItemClickListener) {
        click_listener = onItemClickListener;
    }

    public void setOnIndiaLikeListener(IIndiaLikeListener mLikeListener) {
        iCinemaLikeListener = mLikeListener;
    }

    public void setOnShareIndiaListener(IIndiaShareListener mShareListener) {
        iIndiaShareListener = mShareListener;
    }

    /**
     * Holder for the loading row. bind makes progressBar1 indeterminate so it animates without a
     * progress value.
     */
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


}
