package es.braratra.android.project.classdetails.ui.widget

/** Tracks what the user does with the survey dialog of the class detail. */
interface TrackPractice {
    fun trackStartClick()
    fun trackPauseClick()
}
