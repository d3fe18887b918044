package com.syvodor.admob;

import com.google.android.gms.ads.AdRequest;

/**
 * What the ad classes share about requesting ads.
 */
public class AGAdSubsystem {

    /**
     * Builds a new request on every call, with no options set.
     */
    public static AdRequest getDefaultAdRequest() {
        return new AdRequest.Builder().build();
    }
}
