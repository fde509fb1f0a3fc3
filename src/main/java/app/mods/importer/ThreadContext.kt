/*
 * Saves and restores the thread-local state of every ThreadContextElement in a coroutine context.
 * updateThreadContext first counts those elements with ThreadElementCounter. It then returns
 * NO_THREAD_ELEMENTS for none, the single element's own saved value for one, or a ThreadState
 * filled by ThreadStateUpdater for several. restoreThreadContext must get that returned value on
 * the same context. It undoes a ThreadState in reverse order, or finds the lone element again with
 * FirstThreadElement.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package app.mods.importer

import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.Symbol
import kotlin.coroutines.CoroutineContext

fun CoroutineContext.updateThreadContext(countOrElement: Any?): Any? {
    // A caller may pass an earlier counter result to skip this fold. The fold starts at 0 and
    // yields only non-null values, so the !! holds.
    val oldState = countOrElement ?: fold(0, ThreadElementCounter)!!

    if(oldState === 0) return NO_THREAD_ELEMENTS

    return if(oldState is Int) {
        // slow path --> use the fold operation to update the context elements
        val copy = ThreadState(this, oldState)
        fold(copy, ThreadStateUpdater)
    }else {
        // fast path --> update the only associated context element
        @Suppress("UNCHECKED_CAST")
        val element = oldState as ThreadContextElement<Any?>
        element.updateThreadContext(this)
    }
}

fun CoroutineContext.restoreThreadContext(oldState: Any?) {
    when{
        oldState === NO_THREAD_ELEMENTS -> return

        oldState is ThreadState -> {
            // slow path --> restore the context elements in reverse order
            for(index in oldState.elements.size -1 downTo 0) {
                oldState.elements[index]!!.restoreThreadContext(this, oldState.values[index])
            }
        }

        else -> {
            // fast path is restoring the only associated context element
            // use the fold operation to obtain the associated context element
            @Suppress("UNCHECKED_CAST")
            val element = fold(null, FirstThreadElement) as ThreadContextElement<Any?>
            element.restoreThreadContext(this, oldState)
        }
    }
}

@JvmField
val NO_THREAD_ELEMENTS: Symbol = Symbol("NO_THREAD_ELEMENTS")

@JvmField
val ThreadElementCounter: (Any?, CoroutineContext.Element) -> Any? = { count: Any?, element: CoroutineContext.Element ->
    if(element is ThreadContextElement<*>) {
        val counted = if(count is Int) count else 1
        // Trace with two elements: 0 becomes the first element, then that non-Int count reads as 1
        // and becomes 2.
        if(counted == 0) element else counted + 1
    }else count
}

@JvmField
val FirstThreadElement: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? = { found: ThreadContextElement<*>?, element ->
    found ?: (element as? ThreadContextElement<*>)
}

@JvmField
val ThreadStateUpdater: (ThreadState, CoroutineContext.Element) -> ThreadState = { state, element ->
    if(element is ThreadContextElement<*>){
        @Suppress("UNCHECKED_CAST")
        element as ThreadContextElement<Any?>
        val oldState = element.updateThreadContext(state.context)
        state.values[state.index] = oldState
        state.elements[state.index++] = element
    }
    state
}
