package es.braratra.android.project.running.viewmodel

/**
 * Invokes the callback once the initial map has been loaded.
 */
internal suspend fun RunningViewModel.notifyInitialMapLoaded(callback: (() -> Unit)?) {
    // A null callback is simply skipped; nothing else happens here.
    callback?.invoke()
}
