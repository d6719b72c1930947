package state

/** What a [es.braratra.android.project.common.ui.State] posted by a view model is about. */
enum class StateTag {
	MusicDialogShow,
}
