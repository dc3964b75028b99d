/*
 * Callback with one no-argument method, onLifeClick, passing no data.
 */
package com.dornebex.interfaces;

public interface ILifeStyleListener {
    void onLifeClick();
}
