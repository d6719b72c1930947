/*
 * Subscribes the given email to the newsletter through the repository's remote data source.
 */
package es.braratra.android.project.data.repository.newsletter

import es.braratra.android.project.data.repository.util.RemoteResponse

class NewsletterRepositoryImplSubscribeNewsletter(
    private val repository: NewsletterRepositoryImpl,
    private val email: String,
) : RemoteResponse<Boolean>() {

    override suspend fun requestRemoteCall(): Boolean {
        repository.remoteDataSource.subscribeNewsletter(email)
        // True is reached only when subscribeNewsletter returns, and the email is passed on as
        // given with no checks here.
        return true
    }
}
