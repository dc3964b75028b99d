/*
 * Turns a list of HomeModel entries into RecyclerView rows: a non-null entry becomes an article
 * row and a null entry becomes a row with a spinning progress bar. getItemViewType picks the type
 * from the entry, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * casts the holder back by its type and fills it. Article rows size their two images from the
 * default display. They pass taps on the row, the bookmark icons and the share icons to three
 * listeners that are set after construction. getItemViewType, onBindViewHolder and getItemCount
 * catch exceptions, so a failed lookup or bind leaves a row as far as it got instead of stopping
 * the app.
 */
package com.dornebex.adapter;

import android.annotation.SuppressLint;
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

import java.util.List;

public class FinanceAdapter extends RecyclerView.Adapter {
    /**
     * Kept as the caller's own list object, not a copy, so later changes to it show up in
     * getItemCount and in later binds; a null list counts as zero rows.
     */
    private List<HomeModel> categoryModels;
    private Context mContext;
    /**
     * Each FinanceAdapter instance has its own three listeners. Each click reads the field at
     * click time, so the most recently set listener receives it.
     */
    private IFavoriteListener click_listener;
    private IFavoriteLikeListener iArticleLikeListener;
    private IFavoriteShareListener iArticleShareListener;
    private final int VIEW_PROG = 0;
    private final int VIEW_ITEM = 1;
    private final int AD_TYPE = 2;


