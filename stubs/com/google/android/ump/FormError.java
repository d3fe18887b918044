// Stand-in for the consent SDK's FormError. The consent SDK is not served here; see README.
package com.google.android.ump;

public class FormError {
    /** The consent SDK's error codes. */
    static final int INTERNAL_ERROR = 1;
    static final int INVALID_OPERATION = 3;

    private final int code;
    private final String message;

    FormError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
