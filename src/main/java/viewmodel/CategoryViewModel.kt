/*
 * Keeps two mutable lists for as long as the view model lives; select replaces allMods' contents
 * in place, and nothing here touches relatedMods.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod

/**
 * Activity-scoped pool of the mods of the list the user opened a mod from; the detail screen
 * picks its related mods from it.
 */
class CategoryViewModel : ViewModel() {
    val allMods: MutableList<Mod> = ArrayList()
    val relatedMods: MutableList<Mod> = ArrayList()

    fun select(mods: List<Mod>) {
        allMods.clear()
        allMods.addAll(mods)
    }
}
