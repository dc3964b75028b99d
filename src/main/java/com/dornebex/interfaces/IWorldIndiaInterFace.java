/*
 * Callback with one no-argument method, onTabWorldClick, passing no data.
 */
package com.dornebex.interfaces;

public interface IWorldIndiaInterFace {
    void onTabWorldClick();
}
