package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.running.RunningMusicBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

/** Tells the watch which song plays on the phone during a run. */
interface SendSongToWatchUseCase {
	suspend fun sendSong(runningMusicBo: RunningMusicBo): Flow<Resource<Boolean>>
}
