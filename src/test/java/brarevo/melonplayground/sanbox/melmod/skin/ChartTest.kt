/*
 * Exercises the chart screen through real clicks and scrolling against the local server. openChart
 * launches the app with a chosen premium flag, taps the chart tab and waits for the first 15 rows.
 * rows, row and chartNav read back what the list and the chart's own navigation controller show.
 * Failures come from TestServer.whileDown, which must wrap both the triggering action and the wait
 * for the dialog, since leaving the block points the app back at the live server.
 */
package brarevo.melonplayground.sanbox.melmod.skin

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import brarevo.melonplayground.sanbox.melmod.skin.ChartPremSupport.idle
import brarevo.melonplayground.sanbox.melmod.skin.ChartPremSupport.infoDialog
import brarevo.melonplayground.sanbox.melmod.skin.ChartPremSupport.launch
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import viewmodel.CategoryViewModel
import viewmodel.ModViewModel

@RunWith(RobolectricTestRunner::class)
class ChartTest {
    private fun openChart(premium: Boolean): MainActivity {
        val a = launch(premium)
        a.findViewById<View>(R.id.chartFragment).performClick()
        idle()
        // 15 rows is one page; the wait throws after about 15 s if the first page never arrives.
        TestServer.idleUntil { rows(a) == 15 }
        return a
    }

    private fun list(a: MainActivity) = a.findViewById<RecyclerView>(R.id.rvChart)

    /**
     * Returns 0 while the list or its adapter does not exist yet, so the waits can poll before the
     * chart view is created.
     */
    private fun rows(a: MainActivity) = list(a)?.adapter?.itemCount ?: 0

    private fun row(a: MainActivity, position: Int): String {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so callers scroll
        // the position into view first; otherwise the !! fails the test.
        val item = list(a).findViewHolderForAdapterPosition(position)!!.itemView
        return item.findViewById<TextView>(R.id.tvRank).text.toString() + " " + item.findViewById<TextView>(R.id.tvName).text
    }

    /**
     * The controller found from fragmentContainerView tracks the chart's inner destinations, while
     * a.navController stays on chartFragment, as the detail assertions show.
     */
    private fun chartNav(a: MainActivity) = Navigation.findNavController(a.findViewById(R.id.fragmentContainerView))

    @Test fun dayRankingPagesAndARowOpensItsDetailInsideTheChart() {
        val a = openChart(premium = false)
        assertEquals("1 Farm Animals", row(a, 0))
        assertEquals("2 Kitchen Props", row(a, 1))
        TestServer.whileDown { // a failed next page is asked for again on the next scroll
            list(a).scrollToPosition(14)
            TestServer.idleUntil { infoDialog(a) != null }
        }
        infoDialog(a)!!.dismiss()
        // Scrolling back to 0 and then to 14 again makes the list reach its end afresh, which asks
        // for the failed page again; 30 rows means pages one and two.
        list(a).scrollToPosition(0)
        idle()
        list(a).scrollToPosition(14)
        TestServer.idleUntil { rows(a) == 30 }

        list(a).scrollToPosition(0)
        idle()
        list(a).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(R.id.melonDetailFragment, chartNav(a).currentDestination?.id)
        assertEquals(R.id.chartFragment, a.navController.currentDestination?.id)
        assertEquals("Farm Animals", ViewModelProvider(a)[ModViewModel::class.java].selectedModLiveData.value?.name)
        // CategoryViewModel receives all 30 loaded rows, not only the tapped one.
        assertEquals(30, ViewModelProvider(a)[CategoryViewModel::class.java].allMods.size)
        // The tab strip is hidden while the detail is shown and is visible again once back on the
        // ranking.
        assertEquals(View.GONE, a.findViewById<View>(R.id.tabContainer).visibility)
        a.findViewById<View>(R.id.imgBack).performClick() // the detail's back arrow
        idle()
        // The back arrow pops the inner stack to chartDetailFragment, so the ranking gets a new
        // view.
        assertEquals(R.id.chartDetailFragment, chartNav(a).currentDestination?.id)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tabContainer).visibility)
        TestServer.whileDown { // the ranking's new view shows one dialog per error
            list(a).scrollToPosition(29)
            TestServer.idleUntil { infoDialog(a) != null }
        }
        // Exactly one dialog, even though the ranking's view was created anew after the detail.
        assertEquals(1, a.supportFragmentManager.fragments.count { it.tag == "info_dialog" })
        infoDialog(a)!!.dismiss()
        list(a).scrollToPosition(0)
        idle()
        list(a).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals(R.id.melonDetailFragment, chartNav(a).currentDestination?.id)
        // The first back leaves the detail inside the chart; the second leaves the chart for the
        // mod tab.
        a.onBackPressed()
        idle()
        a.onBackPressed()
        idle()
        assertEquals(R.id.modTabFragment, a.navController.currentDestination?.id)
    }

    @Test fun freeUserGetsThePremiumDialogOnOtherPeriods() {
        val a = openChart(premium = false)
        // Each paid period shows the non-cancelable premium dialog while the chart stays on DAY.
        // Close dismisses it, while OK on the last tab opens the premium screen, which is checked
        // after the loop.
        for (tab in listOf(R.id.tvWeek, R.id.tvMonth, R.id.tvAllTime)) {
            a.findViewById<View>(tab).performClick()
            idle()
            val dialog = infoDialog(a)!!
            assertEquals(a.getString(R.string.get_premium), dialog.title)
            assertEquals(a.getString(R.string.is_premium_feature), dialog.message)
            assertFalse(dialog.isCancelable)
            assertEquals("DAY", chartNav(a).currentBackStackEntry?.arguments?.getString("TYPE_CHART"))
            val button = if (tab != R.id.tvAllTime) R.id.btnClose else R.id.btnOK
            dialog.requireView().findViewById<View>(button).performClick()
            idle()
            if (tab != R.id.tvAllTime) assertNull(infoDialog(a))
        }
        assertEquals(R.id.premiumFragment, a.navController.currentDestination?.id)
    }

    @Test fun premiumUserSeesEachPeriodAndAServerErrorShowsTheErrorDialog() {
        val a = openChart(premium = true)
        a.findViewById<View>(R.id.tvAllTime).performClick()
        // The waits check a row's text as well as the count, since every period returns 15 rows
        // and a count alone would pass before the new period's data arrived.
        TestServer.idleUntil { rows(a) == 15 && row(a, 0) == "1 Light Head" }
        a.findViewById<View>(R.id.tvMonth).performClick()
        TestServer.idleUntil { rows(a) == 15 && row(a, 1) == "2 Skibidi Toilet Army" }
        a.findViewById<View>(R.id.tvDay).performClick()
        TestServer.idleUntil { rows(a) == 15 && row(a, 1) == "2 Kitchen Props" }

        // Week is requested while the server is down; the title tells the error dialog apart from
        // the premium one.
        TestServer.whileDown {
            a.findViewById<View>(R.id.tvWeek).performClick()
            TestServer.idleUntil { infoDialog(a)?.title == a.getString(R.string.dialog_title_error) }
        }
        assertEquals(a.getString(R.string.error_message), infoDialog(a)!!.message)
    }
}
