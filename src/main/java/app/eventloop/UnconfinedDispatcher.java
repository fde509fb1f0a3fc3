/*
 * Singleton dispatcher that runs every task on the thread that calls dispatch.
 */
package app.eventloop;

import kotlin.coroutines.CoroutineContext;

/** The dispatcher that needs no dispatch: coroutines resume in place (kotlinx's Unconfined). */
public final class UnconfinedDispatcher extends CoroutineDispatcher {
    public static final UnconfinedDispatcher INSTANCE = new UnconfinedDispatcher();

    private UnconfinedDispatcher() {
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable runnable) {
        // The task runs synchronously inside dispatch, so nested resumes deepen the caller's stack
        // and any exception reaches the dispatcher's caller.
        runnable.run();
    }

    @Override
    public String toString() {
        return "Dispatchers.Unconfined";
    }
}
