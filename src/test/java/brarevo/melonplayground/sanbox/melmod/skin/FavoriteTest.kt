/*
 * Checks the favourites screen. Ids saved as a JSON array under FAVORITE_KEY are fetched from the
 * local server and listed in saved order, with an ad placeholder row last. A tap on a row selects
 * that mod and opens its detail. With nothing saved, the list stays empty and loading stays off.
 * open taps the favourites tab and takes the first child of the nav host.
 */
package brarevo.melonplayground.sanbox.melmod.skin

import brarevo.melonplayground.sanbox.melmod.skin.TestServer.click
import brarevo.melonplayground.sanbox.melmod.skin.TestServer.idleUntil
import brarevo.melonplayground.sanbox.melmod.skin.ui.favorite.FavoriteFragment
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod
import favorite.FavoriteViewModel.FavoriteItem
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.FavoritePreferences
import viewmodel.ModViewModel

@RunWith(RobolectricTestRunner::class)
class FavoriteTest {

    private fun open(activity: MainActivity): FavoriteFragment {
        click(activity.findViewById(R.id.favoriteFragment))
        return activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0] as FavoriteFragment
    }

    @Test
    fun savedFavouritesAreFetchedByIdAndOpenTheirDetail() {
        val activity = TestServer.launch()
        // Written before the tab is opened, so the fragment finds both ids when it loads.
        FavoritePreferences().preferences.edit().putString("FAVORITE_KEY", """["m019","m001"]""").apply()
        val f = open(activity)
        // Three rows: the two saved mods plus the ad placeholder.
        idleUntil { f.adapter.itemCount == 3 }
        val rows = f.adapter.currentList
        assertEquals(listOf("m019", "m001"), rows.filterIsInstance<FavoriteItem.ModItem>().map { it.mod.modId })
        assertEquals(FavoriteItem.AdPlaceholderItem, rows.last())

        // Position 1 is the second saved id, m001, so the tap opens that mod rather than the first
        // row.
        click(f.binding.rvFavorite.findViewHolderForAdapterPosition(1)!!.itemView)
        assertEquals("m001", ViewModelProvider(activity).get(ModViewModel::class.java).selectedModLiveData.value!!.modId)
        assertEquals(R.id.melonDetailFragment, activity.navController.currentDestination!!.id)
        assertEquals("m001", activity.navController.backStack.last.arguments!!.getParcelable<Mod>("JALVIRIX_KEY")!!.modId)
    }

    @Test
    fun withNoneSavedNothingIsFetched() {
        val f = open(TestServer.launch())
        idleUntil { f.isResumed }
        assertTrue(f.adapter.currentList.isEmpty())
        assertEquals(false, f.favoriteViewModel.isLoadingData.value)
    }
}
