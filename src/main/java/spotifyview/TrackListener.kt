package spotifyview

import es.braratra.android.project.data.model.running.RunningMusicBo

/** Told of each song the Spotify player moves to (or pauses, or resumes). */
interface TrackListener {
	fun onTrackChanged(value: RunningMusicBo)
}
