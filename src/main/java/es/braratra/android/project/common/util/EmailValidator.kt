package es.braratra.android.project.common.util

import android.util.Patterns
import java.util.regex.Pattern

/** The e-mail check of the login and register forms. */
object EmailValidator {
    @JvmField
    val EMAIL_PATTERN: Pattern = Patterns.EMAIL_ADDRESS
}
