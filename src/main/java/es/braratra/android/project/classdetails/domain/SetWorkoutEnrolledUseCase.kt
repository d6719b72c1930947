/*
 * Declares joining or leaving a workout identified by activityId, chosen by isEnrolled, and
 * streams the workout back as Event-wrapped Resources.
 */
package es.braratra.android.project.classdetails.domain

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.classDetails.WorkoutBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface SetWorkoutEnrolledUseCase {
	suspend operator fun invoke(activityId: String, isEnrolled: Boolean): Flow<Event<Resource<WorkoutBo>>>
}
