/*
 * Keeps, in the set's iteration order, each element the predicate matches against no list entry;
 * an empty list keeps all.
 */
package es.braratra.sdosproject.inditexcms.util

inline fun <T, R : Any?> Set<T>.filterNotIn(list: List<R>, predicate: (T, R) -> Boolean): List<T> {
    val destination = ArrayList<T>()
    list@ for (element in this) {
        for (elementFilter in list) {
            if (predicate(element, elementFilter)) {
                continue@list
            }
        }
        destination.add(element)
    }
    return destination
}
