/*
 * Suspends while collecting the view model's error flow, passing each emitted value to
 * ErrorMessageAction.
 */
package app.discover

import kotlinx.coroutines.CoroutineScope
import brarevo.melonplayground.sanbox.melmod.skin.discover.DiscoverFragment

suspend fun CoroutineScope.ErrorMessageCollector(fragment: DiscoverFragment): Unit =
    fragment.viewModel.errorStateFlow.collect(ErrorMessageAction(fragment))
