/*
 * Once the billing client finishes connecting, asks it for the user's subscription purchases and
 * hands the results to the shared BillingStatusReporter. A lost connection is only logged. The
 * activity's billingClient must be assigned before setup completes.
 */
package app.network;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import billing.BillingStatusReporter;
import brarevo.melonplayground.sanbox.melmod.skin.MainActivity;

public final class BillingSetupListener implements BillingClientStateListener {

    public final MainActivity activity;

    public BillingSetupListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Log.i("MainActivity", "onBillingSetupFinished: ");

        // A null client means the activity's billingClient was never assigned, so this throws
        // UninitializedPropertyAccessException instead of querying.
        BillingClient client = activity.billingClient;
        if (client == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }

        // billingResult is only checked for null; the query below starts without reading its
        // response code.
        BillingStatusReporter reporter = BillingStatusReporter.INSTANCE;

        // "subs" prod tag
        final String productTag = "subs";

        // Start the query after successfully connecting billing client
        client.queryPurchasesAsync(productTag, reporter);
    }

    @Override
    public void onBillingServiceDisconnected() {
        // No reconnect is started here.
        Log.i("MainActivity", "onBillingServiceDisconnected: ");
    }
}
