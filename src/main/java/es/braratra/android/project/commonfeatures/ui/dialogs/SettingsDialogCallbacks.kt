package es.braratra.android.project.commonfeatures.ui.dialogs

/** Told by the running settings dialog (SettingsBottomSheetDialogFragment) when it closes. */
interface SettingsDialogCallbacks {
    fun onDialogDismissed()
}
