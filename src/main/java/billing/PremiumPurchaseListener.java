/*
 * Handles two premium events for a PremiumFragment. When Play Billing acknowledges a purchase with
 * response code 0, it marks the user as premium through the PremiumService singleton and runs a
 * FragmentAction on the UI thread; any other code is only logged with its debug message. When the
 * user confirms the error dialog, it schedules ErrorDialogDismissTwo to leave the premium screen
 * once the fragment is resumed.
 */
package billing;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import callback.DialogCallback;
import brarevo.melonplayground.sanbox.melmod.skin.App;
import premium.PremiumService;
import brarevo.melonplayground.sanbox.melmod.skin.ui.premium.PremiumFragment;
import ui.FragmentAction;

public final class PremiumPurchaseListener implements DialogCallback, AcknowledgePurchaseResponseListener {
    public final PremiumFragment fragment;

    public PremiumPurchaseListener(PremiumFragment premiumFragment) {
        this.fragment = premiumFragment;
    }

    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Fragment premiumFragment = this.fragment;
        int i2 = PremiumFragment.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(premiumFragment, "this$0");
        if (billingResult.getResponseCode() == 0) {
            // PremiumService is created lazily if no instance exists yet, along with its
            // SharedPreferences file PREMIUM_KEY opened with mode 0, so setPremium has an instance
            // to write to.
            PremiumService instance = PremiumService.instance;
            if (instance == null) {
                PremiumService.instance = new PremiumService(null);
                PremiumService.sharedPreferences = App.getContext().getSharedPreferences("PREMIUM_KEY", 0);
                instance = PremiumService.instance;
                if (instance == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("premiumService");
                    throw null;
                }
            }
            instance.setPremium(true);
            // UI work goes through runOnUiThread; a fragment without an activity gets no UI
            // update, but the premium flag has already been stored.
            Activity activity = premiumFragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new FragmentAction(premiumFragment, 3));
                return;
            }
            return;
        }

        Log.i("PremiumActivity", "acknowledgePurchase response code = " + billingResult.getResponseCode() + ", message = " + billingResult.getDebugMessage());
    }

    @Override
    public void onConfirm() {
        PremiumFragment premiumFragment = this.fragment;
        int i = PremiumFragment.DEFAULT_INDEX;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(premiumFragment, "this$0");
        androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(premiumFragment).launchWhenResumed(new ErrorDialogDismissTwo(premiumFragment, null));
    }
}
