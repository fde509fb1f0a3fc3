/*
 * Groups five click handlers behind one class, chosen by kind: open the premium screen, gate a
 * chart tab behind premium, open help from the mod detail screen, pick the yearly plan, and leave
 * the premium screen. target is cast to the type the chosen kind needs, so pairing a kind with the
 * wrong object throws ClassCastException on click. Premium status comes from the PREMIUM_KEY
 * boolean in PremiumService's shared preferences.
 */
package app.network;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;

import callbacks.FragmentCallback;
import app.ui.binding.PremiumViewBinding;
import dialogs.InfoDialogFragment;
import premium.PremiumService;
import brarevo.melonplayground.sanbox.melmod.skin.App;
import brarevo.melonplayground.sanbox.melmod.skin.R;
import brarevo.melonplayground.sanbox.melmod.skin.ui.chart.ChartFragment;
import brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix.MelonDetailFragment;
import brarevo.melonplayground.sanbox.melmod.skin.ui.premium.PremiumFragment;

public final class NavigationClickListener implements View.OnClickListener {

    /**
     * A NavController, ChartFragment, MelonDetailFragment, PremiumViewBinding or PremiumFragment,
     * according to kind.
     */
    public final Object target;
    public final int kind;

    public NavigationClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                NavController navController = (NavController) target;
                // A null controller makes the click do nothing rather than throw.
                if (navController != null) {
                    navController.navigate(R.id.premiumFragment, null, null);
                    return;
                }
                return;
            }
            case 1: {
                ChartFragment chartFragment = (ChartFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chartFragment, "this$0");
                // If no premium check has run yet, this builds the PremiumService singleton and
                // reads the PREMIUM_KEY preferences file, so the lookup below has preferences to
                // read.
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
                if (sharedPreferences2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                    throw null;
                }
                // Not premium: a non-cancelable info dialog offering premium is shown instead of
                // switching tabs.
                if (!sharedPreferences2.getBoolean("PREMIUM_KEY", false)) {
                    androidx.fragment.app.FragmentActivity activity = chartFragment.getActivity();
                    // A fragment with no activity has no fragment manager, so the click is dropped
                    // with neither a dialog nor a tab change.
                    if (activity != null) {
                        String title = chartFragment.getResources().getString(R.string.get_premium);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.string.get_premium)");
                        String message = chartFragment.getResources().getString(R.string.is_premium_feature);
                        String buy = chartFragment.getResources().getString(R.string.get_premium);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(buy, "resources.getString(R.string.get_premium)");
                        // The dialog's button gets this callback, built with code 10;
                        // SettingsClickListener builds the same dialog with code 9.
                        FragmentCallback action = new FragmentCallback(chartFragment, 10);
                        InfoDialogFragment fragment = new InfoDialogFragment();
                        FragmentManager manager = activity.getSupportFragmentManager();
                        fragment.title = title;
                        fragment.message = message;
                        fragment.callback = action;
                        fragment.cancelable = false;
                        fragment.buttonText = buy;
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.add(fragment, "info_dialog");
                        transaction.commit();
                        return;
                    }
                    return;
                }
                // Premium path: AdManager.showAd runs first, then tab 2 is selected. Non-premium
                // users never reach this tab from this click.
                AdManager.showAd(null, chartFragment.getActivity());
                chartFragment.selectTab(2);
                return;
            }
            case 2: {
                MelonDetailFragment melonDetailFragment = (MelonDetailFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(melonDetailFragment, "this$0");
                androidx.navigation.fragment.NavHostFragment.findNavController(melonDetailFragment).navigate(R.id.helpFragment, null, null);
                return;
            }
            case 3: {
                PremiumViewBinding premiumBinding = (PremiumViewBinding) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(premiumBinding, "$this_apply");
                // Unchecking weekly while checking yearly keeps the two plan boxes exclusive;
                // SettingsClickListener kind 4 sets the opposite pair.
                premiumBinding.checkBoxWeekly.setChecked(false);
                premiumBinding.checkBoxYearly.setChecked(true);
                return;
            }
            // Every kind from 4 upward lands here and pops the premium screen off the back stack.
            default: {
                PremiumFragment premiumFragment = (PremiumFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(premiumFragment, "this$0");
                androidx.navigation.fragment.NavHostFragment.findNavController(premiumFragment).popBackStack();
                return;
            }
        }
    }
}
