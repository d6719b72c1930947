package app.throwable

import java.lang.reflect.Method

/**
 * Adds suppressed exceptions through reflection, where `Throwable.addSuppressed` is available.
 */
public open class SuppressionHelper {
    /**
     * Adds [exception] to the suppressed exceptions of [cause].
     * Does nothing when the platform has no `addSuppressed` method.
     */
    public open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // A null method makes this a no-op; exceptions from invoke propagate.
        SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    object SuppressedMethodHolder {
        /**
         * Looked up once, when the holder is first used; null when there is no public
         * addSuppressed(Throwable).
         */
        @JvmField
        val addSuppressedMethod: Method? = Throwable::class.java.methods.find { it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java }

        init { Throwable::class.java.methods.find { it.name == "getSuppressed" } }
    }
}
