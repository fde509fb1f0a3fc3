/*
 * Single-method contract; each implementation decides what tryFinish does.
 */
package app.eventloop;

/** A handle that detaches a node from its job (kotlinx's DisposableHandle). */
public interface Job {
    void tryFinish();
}
