// Stand-in for the Google Mobile Ads SDK, which cannot be had in this build: only the members the
// app calls. Loads end in the failure callbacks, as with no network.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
