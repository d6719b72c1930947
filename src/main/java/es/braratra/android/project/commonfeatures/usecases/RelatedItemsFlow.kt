/*
 * Emits related items for a class detail into a flow collector, choosing the repository query by
 * training type. It always emits Loading first, then reads local data from classDetailsRepository
 * using the app config's country code and locale. Each queried type fills one of
 * RelatedItemsResult's three positions. The outcome is held in two locals, so at most one Success
 * or Error follows Loading.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.error.AsyncError
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.FlowCollector
import related.RelatedItemsResult

internal suspend fun FlowCollector<Resource<RelatedItemsResult>>.emitRelatedItems(
    useCase: GetRelatedItemsUseCaseImpl,
    trainingType: TrainingType?,
    classDetailId: String
) {
    val countryCode = useCase.appConfig.getCountryCode().toString()
    val locale = useCase.appConfig.getLocale().toString()

    // Emitted before any lookup, so collectors see Loading even when no result follows.
    emit(Resource.Loading(null))

    var resultObject: RelatedItemsResult? = null
    var resultError: AsyncError? = null

    // Video and HowTo share a branch. Their data goes in the first constructor argument, workouts
    // go in the second and challenges in the third.
    when (trainingType) {
        is TrainingType.Video, TrainingType.HowTo -> useCase.classDetailsRepository.getVideos(countryCode, locale, classDetailId).loadFromLocal().let { result ->
            when (result) {
                is Resource.Success -> {
                    // A Success with null data leaves both locals null, so nothing is emitted
                    // after Loading.
                    result.data?.run {
                        resultObject = RelatedItemsResult(result.data, null, null)
                        resultError = null
                    }
                }
                is Resource.Error -> {
                    resultError = result.error
                    resultObject = null
                }
                else -> {
                    resultError = null
                    resultObject = null
                }
            }
        }
        is TrainingType.Workout  -> {
            useCase.classDetailsRepository.getWorkouts(countryCode, locale, classDetailId).loadFromLocal().let { result ->
                when (result) {
                    is Resource.Success -> {
                        result.data?.run {
                            resultObject = RelatedItemsResult(null, result.data, null)
                            resultError = null
                        }
                    }
                    is Resource.Error -> {
                        resultError = result.error
                        resultObject = null
                    }
                    else -> {
                        resultError = null
                        resultObject = null
                    }
                }
            }
        }
        is TrainingType.Challenge -> useCase.classDetailsRepository.getChallenges(countryCode, locale, classDetailId).loadFromLocal().let { result ->
            when (result) {
                is Resource.Success -> {
                    result.data?.run {
                        resultObject = RelatedItemsResult(null, null, result.data)
                        resultError = null
                    }
                }
                is Resource.Error -> {
                    resultError = result.error
                    resultObject = null
                }
                else -> {
                    resultError = null
                    resultObject = null
                }
            }
        }
        is TrainingType.RunningChallenge -> {
            // RunningChallenge has no query here. With both locals null, the flow ends after
            // Loading.
            resultError = null
            resultObject = null
        }
        is TrainingType.Unknown, null -> {
            resultError = null
            resultObject = null
        }
    }

    // Each branch sets at most one local, so the elvis only reaches Error when no result object
    // exists. When both are null, nothing follows the earlier Loading.
    resultObject?.let {
        emit(Resource.Success(it))
    } ?: resultError?.let {
        emit(Resource.Error(it, null))
    }
}
