package es.braratra.android.project.data.model.questions

/**
 * Model for representing an option of a question.
 */
data class OptionBo(
    var id: String,
    var title: String,
    var subtitle: String,
    var selected: Boolean,
    var questions: List<QuestionBo>,
    var measure: String,
    val internalReference: String,
    val description: String,
    val styleSlugCMS: String,
)
