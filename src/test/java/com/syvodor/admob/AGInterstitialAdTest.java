/*
 * Drives AGInterstitialAd under Robolectric against the AdService table, with its native callbacks
 * recorded through NativeCallbacks.Interstitial. Each test serves two units, one with adapter info
 * and mediation extras and one bare. It then checks the exact callback lines for loading, showing,
 * failures and the paid event.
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeCallbacks.Interstitial.class)
public class AGInterstitialAdTest {
    private GameActivity activity;

    @Before
    public void setUp() {
        NativeCallbacks.calls.clear();
        // Both the callback list and the served-unit table are static, so they are reset before
        // each test.
        AdService.clear();
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("mediation_group_name", "group");
        extras.putString("mediation_ab_test_name", "test");
        // 1500000 micros is 1.5 USD at precision 1; the extras fill the group name and A/B test
        // name fields of the paid event but not the variant.
        AdService.serve("unit", new ResponseInfo(new AdapterResponseInfo("source", "sourceId", "instance", "instanceId"), extras),
                new AdValue(1, "USD", 1500000), null);
        AdService.serve("bare", new ResponseInfo(null, new Bundle()), new AdValue(0, "EUR", 250000), null);
    }

    /**
     * Loads with native address 7 and drops the load callbacks, so a test sees only what Show
     * records.
     */
    private AGInterstitialAd loaded(String adUnitId) {
        AGInterstitialAd ad = new AGInterstitialAd(activity, adUnitId, 7);
        ad.LoadAd();
        NativeCallbacks.calls.clear();
        return ad;
    }

    @Test
    public void loadsOnlyOnceAndOnlyServedUnits() {
        AGInterstitialAd ad = new AGInterstitialAd(activity, "unit", 7);
        ad.LoadAd();
        assertTrue(ad.IsLoaded());
        // A second load on the same object fails with code 0, and an unserved unit gets no fill,
        // code 3.
        ad.LoadAd();
        AGInterstitialAd unserved = new AGInterstitialAd(activity, "unserved", 8);
        unserved.LoadAd();
        assertFalse(unserved.IsLoaded());
        assertEquals(List.of("onAdLoadedCallback(7)",
                "onAdFailedToLoadCallback(7, 0, Can't load the ad that was already loaded/shown. Create and load a new ad.)",
                "onAdFailedToLoadCallback(8, 3, Interstitial Ad failed to load. Error: No fill)"), NativeCallbacks.calls);
    }

    @Test
    public void showPlaysTheAdOnce() {
        AGInterstitialAd ad = loaded("unit");
        ad.Show();
        ad.Show();
        // One show plays through opened, impression, paid event, clicked and closed, in the order
        // FullScreenAd fires them; the missing variant extra arrives as an empty string, not null.
        assertEquals(List.of("onAdOpenedCallback(7)", "onAdImpressionCallback(7)",
                "onInterstitialAdPaidEventCallback(7, unit, 1500000, USD, 1, source, sourceId, instance, instanceId, group, test, )",
                "onAdClickedCallback(7)", "onAdClosedCallback(7)",
                "onAdFailedToShowCallback(7, 0, This ad has already been shown. Can't reuse ads)"), NativeCallbacks.calls);
    }

    @Test
    public void showFailsBeforeLoadAndOnFinishingActivity() {
        // Show before load fails with code 0; on a finishing activity FullScreenAd reports code 0,
        // which getErrorReason turns into Internal error.
        new AGInterstitialAd(activity, "unit", 8).Show();
        AGInterstitialAd ad = new AGInterstitialAd(activity, "unit", 7);
        ad.LoadAd();
        activity.finish();
        ad.Show();
        assertEquals(List.of("onAdFailedToShowCallback(8, 0, Ad not loaded. Ad must be loaded before being shown.)",
                "onAdLoadedCallback(7)",
                "onAdFailedToShowCallback(7, 0, Interstitial Ad failed to show. Error: Internal error)"), NativeCallbacks.calls);
    }

    @Test
    public void paidEventWithoutAdapterInfoGivesEmptySources() {
        loaded("bare").Show();
        // Index 2 follows opened and impression; without adapter info or extras every source and
        // mediation field is empty.
        assertEquals("onInterstitialAdPaidEventCallback(7, bare, 250000, EUR, 0, , , , , , , )", NativeCallbacks.calls.get(2));
    }
}
