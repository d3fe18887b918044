// Stand-in for the Google Mobile Ads SDK's AdError, which is not served here; see README.
package com.google.android.gms.ads;

public class AdError {
    private final int code;

    public AdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
