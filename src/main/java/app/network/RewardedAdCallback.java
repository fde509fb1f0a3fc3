/*
 * Reacts to a rewarded ad's full-screen lifecycle. It logs when the ad opens. On dismissal it
 * drops the shown ad, starts loading the next one and runs the caller's close action.
 */
package app.network;

import android.util.Log;

import jalvirix.AdDismissAction;

public class RewardedAdCallback extends com.google.android.gms.ads.FullScreenContentCallback {
    public final RewardedAdManager owner;
    public final AdDismissAction onClosedAction;

    public RewardedAdCallback(RewardedAdManager owner, AdDismissAction onClosedAction) {
        this.owner = owner;
        this.onClosedAction = onClosedAction;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when the ad is opened
        Log.d(RewardedAdManager.TAG, "Rewarded Ad is Opened");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when the ad is dismissed
        Log.d(RewardedAdManager.TAG, "Rewarded Ad Closed");
        // The shown ad is cleared so the manager cannot offer it again. The reload begins before
        // onClosedAction runs, so the next ad is already loading when the caller continues.
        owner.rewardedAd = null;
        owner.loadRewardedAd();
        onClosedAction.onAdDismissed();
    }
}
