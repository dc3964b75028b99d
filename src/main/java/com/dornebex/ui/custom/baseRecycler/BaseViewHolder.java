package com.dornebex.ui.custom.baseRecycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain holder of one inflated row.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
