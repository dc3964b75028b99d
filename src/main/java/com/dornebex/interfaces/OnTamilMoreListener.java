/*
 * Callback with one no-argument method, onTamilLoadMore, passing no data.
 */
package com.dornebex.interfaces;

public interface OnTamilMoreListener {
    void onTamilLoadMore();
}
