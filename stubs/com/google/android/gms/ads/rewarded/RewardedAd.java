// Stand-in for the Google Mobile Ads SDK's RewardedAd, which is not served here; see README.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdService;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    private RewardedAd(String adUnitId, AdService.Served served) {
        super(adUnitId, served);
    }

    /**
     * Context and request are ignored here; the SDK uses both and calls back later, not at once.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        AdService.load(adUnitId, callback, RewardedAd::new);
    }

    @Nullable
    public RewardItem getRewardItem() {
        return served.rewardItem;
    }

    @Override
    public void show(Activity activity, OnUserEarnedRewardListener onUserEarnedReward) {
        super.show(activity, onUserEarnedReward);
    }
}
