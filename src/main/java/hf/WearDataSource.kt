package hf

import es.braratra.android.project.data.model.sportTrack.SportTrackBo

/** The phone's side of the Wear data layer (WearDataSourceImpl), used by wear.sync.WearRepositoryImpl. */
interface WearDataSource {
	suspend fun getNodesSynchronized(): Boolean

	suspend fun sendSportTrack(sportTrack: SportTrackBo): Boolean

	suspend fun sendSportTrackList(sportTrackList: List<SportTrackBo>): Boolean

	suspend fun sendMessage(key: String, message: String): Boolean
}
