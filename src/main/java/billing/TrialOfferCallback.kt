/*
 * Handles the product-details response for a subscription product. It validates the response and
 * finds the weekly and annual base plans and any three-day trial offer on the weekly plan. A past
 * subscription purchase in the history hides the trial label, and the price labels are posted to
 * the UI thread. Billing-flow parameters for both plans are then appended to the fragment's lists.
 * `onConfirm` serves as the dialog callback and launches `ErrorDialogDismissOne` tied to the
 * fragment's resumed state.
 */
package billing

import android.util.Log
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.QueryPurchaseHistoryParams
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.BasePlan
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.FreeDayTrial
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Offer
import brarevo.melonplayground.sanbox.melmod.skin.ui.premium.PremiumFragment
import androidx.lifecycle.lifecycleScope
import callback.DialogCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import logging.AppLog

class TrialOfferCallback(val fragment: PremiumFragment) : ProductDetailsResponseListener, DialogCallback {
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: List<ProductDetails>
    ) {
        // A non-OK code, an empty list, or a first product without subscription offers shows the
        // error dialog and returns early, so nothing is added to the fragment's parameter lists.
        val responseCode = billingResult.responseCode
        // 0 is the billing library's OK response code
        if (responseCode != 0 ||
            productDetailsList.isEmpty() ||
            productDetailsList.first().subscriptionOfferDetails == null
        ) {
            Log.i(
                "PremiumFragment",
                "billingResult.responseCode: ${billingResult.responseCode}, message: ${billingResult.debugMessage}"
            )
            AppLog.log(
                5,
                "Could not query product detail due to billingResult.responseCode: ${billingResult.responseCode}, message: ${billingResult.debugMessage}"
            )
            fragment.showBillingErrorDialog(billingResult.responseCode)
            return
        }
        val subscriptionDetails = productDetailsList.first().subscriptionOfferDetails
        val weeklyPaymentBasePlan = fragment.findPlanDetails(subscriptionDetails, BasePlan.WEEKLY_PAYMENT)
        val annualPaymentBasePlan = fragment.findPlanDetails(subscriptionDetails, BasePlan.ANNUAL_PAYMENT)
        // Keeping only entries with a non-null `offerId` excludes the plain base-plan entry and
        // leaves the offers layered on the weekly plan.
        val selectedOfferDetailsList = subscriptionDetails.filter {
            it.basePlanId == BasePlan.WEEKLY_PAYMENT.id && it.offerId != null
        }
        val threeDayFreeTrialOffer = selectedOfferDetailsList.firstOrNull {
            it.offerId == Offer.THREE_DAYS_TRIAL.id
        }
        // Each label uses the formatted price of the first pricing phase of its base plan.
        val lblWeeklyPrice = weeklyPaymentBasePlan.pricingPhases.pricingPhaseList.first()?.formattedPrice
        val lblYearlyPrice = annualPaymentBasePlan.pricingPhases.pricingPhaseList.first()?.formattedPrice
        if (threeDayFreeTrialOffer != null) {
            val queryParamsBuilder = QueryPurchaseHistoryParams.newBuilder()
            queryParamsBuilder.setProductType("subs")
            // `runBlocking` blocks this callback's thread until the history listener completes, so
            // the trial decision is known before any label is posted.
            val purchaseHistoryRecords = runBlocking {
                PurchaseHistoryCoroutine(
                    fragment,
                    queryParamsBuilder.build()
                )()
            }
            // A user who already bought the test subscription gets no free trial
            val containsTestSubscription = purchaseHistoryRecords.purchaseHistoryRecordList?.any { record: PurchaseHistoryRecord ->
                record.products.contains("test_subscription")
            }
            // If the history record list is null, the safe call yields null and the comparison is
            // false, so the trial label `P3D` is shown, the same as when no record matches.
            if (containsTestSubscription == true) {
                fragment.activity?.runOnUiThread(
                    PriceLabelUpdater(fragment, null, lblWeeklyPrice, lblYearlyPrice)
                )
            } else {
                fragment.activity?.runOnUiThread(
                    PriceLabelUpdater(fragment, FreeDayTrial.P3D.name, lblWeeklyPrice, lblYearlyPrice)
                )
            }
        } else {
            // With no three-day offer on the weekly plan, the labels are posted without a trial.
            fragment.activity?.runOnUiThread(
                PriceLabelUpdater(fragment, null, lblWeeklyPrice, lblYearlyPrice)
            )
        }
        // The first filtered weekly offer is used when one exists; it is not necessarily the
        // three-day trial. Otherwise the base plan's own token is used.
        val weeklyToken = if (selectedOfferDetailsList.isEmpty()) {
            weeklyPaymentBasePlan.offerToken
        } else {
            selectedOfferDetailsList.first().offerToken
        }
        val weeklyParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
        weeklyParamsBuilder.setProductDetails(productDetailsList[0])
        weeklyParamsBuilder.setOfferToken(weeklyToken)
        // Entries are appended, not replaced: each successful response adds one weekly entry to
        // `productDetails` and one annual entry to `subscriptionDetails`.
        fragment.productDetails.add(weeklyParamsBuilder.build())
        val annualToken = annualPaymentBasePlan.offerToken
        val annualParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
        annualParamsBuilder.setProductDetails(productDetailsList[0])
        annualParamsBuilder.setOfferToken(annualToken)
        fragment.subscriptionDetails.add(annualParamsBuilder.build())
    }

    override fun onConfirm() {
        // The block is cast to the suspend lambda type that `launchWhenResumed` takes. It starts
        // only once the fragment's lifecycle is at least `RESUMED`.
        fragment.lifecycleScope.launchWhenResumed(ErrorDialogDismissOne(fragment, null) as suspend CoroutineScope.() -> Unit)
    }
}
