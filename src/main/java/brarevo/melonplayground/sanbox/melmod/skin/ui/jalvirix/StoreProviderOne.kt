/*
 * Returns the host activity's ViewModelStore on each call; requireActivity throws if the fragment
 * is not attached.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class StoreProviderOne(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
