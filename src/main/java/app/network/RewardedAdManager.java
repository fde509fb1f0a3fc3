/*
 * Keeps one rewarded ad preloaded. Loading starts in the constructor, a failed load retries, and a
 * successful load stores the ad in rewardedAd for display. appContext must be set before
 * construction, because the first load uses it immediately.
 */
package app.network;

import android.content.Context;
import android.util.Log;

public class RewardedAdManager {

    /**
     * Class.toString gives "class app.network.RewardedAdManager", which is used as the log tag
     * here and in RewardedAdCallback.
     */
    public static final String TAG = RewardedAdManager.class.toString();
    public static Context appContext;
    public static RewardedAdManager instance;
    public com.google.android.gms.ads.rewarded.RewardedAd rewardedAd;
    /**
     * Counts retries across the manager's whole life. Nothing shown resets it, so once two retries
     * are used, later failed loads are not retried.
     */
    public int retryCount = 0;

    public com.google.android.gms.ads.rewarded.RewardedAdLoadCallback adLoadCallback = new com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {

        @Override
        public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError adError) {
            // Handle the error.
            super.onAdFailedToLoad(adError);
            Log.d(TAG, "onRewardedAdFailedToLoad with message " + adError + ", after number of try: " + retryCount);
            rewardedAd = null;
            // Example: the first load fails (count 0 to 1, retry), the retry fails (1 to 2,
            // retry), and the third failure stops, so there are three attempts at most.
            if (retryCount < 2) {
                retryCount++;
                loadRewardedAd();
            }
        }

        @Override
        public void onAdLoaded(com.google.android.gms.ads.rewarded.RewardedAd ad) {
            super.onAdLoaded(ad);
            Log.d(TAG, "Rewarded Ad is Loaded");
            rewardedAd = ad;
        }
    };

    public RewardedAdManager() {
        loadRewardedAd();
    }

    public void loadRewardedAd() {
        Log.d(TAG, "loading reward ad ...");
        com.google.android.gms.ads.rewarded.RewardedAd.load(
                appContext,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new com.google.android.gms.ads.AdRequest.Builder().build(),
                adLoadCallback
        );
    }
}
