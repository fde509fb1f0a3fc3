/*
 * Fixed-size scratch record used while thread-local context values are swapped in and out for a
 * coroutine.
 */
package app.mods.importer

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The thread-context elements of a context and the values they replaced, filled by
 * updateThreadContext and read back by restoreThreadContext (kotlinx's ThreadState, private there).
 */
class ThreadState(@JvmField val context: CoroutineContext, n: Int) {
    /**
     * Both arrays have length n, and slot i of one belongs with slot i of the other.
     */
    @JvmField
    val values = arrayOfNulls<Any>(n)

    @JvmField
    val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)

    /**
     * Next free slot; it must stay below n or both arrays overflow.
     */
    @JvmField
    var index = 0
}
