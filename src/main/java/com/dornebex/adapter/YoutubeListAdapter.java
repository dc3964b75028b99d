/*
 * Shows a vertical list of YoutubeModel sections. Each section has a title over a horizontal
 * nested RecyclerView, and that nested list is driven by a YoutubeSubListAdapter built from the
 * section's sub-model list. A section whose sub-list is empty is collapsed by hiding both its
 * title and its nested list. The two-argument constructor supplies the inflater that
 * onCreateViewHolder relies on.
 */
package com.dornebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornebex.R;
import com.dornebex.model.YoutubeModel;

import java.util.Collections;
import java.util.List;

public class YoutubeListAdapter extends RecyclerView.Adapter<YoutubeListAdapter.CustomViewHolder> {

    /**
     * Starts as an empty list, so an adapter built with the no-argument constructor reports zero
     * rows.
     */
    List<YoutubeModel> youtubeCollectionLIst = Collections.emptyList();
    private ClickListener click_listener;
    private Context mContext;
    LinearLayout.LayoutParams mParams;
    private LayoutInflater mInflater;
    private CustomViewHolder mHolder;

    public YoutubeListAdapter() {
    }

    public YoutubeListAdapter(Context context, List<YoutubeModel> youtubeCollectionLIst) {
        mInflater = LayoutInflater.from(context);
        this.youtubeCollectionLIst = youtubeCollectionLIst;
        mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_youtube_item, parent, false);
        // mHolder always refers to the most recently created holder, which is overwritten on every
        // creation.
        mHolder = new CustomViewHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        // Each bind creates a fresh horizontal LinearLayoutManager and a new YoutubeSubListAdapter
        // for the section, replacing whatever the recycled nested list held. Sections with no
        // sub-items get both views set to GONE, and the next non-empty bind sets them back to
        // VISIBLE.
        if (youtubeCollectionLIst.get(position).getYoutubeSubModelArrayList().size() > 0) {
            holder.mNewsTitle.setText(youtubeCollectionLIst.get(position).getTitle());
            holder.mYoutubePlayList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            YoutubeSubListAdapter adapter = new YoutubeSubListAdapter(mContext, youtubeCollectionLIst.get(position).getYoutubeSubModelArrayList());
            holder.mYoutubePlayList.setAdapter(adapter);
            holder.mNewsTitle.setVisibility(View.VISIBLE);
            holder.mYoutubePlayList.setVisibility(View.VISIBLE);
        } else {
            holder.mNewsTitle.setVisibility(View.GONE);
            holder.mYoutubePlayList.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts every section, including collapsed empty ones, which still take a row, just with
        // nothing visible.
        return youtubeCollectionLIst.size();
    }

    class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View root;
        private TextView mNewsTitle;
        private RecyclerView mYoutubePlayList;

        CustomViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            mNewsTitle = root.findViewById(R.id.titleYoutube);
            mYoutubePlayList = root.findViewById(R.id.subList);
            root.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * The listener of this adapter only.
     */
    public void setOnItemCheckClickListener(ClickListener itemCheckClick) {
        this.click_listener = itemCheckClick;
    }

    /**
     * Callback carrying a row position and the view involved.
     */
    public interface ClickListener {
        void onItemClick(int position, View v);
    }
}
