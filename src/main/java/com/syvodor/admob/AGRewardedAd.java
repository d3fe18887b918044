/*
 * Wraps one single-use rewarded ad for native code, using the same load-once and show-once flag
 * lifecycle as the interstitial wrapper. Every outcome goes to static native callbacks tagged with
 * the address given at construction. On a successful load it also captures the reward type and
 * amount the ad offers, which the getters expose only while loaded. Show registers both
 * full-screen callbacks and a reward listener, and the reward native code receives comes from the
 * item delivered at earn time, not from the values stored at load. Loading and showing are posted
 * to the activity's UI thread.
 */
package com.syvodor.admob;

import android.app.Activity;
import android.os.BaseBundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AGRewardedAd {
    private final Activity mActivity;
    private final String mAdUnitId;
    /**
     * Opaque value handed back unchanged as the first argument of every native callback.
     */
    private final long mCallbackAddr;
    /**
     * Package-private, unlike the other fields; assigned only by a successful load and never
     * cleared.
     */
    RewardedAd mRewardedAd;
    /**
     * Load-time reward type, paired with mRewardAmount below.
     */
    private volatile String mRewardType = "";
    /**
     * These hold the load-time reward item's values. They start as an empty string and 0 until a
     * load succeeds. They and the flags are shared between the UI thread and the calling thread,
     * so they are volatile.
     */
    private volatile int mRewardAmount = 0;
    private volatile boolean loading = false;
    private volatile boolean loaded = false;
    private volatile boolean shown = false;

    public AGRewardedAd(@NonNull Activity activity,
                        @NonNull String adUnitId,
                        @NonNull long callbackAddr) {
        mActivity = activity;
        mAdUnitId = adUnitId;
        mCallbackAddr = callbackAddr;
    }

    // Callbacks to C++
    public static native void onAdLoadedCallback(long nativeAddr);
    public static native void onAdFailedToLoadCallback(long nativeAddr, int errorCode, String error);
    public static native void onAdImpressionCallback(long nativeAddr);
    public static native void onAdClickedCallback(long nativeAddr);
    public static native void onAdOpenedCallback(long nativeAddr);
    public static native void onAdClosedCallback(long nativeAddr);
    public static native void onUserEarnedRewardCallback(long nativeAddr, String type, int amount);
    public static native void onRewardedAdPaidEventCallback(long nativeAddr, String adUnitId, long valueMicros, String currencyCode, int precision, String adSourceName, String adSourceId, String adSourceInstanceName, String adSourceInstanceId, String mediationGroupName, String abTestName, String abTestVariant);
    public static native void onAdFailedToShowCallback(long nativeAddr, int errorCode, String error);

    /**
     * Stays true after the ad is shown, since loaded is never cleared.
     */
    public boolean IsLoaded() {
        return loaded;
    }

    public int GetRewardAmount() {
        // Returns 0 while not loaded; once loaded it returns the amount captured at load, for
        // example 10 when the ad's reward item offers 10.
        return IsLoaded() ? mRewardAmount : 0;
    }

    public String GetRewardType() {
        // Same gate as GetRewardAmount: an empty string until loaded, then the load-time type.
        return IsLoaded() ? mRewardType : "";
    }

    public void LoadAd() {
        // Checked on the calling thread before posting; a load in flight counts as loaded. A
        // rejected load reports error code 0.
        if (loading || loaded || shown) {
            onAdFailedToLoadCallback(mCallbackAddr, 0,"Can't load the ad that was already loaded/shown. Create and load a new ad.");
            return;
        }
        // Set before posting so a repeated LoadAd made before the UI thread runs is turned away.
        loading = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = AGAdSubsystem.getDefaultAdRequest();
                RewardedAd.load(mActivity, mAdUnitId, adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        // loading stays true after success, so the guard keeps rejecting LoadAd
                        // for this instance.
                        loaded = true;

                        mRewardedAd = rewardedAd;
                        RewardItem rewardItem = rewardedAd.getRewardItem();
                        // A null reward item leaves the type empty and the amount 0, the same
                        // values the getters give before loading.
                        mRewardType = rewardItem != null ? rewardItem.getType() : "";
                        mRewardAmount = rewardItem != null ? rewardItem.getAmount() : 0;

                        // Attaching the listener here means revenue events from the later show are
                        // reported.
                        SetOnPaidEventListener(mRewardedAd);

                        onAdLoadedCallback(mCallbackAddr);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing only loading lets this instance retry LoadAd after a failure;
                        // the code is sent raw and also turned into text by AGUtils.
                        loading = false;
                        int errVal = loadAdError.getCode();
                        String err = String.format("Rewarded Ad failed to load. Error: %s", AGUtils.getErrorReason(errVal));
                        onAdFailedToLoadCallback(mCallbackAddr, errVal, err);
                    }
                });
            }
        });
    }

    /**
     * Unlike the interstitial version, the listener is registered on localAd itself; the null
     * check is on the field, which the load callback sets to the same object just before calling
     * this.
     */
    public void SetOnPaidEventListener(RewardedAd localAd) {
        if (mRewardedAd != null) {
            localAd.setOnPaidEventListener(new OnPaidEventListener() {
                public void onPaidEvent(@NonNull AdValue adValue) {
                    AGUtils.log("onPaidEvent: " + localAd.getAdUnitId());

                    // Micros of currencyCode: 12000 means 0.012 units.
                    long valueMicros = adValue.getValueMicros();
                    String currencyCode = adValue.getCurrencyCode();
                    int precisionType = adValue.getPrecisionType();
                    String adUnitId = localAd.getAdUnitId();

                    ResponseInfo responseInfo = localAd.getResponseInfo();
                    AdapterResponseInfo currentAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();

                    // Without a loaded adapter response, all four ad source fields are sent as
                    // empty strings.
                    String adSourceName = currentAdapterResponseInfo != null ? currentAdapterResponseInfo.getAdSourceName() : "";
                    String adSourceId = currentAdapterResponseInfo != null ? currentAdapterResponseInfo.getAdSourceId() : "";
                    String adSourceInstanceName = currentAdapterResponseInfo != null ? currentAdapterResponseInfo.getAdSourceInstanceName() : "";
                    String adSourceInstanceId = currentAdapterResponseInfo != null ? currentAdapterResponseInfo.getAdSourceInstanceId() : "";

                    // Extras come from a fresh getResponseInfo call; missing mediation keys
                    // default to empty strings.
                    BaseBundle responseInfoExtras = localAd.getResponseInfo().getResponseExtras();
                    String mediationGroupName = responseInfoExtras.getString("mediation_group_name", "");
                    String mediationABTestName = responseInfoExtras.getString("mediation_ab_test_name", "");
                    String mediationABTestVariant = responseInfoExtras.getString("mediation_ab_test_variant", "");

                    onRewardedAdPaidEventCallback(mCallbackAddr, adUnitId, valueMicros, currencyCode, precisionType, adSourceName, adSourceId, adSourceInstanceName, adSourceInstanceId, mediationGroupName, mediationABTestName, mediationABTestVariant);
                }
            });
        }
    }

    public void Show() {
        // Only shown is checked here; loaded is checked after posting to the UI thread, so an
        // early Show fails with code 0 instead of waiting for the load.
        if (shown) {
            onAdFailedToShowCallback(mCallbackAddr,0, "This ad has already been shown. Can't reuse ads");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    onAdFailedToShowCallback(mCallbackAddr, 0,"Ad not loaded. Ad must be loaded before being shown.");
                } else {
                    // Callbacks are attached just before show so every display event of this ad is
                    // forwarded.
                    mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            onAdClickedCallback(mCallbackAddr);
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            onAdClosedCallback(mCallbackAddr);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            String err = String.format("Rewarded Ad failed to show. Error: %s", AGUtils.getErrorReason(adError.getCode()));
                            onAdFailedToShowCallback(mCallbackAddr, adError.getCode(), err);
                        }

                        @Override
                        public void onAdImpression() {
                            onAdImpressionCallback(mCallbackAddr);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Set only when the content actually appears; a show failure leaves
                            // shown false, so Show may be called again.
                            shown = true;
                            onAdOpenedCallback(mCallbackAddr);
                        }
                    });

                    // The reward listener is passed to show itself; it fires separately from the
                    // dismissal callback and carries the item actually granted.
                    mRewardedAd.show(mActivity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem item) {
                            // A null item is reported as an empty type and amount 0, the same
                            // defaults the getters use before loading.
                            String type = item != null ? item.getType() : "";
                            int amount = item != null ? item.getAmount() : 0;
                            onUserEarnedRewardCallback(mCallbackAddr, type, amount);
                        }
                    });
                }
            }
        });
    }
}
