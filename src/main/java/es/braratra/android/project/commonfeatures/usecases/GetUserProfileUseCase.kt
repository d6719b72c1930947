/*
 * A suspending invoke with no arguments returns a flow of Event-wrapped Resource results, each
 * holding a UserProfileBo.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.userprofile.UserProfileBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface GetUserProfileUseCase {
	suspend operator fun invoke(): Flow<Event<Resource<UserProfileBo>>>
}
