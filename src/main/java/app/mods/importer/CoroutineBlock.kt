package app.mods.importer

import kotlin.coroutines.Continuation

/**
 * A coroutine that is completed once with its body's result (kotlinx's ScopeCoroutine, internal
 * there); AppUtils.runCoroutineUndispatched starts a body with it as completion.
 */
abstract class CoroutineBlock<in T> : Continuation<T> {
    /** Completes with [proposedUpdate] and returns the resulting state. */
    abstract fun makeCompletingOnce(proposedUpdate: Any?): Any?
}
