/*
 * Immutable wrapper holding a single BenefitBo in its benefit field.
 */
package es.braratra.android.project.data.model.inputValidation

data class RootBenefitBo(
    val benefit: BenefitBo
)
