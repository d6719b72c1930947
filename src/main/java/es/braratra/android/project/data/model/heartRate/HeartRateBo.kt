/*
 * Holds one rate value recorded at timeInMillis for the run whose id is runningId; the private id
 * cannot be read from outside, but it still counts in equals, hashCode and copy.
 */
package es.braratra.android.project.data.model.heartRate

import java.io.Serializable

data class HeartRateBo(
        private val id: Long,
        val runningId: Long,
        val rate: Long,
        val timeInMillis: Long
) : Serializable {

    companion object {
        private const val serialVersionUID = 1L
    }
}
