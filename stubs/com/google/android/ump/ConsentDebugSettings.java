// Stand-in for the consent SDK's ConsentDebugSettings. The consent SDK is not served here; see
// README.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    /** 0 disabled, 1 EEA, 2 not EEA. */
    final int debugGeography;

    ConsentDebugSettings(int debugGeography) {
        this.debugGeography = debugGeography;
    }

    public static class Builder {
        private int debugGeography = 0;

        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            this.debugGeography = debugGeography;
            return this;
        }

        /** Every device here counts as a test device, so the debug geography always applies. */
        public Builder addTestDeviceHashedId(String testDeviceId) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(debugGeography);
        }
    }
}
