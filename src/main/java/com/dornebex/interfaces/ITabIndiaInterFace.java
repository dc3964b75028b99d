/*
 * Callback with one no-argument method, onTabIndiaInterFace, passing no data.
 */
package com.dornebex.interfaces;

public interface ITabIndiaInterFace {
    void onTabIndiaInterFace();
}
