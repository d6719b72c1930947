package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.repository.classDetails.ClassDetailsRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import related.RelatedItemsResult
import session.SessionDataSource

/** The items related to a class detail, in the store and language of the session (RelatedItemsFlow). */
class GetRelatedItemsUseCaseImpl(
    sessionDataSource: SessionDataSource,
    val classDetailsRepository: ClassDetailsRepository,
) : GetRelatedItemsUseCase {

    /** The store's country and the language the related items are asked in. */
    class AppConfig(private val sessionDataSource: SessionDataSource) {
        fun getCountryCode(): String? = sessionDataSource.country
        fun getLocale(): String? = sessionDataSource.getLanguage()?.code
    }

    val appConfig = AppConfig(sessionDataSource)

    override suspend fun invoke(classDetailId: String, trainingType: TrainingType?): Flow<Resource<RelatedItemsResult>> =
        flow { emitRelatedItems(this@GetRelatedItemsUseCaseImpl, trainingType, classDetailId) }
}
