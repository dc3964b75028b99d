/*
 * Feeds a RecyclerView from a list of HomeModel entries: a non-null entry becomes a news row, and
 * a null entry becomes an indeterminate loading spinner. getItemViewType picks the row kind from
 * whether the slot is null, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * casts the holder and fills it. News rows size their images from the screen and the tablet and
 * landscape resource flags, and load pictures with Glide. Taps on the row, bookmark and share
 * icons pass the adapter position to listeners that are called without a null check, so each
 * should be set through its setter before rows can be tapped.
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

public class AsiaAdapter extends RecyclerView.Adapter {
    /**
     * Each AsiaAdapter instance has its own listeners; a setter affects only that adapter.
     */
    private ITamilListener click_listener;
    private ITamilLikeListener iTamilLikeListener;
    private ITamilShareListener iTamilShareListener;
    private Context mContext;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private final int AD_TYPE = 2;


    /**
     * Kept as the caller's list, not copied, so later changes by the caller show up once the
     * adapter is notified.
     */
    private ArrayList<HomeModel> categoryModels;


    /**
     * mContext is later used for the window service, the resource flags and Glide requests in
     * TamilViewHolder.bind.
     */
    public AsiaAdapter(Context mContext, ArrayList<HomeModel> categoryModels) {
        this.categoryModels = categoryModels;
        this.mContext=mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Any viewType other than VIEW_ITEM or AD_TYPE, VIEW_PROG included, gets the progress
        // layout.
        if (viewType == VIEW_ITEM) {
            View itemLo = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_tamil_item, parent, false);
            vh = new TamilViewHolder(itemLo);
        }  else if (viewType == AD_TYPE) {
            View itemLo = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ads_item, parent, false);
            vh = new AdsViewHolder(itemLo);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            vh = new ProgressViewHolder(view);
        }
        return vh;
    }


    @Override
    public void onBindViewHolder (@NonNull  RecyclerView.ViewHolder holder, int position){
        // Any exception while fetching or binding is caught below and only has its stack trace
        // refilled; nothing is logged or rethrown.
        try {
            // Read before the switch, so a spinner slot gets null here; ProgressViewHolder.bind
            // does not use it.
            HomeModel model = categoryModels.get(position);
            switch (holder.getItemViewType()) {
                case VIEW_PROG:
                    ((ProgressViewHolder) holder).bind();
                    break;
                case VIEW_ITEM:
                    ((TamilViewHolder) holder).bind(model, position);
                    break;
                case AD_TYPE:
                    ((AdsViewHolder) holder).bind();
                    break;
            }
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    @Override
    public int getItemViewType ( int position){
        try {
            // For a list [a, b, null] the types are item, item, progress; an index outside the
            // list also falls to VIEW_PROG through the catch.
            return (categoryModels.get(position) != null) ? VIEW_ITEM : VIEW_PROG;
        }catch (Exception e){
            e.fillInStackTrace();
            return VIEW_PROG;
        }
    }

    @Override
    public int getItemCount () {
        // A null list reports zero rows.
        int i = 0;
        try {
            if (categoryModels != null)
                i = categoryModels.size();
        }catch (Exception e){
            e.fillInStackTrace();
        }
        return i;
    }



    /**
     * The position handed to each listener is the holder's adapter position at tap time.
     */
    public interface ITamilListener {
        void onTamilClick(int position, View view);
    }
    public void setOnTamilListener(ITamilListener iTamilListener) {
        this.click_listener = iTamilListener;
    }

    public interface ITamilLikeListener {
        void onTamilLikeClick(int position, View view);
    }

    public void setOnTamilLikeListener(ITamilLikeListener iTamilLikeListener) {
        this.iTamilLikeListener = iTamilLikeListener;
    }

    public interface ITamilShareListener {
        void onTamilShareClick(int position, View view);
    }

    public void setOnTamilShareListener(ITamilShareListener iTamilShareListener) {
        this.iTamilShareListener = iTamilShareListener;
    }


    /**
     * Shows the spinner used for null slots in the list.
     */
    class ProgressViewHolder extends RecyclerView.ViewHolder {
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
     * Binds a news item as a large card at position 0 and as a compact row everywhere else. Taps
     * on the whole row go to this adapter's click listener.
     */
    class  TamilViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        /**
         * One layout holds both the large card views and the compact row views; bind shows one
         * group and hides the other.
         */
        ImageView mLatestImage,
                mShareItemClick,mLikeImageView,mVideoImage,mLatestNewsImage,mCategoryNewsImg,
                mVideoImg, mShareImg, mLikeImg;
        TextView title,date,mTitleTxt,mTitleDate,mTopicName,mTopicCardLst;
        View root;
        CardView mCardLout;
        LinearLayout mHomeLout;


        TamilViewHolder(View view) {
            super(view);
            root=view;
            mLatestImage=view.findViewById(R.id.newsImage);
            title=view.findViewById(R.id.homeTitle);
            date=view.findViewById(R.id.hoursTime);
            mShareItemClick=view.findViewById(R.id.shareClick);
            mLikeImageView=view.findViewById(R.id.heartLikeImg);
            mVideoImage =view.findViewById(R.id.loadImage);
            mLatestNewsImage=view.findViewById(R.id.newsDailyImage);
            mTopicName=view.findViewById(R.id.topicName);
            mTopicCardLst=view.findViewById(R.id.topicCardLst);
            mHomeLout=view.findViewById(R.id.lineLout);
            mCardLout=view.findViewById(R.id.cardLout);
            mTitleTxt=view.findViewById(R.id.newsTitleTxt);
            mTitleDate=view.findViewById(R.id.newsTitleTime);
            mCategoryNewsImg=view.findViewById(R.id.homeCategoryImg);
            mVideoImg =view.findViewById(R.id.loadCatImage);
            mShareImg =view.findViewById(R.id.shareTxtClick);
            mLikeImg=view.findViewById(R.id.heartTxtClick);
            // The holder itself receives taps on the whole row and forwards them in onClick.
            view.setOnClickListener(this);
        }

        void bind(HomeModel model, int position) {
            int width=0,height=0;
            Display display = null;
            // Width and height come from the default display in pixels and set the image sizes
            // below.
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                display = windowManager.getDefaultDisplay();
            }
            height = display.getHeight(); // deprecated
            width = display.getWidth();
            // Both flags are boolean resources, so their values follow the device's resource
            // configuration.
            boolean isTablet = mContext.getResources().getBoolean(R.bool.isTablet);
            boolean isLandscape = mContext.getResources().getBoolean(R.bool.is_landscape);
            FrameLayout.LayoutParams params ,params2;


            // params sizes the card image and params2 the row thumbnail; on a phone in portrait
            // with a 1080x1920 display, the card is 1920/3.1 = 619 px tall and the thumbnail is
            // 1080/3.4 = 317 px wide and 1920/10 = 192 px tall.
            if (isTablet) {
                if (isLandscape) {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (height / 1.5));
                    params2 = new FrameLayout.LayoutParams((int) (width / 5.2), height / 5);
                } else {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (height / 3.1));
                    params2 = new FrameLayout.LayoutParams((int) (width / 2.8), height / 6);
                }
            } else {
                if (isLandscape) {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (height / 1.5));
                    params2 = new FrameLayout.LayoutParams(width / 6, height / 6);

                } else {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (height / 3.1));
                    params2 = new FrameLayout.LayoutParams((int) (width / 3.4), height /10 );


                }
            }
            // Both sizes are applied on every bind, whichever layout ends up visible.
            mLatestNewsImage.setLayoutParams(params);
            mCategoryNewsImg.setLayoutParams(params2);

            // The first item is shown as a large card, the rest as compact rows
            if (position == 0) {
                mHomeLout.setVisibility(View.GONE);
                mCardLout.setVisibility(View.VISIBLE);

                // The title is parsed as HTML so markup in it is rendered rather than shown as
                // text.
                title.setText(Html.fromHtml(model.getTitle()));
                date.setText(model.getTime());
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_placeholder);
                Glide.with(mContext).load(model.getImageUrl()).apply(options).into(mLatestNewsImage);

                // Only the exact lowercase value "video" shows the play overlay on the card image.
                if (model.getFormatType().equals("video"))
                    mVideoImage.setVisibility(View.VISIBLE);
                else
                    mVideoImage.setVisibility(View.GONE);

                if (model.getTopicName() != null)
                    mTopicCardLst.setText("Topic: " + model.getTopicName());
                else
                    mTopicCardLst.setText("");

                // "1" shows the filled bookmark and any other value shows the outline; a null
                // value leaves whatever icon the recycled view last had.
                if (model.getIsLiked() != null) {
                    if (model.getIsLiked().equals("1")) {
                        mLikeImageView.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    } else {
                        mLikeImageView.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    }
                }
            } else {

                // Compact row: same fields as the card, written into the row's own views and
                // thumbnail.
                mHomeLout.setVisibility(View.VISIBLE);
                mCardLout.setVisibility(View.GONE);

                mTitleTxt.setText(Html.fromHtml(model.getTitle()));
                mTitleDate.setText(model.getTime());

                RequestOptions options2 = new RequestOptions();
                options2.placeholder(R.drawable.ic_placeholder);

                Glide.with(mContext).load(model.getImageUrl()).apply(options2).into(mCategoryNewsImg);

                if (model.getFormatType().equals("video"))
                    mVideoImg.setVisibility(View.VISIBLE);
                else
                    mVideoImg.setVisibility(View.GONE);

                if (model.getTopicName() != null)
                    mTopicName.setText("Topic: "+model.getTopicName());
                else
                    mTopicName.setText("");

                if (model.getIsLiked() != null) {
                    if (model.getIsLiked().equals("1")) {
                        mLikeImg.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    } else {
                        mLikeImg.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    }
                }
            }
            // The icon listeners are attached again on every bind and read getAdapterPosition when
            // tapped, so an item that has moved reports its current index rather than the one it
            // was bound at.
            mLikeImg.setOnClickListener(view -> iTamilLikeListener.onTamilLikeClick(getAdapterPosition(), view));
            mShareImg.setOnClickListener(view -> iTamilShareListener.onTamilShareClick(getAdapterPosition(), view));
            mLikeImageView.setOnClickListener(view -> iTamilLikeListener.onTamilLikeClick(getAdapterPosition(), view));
            mShareItemClick.setOnClickListener(view -> iTamilShareListener.onTamilShareClick(getAdapterPosition(), view));
        }


        @Override
        public void onClick(View v) {
            // Forwards a tap anywhere on the row, with its current adapter position, to this
            // adapter's click listener.
            click_listener.onTamilClick(getAdapterPosition(), v);
        }

    }
    /**
     * Has no view lookups and an empty bind, so the ad layout is shown as inflated.
     */
    class AdsViewHolder extends RecyclerView.ViewHolder {

        AdsViewHolder(View itemView) {
            super(itemView);
        }

        void bind() {

        }

    }

}
