/*
 * Wraps a throwable so that a failed result can be told apart from a normal one by its type.
 */
package app.eventloop;

/** A coroutine's failed result (kotlinx's CompletedExceptionally, internal there). */
public class CoroutineFailure {
    public final Throwable cause;

    public CoroutineFailure(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        // Prints e.g. CoroutineFailure[java.io.IOException: boom]; a subclass shows its own simple
        // name.
        return getClass().getSimpleName() + "[" + cause + "]";
    }
}
