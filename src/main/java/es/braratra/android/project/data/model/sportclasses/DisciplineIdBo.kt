package es.braratra.android.project.data.model.sportclasses

/**
 * Data class for the sport discipline
 * @param disciplineId is the identifier of the discipline
 * @param sportId is the identifier of the sport
 */
data class DisciplineIdBo(
    val disciplineId: String,
    val sportId: String
)
