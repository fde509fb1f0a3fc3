/*
 * Reacts to the Play Billing client's connection events for a PremiumFragment. When setup
 * finishes, it starts a subscription purchase query through the fragment's client and, only on
 * success, asks the fragment for product details. When the service disconnects, it has the
 * fragment show its billing error dialog. The fragment's billingClient must be set before the
 * client connects with this listener.
 */
package billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import brarevo.melonplayground.sanbox.melmod.skin.ui.premium.PremiumFragment;

import report.CrashReporter;

import logging.AppLog;

public final class BillingSetupListener implements BillingClientStateListener {
    public final PremiumFragment fragment;

    public BillingSetupListener(PremiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        final PremiumFragment premiumFragment = this.fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Log.i("PremiumFragment", "onBillingSetupFinished: ");

        // The purchase query below runs whatever the response code is, so a client that is not set
        // fails here with an UninitializedPropertyAccessException naming billingClient.
        BillingClient billingClientHolder = premiumFragment.billingClient;
        if (billingClientHolder == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }

        BillingStatusReporter resultNotifier = BillingStatusReporter.INSTANCE;
        billingClientHolder.queryPurchasesAsync("subs", resultNotifier);

        // Code 0 is BillingResponseCode.OK, so product details are only queried on a working
        // connection; any exception from that query is reported and logged instead of escaping the
        // callback.
        if (billingResult.getResponseCode() == 0) {
            try {
                premiumFragment.queryProductDetails();
            } catch (Exception e) {
                CrashReporter.report(e, kotlin.jvm.internal.Intrinsics.stringPlus("queryProductDetails error: ", e.getMessage()));
                AppLog.log(5, kotlin.jvm.internal.Intrinsics.stringPlus("Could not connectBilling due to error ", e.getMessage()));
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        PremiumFragment premiumFragment = this.fragment;
        int i = PremiumFragment.DEFAULT_INDEX;
        premiumFragment.showBillingErrorDialog(-1);
        Log.i("PremiumFragment", "onBillingServiceDisconnected: ");
    }
}
