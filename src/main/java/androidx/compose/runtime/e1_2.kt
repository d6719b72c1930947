/*
 * Wraps a string key in a value object: equality and hash depend only on that string, and text
 * output looks like OpaqueKey(key=abc).
 */
package androidx.compose.runtime

public class e1_2(@JvmField public val a: String) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is e1_2) {
            return false
        }
        if (a != other.a) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        return a.hashCode()
    }

    public override fun toString(): String {
        return d1_2.b(StringBuilder("OpaqueKey(key="), a, ')')
    }
}
