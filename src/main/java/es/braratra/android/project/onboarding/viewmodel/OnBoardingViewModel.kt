/*
 * Drives the onboarding flow: it loads the question list through a remote use case and, when the
 * user finishes, builds an updated user profile from the chosen questions, gender, height and
 * weight. The UI writes its picks into public mutable fields that finishOnBoarding later reads, so
 * these must be set before it is called. Both operations run in viewModelScope on the default
 * dispatcher and report progress through LiveData with postValue. The profile is always written to
 * the session, and it is sent to the remote service only when a user id exists.
 */
package es.braratra.android.project.onboarding.viewmodel

import es.braratra.android.project.common.util.ZeroDefaults
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import session.SessionDataSource

import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.commonfeatures.usecases.SaveRemoteUserProfileUseCase
import es.braratra.android.project.data.model.appconfig.GenderType
import es.braratra.android.project.data.model.questions.QuestionBo
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.onboarding.domain.GetRemoteOnBoardingQuestionsUseCase

import kotlinx.coroutines.launch

class OnBoardingViewModel(
    private val getRemoteOnBoardingQuestionsUseCase: GetRemoteOnBoardingQuestionsUseCase,
    private val saveRemoteUserProfileUseCase: SaveRemoteUserProfileUseCase,
    override val sessionDataSource: SessionDataSource,
    private val dispatchers: CoroutineDispatchers,
) : BaseViewModel() {

    /**
     * Fed by requestOnBoardingQuestions with Loading, then Success or Error; postValue is needed
     * because the work runs off the main thread.
     */
    var questionsLiveData = MutableLiveData<Event<Resource<List<QuestionBo>>>>()
    var finishResultLiveData = MutableLiveData<Resource<Nothing?>>()

    var genderType: GenderType? = null
    var selectedOptionId: Int? = null
    var secondaryOptionId: Int? = null
    /**
     * Filled with the full question list on a successful load; this list is what finishOnBoarding
     * saves as the onboarding form.
     */
    var selectedQuestions: List<QuestionBo> = emptyList()
    var questions: List<QuestionBo> = emptyList()
    /** Height in centimetres and weight in grams, as picked on the biometric question. */
    var height: Int? = null
    var weight: Int? = null

    fun onStart() {}

    fun onStop() {}

    fun onDestroy() {}

    fun finishOnBoarding() {
        // The done flag is set before any saving, so it stays set even if the remote save later
        // fails.
        if (!sessionDataSource.isOnBoardingDone()) {
            sessionDataSource.setOnBoardingDone(true)
        }

        viewModelScope.launch(dispatchers.default) {
            finishResultLiveData.postValue(Resource.Loading(null))
            // When no gender was chosen, a GenderType from newInstance is used instead.
            val temporalUserProfile = sessionDataSource.getUserProfile().copy(
                onBoardingForm = selectedQuestions,
                gender = genderType ?: GenderType.newInstance(""),
                height = ZeroDefaults.intOrZero(height),
                weight = ZeroDefaults.intOrZero(weight)
            )
            sessionDataSource.setUserProfile(temporalUserProfile)
            sessionDataSource.setProfileSynced(true)

            // Without a user id there is no remote call, and success is posted with only the
            // session copy stored.
            if (sessionDataSource.getUserId() != null) {
                val saveTemporalUserProfileTaskResource =
                    saveRemoteUserProfileUseCase(temporalUserProfile, null, null, false)

                // Results other than Success or Error post nothing, so observers are left with
                // Loading.
                when (saveTemporalUserProfileTaskResource) {
                    is Resource.Success -> {
                        // Once the remote save works, the session copy is cleared and the session
                        // is marked ready.
                        sessionDataSource.setUserProfile(null)
                        sessionDataSource.setSessionReady(true)
                        finishResultLiveData.postValue(Resource.Success(null))
                    }
                    is Resource.Error -> {
                        finishResultLiveData.postValue(
                            Resource.Error(
                                saveTemporalUserProfileTaskResource.error,
                                null
                            )
                        )
                    }
                    else -> {}
                }
            } else {
                finishResultLiveData.postValue(Resource.Success(null))
            }
        }
    }

    fun requestOnBoardingQuestions() {
        viewModelScope.launch(dispatchers.default) {
            questionsLiveData.postValue(Event(Resource.Loading(null)))

            when (val questionsTaskResource = getRemoteOnBoardingQuestionsUseCase()) {
                is Resource.Success -> {
                    // Null data is stored as an empty list, but observers still receive the
                    // original data, which may be null.
                    questions = questionsTaskResource.data ?: emptyList()
                    selectedQuestions = questions
                    questionsLiveData.postValue(Event(Resource.Success(questionsTaskResource.data)))
                }

                is Resource.Error -> {
                    questionsLiveData.postValue(Event(Resource.Error(questionsTaskResource.error, null)))
                }

                else -> {}
            }
        }
    }
}
