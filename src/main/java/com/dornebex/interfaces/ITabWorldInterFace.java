/*
 * Callback with one no-argument method, onTabIndiaSelect, passing no data.
 */
package com.dornebex.interfaces;

public interface ITabWorldInterFace {
    void onTabIndiaSelect();
}
