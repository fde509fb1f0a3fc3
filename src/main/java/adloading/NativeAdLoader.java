/*
 * A static holder whose load call keeps nothing, so readers of the shared field see only its
 * default.
 */
package adloading;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Loads and keeps one native ad for the lists. The ad network is not served here (see stubs/),
 * so no ad is ever loaded: loadedAd stays null and the listener is never called.
 */
public final class NativeAdLoader {

    public static NativeAd loadedAd;

    private NativeAdLoader() {
    }

    /**
     * The body is empty: context and listener are ignored and neither is stored.
     */
    public static void load(Context context, NativeAdLoadListener listener) {
    }
}
