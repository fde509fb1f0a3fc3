package app.eventloop;

/** Base of handlers attached to a job (kotlinx's CompletionHandlerBase, internal there). */
public abstract class JobBase {
    /** Tells the job's children that the job is finishing. */
    public abstract void notifyChildren();
}
