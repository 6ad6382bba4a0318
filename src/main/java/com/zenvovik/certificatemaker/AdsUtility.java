/*
 * Adds a standard-size AdMob banner to a given layout and starts loading an ad for it; the unit id
 * comes from the admob_banner_ad string resource.
 */
package com.zenvovik.certificatemaker;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Banner ads for the screens that show one.
 */
public class AdsUtility {
    /**
     * Puts a banner for the app's banner unit into layout and requests an ad for it.
     */
    public static void admobBannerCall(Activity activity, LinearLayout layout) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.admob_banner_ad));
        // Every call adds a new AdView, so calling twice on one layout puts two banners in it.
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
