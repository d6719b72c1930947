/*
 * Implements NewsletterRepository. The state check is an anonymous RemoteResponse over
 * NewsletterRemoteDataSource. The three writes are separate request classes that receive this
 * repository and, where needed, the email.
 */
package es.braratra.android.project.data.repository.newsletter

import datasource.NewsletterRemoteDataSource
import es.braratra.android.project.data.model.userprofile.NewsletterCheckingStateResponseBo
import es.braratra.android.project.data.repository.util.LocalResponseSource
import es.braratra.android.project.data.repository.util.RemoteResponse

class NewsletterRepositoryImpl(val remoteDataSource: NewsletterRemoteDataSource) : NewsletterRepository {

    override fun checkNewsletterState(): LocalResponseSource<NewsletterCheckingStateResponseBo> =
        object : RemoteResponse<NewsletterCheckingStateResponseBo>() {
            // The return type is inferred from checkNewsletterState, so that call must keep
            // returning NewsletterCheckingStateResponseBo for this override to match.
            override suspend fun requestRemoteCall() = remoteDataSource.checkNewsletterState()
        }.response

    /**
     * saveNewsletter maps to the subscribe request.
     */
    override fun saveNewsletter(email: String): LocalResponseSource<Boolean> =
        NewsletterRepositoryImplSubscribeNewsletter(this, email).response

    /**
     * updateNewsletter maps to the update-section request.
     */
    override fun updateNewsletter(email: String): LocalResponseSource<Boolean> =
        NewsletterRepositoryImplUpdateSectionNewsletter(this, email).response

    override fun dropOutNewsletter(): LocalResponseSource<Boolean> =
        NewsletterRepositoryImplDropOutNewsletter(this).response
}
