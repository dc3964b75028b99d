/*
 * Callback with one no-argument method, onWebTextClick, passing no data.
 */
package com.dornebex.interfaces;

public interface IWebTextInterFace {
    void onWebTextClick();
}
