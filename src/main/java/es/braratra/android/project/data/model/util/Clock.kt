/*
 * Abstracts the current time so callers can swap in another source.
 */
package es.braratra.android.project.data.model.util

import java.util.Date

interface Clock {
    fun now(): Date
}
