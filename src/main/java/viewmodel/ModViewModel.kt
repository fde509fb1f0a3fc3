/*
 * Exposes the picked mod as read-only LiveData backed by a private mutable one, so only select can
 * change it.
 */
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
    val selectedModLiveData: LiveData<Mod> get() = selected

    /** Whether an import is running (the detail screen observes it; nothing posts it yet). */
    val importingLiveData: LiveData<Boolean> = MutableLiveData()

    /** The import progress text (the detail screen observes it; nothing posts it yet). */
    val importProgressLiveData: LiveData<String> = MutableLiveData()

    fun select(mod: Mod) {
        // setValue must run on the main thread; current observers get the mod at once, and later
        // observers get the latest one when they start.
        selected.value = mod
    }
}
