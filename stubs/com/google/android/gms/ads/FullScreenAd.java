// Stand-in for what the Google Mobile Ads SDK's InterstitialAd and RewardedAd share, which is not
// served here; see README. Showing plays the ad through at once, on the calling thread.
package com.google.android.gms.ads;

import android.app.Activity;

import androidx.annotation.Nullable;

public abstract class FullScreenAd {
    private final String adUnitId;
    protected final AdService.Served served;
    private OnPaidEventListener onPaidEventListener;
    private FullScreenContentCallback fullScreenContentCallback;

    protected FullScreenAd(String adUnitId, AdService.Served served) {
        this.adUnitId = adUnitId;
        this.served = served;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return served.responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    /** A finishing activity can't show the ad: an internal error (code 0). */
    protected void show(Activity activity, @Nullable OnUserEarnedRewardListener onUserEarnedReward) {
        if (activity.isFinishing()) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(0));
            return;
        }
        fullScreenContentCallback.onAdShowedFullScreenContent();
        fullScreenContentCallback.onAdImpression();
        if (served.adValue != null && onPaidEventListener != null) {
            onPaidEventListener.onPaidEvent(served.adValue);
        }
        // This reports a click on every show, while the SDK reports one only when the user clicks.
        fullScreenContentCallback.onAdClicked();
        if (onUserEarnedReward != null) {
            onUserEarnedReward.onUserEarnedReward(served.rewardItem);
        }
        fullScreenContentCallback.onAdDismissedFullScreenContent();
    }
}
