/*
 * Stores one RunningLocationBo through a suspending call and reports the outcome as a Boolean
 * Resource.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.running.RunningLocationBo
import es.braratra.android.project.data.repository.util.Resource

interface SaveLocalLocationUseCase {
	suspend fun saveLocalLocation(bo: RunningLocationBo): Resource<Boolean>
}
