/*
 * Holds the duration, distance, ppm and the init and finished times of one goal entry; the
 * no-argument constructor sets all five fields to zero.
 */
package es.braratra.android.project.data.model.running

import java.io.Serializable

data class RunningGoalBo(
        val duration: Int,
        val distance: Int,
        val ppm: Int,
        val initTime: Long,
        val finishedTime: Long
) : Serializable {

    constructor() : this(0, 0, 0, 0, 0)

    companion object {
        private const val serialVersionUID = 1L
    }
}
