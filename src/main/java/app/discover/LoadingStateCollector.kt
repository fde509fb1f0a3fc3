/*
 * Suspends while collecting the view model's loading flow, passing each flag to
 * LoadingStateAction.
 */
package app.discover

import kotlinx.coroutines.CoroutineScope
import brarevo.melonplayground.sanbox.melmod.skin.discover.DiscoverFragment

suspend fun CoroutineScope.LoadingStateCollector (fragment: DiscoverFragment): Unit = fragment.viewModel.loadingStateFlow.collect(LoadingStateAction(fragment))
