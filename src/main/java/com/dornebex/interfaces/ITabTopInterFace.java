/*
 * Callback with one no-argument method, onTabSelect, passing no data.
 */
package com.dornebex.interfaces;

public interface ITabTopInterFace {
    void onTabSelect();
}
