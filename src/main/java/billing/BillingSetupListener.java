package billing;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;

import purchase.ResultNotifier;

import brarevo.melonplayground.sanbox.melmod.skin.ui.premium.PremiumFragment;

import report.CrashReporter;

import s2.b0_2;
import s2.r;
import s2.u;

import util.AppLog;

public final class BillingSetupListener implements s2.d_2 {
    public final PremiumFragment fragment;

    public BillingSetupListener(PremiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(s2.f_2 billingResult) {
        final PremiumFragment premiumFragment = this.fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Log.i("PremiumFragment", "onBillingSetupFinished: ");

        b.b_2 billingClientHolder = premiumFragment.billingClient;
        if (billingClientHolder == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }

        ResultNotifier resultNotifier = ResultNotifier.instance;
        s2.b_2 client = (s2.b_2) billingClientHolder;
        if (!client.v()) {
            resultNotifier.notifyResult(b0_2.j, zzu.zzl());
        } else if (TextUtils.isEmpty("subs")) {
            zzb.zzo("BillingClient", "Please provide a valid product type.");
            resultNotifier.notifyResult(b0_2.e, zzu.zzl());
        } else if (client.B(new u(client, "subs", resultNotifier, 0), 30000L, new r(resultNotifier, 0), client.x()) == null) {
            resultNotifier.notifyResult(client.z(), zzu.zzl());
        }

        if (billingResult.a == 0) {
            try {
                premiumFragment.queryProductDetails();
            } catch (Exception e) {
                CrashReporter.report(e, kotlin.jvm.internal.Intrinsics.stringPlus("queryProductDetails error: ", e.getMessage()));
                AppLog.log(5, kotlin.jvm.internal.Intrinsics.stringPlus("Could not connectBilling due to error ", e.getMessage()));
            }
        }
    }

    @Override
    public void b() {
        PremiumFragment premiumFragment = this.fragment;
        int i = PremiumFragment.DEFAULT_INDEX;
        premiumFragment.showBillingErrorDialog(-1);
        Log.i("PremiumFragment", "onBillingServiceDisconnected: ");
    }
}
