/*
 * Static helpers: getErrorReason maps ad error codes 0 to 3 to short labels and any other code to
 * "Unknown error", and log writes a debug line tagged with this class's name.
 */
package com.syvodor.admob;

import android.util.Log;

public class AGUtils {

    /**
     * A readable reason for an error code of the ads SDK.
     */
    public static String getErrorReason(int errorCode) {
        switch (errorCode) {
            case 0:
                return "Internal error";
            case 1:
                return "Invalid request";
            case 2:
                return "Network error";
            case 3:
                return "No fill";
            default:
                return "Unknown error";
        }
    }

    public static void log(String message) {
        Log.d(AGUtils.class.getName(), message);
    }
}
