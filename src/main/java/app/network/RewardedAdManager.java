package app.network;

import android.content.Context;
import android.util.Log;

/**
 * appContext must be set before the first instance is built, because the constructor starts a load
 * at once.
 */
public class RewardedAdManager {

    public static final String TAG = RewardedAdManager.class.toString();
    public static Context appContext;
    public static RewardedAdManager instance;
    public o5.c_2 rewardedAd;
    public int retryCount = 0;

    public o5.d_2 adLoadCallback = new o5.d_2() {

        @Override
        public void onAdFailedToLoad(w4.k_2 adError) {
            // Handle the error.
            super.onAdFailedToLoad(adError);
            Log.d(TAG, "onRewardedAdFailedToLoad with message " + adError + ", after number of try: " + retryCount);
            // Cleared so a failed load never leaves an older ad in place.
            rewardedAd = null;
            // Allows two retries after the first failure, so three attempts at most. Nothing in
            // this class resets retryCount, so the limit covers the object's whole lifetime.
            if (retryCount < 2) {
                retryCount++;
                loadRewardedAd();
            }
        }

        @Override
        public void onAdLoaded(o5.c_2 ad) {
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
        o5.c_2.load(
                appContext,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new w4.f_2(new w4.f_2.a_2()),
                adLoadCallback
        );
    }
}
