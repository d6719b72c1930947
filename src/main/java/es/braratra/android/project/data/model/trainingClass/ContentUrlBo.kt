/*
 * Wraps a single URL string as a typed, immutable data-class value.
 */
package es.braratra.android.project.data.model.trainingClass

data class ContentUrlBo (
        val url: String
)
