/*
 * This has the same shape for TranslationBo: calling the instance suspends, then returns a Flow of
 * Resource-wrapped lists.
 */
package es.braratra.android.project.useCase

import es.braratra.android.project.data.model.stores.TranslationBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface GetCMSTranslationsUseCase {
	suspend operator fun invoke(): Flow<Resource<List<TranslationBo>>>
}
