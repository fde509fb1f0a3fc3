package billing

import brarevo.melonplayground.sanbox.melmod.skin.ui.premium.PremiumFragment
import s2.b0_2
import s2.b_2
import s2.c_2
import s2.h0_2
import s2.k_2
import s2.o_2
import s2.v_2
import kotlinx.coroutines.CompletableDeferred

class PurchaseHistoryCoroutine(
    private val fragment: PremiumFragment,
    private val queryParams: o_2,
) {
    /**
     * The listener completes the deferred, so every branch must invoke it or await never returns.
     */
    suspend operator fun invoke(): k_2 {
        val result = CompletableDeferred<k_2>()
        val listener = c_2(result)
        val client = fragment.billingClient as b_2
        val productType = queryParams.a
        // Queries the purchase history and completes the result from the listener
        if (!client.v()) {
            listener.a(b0_2.j, null)
        } else if (client.B(v_2(client, productType, listener, 0), 30000L, h0_2(listener, 0), client.x()) == null) {
            // When B returns null, the listener is completed here so await still returns.
            listener.a(client.z(), null)
        }
        return result.await()
    }
}
