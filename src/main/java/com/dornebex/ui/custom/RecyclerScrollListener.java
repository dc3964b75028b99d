package com.dornebex.ui.custom;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornebex.interfaces.OnLoadMoreListener;

/**
 * RecyclerView counterpart of NestedScrollListener: asks for the next page once, when the last
 * visible item comes within visibleThreshold of the end while scrolling down. setLoaded allows
 * the next request.
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    private boolean isLoading;
    private int visibleThreshold = 5;
    private OnLoadMoreListener mOnLoadMoreListener;
    private LinearLayoutManager mLayoutManager;

    public RecyclerScrollListener(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    public void setLoaded() {
        isLoading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = mLayoutManager.getItemCount();
        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        if (dy > 0 && !isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMore();
            }
            isLoading = true;
        }
    }
}
