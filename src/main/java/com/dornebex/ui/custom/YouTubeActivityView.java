/*
 * Callback contract for the result of a subscription attempt.
 */
package com.dornebex.ui.custom;

public interface YouTubeActivityView {
    void onSubscribetionSuccess(String message);

    void onSubscribetionFail();
}
