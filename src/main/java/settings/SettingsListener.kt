package settings

/** The start-running module's buttons: settings, start and music. */
interface SettingsListener {
	fun onSettingsClicked()
	fun onStartRunningClicked()
	fun onMusicClicked()
}
