package es.braratra.android.project.running.ui

/** Told by the stop sheet of a run (StopRunningBottomSheetDialogFragment) what the user chose. */
interface StopRunningDialogListener {
    fun deleteRunning()
    fun saveRunning()
    fun resumeRunning()
}
