/*
 * Declares sending feedback text: a suspending invoke returning a Flow of Resource<Boolean?>.
 */
package es.braratra.android.project.userprofile.domain

import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface SendFeedbackUseCase {
	suspend operator fun invoke(feedback: String): Flow<Resource<Boolean?>>
}
