package es.braratra.android.project.common.ui.dialogs

/** Told when the user goes on from the location-permission explanation. */
interface LocationDialogListener {
    fun onCarryOnClicked()
}
