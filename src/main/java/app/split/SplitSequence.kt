/*
 * Lazily yields the index ranges of the pieces of input between the matches that finder reports as
 * a start and length pair, searching from startIndex. Iteration ends with the piece after the last
 * match, or with the limit-th piece when limit is positive.
 */
package app.split

class SplitSequence(
    val input: CharSequence,
    val startIndex: Int,
    val limit: Int,
    val finder: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {

    override fun iterator(): Iterator<IntRange> = SplitIterator()

    private inner class SplitIterator : Iterator<IntRange> {
        var value: IntRange? = null
        // -1 = not computed, 0 = no more, 1 = has value
        var state = -1
        var count = 0
        var nextSearch = startIndex.coerceIn(0, input.length)
        var currentStart = nextSearch

        fun computeNext() {
            val search = nextSearch
            if (search < 0) {
                state = 0
                value = null
                return
            }

            // With limit 2, the second call lands here and returns everything from currentStart to
            // the end. The search position passes input.length only after an empty match at the
            // end.
            if (limit > 0 && ++count >= limit || search > input.length) {
                value = IntRange(currentStart, input.lastIndex)
                nextSearch = -1
                state = 1
                return
            }

            val result = finder(input, nextSearch)
            if (result == null) {
                value = IntRange(currentStart, input.lastIndex)
                nextSearch = -1
            } else {
                val start = result.component1()
                val length = result.component2()
                value = currentStart until start
                currentStart = start + length
                // An empty match moves the search on by one so it is not found again; for example,
                // an empty match at 3 yields the piece ending before 3, and the next search starts
                // at 4.
                nextSearch = currentStart + if (length == 0) 1 else 0
            }
            state = 1
        }

        override fun hasNext(): Boolean {
            if (state == -1) computeNext()
            return state == 1
        }

        override fun next(): IntRange {
            if (state == -1) computeNext()
            if (state == 0) throw NoSuchElementException()
            val result = value as IntRange
            value = null
            state = -1
            return result
        }
    }
}
