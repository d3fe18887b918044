/*
 * Bridges the User Messaging Platform consent flow to native game code through static methods on
 * the current GameActivity. Callers first request a consent info update, built from either an
 * under-age flag or debug settings. The outcome comes back only through the native
 * onConsentInfoUpdate or onConsentInfoUpdateError callbacks, never as a return value. The getters
 * then read the consent state the platform holds at that moment. The two form methods post to the
 * UI thread and report dismissal or failure through their own native callbacks. No state is kept
 * in this class; each call looks up the consent objects from the activity again.
 */
package com.syvodor.admob;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.Nullable;

import com.epicgames.unreal.GameActivity;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class AGConsent {

    /**
     * Native entry points implemented on the C++ side; the error variants receive the FormError
     * code and message unchanged.
     */
    public static native void onConsentInfoUpdate();
    public static native void onConsentInfoUpdateError(int code, String msg);
    public static native void onFormDismissed();
    public static native void onFormError(int code, String msg);
    public static native void onPrivacyOptionsFormDismissed();
    public static native void onPrivacyOptionsFormError(int code, String msg);


    // region Consent info update

    private static void requestConsentInfoUpdate(ConsentRequestParameters params) {
        // Shared by both public update paths. The request starts on whatever thread calls it,
        // unlike the form methods, and returns at once; the result arrives later through one of
        // the two listeners below.
        ConsentInformation consentInfo = UserMessagingPlatform.getConsentInformation(GameActivity.Get());
        consentInfo.requestConsentInfoUpdate(
                GameActivity.Get(),
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // Success carries no data, so native code must query canRequestAds,
                        // getConsentStatus or isPrivacyOptionsRequired afterward to learn the
                        // outcome.
                        onConsentInfoUpdate();

                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        onConsentInfoUpdateError(formError.getErrorCode(), formError.getMessage());
                    }
                });
    }

    /**
     * No debug settings are attached on this path; only the under-age tag is set.
     */
    public static void requestConsentInfoUpdate(boolean tagForUnderAge) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(tagForUnderAge)
                .build();
        requestConsentInfoUpdate(params);
    }

    public static void requestConsentInfoUpdateDebug(String[] deviceList, boolean inEea) {
        // true is passed on as debug geography 1 and false as 2; no other value can come from this
        // overload.
        requestConsentInfoUpdateDebug(deviceList, inEea ? 1 : 2);
    }

    public static void requestConsentInfoUpdateDebug(String[] deviceList, int debugGeography) {
        ConsentDebugSettings.Builder debugSettingsBuilder = new ConsentDebugSettings.Builder(GameActivity.Get());
        debugSettingsBuilder.setDebugGeography(debugGeography);
        // Every entry of deviceList is added as a test device hashed ID. An empty array adds none,
        // and a null array throws NullPointerException in this for-each loop.
        for (String device : deviceList) {
            debugSettingsBuilder.addTestDeviceHashedId(device);
        }
        ConsentDebugSettings debugSettings = debugSettingsBuilder.build();

        // The debug request sets no under-age tag, so it keeps the builder's default.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .build();

        requestConsentInfoUpdate(params);
    }

    // endregion

    // region General consent info

    public static void resetConsentInfo() {
        ConsentInformation consentInfo = UserMessagingPlatform.getConsentInformation(GameActivity.Get());
        // Clears the consent state the platform holds, so later getters reflect the reset until
        // another update runs.
        consentInfo.reset();
    }

    public static boolean canRequestAds() {
        ConsentInformation consentInfo = UserMessagingPlatform.getConsentInformation(GameActivity.Get());
        return consentInfo.canRequestAds();
    }

    public static int getConsentStatus() {
        ConsentInformation consentInfo = UserMessagingPlatform.getConsentInformation(GameActivity.Get());
        // Returns the platform's status constant as a raw int, so the native side must match the
        // library's values.
        return consentInfo.getConsentStatus();
    }

    public static String getPurposeConsents() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GameActivity.Get());
        // Reads the IAB TCF purpose consents string from default shared preferences; an empty
        // string is returned when the key has never been written.
        return sharedPreferences.getString("IABTCF_PurposeConsents", "");
    }

    // endregion

    // region Consent forms

    public static void loadAndShowConsentFormIfRequired() {
        // The form work is posted to the UI thread, so this method returns before the form loads
        // or appears.
        GameActivity.Get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(GameActivity.Get(), new ConsentForm.OnConsentFormDismissedListener() {
                    @Override
                    public void onConsentFormDismissed(@Nullable FormError formError) {
                        // A non-null FormError means loading or showing failed; it is logged and
                        // forwarded in place of the dismissal callback, so native code gets one of
                        // the two, not both.
                        if (formError != null) {
                            Log.w(AGConsent.class.getName(), String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                            onFormError(formError.getErrorCode(), formError.getMessage());
                        } else {
                            onFormDismissed();
                        }
                    }
                });
            }
        });
    }

    public static boolean isPrivacyOptionsRequired() {
        ConsentInformation consentInfo = UserMessagingPlatform.getConsentInformation(GameActivity.Get());
        // Only REQUIRED counts; any other status, including UNKNOWN, gives false.
        return consentInfo.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public static void showPrivacyOptionsForm() {
        GameActivity.Get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same pattern as the consent form, but errors are not logged and go to the
                // privacy-options callbacks.
                UserMessagingPlatform.showPrivacyOptionsForm(GameActivity.Get(), new ConsentForm.OnConsentFormDismissedListener() {
                    @Override
                    public void onConsentFormDismissed(@Nullable FormError formError) {
                        if (formError != null) {
                            onPrivacyOptionsFormError(formError.getErrorCode(), formError.getMessage());
                        } else {
                            onPrivacyOptionsFormDismissed();
                        }
                    }
                });
            }
        });
    }

    // endregion
}
