/*
 * Gives a coroutine scope a helper that launches a block on the main dispatcher, running it only
 * while the subclass's lifecycle is at least resumed and pausing it otherwise.
 */
package lifecycle.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class LifecycleScopeBase : CoroutineScope {
    abstract val lifecycle: Lifecycle
    fun  launchWhenResumed(block: suspend CoroutineScope.() -> Unit) = launch {
        withContext(Dispatchers.Main.immediate) {
            lifecycle.whenStateAtLeast(Lifecycle.State.RESUMED, block)
        }
    }
}
