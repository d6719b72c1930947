package es.braratra.android.project.onboarding.ui.fragment

import android.view.View
import androidx.lifecycle.Observer
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.questions.QuestionBo
import es.braratra.android.project.data.repository.util.Resource

/**
 * The questions of [OnBoardingFragment]: the loading view while they come; then they are shown,
 * from the first one unless a question was already reached. [mode] 0 is the only mode.
 */
class QuestionsObserver(private val fragment: OnBoardingFragment, private val mode: Int) :
    Observer<Event<Resource<List<QuestionBo>>>> {

    override fun onChanged(value: Event<Resource<List<QuestionBo>>>) {
        val resource = value.getContentIfNotHandled() ?: return
        fragment.loadingView?.visibility = if (resource is Resource.Loading) View.VISIBLE else View.GONE
        when (resource) {
            is Resource.Success -> {
                val questions = resource.data.orEmpty()
                fragment.preloadImages(questions)
                fragment.submitQuestions(questions)
                fragment.showQuestions()
                if (fragment.lastQuestionPosition <= -1) fragment.questionsAdapter?.goToFirstQuestion()
            }
            is Resource.Error -> fragment.showErrorContainer(resource.error.debugMessage)
            else -> {}
        }
    }
}

/** The end of [OnBoardingFragment]: once the answers are saved the user goes on to the combination list. */
class ConfigurationMapper(private val fragment: OnBoardingFragment) : Observer<Resource<Nothing?>> {

    override fun onChanged(value: Resource<Nothing?>) {
        fragment.loadingView?.visibility = if (value is Resource.Loading) View.VISIBLE else View.GONE
        when (value) {
            is Resource.Success -> fragment.navigateToCombinationList()
            is Resource.Error -> fragment.showErrorContainer(value.error.debugMessage)
            else -> {}
        }
    }
}
