package brarevo.melonplayground.sanbox.melmod.skin.ui.premium

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import b.b_2
import c6.a_2
import com.android.billingclient.api.Purchase
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzu
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import app.ui.binding.PremiumViewBinding
import billing.BillingSetupListener
import billing.HandlerTimerTask
import billing.ImageAdapter
import billing.PremiumPurchaseListener
import billing.PurchaseClickHandler
import billing.TrialOfferCallback
import dialoghelpers.DialogLauncher
import dialoghelpers.InfoDialogFactory
import app.discover.ActionClickListener
import listeners.OptionClickListener
import app.network.SettingsClickListener
import app.network.NavigationClickListener
import slides.SlideRunnable
import utils.ClickUtils
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.BasePlan
import brarevo.melonplayground.sanbox.melmod.skin.R
import s2.b0_2
import s2.g0_2
import s2.m_2
import s2.n_2
import s2.p_2
import s2.v_2
import s2.y_2
import java.util.Timer

/**
 * Paywall screen that shows the weekly and yearly plans, queries subscription details and
 * acknowledges finished purchases.
 */
class PremiumFragment : Fragment(), m_2 {
    lateinit var binding: PremiumViewBinding
    var currentPage: Int = 0
    val productDetails = mutableListOf<s2.e_2.b_2>()
    val subscriptionDetails = mutableListOf<s2.e_2.b_2>()
    lateinit var billingClient: b_2
    /**
     * This timer is cancelled in onDestroy, and a cancelled Timer refuses any further schedule
     * call.
     */
    val slideTimer = Timer()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_premium, null, false)
        // Id of the view being looked up, reported if it is missing
        var viewId = R.id.check_box_weekly
        // Each step sets viewId before its lookup, so a null result leaves run holding the id of
        // the missing view.
        run {
            val checkBoxWeekly = a_2.g(view, R.id.check_box_weekly) as CheckBox? ?: return@run
            viewId = R.id.checkBoxYearly
            val checkBoxYearly = a_2.g(view, R.id.checkBoxYearly) as CheckBox? ?: return@run
            viewId = R.id.imageContainer
            val imageContainer = a_2.g(view, R.id.imageContainer) as FrameLayout? ?: return@run
            viewId = R.id.imgBack
            val imgBack = a_2.g(view, R.id.imgBack) as ImageView? ?: return@run
            viewId = R.id.securedInfo
            val securedInfo = a_2.g(view, R.id.securedInfo) as TextView? ?: return@run
            viewId = R.id.tvContinue
            val tvContinue = a_2.g(view, R.id.tvContinue) as TextView? ?: return@run
            viewId = R.id.tvDescriptionWeekly
            val tvDescriptionWeekly = a_2.g(view, R.id.tvDescriptionWeekly) as TextView? ?: return@run
            viewId = R.id.tvDetail
            val tvDetail = a_2.g(view, R.id.tvDetail) as TextView? ?: return@run
            viewId = R.id.tvPremiumOffer1
            val tvPremiumOffer1 = a_2.g(view, R.id.tvPremiumOffer1) as TextView? ?: return@run
            viewId = R.id.tvPremiumOffer2
            val tvPremiumOffer2 = a_2.g(view, R.id.tvPremiumOffer2) as TextView? ?: return@run
            viewId = R.id.tvPremiumOffer3
            val tvPremiumOffer3 = a_2.g(view, R.id.tvPremiumOffer3) as TextView? ?: return@run
            viewId = R.id.tv_price_weekly
            val tvPriceWeekly = a_2.g(view, R.id.tv_price_weekly) as TextView? ?: return@run
            viewId = R.id.tvPriceYearly
            val tvPriceYearly = a_2.g(view, R.id.tvPriceYearly) as TextView? ?: return@run
            viewId = R.id.tvRemoveAds
            val tvRemoveAds = a_2.g(view, R.id.tvRemoveAds) as TextView? ?: return@run
            viewId = R.id.tvSubscriptionDescription
            val tvSubscriptionDescription =
                a_2.g(view, R.id.tvSubscriptionDescription) as TextView? ?: return@run
            viewId = R.id.viewPager
            val viewPager = a_2.g(view, R.id.viewPager) as ViewPager2? ?: return@run
            viewId = R.id.weeklyContainer
            val weeklyContainer = a_2.g(view, R.id.weeklyContainer) as ConstraintLayout? ?: return@run
            viewId = R.id.wormDotsIndicator
            val wormDotsIndicator = a_2.g(view, R.id.wormDotsIndicator) as WormDotsIndicator? ?: return@run
            viewId = R.id.yearlyContainer
            val yearlyContainer = a_2.g(view, R.id.yearlyContainer) as ConstraintLayout? ?: return@run
            val root = view as ConstraintLayout
            binding = PremiumViewBinding(
                root, checkBoxWeekly, checkBoxYearly, imageContainer, imgBack,
                securedInfo, tvContinue, tvDescriptionWeekly, tvDetail, tvPremiumOffer1,
                tvPremiumOffer2, tvPremiumOffer3, tvPriceWeekly, tvPriceYearly, tvRemoveAds,
                tvSubscriptionDescription, viewPager, weeklyContainer, wormDotsIndicator,
                yearlyContainer
            )
            // This return is reached only when every lookup succeeded, which skips the throw
            // below.
            return root
        }
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the slide ticks, because the timer thread keeps running until it is cancelled.
        slideTimer.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This fragment is passed in as the m_2 implementation.
        val client = s2.b_2(true, requireContext(), this)
        billingClient = client

        client.w(BillingSetupListener(this))

        // The adapter must be set before the dots indicator is attached; the check below throws
        // otherwise.
        binding.viewPager.adapter = ImageAdapter()
        // Attach the dots indicator to the pager and keep it in sync with the adapter
        val adapter = binding.viewPager.adapter
            ?: throw IllegalStateException("Please set an adapter to the view pager (1 or 2) or the recycler before initializing the dots indicator")
        adapter.registerAdapterDataObserver(w9.c_2(w9.a_2(binding.wormDotsIndicator)))
        binding.wormDotsIndicator.setPager(w9.b_2(binding.viewPager))
        binding.wormDotsIndicator.e()

        val handler = Handler(Looper.getMainLooper())
        val Update = SlideRunnable(this, binding, 1)

        // The first slide tick comes after 500 ms, then one every 3000 ms, and the handler runs
        // each tick on the main thread.
        slideTimer.schedule(HandlerTimerTask(handler, Update), 500, 3000)

        binding.weeklyContainer.setOnClickListener(ActionClickListener(binding, 4))
        binding.yearlyContainer.setOnClickListener(SettingsClickListener(binding, 3))
        binding.checkBoxWeekly.setOnClickListener(NavigationClickListener(binding, 5))
        binding.checkBoxYearly.setOnClickListener(OptionClickListener(binding, 5))

        ClickUtils.setOnClick(binding.tvContinue, PurchaseClickHandler(binding, this))

        binding.tvDetail.setOnClickListener(ActionClickListener(this, 5))
        binding.imgBack.setOnClickListener(SettingsClickListener(this, 4))
    }

    /**
     * Picks the entry whose a equals plan.id and whose b is null; first throws
     * NoSuchElementException if nothing matches.
     */
    fun findPlanDetails(list: List<s2.i_2.d_2>, plan: BasePlan): s2.i_2.d_2 =
        list.first { it.a == plan.id && it.b == null }

    fun queryProductDetails() {
        val paramsBuilder = n_2.a_2()
        val productBuilder = n_2.b_2.a_2()
        // This is the only product queried, and every product in one query must share a type.
        productBuilder.a = "test_subscription"
        productBuilder.b = "subs"
        val productList = mutableListOf(n_2.b_2(productBuilder))

        // Validate the product list before building the query
        if (productList.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val productTypes = HashSet<String>()
        for (product in productList) {
            // play_pass_subs is left out of the type check, so it may sit beside one other type.
            if ("play_pass_subs" != product.b) {
                productTypes.add(product.b)
            }
        }
        // For example, one subs and one inapp product give two types and are rejected.
        if (productTypes.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        paramsBuilder.a = zzu.zzk(productList)
        val params = n_2(paramsBuilder)

        val client = billingClient as s2.b_2
        val callback = TrialOfferCallback(this)
        // Each failure branch reports through the callback with an empty list instead of throwing.
        if (!client.v()) {
            callback.a(b0_2.j, ArrayList())
        } else if (!client.o) {
            zzb.zzo("BillingClient", "Querying product details is not supported.")
            callback.a(b0_2.p, ArrayList())
        } else if (client.B(g0_2(client, params, callback), 30000L, y_2(callback, 1), client.x()) == null) {
            callback.a(client.z(), ArrayList())
        }
    }

    fun showBillingErrorDialog(responseCode: Int) {
        // -1: the billing service is disconnected
        if (responseCode == -1) {
            val activity = activity
            if (activity != null) {
                val title = context?.getString(R.string.error_title)
                val message = context?.getString(R.string.service_disconnect_message)
                val listener = TrialOfferCallback(this)
                val dialog = InfoDialogFactory.create()
                val manager = activity.supportFragmentManager
                dialog.title = title
                dialog.message = message
                dialog.listener = listener
                dialog.autoDismiss = true
                DialogLauncher.show(manager, 0, dialog, "info_dialog", 1)
            }
        } else {
            val activity = activity
            if (activity != null) {
                val title = context?.getString(R.string.error_title)
                val message = context?.getString(R.string.billing_error_message_common)
                val listener = PremiumPurchaseListener(this)
                val dialog = InfoDialogFactory.create()
                val manager = activity.supportFragmentManager
                dialog.title = title
                dialog.message = message
                dialog.listener = listener
                dialog.autoDismiss = true
                DialogLauncher.show(manager, 0, dialog, "info_dialog", 1)
            }
        }
    }

    override fun o(billingResult: s2.f_2, purchases: List<Purchase>?) {
        // Code 0 with a null or empty list does not enter this branch and ends in the error toast
        // below.
        if (billingResult.a == 0 && !purchases.isNullOrEmpty()) {
            purchases.forEach { purchase ->
                // Acknowledge purchases that are not acknowledged yet
                if (purchase.purchaseState != Purchase.PurchaseState.PENDING && !purchase.isAcknowledged) {
                    val token = purchase.purchaseToken
                        ?: throw IllegalArgumentException("Purchase token must be set")
                    val ackParams = s2.a_2()
                    ackParams.a = token
                    val client = billingClient as s2.b_2
                    val listener = PremiumPurchaseListener(this)
                    if (!client.v()) {
                        listener.a(b0_2.j)
                        // return@forEach skips only this purchase; later purchases still go
                        // through the same checks.
                        return@forEach
                    }
                    // An empty token is reported to the listener, unlike a null one, which throws.
                    if (TextUtils.isEmpty(ackParams.a)) {
                        zzb.zzo("BillingClient", "Please provide a valid purchase token.")
                        listener.a(b0_2.g)
                        return@forEach
                    }
                    if (!client.k) {
                        listener.a(b0_2.b)
                        return@forEach
                    }
                    // Uses the same 30000 ms timeout as the product query; a null return reports
                    // z() to the listener.
                    if (client.B(v_2(client, ackParams, listener, 1), 30000L, p_2(listener, 0), client.x()) == null) {
                        listener.a(client.z())
                    }
                }
            }
        } else if (billingResult.a == 1) {
            // context is null once the fragment is detached, and then no toast is shown.
            context?.let {
                Toast.makeText(it, "Purchase Canceled", Toast.LENGTH_SHORT)
                    .show()
            }
        } else {
            context?.let {
                Toast.makeText(
                    it,
                    "Billing response code${billingResult.a}. Error ${billingResult.b}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
