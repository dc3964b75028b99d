/*
 * Shows a list of HomeModel items in a RecyclerView: non-null entries become news rows and null
 * entries become an indeterminate progress row. getItemViewType decides the type,
 * onCreateViewHolder inflates list_tamil_item, list_ads_item or the progress layout, and
 * onBindViewHolder casts the holder and calls its bind. A news row at position 0 uses the large
 * card layout and every other row uses the compact list layout, with image sizes that depend only
 * on the screen size and the tablet flag. Taps on a row, a like icon or a share icon go to the
 * three listeners stored through the setters at the end.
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
 * Extends the raw RecyclerView.Adapter type, so every holder is handled as RecyclerView.ViewHolder
 * and cast by view type.
 */
public class BusinessAdapter extends RecyclerView.Adapter {

    /**
     * Here VIEW_ITEM is 1 and VIEW_PROG is 0, the reverse of BlogAdapter's LIST_ITEM 0 and
     * VIEW_PROG 1.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private final int AD_TYPE = 2;

    /**
     * These listeners belong to this BusinessAdapter instance. They must be set before clicks,
     * since the handlers call them without a null check.
     */
    private ITamilListener click_listener;
    private ITamilLikeListener iTamilLikeListener;
    private ITamilShareListener iTamilShareListener;
    private Context mContext;

    /**
     * The constructor swaps this empty list for the caller's reference, so the adapter reads the
     * caller's list directly.
     */
    private ArrayList<HomeModel> categoryModels = new ArrayList<>();


    /**
     * Keeps the caller's list without copying it. A null list gives a count of 0.
     */
    public BusinessAdapter(Context mContext, ArrayList<HomeModel> categoryModels) {
        this.categoryModels = categoryModels;
        this.mContext = mContext;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_ITEM) {
            View pInflate = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_tamil_item, viewGroup, false);

