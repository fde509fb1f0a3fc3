/*
 * Drives the discover screen through its fragment and view model. open launches the app, taps the
 * discover tab and takes the DiscoverFragment from the nav host's children; results keeps only the
 * mod rows of the adapter's list. The first test walks through chips, typed search, paging,
 * clearing, category tiles, empty and hitless queries and opening a result. The second checks the
 * error dialogs and the retry of a failed page. The third fills the view model by hand to check
 * where ad rows go.
 */
package brarevo.melonplayground.sanbox.melmod.skin

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import app.discover.DiscoverViewModel.ListItem
import brarevo.melonplayground.sanbox.melmod.skin.TestServer.click
import brarevo.melonplayground.sanbox.melmod.skin.TestServer.idleUntil
import brarevo.melonplayground.sanbox.melmod.skin.discover.DiscoverFragment
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod
import com.google.android.gms.ads.nativead.NativeAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import premium.PremiumService

@RunWith(RobolectricTestRunner::class)
class DiscoverTest {

    private fun open(): DiscoverFragment {
        val activity = TestServer.launch()
        click(activity.findViewById(R.id.discoverFragment))
        // primaryNavigationFragment is the nav host, and its first child is the screen the click
        // showed; the cast fails if another fragment is there.
        return activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0] as DiscoverFragment
    }

    private fun results(f: DiscoverFragment) = f.modListAdapter.currentList.filterIsInstance<ListItem.ModItem>().map { it.mod }

    private fun scrollToEnd(list: RecyclerView) {
        // Jumping to the last row and then nudging by 10 px produces a scroll at the end of the
        // list, which the paging waits below rely on.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        list.scrollBy(0, 10)
    }

    @Test
    fun chipsCategoriesSearchPagingClearAndOpen() {
        val f = open()
        // The tiles are laid out only after the server's data arrives; the server gives 10 chips
        // and 13 categories.
        idleUntil { f.binding.rvCategory.childCount > 0 }
        assertEquals(10, f.recommendAdapter.itemCount)
        assertEquals(13, f.categoryAdapter.itemCount)
        assertTrue(f.binding.edtSearch.isShown)

        // A chip: its keyword in the box, the server's matches in the results.
        click(f.binding.rvRecommend.getChildAt(1)) // "cartoon"
        idleUntil { results(f).size == 2 }
        assertEquals("cartoon", f.binding.edtSearch.text.toString())
        assertEquals(View.GONE, f.binding.rvRecommend.visibility)

        // Typed text and the keyboard's search key; the next page repeats the keyword search.
        f.binding.edtSearch.setText("a")
        f.binding.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // 15 is one page; scrolling to the end brings the second page, 30 in all.
        idleUntil { results(f).size == 15 }
        scrollToEnd(f.binding.rvModResult)
        idleUntil { results(f).size == 30 }

        // The X brings chips and categories back; a tile searches its category, paged as such.
        click(f.binding.imgClear)
        assertEquals(View.VISIBLE, f.binding.rvCategory.visibility)
        click(f.binding.rvCategory.getChildAt(0)) // Organism
        idleUntil { results(f).size == 15 }
        // Every mod on a category page lists ORGANISM; its second page adds only 3, 18 in all.
        assertTrue(results(f).all { "ORGANISM" in it.categories!! })
        scrollToEnd(f.binding.rvModResult)
        idleUntil { results(f).size == 18 }

        // An empty query starts nothing; a search without hits shows the "add more" row.
        f.binding.edtSearch.setText("")
        f.binding.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // An empty query leaves displayItems empty and sends no request.
        assertTrue(f.viewModel.displayItems.isEmpty())
        f.binding.edtSearch.setText("zzz")
        f.binding.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // With no hits, the list holds only the PremiumPromptItem row.
        idleUntil { f.modListAdapter.currentList == listOf(ListItem.PremiumPromptItem.INSTANCE) }

        // Tapping a result opens its detail screen.
        f.binding.edtSearch.setText("tank")
        f.binding.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil { results(f).size == 1 }
        val activity = f.requireActivity() as MainActivity
        click(f.binding.rvModResult.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals(R.id.melonDetailFragment, activity.navController.currentDestination!!.id)
        // The tapped Mod reaches the detail screen as its JALVIRIX_KEY argument.
        assertEquals("m019", activity.navController.backStack.last.arguments!!.getParcelable<Mod>("JALVIRIX_KEY")!!.modId)
    }

    @Test
    fun anErrorShowsTheDialogEachTimeAndAFailedNextPageIsAskedForAgain() {
        val f = open()
        // Counts every info_dialog fragment, so repeated errors show up as a growing number rather
        // than one reused dialog.
        val dialogs = { f.requireActivity().supportFragmentManager.fragments.count { it.tag == "info_dialog" } }
        TestServer.whileDown {
            // Two chip taps while the server is down give two dialogs: it + 1 is 1, then 2.
            repeat(2) {
                click(f.binding.rvRecommend.getChildAt(0))
                idleUntil { dialogs() == it + 1 }
            }
        }
        f.binding.edtSearch.setText("a")
        f.binding.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idleUntil { results(f).size == 15 }
        TestServer.whileDown {
            scrollToEnd(f.binding.rvModResult)
            // The failed next page makes the third dialog.
            idleUntil { dialogs() == 3 }
        }
        f.binding.rvModResult.scrollToPosition(0) // back up, so that the next scroll reaches the end again
        // idleUntil { true } advances the looper once by 20 ms and returns.
        idleUntil { true }
        scrollToEnd(f.binding.rvModResult)
        idleUntil { results(f).size == 30 }
    }

    @Test
    fun anAdRowFollowsEveryThirdModForAFreeUserOnly() {
        val f = open()
        val mod = Mod("m", "n", null, "i", null, "f", 0, "d", "a", "zip", "1", 0, 1.0, null, null, "m", false, false)
        val vm = f.viewModel
        // An ad item must be set for publishItems to have an ad row to insert.
        vm.nativeAdsItem = ListItem.NativeAdsItem(object : NativeAd() {
            override fun getHeadline() = "ad"; override fun getCallToAction() = "go"; override fun getIcon() = null
            override fun getStarRating() = null; override fun getAdvertiser() = null
        })
        repeat(7) { vm.displayItems.add(ListItem.ModItem(mod)) }
        vm.publishItems()
        // Seven mods with an ad set: type 1 for each mod and 2 for the ad after the 3rd and 6th
        // mod, 9 items in all.
        assertEquals(listOf(1, 1, 1, 2, 1, 1, 1, 2, 1), vm.itemsStateFlow.value.map { it.type })
        PremiumService.getInstance().setPremium(true)
        // Once premium, publishItems leaves the ad rows out, so only the 7 mods remain.
        vm.publishItems()
        assertEquals(7, vm.itemsStateFlow.value.size)
        assertTrue(!vm.isPageComplete()) // 7 of a page of 15: no next page
        // Premium is switched back off so the rest of this sandbox does not see it set.
        PremiumService.getInstance().setPremium(false)
    }
}
