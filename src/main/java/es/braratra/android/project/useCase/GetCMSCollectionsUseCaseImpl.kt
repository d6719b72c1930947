/*
 * Returns the CMS collections as a Flow of Resource-wrapped lists, building a new CollectionsFetch
 * on the repository for each invocation and exposing its responseSource as a flow.
 */
package es.braratra.android.project.useCase

import es.braratra.android.project.data.model.stores.CollectionsBo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.inditexcms.repository.CollectionsFetch
import es.braratra.android.project.inditexcms.repository.TWUCMSRepository
import kotlinx.coroutines.flow.Flow

class GetCMSCollectionsUseCaseImpl(
    @JvmField val repository: TWUCMSRepository,
) : GetCMSCollectionsUseCase {
    override suspend operator fun invoke(): Flow<Resource<List<CollectionsBo>>> =
        CollectionsFetch(repository).responseSource.asFlow()
}
