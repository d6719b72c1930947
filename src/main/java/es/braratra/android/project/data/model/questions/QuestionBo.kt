package es.braratra.android.project.data.model.questions

/**
 * Model for representing a question (with answer in options).
 */
data class QuestionBo(
    val id: String = "",
    val title: String = "",
    val subtitle: String = "",
    val maxAnswers: Int = 1,
    val moreInfoSlugCMS: String = "",
    val options: List<OptionBo> = emptyList(),
    val imageUrl: String = "",
)
