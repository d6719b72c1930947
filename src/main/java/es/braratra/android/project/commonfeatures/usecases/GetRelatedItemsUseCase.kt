/*
 * Given a class detail id and an optional TrainingType, it returns a flow of Resource-wrapped
 * RelatedItemsResult; GetRelatedItemsUseCaseImpl implements it.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import related.RelatedItemsResult

interface GetRelatedItemsUseCase {
    suspend operator fun invoke(classDetailId: String, trainingType: TrainingType?): Flow<Resource<RelatedItemsResult>>
}
