/*
 * Asks for more list items when a NestedScrollView holding a RecyclerView is scrolled to its very
 * bottom. Once a load is requested it sets isLoading, and the caller must call setLoaded when new
 * items arrive before another request can fire.
 */
package com.dornebex.ui.custom;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornebex.interfaces.OnLoadMoreListener;

public class NestedScrollListener implements NestedScrollView.OnScrollChangeListener {

    private int lastVisibleItem, totalItemCount;
    private boolean isLoading;
    /**
     * Loading starts when the last visible item is within this many positions of the end of the
     * list.
     */
    private int visibleThreshold = 5;
    private OnLoadMoreListener mOnLoadMoreListener;
    private RecyclerView.LayoutManager mLayoutManager;

    public NestedScrollListener(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;

    }


    public void setLoaded() {
        isLoading = false;

    }

    /**
     * Returns the in-progress flag itself, which is true while a load is pending.
     */
    public boolean getLoaded() {
        return isLoading;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {

        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The bottom is reached when scrollY equals the content height minus the viewport height.
        if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {

            totalItemCount = mLayoutManager.getItemCount();
            lastVisibleItem = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
            // With 20 items and last visible position 16, the test is 20 <= 21, so onLoadMore is
            // called.
            if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                if (mOnLoadMoreListener != null) {
                    mOnLoadMoreListener.onLoadMore();
                }
                isLoading = true;
            }
            isLoading = true;
        }
    }
}
