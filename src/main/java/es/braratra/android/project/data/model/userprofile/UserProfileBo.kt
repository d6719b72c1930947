/*
 * Immutable profile data for one user: account, notification settings, onboarding answers, gender,
 * height, weight, image, units, language and two flags.
 */
package es.braratra.android.project.data.model.userprofile

import es.braratra.android.project.data.model.appconfig.GenderType
import es.braratra.android.project.data.model.questions.QuestionBo

/**
 * Only onBoardingForm and languageCode can be reassigned; metricSystem alone may be null.
 */
data class UserProfileBo (
        val account: AccountBo,
        val notificationsConfig: NotificationsConfigBo,
        var onBoardingForm: List<QuestionBo>,
        val gender: GenderType,
        val height: Int,
        val weight: Int,
        val imageUrl: String,
        val metricSystem: Boolean?,
        var languageCode: String,
        val healthCheck: Boolean,
        val userWithTicketValidator: Boolean
)
