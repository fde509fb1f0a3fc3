/*
 * Wraps the billing client's callback-based purchase history query in a suspending call. `invoke`
 * creates a `CompletableDeferred` and a listener that completes it with the billing result and
 * records. It starts the query on the fragment's billing client, then suspends until that listener
 * fires.
 */
package billing

import brarevo.melonplayground.sanbox.melmod.skin.ui.premium.PremiumFragment
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchaseHistoryResult
import com.android.billingclient.api.QueryPurchaseHistoryParams
import kotlinx.coroutines.CompletableDeferred

class PurchaseHistoryCoroutine(
    private val fragment: PremiumFragment,
    private val queryParams: QueryPurchaseHistoryParams,
) {
    suspend operator fun invoke(): PurchaseHistoryResult {
        val result = CompletableDeferred<PurchaseHistoryResult>()
        val listener = PurchaseHistoryResponseListener { billingResult, records -> result.complete(PurchaseHistoryResult(billingResult, records)) }
        val client = fragment.billingClient
        // Queries the purchase history and completes the result from the listener
        client.queryPurchaseHistoryAsync(queryParams, listener)
        // Suspends until the listener completes the deferred; if the listener is never called,
        // this await never returns.
        return result.await()
    }
}
