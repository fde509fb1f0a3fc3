/*
 * Holds one volatile state object that can be swapped atomically through a shared field updater.
 */
package app.eventloop;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** The job a node is attached to, holding the job's state (kotlinx's JobSupport state, internal there). */
public class NodeList {
    /**
     * The updater finds the private field by name at class load, so renaming state makes class
     * initialization fail.
     */
    public static final AtomicReferenceFieldUpdater<NodeList, Object> UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(NodeList.class, Object.class, "state");

    private volatile Object state;

    public final Object getState() {
        return state;
    }
}
