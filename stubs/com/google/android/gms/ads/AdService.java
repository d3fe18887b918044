// Stand-in for the ad service behind the Google Mobile Ads SDK, which is not rebuilt here; see
// README. A table, filled by a test's or the example's own call, from ad unit id to what the
// service serves for it. Its callbacks run at once, on the calling thread.
package com.google.android.gms.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

public final class AdService {
    private static final Map<String, Served> table = new HashMap<>();

    /** What the service serves for one ad unit. */
    public static final class Served {
        final ResponseInfo responseInfo;
        /** Reported once the ad makes an impression; null reports nothing. */
        @Nullable final AdValue adValue;
        @Nullable public final RewardItem rewardItem;

        Served(ResponseInfo responseInfo, @Nullable AdValue adValue, @Nullable RewardItem rewardItem) {
            this.responseInfo = responseInfo;
            this.adValue = adValue;
            this.rewardItem = rewardItem;
        }
    }

    private AdService() {
    }

    public static void serve(String adUnitId, ResponseInfo responseInfo, @Nullable AdValue adValue, @Nullable RewardItem rewardItem) {
        table.put(adUnitId, new Served(responseInfo, adValue, rewardItem));
    }

    public static void clear() {
        table.clear();
    }

    /** A unit in the table loads an ad of that unit; any other gets no fill (code 3). */
    public static <AdT> void load(String adUnitId, AdLoadCallback<AdT> callback, BiFunction<String, Served, AdT> newAd) {
        Served served = table.get(adUnitId);
        if (served != null) {
            callback.onAdLoaded(newAd.apply(adUnitId, served));
        } else {
            // Every miss is a no fill here; the SDK can also fail with network or request errors.
            callback.onAdFailedToLoad(new LoadAdError(3));
        }
    }
}
