/*
 * Turns a list of HomeModel entries into RecyclerView rows, where a null entry becomes a
 * loading-spinner row. The row bound at position 0 shows a large card with a tall image, and every
 * later row shows a compact line with a thumbnail. Both versions live in one inflated layout and
 * are toggled by visibility. Image sizes come from the default display size, scaled by the tablet
 * and landscape resource flags. Taps on a row, its bookmark icons and its share icons go to three
 * listeners that must be set through the setters before the user taps.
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

public class OpinionAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference, so the caller's edits to it become the adapter's
     * rows.
     */
    private ArrayList<HomeModel> categoryModels;
    private final int VIEW_PROG = 1;
    private final int AD_TYPE = 2;
    private static final int LIST_ITEM = 0;
    private Context mContext;
    /**
     * All three listeners belong to this OpinionAdapter instance.
     */
    private IIndiaListener click_listener;
    private IIndiaLikeListener iCinemaLikeListener;
    private IIndiaShareListener iIndiaShareListener;

    public OpinionAdapter(Context mContext, ArrayList<HomeModel> categoryModels) {
        this.categoryModels = categoryModels;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each recognised type inflates its own layout. Any other code leaves holder null.
        if (viewType == LIST_ITEM) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_tamil_item, viewGroup, false);
            holder = new IndiaViewHolder(itemView);
        } else if (viewType == AD_TYPE) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_ads_item, viewGroup, false);
            holder = new AdsViewHolder(itemView);
        } else if (viewType == VIEW_PROG) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progressbar, viewGroup, false);
            holder = new ProgressViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception thrown while reading the entry or binding it is caught, and the row then
        // keeps whatever content its recycled views already showed.
        try {
            HomeModel categoryModel = categoryModels.get(position);
            switch (holder.getItemViewType()) {
                case LIST_ITEM:
                    IndiaViewHolder viewHolder = (IndiaViewHolder) holder;
                    viewHolder.bind(categoryModel, position);
                    break;
                case VIEW_PROG:
                    ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
                    progressViewHolder.bind();
                    break;
                case AD_TYPE:
                    AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
                    adsViewHolder.bind();
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        try {
            if (categoryModels != null) {
                return categoryModels.size();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Non-null entries map to LIST_ITEM and null entries to VIEW_PROG. If the lookup throws,
        // the row falls back to LIST_ITEM.
        try {
            HomeModel categoryModel = categoryModels.get(position);
            return categoryModel != null ? LIST_ITEM : VIEW_PROG;
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return LIST_ITEM;
    }

    /**
     * Holds the views of both the card version and the line version of a row, because the same
     * holder is recycled for position 0 and for later positions.
     */
    class IndiaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View root;
        TextView title;
        TextView date;
        TextView mTopicName;
        TextView mTopicCardLst;
        ImageView mLatestImage;
        ImageView mVideoImage;
        LinearLayout mHomeLout;
        CardView mCardLout;
        TextView mTitleTxt;
        TextView mTitleDate;
        ImageView mCategoryNewsImg;
        ImageView mVideoImg;
        ImageView mLatestNewsImage;
        ImageView mLikeImageView;
        ImageView mShareItemClick;
        ImageView mShareImg;
        ImageView mLikeImg;

        IndiaViewHolder(View v) {
            super(v);
            this.root = v;
            this.mLatestImage = v.findViewById(R.id.newsImage);
            this.title = v.findViewById(R.id.homeTitle);
            this.date = v.findViewById(R.id.hoursTime);
            this.mShareItemClick = v.findViewById(R.id.shareClick);
            this.mVideoImage = v.findViewById(R.id.loadImage);
            this.mLatestNewsImage = v.findViewById(R.id.newsDailyImage);
            this.mLikeImageView = v.findViewById(R.id.heartLikeImg);
            this.mTopicName = v.findViewById(R.id.topicName);
            this.mTopicCardLst = v.findViewById(R.id.topicCardLst);
            this.mHomeLout = v.findViewById(R.id.lineLout);
            this.mCardLout = v.findViewById(R.id.cardLout);
            this.mTitleTxt = v.findViewById(R.id.newsTitleTxt);
            this.mTitleDate = v.findViewById(R.id.newsTitleTime);
            this.mCategoryNewsImg = v.findViewById(R.id.homeCategoryImg);
            this.mVideoImg = v.findViewById(R.id.loadCatImage);
            this.mShareImg = v.findViewById(R.id.shareTxtClick);
            this.mLikeImg = v.findViewById(R.id.heartTxtClick);
            v.setOnClickListener(this);
        }

        /**
         * Worked example for a phone in portrait with a 1080×1920 display: the card image is 1920
         * / 3.1 = 619 px tall, and the thumbnail is 1080 / 3.4 = 317 px wide by 1920 / 10 = 192 px
         * tall. In landscape, the card image is instead height / 1.5. On tablets, the thumbnail
         * becomes width / 5.2 by height / 5 in landscape, or width / 2.8 by height / 6 in
         * portrait.
         */
        void bind(HomeModel data, int position) {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = null;
            if (wm != null) {
                display = wm.getDefaultDisplay();
            }
            int height = display.getHeight(); // deprecated
            int width = display.getWidth();
            FrameLayout.LayoutParams params;
            FrameLayout.LayoutParams params1;
            boolean isTablet = mContext.getResources().getBoolean(R.bool.isTablet);
            boolean isLandscape = mContext.getResources().getBoolean(R.bool.is_landscape);
            if (isTablet) {
                if (isLandscape) {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            (int) (height / 1.5));

                    params1 = new FrameLayout.LayoutParams(
                            (int) (width / 5.2),
                            height / 5);
                } else {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            (int) (height / 3.1));

                    params1 = new FrameLayout.LayoutParams(
                            (int) (width / 2.8),
                            height / 6);

                }
            } else {
                if (isLandscape) {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            (int) (height / 1.5));

                    params1 = new FrameLayout.LayoutParams(
                            width / 6,
                            height / 6);
                } else {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            (int) (height / 3.1));

                    params1 = new FrameLayout.LayoutParams(
                            (int) (width / 3.4),
                            height / 10);

                }
            }

            // Both sets of layout params are applied on every bind, whichever version of the row
            // ends up visible.
            mLatestNewsImage.setLayoutParams(params);
            mCategoryNewsImg.setLayoutParams(params1);

            // The bind-time position selects the version of the row. Both visibilities are set
            // explicitly in each branch so that a recycled holder does not keep the other version
            // visible.
            if (position == 0) {
                mHomeLout.setVisibility(View.GONE);
                mCardLout.setVisibility(View.VISIBLE);
                title.setText(Html.fromHtml(data.getTitle()));
                date.setText(data.getTime());
                // The topic label is only set when a topic exists; otherwise it is cleared.
                if (data.getTopicName() != null) {
                    String topicName = data.getTopicName();
                    mTopicCardLst.setText("Topic: " + topicName);
                } else {
                    mTopicCardLst.setText("");
                }
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.ic_placeholder);
                Glide.with(mContext).load(data.getImageUrl()).apply(requestOptions).into(mLatestNewsImage);
                // The video indicator is shown only when the format type is exactly "video". Any
                // other value hides it.
                if (data.getFormatType().equals("video")) {
                    mVideoImage.setVisibility(View.VISIBLE);
                } else {
                    mVideoImage.setVisibility(View.GONE);
                }
                // When isLiked is null, the bookmark icon is not touched here, so it keeps
                // whatever the layout or the previous binding of this holder left in it.
                if (data.getIsLiked() != null) {
                    if (data.getIsLiked().equals("1")) {
                        mLikeImageView.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    } else {
                        mLikeImageView.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    }
                }
            } else {
                mHomeLout.setVisibility(View.VISIBLE);
                mCardLout.setVisibility(View.GONE);
                // The line version fills its own separate views with the same title, time and
                // topic rules as the card version.
                mTitleTxt.setText(Html.fromHtml(data.getTitle()));
                mTitleDate.setText(data.getTime());
                if (data.getTopicName() != null) {
                    String topicName = data.getTopicName();
                    mTopicName.setText("Topic: " + topicName);
                } else {
                    mTopicName.setText("");
                }

                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.ic_placeholder);
                // In the line version, the image loads into the smaller thumbnail rather than the
                // tall card image.
                Glide.with(mContext).load(data.getImageUrl()).apply(requestOptions).into(mCategoryNewsImg);
                if (data.getFormatType().equals("video")) {
                    mVideoImg.setVisibility(View.VISIBLE);
                } else {
                    mVideoImg.setVisibility(View.GONE);
                }
                if (data.getIsLiked() != null) {
                    if (data.getIsLiked().equals("1")) {
                        mLikeImg.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    } else {
                        mLikeImg.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    }
                }
            }

            // Both pairs of bookmark and share icons get listeners on every bind. Only the pair in
            // the visible version of the row can actually receive taps, and getAdapterPosition is
            // read at tap time.
            mLikeImg.setOnClickListener(v -> iCinemaLikeListener.onIndiaLikeClick(getAdapterPosition(), v));
            mShareImg.setOnClickListener(v -> iIndiaShareListener.onIndiaShareClick(getAdapterPosition(), v));
            mLikeImageView.setOnClickListener(v -> iCinemaLikeListener.onIndiaLikeClick(getAdapterPosition(), v));
            mShareItemClick.setOnClickListener(v -> iIndiaShareListener.onIndiaShareClick(getAdapterPosition(), v));


        }

        @Override
        public void onClick(View v) {
            // Forwards a tap on the whole row with the holder's current adapter position.
            click_listener.onIndiaClick(getAdapterPosition(), v);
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
     * Shows the ad layout exactly as inflated. Its bind sets no data.
     */
    class AdsViewHolder extends RecyclerView.ViewHolder{
        AdsViewHolder(View v) {
            super(v);

        }

        void bind(){

        }
    }

    public interface IIndiaListener {
        void onIndiaClick(int position, View view);
    }

    public interface IIndiaLikeListener {
        void onIndiaLikeClick(int position, View view);
    }

    /**
     * Each setter replaces the previous listener of its kind on this adapter.
     */
    public void setOnIndiaListener(IIndiaListener clickListener) {
        this.click_listener = clickListener;
    }

    public void setOnIndiaLikeListener(IIndiaLikeListener clickListener) {
        this.iCinemaLikeListener = clickListener;
    }

    public void setOnShareIndiaListener(IIndiaShareListener clickListener) {
        this.iIndiaShareListener = clickListener;
    }

    public interface IIndiaShareListener {
        void onIndiaShareClick(int position, View view);
    }


}
