/*
 * Bundles one training record with its location, heart-rate and kilometer lists as a single
 * immutable value.
 */
package app.training.db

import app.heartrate.HeartRateDbo
import app.kilometer.RunningGoalEntity
import tracking.location.LocationDbo

data class SportActivityWithRelationsDbo(
    val trainingDbo: TrainingDbo,

    val locationsDbo: List<LocationDbo>,

    val heartsRates: List<HeartRateDbo>,

    val kilometers: List<RunningGoalEntity>
){
    /**
     * Prints every list element, so output length grows with list sizes.
     */
    override fun toString(): String {
        return "SportActivityWithRelationsDbo(trainingDbo=$trainingDbo, locationsDbo=$locationsDbo, heartsRates=$heartsRates, kilometers=$kilometers)"
    }
}
