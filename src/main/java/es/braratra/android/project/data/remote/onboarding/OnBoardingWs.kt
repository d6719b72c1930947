/*
 * Fetches the onboarding questions for a country and language, both given as path segments.
 */
package es.braratra.android.project.data.remote.onboarding

import es.braratra.android.project.data.remote.onboarding.dto.QuestionDto
import retrofit2.http.GET
import retrofit2.http.Path

/** The onboarding questionnaire of a store and language. */
interface OnBoardingWs {

    @GET("{country}/{lang}/onboarding/questions")
    suspend fun getQuestions(
        @Path("country") country: String,
        @Path("lang") lang: String,
    ): List<QuestionDto>
}
