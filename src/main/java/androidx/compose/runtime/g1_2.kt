/*
 * Indexes a list of n0_2 items that starts at startIndex. Each item's c key maps to a g0_2 built
 * from the item's list position, its running start and its d. The entry's size can later be
 * changed, which shifts the offsets of the entries that follow it. A lookup keyed by item a is
 * built lazily, only on first access.
 */
package androidx.compose.runtime

import java.util.ArrayList
import java.util.HashMap

public class g1_2(startIndex: Int, items: ArrayList<n0_2>) {
    @JvmField
    public var c: Int = 0

    @JvmField
    public val a: List<n0_2> = items

    @JvmField
    public val b: Int = startIndex

    init {
        // A negative startIndex throws IllegalArgumentException.
        require(startIndex >= 0) { "Invalid start index" }
    }

    @JvmField
    public val d: ArrayList<n0_2> = ArrayList<n0_2>()

    @JvmField
    public val e: HashMap<Int, g0_2> = HashMap<Int, g0_2>().apply {
        items.foldIndexed(0) { index, start, pendingItem ->
            put(pendingItem.c, g0_2(index, start, pendingItem.d))
            // A running sum of d: for items with d 2, 3 and 1, the starts are 0, 2 and 5.
            start + pendingItem.d
        }
    }

    @JvmField
    public val f: Lazy<Map<Any?, n0_2>> = lazy {
        val result = mutableMapOf<Any?, n0_2>()
        // Items from a qualify only when their c is at most this object's c, and entries from d
        // then override any with the same a key. Because the map is lazy, it reflects c and d as
        // they stand at first access only.
        a.forEach { item ->
            if (c >= item.c) {
                result[item.a] = item
            }
        }

        d.forEach { item ->
            result[item.a] = item
        }
        result
    }

    /**
     * Returns -1 when the item's c key has no entry.
     */
    public fun a(item: n0_2): Int = e[item.c]?.b ?: -1

    // Updates an entry's size and shifts the offsets of the entries after it by the change.
    public fun b(index: Int, size: Int): Boolean {
        // Returns false, changing nothing, when index has no entry.
        val item = e[index] ?: return false
        val origSize = item.c
        val offset = item.b
        val sizeDelta = size - origSize

        item.c = size
        if (sizeDelta != 0) {
            e.values.forEach {
                // Entries at or after the resized entry's offset move by the delta. For example,
                // resizing the entry at offset 0 from 2 to 4 moves the entry at 2 to 4. A shift
                // that would go below zero is skipped.
                if (it.b >= offset && it != item) {
                    val newOffset = it.b + sizeDelta
                    if (newOffset >= 0) {
                        it.b = newOffset
                    }
                }
            }
        }
        return true
    }
}
