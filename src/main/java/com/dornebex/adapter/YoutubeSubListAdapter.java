/*
 * Shows a list of YoutubeSubModel items as rows in a RecyclerView. onCreateViewHolder inflates a
 * list_next_item row and wraps it in a CustomViewHolder, which finds the image and two text views
 * and registers itself as the row's click listener. onBindViewHolder fills those views from the
 * item at the bound position. A tap calls the listener given to setOnVideoListener with the row
 * position and that item's count. The adapter keeps the caller's list object, not a copy, so
 * changes to that list show only after the RecyclerView is notified.
 */
package com.dornebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dornebex.R;
import com.dornebex.model.YoutubeSubModel;

import java.util.Collections;
import java.util.List;

public class YoutubeSubListAdapter extends RecyclerView.Adapter<YoutubeSubListAdapter.CustomViewHolder> {

    /**
     * An immutable empty list until the two-argument constructor replaces it, so getItemCount
     * returns 0 for an adapter built with no arguments.
     */
    List<YoutubeSubModel> brandCollectionList = Collections.emptyList();
    private LayoutInflater mInflater;
    private Context mContext;
    private CustomViewHolder mHolder;
    /**
     * Per instance: each adapter calls only the listener set on it.
     */
    private IVideoInterfaceListener iVideoInterfaceListener;
    LinearLayout.LayoutParams mParams;

    public YoutubeSubListAdapter() {

    }

    /**
     * The same context supplies the inflater here and the Glide request in onBindViewHolder.
     */
    public YoutubeSubListAdapter(Context context, List<YoutubeSubModel> brandCollectionList) {
        this.mInflater = LayoutInflater.from(context);
        this.brandCollectionList = brandCollectionList;
        this.mContext = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params but leaves
        // attaching it to the RecyclerView.
        View view = this.mInflater.inflate(R.layout.list_next_item, parent, false);
        mHolder = new CustomViewHolder(view);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        holder.mNewsubTime .setText(brandCollectionList.get(position).getDescription());
        // Glide loads the image URL asynchronously into the row's ImageView.
        Glide.with(mContext).load(brandCollectionList.get(position).getImage()).into(holder.mNewsImage);
        holder.mNewsTitle .setText(brandCollectionList.get(position).getTitle());


    }

    @Override
    public int getItemCount() {
        return brandCollectionList.size();
    }

    /**
     * Inner, not static, so onClick can read the adapter's list and listener.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mNewsTitle, mNewsubTime;
        ImageView mNewsImage, mNewsLatestImage;
        View root;

        CustomViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            mNewsImage = itemView.findViewById(R.id.newsImage);
            mNewsTitle = itemView.findViewById(R.id.titleSub);
            mNewsubTime = itemView.findViewById(R.id.hoursYoutube);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            // The position is read at tap time, so after inserts or removals the count comes from
            // the item now at that row.
            iVideoInterfaceListener.onItemVideoClick(getAdapterPosition(), brandCollectionList.get(getAdapterPosition()).getCount(),view);

        }
    }

    /**
     * Receives the tapped row's position, that item's getCount value and the tapped row view.
     */
    public interface IVideoInterfaceListener {
        void onItemVideoClick(int position, int count,View view);


    }

    /**
     * Replaces this instance's listener. onClick calls it directly, so set it before rows can be
     * tapped.
     */
    public void setOnVideoListener(IVideoInterfaceListener iVideoInterfaceListener){
        this.iVideoInterfaceListener=iVideoInterfaceListener;
    }
}
