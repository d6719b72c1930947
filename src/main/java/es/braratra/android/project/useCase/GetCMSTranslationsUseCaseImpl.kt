/*
 * Returns the CMS translations as a Flow of Resource-wrapped lists, building a new
 * TranslationsFetch on the repository for each invocation and exposing its responseSource as a
 * flow.
 */
package es.braratra.android.project.useCase

import es.braratra.android.project.data.model.stores.TranslationBo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.inditexcms.repository.TWUCMSRepository
import es.braratra.android.project.inditexcms.repository.TranslationsFetch
import kotlinx.coroutines.flow.Flow

class GetCMSTranslationsUseCaseImpl(
    @JvmField val repository: TWUCMSRepository,
) : GetCMSTranslationsUseCase {
    override suspend operator fun invoke(): Flow<Resource<List<TranslationBo>>> =
        TranslationsFetch(repository).responseSource.asFlow()
}
