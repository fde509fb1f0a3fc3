/*
 * Contract for a job state that still reports whether it is active and which handler list it uses.
 */
package app.eventloop;

/** A job state that is not final yet (kotlinx's Incomplete, internal there). */
public interface Incomplete {
    boolean isActive();

    CompletionNotifier getNotifier();
}
