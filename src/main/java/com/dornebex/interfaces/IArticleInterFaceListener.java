/*
 * Callback with one no-argument method, onArticleTop, passing no data.
 */
package com.dornebex.interfaces;

public interface IArticleInterFaceListener {
    void onArticleTop();
}
