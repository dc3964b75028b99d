// Stand-in for Google Mobile Ads' InitializationStatus; the real SDK is not served here.
package com.google.android.gms.ads.initialization;

/**
 * The outcome of MobileAds.initialize, which the app does not read.
 */
public interface InitializationStatus {
}
