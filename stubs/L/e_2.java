// Stand-in for the consent SDK's form error (FormError), under the name that AGConsent imports.
// The consent SDK is not served here; see README.
package L;

public class e_2 {
    /** The consent SDK's error codes. */
    static final int INTERNAL_ERROR = 1;
    static final int INVALID_OPERATION = 3;

    private final int code;
    private final String message;

    e_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
