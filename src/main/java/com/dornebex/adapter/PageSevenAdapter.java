/*
 * Supplies a RecyclerView with rows for a list of HomeModel items: each non-null entry becomes an
 * article row from list_tamil_item, and each null entry becomes a spinning progress row.
 * getItemViewType picks the type for each position. onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder casts the holder back by that type and binds it. Article
 * rows size their images from the default display and fill in title, time, topic, thumbnail, video
 * badge and bookmark icon. Taps on the row, the bookmark views and the share views go to three
 * listeners that the owner sets through the setter methods.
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

import java.util.List;

/**
 * The raw adapter type lets one adapter return three different holder classes; onBindViewHolder
 * casts each holder back using its view type.
 */
public class PageSevenAdapter extends RecyclerView.Adapter {
    /**
     * The list passed in is stored as given, not copied, so later changes the caller makes are
     * what getItemCount and bind read; a null entry marks a progress row.
     */
    private List<HomeModel> categoryModels;
    private Context mContext;
    /**
     * These are item view type codes: onCreateViewHolder picks a layout and holder class for each
     * one, and onBindViewHolder casts by the same code, so each code and its holder class must
     * stay paired.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private final int AD_TYPE = 2;
    /**
     * Each PageSevenAdapter instance has its own listeners. Each one must be set before its view
     * is clicked.
     */
    private IFavoriteListener click_listener;
    private IFavoriteLikeListener iArticleLikeListener;
    private IFavoriteShareListener iArticleShareListener;
    public PageSevenAdapter(Context mContext,List<HomeModel> categoryModels) {
        this.categoryModels = categoryModels;
        this.mContext=mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than VIEW_ITEM and AD_TYPE, VIEW_PROG included, falls to the progress
        // layout, so viewHolder is never returned null.
        RecyclerView.ViewHolder viewHolder=null;
        View view=null;
        if (viewType == VIEW_ITEM) {
            // Inflating with the parent and false gives the row the parent's layout params without
            // attaching it; RecyclerView attaches the row itself.
            view=LayoutInflater.from(parent.getContext()).inflate(R.layout.list_tamil_item,parent,false);
            viewHolder=new FavoriteViewHolder(view);
        }else  if (viewType == AD_TYPE) {
            view=LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ads_item,parent,false);
            viewHolder=new AdsViewHolder(view);
        } else {
            view=LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar,parent,false);
            viewHolder=new ProgressViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // An exception from the lookup or from any bind, such as a null format type, is caught
        // below and not rethrown, so the row keeps whatever it was bound to up to that point.
        try {
            HomeModel infoModel = categoryModels.get(position);
            // This switches on the holder's own type, which is the type onCreateViewHolder built
            // it for, so each cast matches the holder class.
            switch (holder.getItemViewType()) {
                case VIEW_PROG:
                    ((PageSevenAdapter.ProgressViewHolder) holder).bind();
                    break;
                case VIEW_ITEM:
                    ((PageSevenAdapter.FavoriteViewHolder) holder).bind(infoModel,position);
                    break;
                case AD_TYPE:
                    ((PageSevenAdapter.AdsViewHolder) holder).bind();
                    break;
            }
        }catch (Exception e){
            e.fillInStackTrace();
        }

    }

    @Override
    public int getItemViewType(int position) {
        try {
            // A null entry yields VIEW_PROG; an out-of-range position or a null list throws inside
            // the try and also falls back to VIEW_PROG.
            return categoryModels.get(position) != null ? VIEW_ITEM : VIEW_PROG;
        }catch (Exception e){
            e.fillInStackTrace();
        }
        return VIEW_PROG;
    }

    @Override
    public int getItemCount() {
        try {
            // A null list reports zero rows instead of throwing.
            return categoryModels != null ? categoryModels.size() : 0;
        }catch (Exception e){
            e.fillInStackTrace();
        }
        return 0;
    }

    /**
     * Holds views from both the card section and the list section of list_tamil_item; this adapter
     * fills only the list section and hides the card.
     */
    class FavoriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView mVideoImage,mLatestNewsImage,mLikeImageView,mShareItemClick;

        TextView title,date,mTopicName,mTopicCardLst,mTitleTxt,mTitleDate;
        ImageView mCategoryNewsImg,mVideoImg,mShareImg,mLikeImg,mLatestImage;
        LinearLayout mHomeLout;
        CardView mCardLout;
        View root;
        FavoriteViewHolder(View itemView){
            super(itemView);
            root=itemView;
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
            // A tap anywhere on the row goes to onClick; the bookmark and share views get their
            // own handlers in bind, which take those taps instead.
            itemView.setOnClickListener(this);

        }

        void bind(HomeModel homeModel,int position){

            // Display size is read again on every bind, so image sizes follow the display's
            // current width and height.
            WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display mDisplay = null;
            if (mWindowManager != null) {
                mDisplay = mWindowManager.getDefaultDisplay();
            }
            int height1 = mDisplay.getHeight();
            int width1 = mDisplay.getWidth();
            // image sizes scale with the screen; tablets get a larger thumbnail
            if (mContext.getResources().getBoolean(R.bool.isTablet)) {
                // Tablet example with a 1200 x 1920 display: the large image is 1920 / 3.1 = 619
                // px high, and the thumbnail is 1200 / 2.8 = 428 px wide and 1920 / 4.1 = 468 px
                // high, each cast dropping the fraction.
                FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height1 / 3.1));
                FrameLayout.LayoutParams mThumb = new FrameLayout.LayoutParams((int) (width1 / 2.8), (int) (height1 / 4.1));
                mLatestNewsImage.setLayoutParams(mParams);
                mCategoryNewsImg.setLayoutParams(mThumb);
            } else {
                // Phone example with a 1080 x 1920 display: the large image is again 619 px high,
                // and the thumbnail is 1080 / 3.4 = 317 px wide and 1920 / 6.2 = 309 px high.
                FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height1 / 3.1));
                FrameLayout.LayoutParams mThumb = new FrameLayout.LayoutParams((int) (width1 / 3.4), (int) (height1 / 6.2));
                mLatestNewsImage.setLayoutParams(mParams);
                mCategoryNewsImg.setLayoutParams(mThumb);
            }
            // Forces the list section visible and the card section gone on every bind, whatever
            // the layout's defaults are.
            mHomeLout.setVisibility(View.VISIBLE);
            mCardLout.setVisibility(View.GONE);

            // Titles may carry HTML markup or entities, which fromHtml renders as styled text.
            mTitleTxt.setText(Html.fromHtml(homeModel.getTitle()));
            mTitleDate.setText(homeModel.getTime());
            // With a null topic the text view is left as it was, including any text from an
            // earlier bind of a recycled row.
            if (homeModel.getTopicName()!=null){
                mTopicName.setText("Topic: "+homeModel.getTopicName());
            }

            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_placeholder);
            // Glide shows the placeholder until the image arrives and replaces any earlier load
            // aimed at this recycled ImageView.
            Glide.with(mContext).load(homeModel.getImageUrl()).apply(options).into(mCategoryNewsImg);

            // The video badge shows only when the format type equals "video" exactly; a null
            // format type throws here and is caught in onBindViewHolder.
            if (homeModel.getFormatType().equals("video")){
                mVideoImg.setVisibility(View.VISIBLE);
            }else {
                mVideoImg.setVisibility(View.GONE);
            }
            // An is-liked value of "1" gives the filled bookmark and any other non-null value
            // gives the outline; null leaves the icon as it was.
            if (homeModel.getIsLiked()!=null){
                if (homeModel.getIsLiked().equals("1")){
                    mLikeImg.setImageResource(R.drawable.ic_bookmark_black_24dp);
                }else {
                    mLikeImg.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                }
            }


            // The lambdas read the adapter's listener fields at click time, so a listener set
            // after binding still takes effect. getAdapterPosition gives the row's current
            // position even if items moved since the bind. The heart and share views of both
            // sections report to the same two listeners.
            mLikeImg.setOnClickListener(view -> {
                iArticleLikeListener.onFavLikeClick(getAdapterPosition(),view);
            });
            mShareImg.setOnClickListener(view -> {
                iArticleShareListener.onFavShareClick(getAdapterPosition(),view);
            });
            mLikeImageView.setOnClickListener(view -> {
                iArticleLikeListener.onFavLikeClick(getAdapterPosition(),view);
            });
            mShareItemClick.setOnClickListener(view -> {
                iArticleShareListener.onFavShareClick(getAdapterPosition(),view);
            });

        }

        @Override
        public void onClick(View v) {
            // Reports the current adapter position, which is RecyclerView.NO_POSITION (-1) while
            // the row is being removed or a data change awaits layout.
            click_listener.onFavArticleClick(getAdapterPosition(), v);
        }
    }
    /**
     * Callbacks carry the position, not the model; the matching item sits at that index of the
     * list passed to the constructor.
     */
    public interface IFavoriteListener {
        void   onFavArticleClick(int position, View v);
    }

    /**
     * This applies to this instance only.
     */
    public void setOnFavoriteListener(IFavoriteListener click_listener) {
        this.click_listener = click_listener;
    }

    public interface IFavoriteLikeListener {
        void   onFavLikeClick(int position, View v);
    }
    /**
     * Replaces any earlier like listener; both bookmark handlers read this field when clicked.
     */
    public void setOnFavoriteLikeListner(IFavoriteLikeListener iArticleLikeListener) {
        this.iArticleLikeListener = iArticleLikeListener;
    }
    public interface IFavoriteShareListener {
        void onFavShareClick(int position, View view);
    }
    public void setOnFavoriteShareListner(IFavoriteShareListener iArticleShareListener) {
        this.iArticleShareListener = iArticleShareListener;
    }


    /**
     * Bound with no data, so its look comes only from list_ads_item.
     */
    class AdsViewHolder extends RecyclerView.ViewHolder{
        AdsViewHolder(View itemView) {
            super(itemView);
        }
        void bind() {
        }
    }
    class ProgressViewHolder extends RecyclerView.ViewHolder{
        private ProgressBar progressBar;
        ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }

        void bind() {
            // Set on every bind so the progress row always shows an indeterminate, spinning bar.
            progressBar.setIndeterminate(true);
        }
    }


}
