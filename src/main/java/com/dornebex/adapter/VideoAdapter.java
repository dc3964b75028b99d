/*
 * Feeds a RecyclerView from a list of HomeModel items, showing each non-null element as a compact
 * row (thumbnail, title, time and topic) and a null element as an indeterminate progress row.
 * Unlike TravelAdapter it never shows the large card, even at position 0, and it hides the row's
 * like icon. Row kinds flow through getItemViewType, onCreateViewHolder and onBindViewHolder, and
 * taps on a row or its share icon go to listeners set on this adapter, each given the holder's
 * current adapter position.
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

public class VideoAdapter extends RecyclerView.Adapter{

    /**
     * View-type codes matched by onCreateViewHolder and onBindViewHolder; they must stay distinct.
     */
    private final int VIEW_PROG = 1;
    private final int AD_TYPE = 2;
    private static final int LIST_ITEM = 0;
    /**
     * Each VideoAdapter has its own listeners, separate from TravelAdapter's.
     */
    private VideoAdapter.IIndiaListener click_listener;
    private VideoAdapter.IIndiaLikeListener iCinemaLikeListener;
    private VideoAdapter.IIndiaShareListener iIndiaShareListener;
    /**
     * Held by reference; a null element stands for a loading slot.
     */
    private ArrayList<HomeModel> categoryModels;
    private Context mContext;

    public VideoAdapter(Context context, ArrayList<HomeModel> categoryModels) {
        this.categoryModels = categoryModels;
        this.mContext = context;
    }

    /**
     * Each code inflates its own layout with attachToRoot false so RecyclerView attaches it;
     * unknown types yield null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LIST_ITEM) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_tamil_item, parent, false);
            return new VideoAdapter.IndiaViewHolder(view);
        } else if (viewType == AD_TYPE) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ads_item, parent, false);
            return new VideoAdapter.AdsViewHolder(view);
        } else if (viewType == VIEW_PROG) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            return new VideoAdapter.ProgressViewHolder(view);
        } else {
            return null;
        }
    }

    /**
     * Non-null element gives LIST_ITEM and null gives VIEW_PROG; a failed lookup is swallowed and
     * falls back to LIST_ITEM. Example: [a, null] gives LIST_ITEM, then VIEW_PROG.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            Object recyclerViewItem = categoryModels.get(position);
            if (recyclerViewItem != null) {
                return LIST_ITEM;

            } else {
                return VIEW_PROG;

            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return LIST_ITEM;
    }

    /**
     * Null loading slots count as items; a null list counts as 0.
     */
    @Override
    public int getItemCount() {
        try {
            if (categoryModels != null) {
                return categoryModels.size();
            }
        } catch (Exception exp) {
            exp.fillInStackTrace();
        }
        return 0;
    }

    /**
     * Switches on the holder's stored type and casts to the matching holder; an exception anywhere
     * in the lookup or bind is caught, ending that bind early.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        try {
            final HomeModel object = categoryModels.get(position);
            int viewType = holder.getItemViewType();
            switch (viewType) {
                case LIST_ITEM:
                    ((VideoAdapter.IndiaViewHolder) holder).bind(object, position);
                    break;
                case AD_TYPE:
                    ((VideoAdapter.AdsViewHolder) holder).bind();
                    break;
                case VIEW_PROG:
                    ((VideoAdapter.ProgressViewHolder) holder).bind();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Loading-slot holder; bind just makes the bar spin indeterminately.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }

        void bind() {
            progressBar.setIndeterminate(true);
        }
    }

    /**
     * Uses the same layout as TravelAdapter's row but only ever shows the compact row. The card
     * views are still looked up because bind sets handlers on the card's like and share icons.
     */
    class IndiaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView mLatestImage;
        TextView title;
        TextView date, mTitleDate;
        ImageView mShareItemClick, mCategoryNewsImg, mVideoImg, mLatestNewsImage, mShareImg, mLikeImg;
        ImageView mVideoImage, mLikeImageView;
        TextView mTopicName, mTopicCardLst;
        LinearLayout mHomeLout;

        CardView mCardLout;
        TextView mTitleTxt;
        View root;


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


            // Category list row views
            mTitleTxt = v.findViewById(R.id.newsTitleTxt);
            mTitleDate = v.findViewById(R.id.newsTitleTime);
            mCategoryNewsImg = v.findViewById(R.id.homeCategoryImg);
            mVideoImg = v.findViewById(R.id.loadCatImage);
            mShareImg = v.findViewById(R.id.shareTxtClick);
            mLikeImg = v.findViewById(R.id.heartTxtClick);

            v.setOnClickListener(this);
        }

        /**
         * Sizes the thumbnail from the screen and device flags, forces row mode, fills text and
         * image, then reattaches the tap handlers.
         */
        void bind(HomeModel model, int position) {
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = null;
            if (windowManager != null) {
                display = windowManager.getDefaultDisplay();
            }
            // Sizes are the default display's in pixels.
            int height = display.getHeight();  // deprecated
            int width = display.getWidth();

            FrameLayout.LayoutParams params;

            // Both flags are read from resources, so their values follow the current
            // configuration's resource qualifiers.
            boolean isTablet = mContext.getResources().getBoolean(R.bool.isTablet);
            boolean isLandScape = mContext.getResources().getBoolean(R.bool.is_landscape);

            // Picks the thumbnail size from four cases; the height divisions are integer divisions
            // and truncate. Example on a 1080 x 1920 phone in portrait: 317 by 192 px (1080 / 3.4
            // = 317.6, 1920 / 10 = 192). In landscape, 1920 x 1080, it is 320 by 180 px.
            params = isTablet ? isLandScape ?
                    new FrameLayout.LayoutParams((int) (width / 5.2), (height / 5)) :
                    new FrameLayout.LayoutParams((int) (width / 2.8), (height / 6)) :
                    isLandScape ? new FrameLayout.LayoutParams((width / 6), (height / 6)) :
                            new FrameLayout.LayoutParams((int) (width / 3.4), (height / 10));

            mCategoryNewsImg.setLayoutParams(params);
            // The row's like icon is hidden and the card is hidden below, so no like icon can be
            // tapped in this list.
            mLikeImg.setVisibility(View.GONE);

            // Row on and card off on every bind regardless of position, so recycled holders stay
            // consistent.
            mHomeLout.setVisibility(View.VISIBLE);
            mCardLout.setVisibility(View.GONE);

            // Title parsed as HTML so markup renders as formatted text.
            mTitleTxt.setText(Html.fromHtml(model.getTitle()));
            mTitleDate.setText(model.getTime());

            // Null topic clears the field so a recycled row does not keep old text.
            if (model.getTopicName() != null) {
                mTopicName.setText("Topic: " + model.getTopicName());
            } else {
                mTopicName.setText("");
            }

            // Placeholder shows until Glide's load arrives; a newer load into the same view
            // supersedes an older one.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_placeholder);
            Glide.with(mContext).load(model.getImageUrl()).apply(options).into(mCategoryNewsImg);


            // Lambdas read the listener fields and the adapter position at tap time, so listeners
            // set later still apply.
            mLikeImg.setOnClickListener(v -> iCinemaLikeListener.onIndiaLikeClick(getAdapterPosition(), v));
            mShareImg.setOnClickListener(v -> iIndiaShareListener.onIndiaShareClick(getAdapterPosition(), v));
            mLikeImageView.setOnClickListener(v -> iCinemaLikeListener.onIndiaLikeClick(getAdapterPosition(), v));
            mShareItemClick.setOnClickListener(v -> iIndiaShareListener.onIndiaShareClick(getAdapterPosition(), v));
        }

        @Override
        public void onClick(View v) {
            // A tap on the row reports its current adapter position to this adapter's listener.
            click_listener.onIndiaClick(getAdapterPosition(), v);
        }
    }

    class AdsViewHolder extends RecyclerView.ViewHolder {

        AdsViewHolder(View v) {
            super(v);
        }

        void bind() {
        }

    }


    public void setOnIndiaListener(VideoAdapter.IIndiaListener listener) {
        // The listener applies to this VideoAdapter only.
        this.click_listener = listener;
    }

    /**
     * Setters take effect for taps after the call, even on rows already bound.
     */
    public void setOnIndiaLikeListener(VideoAdapter.IIndiaLikeListener listener) {
        this.iCinemaLikeListener = listener;
    }

    public void setOnShareIndiaListener(VideoAdapter.IIndiaShareListener listener) {
        this.iIndiaShareListener = listener;
    }


    /**
     * Row-tap callback; position is the adapter position at tap time.
     */
    public interface IIndiaListener {
        void onIndiaClick(int position, View v);
    }

    /**
     * Like-tap callback with the tapped icon as v.
     */
    public interface IIndiaLikeListener {
        void onIndiaLikeClick(int position, View v);
    }

    /**
     * Share-tap callback with the tapped icon as v.
     */
    public interface IIndiaShareListener {
        void onIndiaShareClick(int position, View v);
    }
}
