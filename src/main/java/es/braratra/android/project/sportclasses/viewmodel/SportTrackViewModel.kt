package es.braratra.android.project.sportclasses.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.ui.State
import es.braratra.android.project.spotify.manager.spotify.SpotifyManager
import session.SessionDataSource
import state.StateTag

/**
 * The running module of the discipline tabs: the music (Spotify) settings of the store and the
 * user, the Spotify connection and the states it posts to its screen (the music dialog).
 */
class SportTrackViewModel(
	override val sessionDataSource: SessionDataSource,
	val spotifyManager: SpotifyManager,
) : BaseViewModel() {

	private val state = MutableLiveData<State>()

	val configuration = Configuration()

	fun stateLiveData(): LiveData<State> = state

	fun setStateByTag(tag: StateTag, data: Any?) {
		state.value = State.With1Arg(tag, data)
	}

	inner class Configuration {
		/** The store offers music while running. */
		fun isSpotifyEnabled(): Boolean = sessionDataSource.getStore()?.isSpotifyEnabled() == true

		/** The store offers it and the user turned the music on. */
		fun isSpotifyConnectionEnabled(): Boolean = isSpotifyEnabled() && sessionDataSource.isMusicEnabled()
	}
}
