/*
 * Null-tolerant checks and helpers for collections: a null collection counts as empty, and the
 * size checks build on that.
 */
package es.braratra.sdosproject.inditexcms.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

public class CollectionUtils {

    private CollectionUtils() {
    }

    public static <T> List<T> asMutableList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static boolean hasAtLeast(Collection collection, int minimumAmountOfElements) {
        // Returns false for null or empty input even when the minimum is 0 or less.
        return isNotEmpty(collection) && (collection.size() >= minimumAmountOfElements);
    }

    public static boolean hasAtMost(Collection collection, int maximumAmountOfElements) {
        // A null collection gives false, but an empty one passes for any maximum of 0 or more.
        return collection != null && (collection.size() <= maximumAmountOfElements);
    }

    public static boolean hasExactlyXElements(Collection collection, int requiredAmountOfElements) {
        // An empty collection never matches, so asking for exactly 0 elements always returns
        // false.
        return isNotEmpty(collection) && (collection.size() == requiredAmountOfElements);
    }

    public static boolean isEmpty(Collection collection) {
        return (collection == null) || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection collection) {
        return !isEmpty(collection);
    }

    public static <T> void removeIf(Collection<T> list, Predicate<T> predicate) {
        if (list != null && predicate != null) {
            // Matches are gathered first and removed afterwards, because removing during iteration
            // makes fail-fast collections throw ConcurrentModificationException; a null list or
            // predicate does nothing.
            List<T> toRemove = new ArrayList<>();
            for (T item : list) {
                if (predicate.test(item)) {
                    toRemove.add(item);
                }
            }
            list.removeAll(toRemove);
        }
    }
}
