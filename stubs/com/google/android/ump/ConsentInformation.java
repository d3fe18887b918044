// Stand-in for the consent SDK's ConsentInformation, with its listener types and privacy options
// requirement status. The consent SDK and its consent service are not served here; see README.
// The state lives in the default shared preferences, beside the IABTCF keys.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ConsentInformation {
    static final int UNKNOWN = 0;
    static final int NOT_REQUIRED = 1;
    static final int REQUIRED = 2;
    static final int OBTAINED = 3;
    static final String CONSENT_STATUS = "ConsentInformation.consentStatus";
    static final String PRIVACY_OPTIONS_STATUS = "ConsentInformation.privacyOptionsStatus";
    static final String PURPOSE_CONSENTS = "IABTCF_PurposeConsents";

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN, REQUIRED, NOT_REQUIRED
    }

    final SharedPreferences preferences;

    ConsentInformation(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * This stub decides on the calling thread and calls a listener before returning, while the
     * real consent SDK answers asynchronously after asking its consent service.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        int debugGeography = params.debugSettings != null ? params.debugSettings.debugGeography : 0;
        boolean required;
        if (params.tagForUnderAgeOfConsent) {
            required = false;
        } else if (debugGeography == 0 || debugGeography == 1) {
            required = true;
        } else if (debugGeography == 2) {
            required = false;
        } else {
            onFailure.onConsentInfoUpdateFailure(new FormError(FormError.INTERNAL_ERROR, "Invalid debug geography: " + debugGeography));
            return;
        }
        int status = !required ? NOT_REQUIRED : getConsentStatus() == OBTAINED ? OBTAINED : REQUIRED;
        preferences.edit()
                .putInt(CONSENT_STATUS, status)
                .putString(PRIVACY_OPTIONS_STATUS, (required ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED).name())
                .apply();
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public void reset() {
        preferences.edit().remove(CONSENT_STATUS).remove(PRIVACY_OPTIONS_STATUS).remove(PURPOSE_CONSENTS).apply();
    }

    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == OBTAINED || status == NOT_REQUIRED;
    }

    public int getConsentStatus() {
        return preferences.getInt(CONSENT_STATUS, UNKNOWN);
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return PrivacyOptionsRequirementStatus.valueOf(preferences.getString(PRIVACY_OPTIONS_STATUS, PrivacyOptionsRequirementStatus.UNKNOWN.name()));
    }
}
