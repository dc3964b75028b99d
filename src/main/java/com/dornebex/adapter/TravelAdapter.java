/*
 * Feeds a RecyclerView from a list of HomeModel items: the first item becomes a large card, later
 * items become compact rows, and a null element becomes an indeterminate progress row.
 * getItemViewType picks the row kind from the list contents. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder hands the element to that holder's bind. The constructor
 * keeps the caller's list by reference, so later changes to it show once the adapter is notified.
 * Taps on a row, its like icon and its share icon go to three listeners, each given the holder's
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

public class TravelAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes shared by onCreateViewHolder, getItemViewType and onBindViewHolder; they
     * must stay distinct, since onCreateViewHolder's if-chain takes the first code that matches.
     */
    private final int VIEW_PROG = 1;
    private final int AD_TYPE = 2;
    private static final int LIST_ITEM = 0;
    /**
     * Each TravelAdapter instance has its own listeners; a setter affects only that adapter.
     */
    private IIndiaListener click_listener;
    private IIndiaLikeListener iCinemaLikeListener;
    private IIndiaShareListener iIndiaShareListener;
    /**
     * Backing list: a null element marks a loading slot rather than a news item.
     */
    private ArrayList<HomeModel> categoryModels;
    /**
     * Used to read the display size and resources, and as the Glide request scope in bind.
     */
    private Context mContext;

    public TravelAdapter(Context context, ArrayList<HomeModel> categoryModels) {
        this.categoryModels = categoryModels;
        this.mContext = context;
    }

    /**
     * Inflates with attachToRoot false so RecyclerView attaches the view itself; each of the three
     * codes has its own layout, and any other view type yields null.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LIST_ITEM) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_tamil_item, parent, false);
            return new IndiaViewHolder(view);
        } else if (viewType == AD_TYPE) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ads_item, parent, false);
            return new AdsViewHolder(view);
        } else if (viewType == VIEW_PROG) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            return new ProgressViewHolder(view);
        } else {
            return null;
        }
    }

    /**
     * A null element maps to VIEW_PROG and a non-null one to LIST_ITEM. If the lookup throws, as
     * with a null list or an out-of-range position, the exception is swallowed and LIST_ITEM is
     * returned. Example: for [a, b, null], positions 0 and 1 are LIST_ITEM and position 2 is
     * VIEW_PROG.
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
     * Counts every element, null loading slots included, and returns 0 when the list is null.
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
     * Dispatches on the holder's own view type instead of recomputing it, then casts to the holder
     * class onCreateViewHolder made for that type. The element is read before the switch even for
     * progress rows, where it is null and unused. Any exception from the lookup or a bind is
     * caught here, so binding stops at the failing step and the list keeps running.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        try {
            final HomeModel object = categoryModels.get(position);
            int viewType = holder.getItemViewType();
            switch (viewType) {
                case LIST_ITEM:
                    ((IndiaViewHolder) holder).bind(object, position);
                    break;
                case AD_TYPE:
                    ((AdsViewHolder) holder).bind();
                    break;
                case VIEW_PROG:
                    ((ProgressViewHolder) holder).bind();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Holder for a loading slot; bind only puts the bar into indeterminate mode, so it spins with
     * no progress value.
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
     * Holds both the large card and the compact row from a single layout. bind shows one and hides
     * the other, so a holder recycled between position 0 and later positions switches correctly.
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


            // The whole row view is its own click listener, so any tap outside the icons reaches
            // onClick.
            v.setOnClickListener(this);
        }

        /**
         * Sizes the two images from the screen, fills either the card or the row from the model,
         * then reattaches the like and share handlers.
         */
        void bind(HomeModel model, int position) {
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = null;
            if (windowManager != null) {
                display = windowManager.getDefaultDisplay();
            }
            int height = display.getHeight();  // deprecated
            int width = display.getWidth();

            FrameLayout.LayoutParams params;
            FrameLayout.LayoutParams params1;

            // Both branches give the card image the same height, screen height / 3.1; only the row
            // thumbnail differs. Example on a 1080 x 1920 phone: card image is match-parent by 619
            // px (1920 / 3.1 = 619.35), thumbnail 317 by 309 px (1080 / 3.4 = 317.6, 1920 / 6.2 =
            // 309.7).
            if (mContext.getResources().getBoolean(R.bool.isTablet)) {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height / 3.1));
                // On a tablet the thumbnail takes a larger share of the screen: width / 2.8 by
                // height / 4.1.
                params1 = new FrameLayout.LayoutParams((int) (width / 2.8), (int) (height / 4.1));
            } else {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height / 3.1));
                params1 = new FrameLayout.LayoutParams((int) (width / 3.4), (int) (height / 6.2));
            }

            mLatestNewsImage.setLayoutParams(params);
            mCategoryNewsImg.setLayoutParams(params1);

            // The first item is shown as a large card, the rest as list rows
            if (position == 0) {
                mHomeLout.setVisibility(View.GONE);
                mCardLout.setVisibility(View.VISIBLE);

                // The title is parsed as HTML so tags and entities in it render as formatted text.
                title.setText(Html.fromHtml(model.getTitle()));
                date.setText(model.getTime());
                // A missing topic clears the text, so a recycled holder does not keep the previous
                // item's topic.
                if (model.getTopicName() != null) {
                    mTopicCardLst.setText(("Topic: " + model.getTopicName()));
                } else {
                    mTopicCardLst.setText("");
                }

                // Glide shows the placeholder until the image arrives; a new load into the same
                // view supersedes any earlier one.
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_placeholder);
                Glide.with(mContext).load(model.getImageUrl()).apply(options).into(mLatestNewsImage);

                // Only the exact format "video" shows the overlay image; any other value hides it.
                if ((model.getFormatType()).equals("video")) {
                    mVideoImage.setVisibility(View.VISIBLE);
                } else {
                    mVideoImage.setVisibility(View.GONE);
                }

                // The string "1" shows the filled bookmark and any other value the outline; a null
                // value leaves whatever icon the holder last had.
                if (model.getIsLiked() != null) {
                    if (model.getIsLiked().equals("1")) {
                        mLikeImageView.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    } else {
                        mLikeImageView.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    }
                }

            } else {
                // Later positions use the row views, with the same null-topic, video-overlay and
                // like-icon rules as the card.
                mHomeLout.setVisibility(View.VISIBLE);
                mCardLout.setVisibility(View.GONE);

                mTitleTxt.setText(Html.fromHtml(model.getTitle()));
                mTitleDate.setText(model.getTime());

                if (model.getTopicName() != null) {
                    mTopicName.setText("Topic: " + model.getTopicName());
                } else {
                    mTopicName.setText("");
                }

                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_placeholder);
                Glide.with(mContext).load(model.getImageUrl()).apply(options).into(mCategoryNewsImg);

                if ((model.getFormatType()).equals("video")) {
                    mVideoImg.setVisibility(View.VISIBLE);
                } else {
                    mVideoImg.setVisibility(View.GONE);
                }

                if(model.getIsLiked() != null) {
                    if (model.getIsLiked().equals("1")) {
                        mLikeImg.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    } else {
                        mLikeImg.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    }
                }
            }

            // Handlers are set on every bind, on the card and the row icons alike. Each lambda
            // reads the adapter's listener field and calls getAdapterPosition only when tapped. A
            // listener set after binding is therefore still used, and the position follows later
            // inserts or removals. It may be RecyclerView.NO_POSITION if the holder no longer maps
            // to an item.
            mLikeImg.setOnClickListener(v -> iCinemaLikeListener.onIndiaLikeClick(getAdapterPosition(), v));
            mShareImg.setOnClickListener(v -> iIndiaShareListener.onIndiaShareClick(getAdapterPosition(), v));
            mLikeImageView.setOnClickListener(v -> iCinemaLikeListener.onIndiaLikeClick(getAdapterPosition(), v));
            mShareItemClick.setOnClickListener(v -> iIndiaShareListener.onIndiaShareClick(getAdapterPosition(), v));
        }

        @Override
        public void onClick(View v) {
            // Reports the position at tap time, not the one passed to bind.
            click_listener.onIndiaClick(getAdapterPosition(), v);
        }
    }

    /**
     * Holder for the ad layout: it keeps no view references and bind does nothing, so it shows
     * whatever list_ads_item inflates.
     */
    class AdsViewHolder extends RecyclerView.ViewHolder {

        AdsViewHolder(View v) {
            super(v);
        }

        void bind() {
        }

    }


    public void setOnIndiaListener(IIndiaListener listener) {
        // The listener applies to this TravelAdapter only.
        this.click_listener = listener;
    }

    /**
     * Setters can run before or after the list is shown, because handlers read these fields only
     * when a tap happens.
     */
    public void setOnIndiaLikeListener(IIndiaLikeListener listener) {
        this.iCinemaLikeListener = listener;
    }

    public void setOnShareIndiaListener(IIndiaShareListener listener) {
        this.iIndiaShareListener = listener;
    }


    /**
     * Row-tap callback; v is the row view.
     */
    public interface IIndiaListener {
        void onIndiaClick(int position, View v);
    }

    /**
     * Like-tap callback; v is whichever icon was tapped, card or row.
     */
    public interface IIndiaLikeListener {
        void onIndiaLikeClick(int position, View v);
    }

    /**
     * Share-tap callback; v is whichever icon was tapped, card or row.
     */
    public interface IIndiaShareListener {
        void onIndiaShareClick(int position, View v);
    }

}
