package es.braratra.android.project.commonfeatures.ui.dialogs

/** Told by the running settings sheet when the health row is tapped. */
interface SettingsBottomSheetListener {
    fun onSettingsChanged()
}
