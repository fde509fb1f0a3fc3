package billing

import android.util.Log
import com.android.billingclient.api.PurchaseHistoryRecord
import com.google.android.gms.internal.play_billing.zzm
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.BasePlan
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.FreeDayTrial
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Offer
import brarevo.melonplayground.sanbox.melmod.skin.ui.premium.PremiumFragment
import s2.e_2
import s2.f_2
import s2.i_2
import s2.o_2
import kotlinx.coroutines.runBlocking
import uc.PremiumBillingListener

/**
 * Fills the premium screen from the product query. It picks the weekly and annual base plans,
 * chooses the trial or plain price labels, and queues purchase params for both plans.
 */
class TrialOfferCallback(val fragment: PremiumFragment) : PremiumBillingListener {
    override fun onProductDetailsResponse(
        billingResult: f_2,
        productDetailsList: List<i_2>
    ) {
        val responseCode = billingResult.a
        // 0 is the billing library's OK response code
        if (responseCode != 0 ||
            productDetailsList.isEmpty() ||
            productDetailsList.first().h == null
        ) {
            Log.i(
                "PremiumFragment",
                "billingResult.responseCode: ${billingResult.a}, message: ${billingResult.b}"
            )
            e5.c_2.a(
                5,
                "Could not query product detail due to billingResult.responseCode: ${billingResult.a}, message: ${billingResult.b}"
            )
            fragment.showBillingErrorDialog(billingResult.a)
            return
        }
        val subscriptionDetails = productDetailsList.first().h
        val weeklyPaymentBasePlan = fragment.findPlanDetails(subscriptionDetails, BasePlan.WEEKLY_PAYMENT)
        val annualPaymentBasePlan = fragment.findPlanDetails(subscriptionDetails, BasePlan.ANNUAL_PAYMENT)
        // Keeps only weekly entries that carry a non-null offer id, so an empty list means the
        // weekly plan has no offers.
        val selectedOfferDetailsList = subscriptionDetails.filter {
            it.a == BasePlan.WEEKLY_PAYMENT.id && it.b != null
        }
        val threeDayFreeTrialOffer = selectedOfferDetailsList.firstOrNull {
            it.b == Offer.THREE_DAYS_TRIAL.id
        }
        val lblWeeklyPrice = weeklyPaymentBasePlan.d.a.first()?.a
        val lblYearlyPrice = annualPaymentBasePlan.d.a.first()?.a
        if (threeDayFreeTrialOffer != null) {
            val queryParamsBuilder = o_2.a_2()
            queryParamsBuilder.a = "subs"
            // runBlocking holds this thread until the history query finishes, so the trial
            // decision is made before any label update is posted.
            val purchaseHistoryRecords = runBlocking {
                PurchaseHistoryCoroutine(
                    fragment,
                    o_2(queryParamsBuilder)
                )()
            }
            // A user who already bought the test subscription gets no free trial
            val containsTestSubscription = purchaseHistoryRecords.b?.any { record: PurchaseHistoryRecord ->
                val products = ArrayList<String>()
                // A record lists its products either as a "productIds" array or as a single
                // "productId". Both forms are collected.
                if (record.c.has("productIds")) {
                    val productIds = record.c.optJSONArray("productIds")
                    if (productIds != null) {
                        for (index in 0 until productIds.length()) {
                            products.add(productIds.optString(index))
                        }
                    }
                } else if (record.c.has("productId")) {
                    products.add(record.c.optString("productId"))
                }
                products.contains("test_subscription")
            }
            // A null answer means no history list came back, so it is treated like no purchase and
            // the trial label is shown.
            if (containsTestSubscription == true) {
                fragment.t()?.runOnUiThread(
                    PriceLabelUpdater(fragment, null, lblWeeklyPrice, lblYearlyPrice)
                )
            } else {
                fragment.t()?.runOnUiThread(
                    PriceLabelUpdater(fragment, FreeDayTrial.P3D.name, lblWeeklyPrice, lblYearlyPrice)
                )
            }
        } else {
            fragment.t()?.runOnUiThread(
                PriceLabelUpdater(fragment, null, lblWeeklyPrice, lblYearlyPrice)
            )
        }
        // The weekly purchase uses the first weekly offer's token when one exists, even if it is
        // not the trial offer. Otherwise it uses the base plan's token.
        val weeklyToken = if (selectedOfferDetailsList.isEmpty()) {
            weeklyPaymentBasePlan.c
        } else {
            selectedOfferDetailsList.first().c
        }
        val weeklyParamsBuilder = e_2.b_2.a_2()
        weeklyParamsBuilder.a(productDetailsList[0])
        weeklyParamsBuilder.b = weeklyToken
        zzm.zzc(weeklyParamsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.")
        zzm.zzc(weeklyParamsBuilder.b, "offerToken is required for constructing ProductDetailsParams.")
        // Weekly params go to productDetails, annual params to subscriptionDetails.
        fragment.productDetails.add(e_2.b_2(weeklyParamsBuilder))
        val annualToken = annualPaymentBasePlan.c
        val annualParamsBuilder = e_2.b_2.a_2()
        annualParamsBuilder.a(productDetailsList[0])
        annualParamsBuilder.b = annualToken
        zzm.zzc(annualParamsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.")
        zzm.zzc(annualParamsBuilder.b, "offerToken is required for constructing ProductDetailsParams.")
        fragment.subscriptionDetails.add(e_2.b_2(annualParamsBuilder))
    }

    override fun checkTrialEligibility() {
        c6.a_2.i(fragment).f(FragmentLaunchBlock(fragment, null))
    }
}
