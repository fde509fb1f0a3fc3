package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod

/**
 * Activity-scoped holder of the mod the user picked last; the detail screen observes it.
 */
class ModViewModel : ViewModel() {
    private val selected = MutableLiveData<Mod>()
    val modsLiveData: LiveData<Mod> get() = selected

    fun select(mod: Mod) {
        selected.value = mod
    }
}
