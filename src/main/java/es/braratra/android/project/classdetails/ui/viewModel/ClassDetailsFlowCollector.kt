/*
 * Links the class-detail flow to the related-items flow. Each successful detail emission starts
 * collecting the related flow with a ClassDetailsSuccessCollector. An error is posted to the view
 * model's classDetailsResult, without data.
 */
package es.braratra.android.project.classdetails.ui.viewModel

import es.braratra.android.project.data.model.trainingdetail.TrainingDetailVo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import related.RelatedItemsResult

// Collects the related items only once the class details have loaded successfully.
class ClassDetailsFlowCollector(
    private val similarFlow: Flow<Resource<RelatedItemsResult>>,
    private val model: ClassesDetailsViewModel
) : FlowCollector<Resource<TrainingDetailVo>> {

    override suspend fun emit(value: Resource<TrainingDetailVo>) {
        // Loading emissions match neither branch and are ignored.
        if (value is Resource.Success)
            similarFlow.collect(ClassDetailsSuccessCollector(model, value))
        else if (value is Resource.Error) {
            model.classDetailsResult.postValue(Resource.Error(value.error, null))
        }
    }
}
