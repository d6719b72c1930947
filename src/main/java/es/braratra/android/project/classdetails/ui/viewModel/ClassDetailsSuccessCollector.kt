/*
 * Serves as the second stage of loading a class: a detail already loaded is paired with every
 * result of the related-items flow.
 */
package es.braratra.android.project.classdetails.ui.viewModel

import details.ClassDetailsResult
import es.braratra.android.project.data.model.trainingdetail.TrainingDetailVo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.FlowCollector
import related.RelatedItemsResult

// Joins the loaded class detail with each related-items result and posts them together.
class ClassDetailsSuccessCollector(
    private val model: ClassesDetailsViewModel,
    private val details: Resource.Success<TrainingDetailVo>
) : FlowCollector<Resource<RelatedItemsResult>> {

    override suspend fun emit(value: Resource<RelatedItemsResult>) {
        // Loading results are skipped, so nothing is posted until related items succeed or fail.
        if (value is Resource.Loading) return
        // A failed related-items load still posts the detail, with relatedItems null.
        val result = ClassDetailsResult(details.data, (value as? Resource.Success)?.data)
        model.classDetails = result
        model.classDetailsLiveData.postValue(result)
        model.classDetailsResult.postValue(Resource.Success(result))
        // classSummaryResult gets a value only when related items exist. postValue lets this run
        // on any coroutine thread.
        result.relatedItems?.let { model.classSummaryResult.postValue(it) }
    }
}
