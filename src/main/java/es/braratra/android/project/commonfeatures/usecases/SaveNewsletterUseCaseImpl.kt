/*
 * Saves a newsletter url by first fetching the current newsletter state from the network, then
 * either creating or updating it, and returns the chosen call as a Flow.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.repository.newsletter.NewsletterRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

class SaveNewsletterUseCaseImpl(private val newsletterRepository: NewsletterRepository) : SaveNewsletterUseCase {

    override suspend fun saveNewsletter(url: String): Flow<Resource<Boolean>> {
        val newsletterBo = newsletterRepository.checkNewsletterState().loadFromNetwork().await().data
        // A null result, a null newsletter or an empty one takes the save branch; any non-empty
        // value takes the update branch.
        return if (newsletterBo?.newsletter.isNullOrEmpty()) {
            newsletterRepository.saveNewsletter(url).asFlow()
        } else {
            newsletterRepository.updateNewsletter(url).asFlow()
        }
    }
}
