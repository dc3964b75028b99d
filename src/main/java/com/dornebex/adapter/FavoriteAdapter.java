/*
 * Shows a favorites list of HomeModel entries as rows, turning a null entry into a loading row and
 * any other entry into an article row. getItemViewType reads the list to choose the type,
 * onCreateViewHolder inflates the layout for it, and onBindViewHolder fills the holder from the
 * same entry. Position 0 uses a large card layout and later positions a compact one, with image
 * sizes worked out from the display and from tablet and landscape flags. Taps on a row, its
 * bookmark buttons or its share buttons go to three listeners that the caller registers.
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

public class FavoriteAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference, so the caller's edits show after the caller notifies the adapter.
     */
    private List<HomeModel> categoryModels;
    /**
     * Needed for the window service, the isTablet and is_landscape resources and Glide loads.
     */
    private Context mContext;
    /**
     * The item and progress codes must stay distinct; onCreateViewHolder maps any code that is
     * neither VIEW_ITEM nor AD_TYPE to a progress row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private final int AD_TYPE = 2;

    public FavoriteAdapter(Context context, List<HomeModel> model) {
        this.categoryModels = model;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The final else covers every other code, so no view type yields a null holder here.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_ITEM) {
            View root = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_tamil_item, parent, false);
            viewHolder = new FavoriteViewHolder(root);
        } else if (viewType == AD_TYPE) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ads_item, parent, false);
            AdsViewHolder adsViewHolder = new AdsViewHolder(root);
            viewHolder = adsViewHolder;
        } else {
            View root = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.progressbar, parent, false);
            viewHolder = new ProgressViewHolder(root);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // Fetched for all types; for a progress row it is the null entry and is ignored.
            HomeModel itemModel = categoryModels.get(position);
            // Uses the holder's type, so each cast matches the layout inflated for it.
            switch (holder.getItemViewType()) {
                case VIEW_ITEM:
                    FavoriteViewHolder demoViewHolder = (FavoriteViewHolder) holder;
                    demoViewHolder.bind(itemModel, position);
                    break;
                case AD_TYPE:
                    AdsViewHolder adsViewHolder = (AdsViewHolder) holder;
                    adsViewHolder.bind();
                    break;
                case VIEW_PROG:
                    ((ProgressViewHolder) holder).bind();
                    break;
            }
        } catch (Exception e){
            // Exceptions while binding, such as a null model field or a failed cast, stop here;
            // fillInStackTrace does not print anything, so the row keeps its recycled content.
            e.fillInStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object homeModel;
        try {
            // An index outside the list throws here, and that row becomes a progress row.
            homeModel = categoryModels.get(position);
        } catch (Exception e){
            e.fillInStackTrace();
            return VIEW_PROG;
        }
        // A null entry stands for the loading indicator row
        if (homeModel != null) {
            return VIEW_ITEM;
        }
        return VIEW_PROG;
    }

    @Override
    public int getItemCount() {
        try {
            // A null list gives a count of zero.
            if (categoryModels != null)
                return categoryModels.size();
        } catch (Exception e){
            e.fillInStackTrace();
        }
        return 0;
    }
    /**
     * Each FavoriteAdapter instance has its own listeners. All three must be set before a row can
     * be tapped, because the handlers call them without a null check.
     */
    private IFavoriteListener click_listener;
    private IFavoriteLikeListener iArticleLikeListener;
    private IFavoriteShareListener iArticleShareListener;

    /**
     * One holder covers both the card block and the compact block of list_tamil_item; bind shows
     * one and hides the other.
     */
    class FavoriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View root;
        private TextView title,date,mTopicName,mTopicCardLst,mTitleTxt,
                mTitleDate;
        private ImageView mLatestImage,mVideoImage,mLatestNewsImage,mLikeImageView,mShareItemClick,
                mCategoryNewsImg,mVideoImg,mShareImg,mLikeImg;
        LinearLayout mHomeLout;
        CardView mCardLout;

        FavoriteViewHolder(View view) {
            super(view);
            root = view;
            mLatestImage = root.findViewById(R.id.newsImage);
            title = root.findViewById(R.id.homeTitle);
            date = root.findViewById(R.id.hoursTime);
            mVideoImage = root.findViewById(R.id.loadImage);
            mLatestNewsImage = root.findViewById(R.id.newsDailyImage);
            mLikeImageView = root.findViewById(R.id.heartLikeImg);
            mShareItemClick = root.findViewById(R.id.shareClick);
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

        void bind(HomeModel itemModel, int postion) {
            // The display size is fetched on each bind and drives both image sizes.
            WindowManager windowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = null;
            if (windowManager != null){
                display = windowManager.getDefaultDisplay();
            }
            int height = display.getHeight();
            int width = display.getWidth();
            FrameLayout.LayoutParams latestImageParam,categoryParam;
            // Tablet example with a 1080 by 1920 display: the card image is 1920 / 3.1 = 619 px
            // high and the list image is 1080 / 2.8 = 385 px wide by 1920 / 6 = 320 px high, the
            // last using integer division.
            if (mContext.getResources().getBoolean(R.bool.isTablet)) {
                latestImageParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        (int) (height / 3.1));
                categoryParam = new FrameLayout.LayoutParams((int) (width / 2.8),
                        height / 6);
            } else {
                // Checked only when isTablet is false, so tablets get the same sizes in either
                // orientation. Landscape example at 1920 by 1080: card height 1080 / 1.5 = 720,
                // list image 1920 / 6 = 320 by 1080 / 6 = 180.
                if (mContext.getResources().getBoolean(R.bool.is_landscape)){
                    latestImageParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            (int) (height / 1.5));
                    categoryParam = new FrameLayout.LayoutParams(width / 6,
                            height / 6);
                }else {
                    // Portrait phone example at 1080 by 1920: card height 619, list image 1080 /
                    // 3.4 = 317 wide by 1920 / 10 = 192 high.
                    latestImageParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            (int) (height / 3.1));
                    categoryParam = new FrameLayout.LayoutParams((int) (width / 3.4),
                            height / 10);
                }
            }
            // Applied on every bind, whichever block ends up visible.
            mLatestNewsImage.setLayoutParams(latestImageParam);
            mCategoryNewsImg.setLayoutParams(categoryParam);

            // Row 0 shows the large card and hides the compact block, other rows the reverse; both
            // are set each time because a recycled holder may have shown the other layout.
            if (postion == 0){
                mHomeLout.setVisibility(View.GONE);
                mCardLout.setVisibility(View.VISIBLE);

                // Parsed as HTML, so markup in the title is rendered.
                title.setText(Html.fromHtml(itemModel.getTitle()));
                date.setText(itemModel.getTime());
                // Set to empty text when there is no topic, so an earlier row's topic does not
                // remain.
                if (itemModel.getTopicName() != null)
                    mTopicCardLst.setText("Topic: "+itemModel.getTopicName());
                else
                    mTopicCardLst.setText("");
                RequestOptions option = new RequestOptions();
                option.placeholder(R.drawable.ic_placeholder);
                Glide.with(mContext).load(itemModel.getImageUrl()).apply(option).into(mLatestNewsImage);
                String formatType = itemModel.getFormatType();
                // Only the exact value video shows the play overlay.
                if (formatType.equals("video")) {
                    mVideoImage.setVisibility(View.VISIBLE);
                } else {
                    mVideoImage.setVisibility(View.GONE);
                }
                String isLiked = itemModel.getIsLiked();
                // "1" gives the filled bookmark, any other non-null value the outline, and null
                // leaves the current icon.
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
                // Glide shows the placeholder until the image URL has loaded into the view.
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

            // Rebound on each bind; each handler reads getAdapterPosition when tapped, so the
            // listener gets the row's current position. Both bookmark buttons call the like
            // listener and both share buttons the share listener.
            mLikeImg.setOnClickListener(v -> iArticleLikeListener.onFavLikeClick(getAdapterPosition(),v));
            mShareImg.setOnClickListener(v -> iArticleShareListener.onFavShareClick(getAdapterPosition(),v));
            mLikeImageView.setOnClickListener(v -> iArticleLikeListener.onFavLikeClick(getAdapterPosition(),v));
            mShareItemClick.setOnClickListener(v -> iArticleShareListener.onFavShareClick(getAdapterPosition(),v));
        }

        /**
         * Attached to the whole row view in the constructor.
         */
        @Override
        public void onClick(View v) {
            // A tap anywhere on the row goes to this adapter's click listener.
            click_listener.onFavArticleClick(getAdapterPosition(), v);
        }
    }

    /**
     * Ad rows show their layout as inflated; bind sets nothing.
     */
    class AdsViewHolder extends RecyclerView.ViewHolder {
        AdsViewHolder(View itemView) {
            super(itemView);
        }

        void bind() {
        }
    }

    /**
     * Wraps the progressbar layout used for null or out-of-range entries.
     */
    class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
        void bind() {
            // Made indeterminate on each bind, as no progress amount is known.
            progressBar.setIndeterminate(true);
        }
    }
    /**
     * Receives a tap on a whole favorite row with its position and view.
     */
    public interface IFavoriteListener {
        void onFavArticleClick(int position, View v);
    }
    /**
     * Called by either bookmark button of a row.
     */
    public interface IFavoriteLikeListener {
        void onFavLikeClick(int position, View v);
    }
    /**
     * Called by either share button of a row.
     */
    public interface IFavoriteShareListener {
        void onFavShareClick(int position, View v);
    }

    /**
     * Replaces the listener of this FavoriteAdapter instance only.
     */
    public void setOnFavoriteListener(final IFavoriteListener click_listener) {
        this.click_listener = click_listener;
    }
    public void setOnFavoriteLikeListner(final IFavoriteLikeListener iArticleLikeListener) {
        // Stored in iArticleLikeListener, which both bookmark handlers call.
        this.iArticleLikeListener = iArticleLikeListener;
    }
    public void setOnFavoriteShareListner(final IFavoriteShareListener iArticleShareListener) {
        // Read at tap time, so it can be set after rows are bound.
        this.iArticleShareListener = iArticleShareListener;
    }
}
