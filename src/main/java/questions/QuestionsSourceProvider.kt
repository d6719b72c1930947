/*
 * Wraps the onboarding-questions request in a RemoteResponse and returns its response source. Each
 * call to getQuestionsSource builds a new one.
 */
package questions

import es.braratra.android.project.data.model.questions.QuestionBo
import es.braratra.android.project.data.remote.onboarding.OnBoardingWs
import es.braratra.android.project.data.repository.util.LocalResponseSource
import es.braratra.android.project.data.repository.util.RemoteResponse
import session.SessionDataSource
import es.braratra.android.project.data.remote.userprofile.ProfileMapper

/** Gives the onboarding questions of the session's store and language, fetched from the server. */
class QuestionsSourceProvider(private val ws: OnBoardingWs, private val session: SessionDataSource) {

    fun getQuestionsSource(): LocalResponseSource<List<QuestionBo>> = object : RemoteResponse<List<QuestionBo>>() {
        override suspend fun requestRemoteCall(): List<QuestionBo> {
            val mapper = ProfileMapper()
            // A missing store or language sends an empty country or language code instead of
            // failing. Each answer is mapped through a fresh ProfileMapper.
            return ws.getQuestions(session.getStore()?.countryCode.orEmpty(), session.getLanguage()?.code.orEmpty())
                .map { mapper.toBo(it) }
        }
    }.response
}
