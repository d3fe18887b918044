/*
 * Drives AGRewardedAd under Robolectric against the AdService table, with native callbacks
 * recorded through NativeCallbacks.Rewarded. Besides load, show and paid-event checks like the
 * interstitial ones, it follows the reward. It checks the type and amount read before and after
 * loading, and the onUserEarnedRewardCallback line that a show records, including for a unit
 * served with no reward item.
 */
package com.syvodor.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.epicgames.unreal.GameActivity;
import com.google.android.gms.ads.AdService;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeCallbacks.Rewarded.class)
public class AGRewardedAdTest {
    private GameActivity activity;

    @Before
    public void setUp() {
        NativeCallbacks.calls.clear();
        AdService.clear();
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("mediation_ab_test_variant", "variant");
        // Here only the A/B test variant extra is set, and the unit carries a reward of 5 coins;
        // 40000 micros is 0.04 USD at precision 2.
        AdService.serve("unit", new ResponseInfo(new AdapterResponseInfo("source", "sourceId", "instance", "instanceId"), extras),
                new AdValue(2, "USD", 40000), new RewardItem("coins", 5));
        AdService.serve("bare", new ResponseInfo(null, new Bundle()), new AdValue(0, "EUR", 250000), null);
    }

    /**
     * Loads with native address 9 and drops the load callbacks, so only the lines from Show
     * remain.
     */
    private AGRewardedAd loaded(String adUnitId) {
        AGRewardedAd ad = new AGRewardedAd(activity, adUnitId, 9);
        ad.LoadAd();
        NativeCallbacks.calls.clear();
        return ad;
    }

    @Test
    public void loadKeepsTheRewardAndLoadsOnlyOnce() {
        AGRewardedAd ad = new AGRewardedAd(activity, "unit", 9);
        // Before loading, the reward reads as an empty type and 0.
        assertEquals("", ad.GetRewardType());
        assertEquals(0, ad.GetRewardAmount());
        ad.LoadAd();
        assertTrue(ad.IsLoaded());
        // After a successful load the reward comes from the served RewardItem.
        assertEquals("coins", ad.GetRewardType());
        assertEquals(5, ad.GetRewardAmount());
        ad.LoadAd();
        AGRewardedAd unserved = new AGRewardedAd(activity, "unserved", 8);
        unserved.LoadAd();
        assertFalse(unserved.IsLoaded());
        assertEquals(List.of("onAdLoadedCallback(9)",
                "onAdFailedToLoadCallback(9, 0, Can't load the ad that was already loaded/shown. Create and load a new ad.)",
                "onAdFailedToLoadCallback(8, 3, Rewarded Ad failed to load. Error: No fill)"), NativeCallbacks.calls);
    }

    @Test
    public void showPlaysTheAdOnceAndRewards() {
        AGRewardedAd ad = loaded("unit");
        ad.Show();
        ad.Show();
        // The earned reward lands between clicked and closed, the order in which FullScreenAd
        // plays them; group and test names are empty because only the variant extra was served.
        assertEquals(List.of("onAdOpenedCallback(9)", "onAdImpressionCallback(9)",
                "onRewardedAdPaidEventCallback(9, unit, 40000, USD, 2, source, sourceId, instance, instanceId, , , variant)",
                "onAdClickedCallback(9)", "onUserEarnedRewardCallback(9, coins, 5)", "onAdClosedCallback(9)",
                "onAdFailedToShowCallback(9, 0, This ad has already been shown. Can't reuse ads)"), NativeCallbacks.calls);
    }

    @Test
    public void showFailsBeforeLoadAndOnFinishingActivity() {
        AGRewardedAd ad = loaded("unit");
        // A fresh ad that was never loaded fails with code 0, before the finishing activity makes
        // the loaded one fail with Internal error.
        new AGRewardedAd(activity, "unit", 8).Show();
        activity.finish();
        ad.Show();
        assertEquals(List.of("onAdFailedToShowCallback(8, 0, Ad not loaded. Ad must be loaded before being shown.)",
                "onAdFailedToShowCallback(9, 0, Rewarded Ad failed to show. Error: Internal error)"), NativeCallbacks.calls);
    }

    @Test
    public void withoutAdapterInfoOrRewardItemGivesEmptyValues() {
        // The bare unit has no RewardItem, so the reward listener is handed null, yet the getters
        // and the native callback still see an empty type and 0.
        AGRewardedAd ad = loaded("bare");
        assertEquals("", ad.GetRewardType());
        assertEquals(0, ad.GetRewardAmount());
        ad.Show();
        assertEquals(List.of("onAdOpenedCallback(9)", "onAdImpressionCallback(9)",
                "onRewardedAdPaidEventCallback(9, bare, 250000, EUR, 0, , , , , , , )", "onAdClickedCallback(9)",
                "onUserEarnedRewardCallback(9, , 0)", "onAdClosedCallback(9)"), NativeCallbacks.calls);
    }
}
