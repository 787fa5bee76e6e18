package unnamed

import java.util.Comparator

// Orders groups by the key of their first entry
class SortedByPairFirstComparator<T> : Comparator<List<Pair<String, T>>> {
    /**
     * Throws NoSuchElementException if either group is empty.
     */
    override fun compare(a: List<Pair<String, T>>, b: List<Pair<String, T>>): Int {
        // Natural String order, so uppercase ASCII keys sort before lowercase ones.
        return compareValues(a.first().first, b.first().first)
    }
}
