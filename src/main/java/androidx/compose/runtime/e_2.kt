/*
 * Provides companion helpers that pack two Ints into one Long and unpack it again, and that build
 * an Android Typeface from a family name, a t_2 weight and a variation value. Other helpers lazily
 * create and cache a coroutine dispatcher per RoomDatabase, one for queries and one for
 * transactions. Each dispatcher is stored in the database's own map, so repeated calls on the same
 * database return the first instance.
 */
package androidx.compose.runtime

import android.graphics.Typeface
import androidx.compose.ui.text.font.o_2
import androidx.compose.ui.text.font.t_2
import androidx.room.RoomDatabase
import java.util.concurrent.Executor
import kotlinx.coroutines.x_2
import shared.SharedInstance

public class e_2 {
    public companion object {
        @JvmField
        public var b: e_2? = null

        @JvmField
        public var a: SharedInstance? = null

        @JvmStatic
        public fun a(val1: Int, val2: Int): Long {
            // val1 fills the high 32 bits. val2 is masked so a negative value doesn't sign-extend
            // over them, so a(1, -1) gives 0x1FFFFFFFF.
            return (val2.toLong() and 0xffffffffL) or (val1.toLong() shl 32)
        }

        @JvmStatic
        public fun b(
            familyName: String?,
            weightInt: t_2,
            variationSettings: Int,
        ): Typeface? {
            // This fast path applies only when the o_2 check with 0 holds, the weight is t_2.x,
            // and the family is null or empty.
            if (o_2.a(variationSettings, 0) &&
                weightInt == t_2.x &&
                (familyName == null || familyName.length == 0)
            ) {
                return Typeface.DEFAULT
            }

            val family: Typeface? =
                if (familyName == null) {
                    // A null family falls back to the default typeface. An empty name that missed
                    // the fast path goes to Typeface.create by name.
                    Typeface.DEFAULT
                } else {
                    Typeface.create(familyName, Typeface.NORMAL)
                }

            // Uses the Typeface.create(family, weight, italic) overload, passing weightInt.a as
            // the weight and the o_2 result with 1 as the italic flag.
            return Typeface.create(family, weightInt.a, o_2.a(variationSettings, 1))
        }

        @JvmStatic
        public fun c(receiver: RoomDatabase): x_2 {
            val backingFieldMap: MutableMap<String, Any?> = receiver.k
            // The first call wraps executor b and stores the result under "QueryDispatcher", and
            // later calls reuse it.
            var result: Any? = backingFieldMap.get("QueryDispatcher")
            if (result == null) {
                val dispatcher: Executor = receiver.b
                result = androidx.compose.foundation.gestures.snapping.i_2.e(dispatcher)
                backingFieldMap.put("QueryDispatcher", result)
            }
            return result as x_2
        }

        @JvmStatic
        public fun d(receiver: RoomDatabase): x_2 {
            val backingFieldMap: MutableMap<String, Any?> = receiver.k
            var result: Any? = backingFieldMap.get("TransactionDispatcher")
            if (result == null) {
                // This follows the same pattern with executor c under its own key, so query and
                // transaction dispatchers stay separate.
                val dispatcher: Executor = receiver.c
                result = androidx.compose.foundation.gestures.snapping.i_2.e(dispatcher)
                backingFieldMap.put("TransactionDispatcher", result)
            }
            return result as x_2
        }

        @JvmStatic
        public fun e() {
            // This method never returns normally.
            throw IllegalStateException("Invalid applier")
        }

        @JvmStatic
        public fun f(packedValue: Long): Long {
            // Reverses a(): a right shift recovers val1 and the low mask recovers val2, so f(a(1,
            // 2)) passes 1 and 2 on to i_2.b.
            val val1 = (packedValue shr 32).toInt()
            val val2 = (packedValue and 0xffffffffL).toInt()
            return androidx.compose.ui.layout.i_2.b(val1, val2)
        }
    }
}
