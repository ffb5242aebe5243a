/*
 * Stand-in for the Google Mobile Ads SDK (the ad service is not served here and is not rebuilt):
 * a request carries nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
