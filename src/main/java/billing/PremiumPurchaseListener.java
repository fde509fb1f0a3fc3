package billing;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;

import callback.PurchaseFlowCallback;
import prefs.PreferencesHelper;
import premium.PremiumService;
import brarevo.melonplayground.sanbox.melmod.skin.ui.premium.PremiumFragment;
import ui.FragmentAction;

public final class PremiumPurchaseListener implements PurchaseFlowCallback {
    public final PremiumFragment fragment;

    public PremiumPurchaseListener(PremiumFragment premiumFragment) {
        this.fragment = premiumFragment;
    }

    public void onAcknowledgeResult(s2.f_2 billingResult) {
        Fragment premiumFragment = this.fragment;
        int i2 = PremiumFragment.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(premiumFragment, "this$0");
        if (billingResult.a == 0) {
            PremiumService instance = PremiumService.instance;
            if (instance == null) {
                PremiumService.instance = new PremiumService(null);
                PremiumService.sharedPreferences = PreferencesHelper.getSharedPreferences("PREMIUM_KEY", 0, "getContext().getSharedPr\u2026edPrefKey.PREMIUM_KEY, 0)");
                instance = PremiumService.instance;
                if (instance == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("premiumService");
                    throw null;
                }
            }
            instance.setPremium(true);
            Activity activity = premiumFragment.t();
            if (activity != null) {
                activity.runOnUiThread(new FragmentAction(premiumFragment, 3));
                return;
            }
            return;
        }

        Log.i("PremiumActivity", "acknowledgePurchase response code = " + billingResult.a + ", message = " + billingResult.b);
    }

    @Override
    public void onPurchaseFlowFinished() {
        PremiumFragment premiumFragment = this.fragment;
        int i = PremiumFragment.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(premiumFragment, "this$0");
        c6.a_2.i(premiumFragment).f(new ErrorDialogDismissTwo(premiumFragment, null));
    }
}
