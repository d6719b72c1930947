package es.braratra.android.project.common.util.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import es.braratra.android.project.data.repository.util.CoroutineDispatchers
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.withContext

/**
 * LiveData fed by one source at a time, which a view model replaces from its coroutines: each new
 * source (usually a use case's flow as LiveData) takes over from the previous one. The source is
 * observed from the start, so its work (a request, a save) runs whether or not a screen observes
 * this LiveData.
 */
open class CoroutineLiveData<T>(private val dispatchers: CoroutineDispatchers) : MediatorLiveData<T>() {

	private var source: LiveData<T>? = null
	private val forward = Observer<T> { value = it }

	/** Switches to [newSource] on the main thread, where LiveData sources must be changed. */
	suspend fun emitSource(newSource: LiveData<T>) = withContext(dispatchers.main) {
		source?.removeObserver(forward)
		newSource.observeForever(forward)
		source = newSource
	}

	suspend fun setSource(newSource: LiveData<T>) = emitSource(newSource)

	/** The values of the sources that are errors (an Event of Resource.Error). */
	fun errorLiveData(): LiveData<T> = MediatorLiveData<T>().also { errors ->
		errors.addSource(this) { if ((it as? Event<*>)?.peekContent() is Resource.Error<*>) errors.value = it }
	}
}

/**
 * LiveData whose source changeSource replaces; it forwards what the current source emits.
 */
class MutableSourceLiveData<T>(private val dispatchers: CoroutineDispatchers) : MediatorLiveData<T>(), Observer<T> {

	internal val mediatorLiveData: MediatorLiveData<T> get() = this

	internal var currentSource: LiveData<T> = MutableLiveData()

	override fun onChanged(value: T) {
		this.value = value
	}
}
