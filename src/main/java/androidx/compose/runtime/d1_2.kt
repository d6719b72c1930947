/*
 * Rebuilds a z1_2 from a Bundle and starts background feature setup when a feature reports it is
 * enabled, while the companion holds small string-building helpers. For the Bundle path, the
 * version entry is checked first, and only then is the optional float read. For the enable path, a
 * CrashGuard check runs before the runnable is submitted, and any throwable from that point goes
 * back to CrashGuard.
 */
package androidx.compose.runtime

import android.os.Bundle
import checks.Assertions
import com.facebook.internal.FeatureManager
import crashguard.CrashGuard
import es.braratra.android.project.common.localizable.LocalizableManager
import features.FeatureInitRunnable
import features.FeatureInitializer
import java.util.Locale
import sdk.SdkSettings
import utility.SdkUtility

public class d1_2() : com.google.android.exoplayer2.h_2.a_2, FeatureManager.a_2 {
    public override fun e(bundle: Bundle): com.google.android.exoplayer2.h_2 {
        // A missing int entry reads as the default -1, so both an absent entry and any value other
        // than 1 fail this check.
        Assertions.checkArgument(bundle.getInt(com.google.android.exoplayer2.g2_2.a, -1) == 1)
        val f = bundle.getFloat(com.google.android.exoplayer2.z1_2.d, -1.0f)
        // -1.0f serves as the "absent" marker, so a missing float (or a stored -1.0f) picks the
        // no-argument constructor, while 0.5f yields z1_2(0.5f).
        return if (f == -1.0f) com.google.android.exoplayer2.z1_2() else com.google.android.exoplayer2.z1_2(f)
    }

    public companion object {
        @JvmStatic
        public fun a(
            localizableManager: LocalizableManager,
            stringId: Int,
            locale: Locale,
            arg: String,
        ): String {
            // Case mapping uses the given locale, not the device default.
            return localizableManager.getLocalizedString(stringId).uppercase(locale)
        }

        @JvmStatic
        public fun b(builder: StringBuilder, first: String, second: Char): String {
            builder.append(first)
            builder.append(second)
            // Returns everything in the builder, including text it held before. For example, a
            // builder holding "OpaqueKey(key=" with "k" and ')' gives "OpaqueKey(key=k)".
            return builder.toString()
        }

        @JvmStatic
        public fun c(prefix: String, value: Int, suffix: String): StringBuilder {
            // c("n=", 3, ";") gives a builder holding "n=3;", which callers can keep appending to.
            return StringBuilder(prefix).append(value).append(suffix)
        }
    }

    // Schedules the feature initializer once the feature is reported as enabled.
    public override fun f(enabled: Boolean) {
        if (!enabled) {
            return
        }
        FeatureInitializer.INSTANCE
        // Initialization is skipped entirely once CrashGuard has flagged FeatureInitializer.
        if (CrashGuard.isObjectCrashing(FeatureInitializer::class.java)) {
            return
        }
        // Exceptions thrown while submitting are absorbed by the inner catch. Only other
        // throwables reach the outer catch and are reported against FeatureInitializer.
        try {
            try {
                SdkSettings.getExecutor().execute(FeatureInitRunnable())
            } catch (e: Exception) {
                SdkUtility.INSTANCE
                SdkSettings.INSTANCE
            }
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(FeatureInitializer::class.java, th)
        }
    }
}
