package com.syvodor.admob;

import L.a_2;
import L.b_2;
import L.c;
import L.d_2;
import L.e_2;
import L.f_2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.Nullable;

import com.epicgames.unreal.GameActivity;

/**
 * Static bridge from native code to the consent calls. Request, form and privacy-options results
 * come back only through the native methods below; only the getters return a value directly.
 */
public class AGConsent {

    public static native void onConsentInfoUpdate();
    public static native void onConsentInfoUpdateError(int code, String msg);
    public static native void onFormDismissed();
    public static native void onFormError(int code, String msg);
    public static native void onPrivacyOptionsFormDismissed();
    public static native void onPrivacyOptionsFormError(int code, String msg);


    // region Consent info update

    private static void requestConsentInfoUpdate(d_2 params) {
        // Looked up again from the current GameActivity on every call. This class keeps no consent
        // state of its own.
        f_2 consentInfo = f_2.a(GameActivity.Get());
        consentInfo.requestConsentInfoUpdate(
                GameActivity.Get(),
                params,
                new c.b_2() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        onConsentInfoUpdate();

                    }
                },
                new c.a_2() {
                    @Override
                    public void onConsentInfoUpdateFailure(e_2 formError) {
                        // The error's code and message are passed to native code unchanged, with
                        // no extra formatting.
                        onConsentInfoUpdateError(formError.a(), formError.b());
                    }
                });
    }

    /**
     * Sets only the under-age flag and no debug settings. Use the debug overloads for test
     * devices.
     */
    public static void requestConsentInfoUpdate(boolean tagForUnderAge) {
        d_2 params = new d_2.a_2()
                .c(tagForUnderAge)
                .a();
        requestConsentInfoUpdate(params);
    }

    public static void requestConsentInfoUpdateDebug(String[] deviceList, boolean inEea) {
        // true maps to 1 and false to 2. Either value is passed unchanged to the int overload.
        requestConsentInfoUpdateDebug(deviceList, inEea ? 1 : 2);
    }

    public static void requestConsentInfoUpdateDebug(String[] deviceList, int debugGeography) {
        a_2.a_3 a3 = new a_2.a_3(GameActivity.Get());
        a3.c(debugGeography);
        // Every entry is added. An empty array adds none, and a null array throws
        // NullPointerException before any request is made.
        for (String device : deviceList) {
            a3.a(device);
        }
        a_2 debugSettings = a3.b();

        d_2 params = new d_2.a_2()
                .b(debugSettings)
                .a();

        requestConsentInfoUpdate(params);
    }

    // endregion

    // region General consent info

    public static void resetConsentInfo() {
        f_2 consentInfo = f_2.a(GameActivity.Get());
        consentInfo.reset();
    }

    public static boolean canRequestAds() {
        f_2 consentInfo = f_2.a(GameActivity.Get());
        return consentInfo.canRequestAds();
    }

    public static int getConsentStatus() {
        f_2 consentInfo = f_2.a(GameActivity.Get());
        return consentInfo.getConsentStatus();
    }

    public static String getPurposeConsents() {
        // Reads the default shared preferences directly. Returns an empty string when the key has
        // not been written yet.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GameActivity.Get());
        return sharedPreferences.getString("IABTCF_PurposeConsents", "");
    }

    // endregion

    // region Consent forms

    public static void loadAndShowConsentFormIfRequired() {
        // The form work is posted to the UI thread, so this method returns before any form
        // appears. The outcome arrives only through onFormDismissed or onFormError.
        GameActivity.Get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                f_2.b(GameActivity.Get(), new b_2.a_2() {
                    @Override
                    public void onConsentFormDismissed(@Nullable e_2 formError) {
                        // A null error means the form closed normally. Any non-null error is
                        // logged as "code: message" and then forwarded.
                        if (formError != null) {
                            Log.w(AGConsent.class.getName(), String.format("%s: %s", formError.a(), formError.b()));
                            onFormError(formError.a(), formError.b());
                        } else {
                            onFormDismissed();
                        }
                    }
                });
            }
        });
    }

    public static boolean isPrivacyOptionsRequired() {
        f_2 consentInfo = f_2.a(GameActivity.Get());
        // True only for REQUIRED. Every other status reads as not required.
        return consentInfo.getPrivacyOptionsRequirementStatus() == c.c_2.REQUIRED;
    }

    public static void showPrivacyOptionsForm() {
        // Posted to the UI thread like the consent form. The result arrives only through the
        // privacy-options native callbacks and is not logged here.
        GameActivity.Get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                f_2.c(GameActivity.Get(), new b_2.a_2() {
                    @Override
                    public void onConsentFormDismissed(@Nullable e_2 formError) {
                        if (formError != null) {
                            onPrivacyOptionsFormError(formError.a(), formError.b());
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
