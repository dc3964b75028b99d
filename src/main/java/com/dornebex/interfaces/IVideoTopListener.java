/*
 * Callback with one no-argument method, onVideoTop, passing no data.
 */
package com.dornebex.interfaces;

public interface IVideoTopListener {
    void onVideoTop();
}
