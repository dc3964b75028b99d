/*
 * Feeds a RecyclerView from a list of HomeModel items: a null entry becomes a loading spinner row
 * and any other entry becomes a news row using the list_tamil_item layout. getItemViewType picks
 * the row kind from the entry, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder reads the entry again and passes it to the holder's bind. Position 0 is drawn
 * as a large card and later positions as compact rows. Image sizes come from the screen size and
 * the isTablet and is_landscape resource flags. Taps on a row, its bookmark icons and its share
 * icons go to three listeners installed through the setters, and the list is kept by reference, so
 * later count and bind calls see the owner's changes to it.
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

public class SportsAdapter extends RecyclerView.Adapter {
    /**
     * View type codes. getItemViewType falls back to LIST_ITEM when the lookup throws.
     */
    private final int VIEW_PROG = 1;
    private static final int LIST_ITEM = 0;
    /**
     * Selects the list_ads_item layout and AdsViewHolder, whose bind sets nothing on the view.
     */
    private final int AD_TYPE = 2;
    /**
     * Kept by reference from the constructor; a null list is allowed, since getItemCount then
     * reports zero rows.
     */
    private ArrayList<HomeModel> categoryModels;
    /**
     * Read on every bind for the window service, the two resource flags and as the Glide context.
     */
    private Context mContext;

    public SportsAdapter(Context context,ArrayList<HomeModel> listItems) {
        super();
        this.categoryModels = listItems ;
        mContext = context;
    }



    /**
     * Maps a view type to a layout and holder; the type values come from getItemViewType, so a new
     * row kind needs a branch here, a case in onBindViewHolder and a return value there.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==LIST_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_tamil_item, parent, false);
            return new IndiaViewHolder(v);
        } else if (viewType==AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ads_item, parent, false);
            return new AdsViewHolder(view);
        } else if (viewType==VIEW_PROG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            return new ProgressViewHolder(view);
        }
        else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The switch goes by the holder's type, not by the entry, so the HomeModel cast only runs
        // for LIST_ITEM holders and a spinner holder never touches its null entry.
        try {
            Object listitem = categoryModels.get(position);
            switch (holder.getItemViewType()) {
                case LIST_ITEM:
                    ((IndiaViewHolder) holder).bind((HomeModel) listitem, position);
                    break;
                case VIEW_PROG:
                    ((ProgressViewHolder) holder).bind();
                    break;
                case AD_TYPE:
                ((AdsViewHolder) holder).bind();
                    break;
            }
        } catch (Exception e) {
            // fillInStackTrace only resets the trace on the caught exception; nothing is logged or
            // rethrown, so a failure in the lookup, a cast or bind leaves the row as that holder
            // last drew it.
            e.fillInStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        try {
            // A null list counts as empty, so the RecyclerView asks for no rows and makes no
            // lookups.
            return (categoryModels != null ? categoryModels.size() : 0);
        }catch (Exception e){
            e.fillInStackTrace();
        }
        return 0;
    }

    // A null entry in the list stands for the loading indicator row
    @Override
    public int getItemViewType(int position) {
        try {
            // For example, a list of [item, item, null] gives LIST_ITEM, LIST_ITEM, VIEW_PROG, so
            // the spinner shows below the two news rows.
            return categoryModels.get(position) != null ? LIST_ITEM : VIEW_PROG;
        }catch (Exception e){
            e.fillInStackTrace();
        }
        // Reached only when the lookup throws, for example on a null list or a stale position.
        return LIST_ITEM;
    }

    /* VIEW HOLDERS */
    // Progress Bar
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        ProgressViewHolder(View v) {
            super(v);
            progressBar =  v.findViewById(R.id.progressBar1);
        }
        void bind(){
            // Indeterminate mode shows a continuous animation with no progress value to update.
            progressBar.setIndeterminate(true);
        }
    }

    /**
     * Holds the inflated list_ads_item view as it is; bind leaves it unchanged.
     */
    class AdsViewHolder extends RecyclerView.ViewHolder {
        AdsViewHolder(View v){
            super(v);
        }
        void bind(){

        }
    }

    // Full List View Holder
    class IndiaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public View root;
        ImageView mLatestImage,mVideoImage,mLikeImageView,mShareItemClick,mLatestNewsImage,mCategoryNewsImg,
                mVideoImg,mShareImg,mLikeImg;
        TextView title, date,mTopicName,mTopicCardLst,mTitleTxt,mTitleDate;
        LinearLayout mHomeLout;
        CardView mCardLout;
        /**
         * Finds the views of both parts once, the card views (title, date, mTopicCardLst,
         * mLatestNewsImage, mVideoImage, mLikeImageView, mShareItemClick) and the row views
         * (mTitleTxt, mTitleDate, mTopicName, mCategoryNewsImg, mVideoImg, mLikeImg, mShareImg),
         * so bind can switch parts without another search.
         */
        IndiaViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            mLatestImage = itemView.findViewById(R.id.newsImage);
            title = itemView.findViewById(R.id.homeTitle);
            date = itemView.findViewById(R.id.hoursTime);
            mShareItemClick = itemView.findViewById(R.id.shareClick);
            mVideoImage= itemView.findViewById(R.id.loadImage);
            mLatestNewsImage = itemView.findViewById(R.id.newsDailyImage);
            mLikeImageView = itemView.findViewById(R.id.heartLikeImg);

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
            // The whole item view sends taps to onClick, which reports the position to
            // click_listener.
            itemView.setOnClickListener(this);
        }
        void bind(HomeModel homeModel,int position){

            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = null;
            if (wm != null) {
                display = wm.getDefaultDisplay();
            }
            // Sizes are read in pixels from the default display at bind time, so after a rotation
            // the new sizes apply to rows as they are bound again.
            int height = display.getHeight();
            int width = display.getWidth();


            FrameLayout.LayoutParams dpLayoutParamsTitle = null;
            FrameLayout.LayoutParams dpLayoutParamsListTitle = null;
            // Both flags are bool resources, so which branch runs depends on the resource
            // qualifiers matching the current device configuration.
            boolean tabletSize = mContext.getResources().getBoolean(R.bool.isTablet);
            boolean islandMode = mContext.getResources().getBoolean(R.bool.is_landscape);
            // On a 2560 by 1600 landscape tablet the card image is (int)(1600 / 1.5) = 1066 px
            // high and the row image (int)(2560 / 5.2) = 492 by 1600 / 5 = 320; on a 1600 by 2560
            // portrait tablet they are 825 high and 571 by 426.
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
                // On a 1920 by 1080 landscape phone the card image is 1080 / 1.5 = 720 px high and
                // the row image 1920 / 6 = 320 by 1080 / 6 = 180; on a 1080 by 1920 portrait phone
                // they are (int)(1920 / 3.1) = 619 high and (int)(1080 / 3.4) = 317 by 192.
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
            // Both images are resized on every bind, even the one in the hidden part, so a holder
            // moved between position 0 and later positions is already sized for either.
            mLatestNewsImage.setLayoutParams(dpLayoutParamsTitle);
            mCategoryNewsImg.setLayoutParams(dpLayoutParamsListTitle);
            // Both visibilities are set each time because a recycled holder may come from the
            // other kind of position.
            if(position==0){
                mHomeLout.setVisibility(View.GONE);
                mCardLout.setVisibility(View.VISIBLE);
                // Html.fromHtml renders markup and entities in the title as styled text instead of
                // showing them literally.
                title.setText(Html.fromHtml(homeModel.getTitle()));
                date.setText(homeModel.getTime());
                // The empty-string branch clears topic text left by an earlier item in a recycled
                // holder.
                if(homeModel.getTopicName()!=null){
                    mTopicCardLst.setText("Topic: "+homeModel.getTopicName());
                } else {
                    mTopicCardLst.setText("");
                }
                // The placeholder shows until Glide has loaded the URL into the card image.
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_placeholder);
                Glide.with(mContext)
                        .load(homeModel.getImageUrl())
                        .apply(options)
                        .into(mLatestNewsImage);

                // Only the exact string "video" shows mVideoImage; any other format value hides
                // it.
                if(homeModel.getFormatType().equals("video")){
                    mVideoImage.setVisibility(View.VISIBLE);
                }else{
                    mVideoImage.setVisibility(View.GONE);
                }
                // "1" picks the filled bookmark icon and any other value the outline one; when
                // getIsLiked is null the icon stays as the recycled holder last set it.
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
                } else {
                    mTopicName.setText("");
                }
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_placeholder);
                // Loads into the row thumbnail sized above with dpLayoutParamsListTitle.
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
            // Handlers are replaced on every bind and read getAdapterPosition and the listener
            // fields only when tapped, so they report the row's current position and use the most
            // recently set listener.
            mLikeImg.setOnClickListener(v->{
                iCinemaLikeListener.onIndiaLikeClick(getAdapterPosition(), v);
            });
            mShareImg.setOnClickListener(v->{
                iIndiaShareListener.onIndiaShareClick(getAdapterPosition(), v);
            });
            // The card's bookmark and share icons report to the same listeners as the row's icons;
            // only the passed View tells them apart.
            mLikeImageView.setOnClickListener(v->{
                iCinemaLikeListener.onIndiaLikeClick(getAdapterPosition(), v);
            });
            mShareItemClick.setOnClickListener(v->{
                iIndiaShareListener.onIndiaShareClick(getAdapterPosition(), v);
            });
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at tap time, so it follows moves since the bind and is
            // RecyclerView.NO_POSITION while the item is being removed.
            click_listener.onIndiaClick(getAdapterPosition(), view);
        }
    }

    /**
     * Called with the adapter position at tap time and the share icon view that was tapped.
     */
    public interface IIndiaShareListener{
        void onIndiaShareClick(int postion,View view);
    }

    /**
     * These listeners belong to this SportsAdapter instance.
     */
    private IIndiaShareListener iIndiaShareListener;

    public void setOnShareIndiaListener(IIndiaShareListener listener) {
        this.iIndiaShareListener = listener;
    }

    /**
     * Called with the adapter position at tap time and the bookmark icon view that was tapped.
     */
    public interface IIndiaLikeListener{
        void onIndiaLikeClick(int postion,View view);
    }

    /**
     * Filled by setOnIndiaLikeListener and called from both bookmark icons.
     */
    private IIndiaLikeListener iCinemaLikeListener;

    public void setOnIndiaLikeListener(IIndiaLikeListener listener) {
        this.iCinemaLikeListener = listener;
    }

    /**
     * Called when the row as a whole is tapped, outside the like and share icons.
     */
    public interface IIndiaListener {
        void onIndiaClick(int position, View v);
    }


    private IIndiaListener click_listener;

    public void setOnIndiaListener(IIndiaListener clickListener) {
       this.click_listener = clickListener;
    }
}
