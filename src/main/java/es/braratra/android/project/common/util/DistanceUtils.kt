package es.braratra.android.project.common.util

import android.location.Location
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.running.RunningLocationBo

object DistanceUtils {

	/**
	 * Metres run over [locations]: the segments that start at an Active point and do not end at a
	 * Resumed one (the gap of a pause is not run).
	 */
	fun calculateDistance(locations: List<RunningLocationBo>): Int {
		var metres = 0f
		val result = FloatArray(1)
		locations.zipWithNext { from, to ->
			if (from.status == SportTrackStatus.Active && to.status != SportTrackStatus.Resumed) {
				Location.distanceBetween(from.lat, from.long, to.lat, to.long, result)
				metres += result[0]
			}
		}
		return metres.toInt()
	}
}
