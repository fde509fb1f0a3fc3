// Stand-in for AdMob's InterstitialAd (the ads SDK is not served): load() loads none and never calls
// back, so no InterstitialAd instance ever exists.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
    }
}
