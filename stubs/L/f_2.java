// Stand-in for the consent SDK's consent information (ConsentInformation) and its entry points
// (UserMessagingPlatform), under the name that AGConsent imports. The consent SDK and its consent
// service are not served here; see README. The state lives in the default shared preferences,
// beside the IABTCF keys, and the consent form consents to every purpose.
package L;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class f_2 {
    static final int UNKNOWN = 0;
    static final int NOT_REQUIRED = 1;
    static final int REQUIRED = 2;
    static final int OBTAINED = 3;
    static final int PURPOSE_COUNT = 11;
    static final String CONSENT_STATUS = "L.f_2.consentStatus";
    static final String PRIVACY_OPTIONS_STATUS = "L.f_2.privacyOptionsStatus";
    static final String PURPOSE_CONSENTS = "IABTCF_PurposeConsents";

    private final SharedPreferences preferences;

    private f_2(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static f_2 a(Context context) {
        return new f_2(context);
    }

    public void requestConsentInfoUpdate(Activity activity, d_2 params, c.b_2 onSuccess, c.a_2 onFailure) {
        int debugGeography = params.debugSettings != null ? params.debugSettings.debugGeography : 0;
        boolean required;
        if (params.tagForUnderAgeOfConsent) {
            required = false;
        } else if (debugGeography == 0 || debugGeography == 1) {
            required = true;
        } else if (debugGeography == 2) {
            required = false;
        } else {
            onFailure.onConsentInfoUpdateFailure(new e_2(e_2.INTERNAL_ERROR, "Invalid debug geography: " + debugGeography));
            return;
        }
        int status = !required ? NOT_REQUIRED : getConsentStatus() == OBTAINED ? OBTAINED : REQUIRED;
        preferences.edit()
                .putInt(CONSENT_STATUS, status)
                .putString(PRIVACY_OPTIONS_STATUS, (required ? c.c_2.REQUIRED : c.c_2.NOT_REQUIRED).name())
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

    public c.c_2 getPrivacyOptionsRequirementStatus() {
        return c.c_2.valueOf(preferences.getString(PRIVACY_OPTIONS_STATUS, c.c_2.UNKNOWN.name()));
    }

    /** Loads and shows the consent form if consent is required. */
    public static void b(Activity activity, b_2.a_2 onDismissed) {
        f_2 consentInformation = a(activity);
        int status = consentInformation.getConsentStatus();
        if (status == UNKNOWN) {
            onDismissed.onConsentFormDismissed(new e_2(e_2.INVALID_OPERATION, "Consent information has not been updated."));
            return;
        }
        if (status == REQUIRED) {
            consentInformation.preferences.edit()
                    .putString(PURPOSE_CONSENTS, "1".repeat(PURPOSE_COUNT))
                    .putInt(CONSENT_STATUS, OBTAINED)
                    .apply();
        }
        onDismissed.onConsentFormDismissed(null);
    }

    /** Shows the privacy options form. */
    public static void c(Activity activity, b_2.a_2 onDismissed) {
        if (a(activity).getPrivacyOptionsRequirementStatus() == c.c_2.REQUIRED) {
            onDismissed.onConsentFormDismissed(null);
        } else {
            onDismissed.onConsentFormDismissed(new e_2(e_2.INVALID_OPERATION, "Privacy options form is not required."));
        }
    }
}
