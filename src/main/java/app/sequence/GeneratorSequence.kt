/*
 * Lazy sequence whose first element comes from seedFunction and each later one from nextFunction
 * applied to the previous element, ending at the first null. Each iterator() call starts again
 * from the seed.
 */
package app.sequence

class GeneratorSequence<T : Any>(
    val seedFunction: () -> T?,
    val nextFunction: (T) -> T?
) : Sequence<T> {

    override fun iterator(): Iterator<T> = GeneratorIterator()

    private inner class GeneratorIterator : Iterator<T> {
        // 0 = no more elements, 1 = has next, -1 = not computed, -2 = initial
        var state = -2
        var value: T? = null

        fun computeNext() {
            val next = if (state == -2) {
                seedFunction()
            } else {
                // This branch runs only after next() has returned a non-null element, so value
                // still holds that element.
                nextFunction(value!!)
            }
            value = next
            state = if (next == null) 0 else 1
        }

        override fun hasNext(): Boolean {
            if (state < 0) computeNext()
            return state == 1
        }

        override fun next(): T {
            if (state < 0) computeNext()
            if (state == 0) throw NoSuchElementException()
            val result = value as T
            state = -1
            return result
        }
    }
}
