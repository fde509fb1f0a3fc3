/*
 * Click handler that gates a mod behind premium or a rewarded ad. Premium members, or a fragment
 * whose adsUnlocked flag is set, go straight to the fragment's storage permission check. Otherwise
 * a premium-only mod sends the user to the premium screen, and any other mod shows a rewarded ad
 * from the shared RewardedAdManager, whose callback reports back to the fragment.
 */
package jalvirix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.navigation.NavController;

import brarevo.melonplayground.sanbox.melmod.skin.R;
import brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix.MelonDetailFragment;
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;

import ads.RewardEarnedListener;
import app.network.RewardedAdCallback;
import app.network.RewardedAdManager;
import util.NavigationHelper;
import premium.PremiumService;

public final class PremiumClickAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final MelonDetailFragment fragment;

    public PremiumClickAction(MelonDetailFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        // The clicked view is only null-checked.
        View it = (View) obj;
        MelonDetailFragment this$0;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        // PremiumService is created lazily, with its preferences from the PREMIUM_KEY file; later
        // clicks reuse the static fields.
        PremiumService premiumService = PremiumService.instance;
        if (premiumService == null) {
            PremiumService.instance = new PremiumService(null);
            PremiumService.sharedPreferences = prefs.SharedPreferencesProvider.get("PREMIUM_KEY", 0, "getContext().getSharedPr\u2026edPrefKey.PREMIUM_KEY, 0)");
            if (PremiumService.instance == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("premiumService");
                throw null;
            }
        }

        SharedPreferences sharedPreferences = PremiumService.sharedPreferences;
        if (sharedPreferences == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }

        boolean isPremiumMember = sharedPreferences.getBoolean("PREMIUM_KEY", false);

        // Either flag skips both the premium gate and the ad.
        if (isPremiumMember || fragment.adsUnlocked) {
            this$0 = fragment;
            int i = MelonDetailFragment.defaultIndex;
            this$0.checkStoragePermission();
        } else {
            MelonDetailFragment modOrVip = fragment;
            Mod mod = modOrVip.mod;

            boolean success = false;
            if (mod != null) {
                // A null premium field counts as false, since only Boolean.TRUE matches.
                success = kotlin.jvm.internal.Intrinsics.areEqual(mod.getPremium(), Boolean.TRUE);
            }

            if (success) {
                NavController navController = NavigationHelper.findNavController(fragment, R.id.melonDetailFragment);
                if (navController != null) {
                    navController.navigate(R.id.premiumFragment, null, null);
                }
            } else {
                Context context = modOrVip.getContext();
                // Without a context, nothing happens.
                if (context != null) {
                    MelonDetailFragment this$02 = fragment;
                    // The ad manager's static context is replaced with this fragment's context on
                    // every click.
                    RewardedAdManager.appContext = context;
                    RewardedAdManager instance = RewardedAdManager.instance;
                    if (instance == null) {
                        instance = new RewardedAdManager();
                        RewardedAdManager.instance = instance;
                    }
                    // With no activity, the ad cannot be shown and the click is dropped.
                    androidx.fragment.app.FragmentActivity activity = this$02.getActivity();
                    if (activity != null) {
                        com.google.android.gms.ads.rewarded.RewardedAd rewardedAd = instance.rewardedAd;
                        if (rewardedAd != null) {
                            // RewardedAdCallback receives the manager and this fragment, so
                            // full-screen ad events reach the fragment.
                            rewardedAd.setFullScreenContentCallback(new RewardedAdCallback(instance, this$02));
                            RewardEarnedListener rewardListener = new RewardEarnedListener(instance);
                            instance.rewardedAd.show(activity, rewardListener);
                        } else {
                            String message = rewardedAd == null ? "activity - Rewarded Ad is null"
                                    : "activity - Rewarded Ad is not loaded";
                            Log.d(RewardedAdManager.TAG, message);
                            new Bundle();
                            // With no ad ready, a new load is started and onAdDismissed is called
                            // straight away, as if an ad had been closed.
                            instance.loadRewardedAd();
                            new Bundle();
                            this$02.onAdDismissed();
                        }
                    }
                }
            }

        }
        return kotlin.Unit.INSTANCE;
    }
}
