// Stand-in for the consent SDK's request parameters (ConsentRequestParameters), under the name
// that AGConsent imports. The consent SDK is not served here; see README.
package L;

public class d_2 {
    final boolean tagForUnderAgeOfConsent;
    /** Null when no debug settings were given. */
    final L.a_2 debugSettings;

    d_2(boolean tagForUnderAgeOfConsent, L.a_2 debugSettings) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
        this.debugSettings = debugSettings;
    }

    public static class a_2 {
        private boolean tagForUnderAgeOfConsent;
        private L.a_2 debugSettings;

        public a_2 c(boolean tagForUnderAgeOfConsent) {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
            return this;
        }

        public a_2 b(L.a_2 debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }

        public d_2 a() {
            return new d_2(tagForUnderAgeOfConsent, debugSettings);
        }
    }
}
