/*
 * Tests the mod tabs. Each tab is a ModMelonFragment, found by its categoryId among the activity's
 * fragments, and its adapter count and view model are read directly. Paging is driven by scrolling
 * to the end, and refresh by calling the SwipeRefreshLayout's listener. Failures come from
 * TestServer.whileDown, or from a second MelonServer started with settings that ask for an update.
 * The tests cover pages of 15, the short last page, retrying a failed page, the error dialog and
 * the update dialog.
 */
package brarevo.melonplayground.sanbox.melmod.skin

import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod
import brarevo.melonplayground.sanbox.melmod.skin.ui.talvano.ModMelonFragment
import com.google.android.material.tabs.TabLayout
import dialogs.InfoDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.MelonServer
import java.io.File
import talvano.ModMelonViewModel
import viewmodel.CategoryViewModel
import viewmodel.ModViewModel
import brarevo.melonplayground.sanbox.melmod.skin.TestServer.idleUntil

@RunWith(RobolectricTestRunner::class)
class ModTabTest {

    private fun page(activity: MainActivity, category: String) = activity.supportFragmentManager.fragments
        .filterIsInstance<ModMelonFragment>().first { it.categoryId == category }

    private fun count(page: ModMelonFragment) = page.adapter.itemCount

    private fun scrollToEnd(page: ModMelonFragment) {
        page.binding.rvMods.scrollToPosition(count(page) - 1)
        // The 10 px nudge after the jump gives the end-of-list scroll that asks for the next page.
        page.binding.rvMods.scrollBy(0, 10)
    }

    @Test
    fun tabsPagingRefreshAndOpeningAMod() {
        val activity = TestServer.launch()
        val all = page(activity, "ALL")
        idleUntil { count(all) == 15 }

        // Another tab loads its own category; its short second page ends the paging.
        TestServer.click(activity.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.view)
        val organism = page(activity, "ORGANISM")
        idleUntil { count(organism) == 15 }
        assertTrue(organism.adapter.currentList.all { "ORGANISM" in (it as ModMelonViewModel.ModMelonItem.ModItem).mod.categories!! })
        scrollToEnd(organism)
        // ORGANISM has 18 mods here: a full page of 15, then a page of 3.
        idleUntil { count(organism) == 18 }
        scrollToEnd(organism)
        // A further scroll after the short page loads nothing more: page holds the last offset,
        // 15, and the count stays at 18.
        idleUntil { !organism.modViewModel.loading.value }
        assertEquals(15, organism.modViewModel.page)
        assertEquals(18, count(organism))

        // Back on All: the next 15, then pull to refresh reloads from offset 0.
        TestServer.click(activity.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.view)
        scrollToEnd(all)
        idleUntil { count(all) == 30 }
        all.binding.rvMods.scrollToPosition(0) // a pull starts at the top of the list
        all.binding.swipeRefreshLayout.isRefreshing = true
        // The listener field is private, so reflection reaches it to start a refresh as a pull
        // would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(all.binding.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // After the refresh, only the first page remains, 15 mods.
        idleUntil { count(all) == 15 && !all.modViewModel.loading.value }
        assertEquals(15, all.modViewModel.mods.size)

        // Tapping a card selects it, hands the loaded mods to the detail screen and opens it.
        val first = (all.adapter.currentList[0] as ModMelonViewModel.ModMelonItem.ModItem).mod
        TestServer.click(all.binding.rvMods.findViewHolderForAdapterPosition(0)!!.itemView)
        val provider = ViewModelProvider(activity)
        assertEquals(first, provider.get(ModViewModel::class.java).selectedModLiveData.value)
        // CategoryViewModel gets the 15 mods loaded on this tab.
        assertEquals(15, provider.get(CategoryViewModel::class.java).allMods.size)
        assertEquals(R.id.melonDetailFragment, activity.navController.currentDestination!!.id)
        assertEquals(first, activity.navController.backStack.last.arguments!!.getParcelable<Mod>("JALVIRIX_KEY"))
    }

    @Test
    fun aFailedNextPageIsAskedForAgainOnTheNextScroll() {
        val activity = TestServer.launch()
        val all = page(activity, "ALL")
        idleUntil { count(all) == 15 }
        TestServer.whileDown {
            scrollToEnd(all)
            idleUntil { activity.supportFragmentManager.findFragmentByTag("info_dialog") != null }
        }
        // Scrolling up and then down again gives a new end-of-list scroll, which asks for the
        // failed page once more.
        all.binding.rvMods.scrollToPosition(0) // back up, so that the next scroll reaches the end again
        idleUntil { true }
        scrollToEnd(all)
        idleUntil { count(all) == 30 }
    }

    @Test
    fun serverErrorShowsTheErrorDialog() {
        // Launching inside whileDown makes the very first load fail.
        TestServer.whileDown {
            val activity = TestServer.launch()
            idleUntil { activity.supportFragmentManager.findFragmentByTag("info_dialog") != null }
            val dialog = activity.supportFragmentManager.findFragmentByTag("info_dialog") as InfoDialogFragment
            assertEquals(activity.getString(R.string.dialog_title_error), dialog.title)
            assertEquals(activity.getString(R.string.error_message), dialog.message)
        }
    }

    @Test
    fun aServerAskingForANewerVersionGetsTheUpdateDialog() {
        val settings = File.createTempFile("server", ".properties")
        // A copy of the assets file with need_update switched to 1; melmod.settings points the new
        // server at it and is cleared right after the start.
        settings.writeText(File("src/main/assets/server.properties").readText().replace("need_update=0", "need_update=1"))
        System.setProperty("melmod.settings", settings.path)
        val server = MelonServer.start(0)
        System.clearProperty("melmod.settings")
        // whileDown is used so that leaving it sets melmod.base_url back to the shared server;
        // inside the block, base_url is pointed at the update server instead.
        TestServer.whileDown {
            System.setProperty("melmod.base_url", server.baseUrl())
            val activity = TestServer.launch()
            idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            TestServer.click(ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdate))
            // The update button starts a view intent for the app's store page and closes the
            // dialog.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals("https://play.google.com/store/apps/details?id=" + activity.packageName, intent.dataString)
            assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        }
        server.stop()
    }
}