            viewHolder = new TamilViewHolder(pInflate);
        } else if (viewType == AD_TYPE) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_ads_item, viewGroup, false);

            viewHolder = new AdsViewHolder(v);
        } else {
            View infate = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.progressbar, viewGroup, false);

            viewHolder = new ProgressViewHolder(infate);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Fetching the model first means every row type needs a valid index. Failures in the
            // lookup or in bind are caught below, and the rest of that row's binding is skipped.
            HomeModel model = categoryModels.get(position);
            switch (holder.getItemViewType()) {
                case VIEW_ITEM:
                    TamilViewHolder tamilViewHolder = (TamilViewHolder) holder;
                    tamilViewHolder.bind(model, position);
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
            // Only the stack trace is refreshed. The exception is neither logged nor rethrown.
            e.fillInStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {

        try {
            // For example, [a, null] gives 1, 0: a non-null model is a news row and a null entry
            // is the loading row.
            return categoryModels.get(position) != null ? VIEW_ITEM : VIEW_PROG;
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        // An out-of-range index throws, is caught, and this fallback treats the position as the
        // progress row.
        return VIEW_PROG;
    }


    @Override
    public int getItemCount() {
        try {
            // A null list counts as empty.
            return (null != categoryModels ? categoryModels.size() : 0);
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return 0;
    }


    /**
     * Each callback gets the holder's adapter position and the tapped view.
     */
    public interface ITamilListener {
        void onBusinessClick(int position, View view);
    }

    public interface ITamilLikeListener {
        void onTamilLikeClick(int position, View view);
    }

    public interface ITamilShareListener {
        void onTamilShareClick(int position, View view);
    }

    /**
     * Holds two field sets from list_tamil_item. Position 0 fills the card set (homeTitle,
     * hoursTime, topicCardLst, newsDailyImage, loadImage, heartLikeImg, shareClick), and other
     * positions fill the list set (newsTitleTxt, newsTitleTime, topicName, homeCategoryImg,
     * loadCatImage, heartTxtClick, shareTxtClick).
     */
    class TamilViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View root;

        TextView mTitleTxt, mTitleDate, date,title,mTopicCardLst,mTopicName;
        ImageView mCategoryNewsImg, mVideoImg, mShareImg, mLikeImg,mShareItemClick,mLikeImageView,mLatestImage,mLatestNewsImage
        ,mVideoImage;
        LinearLayout mHomeLout;
        CardView mCardLout;

        TamilViewHolder(View v) {
            super(v);
            root = v;
            mLatestImage = v.findViewById(R.id.newsImage);
            title = v.findViewById(R.id.homeTitle);
            date = v.findViewById(R.id.hoursTime);
            mShareItemClick = v.findViewById(R.id.shareClick);
            mLikeImageView = v.findViewById(R.id.heartLikeImg);
            mVideoImage = v.findViewById(R.id.loadImage);
            mLatestNewsImage = v.findViewById(R.id.newsDailyImage);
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
        // The whole row view triggers onClick, and the icons get separate handlers in bind.
        v.setOnClickListener(this);
        }

        /**
         * Works out the image sizes on each bind from the default display's pixel size, then fills
         * the card set when position is 0 and the list set otherwise. Unlike BlogAdapter, there is
         * no landscape case.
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
            // The value comes from a boolean resource, so it can differ between configurations.
            boolean isTablet = mContext.getResources().getBoolean(R.bool.isTablet);

            // Example for a phone at 1080x1920: the card image is 1920/3.1 = 619 px tall and the
            // thumbnail is 1080/3.4 = 317 by 1920/6.2 = 309 px. Example for a tablet at 1200x1920:
            // the card image is 619 px tall and the thumbnail is 1200/2.8 = 428 by 1920/4.1 = 468
            // px. The int casts truncate.
            if (isTablet) {
                relativeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        (int) (heightOfScreen / 3.1));
                relativeParams11 = new FrameLayout.LayoutParams((int) (widthOfScreen / 2.8),
                        (int) (heightOfScreen / 4.1));
            } else {
                relativeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        (int) (heightOfScreen / 3.1));
                relativeParams11 = new FrameLayout.LayoutParams((int) (widthOfScreen / 3.4),
                        (int) (heightOfScreen / 6.2));
            }

            // Both images are resized whichever layout is shown, so a recycled holder takes the
            // current sizes.
            mLatestNewsImage.setLayoutParams(relativeParams);
            mCategoryNewsImg.setLayoutParams(relativeParams11);

            // Both branches set both containers' visibility, so a recycled holder switches cleanly
            // between the card and the list row.
            if (position == 0) {

               mHomeLout.setVisibility(View.GONE);
               mCardLout.setVisibility(View.VISIBLE);
               title.setText(Html.fromHtml(model.getTitle()));
               date.setText(model.getTime());
               if (model.getTopicName() != null) {
                   mTopicCardLst.setText("Topic: " + model.getTopicName());
               } else {
                   mTopicCardLst.setText("");
               }
               // The placeholder stays visible until Glide delivers the image, and the request
               // follows mContext's lifecycle.
               RequestOptions options = new RequestOptions();
               options.placeholder(R.drawable.ic_placeholder);
               Glide.with(mContext).load(model.getImageUrl()).apply(options).into(mLatestNewsImage);
                // The play overlay is shown only for the exact string "video". A null format type
                // throws here and ends the bind.
                if (model.getFormatType().equals("video")) {
                    mVideoImage.setVisibility(View.VISIBLE);
                } else {
                    mVideoImage.setVisibility(View.GONE);
                }

                // An isLiked value of "1" gives the filled bookmark and any other non-null value
                // the outline. A null value leaves the recycled icon unchanged.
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
                // Clearing the text for a null topic keeps a recycled row from showing an earlier
                // topic.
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


            // These handlers read getAdapterPosition when tapped, so they report the current
            // position or RecyclerView.NO_POSITION. Both like icons share one listener, and both
            // share icons share another.
            mLikeImg.setOnClickListener(view -> iTamilLikeListener.onTamilLikeClick(getAdapterPosition(), view));
            mShareImg.setOnClickListener(view -> iTamilShareListener.onTamilShareClick(getAdapterPosition(), view));
            //Like Img
            mLikeImageView.setOnClickListener(view -> iTamilLikeListener.onTamilLikeClick(getAdapterPosition(),view));
            mShareItemClick.setOnClickListener(view -> iTamilShareListener.onTamilShareClick(getAdapterPosition(),view));
        }

        @Override
        public void onClick(View view) {
            // The listener is called without a null check, so it must be set before the first tap.
            click_listener.onBusinessClick(getAdapterPosition(), view);
        }
    }

    /**
     * Holder for list_ads_item, whose bind has no work to do.
     */
    class AdsViewHolder extends RecyclerView.ViewHolder {

        AdsViewHolder(View view) {
            super(view);
        }

        void bind() {

        }
    }

    /**
     * Holder for the loading row shown for null entries.
     */
    class ProgressViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }

        void bind() {
            // Indeterminate mode makes the bar animate without a progress value.
            progressBar.setIndeterminate(true);
        }
    }


    /**
     * The field is read only when a tap happens, so the setter can run after rows are bound.
     */
    public void setOnTamilListener(ITamilListener onItemClickListener) {
        click_listener = onItemClickListener;
    }

    public void setOnTamilLikeListener(ITamilLikeListener mLikeListener) {
        iTamilLikeListener = mLikeListener;
    }

    public void setOnTamilShareListener(ITamilShareListener mShareListener) {
        iTamilShareListener = mShareListener;
    }

}
