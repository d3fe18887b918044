/*
 * Wraps one single-use interstitial ad for native code: LoadAd fetches it, Show displays it, and
 * every outcome goes to static native callbacks tagged with the address given at construction. The
 * three volatile flags track the lifecycle from idle through loading and loaded to shown. Each
 * instance accepts only one successful load and one completed display, while a failed load clears
 * loading so LoadAd can be tried again. Loading and showing are posted to the activity's UI
 * thread, where the ad library's callbacks update the flags the calling thread reads.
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
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AGInterstitialAd {
    private final Activity mActivity;
    private final String mAdUnitId;
    /**
     * Opaque value passed back as the first argument of every native callback so native code can
     * tell which ad an event belongs to; it is never read here.
     */
    private final long mCallbackAddr;
    /**
     * Set only by a successful load and never cleared; Show reaches it only after the loaded
     * check.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Set from LoadAd and from the load and show callbacks, which run after the posted UI-thread
     * work. They are read both on the calling thread and on the UI thread, so they are volatile.
     */
    private volatile boolean loading = false;
    private volatile boolean loaded = false;
    private volatile boolean shown = false;

    public AGInterstitialAd(@NonNull Activity activity,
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
    public static native void onAdLeftApplicationCallback(long nativeAddr);
    public static native void onInterstitialAdPaidEventCallback(long nativeAddr, String adUnitId, long valueMicros, String currencyCode, int precision, String adSourceName, String adSourceId, String adSourceInstanceName, String adSourceInstanceId, String mediationGroupName, String abTestName, String abTestVariant);
    public static native void onAdFailedToShowCallback(long nativeAddr, int errorCode, String error);

    /**
     * loaded is never cleared, so this keeps returning true after the ad has been shown.
     */
    public boolean IsLoaded() {
        return loaded;
    }

    public void LoadAd() {
        // This guard runs on the calling thread before anything is posted, and a load in flight
        // counts as loaded. A rejected load reports error code 0, which the native side receives
        // like any failure code.
        if (loading || loaded || shown) {
            onAdFailedToLoadCallback(mCallbackAddr, 0,"Can't load the ad that was already loaded/shown. Create and load a new ad.");
            return;
        }
        // Set before posting so a second LoadAd arriving before the UI thread runs is rejected by
        // the guard above.
        loading = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Taken from AGAdSubsystem's default request each time the posted work runs.
                AdRequest adRequest = AGAdSubsystem.getDefaultAdRequest();
                InterstitialAd.load(mActivity, mAdUnitId, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                // The ad is stored before loaded is set, so a Show that sees
                                // loaded as true also finds the ad; loading stays true, which
                                // keeps LoadAd rejected.
                                mInterstitialAd = interstitialAd;
                                loaded = true;
                                // The paid listener is attached at load time, so revenue events
                                // raised during the later show are reported.
                                SetOnPaidEventListener(mInterstitialAd);
                                onAdLoadedCallback(mCallbackAddr);
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Only loading is cleared, so the same instance may call LoadAd
                                // again; errVal is sent raw and also turned into readable text by
                                // AGUtils.
                                loading = false;
                                int errVal = loadAdError.getCode();
                                String err = String.format("Interstitial Ad failed to load. Error: %s", AGUtils.getErrorReason(errVal));
                                onAdFailedToLoadCallback(mCallbackAddr, errVal, err);
                            }
                        });
            }
        });
    }

    /**
     * Registers the listener on the stored ad field while reading ad unit and response info from
     * localAd; LoadAd passes the same object as both, and nothing is registered while the field is
     * null.
     */
    public void SetOnPaidEventListener(InterstitialAd localAd) {
        if (mInterstitialAd != null) {
            mInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                public void onPaidEvent(@NonNull AdValue adValue) {
                    AGUtils.log("onPaidEvent: " + localAd.getAdUnitId());

                    // The value is in micros of the currency: 25000 means 0.025 units of
                    // currencyCode.
                    long valueMicros = adValue.getValueMicros();
                    String currencyCode = adValue.getCurrencyCode();
                    int precisionType = adValue.getPrecisionType();
                    String adUnitId = localAd.getAdUnitId();

                    ResponseInfo responseInfo = localAd.getResponseInfo();
                    AdapterResponseInfo currentAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();

                    // Without a loaded adapter response, all four ad source fields are sent as
                    // empty strings rather than null.
                    String adSourceName = currentAdapterResponseInfo != null ? currentAdapterResponseInfo.getAdSourceName() : "";
                    String adSourceId = currentAdapterResponseInfo != null ? currentAdapterResponseInfo.getAdSourceId() : "";
                    String adSourceInstanceName = currentAdapterResponseInfo != null ? currentAdapterResponseInfo.getAdSourceInstanceName() : "";
                    String adSourceInstanceId = currentAdapterResponseInfo != null ? currentAdapterResponseInfo.getAdSourceInstanceId() : "";

                    BaseBundle responseInfoExtras = responseInfo.getResponseExtras();
                    // Mediation keys missing from the response extras default to empty strings.
                    String mediationGroupName = responseInfoExtras.getString("mediation_group_name", "");
                    String mediationABTestName = responseInfoExtras.getString("mediation_ab_test_name", "");
                    String mediationABTestVariant = responseInfoExtras.getString("mediation_ab_test_variant", "");

                    onInterstitialAdPaidEventCallback(mCallbackAddr, adUnitId, valueMicros, currencyCode, precisionType, adSourceName, adSourceId, adSourceInstanceName, adSourceInstanceId, mediationGroupName, mediationABTestName, mediationABTestVariant);
                }
            });
        }
    }

    public void Show() {
        // Only shown is checked on the calling thread; loaded is checked after posting, so calling
        // Show before the load completes fails with error code 0 rather than waiting.
        if (shown) {
            onAdFailedToShowCallback(mCallbackAddr,0, "This ad has already been shown. Can't reuse ads");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    onAdFailedToShowCallback(mCallbackAddr,0, "Ad not loaded. Ad must be loaded before being shown.");
                } else {
                    // The content callback is set just before show so every display event of this
                    // ad goes to native code.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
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
                            String err = String.format("Interstitial Ad failed to show. Error: %s", AGUtils.getErrorReason(adError.getCode()));
                            onAdFailedToShowCallback(mCallbackAddr, adError.getCode(), err);
                        }

                        @Override
                        public void onAdImpression() {
                            onAdImpressionCallback(mCallbackAddr);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // shown becomes true only once the content is on screen, not when Show
                            // is called; a failure to show leaves it false, so Show can be tried
                            // again.
                            shown = true;
                            onAdOpenedCallback(mCallbackAddr);
                        }
                    });
                    mInterstitialAd.show(mActivity);
                }
            }
        });
    }
}
