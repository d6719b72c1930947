/*
 * Declares the newsletter drop-out: a suspending invoke returning a Flow of Resource<Boolean>.
 */
package es.braratra.android.project.userprofile.domain

import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface DropOutNewsletterUseCase {
	suspend operator fun invoke(): Flow<Resource<Boolean>>
}
