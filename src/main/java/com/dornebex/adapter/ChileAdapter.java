/*
 * Shows a list of HomeModel entries in a RecyclerView, where a null entry becomes an indeterminate
 * progress row and any other entry becomes a news row. getItemViewType picks the row type from the
 * list, onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the same list
 * entry to the holder. The first row is drawn as a large card and later rows as compact list
 * items, with image sizes taken from the display size. Row, like and share taps are passed out
 * through three listener interfaces that the caller sets with the setters at the end.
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

public class ChileAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is kept by reference, so changes made to it, such as adding a trailing
     * null for loading, appear once the caller notifies the adapter.
     */
    private ArrayList<HomeModel> categoryModels;
    /**
     * Used while binding for the window service, the isTablet resource and Glide loads.
     */
    private Context mContext;
    /**
     * View type codes read by getItemViewType, onCreateViewHolder and onBindViewHolder; they must
     * stay distinct.
     */
    private static final int LIST_ITEM = 0;
    private final int VIEW_PROG = 1;
    private final int AD_TYPE = 2;

    public ChileAdapter(Context context, ArrayList<HomeModel> model) {
        this.categoryModels = model;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a code with no branch, so each code getItemViewType can return needs a
        // branch here.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == LIST_ITEM) {
            View root = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_tamil_item, parent, false);
            viewHolder = new IndiaViewHolder(root);
        } else if (viewType == AD_TYPE) {
            View root = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_ads_item, parent, false);
            AdsViewHolder adsViewHolder = new AdsViewHolder(root);
            viewHolder = adsViewHolder;
        } else if (viewType == VIEW_PROG) {
            View root = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.progressbar, parent, false);
            viewHolder = new ProgressViewHolder(root);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Read before the switch for every type; for a progress row this is the null entry and
            // goes unused.
            HomeModel itemModel = categoryModels.get(position);
            // Switches on the holder's own type rather than the list, so each cast matches the
            // layout that was inflated for that holder.
            switch (holder.getItemViewType()) {
                case LIST_ITEM:
                    IndiaViewHolder indiaViewHolder = (IndiaViewHolder) holder;
                    indiaViewHolder.bind(itemModel, position);
                    break;
                case VIEW_PROG:
                    ((ProgressViewHolder) holder).bind();
                    break;
                case AD_TYPE:
                    AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
                    adsViewHolder.bind();
                    break;
            }
        } catch (Exception e){
            // Any exception from binding ends here, such as a failed cast or a null model field;
            // fillInStackTrace only refreshes the stack trace, so nothing is reported and the row
            // keeps what the recycled holder showed before.
            e.fillInStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        try {
            // A null list counts as empty and gives zero rows.
            if (categoryModels != null)
                return categoryModels.size();
        } catch (Exception e){
            e.fillInStackTrace();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        Object homeModel;
        // An index outside the list throws here, and that row is then treated as a news row.
        try {
            homeModel = categoryModels.get(position);
        } catch (Exception e){
            e.fillInStackTrace();
            return LIST_ITEM;
        }
        // A null entry stands for the loading indicator row
        if (homeModel != null) {
            return LIST_ITEM;
        }
        return VIEW_PROG;
    }

    /**
     * Each ChileAdapter instance has its own three listeners. All three must be set before a row
     * can be tapped, because the handlers call them without a null check.
     */
    private IIndiaListener click_listener;
    private IIndiaLikeListener iCinemaLikeListener;
    private IIndiaShareListener iIndiaShareListener;

    /**
     * Holds one inflated list_tamil_item, which contains both a card block and a compact list
     * block; bind chooses which one is visible.
     */
    class IndiaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View root;
        private TextView title,date,mTopicName,mTopicCardLst,mTitleTxt,
                mTitleDate;
        private ImageView mLatestImage,mVideoImage,mLatestNewsImage,mLikeImageView,mShareItemClick,
                mCategoryNewsImg,mVideoImg,mShareImg,mLikeImg;
        LinearLayout mHomeLout;
        CardView mCardLout;

        IndiaViewHolder(View view) {
            super(view);
            root = view;
            mLatestImage = root.findViewById(R.id.newsImage);
            title = root.findViewById(R.id.homeTitle);
            date = root.findViewById(R.id.hoursTime);
            mShareItemClick = root.findViewById(R.id.shareClick);
            mVideoImage = root.findViewById(R.id.loadImage);
            mLatestNewsImage = root.findViewById(R.id.newsDailyImage);
            mLikeImageView = root.findViewById(R.id.heartLikeImg);
            mTopicName = root.findViewById(R.id.topicName);
            mTopicCardLst = root.findViewById(R.id.topicCardLst);

            /* Home Category Sublayout */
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

        void bind(HomeModel itemModel, int position) {
            // Image sizes come from the current display size, read again on every bind.
            WindowManager windowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = null;
            if (windowManager != null){
                display = windowManager.getDefaultDisplay();
            }
            int height = display.getHeight();
            int width = display.getWidth();
            FrameLayout.LayoutParams latestImageParam,categoryParam;
            // Example for a 1080 by 1920 display: on a tablet the card image is 1920 / 3.1 = 619
            // px high and the list image is 1080 / 2.8 = 385 px wide by 1920 / 4.1 = 468 px high;
            // on a phone the list image is 1080 / 3.4 = 317 by 1920 / 6.2 = 309. The card height
            // is the same in both branches.
            if (mContext.getResources().getBoolean(R.bool.isTablet)) {
                latestImageParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        (int) (height / 3.1));
                categoryParam = new FrameLayout.LayoutParams((int) (width / 2.8),
                        (int) (height / 4.1));
            } else {
                latestImageParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        (int) (height / 3.1));
                categoryParam = new FrameLayout.LayoutParams((int) (width / 3.4),
                        (int) (height / 6.2));
            }
            // Both images are resized on each bind, whichever block is shown below.
            mLatestNewsImage.setLayoutParams(latestImageParam);
            mCategoryNewsImg.setLayoutParams(categoryParam);

            // The position passed in alone picks the layout: row 0 shows the large card and hides
            // the list block, other rows do the reverse. Both visibilities are set every time
            // because a holder can be recycled between positions.
            if (position == 0){
                mHomeLout.setVisibility(View.GONE);
                mCardLout.setVisibility(View.VISIBLE);

                // The title is parsed as HTML, so markup in it is rendered rather than shown as
                // text.
                title.setText(Html.fromHtml(itemModel.getTitle()));
                date.setText(itemModel.getTime());
                // Cleared when there is no topic, so a recycled holder does not keep an earlier
                // row's topic.
                if (itemModel.getTopicName() != null)
                    mTopicCardLst.setText("Topic: "+itemModel.getTopicName());
                else
                    mTopicCardLst.setText("");
                RequestOptions option = new RequestOptions();
                // The placeholder shows until Glide has loaded the image URL into the view.
                option.placeholder(R.drawable.ic_placeholder);
                Glide.with(mContext).load(itemModel.getImageUrl()).apply(option).into(mLatestNewsImage);
                String formatType = itemModel.getFormatType();
                // Only the exact string video shows the play overlay; any other value hides it.
                if (formatType.equals("video")) {
                    mVideoImage.setVisibility(View.VISIBLE);
                } else {
                    mVideoImage.setVisibility(View.GONE);
                }
                String isLiked = itemModel.getIsLiked();
                // A value of "1" shows the filled bookmark, any other non-null value the outline,
                // and null leaves the icon as it was.
                if (itemModel.getIsLiked() != null){
                    if (isLiked.equals("1")){
                        mLikeImageView.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    }else{
                        mLikeImageView.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    }
                }
            } else {
                mHomeLout.setVisibility(View.VISIBLE);
                mCardLout.setVisibility(View.GONE);

                mTitleTxt.setText(Html.fromHtml(itemModel.getTitle()));
                mTitleDate.setText(itemModel.getTime());
                if (itemModel.getTopicName() != null)
                    mTopicName.setText("Topic: "+itemModel.getTopicName());
                else
                    mTopicName.setText("");
                RequestOptions option = new RequestOptions();
                option.placeholder(R.drawable.ic_placeholder);
                Glide.with(mContext).load(itemModel.getImageUrl()).apply(option).into(mCategoryNewsImg);
                String formatType = itemModel.getFormatType();
                if (formatType.equals("video")) {
                    mVideoImg.setVisibility(View.VISIBLE);
                } else {
                    mVideoImg.setVisibility(View.GONE);
                }
                String isLiked = itemModel.getIsLiked();
                if (itemModel.getIsLiked() != null){
                    if (isLiked.equals("1")){
                        mLikeImg.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    }else{
                        mLikeImg.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    }
                }
            }

            // Handlers are set again on each bind and read getAdapterPosition at tap time, so
            // listeners get the row's current position rather than the one passed to bind. The
            // card and list like buttons share one listener, as do the two share buttons.
            mLikeImg.setOnClickListener(v -> iCinemaLikeListener.onIndiaLikeClick(getAdapterPosition(),v));
            mShareImg.setOnClickListener(v -> iIndiaShareListener.onIndiaShareClick(getAdapterPosition(),v));
            mLikeImageView.setOnClickListener(v -> iCinemaLikeListener.onIndiaLikeClick(getAdapterPosition(),v));
            mShareItemClick.setOnClickListener(v -> iIndiaShareListener.onIndiaShareClick(getAdapterPosition(),v));
        }

        /**
         * Registered on the whole row view in the constructor.
         */
        @Override
        public void onClick(View v) {
            // A tap anywhere on the row goes to this adapter's click listener.
            click_listener.onIndiaClick(getAdapterPosition(), v);
        }
    }

    /**
     * Ad rows keep their inflated layout as it is; bind sets nothing.
     */
    class AdsViewHolder extends RecyclerView.ViewHolder {
        AdsViewHolder(View itemView) {
            super(itemView);
        }

        void bind() {
        }
    }

    /**
     * Wraps the progressbar layout used for null entries.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
        void bind() {
            // Set to indeterminate on each bind, since no progress amount is known.
            progressBar.setIndeterminate(true);
        }
    }

    /**
     * Receives a tap on the whole row with its adapter position and the tapped view.
     */
    public interface IIndiaListener {
        void onIndiaClick(int position, View v);
    }
    /**
     * Called by both like buttons of a news row.
     */
    public interface IIndiaLikeListener {
        void onIndiaLikeClick(int position, View v);
    }
    /**
     * Called by both share buttons of a news row.
     */
    public interface IIndiaShareListener {
        void onIndiaShareClick(int position, View v);
    }

    /**
     * Replaces the listener of this ChileAdapter instance only.
     */
    public void setOnIndiaListener(final IIndiaListener click_listener) {
        this.click_listener = click_listener;
    }
    public void setOnIndiaLikeListener(final IIndiaLikeListener iIndiaLikeListener) {
        // Stored in iCinemaLikeListener, which the like handlers call.
        this.iCinemaLikeListener = iIndiaLikeListener;
    }
    public void setOnShareIndiaListener(final IIndiaShareListener iIndiaShareListener) {
        // Read at tap time, so setting it after rows are bound still takes effect.
        this.iIndiaShareListener = iIndiaShareListener;
    }
}
