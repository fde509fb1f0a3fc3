/*
 * Holds two unique marker objects that are compared by identity, plus an identity unbox.
 */
package jobs;

/**
 * The job-state markers of kotlinx.coroutines' JobSupport (internal there), for the copies of its
 * code in app.eventloop and AppUtils.
 */
public final class CoroutineResult {
    public static final Object RETRY = new Marker("RETRY");
    public static final Object COMPLETING_WAITING_CHILDREN = new Marker("COMPLETING_WAITING_CHILDREN");

    private CoroutineResult() {
    }

    /** No state here is boxed, so the state is its own value. */
    public static Object unboxState(Object state) {
        return state;
    }

    /**
     * Only the reference matters when comparing; toString gives readable output such as <RETRY> in
     * logs.
     */
    private static final class Marker {
        private final String name;

        Marker(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "<" + name + ">";
        }
    }
}
