/*
 * Fetches the onboarding questions in one suspending call, returning the whole list inside a
 * Resource.
 */
package es.braratra.android.project.onboarding.domain

import es.braratra.android.project.data.model.questions.QuestionBo
import es.braratra.android.project.data.repository.util.Resource

interface GetRemoteOnBoardingQuestionsUseCase {
	suspend operator fun invoke(): Resource<List<QuestionBo>>
}
