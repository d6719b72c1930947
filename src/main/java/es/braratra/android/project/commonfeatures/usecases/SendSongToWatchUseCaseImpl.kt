package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.running.RunningMusicBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import wear.sync.WearRepository

/** Sends the song playing on the phone to the watch, as a data item on the running music path. */
class SendSongToWatchUseCaseImpl(private val repository: WearRepository) : SendSongToWatchUseCase {
	override suspend fun sendSong(runningMusicBo: RunningMusicBo): Flow<Resource<Boolean>> =
		repository.sendSong(runningMusicBo).asFlow()
}
