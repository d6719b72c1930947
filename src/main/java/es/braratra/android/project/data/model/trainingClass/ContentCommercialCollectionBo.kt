/*
 * Carries only an id string for a commercial collection, as a data-class value.
 */
package es.braratra.android.project.data.model.trainingClass

data class ContentCommercialCollectionBo (
        val id: String
)
