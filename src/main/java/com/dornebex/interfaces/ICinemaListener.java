/*
 * Callback with one no-argument method, onCinemaTop, passing no data.
 */
package com.dornebex.interfaces;

public interface ICinemaListener {
    void onCinemaTop();
}
