package es.braratra.android.project.classdetails.ui.widget

/** Opens the notification settings a download or a challenge start needs. */
interface TrackStartTrainingWarning {
    fun openNotificationSettings()
}
