/*
 * Requests a newsletter drop-out through the newsletter repository and returns its result as a
 * Flow of Resource<Boolean>.
 */
package es.braratra.android.project.userprofile.domain

import es.braratra.android.project.data.repository.newsletter.NewsletterRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

internal class DropOutNewsletterUseCaseImpl(
    private val newsletterRepository: NewsletterRepository
) : DropOutNewsletterUseCase {
    /**
     * Emissions pass through without any mapping.
     */
    override suspend fun invoke(): Flow<Resource<Boolean>> = newsletterRepository.dropOutNewsletter().asFlow()
}
