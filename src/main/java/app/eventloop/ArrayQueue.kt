/*
 * Plain state holder whose array and indices are public, so other code can read and move them
 * directly.
 */
package app.eventloop

/**
 * The ring buffer behind an event loop's task queue (kotlinx's ArrayQueue, whose fields are private
 * there); EventLoop reads and grows it through these fields. The capacity stays a power of two.
 */
class ArrayQueue<T : Any> {
    /**
     * Starts with 16 slots, all null.
     */
    @JvmField
    var elements = arrayOfNulls<Any>(16)

    @JvmField
    var head = 0

    @JvmField
    var tail = 0
}
