/*
 * Enrolls or unenrolls the current user in a workout activity. The session's user id and token go
 * with the activity id and flag to the class-details repository, and each emitted Resource is
 * wrapped in an Event.
 */
package es.braratra.android.project.classdetails.domain

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.classDetails.WorkoutBo
import es.braratra.android.project.data.repository.classDetails.ClassDetailsRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import session.SessionDataSource

class SetWorkoutEnrolledUseCaseImpl(
    private val classDetailsRepository: ClassDetailsRepository,
    private val userSession: SessionDataSource
) : SetWorkoutEnrolledUseCase {

    override suspend fun invoke(
        activityId: String,
        isEnrolled: Boolean
    ): Flow<Event<Resource<WorkoutBo>>> {
        // The credentials are read when invoke is called, so the request uses the session state of
        // that moment. toString gives the String form the repository takes.
        val userId = userSession.getUserId().toString()
        val token = userSession.getToken().toString()
        return classDetailsRepository.enrollWorkout(userId, token, activityId, isEnrolled)
            .asFlow()
            .map { Event(it) }
    }
}
