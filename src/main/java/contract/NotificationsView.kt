package contract

/** The notification settings screen, as its newsletter drop-out asks it. */
interface NotificationsView {
    /** The user confirmed dropping out of the newsletter. */
    fun onRefreshRequested()
}
