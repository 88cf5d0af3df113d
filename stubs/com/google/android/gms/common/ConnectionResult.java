// Stand-in for Google Play services' ConnectionResult: a failed connection, which has no resolution
// here since sign-in is not rebuilt (the stand-in client never fails on its own).
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

/**
 * Why a connection failed.
 */
public class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    /** Always false: there is no consent screen to resolve a failure with. */
    public boolean hasResolution() {
        return false;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** Always throws, as there is no resolution. */
    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("no resolution for error " + errorCode);
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
