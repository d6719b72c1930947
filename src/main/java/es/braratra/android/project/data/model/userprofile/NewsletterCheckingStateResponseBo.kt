/*
 * Carries the newsletter state as a single string.
 */
package es.braratra.android.project.data.model.userprofile

data class NewsletterCheckingStateResponseBo(
    val newsletter: String
)
