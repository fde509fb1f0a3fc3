/*
 * Static entry point for interstitial ads.
 */
package app.network;

import android.app.Activity;

/**
 * Interstitial ads. The ad network is not served here (see stubs/), so no interstitial is ever
 * loaded and showAd shows nothing; a given follow-up still runs at once.
 */
public final class AdManager {

    private AdManager() {
    }

    public static void showAd(Runnable afterAd, Activity activity) {
        // A null follow-up is skipped. A given one runs synchronously on the caller's thread
        // before showAd returns.
        if (afterAd != null) {
            afterAd.run();
        }
    }
}
