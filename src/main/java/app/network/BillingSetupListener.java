package app.network;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;

import billing.BillingStatusReporter;
import brarevo.melonplayground.sanbox.melmod.skin.MainActivity;

import s2.b0_2;
import s2.u;

public final class BillingSetupListener implements s2.d_2 {

    public final MainActivity activity;

    public BillingSetupListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(s2.f_2 billingResult) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Log.i("MainActivity", "onBillingSetupFinished: ");

        b.b_2 client = activity.billingClient;
        // The activity must assign billingClient before connecting, or this callback throws.
        if (client == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }

        BillingStatusReporter reporter = BillingStatusReporter.INSTANCE;
        s2.b_2 billingClientImpl = (s2.b_2) client;

        // If the client is not ready, the reporter is told at once and the "subs" query is
        // skipped.
        if (!billingClientImpl.v()) {
            reporter.a(b0_2.j, zzu.zzl());
            return;
        }

        // "subs" prod tag
        final String productTag = "subs";
        if (TextUtils.isEmpty(productTag)) {
            zzb.zzo("BillingClient", "Please provide a valid product type.");
            reporter.a(b0_2.e, zzu.zzl());
            return;
        }

        // Start the query after successfully connecting billing client
        if (billingClientImpl.B(
                new u(billingClientImpl, productTag, reporter, 0),
                30000L,
                new s2.r(reporter, 0),
                billingClientImpl.x()
        ) == null) {
            // When the call above returns null, the reporter is called here instead, with the
            // client's current result.
            reporter.a(billingClientImpl.z(), zzu.zzl());
        }
    }

    @Override
    public void b() {
        // Disconnection is only logged; nothing here reconnects.
        Log.i("MainActivity", "onBillingServiceDisconnected: ");
    }
}
