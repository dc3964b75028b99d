/*
 * Feeds a RecyclerView from a list of HomeModel items: a null entry becomes a loading spinner row
 * and any other entry becomes a news row from list_tamil_item. getItemViewType picks VIEW_ITEM or
 * VIEW_PROG from the entry, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * reads the entry again and hands it to the holder. Position 0 is shown as a large card and later
 * positions as compact rows, with image sizes from the screen size and the isTablet and
 * is_landscape flags. Row, bookmark and share taps go to three listeners installed through the
 * setters, and the list is kept by reference, so later count and bind calls see the owner's
 * changes.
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

public class TamilAdapter extends RecyclerView.Adapter {
    /**
     * The fallback in getItemViewType is VIEW_PROG, a spinner row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * Selects the list_ads_item layout and AdsViewHolder, whose bind sets nothing.
     */
    private final int AD_TYPE = 2;
    /**
     * Kept by reference from the constructor; null is allowed and gives zero rows.
     */
    private ArrayList<HomeModel> categoryModels;
    private Context mContext;

    public TamilAdapter(Context context,ArrayList<HomeModel> listItems) {
        super();
        this.categoryModels = listItems ;
        mContext = context;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Any type other than VIEW_ITEM and AD_TYPE falls to the spinner layout, so this method
        // never returns null.
        if (viewType==VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_tamil_item, parent, false);
            vh = new TamilViewHolder(v); } else if (viewType==AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ads_item, parent, false);
            vh = new AdsViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            vh = new ProgressViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            Object listitem = categoryModels.get(position);
            // The switch goes by the holder's type, so the HomeModel cast only runs for VIEW_ITEM
            // holders and spinner rows never use their null entry.
            switch (holder.getItemViewType()) {
                case VIEW_ITEM:
                    ((TamilViewHolder) holder).bind((HomeModel) listitem, position);
                    break;
                case VIEW_PROG:
                    ((ProgressViewHolder) holder).bind();
                    break;
                case AD_TYPE:
                    ((AdsViewHolder) holder).bind();
                    break;

            }
        }catch (Exception e){
            // fillInStackTrace only resets the trace on the caught exception; nothing is logged or
            // rethrown, so a failed lookup, cast or bind leaves the row as the holder last drew
            // it.
            e.fillInStackTrace();
        }
    }

    // A null entry in the list stands for the loading indicator row
    @Override
    public int getItemViewType(int position) {
        // posi stays VIEW_PROG if the lookup throws on a null list or a stale position.
        int posi = VIEW_PROG;
        try {
            // For example, [item, null] gives VIEW_ITEM then VIEW_PROG, a news row followed by a
            // spinner.
            posi =  categoryModels.get(position) != null ? VIEW_ITEM : VIEW_PROG;
        }catch (Exception e){
            e.fillInStackTrace();
        }
        return  posi;
    }


    @Override
    public int getItemCount() {
        try {
            // A null list counts as empty, so no rows are requested.
            return categoryModels != null ? categoryModels.size() : 0;
        }catch (Exception e){
            e.fillInStackTrace();
        }
        return 0;
    }

    /* VIEW HOLDERS */
    // Progress Bar
    class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        ProgressViewHolder(View v) {
            super(v);
            progressBar =  v.findViewById(R.id.progressBar1);
        }
        void bind(){
            // Indeterminate mode keeps the spinner animating without a progress value.
            progressBar.setIndeterminate(true);
        }
    }

    // Ads View
    class AdsViewHolder extends RecyclerView.ViewHolder {
        AdsViewHolder(View v){
            super(v);
        }
        void bind(){

        }
    }

    // Full List View Holder
    class TamilViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public View root;
        ImageView mLatestImage,mLikeImageView,mShareItemClick,mVideoImage,mLatestNewsImage,mCategoryNewsImg,mVideoImg,mShareImg,mLikeImg;
        TextView title, date,mTopicName,mTopicCardLst,mTitleTxt,mTitleDate;
        LinearLayout mHomeLout;
        CardView mCardLout;
        /**
         * Finds the card views (title, date, mTopicCardLst, mLatestNewsImage, mVideoImage,
         * mLikeImageView, mShareItemClick) and the row views (mTitleTxt, mTitleDate, mTopicName,
         * mCategoryNewsImg, mVideoImg, mLikeImg, mShareImg) once, so bind only toggles and fills
         * them.
         */
        TamilViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            mLatestImage = itemView.findViewById(R.id.newsImage);
            title = itemView.findViewById(R.id.homeTitle);
            date = itemView.findViewById(R.id.hoursTime);
            mShareItemClick = itemView.findViewById(R.id.shareClick);
            mLikeImageView =  itemView.findViewById(R.id.heartLikeImg);
            mVideoImage= itemView.findViewById(R.id.loadImage);
            mLatestNewsImage = itemView.findViewById(R.id.newsDailyImage);
            mTopicName = itemView.findViewById(R.id.topicName);
            mTopicCardLst = itemView.findViewById(R.id.topicCardLst);
            mHomeLout = itemView.findViewById(R.id.lineLout);
            mCardLout = itemView.findViewById(R.id.cardLout);
            mTitleTxt = itemView.findViewById(R.id.newsTitleTxt);
            mTitleDate = itemView.findViewById(R.id.newsTitleTime);
            mCategoryNewsImg = itemView.findViewById(R.id.homeCategoryImg);
            mVideoImg= itemView.findViewById(R.id.loadCatImage);
            mShareImg =  itemView.findViewById(R.id.shareTxtClick);
            mLikeImg =  itemView.findViewById(R.id.heartTxtClick);


            // Taps on the whole item go to onClick and then to click_listener.
            itemView.setOnClickListener(this);
        }
        void bind(HomeModel homeModel, int position){
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = null;
            if (wm != null) {
                display = wm.getDefaultDisplay();
            }
            // Pixel sizes are read from the default display at each bind, so rows bound after a
            // rotation use the new size.
            int height = display.getHeight();
            int width = display.getWidth();


            FrameLayout.LayoutParams dpLayoutParamsTitle = null;
            FrameLayout.LayoutParams dpLayoutParamsListTitle = null;
            // Both flags are bool resources, so the branch depends on which resource qualifiers
            // match the current configuration.
            boolean tabletSize = mContext.getResources().getBoolean(R.bool.isTablet);
            boolean islandMode = mContext.getResources().getBoolean(R.bool.is_landscape);
            // On a 2560 by 1600 landscape tablet the card image is (int)(1600 / 1.5) = 1066 px
            // high and the row image (int)(2560 / 5.2) = 492 by 320; on a 1600 by 2560 portrait
            // tablet they are (int)(2560 / 3.1) = 825 high and 571 by 426.
            if(tabletSize){
                if(islandMode) {
                    dpLayoutParamsTitle = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, (int) (height / 1.5));
                    dpLayoutParamsListTitle = new FrameLayout.LayoutParams(
                            (int) (width / 5.2), height / 5);
                }else{
                    dpLayoutParamsTitle = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, (int) (height / 3.1));
                    dpLayoutParamsListTitle = new FrameLayout.LayoutParams(
                            (int) (width / 2.8), height / 6);
                }
            }else {
                // On a 1920 by 1080 landscape phone the card image is 720 px high and the row
                // image 1920 / 6 = 320 by 180; on a 1080 by 1920 portrait phone they are 619 high
                // and (int)(1080 / 3.4) = 317 by 1920 / 10 = 192.
                if (islandMode) {
                    dpLayoutParamsTitle = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, (int) (height / 1.5));
                    dpLayoutParamsListTitle = new FrameLayout.LayoutParams(
                            width / 6, height / 6);
                } else {
                    dpLayoutParamsTitle = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, (int) (height / 3.1));
                    dpLayoutParamsListTitle = new FrameLayout.LayoutParams(
                            (int) (width / 3.4), height / 10);
                }

            }
            // Both images are sized on every bind even though only one part is shown, so a
            // recycled holder is ready for either kind of position.
            mLatestNewsImage.setLayoutParams(dpLayoutParamsTitle);
            mCategoryNewsImg.setLayoutParams(dpLayoutParamsListTitle);
            // Only position 0 shows the card (mCardLout); every other position shows the compact
            // row (mHomeLout), and both visibilities are set because holders move between the two.
            if(position==0){
                mHomeLout.setVisibility(View.GONE);
                mCardLout.setVisibility(View.VISIBLE);
                // Html.fromHtml renders tags and entities in the title as styled text.
                title.setText(Html.fromHtml(homeModel.getTitle()));
                date.setText(homeModel.getTime());
                // Setting an empty string clears topic text left from an earlier item in this
                // holder.
                if(homeModel.getTopicName()!=null){
                    mTopicCardLst.setText("Topic: "+homeModel.getTopicName());
                }else{
                    mTopicCardLst.setText("");
                }
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_placeholder);
                // The placeholder shows until Glide finishes loading the URL into the card image.
                Glide.with(mContext)
                        .load(homeModel.getImageUrl())
                        .apply(options)
                        .into(mLatestNewsImage);

                // Only the exact value "video" shows mVideoImage; other values hide it.
                if(homeModel.getFormatType().equals("video")){
                    mVideoImage.setVisibility(View.VISIBLE);
                }else{
                    mVideoImage.setVisibility(View.GONE);
                }
                // "1" gives the filled bookmark and anything else the outline; a null value leaves
                // whatever icon the recycled holder had.
                if(homeModel.getIsLiked()!=null){
                    if(homeModel.getIsLiked().equals("1")){
                        mLikeImageView.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    }else{
                        mLikeImageView.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    }
                }
            }else {
                mHomeLout.setVisibility(View.VISIBLE);
                mCardLout.setVisibility(View.GONE);
                mTitleTxt.setText(Html.fromHtml(homeModel.getTitle()));
                mTitleDate.setText(homeModel.getTime());
                if(homeModel.getTopicName()!=null){
                    mTopicName.setText("Topic: "+homeModel.getTopicName());
                }else{
                    mTopicName.setText("");
                }
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_placeholder);
                // Loads into the row thumbnail sized with dpLayoutParamsListTitle above.
                Glide.with(mContext)
                        .load(homeModel.getImageUrl())
                        .apply(options)
                        .into(mCategoryNewsImg);

                if(homeModel.getFormatType().equals("video")){
                    mVideoImg.setVisibility(View.VISIBLE);
                }else{
                    mVideoImg.setVisibility(View.GONE);
                }
                if(homeModel.getIsLiked()!=null){
                    if(homeModel.getIsLiked().equals("1")){
                        mLikeImg.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    }else{
                        mLikeImg.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    }
                }
            }
            // Handlers are set again on each bind and read getAdapterPosition and the listener
            // fields at tap time, so they use the current position and the latest listener set.
            mLikeImg.setOnClickListener(v->{
                iTamilLikeListener.onTamilLikeClick(getAdapterPosition(), v);
            });
            mShareImg.setOnClickListener(v->{
                iTamilShareListener.onTamilShareClick(getAdapterPosition(), v);
            });
            // The card's icons report to the same like and share listeners as the row's icons;
            // only the passed View differs.
            mLikeImageView.setOnClickListener(v->{
                iTamilLikeListener.onTamilLikeClick(getAdapterPosition(), v);
            });
            mShareItemClick.setOnClickListener(v->{
                iTamilShareListener.onTamilShareClick(getAdapterPosition(), v);
            });
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at tap time and is RecyclerView.NO_POSITION while the
            // item is being removed.
            click_listener.onTamilClick(getAdapterPosition(), v);

        }
    }


    /**
     * Called with the adapter position at tap time and the share icon view that was tapped.
     */
    public interface ITamilShareListener{
        void onTamilShareClick(int position, View view);
    }
    /**
     * Each TamilAdapter instance has its own listeners; a setter replaces them only there.
     */
    private ITamilShareListener iTamilShareListener;

    public void setOnTamilShareListener(ITamilShareListener listener) {
        this.iTamilShareListener = listener;
    }

    /**
     * Called with the adapter position at tap time and the bookmark icon view that was tapped.
     */
    public interface ITamilLikeListener{
        void onTamilLikeClick(int position, View view);
    }
    /**
     * Called from both bookmark icons, the card's and the row's.
     */
    private ITamilLikeListener iTamilLikeListener;

    public void setOnTamilLikeListener(ITamilLikeListener listener) {
        this.iTamilLikeListener = listener;
    }

    /**
     * Called when the row as a whole is tapped, outside the like and share icons.
     */
    public interface ITamilListener {
        void onTamilClick(int position, View v);
    }


    private ITamilListener click_listener;

    public void setOnTamilListener(ITamilListener clickListener) {
        this.click_listener = clickListener;
    }
}
