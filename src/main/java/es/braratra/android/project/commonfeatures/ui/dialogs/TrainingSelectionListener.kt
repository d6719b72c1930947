package es.braratra.android.project.commonfeatures.ui.dialogs

/** Answer of the survey dialog: the user chose to answer it. */
interface TrainingSelectionListener {
    fun navigateToPlayer()
}
