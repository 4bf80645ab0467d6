// Stand-in for Google Mobile Ads, which is not served here: the SDK's start-up, with no ad service
// behind it.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /** Starts the SDK, then tells the listener that it is ready. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Called at once and with no status, unlike the library's listener.
        listener.onInitializationComplete();
    }

    public interface OnInitializationCompleteListener {
        void onInitializationComplete();
    }
}
