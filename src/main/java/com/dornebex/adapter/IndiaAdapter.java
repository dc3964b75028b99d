/*
 * Binds a list of news entries to three kinds of RecyclerView rows: news rows, a loading-spinner
 * row and an empty ad row. getItemViewType picks the row kind from the list entry,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the entry to that
 * holder. News entries share one layout that holds both a large card and a compact row; the holder
 * shows the card at position 0 and the row everywhere else, sized from the current screen. Clicks
 * on the row, the bookmark icons and the share icons go to the three listeners set through the
 * public setters.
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

public class IndiaAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes returned by getItemViewType and matched again in onCreateViewHolder and
     * onBindViewHolder, so the three places must stay in step.
     */
    private static final int LIST_ITEM = 0;
    private final int VIEW_PROG = 1;
    private final int AD_TYPE = 2;
    /**
     * Holds the caller's list itself, not a copy, so entries the caller later adds, removes or
     * sets to null (a null entry becomes the loading row) are seen here after the caller notifies
     * the adapter.
     */
    private ArrayList<HomeModel> categoryModels;
    /**
     * Each IndiaAdapter instance has its own listeners. They must be set before the first click,
     * because the click handlers call them without a null check.
     */
    private IIndiaListener click_listener;
    private IIndiaLikeListener iCinemaLikeListener;
    private IIndiaShareListener iIndiaShareListener;
    /**
     * Used to read the window size, the boolean resources and the Glide request scope on every
     * bind.
     */
    private Context mContext;

    public IndiaAdapter(Context mContext, ArrayList<HomeModel> newsGrids) {
        this.categoryModels = newsGrids;
        this.mContext = mContext;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type maps to its own layout and holder class; a holder is later cast back by
        // the same type in onBindViewHolder.
        if (viewType == LIST_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_tamil_item, parent, false);
            return new IndiaAdapter.IndiaViewHolder(view);
        } else if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_ads_item, parent, false);
            return new IndiaAdapter.AdsViewHolder(view);
        } else if (viewType == VIEW_PROG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            return new IndiaAdapter.ProgressViewHolder(view);
        } else
            return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // For a loading row this entry is null, which is harmless because
            // ProgressViewHolder.bind ignores it.
            HomeModel newsGrid = categoryModels.get(position);
            // Switches on the holder's type rather than re-reading the entry, so the cast always
            // matches the holder that onCreateViewHolder built.
            switch (holder.getItemViewType()) {
                case LIST_ITEM:
                    ((IndiaAdapter.IndiaViewHolder) holder).bind(newsGrid, position);
                    break;
                case VIEW_PROG:
                    ((IndiaAdapter.ProgressViewHolder) holder).bind();
                    break;
                case AD_TYPE:
                    ((IndiaAdapter.AdsViewHolder) holder).bind();
                    break;
            }
        } catch (Exception e) {
            // Any exception thrown while binding, for example a null format type, is caught here
            // and ends the bind for that row only, leaving the rest of the list drawable.
            e.fillInStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be attached before data arrives.
        int size = 0;
        try {
            if (categoryModels != null) {
                size = categoryModels.size();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        Object HomeModel = null;
        try {
            HomeModel = categoryModels.get(position);

        } catch (Exception e) {
            e.fillInStackTrace();
            // A position outside the list is treated as a normal news row instead of failing.
            return LIST_ITEM;
        }
        // A null entry marks the loading indicator row
        if (HomeModel != null) {
            return LIST_ITEM;
        } else {
            return VIEW_PROG;
        }
    }


    /**
     * One holder serves both the large card at the top and the compact rows below; bind hides one
     * container and shows the other, so a recycled holder can switch between them.
     */
    class IndiaViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        View root;
        ImageView mVideoImage, mCategoryNewsImg, mVideoImg;
        ImageView mLatestImage, mShareItemClick, mShareImg, mLikeImg;
        ImageView mLatestNewsImage, mLikeImageView;
        TextView mTopicName, mTopicCardLst;
        TextView title, date;
        LinearLayout mHomeLout;
        CardView mCardLout;
        TextView mTitleTxt, mTitleDate;

        /**
         * Looks up every child view once so bind only sets values.
         */
        IndiaViewHolder(View v) {
            super(v);
            root = v;
            mLatestImage = root.findViewById(R.id.newsImage);
            title = root.findViewById(R.id.homeTitle);
            date = root.findViewById(R.id.hoursTime);
            mShareItemClick = root.findViewById(R.id.shareClick);

            mVideoImage = root.findViewById(R.id.loadImage);
            mLatestNewsImage = root.findViewById(R.id.newsDailyImage);
            mLikeImageView = root.findViewById(R.id.heartLikeImg);
            mTopicName = root.findViewById(R.id.topicName);
            mTopicCardLst = root.findViewById(R.id.topicCardLst);
            mHomeLout = root.findViewById(R.id.lineLout);
            mCardLout = root.findViewById(R.id.cardLout);
            mTitleTxt = root.findViewById(R.id.newsTitleTxt);
            mTitleDate = root.findViewById(R.id.newsTitleTime);
            mCategoryNewsImg = root.findViewById(R.id.homeCategoryImg);
            mVideoImg = root.findViewById(R.id.loadCatImage);
            mShareImg = root.findViewById(R.id.shareTxtClick);
            mLikeImg = root.findViewById(R.id.heartTxtClick);

            // A tap anywhere on the row that no child consumes goes to onClick and then to the
            // item listener.
            root.setOnClickListener(this);
        }

        /**
         * Sizes both images, then fills either the card views (position 0) or the row views, then
         * attaches the bookmark and share click handlers.
         */
        void bind(HomeModel newsGrid, final int position) {
            WindowManager display = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display displayMetrics = null;
            if (display != null) {
                displayMetrics = display.getDefaultDisplay();
            }
            int height = displayMetrics.getHeight();
            int width = displayMetrics.getWidth();

            // Both flags come from boolean resources, so their values follow the resource set
            // chosen for the current device configuration.
            boolean isTablet = mContext.getResources().getBoolean(R.bool.isTablet);
            boolean isLandsacape = mContext.getResources().getBoolean(R.bool.is_landscape);

            FrameLayout.LayoutParams mainLatest = null, catParams = null;

            // Image sizes scale with the screen, depending on device type and orientation
            if (isTablet) {
                if (isLandsacape) {
                    // Example: a 2560x1600 landscape tablet gives a card image 1600 / 1.5 = 1066
                    // px tall and a row image (int)(2560 / 5.2) = 492 px wide by 1600 / 5 = 320 px
                    // tall.
                    mainLatest = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height / 1.5));
                    catParams = new FrameLayout.LayoutParams((int) (width / 5.2), height / 5);
                } else {
                    mainLatest = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height / 3.1));
                    catParams = new FrameLayout.LayoutParams((int) (width / 2.8), height / 6);
                }
            } else {
                if (isLandsacape) {
                    mainLatest = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height / 1.5));
                    catParams = new FrameLayout.LayoutParams(width / 6, height / 6);
                } else {
                    mainLatest = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height / 3.1));
                    // Example: a 1080x1920 portrait phone gives a card image (int)(1920 / 3.1) =
                    // 619 px tall and a row image (int)(1080 / 3.4) = 317 px wide by 1920 / 10 =
                    // 192 px tall.
                    catParams = new FrameLayout.LayoutParams((int) (width / 3.4), height / 10);
                }
            }

            // Both images get new sizes on every bind, even the hidden one, so a holder recycled
            // after a rotation never keeps sizes from the old screen.
            mLatestNewsImage.setLayoutParams(mainLatest);
            mCategoryNewsImg.setLayoutParams(catParams);

            // The first item is shown as a large card, the rest as list rows
            if (position == 0) {
                // Each branch sets the visibility of both containers, because a recycled holder
                // may arrive showing the other layout.
                mHomeLout.setVisibility(View.GONE);
                mCardLout.setVisibility(View.VISIBLE);
                // The title is parsed as HTML, so markup in it is rendered as styled text rather
                // than shown as tags.
                title.setText(Html.fromHtml(newsGrid.getTitle()));
                date.setText(newsGrid.getTime());
                // A null topic clears the text of the item this holder showed before.
                if (newsGrid.getTopicName() != null)
                    mTopicCardLst.setText("Topic: "+newsGrid.getTopicName());
                else
                    mTopicCardLst.setText("");

                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_placeholder);
                // Glide loads the image asynchronously and shows the placeholder until the load
                // finishes.
                Glide.with(mContext).load(newsGrid.getImageUrl()).apply(options).into(mLatestNewsImage);

                // The comparison is exact and case-sensitive, so only the value "video" shows the
                // video marker.
                if (newsGrid.getFormatType().equals("video")) {
                    mVideoImage.setVisibility(View.VISIBLE);
                } else {
                    mVideoImage.setVisibility(View.GONE);
                }

                // Only the value "1" shows the filled bookmark; any other non-null value shows the
                // outline. A null value leaves the icon as the holder's previous bind set it.
                if (newsGrid.getIsLiked() != null) {
                    if (newsGrid.getIsLiked().equals("1")) {
                        mLikeImageView.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    } else {
                        mLikeImageView.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    }
                }

            } else {
                mHomeLout.setVisibility(View.VISIBLE);
                mCardLout.setVisibility(View.GONE);
                mTitleTxt.setText(Html.fromHtml(newsGrid.getTitle()));
                mTitleDate.setText(newsGrid.getTime());
                if (newsGrid.getTopicName() != null)
                    mTopicName.setText("Topic: "+newsGrid.getTopicName());
                else
                    mTopicName.setText("");

                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_placeholder);
                Glide.with(mContext).load(newsGrid.getImageUrl()).apply(options).into(mCategoryNewsImg);

                if (newsGrid.getFormatType().equals("video")) {
                    mVideoImg.setVisibility(View.VISIBLE);
                } else {
                    mVideoImg.setVisibility(View.GONE);
                }

                if (newsGrid.getIsLiked() != null) {
                    if (newsGrid.getIsLiked().equals("1")) {
                        mLikeImg.setImageResource(R.drawable.ic_bookmark_black_24dp);
                    } else {
                        mLikeImg.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                    }
                }
            }

            // Handlers are replaced on every bind; getAdapterPosition is read at tap time, so the
            // listener gets the row's current position rather than the position this bind saw.
            mLikeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iCinemaLikeListener.onIndiaLikeClick(getAdapterPosition(), view);
                }
            });

            mShareImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iIndiaShareListener.onIndiaShareClick(getAdapterPosition(), view);
                }
            });

            // The card's bookmark icon reports to the same like listener as the row's icon; only
            // one of them is visible at a time.
            mLikeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iCinemaLikeListener.onIndiaLikeClick(getAdapterPosition(), view);
                }
            });

            // The card's share icon and the row's share icon both report to the share listener.
            mShareItemClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iIndiaShareListener.onIndiaShareClick(getAdapterPosition(), v);
                }
            });
        }


        @Override
        public void onClick(View v) {
            // The position is looked up at tap time, as for the icon handlers.
            click_listener.onIndiaClick(getAdapterPosition(), v);
        }

    }

    /**
     * Holder for the loading row that getItemViewType returns for a null list entry.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }

        void bind() {
            // Indeterminate mode keeps the spinner animating without a progress value.
            progressBar.setIndeterminate(true);
        }

    }

    /**
     * Holder for the ad row; its layout is inflated but no views are bound.
     */
    class AdsViewHolder extends RecyclerView.ViewHolder {
        AdsViewHolder(View v) {
            super(v);
        }

        void bind() {

        }
    }


    /**
     * Receives taps on a whole news row, with the row's adapter position and the tapped view.
     */
    public interface IIndiaListener {
        void onIndiaClick(int position, View view);
    }

    /**
     * Receives taps on either share icon.
     */
    public interface IIndiaShareListener {
        void onIndiaShareClick(int position, View view);
    }

    /**
     * Receives taps on either bookmark icon.
     */
    public interface IIndiaLikeListener {
        void onIndiaLikeClick(int position, View view);
    }

    /**
     * This affects only this IndiaAdapter instance.
     */
    public void setOnIndiaListener(IIndiaListener listener) {
        click_listener = listener;
    }

    /**
     * Sets the listener that both bookmark icons call when tapped.
     */
    public void setOnIndiaLikeListener(IIndiaLikeListener listener) {
        iCinemaLikeListener = listener;
    }

    /**
     * Sets the listener that both share icons call when tapped.
     */
    public void setOnShareIndiaListener(IIndiaShareListener listener) {
        iIndiaShareListener = listener;
    }



}
