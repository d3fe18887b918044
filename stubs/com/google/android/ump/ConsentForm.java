// Stand-in for the consent SDK's ConsentForm listener type. The consent SDK is not served here;
// see README.
package com.google.android.ump;

import androidx.annotation.Nullable;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
