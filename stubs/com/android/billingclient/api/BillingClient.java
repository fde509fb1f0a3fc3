// Stand-in for Google Play Billing (not served here): only what the app calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A store that connects, offers no product and holds no purchase for this account: product
 * queries answer OK with an empty list, purchase queries and the history are empty, and an
 * acknowledgement of a purchase it never made answers ITEM_NOT_OWNED. Only a test's own call (the
 * test hooks below) makes it offer products, keep a history, or complete a launched purchase.
 * Every listener is called at once on the caller's thread.
 */
public final class BillingClient {
    private static final int OK = 0;
    private static final int ITEM_UNAVAILABLE = 4;
    private static final int ITEM_NOT_OWNED = 8;

    /** Test hook: the products the store offers (none unless a test adds them). */
    public static final List<ProductDetails> testOfferedProducts = new ArrayList<>();
    /** Test hook: the account's purchase history (empty unless a test adds records). */
    public static final List<PurchaseHistoryRecord> testPurchaseHistory = new ArrayList<>();
    /** Test hook: the offer token of each flow launched, in order. */
    public static final List<String> testLaunchedOfferTokens = new ArrayList<>();

    private static BillingClient lastLaunchingClient;
    private static final Set<String> purchasedTokens = new HashSet<>();

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here; Play Billing's builder keeps it to reach the Play Store.
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        // Always ready with OK and never disconnected, so onBillingServiceDisconnected is never
        // called; Play Billing connects to the Play Store service and can lose it.
        ready = true;
        listener.onBillingSetupFinished(new BillingResult(OK, ""));
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        listener.onQueryPurchasesResponse(new BillingResult(OK, ""), new ArrayList<>());
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            for (ProductDetails details : testOfferedProducts) {
                if (details.getProductId().equals(product.productId)) {
                    found.add(details);
                }
            }
        }
        listener.onProductDetailsResponse(new BillingResult(OK, ""), found);
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        listener.onPurchaseHistoryResponse(new BillingResult(OK, ""), new ArrayList<>(testPurchaseHistory));
    }

    /** Opens the purchase sheet; the store completes it only when a test calls testCompletePurchase. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        for (BillingFlowParams.ProductDetailsParams product : params.productDetailsParamsList) {
            if (!testOfferedProducts.contains(product.productDetails)) {
                return new BillingResult(ITEM_UNAVAILABLE, "Item is not available for purchase.");
            }
            testLaunchedOfferTokens.add(product.offerToken);
        }
        lastLaunchingClient = this;
        return new BillingResult(OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (purchasedTokens.contains(params.getPurchaseToken())) {
            listener.onAcknowledgePurchaseResponse(new BillingResult(OK, ""));
        } else {
            listener.onAcknowledgePurchaseResponse(new BillingResult(ITEM_NOT_OWNED, "Item not owned."));
        }
    }

    /** Test hook: the user completes the last launched flow, and the store reports this purchase. */
    public static void testCompletePurchase(Purchase purchase) {
        purchasedTokens.add(purchase.getPurchaseToken());
        lastLaunchingClient.listener.onPurchasesUpdated(new BillingResult(OK, ""), Collections.singletonList(purchase));
    }

    /** Test hook: back to a store that offers nothing and has sold nothing. */
    public static void testReset() {
        testOfferedProducts.clear();
        testPurchaseHistory.clear();
        testLaunchedOfferTokens.clear();
        purchasedTokens.clear();
        lastLaunchingClient = null;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            // Builds with no checks, while Play Billing's build() throws when no listener is set
            // or enablePendingPurchases was not called.
            return new BillingClient(listener);
        }
    }
}
