/*
 * Declares reading the newsletter subscription state and the three newsletter writes, each
 * returned as a LocalResponseSource.
 */
package es.braratra.android.project.data.repository.newsletter

import es.braratra.android.project.data.model.userprofile.NewsletterCheckingStateResponseBo
import es.braratra.android.project.data.repository.util.LocalResponseSource

interface NewsletterRepository {
    fun checkNewsletterState(): LocalResponseSource<NewsletterCheckingStateResponseBo>
    fun saveNewsletter(email: String): LocalResponseSource<Boolean>
    fun updateNewsletter(email: String): LocalResponseSource<Boolean>
    fun dropOutNewsletter(): LocalResponseSource<Boolean>
}
