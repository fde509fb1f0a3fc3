/*
 * Tests the premium screen through BillingClient's test hooks. testOfferedProducts sets what is
 * offered and testPurchaseHistory what was bought before; testLaunchedOfferTokens records the
 * offer a Continue click launched, and testCompletePurchase delivers a purchase. resetStore clears
 * these before and after each test so nothing carries over between tests. Each test opens premium
 * from imgPremium and waits out the click throttle with passThrottle before clicking Continue. The
 * carousel checks use real time, because the slide timer is a java.util.Timer running on its own
 * thread.
 */
package brarevo.melonplayground.sanbox.melmod.skin

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import brarevo.melonplayground.sanbox.melmod.skin.ui.premium.PremiumFragment
import brarevo.melonplayground.sanbox.melmod.skin.ChartPremSupport.idle
import brarevo.melonplayground.sanbox.melmod.skin.ChartPremSupport.infoDialog
import brarevo.melonplayground.sanbox.melmod.skin.ChartPremSupport.launch
import brarevo.melonplayground.sanbox.melmod.skin.ChartPremSupport.passThrottle
import brarevo.melonplayground.sanbox.melmod.skin.ChartPremSupport.prefs
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Timer
import java.util.TimerTask

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    @Before @After fun resetStore() = BillingClient.testReset()

    private fun openPremium(activity: MainActivity): MainActivity {
        activity.findViewById<View>(R.id.imgPremium).performClick()
        idle()
        assertEquals(R.id.premiumFragment, activity.navController.currentDestination?.id)
        return activity
    }

    private fun text(a: MainActivity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * Weekly has a base offer and a 3-day-trial offer, and yearly has one base offer; their tokens
     * tell them apart in testLaunchedOfferTokens.
     */
    private fun offerTestSubscription() = BillingClient.testOfferedProducts.add(ProductDetails("test_subscription", listOf(
        SubscriptionOfferDetails("weekly-payment", null, "week-base", "$1.99"),
        SubscriptionOfferDetails("weekly-payment", "3-day-trial", "week-trial", "$1.99"),
        SubscriptionOfferDetails("annual-payment", null, "year-base", "$29.99"))))

    @Test fun unpaidStoreShowsErrorDialogWhoseOkLeaves() {
        val a = openPremium(launch())
        // The premium fragment is the nav host's primary child; it is kept so its slide timer can
        // be reached after leaving the screen.
        val premium = a.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        val dialog = infoDialog(a)!!
        assertEquals(a.getString(R.string.error_title), dialog.title)
        assertEquals(a.getString(R.string.billing_error_message_common), dialog.message)
        assertEquals(a.getString(R.string.premium_price_unknown), text(a, R.id.tv_price_weekly))
        assertEquals(View.GONE, a.findViewById<View>(R.id.tvDescriptionWeekly).visibility)
        // After the throttle the Continue click does reach its handler, yet nothing is launched
        // because nothing is offered.
        passThrottle()
        a.findViewById<View>(R.id.tvContinue).performClick()
        assertTrue(BillingClient.testLaunchedOfferTokens.isEmpty())
        // The carousel: five slides, turned by its timer (ticks at 0.5 s and 3.5 s).
        val pager = a.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(5, pager.adapter!!.itemCount)
        // Real time has to pass, since the timer does not run on the looper; 3.7 s covers the
        // ticks at 0.5 s and 3.5 s, and idle then runs what they queued on the main thread.
        Thread.sleep(3700)
        idle()
        assertEquals(1, pager.currentItem)

        dialog.requireView().findViewById<View>(R.id.btnOK).performClick()
        idle()
        assertEquals(R.id.modTabFragment, a.navController.currentDestination?.id)
        // OK leaves to the mod tab without setting premium.
        assertFalse(prefs().getBoolean("PREMIUM_KEY", false))
        // Leaving the screen cancelled the slide timer.
        val timer = premium.javaClass.getMethod("getSlideTimer").invoke(premium) as Timer
        // Timer.schedule throws IllegalStateException on a cancelled timer, which is how the
        // cancel is detected.
        assertThrows(IllegalStateException::class.java) { timer.schedule(object : TimerTask() { override fun run() {} }, 1) }
    }

    @Test fun offeredProductShowsPricesAndAcknowledgedPurchaseSetsPremium() {
        offerTestSubscription()
        val a = openPremium(launch())
        assertNull(infoDialog(a))
        // Prices are shown as price / week and price / year; the trial offer makes the three-day
        // text visible.
        assertEquals("$1.99 / week", text(a, R.id.tv_price_weekly))
        assertEquals("$29.99 / year", text(a, R.id.tvPriceYearly))
        assertEquals(a.getString(R.string.three_day_free), text(a, R.id.tvDescriptionWeekly))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tvDescriptionWeekly).visibility)

        val weekly = a.findViewById<CheckBox>(R.id.check_box_weekly)
        val yearly = a.findViewById<CheckBox>(R.id.checkBoxYearly)
        // The containers and the check boxes act as one radio pair: picking a plan either way
        // clears the other.
        a.findViewById<View>(R.id.yearlyContainer).performClick()
        assertTrue(!weekly.isChecked && yearly.isChecked)
        a.findViewById<View>(R.id.weeklyContainer).performClick()
        assertTrue(weekly.isChecked && !yearly.isChecked)
        yearly.performClick()
        assertTrue(!weekly.isChecked && yearly.isChecked)
        weekly.performClick()
        assertTrue(weekly.isChecked && !yearly.isChecked)

        val premium = a.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as PremiumFragment
        a.findViewById<View>(R.id.tvDetail).performClick()
        idle()
        assertEquals(R.id.subscriptionDetailFragment, a.navController.currentDestination?.id)
        // start and back capture the page and the moment of leaving the detail, so the wait below
        // is measured from the return.
        val start = premium.currentPage
        val back = System.currentTimeMillis()
        a.findViewById<View>(R.id.imgBack).performClick()
        idle()
        assertEquals(R.id.premiumFragment, a.navController.currentDestination?.id)
        // Back on the plans, only the new view's task turns the carousel: ticks at 0.5 s and 3.5 s.
        Thread.sleep(maxOf(0, back + 5000 - System.currentTimeMillis()))
        idle()
        assertEquals(2, Math.floorMod(premium.currentPage - start, 5))

        passThrottle()
        a.findViewById<View>(R.id.checkBoxYearly).performClick()
        a.findViewById<View>(R.id.tvContinue).performClick()
        // Only yearly's base token is launched, and premium stays off until a purchase completes.
        assertEquals(listOf("year-base"), BillingClient.testLaunchedOfferTokens)
        assertFalse(prefs().getBoolean("PREMIUM_KEY", false))
        // After an unacknowledged purchase is delivered, the preference turns true, the app
        // returns to the mod tab, and the premium button and the ad container are hidden.
        BillingClient.testCompletePurchase(Purchase("""{"purchaseToken":"p-1","purchaseState":1,"acknowledged":false}""", ""))
        idle()
        assertTrue(prefs().getBoolean("PREMIUM_KEY", false))
        assertEquals(R.id.modTabFragment, a.navController.currentDestination?.id)
        assertEquals(View.GONE, a.findViewById<View>(R.id.imgPremium).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.adviewContainer).visibility)
        // The chart's week tab now opens without the premium dialog.
        a.findViewById<View>(R.id.chartFragment).performClick()
        TestServer.idleUntil { a.findViewById<RecyclerView>(R.id.rvChart)?.adapter?.itemCount == 15 }
        a.findViewById<View>(R.id.tvWeek).performClick()
        idle()
        assertNull(infoDialog(a))
        // The chart moves to WEEK because the free-user dialog is no longer shown.
        assertEquals("WEEK", Navigation.findNavController(a.findViewById(R.id.fragmentContainerView)).currentBackStackEntry?.arguments?.getString("TYPE_CHART"))
    }

    @Test fun pastSubscriberGetsNoTrialAndWeeklyBuysTheOffer() {
        offerTestSubscription()
        // A history record for test_subscription makes the user a past subscriber, so the trial
        // text stays hidden.
        BillingClient.testPurchaseHistory.add(PurchaseHistoryRecord("""{"productIds":["test_subscription"]}""", ""))
        val a = openPremium(launch())
        assertEquals(View.GONE, a.findViewById<View>(R.id.tvDescriptionWeekly).visibility)
        assertEquals("$1.99 / week", text(a, R.id.tv_price_weekly))
        passThrottle()
        a.findViewById<View>(R.id.tvContinue).performClick()
        assertEquals(listOf("week-trial"), BillingClient.testLaunchedOfferTokens)
        // The back arrow on the premium screen returns to the mod tab.
        a.findViewById<View>(R.id.imgBack).performClick()
        idle()
        assertEquals(R.id.modTabFragment, a.navController.currentDestination?.id)
    }
}
