/*
 * Singleton purchases listener that reports the query result to logcat and keeps nothing.
 */
package billing

import android.util.Log
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

/** Answer of the subscription purchase query made when billing connects: logged only. */
object BillingStatusReporter : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        // Logs only the response code and the count, e.g. "queryPurchases responseCode: 0,
        // purchases: 1"; the purchases themselves are neither stored nor acted on.
        Log.i("BillingStatusReporter", "queryPurchases responseCode: ${billingResult.responseCode}, purchases: ${purchases.size}")
    }
}
