/*
 * Drops the user out of the newsletter through the repository's remote data source. It yields true
 * only when dropOutNewsletter completes without an exception.
 */
package es.braratra.android.project.data.repository.newsletter

import es.braratra.android.project.data.repository.util.RemoteResponse

class NewsletterRepositoryImplDropOutNewsletter(
    private val repository: NewsletterRepositoryImpl,
) : RemoteResponse<Boolean>() {

    override suspend fun requestRemoteCall(): Boolean {
        repository.remoteDataSource.dropOutNewsletter()
        return true
    }
}
