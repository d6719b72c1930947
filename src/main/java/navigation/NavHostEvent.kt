package navigation

/** Something the host tells its screens through NavHostViewModel.navigationEvent. */
sealed class NavHostEvent {
    /** The countdown before a class is to close. */
    object CloseCountDown : NavHostEvent()
}
