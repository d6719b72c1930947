/*
 * Reads the newsletter state from the newsletter repository as a Flow and wraps every emitted
 * Resource in an Event before passing it on.
 */
package es.braratra.android.project.userprofile.domain

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.userprofile.NewsletterCheckingStateResponseBo
import es.braratra.android.project.data.repository.newsletter.NewsletterRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class CheckNewsletterStateUseCaseImpl(
    private val newsletterRepository: NewsletterRepository
) : CheckNewsletterStateUseCase {

    override suspend fun invoke(): Flow<Event<Resource<NewsletterCheckingStateResponseBo>>> {
        // The map step creates a fresh Event for every Resource, so no two emissions share one
        // wrapper.
        return newsletterRepository.checkNewsletterState().asFlow().map { Event(it) }
    }
}
