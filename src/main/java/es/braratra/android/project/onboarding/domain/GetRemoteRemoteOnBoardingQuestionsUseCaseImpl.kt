/*
 * Fetches the onboarding questions over the network: the injected provider supplies a questions
 * source, whose network load is awaited and returned as a Resource of QuestionBo items.
 */
package es.braratra.android.project.onboarding.domain

import es.braratra.android.project.data.model.questions.QuestionBo
import es.braratra.android.project.data.repository.util.Resource
import javax.inject.Inject
import questions.QuestionsSourceProvider

class GetRemoteRemoteOnBoardingQuestionsUseCaseImpl : GetRemoteOnBoardingQuestionsUseCase {

    /**
     * Field-injected, so it must be set before invoke runs, or lateinit access throws.
     */
    @Inject
    lateinit var dataSourceProvider: QuestionsSourceProvider

    override suspend fun invoke(): Resource<List<QuestionBo>> {
        return dataSourceProvider.getQuestionsSource().loadFromNetwork().await()
    }

}
