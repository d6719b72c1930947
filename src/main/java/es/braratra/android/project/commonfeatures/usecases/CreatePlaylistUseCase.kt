/*
 * A suspending invoke takes a playlist name and returns a flow of Boolean Resource results.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface CreatePlaylistUseCase {
	suspend operator fun invoke(name: String): Flow<Resource<Boolean>>
}
