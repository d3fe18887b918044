// Stand-in for the Google Mobile Ads SDK's ResponseInfo, which is not served here; see README.
package com.google.android.gms.ads;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class ResponseInfo {
    private final AdapterResponseInfo loadedAdapterResponseInfo;
    private final Bundle responseExtras;

    public ResponseInfo(@Nullable AdapterResponseInfo loadedAdapterResponseInfo, Bundle responseExtras) {
        this.loadedAdapterResponseInfo = loadedAdapterResponseInfo;
        this.responseExtras = responseExtras;
    }

    @Nullable
    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loadedAdapterResponseInfo;
    }

    public Bundle getResponseExtras() {
        return responseExtras;
    }
}
