/*
 * Declares the newsletter state check as a suspending invoke. Its Flow emits
 * NewsletterCheckingStateResponseBo as a Resource wrapped in an Event.
 */
package es.braratra.android.project.userprofile.domain

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.userprofile.NewsletterCheckingStateResponseBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface CheckNewsletterStateUseCase {
	suspend operator fun invoke(): Flow<Event<Resource<NewsletterCheckingStateResponseBo>>>
}
