/*
 * Runs a premium subscription screen that pairs a Play Billing client with an auto-advancing image
 * slideshow. onViewCreated clears the plan lists, builds a BillingClient with this fragment as its
 * purchase listener and starts the connection through BillingSetupListener; queryProductDetails
 * later asks for the subscription's details, and TrialOfferCallback receives them. Each view
 * schedules its own slide task on the shared Timer, cancelled in onDestroyView, while the Timer
 * itself is cancelled only in onDestroy. onPurchasesUpdated acknowledges finished purchases and
 * otherwise shows a toast. showBillingErrorDialog shows an InfoDialogFragment whose callback
 * depends on the response code.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.premium

import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import androidx.viewbinding.ViewBindings
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import app.ui.binding.PremiumViewBinding
import billing.BillingSetupListener
import billing.HandlerTimerTask
import billing.ImageAdapter
import billing.PremiumPurchaseListener
import billing.PurchaseClickHandler
import billing.TrialOfferCallback
import dialogs.InfoDialogFragment
import app.network.SettingsClickListener
import app.network.NavigationClickListener
import slides.SlideRunnable
import utils.ClickUtils
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.BasePlan
import brarevo.melonplayground.sanbox.melmod.skin.R
import java.util.Timer
import java.util.TimerTask

class PremiumFragment : Fragment(), PurchasesUpdatedListener {
    /**
     * Set only by onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PremiumViewBinding
    /**
     * Public page index starting at 0; none of this class's own methods read or write it.
     */
    var currentPage: Int = 0
    @JvmField val productDetails = mutableListOf<BillingFlowParams.ProductDetailsParams>()
    @JvmField val subscriptionDetails = mutableListOf<BillingFlowParams.ProductDetailsParams>()
    /**
     * Assigned in onViewCreated, so queryProductDetails and onPurchasesUpdated throw if they run
     * before it.
     */
    lateinit var billingClient: BillingClient
    /**
     * One Timer, with its own background thread, for the whole fragment instance, reused by every
     * view it creates.
     */
    val slideTimer = Timer()
    /** The current view's slide ticks, cancelled with that view. */
    private var slideTask: TimerTask? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_premium, null, false)
        // Id of the view being looked up, reported if it is missing
        var viewId = R.id.check_box_weekly
        run {
            // Each failed lookup leaves run through return@run and falls through to the exception
            // below; because run is inline, the return at the end of the block returns from
            // onCreateView itself.
            val checkBoxWeekly = ViewBindings.findChildViewById(view, R.id.check_box_weekly) as CheckBox? ?: return@run
            viewId = R.id.checkBoxYearly
            val checkBoxYearly = ViewBindings.findChildViewById(view, R.id.checkBoxYearly) as CheckBox? ?: return@run
            viewId = R.id.imageContainer
            val imageContainer = ViewBindings.findChildViewById(view, R.id.imageContainer) as FrameLayout? ?: return@run
            viewId = R.id.imgBack
            val imgBack = ViewBindings.findChildViewById(view, R.id.imgBack) as ImageView? ?: return@run
            viewId = R.id.securedInfo
            val securedInfo = ViewBindings.findChildViewById(view, R.id.securedInfo) as TextView? ?: return@run
            viewId = R.id.tvContinue
            val tvContinue = ViewBindings.findChildViewById(view, R.id.tvContinue) as TextView? ?: return@run
            viewId = R.id.tvDescriptionWeekly
            val tvDescriptionWeekly = ViewBindings.findChildViewById(view, R.id.tvDescriptionWeekly) as TextView? ?: return@run
            viewId = R.id.tvDetail
            val tvDetail = ViewBindings.findChildViewById(view, R.id.tvDetail) as TextView? ?: return@run
            viewId = R.id.tvPremiumOffer1
            val tvPremiumOffer1 = ViewBindings.findChildViewById(view, R.id.tvPremiumOffer1) as TextView? ?: return@run
            viewId = R.id.tvPremiumOffer2
            val tvPremiumOffer2 = ViewBindings.findChildViewById(view, R.id.tvPremiumOffer2) as TextView? ?: return@run
            viewId = R.id.tvPremiumOffer3
            val tvPremiumOffer3 = ViewBindings.findChildViewById(view, R.id.tvPremiumOffer3) as TextView? ?: return@run
            viewId = R.id.tv_price_weekly
            val tvPriceWeekly = ViewBindings.findChildViewById(view, R.id.tv_price_weekly) as TextView? ?: return@run
            viewId = R.id.tvPriceYearly
            val tvPriceYearly = ViewBindings.findChildViewById(view, R.id.tvPriceYearly) as TextView? ?: return@run
            viewId = R.id.tvRemoveAds
            val tvRemoveAds = ViewBindings.findChildViewById(view, R.id.tvRemoveAds) as TextView? ?: return@run
            viewId = R.id.tvSubscriptionDescription
            val tvSubscriptionDescription =
                ViewBindings.findChildViewById(view, R.id.tvSubscriptionDescription) as TextView? ?: return@run
            viewId = R.id.viewPager
            val viewPager = ViewBindings.findChildViewById(view, R.id.viewPager) as ViewPager2? ?: return@run
            viewId = R.id.weeklyContainer
            val weeklyContainer = ViewBindings.findChildViewById(view, R.id.weeklyContainer) as ConstraintLayout? ?: return@run
            viewId = R.id.wormDotsIndicator
            val wormDotsIndicator = ViewBindings.findChildViewById(view, R.id.wormDotsIndicator) as WormDotsIndicator? ?: return@run
            viewId = R.id.yearlyContainer
            val yearlyContainer = ViewBindings.findChildViewById(view, R.id.yearlyContainer) as ConstraintLayout? ?: return@run
            // A root that is not a ConstraintLayout throws ClassCastException here.
            val root = view as ConstraintLayout
            binding = PremiumViewBinding(
                root, checkBoxWeekly, checkBoxYearly, imageContainer, imgBack,
                securedInfo, tvContinue, tvDescriptionWeekly, tvDetail, tvPremiumOffer1,
                tvPremiumOffer2, tvPremiumOffer3, tvPriceWeekly, tvPriceYearly, tvRemoveAds,
                tvSubscriptionDescription, viewPager, weeklyContainer, wormDotsIndicator,
                yearlyContainer
            )
            return root
        }
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the task is cancelled, because a cancelled java.util.Timer throws
        // IllegalStateException on any later schedule, and the next view still needs to schedule
        // on it.
        slideTask?.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the Timer's thread once the fragment itself goes away.
        slideTimer.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view is created again on return from the details page; the new connection's query
        // fills the plans afresh.
        productDetails.clear()
        subscriptionDetails.clear()
        // This fragment is passed in as the PurchasesUpdatedListener implementation.
        val client = BillingClient.newBuilder(requireContext()).setListener(this).enablePendingPurchases().build()
        billingClient = client

        // The connection is asynchronous; BillingSetupListener gets this fragment so it can act
        // once setup finishes.
        client.startConnection(BillingSetupListener(this))

        // The adapter must be set before the indicator is attached, because the check just below
        // throws without one.
        binding.viewPager.adapter = ImageAdapter()
        // Attach the dots indicator to the pager and keep it in sync with the adapter
        val adapter = binding.viewPager.adapter
            ?: throw IllegalStateException("Please set an adapter to the view pager (1 or 2) or the recycler before initializing the dots indicator")
        binding.wormDotsIndicator.setViewPager2(binding.viewPager)

        // The Handler is bound to the main thread's looper and is handed, with the runnable, to
        // HandlerTimerTask.
        val handler = Handler(Looper.getMainLooper())
        val Update = SlideRunnable(this, binding, 1)

        // The first tick comes after 500 ms and later ones 3000 ms apart with fixed delay, about
        // 0.5 s, 3.5 s, 6.5 s; the task is kept so that onDestroyView can cancel it.
        slideTask = HandlerTimerTask(handler, Update).also { slideTimer.schedule(it, 500, 3000) }

        // Each plan's container and its checkbox get the same kind of listener with the same
        // argument, so tapping either one acts alike.
        binding.weeklyContainer.setOnClickListener(SettingsClickListener(binding, 4))
        binding.yearlyContainer.setOnClickListener(NavigationClickListener(binding, 3))
        binding.checkBoxWeekly.setOnClickListener(SettingsClickListener(binding, 4))
        binding.checkBoxYearly.setOnClickListener(NavigationClickListener(binding, 3))

        // The continue button's taps go through ClickUtils to a PurchaseClickHandler that holds
        // both the binding and this fragment.
        ClickUtils.setOnClick(binding.tvContinue, PurchaseClickHandler(binding, this))

        binding.tvDetail.setOnClickListener(SettingsClickListener(this, 5))
        binding.imgBack.setOnClickListener(NavigationClickListener(this, 4))
    }

    /**
     * Picks the entry whose basePlanId equals plan.id and whose offerId is null; first throws
     * NoSuchElementException if nothing matches.
     */
    fun findPlanDetails(list: List<ProductDetails.SubscriptionOfferDetails>, plan: BasePlan): ProductDetails.SubscriptionOfferDetails =
        list.first { it.basePlanId == plan.id && it.offerId == null }

    fun queryProductDetails() {
        // Builds a one-product request for the id test_subscription; the type "subs" is the Play
        // Billing string for subscriptions.
        val paramsBuilder = QueryProductDetailsParams.newBuilder()
        val productBuilder = QueryProductDetailsParams.Product.newBuilder()
        productBuilder.setProductId("test_subscription")
        productBuilder.setProductType("subs")
        val productList = mutableListOf(productBuilder.build())

        paramsBuilder.setProductList(productList)
        val params = paramsBuilder.build()

        // Throws if called before onViewCreated has assigned the client.
        val client = billingClient
        val callback = TrialOfferCallback(this)
        // The result arrives asynchronously in a new TrialOfferCallback bound to this fragment.
        client.queryProductDetailsAsync(params, callback)
    }

    /**
     * Both branches show an InfoDialogFragment tagged info_dialog and differ only in the message
     * and the callback; nothing is shown while the fragment is detached from its activity.
     */
    fun showBillingErrorDialog(responseCode: Int) {
        // -1: the billing service is disconnected
        if (responseCode == -1) {
            val activity = activity
            if (activity != null) {
                // context?.getString gives null when there is no context, so the title or message
                // can be null.
                val title = context?.getString(R.string.error_title)
                val message = context?.getString(R.string.service_disconnect_message)
                val listener = TrialOfferCallback(this)
                val dialog = InfoDialogFragment.newInstance()
                val manager = activity.supportFragmentManager
                dialog.title = title
                dialog.message = message
                dialog.callback = listener
                dialog.cancelable = true
                dialog.show(manager, "info_dialog")
            }
        } else {
            val activity = activity
            if (activity != null) {
                val title = context?.getString(R.string.error_title)
                val message = context?.getString(R.string.billing_error_message_common)
                val listener = PremiumPurchaseListener(this)
                val dialog = InfoDialogFragment.newInstance()
                val manager = activity.supportFragmentManager
                dialog.title = title
                dialog.message = message
                dialog.callback = listener
                dialog.cancelable = true
                dialog.show(manager, "info_dialog")
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // 0 is OK in Play Billing; an OK result with null or empty purchases does not match here
        // and falls to the last branch, showing "Billing response code0. Error …".
        if (billingResult.responseCode == 0 && !purchases.isNullOrEmpty()) {
            purchases.forEach { purchase ->
                // Acknowledge purchases that are not acknowledged yet
                if (purchase.purchaseState != Purchase.PurchaseState.PENDING && !purchase.isAcknowledged) {
                    val token = purchase.purchaseToken
                        ?: throw IllegalArgumentException("Purchase token must be set")
                    val ackParams = AcknowledgePurchaseParams.newBuilder()
                    ackParams.setPurchaseToken(token)
                    val client = billingClient
                    val listener = PremiumPurchaseListener(this)
                    // The acknowledge result goes to a new PremiumPurchaseListener bound to this
                    // fragment.
                    client.acknowledgePurchase(ackParams.build(), listener)
                }
            }
        } else if (billingResult.responseCode == 1) {
            context?.let {
                Toast.makeText(it, "Purchase Canceled", Toast.LENGTH_SHORT)
                    .show()
            }
        } else {
            // Any other code is shown raw with no space after "code", for example "Billing
            // response code7. Error " followed by the debug message.
            context?.let {
                Toast.makeText(
                    it,
                    "Billing response code${billingResult.responseCode}. Error ${billingResult.debugMessage}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
