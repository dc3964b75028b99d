/*
 * Callback with one no-argument method, onLoadMore, passing no data.
 */
package com.dornebex.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
