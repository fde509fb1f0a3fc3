/*
 * Single-method callback, implemented by whoever waits for a native ad.
 */
package adloading;

import com.google.android.gms.ads.nativead.NativeAd;

/** Told when NativeAdLoader has a native ad ready. */
public interface NativeAdLoadListener {
    void onNativeAdLoaded(NativeAd nativeAd);
}
