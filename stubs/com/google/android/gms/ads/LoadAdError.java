// Stand-in for the Google Mobile Ads SDK's LoadAdError, which is not served here; see README.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code) {
        super(code);
    }
}
