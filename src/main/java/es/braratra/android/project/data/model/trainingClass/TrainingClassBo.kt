/*
 * Describes a training class by id, title and its list of modules, plus two user flags for
 * onboarding and ticket validator.
 */
package es.braratra.android.project.data.model.trainingClass

data class TrainingClassBo (
        val id: String,
        val title: String,
        val modules: List<TrainingClassModuleBo>,
        val userWithOnBoarding: Boolean,
        val userWithTicketValidator: Boolean
)
