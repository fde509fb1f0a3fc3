package billing;

import android.view.View;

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
        if (this.binding.radioWeekly.isChecked() && !this.fragment.productDetails.isEmpty()) {
            s2.e_2.a_2 builder = new s2.e_2.a_2();
            List list = this.fragment.productDetails;
            builder.a = new ArrayList<>(list);
            builder.b = true;
            s2.e_2 build = builder.a();
            androidx.fragment.app.FragmentActivity activity = this.fragment.t();
            if (activity != null) {
                PremiumFragment premiumFragment = this.fragment;
                b.b_2 billingClientHolder = premiumFragment.billingClient;
                if (billingClientHolder != null) {
                    billingClientHolder.n(activity, build);
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
            }
        } else if (this.binding.radioYearly.isChecked() && !this.fragment.subscriptionDetails.isEmpty()) {
            s2.e_2.a_2 builder2 = new s2.e_2.a_2();
            List list2 = this.fragment.subscriptionDetails;
            builder2.a = new ArrayList<>(list2);
            builder2.b = true;
            s2.e_2 build2 = builder2.a();
            androidx.fragment.app.FragmentActivity activity2 = this.fragment.t();
            if (activity2 != null) {
                PremiumFragment premiumFragment2 = this.fragment;
                b.b_2 billingClientHolder2 = premiumFragment2.billingClient;
                if (billingClientHolder2 != null) {
                    billingClientHolder2.n(activity2, build2);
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
