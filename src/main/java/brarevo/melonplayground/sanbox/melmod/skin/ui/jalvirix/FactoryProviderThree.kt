/*
 * Returns the host activity's default ViewModelProvider factory on each call; requireActivity
 * throws if the fragment is not attached.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FactoryProviderThree(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
