/*
 * Callback with one no-argument method, onLoadHome, passing no data.
 */
package com.dornebex.interfaces;

public interface OnLoadHomeListener {
    void onLoadHome();
}
