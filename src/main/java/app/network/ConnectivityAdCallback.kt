/*
 * Load callback that hands a loaded interstitial back to its ConnectivityAdLoader.
 */
package app.network

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Keeps the interstitial ad a ConnectivityAdLoader request loaded. */
class ConnectivityAdCallback(private val loader: ConnectivityAdLoader) : InterstitialAdLoadCallback() {
    /**
     * Only success is overridden, so a failed load leaves whatever ad the loader already held.
     */
    override fun onAdLoaded(ad: InterstitialAd) {
        loader.interstitialAd = ad
    }
}
