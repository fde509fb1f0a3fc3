/*
 * Dispatches seven click handlers from one class by kind: open settings, gate a chart tab behind
 * premium, close an info dialog, leave the mod detail screen, pick the weekly plan, open
 * subscription details from the premium screen, and leave settings. Each kind casts target to its
 * own type, so a wrong pairing throws ClassCastException when clicked. The premium gate mirrors
 * NavigationClickListener kind 1 but uses callback code 9 and tab 1.
 */
package app.network;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;

import app.ui.binding.PremiumViewBinding;
import callbacks.FragmentCallback;
import dialogs.InfoDialogFragment;
import premium.PremiumService;
import brarevo.melonplayground.sanbox.melmod.skin.App;
import brarevo.melonplayground.sanbox.melmod.skin.R;
import brarevo.melonplayground.sanbox.melmod.skin.ui.chart.ChartFragment;
import brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix.MelonDetailFragment;
import brarevo.melonplayground.sanbox.melmod.skin.ui.premium.PremiumFragment;
import brarevo.melonplayground.sanbox.melmod.skin.ui.setting.SettingFragment;

public final class SettingsClickListener implements View.OnClickListener {

    /**
     * Kinds 0 to 5 expect a NavController, ChartFragment, InfoDialogFragment, MelonDetailFragment,
     * PremiumViewBinding and PremiumFragment in that order; any kind above 5 expects a
     * SettingFragment.
     */
    public final Object target;
    public final int kind;

    public SettingsClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                final NavController navController = (NavController) target;
                // A null controller turns the click into a no-op.
                if (navController != null) {
                    navController.navigate(R.id.settingFragment, null, null);
                    return;
                }
                return;
            }
            case 1: {
                ChartFragment chartFragment = (ChartFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chartFragment, "this$0");
                // If no premium check has run yet, this builds the PremiumService singleton and
                // its PREMIUM_KEY preferences; later checks reuse them.
                if (PremiumService.instance == null) {
                    PremiumService.instance = new PremiumService(null);
                    SharedPreferences sharedPreferences = App.getContext().getSharedPreferences("PREMIUM_KEY", 0);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getContext().getSharedPr\u2026edPrefKey.PREMIUM_KEY, 0)");
                    PremiumService.sharedPreferences = sharedPreferences;
                    if (PremiumService.instance == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("premiumService");
                        throw null;
                    }
                }
                SharedPreferences sharedPreferences2 = PremiumService.sharedPreferences;
                // Throws if the singleton exists but its preferences were never assigned.
                if (sharedPreferences2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                    throw null;
                }
                // An absent key counts as not premium, which shows the upgrade dialog.
                if (!sharedPreferences2.getBoolean("PREMIUM_KEY", false)) {
                    androidx.fragment.app.FragmentActivity activity = chartFragment.getActivity();
                    // For a detached fragment there is no activity, so there is no dialog and no
                    // tab change either.
                    if (activity != null) {
                        String title = chartFragment.getResources().getString(R.string.get_premium);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.string.get_premium)");
                        String message = chartFragment.getResources().getString(R.string.is_premium_feature);
                        String buy = chartFragment.getResources().getString(R.string.get_premium);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(buy, "resources.getString(R.string.get_premium)");
                        FragmentCallback action = new FragmentCallback(chartFragment, 9);
                        InfoDialogFragment fragment = new InfoDialogFragment();
                        FragmentManager manager = activity.getSupportFragmentManager();
                        fragment.title = title;
                        fragment.message = message;
                        fragment.callback = action;
                        fragment.cancelable = false;
                        fragment.buttonText = buy;
                        FragmentTransaction transaction = manager.beginTransaction();
                        // Added as a plain fragment under the tag info_dialog; commit schedules it
                        // rather than showing it at once.
                        transaction.add(fragment, "info_dialog");
                        transaction.commit();
                        return;
                    }
                    return;
                }
                // Premium users reach tab 1 after AdManager.showAd; a non-premium user never
                // changes tab from this click.
                AdManager.showAd(null, chartFragment.getActivity());
                chartFragment.selectTab(1);
                return;
            }
            case 2: {
                InfoDialogFragment infoDialog = (InfoDialogFragment) target;
                // No null check precedes this call, unlike the kind 0 controller.
                infoDialog.dismiss();
                return;
            }
            case 3: {
                MelonDetailFragment melonDetailFragment = (MelonDetailFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(melonDetailFragment, "this$0");
                androidx.navigation.fragment.NavHostFragment.findNavController(melonDetailFragment).popBackStack();
                return;
            }
            case 4: {
                PremiumViewBinding premiumBinding = (PremiumViewBinding) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(premiumBinding, "$this_apply");
                // Checking weekly clears yearly so only one plan is selected;
                // NavigationClickListener kind 3 sets the opposite pair.
                premiumBinding.checkBoxWeekly.setChecked(true);
                premiumBinding.checkBoxYearly.setChecked(false);
                return;
            }
            case 5: {
                PremiumFragment premiumFragment = (PremiumFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(premiumFragment, "this$0");
                androidx.navigation.fragment.NavHostFragment.findNavController(premiumFragment).navigate(R.id.subscriptionDetailFragment, null, null);
                return;
            }
            // Any kind above 5 pops the settings screen, so the order of the cases fixes which
            // kinds reach which target.
            default:
                SettingFragment settingFragment = (SettingFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingFragment, "this$0");
                androidx.navigation.fragment.NavHostFragment.findNavController(settingFragment).popBackStack();
                return;
        }
    }
}
