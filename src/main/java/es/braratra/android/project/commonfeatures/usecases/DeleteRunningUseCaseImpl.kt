/*
 * Deletes a sport track by id. sportTrackRepository is set after construction and must be assigned
 * before invoke, or reading the lateinit property throws.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.repository.sportTrack.SportTrackRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

internal class DeleteRunningUseCaseImpl : DeleteRunningUseCase {
  lateinit var sportTrackRepository: SportTrackRepository

  override suspend operator fun invoke(id: String): Flow<Resource<Boolean>> = sportTrackRepository.deleteTrack(idTrack = id).asFlow()
}
