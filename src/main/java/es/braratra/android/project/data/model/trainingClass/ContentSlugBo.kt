/*
 * Wraps a single slug string so it can be passed as a typed value.
 */
package es.braratra.android.project.data.model.trainingClass

data class ContentSlugBo (
        val slug: String
)
