package es.braratra.android.project.onboarding.viewmodel

import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.analytics.enums.ProcedenceEnum
import es.braratra.android.project.common.ui.BaseViewModel

/**
 * The onboarding questionnaire's analytics. A question's id is the number of its step
 * (1 = FREQUENCY ... 11 = PERSONAL_DETAILS, the biometric question).
 */
class AnalyticsViewModel : BaseViewModel() {

    fun trackOption(questionId: String, option: String) {
        procedence(questionId)?.let { AnalyticsHelper.onBoardingOptionSelected(it, option) }
    }

    companion object {
        private fun procedence(questionId: String): ProcedenceEnum? =
            questionId.toIntOrNull()?.let { ProcedenceEnum.entries.getOrNull(it - 1) }

        /** The screen name of a question's step. */
        fun screenId(questionId: String): String =
            "onboarding_" + (procedence(questionId)?.name?.lowercase() ?: questionId)
    }
}
