// Stand-in for the consent SDK's entry points (UserMessagingPlatform). The consent SDK and its
// consent service are not served here; see README. The consent form consents to every purpose.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {
    static final int PURPOSE_COUNT = 11;

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    /** Loads and shows the consent form if consent is required. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener onDismissed) {
        ConsentInformation consentInformation = getConsentInformation(activity);
        int status = consentInformation.getConsentStatus();
        if (status == ConsentInformation.UNKNOWN) {
            onDismissed.onConsentFormDismissed(new FormError(FormError.INVALID_OPERATION, "Consent information has not been updated."));
            return;
        }
        if (status == ConsentInformation.REQUIRED) {
            consentInformation.preferences.edit()
                    .putString(ConsentInformation.PURPOSE_CONSENTS, "1".repeat(PURPOSE_COUNT))
                    .putInt(ConsentInformation.CONSENT_STATUS, ConsentInformation.OBTAINED)
                    .apply();
        }
        onDismissed.onConsentFormDismissed(null);
    }

    /** Shows the privacy options form. */
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener onDismissed) {
        if (getConsentInformation(activity).getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            // No form is shown here; the listener runs at once, while the SDK shows a form first.
            onDismissed.onConsentFormDismissed(null);
        } else {
            onDismissed.onConsentFormDismissed(new FormError(FormError.INVALID_OPERATION, "Privacy options form is not required."));
        }
    }
}
