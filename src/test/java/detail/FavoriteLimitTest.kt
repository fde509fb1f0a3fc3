/*
 * Shows that a free user's favourites stop at three. A fourth bookmark is refused with a dialog
 * whose button leads to the premium screen, and removing a favourite still works at the limit.
 */
package detail

import android.view.View
import androidx.lifecycle.ViewModelProvider
import brarevo.melonplayground.sanbox.melmod.skin.R
import dialogs.InfoDialogFragment
import jalvirix.FavoriteRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The detail screen's bookmark (ActionClickListener kind 3): a free user keeps at most three favourites. */
@RunWith(RobolectricTestRunner::class)
class FavoriteLimitTest : DetailTestBase() {

    private fun toggle(mod: Int, mods: List<brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod>) {
        // Opens a fresh detail screen for mods[mod] each time, then taps its bookmark.
        openDetail(mods[mod], mods).binding.bookmarkContainer.performClick()
        idle()
    }

    @Test
    fun aFourthIsRefusedWithTheGetPremiumDialogAndRemovingStillWorks() {
        val mods = loadMods()
        val favourites = ViewModelProvider(activity).get(FavoriteRepository::class.java).favoriteStore
        (0..3).forEach { toggle(it, mods) }
        // Newest first, and mods[3] is absent because the fourth bookmark was refused.
        assertEquals(listOf(2, 1, 0).map { mods[it].modId }, favourites.favorites)
        val dialog = activity.supportFragmentManager.findFragmentByTag("info_dialog") as InfoDialogFragment
        assertEquals(activity.getString(R.string.maximum_favorite_can_be_set), dialog.message)

        toggle(1, mods)
        // Removing mods[1] at the limit succeeds.
        assertEquals(listOf(2, 0).map { mods[it].modId }, favourites.favorites)

        dialog.requireView().findViewById<View>(R.id.btnOK).performClick()
        idle()
        assertEquals(R.id.premiumFragment, activity.navController.currentDestination!!.id)
    }
}
