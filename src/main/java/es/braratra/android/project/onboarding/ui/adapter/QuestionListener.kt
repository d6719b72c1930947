package es.braratra.android.project.onboarding.ui.adapter

import es.braratra.android.project.data.model.questions.OptionBo
import es.braratra.android.project.data.model.questions.QuestionBo

/** What the onboarding screen is told by its [QuestionsAdapter]. */
interface QuestionListener {
    fun onQuestionShown(questionBo: QuestionBo, adapterPosition: Int)

    /** Past the last question: the biometric question (height, weight, gender) follows. */
    fun onLastQuestionShown()

    fun onShowSkipButton()

    /** [questionsAnswered]: the questions, with their answers so far; [lastQuestionShownPosition] is the one shown. */
    fun onQuestionsAnswered(lastQuestionShownPosition: Int, questionsAnswered: ArrayList<QuestionBo>)

    fun onFirstQuestionChanged(isFirstQuestion: Boolean)

    fun isScrolling(): Boolean

    fun onOptionSelected(questionBo: QuestionBo, optionSelectedBo: OptionBo)

    /** The question's "more info" CMS page was asked for. */
    fun onContentClick(slug: String)
}
