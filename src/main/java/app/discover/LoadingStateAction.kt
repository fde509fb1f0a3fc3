/*
 * Copies each loading flag from a flow into the fragment's isLoading field, which the scroll
 * listener checks, and shows or hides the loading bar to match.
 */
package app.discover

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import brarevo.melonplayground.sanbox.melmod.skin.discover.DiscoverFragment

class LoadingStateAction(val fragment: DiscoverFragment) : FlowCollector<Boolean> {
    override suspend fun emit(isLoading: Boolean) {
        fragment.isLoading = isLoading
        fragment.binding.loadingBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
