// Stand-in for the Google Mobile Ads SDK's InterstitialAd, which is not served here; see README.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdService;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    private InterstitialAd(String adUnitId, AdService.Served served) {
        super(adUnitId, served);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        // Ignores the context and request, both of which the SDK uses.
        AdService.load(adUnitId, callback, InterstitialAd::new);
    }

    public void show(Activity activity) {
        show(activity, null);
    }
}
