// Stand-in for the consent SDK's debug settings (ConsentDebugSettings), under the name that
// AGConsent imports. The consent SDK is not served here; see README.
package L;

import android.content.Context;

public class a_2 {
    /** 0 disabled, 1 EEA, 2 not EEA. */
    final int debugGeography;

    a_2(int debugGeography) {
        this.debugGeography = debugGeography;
    }

    public static class a_3 {
        private int debugGeography = 0;

        public a_3(Context context) {
        }

        public a_3 c(int debugGeography) {
            this.debugGeography = debugGeography;
            return this;
        }

        /** Every device here counts as a test device, so the debug geography always applies. */
        public a_3 a(String testDeviceId) {
            return this;
        }

        public a_2 b() {
            return new a_2(debugGeography);
        }
    }
}
