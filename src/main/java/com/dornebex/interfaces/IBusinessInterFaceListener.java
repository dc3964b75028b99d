/*
 * Callback with one no-argument method, onBusinessClick, passing no data.
 */
package com.dornebex.interfaces;

public interface IBusinessInterFaceListener {
    void onBusinessClick();
}
