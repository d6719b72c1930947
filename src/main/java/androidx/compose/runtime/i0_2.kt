/*
 * Stores a tree in the nullable list b, whose children are either c_2 elements or nested i0_2
 * trees. c removes an element at every depth and prunes subtrees left empty, a searches
 * depth-first, and b returns the deepest last nested tree.
 */
package androidx.compose.runtime

public class i0_2 {
    @JvmField
    public var b: ArrayList<Any>? = null

    @JvmField
    public val a: Int = 0

    public fun c(element: c_2): Boolean {
        val children = b
        if (children != null) {
            // Walking backwards keeps removeAt from shifting indices not yet visited. A child tree
            // is dropped when its own c call reports it became empty.
            for (index in children.size - 1 downTo 0) {
                when (val child = children[index]) {
                    is c_2 -> if (child == element) children.removeAt(index)
                    is i0_2 -> if (!child.c(element)) children.removeAt(index)
                }
            }

            // An emptied list is reset to null and reported as false so the parent drops this
            // tree, whereas a tree whose list was already null reports true.
            if (children.isEmpty()) {
                b = null
                return false
            }
        }
        return true
    }

    public fun a(element: c_2): Boolean {
        val children = b
        if (children != null) {
            for (index in children.indices) {
                val child = children[index]
                if (child == element) return true
                // The search is depth-first, and the first match found returns true.
                if (child is i0_2 && child.a(element)) return true
            }
        }
        return false
    }

    // Returns the last nested tree's deepest last tree, or this one when it has no nested trees.
    public fun b(): i0_2 {
        val children = b
        if (children != null) {
            for (index in children.size - 1 downTo 0) {
                // Only the last nested tree is followed, so c_2 children after it are skipped.
                when (val child = children[index]) {
                    is i0_2 -> return child.b()
                }
            }
        }
        return this
    }
}
