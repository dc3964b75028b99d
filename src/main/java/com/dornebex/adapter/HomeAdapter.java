/*
 * Turns a list of HomeModel entries into RecyclerView rows: null entries become progress rows and
 * non-null ones become articles. The article at position 0 uses a large featured card, and every
 * other article uses a compact line layout with a thumbnail. Both layouts live in the same
 * inflated item, and each bind hides one of them. initHeight sizes both images from the display
 * and the tablet and landscape resource flags before bind fills the text, image, video badge and
 * bookmark icon. Taps on the row, the bookmark icons and the share icons go to three listeners
 * that are set after construction.
 */
package com.dornebex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dornebex.R;
import com.dornebex.model.HomeModel;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {
    /**
     * Kept as the caller's list object. getItemViewType and onBindViewHolder call get on it with
     * no catch, so a position outside it throws; getItemCount treats a null list as zero rows.
     */
    private List<HomeModel> categoryModels;
    private Context mContext;
    /**
     * Each HomeAdapter instance has its own listeners; a setter affects only that adapter.
     */
    private IHomeListener click_listener;
    private IHeartLikeListener iHeartLikeListener;
    private IHomeShareListener iHomeShareListener;
    private final int VIEW_PROG = 0;
    private final int VIEW_ITEM = 1;
    private final int AD_TYPE = 2;


    public HomeAdapter(Context mContext,List<HomeModel> categoryModels) {
        this.categoryModels=categoryModels;
        this.mContext=mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any exception during inflation is caught and null is returned in place of a holder.
        try {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == VIEW_ITEM) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_news_homeitem, parent, false);
                viewHolder = new HomeViewHolder(v);
            } else if (viewType == AD_TYPE) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ads_item, parent, false);
                viewHolder = new AdsViewHolder(v);
            } else {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.progressbar, parent, false);
                viewHolder = new ProgressViewHolder(v);
            }
            return viewHolder;
        }catch (Exception e){
            e.fillInStackTrace();
            return null;
        }
    }
    /**
     * One holder serves both the featured card (mCardLout, mLatestNewsImage, title, date,
     * mTopicCardLst, mVideoImage, mLikeImageView) and the line row (mHomeLout, mCategoryNewsImg,
     * mTitleTxt, mTitleDate, mTopicName, mVideoImg, mLikeImg). bind picks one of them by position.
     */
    class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View root;
        ImageView mVideoImage,mLatestNewsImage,mLikeImageView,mShareItemClick;
        ImageView mCategoryNewsImg,mVideoImg,mShareImg,mLikeImg;
        TextView title,date,mTopicName,mTitleTxt,mTitleDate,mTopicCardLst;
        LinearLayout mHomeLout;
        CardView mCardLout;

        HomeViewHolder(View itemView) {
            super(itemView);
            root = itemView;

            title=itemView.findViewById(R.id.homeTitle);
            date=itemView.findViewById(R.id.hoursTime);
            mShareItemClick=itemView.findViewById(R.id.shareClick);
            mVideoImage=itemView.findViewById(R.id.loadImage);
            mLatestNewsImage=itemView.findViewById(R.id.newsDailyImage);
            mLikeImageView=itemView.findViewById(R.id.heartLikeImg);
            mHomeLout=itemView.findViewById(R.id.lineLout);
            mCardLout=itemView.findViewById(R.id.cardLout);
            mTopicName=itemView.findViewById(R.id.topicName);
            mTitleTxt=itemView.findViewById(R.id.newsTitleTxt);
            mTitleDate=itemView.findViewById(R.id.newsTitleTime);
            mCategoryNewsImg=itemView.findViewById(R.id.homeCategoryImg);
            mVideoImg=itemView.findViewById(R.id.loadCatImage);
            mShareImg=itemView.findViewById(R.id.shareTxtClick);
            mLikeImg=itemView.findViewById(R.id.heartTxtClick);
            mTopicCardLst=itemView.findViewById(R.id.topicCardLst);
            itemView.setOnClickListener(this);
        }
        @SuppressLint("SetTextI18n")
        void bind(HomeModel homeModel,int pos) {
            // Sizes are reset on every bind, before the layout is chosen, so a holder that moves
            // between row 0 and other rows gets both images sized for the current screen.
            initHeight();
            // Only row 0, as passed in by onBindViewHolder, gets the featured card. This branch
            // also hides the line layout and the card's bookmark image, although that image's icon
            // is still set below.
            if(pos==0) {
                mHomeLout.setVisibility(View.GONE);
                mCardLout.setVisibility(View.VISIBLE);
                mLikeImageView.setVisibility(View.GONE);

                title.setText(Html.fromHtml(homeModel.getTitle()));
                date.setText(homeModel.getTime());
                if(homeModel.getTopicName()!=null)
                mTopicCardLst.setText("Topic: "+homeModel.getTopicName());
                RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_placeholder);
                // Both callbacks return false, which leaves Glide to set the loaded image, or
                // handle the failure, on the target itself; they add no behavior of their own.
                Glide.with(mContext).load(homeModel.getImageUrl()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).apply(options).into(mLatestNewsImage);
            // getFormatType must not be null. Neither bind nor onBindViewHolder catches exceptions
            // here, so a null value throws out to RecyclerView.
            if (homeModel.getFormatType().equals("video")) {
                mVideoImage.setVisibility(View.VISIBLE);
            } else {
                mVideoImage.setVisibility(View.GONE);
            }
            // Only "1" selects the filled bookmark; other non-null values select the outline.
            if (homeModel.getIsLiked() != null) {
                if (homeModel.getIsLiked().equals("1")) {
                    mLikeImageView.setImageResource(R.drawable.ic_bookmark_black_24dp);
                } else {
                    mLikeImageView.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                }
            }
        }else{
                mHomeLout.setVisibility(View.VISIBLE);
                mCardLout.setVisibility(View.GONE);
                if(homeModel.getTopicName()!=null)
                mTopicName.setText("Topic: "+homeModel.getTopicName());
                mTitleTxt.setText(Html.fromHtml(homeModel.getTitle()));
                mTitleDate.setText(homeModel.getTime());
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.ic_placeholder);
                Glide.with(mContext).load(homeModel.getImageUrl()).apply(options).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(mCategoryNewsImg);

                if (homeModel.getFormatType().equals("video")) {
                    mVideoImg.setVisibility(View.VISIBLE);
                } else {
                    mVideoImg.setVisibility(View.GONE);
                }
                if (homeModel.getIsLiked() != null) {
                    if (homeModel.getIsLiked().equals("1")) {
                        mLikeImg.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    } else {
                        mLikeImg.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    }
                }
            }
            // These four handlers are set on every bind for both layouts. Each one calls
            // getAdapterPosition when tapped, and its listener must be set before the first tap.
            mLikeImg.setOnClickListener(v -> iHeartLikeListener.onHeartClick(getAdapterPosition(), v));
            mShareImg.setOnClickListener(v -> iHomeShareListener.onShareItemClick(getAdapterPosition(), v));
            mLikeImageView.setOnClickListener(v -> iHeartLikeListener.onHeartClick(getAdapterPosition(), v));
            mShareItemClick.setOnClickListener(v -> iHomeShareListener.onShareItemClick(getAdapterPosition(), v));

        }

        /**
         * Chooses one of four size sets. A 1080x1920 phone in portrait gets a 619 px main image
         * (1920/3.1) and a 317x192 thumbnail (1080/3.4 truncated, 1920/10). The same phone in
         * landscape, 1920x1080, gets 720 (1080/1.5) and 320x180. A 1600x2560 tablet gets 825 and
         * 571x426 in portrait (2560/6 is integer division), and 1066 and 492x320 in landscape at
         * 2560x1600.
         */
        private void initHeight() {
            //INIT HEIGHTS
            FrameLayout.LayoutParams layoutParams;
            FrameLayout.LayoutParams subParams;
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = null;
            if (wm != null) {
                display = wm.getDefaultDisplay();
            }
            int height = display.getHeight();
            int width = display.getWidth();


            // Both flags are resource booleans, so they follow the resource qualifiers active for
            // mContext.
            boolean isTablet = mContext.getResources().getBoolean(R.bool.isTablet);
            boolean is_landscape = mContext.getResources().getBoolean(R.bool.is_landscape);

            if(isTablet) {
                if(is_landscape) {
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (height / 1.5));
                    subParams = new FrameLayout.LayoutParams((int) (width / 5.2), height / 5);
                }else{
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (height /3.1));
                    subParams=new FrameLayout.LayoutParams((int) (width/2.8),height / 6);
                }
            }else{
                if(is_landscape) {
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (height / 1.5));
                    subParams = new FrameLayout.LayoutParams(width / 6, height / 6);
                }
                else{
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (height /3.1));
                    subParams=new FrameLayout.LayoutParams((int) (width/3.4),height / 10);
                }
            }

            mCategoryNewsImg.setLayoutParams(subParams);
            mLatestNewsImage.setLayoutParams(layoutParams);
        }


        @Override
        public void onClick(View v) {
            // click_listener must be set before the first row tap. The position may be
            // RecyclerView.NO_POSITION (-1) while updates are pending, and it is passed on
            // unchanged.
            click_listener.onHomeClick(getAdapterPosition(), v);
        }
    }

   /**
    * Shown for null entries. bind switches the bar to indeterminate mode, so it animates without a
    * value.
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


    /**
     * A null entry yields the progress row. With no catch here, a position outside the list
     * throws.
     */
    @Override
    public int getItemViewType(int position) {
        HomeModel musicDTOList = categoryModels.get(position);
        if (musicDTOList != null) {
            return VIEW_ITEM;
        } else {
            return VIEW_PROG;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        HomeModel categoryModel=categoryModels.get(position);
        // holder.getItemViewType() is the type this holder was created with, so each cast matches
        // its class. AD_TYPE is the last case, so it needs no break.
        switch (holder.getItemViewType()) {
            case VIEW_ITEM:
                HomeViewHolder homeViewHolder = (HomeViewHolder) holder;
                homeViewHolder.bind(categoryModel,position);
                break;
            case VIEW_PROG:
                ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
                progressViewHolder.bind();
                break;
            case AD_TYPE:
                AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
                adsViewHolder.bind();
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

    public void setOnHomeListener(IHomeListener clickListener)
    {
        click_listener=clickListener;
    }
    public void setOnHeartLikeListener(IHeartLikeListener clickListener)
    {
        iHeartLikeListener=clickListener;
    }
    public void setOnShareeListener(IHomeShareListener clickListener)
    {
        iHomeShareListener=clickListener;
    }



    public interface IHomeListener {
        void onHomeClick(int position, View v);
    }
    public interface IHeartLikeListener {
        void onHeartClick(int position, View v);
    }
    public interface IHomeShareListener {
        void onShareItemClick(int position, View v);
    }

}
