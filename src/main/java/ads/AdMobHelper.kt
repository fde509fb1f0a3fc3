/*
 * Builds a one-shot Google Mobile Ads request for a native ad and binds the result straight into
 * the caller's view.
 */
package ads

import android.content.Context
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdView

/** Loads a native ad into a NativeAdView and calls onLoaded once it is shown. */
object AdMobHelper {
    /**
     * Every request made through this helper uses this one ad unit.
     */
    private const val NATIVE_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

    fun loadNativeAd(context: Context, adView: NativeAdView, onLoaded: () -> Unit) {
        AdLoader.Builder(context, NATIVE_AD_UNIT_ID)
            .forNativeAd { ad ->
                adView.setNativeAd(ad)
                // onLoaded runs only after setNativeAd, so the view already holds the ad when the
                // caller reacts; a failed load calls neither.
                onLoaded()
            }
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
