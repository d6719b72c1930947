/*
 * Declares a suspending invoke, called on the instance itself, that yields a Flow of
 * Resource-wrapped ConfigurationBo lists.
 */
package es.braratra.android.project.useCase

import es.braratra.android.project.data.model.stores.ConfigurationBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface GetCMSConfigurationsUseCase {
	suspend operator fun invoke(): Flow<Resource<List<ConfigurationBo>>>
}
