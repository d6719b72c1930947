package androidx.compose.foundation.lazy.layout

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The program's date formatting helpers (kept under the name its callers use).
 */
object m_2 {
    /** A date and time as "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun m(date: Date): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date)

    /** A day as "dd/MM/yyyy". */
    @JvmStatic
    fun w(calendar: Calendar): String = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(calendar.time)

    /** A moment as "yyyy-MM-dd HH:mm:ss" (the times of a run sent to analytics). */
    @JvmStatic
    fun p(calendar: Calendar): String = m(calendar.time)
}
