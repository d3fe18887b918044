/*
 * Walks through the engine's side of the plug-in. It obtains consent with a debug device id and a
 * geography that makes consent required, and serves one interstitial and one rewarded unit in
 * AdService. It then loads and shows each ad and prints every value it reads.
 */
package com.syvodor.admob;

import android.os.Bundle;

import com.epicgames.unreal.GameActivity;
import com.google.android.gms.ads.AdService;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Plays the engine's part, and no more: calls the plug-in as its C++ side would and prints every
 * native callback that arrives and every value it reads. Run: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeCallbacks.Consent.class, NativeCallbacks.Interstitial.class, NativeCallbacks.Rewarded.class})
public class HostExample {

    // Prints the callbacks recorded since the previous step before this step's value, then clears
    // them, so each value follows the native calls that led to it.
    private static void print(String step, Object value) {
        for (String call : NativeCallbacks.calls) {
            System.out.println("  native " + call);
        }
        NativeCallbacks.calls.clear();
        System.out.println(step + ": " + value);
    }

    @Test
    public void run() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

        // A geography of true makes consent REQUIRED, so the form call below obtains it.
        AGConsent.requestConsentInfoUpdateDebug(new String[]{"TEST-DEVICE-ID"}, true);
        print("consent status", AGConsent.getConsentStatus());
        AGConsent.loadAndShowConsentFormIfRequired();
        print("consent status", AGConsent.getConsentStatus());
        print("can request ads", AGConsent.canRequestAds());
        print("privacy options required", AGConsent.isPrivacyOptionsRequired());
        print("purpose consents", AGConsent.getPurposeConsents());

        Bundle extras = new Bundle();
        extras.putString("mediation_group_name", "example group");
        // Both units share this response info; 1500000 and 250000 micros are 1.5 and 0.25 USD.
        ResponseInfo responseInfo = new ResponseInfo(new AdapterResponseInfo("Example source", "1", "Example instance", "2"), extras);
        AdService.serve("example/interstitial", responseInfo, new AdValue(1, "USD", 1500000), null);
        AdService.serve("example/rewarded", responseInfo, new AdValue(1, "USD", 250000), new RewardItem("coins", 10));

        // 1001 and 2002 are the native addresses that appear as the first argument of each printed
        // callback.
        AGInterstitialAd interstitial = new AGInterstitialAd(activity, "example/interstitial", 1001);
        interstitial.LoadAd();
        print("interstitial loaded", interstitial.IsLoaded());
        interstitial.Show();
        print("interstitial shown", "done");

        AGRewardedAd rewarded = new AGRewardedAd(activity, "example/rewarded", 2002);
        rewarded.LoadAd();
        print("rewarded loaded", rewarded.IsLoaded());
        // The reward reads as coins x 10, taken from the served RewardItem.
        print("reward", rewarded.GetRewardType() + " x " + rewarded.GetRewardAmount());
        rewarded.Show();
        print("rewarded shown", "done");
    }
}
