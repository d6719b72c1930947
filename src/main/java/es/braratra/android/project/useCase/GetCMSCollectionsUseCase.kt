/*
 * Declares a suspending call that yields a Flow of Resource-wrapped CollectionsBo lists.
 */
package es.braratra.android.project.useCase

import es.braratra.android.project.data.model.stores.CollectionsBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface GetCMSCollectionsUseCase {
	suspend operator fun invoke(): Flow<Resource<List<CollectionsBo>>>
}
