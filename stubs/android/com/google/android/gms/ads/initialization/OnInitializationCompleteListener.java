// Stand-in for Google Mobile Ads' OnInitializationCompleteListener; the real SDK is not served here.
package com.google.android.gms.ads.initialization;

/**
 * Called when MobileAds.initialize has finished.
 */
public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
