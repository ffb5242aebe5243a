/*
 * Stand-in for the Google Mobile Ads SDK (the ad service is not served here and is not rebuilt):
 * the callbacks that InterstitialAd reports to.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
