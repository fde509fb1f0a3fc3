/*
 * Base for a node held by a job's NodeList. When finishing, it tries to swap the job's state from
 * itself to CoroutineResult.RETRY with a compare-and-set. If the state is instead an incomplete
 * one carrying a notifier, it notifies children. The job field must be set before tryFinish or
 * toString run.
 */
package app.eventloop;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import jobs.CoroutineResult;

public abstract class JobSupport extends JobBase implements Job, Incomplete {
    public NodeList job;

    /**
     * Throws UninitializedPropertyAccessException if job was never set.
     */
    public final NodeList getJob() {
        NodeList job = this.job;
        if (job != null) {
            return job;
        }
        Intrinsics.throwUninitializedPropertyAccessException("job");
        throw null;
    }

    @Override
    public void tryFinish() {
        NodeList job = getJob();
        // Swaps the job's state out while it still points at this node, retrying on contention
        while (true) {
            Object state = job.getState();
            // A state that is no longer a node ends the loop; children are notified only when that
            // state is Incomplete and has a non-null notifier.
            if (!(state instanceof JobSupport)) {
                if ((state instanceof Incomplete) && ((Incomplete) state).getNotifier() != null) {
                    notifyChildren();
                }
                return;
            } else if (state != this) {
                return;
            } else {
                // A failed compare-and-set means the state changed concurrently, so the loop reads
                // it again.
                if (NodeList.UPDATER.compareAndSet(job, state, CoroutineResult.RETRY)) {
                    return;
                }
            }
        }
    }

    @Override // java.lang.Object
    public String toString() {
        return getClass().getSimpleName() + "@" + AppUtils.identityHexString(this) + "[job@" + AppUtils.identityHexString(getJob()) + "]";
    }

    @Override
    public boolean isActive() {
        // Every node reports itself as active and carries no notifier.
        return true;
    }

    @Override
    public CompletionNotifier getNotifier() {
        return null;
    }
}
