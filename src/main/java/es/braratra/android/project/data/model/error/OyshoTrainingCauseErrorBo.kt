/*
 * Carries one error cause as a code, description and key.
 */
package es.braratra.android.project.data.model.error

data class OyshoTrainingCauseErrorBo(val code: String,
                                     val description: String,
                                     val key: String)
