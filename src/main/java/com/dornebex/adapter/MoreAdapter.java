/*
 * Turns a list of SearchModel entries into RecyclerView rows. A null entry becomes a
 * loading-spinner row, and every other entry becomes a news row with a title, a date, an image and
 * bookmark and share icons. getItemViewType decides the row kind from the entry's nullness,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder and fills
 * it. Taps on a row, its bookmark icon and its share icon go to three listeners that the caller
 * sets through the setters. The click handlers call these listeners directly, so each one has to
 * be set before the user can tap.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dornebex.R;
import com.dornebex.model.SearchModel;

import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter {

    /**
     * The two view-type codes that getItemViewType returns and that onCreateViewHolder and
     * onBindViewHolder switch on.
     */
    private final int VIEW_PROG = 2;
    private final int LIST_ITEM = 1;
    /**
     * The caller's list is kept as given, not copied, so the caller's own edits to it become the
     * adapter's rows.
     */
    List<SearchModel> newsCollectionList;
    /**
     * These three listeners belong to this MoreAdapter instance.
     */
    private ISearchMoreListener click_listener;
    LinearLayout.LayoutParams mParams;
    private Context mContext;
    private ISearchLikeListener iSearchLikeListener;
    private ISearchShareListener iSearchShareListener;
    private boolean loading;

    /**
     * The context is later used for the window service, the tablet resource flag and Glide image
     * loading in each bind.
     */
    public MoreAdapter(Context context, List<SearchModel> newsCollectionList) {
        this.newsCollectionList = newsCollectionList;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // Every type other than LIST_ITEM inflates the spinner row.
        if (viewType == LIST_ITEM) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_tamil_item, viewGroup, false);
            holder = new MoreViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progressbar, viewGroup, false);
            holder = new ProgressViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entry is read before the type is checked. For a spinner row it is null, and only the
        // LIST_ITEM branch uses it.
        SearchModel searchModel = newsCollectionList.get(position);
        int style = holder.getItemViewType();
        switch (style) {
            case LIST_ITEM:
                MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
                moreViewHolder.bind(searchModel);
                break;
            case VIEW_PROG:
                ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
                progressViewHolder.bind();
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the spinner. For a list [a, b, null] this yields 1, 1, 2, so the last
        // row shows the progress bar.
        return newsCollectionList.get(position) != null ? LIST_ITEM : VIEW_PROG;
    }


    @Override
    public int getItemCount() {
        // A null list, or any exception from size(), gives zero rows, so the RecyclerView shows
        // nothing.
        try {
            if (newsCollectionList != null) {
                return newsCollectionList.size();
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return 0;
    }

    /**
     * Holds the views of one news row. A tap on the row's root view goes to onClick, while the
     * icons get their own handlers in bind.
     */
    class MoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View root;
        TextView title;
        TextView date;
        ImageView mLatestImage;
        ImageView mVideoImage;
        ImageView mLatestNewsImage;
        ImageView mLikeImageView;
        ImageView mShareItemClick;

        MoreViewHolder(View v) {
            super(v);
            this.root = v;
            this.mLatestImage = v.findViewById(R.id.newsImage);
            this.title = v.findViewById(R.id.homeTitle);
            this.date = v.findViewById(R.id.hoursTime);
            this.mVideoImage = v.findViewById(R.id.loadImage);
            this.mLatestNewsImage = v.findViewById(R.id.newsDailyImage);
            this.mLikeImageView = v.findViewById(R.id.heartLikeImg);
            this.mShareItemClick = v.findViewById(R.id.shareClick);

            v.setOnClickListener(this);
        }

        /**
         * The image height is derived from the default display height divided by 3.1. For a
         * 1920-pixel-tall display, 1920 / 3.1 = 619.35, which the cast truncates to 619 px. The
         * tablet and phone branches compute the same value.
         */
        void bind(SearchModel newsModel) {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = null;
            if (wm != null) {
                display = wm.getDefaultDisplay();
            }

            int height = display.getHeight(); // deprecated
            FrameLayout.LayoutParams params;

            boolean isTablet = mContext.getResources().getBoolean(R.bool.isTablet);

            if (isTablet) {
                params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        (int) (height / 3.1));
            } else {
                params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        (int) (height / 3.1));
            }
            mLatestNewsImage.setLayoutParams(params);


            // Html.fromHtml renders HTML tags and entities in the title instead of showing them as
            // raw text.
            title.setText(Html.fromHtml(newsModel.getTitle()));
            date.setText(newsModel.getDate());
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.ic_placeholder);
            // Glide loads the image asynchronously and shows the placeholder drawable until the
            // image arrives.
            Glide.with(mContext).load(newsModel.getImage()).apply(requestOptions).into(mLatestNewsImage);
            // Only "1" shows the filled bookmark; any other value, null included, shows the
            // outline.
            if (newsModel.getIsLiked() != null) {
                if (newsModel.getIsLiked().equals("1")){
                    mLikeImageView.setImageResource(R.drawable.ic_bookmark_black_24dp);
                }else {
                    mLikeImageView.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
                }
            } else {
                mLikeImageView.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
            }

            // The listeners are attached again on every bind because holders are recycled. They
            // read getAdapterPosition at tap time, so they report the row's current position even
            // after the list has shifted.
            mLikeImageView.setOnClickListener(v -> iSearchLikeListener.onMoreLikeClick(getAdapterPosition(), v));
            mShareItemClick.setOnClickListener(v -> iSearchShareListener.onMoreShareClick(getAdapterPosition(), v));
        }


        @Override
        public void onClick(View v) {
            // Forwards a tap on the whole row with the holder's current adapter position.
            click_listener.onMoreClick(getAdapterPosition(), v);
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }

        void bind() {
            // Indeterminate mode makes the bar animate without tracking any progress value.
            progressBar.setIndeterminate(true);
        }
    }

    public interface ISearchMoreListener {
        void onMoreClick(int position, View view);
    }

    public interface ISearchLikeListener {
        void onMoreLikeClick(int position, View view);
    }

    /**
     * Each setter replaces the previous listener of its kind on this adapter.
     */
    public void setOnMoreListener(ISearchMoreListener clickListener) {
        this.click_listener = clickListener;
    }

    public void setOnMoreLikeListener(ISearchLikeListener clickListener) {
        this.iSearchLikeListener = clickListener;
    }

    public void setOnMoreShareListener(ISearchShareListener clickListener) {
        this.iSearchShareListener = clickListener;
    }

    public interface ISearchShareListener {
        void onMoreShareClick(int position, View view);
    }
}
