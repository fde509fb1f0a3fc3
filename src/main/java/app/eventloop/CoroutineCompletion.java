/*
 * Static last-chance path for a coroutine exception that nothing else handled.
 */
package app.eventloop;

import kotlin.coroutines.CoroutineContext;

/** Last-resort handling of a coroutine failure (kotlinx's handleCoroutineExceptionImpl, internal there). */
public final class CoroutineCompletion {

    private CoroutineCompletion() {
    }

    /** Hands the exception to the current thread's uncaught-exception handler. */
    public static void handleUncaught(CoroutineContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        // The context argument is ignored. The exception goes to the calling thread's handler, and
        // getUncaughtExceptionHandler falls back to the thread group when the thread has none of
        // its own.
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
