/*
 * A View-click handler that starts a Play Billing purchase for the selected plan. It reads which
 * checkbox is ticked from the view binding and takes the matching list from the fragment:
 * productDetails for weekly, subscriptionDetails for yearly. It then launches the billing flow
 * through the fragment's billingClient. A click with no ticked plan or an empty list does nothing
 * and returns Unit.
 */
package billing;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.PremiumViewBinding;
import brarevo.melonplayground.sanbox.melmod.skin.ui.premium.PremiumFragment;

public final class PurchaseClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PremiumViewBinding binding;

    public final PremiumFragment fragment;

    @Override
    public Object invoke(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
        // The weekly box is checked first, so if both boxes are ticked the weekly plan wins; an
        // empty productDetails list skips to the yearly check.
        if (this.binding.checkBoxWeekly.isChecked() && !this.fragment.productDetails.isEmpty()) {
            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            List list = this.fragment.productDetails;
            // The list is copied into a new ArrayList before it goes to the builder, so later
            // changes to the fragment's list do not reach these params.
            builder.setProductDetailsParamsList(new ArrayList<>(list));
            BillingFlowParams build = builder.build();
            androidx.fragment.app.FragmentActivity activity = this.fragment.getActivity();
            // Without an attached activity the billing flow is not launched and the click is
            // ignored; with one, billingClient must already be set or an
            // UninitializedPropertyAccessException is thrown.
            if (activity != null) {
                PremiumFragment premiumFragment = this.fragment;
                BillingClient billingClientHolder = premiumFragment.billingClient;
                if (billingClientHolder != null) {
                    billingClientHolder.launchBillingFlow(activity, build);
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
            }
        } else if (this.binding.checkBoxYearly.isChecked() && !this.fragment.subscriptionDetails.isEmpty()) {
            BillingFlowParams.Builder builder2 = BillingFlowParams.newBuilder();
            List list2 = this.fragment.subscriptionDetails;
            builder2.setProductDetailsParamsList(new ArrayList<>(list2));
            BillingFlowParams build2 = builder2.build();
            androidx.fragment.app.FragmentActivity activity2 = this.fragment.getActivity();
            if (activity2 != null) {
                PremiumFragment premiumFragment2 = this.fragment;
                BillingClient billingClientHolder2 = premiumFragment2.billingClient;
                if (billingClientHolder2 != null) {
                    billingClientHolder2.launchBillingFlow(activity2, build2);
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    public PurchaseClickHandler(PremiumViewBinding binding, PremiumFragment fragment) {
        super(1);
        this.binding = binding;
        this.fragment = fragment;
    }
}
