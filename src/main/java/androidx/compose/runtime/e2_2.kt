/*
 * Collects static helpers: an integer clamp, extensions that unwrap or rewrap compiler type
 * objects by their concrete class, and a table lookup from zero-based ordinals.
 */
package androidx.compose.runtime

import kotlin.NoWhenBranchMatchedException
import kotlin.reflect.jvm.internal.impl.types.c0_2
import kotlin.reflect.jvm.internal.impl.types.d1_2
import kotlin.reflect.jvm.internal.impl.types.e1_2
import kotlin.reflect.jvm.internal.impl.types.f0_2
import kotlin.reflect.jvm.internal.impl.types.t_2
import kotlin.reflect.jvm.internal.impl.types.v_2
import kotlin.reflect.jvm.internal.impl.types.x_2

public open class e2_2 {
    public companion object {
        @JvmStatic
        public fun a(value: Int, min: Int, max: Int): Int {
            // min is checked first, so a(-3, 0, 10)=0, a(20, 0, 10)=10 and a(5, 0, 10)=5, and when
            // min exceeds max the result is min.
            if (value < min) return min
            return if (value > max) max else value
        }

        @JvmStatic
        public fun x_2.b(): x_2? {
            // Only a d1_2 receiver yields a value (its O()); every other type gives null.
            return if (this is d1_2) O() else null
        }

        @JvmStatic
        public fun e1_2.c(origin: x_2): e1_2 = d(origin.b())

        @JvmStatic
        public fun e1_2.d(delegate: x_2?): e1_2 {
            // For a d1_2 receiver, the call recurses on N0(). A null delegate, or the receiver
            // itself as delegate, returns the receiver unchanged. c0_2 and t_2 are wrapped, and
            // any other type throws.
            if (this is d1_2) return N0().d(delegate)
            if (delegate == null || delegate == this) return this
            if (this is c0_2) return f0_2(this, delegate)
            if (this is t_2) return v_2(this, delegate)

            throw NoWhenBranchMatchedException()
        }

        // Maps a zero-based ordinal to its one-based value, falling back to 1.
        @JvmStatic
        public fun e(ordinal: Int): Int {
            val values = intArrayOf(1, 2, 3, 4, 5, 6)
            for (v in values) {
                // e(0)=1 and e(5)=6, while e(6) or e(-1) match nothing and fall through to 1.
                if (v - 1 == ordinal) {
                    return v
                }
            }
            return 1
        }
    }
}
