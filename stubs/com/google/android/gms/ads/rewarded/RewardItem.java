// Stand-in for AdMob's RewardItem (the ads SDK is not served).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
