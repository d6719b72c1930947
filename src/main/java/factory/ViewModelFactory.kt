package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

/**
 * Creates the one view model of type [T] that the injected [provider] builds, for any
 * ViewModelProvider that asks for it.
 */
class ViewModelFactory<T : ViewModel> @Inject constructor(
	private val provider: Provider<T>
) : ViewModelProvider.Factory {

	@Suppress("UNCHECKED_CAST")
	override fun <VM : ViewModel> create(modelClass: Class<VM>): VM = provider.get() as VM
}
