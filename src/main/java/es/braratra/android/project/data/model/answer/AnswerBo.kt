/*
 * Pairs a question with the options chosen for it; both start empty and stay mutable.
 */
package es.braratra.android.project.data.model.answer

import es.braratra.android.project.data.model.questions.OptionBo
import es.braratra.android.project.data.model.questions.QuestionBo

data class AnswerBo(
        var question: QuestionBo = QuestionBo(),
        var answers: MutableList<OptionBo> = mutableListOf()
)
