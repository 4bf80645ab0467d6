// Stand-in for Google Mobile Ads, which is not served here: a banner's size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /** The height this stand-in gives every anchored adaptive banner, in dp. */
    private static final int ANCHORED_BANNER_HEIGHT = 50;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // A fixed 50 dp here, where the library sizes it to the device.
        return new AdSize(width, ANCHORED_BANNER_HEIGHT);
    }

    public int getWidthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
