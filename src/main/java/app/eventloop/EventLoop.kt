package app.eventloop

import kotlinx.coroutines.CoroutineDispatcher
import app.eventloop.DispatchedTask
import app.eventloop.ArrayQueue

abstract class EventLoop : CoroutineDispatcher() {
    companion object {
        const val ZERO = 0
    }

    // Low 32 bits count regular uses, the bits above count unconfined uses
    var useCount: Long = 0

    // Set once a regular (not unconfined) use has been acquired
    var isShared = false

    // Queue of tasks waiting to run in this event loop
    var queue: ArrayQueue<DispatchedTask<*>>? = null

    // Unit weight for incrementing and decrementing event loop reference counts
    // If unconfined parameter is true, then weight is 2^32 (high part), otherwise 1 (low part)
    // Low part of useCount is used as a base reference counter, while high part is used to count unconfined uses.
    fun unitWeight(unconfined: Boolean): Long {
        // 2^32 puts unconfined uses in the high part, so they never disturb the low counter.
        return if (unconfined) 1L.shl(32) else 1L
    }

    // Increments [useCount] of this event loop.
    fun acquire(unconfined: Boolean) {
        // Unconfined uses add to the high part; only regular uses set isShared.
        useCount += unitWeight(unconfined)
        if (!unconfined) {
            isShared = true
        }
    }

    // Decrements [useCount] of this event loop and shuts it down
    // once it is no longer used, if [isShared] is set.
    fun release(unconfined: Boolean) {
        useCount -= unitWeight(unconfined)
        // Shutdown happens only once every use, of both weights, is released.
        if (useCount > 0) return

        if (isShared) shutdown()
    }

    fun isAtLeastUnconfined(): Boolean {
        // True when the high part is non-zero, i.e. some unconfined use is still held.
        return useCount >= unitWeight(true)
    }

    // Runs the next queued task; returns 0 if one ran, Long.MAX_VALUE otherwise.
    open fun processNextEvent(): Long {
        return if (runNextTask()) 0 else Long.MAX_VALUE
    }

    // Returns true if a queued task has been run.
    fun runNextTask(): Boolean {
        val queue = queue ?: return false
        val head = queue.head
        // Equal head and tail mean empty; a full queue is grown at once, so it never stays in that
        // state.
        val task: DispatchedTask<*>? = if (head == queue.tail) {
            null
        } else {
            val elements = queue.elements
            val task = elements[head]
            // Cleared so the finished task is not kept alive by the array.
            elements[head] = null
            // Masking wraps the index, which relies on the capacity being a power of two.
            queue.head = (head + 1) and (elements.size - 1)
            task as DispatchedTask<*>
        }

        task ?: return false
        task.run()
        return true
    }

    open fun shutdown() {}

    /**
     * Adds a task to the end of the queue, doubling its capacity when it becomes full.
     */
    fun enqueueTask(task: DispatchedTask<*>) {
        var queue = queue
        if (queue == null) {
            queue = ArrayQueue()
            this.queue = queue
        }

        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        val newTail = (elements.size - 1) and (tail + 1)
        queue.tail = newTail
        val head = queue.head
        // With size 8 and head 3, slots 3..7 move to 0..4, slots 0..2 to 5..7, and the tail
        // becomes 8.
        if (newTail == head) {
            // Copy into an array twice as large, oldest element first
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(newElements, startIndex = head)
            elements.copyInto(newElements, destinationOffset = elements.size - head, endIndex = head)
            queue.elements = newElements
            queue.head = 0
            queue.tail = size
        }
    }
}
