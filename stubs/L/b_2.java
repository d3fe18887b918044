// Stand-in for the consent SDK's consent form listener type (ConsentForm), under the name that
// AGConsent imports. The consent SDK is not served here; see README.
package L;

import androidx.annotation.Nullable;

public class b_2 {
    public interface a_2 {
        void onConsentFormDismissed(@Nullable e_2 formError);
    }
}
