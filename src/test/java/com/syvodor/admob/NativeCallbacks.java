/*
 * Receives the native callbacks during tests in place of the engine's side. Its three nested
 * classes are Robolectric shadows of AGConsent, AGInterstitialAd and AGRewardedAd. When a test
 * lists one in @Config, each callback method of that class with a matching signature runs the body
 * here instead, and each body records one line through record. Tests and the example then compare
 * or print calls, so they must clear it themselves between runs.
 */
package com.syvodor.admob;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The receiving end of the native callbacks, in place of the engine's C++ side: each call adds one
 * line with its name and arguments to {@link #calls}. Named in {@code @Config(shadows = ...)}.
 */
public class NativeCallbacks {
    /**
     * Shared by every shadow and every test in the JVM; nothing here clears it, so each test
     * empties it in setUp.
     */
    public static final List<String> calls = new ArrayList<>();

    /**
     * Joins the name with the String.valueOf of each argument, so record("onFormError", 3, "x")
     * gives onFormError(3, x) and no arguments give name(). A null argument would read null, which
     * is why empty fields in expected lines are real empty strings.
     */
    static void record(String name, Object... args) {
        calls.add(name + Stream.of(args).map(String::valueOf).collect(Collectors.joining(", ", "(", ")")));
    }

    /**
     * Each method replaces the AGConsent method of the same name and parameters; the error methods
     * carry a code and a message.
     */
    @Implements(AGConsent.class)
    public static class Consent {
        @Implementation
        public static void onConsentInfoUpdate() {
            record("onConsentInfoUpdate");
        }

        @Implementation
        public static void onConsentInfoUpdateError(int code, String msg) {
            record("onConsentInfoUpdateError", code, msg);
        }

        @Implementation
        public static void onFormDismissed() {
            record("onFormDismissed");
        }

        @Implementation
        public static void onFormError(int code, String msg) {
            record("onFormError", code, msg);
        }

        @Implementation
        public static void onPrivacyOptionsFormDismissed() {
            record("onPrivacyOptionsFormDismissed");
        }

        @Implementation
        public static void onPrivacyOptionsFormError(int code, String msg) {
            record("onPrivacyOptionsFormError", code, msg);
        }
    }

    /**
     * The interstitial and rewarded shadows share the load, show and lifecycle callbacks, all
     * keyed by the native address the ad was created with.
     */
    @Implements(AGInterstitialAd.class)
    public static class Interstitial {
        @Implementation
        public static void onAdLoadedCallback(long nativeAddr) {
            record("onAdLoadedCallback", nativeAddr);
        }

        @Implementation
        public static void onAdFailedToLoadCallback(long nativeAddr, int errorCode, String error) {
            record("onAdFailedToLoadCallback", nativeAddr, errorCode, error);
        }

        @Implementation
        public static void onAdImpressionCallback(long nativeAddr) {
            record("onAdImpressionCallback", nativeAddr);
        }

        @Implementation
        public static void onAdClickedCallback(long nativeAddr) {
            record("onAdClickedCallback", nativeAddr);
        }

        @Implementation
        public static void onAdOpenedCallback(long nativeAddr) {
            record("onAdOpenedCallback", nativeAddr);
        }

        @Implementation
        public static void onAdClosedCallback(long nativeAddr) {
            record("onAdClosedCallback", nativeAddr);
        }

        /**
         * Records all twelve arguments in order: address, unit id, value in micros, currency,
         * precision, the four ad source fields, group name, A/B test name and variant.
         */
        @Implementation
        public static void onInterstitialAdPaidEventCallback(long nativeAddr, String adUnitId, long valueMicros, String currencyCode, int precision, String adSourceName, String adSourceId, String adSourceInstanceName, String adSourceInstanceId, String mediationGroupName, String abTestName, String abTestVariant) {
            record("onInterstitialAdPaidEventCallback", nativeAddr, adUnitId, valueMicros, currencyCode, precision, adSourceName, adSourceId, adSourceInstanceName, adSourceInstanceId, mediationGroupName, abTestName, abTestVariant);
        }

        @Implementation
        public static void onAdFailedToShowCallback(long nativeAddr, int errorCode, String error) {
            record("onAdFailedToShowCallback", nativeAddr, errorCode, error);
        }
    }

    @Implements(AGRewardedAd.class)
    public static class Rewarded {
        @Implementation
        public static void onAdLoadedCallback(long nativeAddr) {
            record("onAdLoadedCallback", nativeAddr);
        }

        @Implementation
        public static void onAdFailedToLoadCallback(long nativeAddr, int errorCode, String error) {
            record("onAdFailedToLoadCallback", nativeAddr, errorCode, error);
        }

        @Implementation
        public static void onAdImpressionCallback(long nativeAddr) {
            record("onAdImpressionCallback", nativeAddr);
        }

        @Implementation
        public static void onAdClickedCallback(long nativeAddr) {
            record("onAdClickedCallback", nativeAddr);
        }

        @Implementation
        public static void onAdOpenedCallback(long nativeAddr) {
            record("onAdOpenedCallback", nativeAddr);
        }

        @Implementation
        public static void onAdClosedCallback(long nativeAddr) {
            record("onAdClosedCallback", nativeAddr);
        }

        /**
         * Only the rewarded shadow has a reward callback; type and amount arrive as the ad passes
         * them.
         */
        @Implementation
        public static void onUserEarnedRewardCallback(long nativeAddr, String type, int amount) {
            record("onUserEarnedRewardCallback", nativeAddr, type, amount);
        }

        /**
         * Uses the same twelve-field layout as the interstitial paid event, under its own name so
         * tests can tell the two apart.
         */
        @Implementation
        public static void onRewardedAdPaidEventCallback(long nativeAddr, String adUnitId, long valueMicros, String currencyCode, int precision, String adSourceName, String adSourceId, String adSourceInstanceName, String adSourceInstanceId, String mediationGroupName, String abTestName, String abTestVariant) {
            record("onRewardedAdPaidEventCallback", nativeAddr, adUnitId, valueMicros, currencyCode, precision, adSourceName, adSourceId, adSourceInstanceName, adSourceInstanceId, mediationGroupName, abTestName, abTestVariant);
        }

        @Implementation
        public static void onAdFailedToShowCallback(long nativeAddr, int errorCode, String error) {
            record("onAdFailedToShowCallback", nativeAddr, errorCode, error);
        }
    }
}
