/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that the
 * app calls. No ad is ever served.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * Never: no ad is loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Does nothing, where the SDK shows a full-screen ad.
     */
    public void show() {
    }
}
