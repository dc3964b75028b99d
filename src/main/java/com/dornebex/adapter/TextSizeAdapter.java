/*
 * Shows TextSizeModel items as rows, each with the model's getLanguage text and a check mark that
 * is visible only while its isSelected flag is true. A tap on a row goes to the ClickListener with
 * the adapter position at tap time. The adapter never changes isSelected itself, so moving the
 * check mark takes a change to the models followed by a rebind.
 */
package com.dornebex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornebex.R;
import com.dornebex.model.TextSizeModel;

import java.util.Collections;
import java.util.List;

public class TextSizeAdapter extends RecyclerView.Adapter<TextSizeAdapter.customViewHolder> {

    /**
     * The empty default is replaced by the constructor's list, which is kept by reference.
     */
    private List<TextSizeModel> textSizeModels = Collections.emptyList();
    /**
     * Refers to the holder made by the latest onCreateViewHolder call.
     */
    customViewHolder holder;
    private Context context;

    public TextSizeAdapter(Context context, List<TextSizeModel> textSizes) {
        this.textSizeModels = textSizes;
        this.context = context;
    }

    @Override
    public customViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_textsize, parent, false);
        holder = new customViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(customViewHolder postsFeedViewHolder, int i) {
        postsFeedViewHolder.catSelText.setText(textSizeModels.get(i).getLanguage());

        // isSelected is read on every bind, so a recycled row always shows the check state of its
        // current model.
        if (textSizeModels.get(i).isSelected) {
            postsFeedViewHolder.mCheckMark.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the check mark's space, so the text stays aligned whether or not the
            // row is selected.
            postsFeedViewHolder.mCheckMark.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return textSizeModels.size();
    }


    class customViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View root;
        TextView catSelText;
        ImageView mCheckMark;

        public customViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            catSelText = itemView.findViewById(R.id.lngSelection);
            mCheckMark = itemView.findViewById(R.id.checkMark);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at tap time and is RecyclerView.NO_POSITION while the
            // item is being removed.
            click_listener.onItemCheckClick(getAdapterPosition(), view);
        }

    }

    public interface ClickListener {
        void onItemCheckClick(int position, View v);
    }

    /**
     * The listener of this adapter; it must be set before the first tap.
     */
    private ClickListener click_listener;

    public void setOnItemCheckClickListener(ClickListener clickListener) {
        this.click_listener = clickListener;
    }

}
