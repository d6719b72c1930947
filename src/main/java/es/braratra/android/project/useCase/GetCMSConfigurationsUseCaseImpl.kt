/*
 * Returns the CMS configurations as a Flow of Resource-wrapped lists, building a new
 * ConfigurationsFetch on the repository for each invocation and exposing its responseSource as a
 * flow.
 */
package es.braratra.android.project.useCase

import es.braratra.android.project.data.model.stores.ConfigurationBo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.inditexcms.repository.ConfigurationsFetch
import es.braratra.android.project.inditexcms.repository.TWUCMSRepository
import kotlinx.coroutines.flow.Flow

class GetCMSConfigurationsUseCaseImpl(
    @JvmField val repository: TWUCMSRepository,
) : GetCMSConfigurationsUseCase {
    override suspend operator fun invoke(): Flow<Resource<List<ConfigurationBo>>> =
        ConfigurationsFetch(repository).responseSource.asFlow()
}
