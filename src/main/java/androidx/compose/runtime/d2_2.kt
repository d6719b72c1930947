/*
 * Supplies an open r0_2 whose callbacks do nothing, plus static helpers for JSON lookup and
 * copying, emptiness tests, argument checks, null-safe equality, and running a flow collector
 * under a coroutine context's thread state. The JSON helpers never throw: parse errors are logged
 * under the "JSONUtils" tag at level 6 and turn into a null result or a skipped copy. The argument
 * checks throw instead of returning.
 */
package androidx.compose.runtime

import android.view.View
import androidx.core.view.r0_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.ThreadContextKt
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

public open class d2_2 : r0_2 {
    /**
     * Both overrides are empty, so a subclass overrides only the callbacks it uses.
     */
    public override fun a(view: View) {
    }

    public override fun b() {
    }

    public companion object {
        @JvmStatic
        public fun d(key: String, json: JSONObject): JSONObject? {
            try {
                // A missing key returns null without logging. A key holding a non-object value
                // makes getJSONObject throw, which is logged, and the method then returns null.
                return if (json.has(key)) json.getJSONObject(key) else null
            } catch (e: JSONException) {
                sdk.MessageFormatter.log("getObject failed: ", e, 6, "JSONUtils")
                return null
            }
        }

        @JvmStatic
        public fun e(key: String, dstJson: JSONObject, srcJson: JSONObject) {
            // When the source lacks the key, dstJson is left untouched.
            if (!srcJson.has(key)) {
                return
            }

            try {
                // optString copies the value as text, so a numeric 5 in srcJson arrives in dstJson
                // as the string "5".
                dstJson.put(key, srcJson.optString(key))
            } catch (e: JSONException) {
                errors.ExceptionMessages.log(
                    e,
                    sdk.MessageFormatter.concat("Error in parsing data. key = ", key, "Error message : "),
                    6,
                    "JSONUtils",
                )
            }
        }

        @JvmStatic
        public fun f(array: JSONArray?): Boolean {
            // A null array and an empty array are treated the same, and g applies the same rule to
            // objects.
            return array == null || array.length() == 0
        }

        @JvmStatic
        public fun g(json: JSONObject?): Boolean {
            return json == null || json.length() == 0
        }

        @JvmStatic
        public fun h(errorMessage: String, condition: Boolean) {
            if (!condition) {
                throw java.lang.IllegalArgumentException(errorMessage)
            }
        }

        @JvmStatic
        public fun i(obj: Any?) {
            if (obj == null) {
                throw NullPointerException("Argument must not be null")
            }
        }

        @JvmStatic
        public fun j(a: Any?, b: Any?): Boolean {
            // Kotlin == is null-safe, so j(null, null) is true and j(null, x) is false without
            // calling equals. l spells out the same rule.
            return a == b
        }

        // Runs the block with the context's thread state installed and restores the previous state afterwards.
        @JvmStatic
        public fun k(
            context: CoroutineContext,
            orig: Any?,
            origContext: Any?,
            beforeEach: (Any?, Continuation<Any?>) -> Any?,
            continuation: Continuation<Any?>,
        ): Any? {
            // The value returned here must be handed back in the finally block, so the previous
            // thread state is restored even if beforeEach throws.
            val result = ThreadContextKt.c(context, origContext)
            return try {
                val collectContext = kotlinx.coroutines.flow.internal.m_2<Any?>(continuation, context)
                // beforeEach receives the m_2 wrapper built from the continuation and context, not
                // the raw continuation.
                beforeEach(orig, collectContext)
            } finally {
                ThreadContextKt.a(context, result)
            }
        }

        @JvmStatic
        public fun l(a: Any?, b: Any?): Boolean {
            return if (a == null) {
                b == null
            } else {
                a == b
            }
        }
    }
}
