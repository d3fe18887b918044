// Stand-in for the consent SDK's ConsentInformation listener types and privacy options
// requirement status, under the names that AGConsent imports. The consent SDK is not served
// here; see README.
package L;

public class c {
    public interface b_2 {
        void onConsentInfoUpdateSuccess();
    }

    public interface a_2 {
        void onConsentInfoUpdateFailure(e_2 formError);
    }

    public enum c_2 {
        UNKNOWN, REQUIRED, NOT_REQUIRED
    }
}
