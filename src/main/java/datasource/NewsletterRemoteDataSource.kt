package datasource

import es.braratra.android.project.data.model.userprofile.NewsletterCheckingStateResponseBo

/** The logged user's newsletter subscription on the server; failures come as KoreException. */
interface NewsletterRemoteDataSource {
	suspend fun subscribeNewsletter(email: String): Boolean
	suspend fun checkNewsletterState(): NewsletterCheckingStateResponseBo
	suspend fun updateSectionNewsletter(email: String): Boolean
	suspend fun dropOutNewsletter(): Boolean
}
