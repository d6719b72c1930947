package es.braratra.android.project.common.util

import java.security.MessageDigest
import java.util.Calendar
import java.util.Locale

/** User values as analytics reports them. */
object AnalyticsUtils {

    /** Whole years from [birthDate] to today. */
    fun getAge(birthDate: Calendar): Int {
        val today = Calendar.getInstance()
        var age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR)
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) age--
        return age
    }

    fun formatEmail(email: String): String = email.trim().lowercase(Locale.ROOT)

    /** Hex SHA-256 of the formatted e-mail. */
    fun sha256(email: String): String =
        MessageDigest.getInstance("SHA-256").digest(formatEmail(email).toByteArray())
            .joinToString("") { "%02x".format(it) }
}
