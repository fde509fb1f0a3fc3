// Stand-in for AdMob's InterstitialAdLoadCallback (the ads SDK is not served).
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }
}
