/*
 * Bridges the Mobile Ads reward callback to a RewardedAdManager, borrowing that class's log tag.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import app.network.RewardedAdManager;

/** Logs the reward; the unlock itself happens when the ad is closed. */
public final class RewardEarnedListener implements OnUserEarnedRewardListener {
    /**
     * Kept for the owner of this listener; onUserEarnedReward reads only the static TAG.
     */
    public final RewardedAdManager manager;

    public RewardEarnedListener(RewardedAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Amount 10 of type coins logs "User earned reward 10 coins".
        Log.d(RewardedAdManager.TAG, "User earned reward " + rewardItem.getAmount() + " " + rewardItem.getType());
    }
}
