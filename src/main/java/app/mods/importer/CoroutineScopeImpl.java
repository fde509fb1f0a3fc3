/*
 * Wraps a continuation so that its resumption goes through a dispatcher when the dispatcher asks
 * for it, and otherwise happens directly on the current thread. The context, and so every dispatch
 * decision, comes from the wrapped continuation.
 */
package app.mods.importer;

import app.eventloop.CoroutineDispatcher;
import app.util.AppUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * A continuation resumed through a dispatcher (kotlinx's DispatchedContinuation, internal there),
 * made by CoroutineDispatcher.interceptContinuation.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class CoroutineScopeImpl implements Continuation {
    public final CoroutineDispatcher dispatcher;
    public final Continuation continuation;

    public CoroutineScopeImpl(CoroutineDispatcher dispatcher, Continuation continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public CoroutineContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        CoroutineContext context = getContext();
        // When dispatch is needed, the result is captured in a task and resumed wherever the
        // dispatcher runs it. Otherwise it resumes inline before resumeWith returns. With
        // UnconfinedDispatcher, even the dispatch branch runs the task in place.
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, () -> continuation.resumeWith(result));
        } else {
            continuation.resumeWith(result);
        }
    }

    /** Called when the coroutine is done with this continuation; nothing is held to let go of. */
    public void release() {
    }

    @Override
    public String toString() {
        // Yields e.g. DispatchedContinuation[Dispatchers.Unconfined, ...], with the second part
        // rendered by describeCoroutine from the wrapped continuation.
        return "DispatchedContinuation[" + dispatcher + ", " + AppUtils.describeCoroutine(continuation) + "]";
    }
}
