/*
 * Supplies a RecyclerView with search results: each non-null SearchModel becomes an article row
 * from list_tamil_item, and each null entry becomes a spinning progress row. getItemViewType picks
 * the type for each position, onCreateViewHolder builds the matching holder, and onBindViewHolder
 * casts it back and binds it. The result at position 0 is shown in the layout's large card section
 * and every other result in its compact list section. Image sizes depend on the display and on the
 * tablet and landscape resource flags. Taps on the row, the bookmark views and the share views go
 * to three listeners the owner sets.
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
import com.dornebex.model.SearchModel;

import java.util.List;

/**
 * The raw adapter type lets one adapter return three holder classes; onBindViewHolder casts each
 * holder back using its view type.
 */
public class SearchAdapter extends RecyclerView.Adapter {
    /**
     * Stored as given, not copied; a null entry marks a progress row, and a null list gives zero
     * rows.
     */
    private List<SearchModel> newsCollectionList;
    private Context mContext;
    LinearLayout.LayoutParams mParams;
    /**
     * These are item view type codes: onCreateViewHolder picks a layout and holder class for each
     * one, and onBindViewHolder casts by the same code, so each code and its holder class must
     * stay paired.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private final int AD_TYPE = 2;
    /**
     * Each SearchAdapter instance has its own listeners. Set them before any click.
     */
    private ISearchInterfaceListener click_listener;
    private ISearchLikeListener iSearchLikeListener;
    private ISearchShareListener iSearchShareListener;
    public SearchAdapter(Context mContext,List<SearchModel> newsCollectionList) {
        this.newsCollectionList = newsCollectionList;
        this.mContext=mContext;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than VIEW_ITEM and AD_TYPE, VIEW_PROG included, falls to the progress
        // layout, so viewHolder is never returned null.
        RecyclerView.ViewHolder viewHolder=null;
        View view=null;
        if (viewType == VIEW_ITEM) {
            view=LayoutInflater.from(parent.getContext()).inflate(R.layout.list_tamil_item,parent,false);
            viewHolder=new SearchViewHolder(view);
        }else  if (viewType == AD_TYPE) {
            view=LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ads_item,parent,false);
            viewHolder=new AdsViewHolder(view);
        }
        else {
            view=LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar,parent,false);
            viewHolder=new ProgressViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // A null entry yields VIEW_PROG; an out-of-range position or a null list throws inside
            // the try and also falls back to VIEW_PROG.
            return newsCollectionList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
        }catch (Exception e){
            e.fillInStackTrace();
        }
        return VIEW_PROG;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // An exception from the lookup or from any bind, such as a null format type, is caught
        // below and not rethrown, so the row keeps whatever it was bound to up to that point.
        try {
            SearchModel homeModel = newsCollectionList.get(position);
            // This switches on the type the holder was created for, so each cast matches the
            // holder class.
            switch (holder.getItemViewType()) {
                case VIEW_PROG:
                    ((ProgressViewHolder) holder).bind();
                    break;
                case VIEW_ITEM:
                    ((SearchViewHolder) holder).bind(homeModel,position);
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
    public int getItemCount() {
        try {
            // A null list reports zero rows instead of throwing.
            return newsCollectionList != null ? newsCollectionList.size() : 0;
        }catch (Exception e){
            e.fillInStackTrace();
        }
        return 0;
    }

    /**
     * Shares one layout between a large card, used for position 0, and a compact list row, used
     * everywhere else; bind shows one section and hides the other.
     */
    class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        View root;
        ImageView mVideoImage,mLatestNewsImage,mLikeImageView,mShareItemClick;

        TextView title,date,mTopicName,mTopicCardLst,mTitleTxt,mTitleDate;
        ImageView mCategoryNewsImg,mVideoImg,mShareImg,mLikeImg,mLatestImage;
        LinearLayout mHomeLout;
        CardView mCardLout;
        SearchViewHolder(View itemView){
            super(itemView);
            root=itemView;
            mLatestImage=itemView.findViewById(R.id.newsImage);
            title=itemView.findViewById(R.id.homeTitle);
            date=itemView.findViewById(R.id.hoursTime);
            mShareItemClick=itemView.findViewById(R.id.shareClick);
            mVideoImage=itemView.findViewById(R.id.loadImage);
            mLatestNewsImage=itemView.findViewById(R.id.newsDailyImage);
            mLikeImageView=itemView.findViewById(R.id.heartLikeImg);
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
            // own handlers in bind.
            itemView.setOnClickListener(this);
        }

        void bind(SearchModel homeModel,int position){
            // Display size is read again on every bind, so image sizes follow the display's
            // current width and height.
            WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display mDisplay = null;
            if (mWindowManager != null) {
                mDisplay = mWindowManager.getDefaultDisplay();
            }
            int height1 = mDisplay.getHeight();
            int width1 = mDisplay.getWidth();
            // image sizes scale with the screen, per tablet / landscape / phone
            if (mContext.getResources().getBoolean(R.bool.isTablet)){
                FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height1 / 3.1));
                FrameLayout.LayoutParams mThumb=new FrameLayout.LayoutParams((int)(width1/2.8),height1/6);
                mLatestNewsImage.setLayoutParams(mParams);
                mCategoryNewsImg.setLayoutParams(mThumb);
            }else if (mContext.getResources().getBoolean(R.bool.is_landscape)){
                FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height1 / 1.5));
                FrameLayout.LayoutParams mThumb=new FrameLayout.LayoutParams(width1/6,height1/6);
                mLatestNewsImage.setLayoutParams(mParams);
                mCategoryNewsImg.setLayoutParams(mThumb);
            }else {
                // Phone example with a 1080 x 1920 display: the large image is 619 px high, and
                // the thumbnail is 1080 / 3.4 = 317 px wide and 1920 / 10 = 192 px high.
                FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height1 / 3.1));
                FrameLayout.LayoutParams mThumb=new FrameLayout.LayoutParams((int)(width1/3.4),height1/10);
                mLatestNewsImage.setLayoutParams(mParams);
                mCategoryNewsImg.setLayoutParams(mThumb);
            }
            // Uses the position given at bind time; holders are recycled between the card and list
            // roles, so both branches set the visibility of both sections.
            if(position==0){
                mHomeLout.setVisibility(View.GONE);
                mCardLout.setVisibility(View.VISIBLE);
                // Titles may carry HTML markup or entities, which fromHtml renders as styled text.
                title.setText(Html.fromHtml(homeModel.getTitle()));
                date.setText(homeModel.getDate());
                // With a null topic the card's topic text is left as it was, including text from
                // an earlier bind of a recycled row.
                if (homeModel.getTopicName()!=null){
                    mTopicCardLst.setText("Topic: "+homeModel.getTopicName());
                }

                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_placeholder);
                // The card image goes into the large view sized by mParams above; Glide shows the
                // placeholder until it loads and replaces any earlier load on this view.
                Glide.with(mContext).load(homeModel.getImage()).apply(options).into(mLatestNewsImage);

                // The card's video badge shows only when the format type equals "video" exactly; a
                // null format type throws and is caught in onBindViewHolder.
                if (homeModel.getFormatType().equals("video")){
                    mVideoImage.setVisibility(View.VISIBLE);
                }else {
                    mVideoImage.setVisibility(View.GONE);
                }
                // An is-liked value of "1" gives the filled bookmark and any other non-null value
                // gives the outline; null leaves the card icon unchanged.
                if (homeModel.getIsLiked()!=null){
                    if (homeModel.getIsLiked().equals("1")){
                        mLikeImageView.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    }else {
                        mLikeImageView.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    }
                }
            }else {
                mHomeLout.setVisibility(View.VISIBLE);
                mCardLout.setVisibility(View.GONE);
                // The list row uses its own title, date and topic views, separate from the card's.
                mTitleTxt.setText(Html.fromHtml(homeModel.getTitle()));
                mTitleDate.setText(homeModel.getDate());
                if (homeModel.getTopicName()!=null){
                    mTopicName.setText("Topic: "+homeModel.getTopicName());
                }

                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_placeholder);
                // The list row image goes into the thumbnail sized by mThumb above.
                Glide.with(mContext).load(homeModel.getImage()).apply(options).into(mCategoryNewsImg);

                if (homeModel.getFormatType().equals("video")){
                    mVideoImg.setVisibility(View.VISIBLE);
                }else {
                    mVideoImg.setVisibility(View.GONE);
                }

                // The same bookmark rule as the card, applied to the list row's icon.
                if (homeModel.getIsLiked()!=null){
                    if (homeModel.getIsLiked().equals("1")){
                        mLikeImg.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    }else {
                        mLikeImg.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    }
                }
            }


            // Handlers for both sections are set on every bind, whichever section is visible. They
            // read the adapter's listener fields at click time, so listeners set later still
            // apply, and getAdapterPosition gives the row's current position.
            mLikeImg.setOnClickListener(view -> {
                iSearchLikeListener.onSearchClick(getAdapterPosition(),view);
            });
            mShareImg.setOnClickListener(view -> {
                iSearchShareListener.onSearchShareClick(getAdapterPosition(),view);
            });
            mLikeImageView.setOnClickListener(view -> {
                iSearchLikeListener.onSearchClick(getAdapterPosition(),view);
            });
            mShareItemClick.setOnClickListener(view -> {
                iSearchShareListener.onSearchShareClick(getAdapterPosition(),view);
            });


        }

        @Override
        public void onClick(View v) {
            // Reports the current adapter position, which is RecyclerView.NO_POSITION (-1) while
            // the row is being removed or a data change awaits layout.
            click_listener.onSearchItemClick(getAdapterPosition(), v);
        }
    }




    /**
     * Callbacks carry the position, not the model; the matching result sits at that index of the
     * list passed to the constructor.
     */
    public interface ISearchInterfaceListener {
        void   onSearchItemClick(int position, View v);
    }

    /**
     * This applies to this instance only.
     */
    public void setOnSearchListener(ISearchInterfaceListener click_listener) {
        this.click_listener = click_listener;
    }

    public interface ISearchLikeListener {
        void   onSearchClick(int position, View v);
    }

    public interface ISearchShareListener {
        void   onSearchShareClick(int position, View v);
    }

    /**
     * Replaces any earlier like listener; both bookmark handlers read this field when clicked.
     */
    public void setOnSearchLikeListener(ISearchLikeListener iSearchLikeListener) {
        this.iSearchLikeListener = iSearchLikeListener;
    }

    /**
     * Replaces any earlier share listener; both share handlers read this field when clicked.
     */
    public void setOnSearchShareListener(ISearchShareListener iSearchShareListener) {
        this.iSearchShareListener = iSearchShareListener;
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
