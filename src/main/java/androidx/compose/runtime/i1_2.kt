/*
 * Gathers static helpers: a test for special x_2 types, argument checks that throw
 * IllegalArgumentException, and a factory for ParcelableSnapshotMutableFloatState.
 */
package androidx.compose.runtime

import kotlin.reflect.jvm.internal.impl.types.t_2
import kotlin.reflect.jvm.internal.impl.types.x_2
import typemarkers.SpecialType

public open class i1_2 {
    public companion object {
        @JvmStatic
        public fun x_2.a(): Boolean {
            val unwrapped = Z0()
            // && binds tighter than ||, so the result is true when Z0() is a SpecialType, or when
            // it is a t_2 whose d1() is a SpecialType.
            return unwrapped is SpecialType || unwrapped is t_2 && unwrapped.d1() is SpecialType
        }

        @JvmStatic
        public fun b(value: Boolean) {
            // Any false argument throws with a fixed message.
            if (!value) {
                throw IllegalArgumentException("Must be true")
            }
        }

        @JvmStatic
        public fun c(value: Float): ParcelableSnapshotMutableFloatState {
            ActualAndroid_androidKt.b
            return ParcelableSnapshotMutableFloatState(value)
        }

        @JvmStatic
        public fun d(s: String?) {
            // null and "" are both rejected, but a whitespace-only string such as " " passes.
            if (s == null || s.isEmpty()) {
                throw IllegalArgumentException("String must not be empty")
            }
        }

        @JvmStatic
        public fun e(s: String?, message: String) {
            // Same test as d, except the caller supplies the exception message.
            if (s == null || s.isEmpty()) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        public fun f(obj: Any?) {
            if (obj == null) {
                throw IllegalArgumentException("Object must not be null")
            }
        }
    }
}
