/*
 * Suspends while collecting the view model's items flow, feeding every list to one
 * ResultListAction created per call.
 */
package app.discover

import kotlinx.coroutines.CoroutineScope
import brarevo.melonplayground.sanbox.melmod.skin.discover.DiscoverFragment

suspend fun CoroutineScope.ResultListCollector(fragment: DiscoverFragment) {
    val collector = ResultListAction(fragment)
    return fragment.viewModel.itemsStateFlow.collect(collector)
}
