package es.braratra.android.project.common.util.lifecycle

import androidx.lifecycle.LiveData

// Stops observing the current source and starts observing the given one.
internal fun <T> MutableSourceLiveData<T>.changeSource(source: LiveData<T>) {
    // Remove the old source before adding the new one, so the mediator never forwards both at
    // once.
    mediatorLiveData.removeSource(currentSource)
    mediatorLiveData.addSource(source, this)
    currentSource = source
}
