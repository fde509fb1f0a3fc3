/*
 * Exercises the mod detail screen set up by DetailTestBase. It checks that the screen shows a
 * mod's fields and lists, toggles the bookmark, and opens a related mod and comes back. It also
 * checks that going back to the mod list leaves the list usable. Both tests poll asynchronous
 * loading with waitFor and let navigation run with idle() before reading the new destination.
 */
package detail

import android.view.View
import android.widget.RatingBar
import brarevo.melonplayground.sanbox.melmod.skin.R
import brarevo.melonplayground.sanbox.melmod.skin.ui.talvano.ModMelonFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DetailScreenTest : DetailTestBase() {

    @Test
    fun showsTheModAndOpensARelatedMod() {
        val mods = loadMods()
        val mod = mods[0]
        val fragment = openDetail(mod, mods)
        val b = fragment.binding
        assertEquals(mod.name, b.tvTitle.text.toString())
        assertEquals(mod.rateStar.toFloat(), (b.ratingBar as RatingBar).rating, 0.01f)
        assertEquals(mod.displayingPublishedDate, b.tvPublishedDate.text.toString())
        assertEquals(mod.description, b.tvDescription.text.toString())
        // Tags, screenshots and related mods load asynchronously, so their counts are polled; four
        // related mods are expected as children of their list.
        waitFor("tags, screenshots and 4 related mods") {
            b.rvCategory.adapter!!.itemCount == mod.tags!!.size && b.rvScreenshot.adapter!!.itemCount ==
                mod.ovhImageLinks!!.size && b.rvRelated.childCount == 4
        }
        waitFor("image loaded") { b.imgMelon.drawable != null }
        assertEquals(View.VISIBLE, b.tvDownload.visibility)
        // Nothing has been downloaded yet, so the download button shows and the open button stays
        // hidden.
        assertEquals(View.GONE, b.tvOpenMelon.visibility)
        b.bookmarkContainer.performClick()
        // Tapping the bookmark adds the mod's id, and a second tap removes it again.
        assertEquals(listOf(mod.modId), fragment.favoriteRepository.favoriteStore.favorites)
        b.bookmarkContainer.performClick()
        assertEquals(emptyList<String>(), fragment.favoriteRepository.favoriteStore.favorites)

        b.rvRelated.getChildAt(0).performClick()
        idle()
        val next = detail()
        // The related mod opens as a new detail destination with a different mod.
        assertNotEquals(mod.modId, next.mod!!.modId)
        assertEquals(next.mod!!.name, next.binding.tvTitle.text.toString())

        // Back pops that destination and restores the first mod's screen.
        next.binding.imgBack.performClick()
        idle()
        assertEquals(mod.modId, detail().mod!!.modId)
    }

    @Test
    fun theBackArrowReturnsToTheListWithItsBarsAndCardsStillOpen() {
        // Picks the list fragment for category ALL and waits for its first page of 15 mods.
        val list = activity.supportFragmentManager.fragments.filterIsInstance<ModMelonFragment>().first { it.categoryId == "ALL" }
        waitFor("home list") { list.adapter.itemCount == 15 }
        list.binding.rvMods.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        detail().binding.imgBack.performClick()
        idle()
        assertEquals(R.id.modTabFragment, activity.navController.currentDestination!!.id)
        // The app bar and bottom navigation must be visible again after leaving detail, and a
        // second card must still open detail.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.appBarContainer).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottomNavigationView).visibility)
        list.binding.rvMods.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals(R.id.melonDetailFragment, activity.navController.currentDestination!!.id)
    }
}