    public FinanceAdapter(Context mContext,List<HomeModel> categoryModels) {
        this.categoryModels=categoryModels;
        this.mContext=mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any type other than VIEW_ITEM and AD_TYPE, VIEW_PROG included, falls through to the
        // progress layout.
        if (viewType == VIEW_ITEM) {
            // Inflating against parent with attachToRoot false gives the row layout params suited
            // to the RecyclerView without adding it; RecyclerView attaches the view itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_tamil_item, parent, false);
            viewHolder = new FavoriteViewHolder(v);
        }else if(viewType==AD_TYPE){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ads_item, parent, false);
            viewHolder =new AdsViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progressbar, parent, false);
            viewHolder = new ProgressViewHolder(v);
        }
        return viewHolder;
    }

    class FavoriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View root;
        ImageView mLatestImage,mVideoImage,mLatestNewsImage,mLikeImageView,mShareItemClick;
        TextView title,date,mTopicName,mTopicCardLst,mTitleTxt,mTitleDate;
        LinearLayout mHomeLout;
        CardView mCardLout;
        ImageView mCategoryNewsImg,mVideoImg,mShareImg,mLikeImg;

        FavoriteViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            mLatestImage=itemView.findViewById(R.id.newsImage);
            title=itemView.findViewById(R.id.homeTitle);
            date=itemView.findViewById(R.id.hoursTime);
            mVideoImage=itemView.findViewById(R.id.loadImage);
            mLatestNewsImage=itemView.findViewById(R.id.newsDailyImage);
            mLikeImageView=itemView.findViewById(R.id.heartLikeImg);
            mShareItemClick=itemView.findViewById(R.id.shareClick);
            mTopicName=itemView.findViewById(R.id.topicName);
            mTopicCardLst=itemView.findViewById(R.id.topicCardLst);
            mHomeLout=itemView.findViewById(R.id.lineLout);
            mCardLout=itemView.findViewById(R.id.cardLout);
            mTitleTxt=itemView.findViewById(R.id.newsTitleTxt);
            mTitleDate=itemView.findViewById(R.id.newsTitleTime);
            mCategoryNewsImg=itemView.findViewById(R.id.homeCategoryImg);
            mVideoImg=itemView.findViewById(R.id.loadCatImage);
            mShareImg=itemView.findViewById(R.id.shareTxtClick);
            mLikeImg=itemView.findViewById(R.id.heartTxtClick);
            itemView.setOnClickListener(this);
        }

        @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
        void bind(HomeModel homeModel,int pos) {
            // The default display's width and height in pixels are read on every bind, and both
            // image sizes below are fractions of them.
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = null;
            if (wm != null) {
                display = wm.getDefaultDisplay();
            }
            int height = display.getHeight();
            int width = display.getWidth();

            FrameLayout.LayoutParams layoutParams;
            FrameLayout.LayoutParams subParams;




            // isTablet is a resource boolean, so it follows the resource qualifiers for mContext.
            // Both branches give the main image a height of height/3.1, and only the thumbnail
            // differs. On a 1080x1920 phone the main image is 619 px tall and the thumbnail is
            // 317x309 (1080/3.4=317.6 and 1920/6.2=309.7, truncated by the int casts). On a
            // 1600x2560 tablet they are 825 px and 571x624.
            boolean isTablet = mContext.getResources().getBoolean(R.bool.isTablet);
            if (isTablet) {
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (height /3.1));
                subParams=new FrameLayout.LayoutParams((int) (width/2.8),(int) (height /4.1));
            }else{
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (height /3.1));
                subParams=new FrameLayout.LayoutParams((int) (width/3.4),(int) (height /6.2));
            }


            mLatestNewsImage.setLayoutParams(layoutParams);
            mCategoryNewsImg.setLayoutParams(subParams);

            mHomeLout.setVisibility(View.VISIBLE);
            mCardLout.setVisibility(View.GONE);

            mTitleTxt.setText(Html.fromHtml(homeModel.getTitle()));
            mTitleDate.setText(homeModel.getTime());
            // When the topic is null the label is cleared, so a recycled holder keeps no old text.
            if(homeModel.getTopicName()!=null)
            mTopicName.setText("Topic: "+homeModel.getTopicName());
            else
            mTopicName.setText("");
            RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_placeholder);
            // The placeholder shows until the image arrives. Loading into an ImageView that Glide
            // already used cancels that view's earlier request, so a recycled row does not receive
            // the previous row's image late.
            Glide.with(mContext).load(homeModel.getImageUrl()).apply(options).into(mCategoryNewsImg);
            // getFormatType must not be null here. A null value throws, onBindViewHolder's catch
            // ends this bind, and the icons and listeners below keep what they had before.
            if (homeModel.getFormatType().equals("video")) {
                mVideoImg.setVisibility(View.VISIBLE);
            } else {
                mVideoImg.setVisibility(View.GONE);
            }
            // Only the value "1" shows the filled bookmark; any other non-null value shows the
            // outline.
            if (homeModel.getIsLiked() != null) {
                if (homeModel.getIsLiked().equals("1")) {
                    mLikeImg.setImageResource(R.drawable.ic_bookmark_black_24dp);
                } else {
                    mLikeImg.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                }
            }

            // The handlers are set again on each bind and call getAdapterPosition when tapped, not
            // at bind time, so the position follows later inserts and moves. The text-row icons
            // and the image icons send the same like and share events. The like and share
            // listeners must be set before the first tap.
            mLikeImg.setOnClickListener(v -> iArticleLikeListener.onFavLikeClick(getAdapterPosition(), v));
            mShareImg.setOnClickListener(v -> iArticleShareListener.onFavShareClick(getAdapterPosition(), v));
            mLikeImageView.setOnClickListener(v -> iArticleLikeListener.onFavLikeClick(getAdapterPosition(), v));
            mShareItemClick.setOnClickListener(v -> iArticleShareListener.onFavShareClick(getAdapterPosition(), v));
        }

        @Override
        public void onClick(View v) {
            // click_listener must be set before the first row tap. getAdapterPosition may return
            // RecyclerView.NO_POSITION (-1) while the list has pending updates, and that value is
            // passed on unchanged.
            click_listener.onFavArticleClick(getAdapterPosition(), v);
        }
    }

   /**
    * Shown for null entries. bind only switches the bar to indeterminate mode, so it animates
    * without a progress value.
    */
   class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);

        }

        void bind() {
            progressBar.setIndeterminate(true);
        }
    }

   class AdsViewHolder extends RecyclerView.ViewHolder {

        AdsViewHolder(View itemView) {
            super(itemView);

        }

        void bind() {

        }
    }


    @Override
    public int getItemViewType(int position) {
        // A non-null entry is an article and a null entry marks a loading row. A position outside
        // the list throws inside the try and also ends in VIEW_PROG.
        try {
            HomeModel isAds = categoryModels.get(position);
            if (isAds != null) {
                return VIEW_ITEM;
            } else {
                return VIEW_PROG;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return VIEW_PROG;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // An exception from the get or from any bind is caught here, so the row keeps whatever the
        // bind had set before the failure.
        try {
            // holder.getItemViewType() is the type that onCreateViewHolder built this holder for,
            // so each cast below matches its holder class.
            HomeModel categoryModel=categoryModels.get(position);
            switch (holder.getItemViewType()) {
                case VIEW_ITEM:
                    FavoriteViewHolder favoriteViewHolder = (FavoriteViewHolder) holder;
                    favoriteViewHolder.bind(categoryModel,position);
                    break;
                case VIEW_PROG:
                    ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
                    progressViewHolder.bind();
                    break;
                case AD_TYPE:
                    AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
                    adsViewHolder.bind();
                    break;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    @Override
    public int getItemCount()
    {
        try {
            if (categoryModels != null) {
                return categoryModels.size();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return 0;
    }

    public void setOnFavoriteListener(IFavoriteListener clickListener)
    {
        click_listener=clickListener;
    }
    public void setOnFavoriteLikeListner(IFavoriteLikeListener iArticleLikeListner) {
        iArticleLikeListener=iArticleLikeListner;
    }
    public void setOnFavoriteShareListner(IFavoriteShareListener iArticleShareListner) {
        iArticleShareListener=iArticleShareListner;
    }

    public interface IFavoriteListener {
        void onFavArticleClick(int position, View v);
    }
    public interface IFavoriteLikeListener {
        void onFavLikeClick(int position,View v);

    }
    public interface IFavoriteShareListener {
        void onFavShareClick(int position, View v);

    }

}
