/*
 * Supplies the Clock used at runtime, backed by the system time.
 */
package es.braratra.android.project.data.model.util

import java.util.Date

internal object RealClock : Clock {
    override fun now(): Date = Date()
}
