/*
 * Immutable value holder for a trainer's id, name, picture, profile and description.
 */
package es.braratra.android.project.data.model.classDetails

data class TrainerBo(val id: String, val name: String, val pictureUrl: String,
                     val rrssProfile: String, val description: String )
