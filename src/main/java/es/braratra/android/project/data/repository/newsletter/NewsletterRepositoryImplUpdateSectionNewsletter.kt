/*
 * Sends a newsletter section update through the repository's remote data source, using the section
 * string fixed at construction.
 */
package es.braratra.android.project.data.repository.newsletter

import es.braratra.android.project.data.repository.util.RemoteResponse

class NewsletterRepositoryImplUpdateSectionNewsletter(
    private val repository: NewsletterRepositoryImpl,
    private val section: String,
) : RemoteResponse<Boolean>() {

    override suspend fun requestRemoteCall(): Boolean {
        repository.remoteDataSource.updateSectionNewsletter(section)
        // Reaching this line means updateSectionNewsletter returned without throwing, so the
        // result is always true.
        return true
    }
}
