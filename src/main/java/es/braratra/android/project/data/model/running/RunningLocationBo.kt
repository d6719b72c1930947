/*
 * Holds one recorded point of a session: lat, long and altitude, the SportTrackStatus and time at
 * that moment, and whether auto-pause was enabled; SportTrackBo sums the rises in altitude between
 * consecutive points.
 */
package es.braratra.android.project.data.model.running

import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import java.io.Serializable

data class RunningLocationBo(
        val lat: Double,
        val long: Double,
        val status: SportTrackStatus,
        val timeInMillis: Long,
        val isAutoPausedEnable: Boolean,
        val altitude: Double
) : Serializable {

    companion object {
        private const val serialVersionUID = 1L
    }
}
