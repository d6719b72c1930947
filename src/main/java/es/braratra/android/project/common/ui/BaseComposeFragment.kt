package es.braratra.android.project.common.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import com.inditex.oyshotwu.R
import dagger.android.support.AndroidSupportInjection
import es.braratra.android.project.common.localizable.LocalizableManager

/**
 * The base of the Compose screens: injected on attach, with the texts, the host listener and the
 * navigations its view model posts.
 */
abstract class BaseComposeFragment : ComposableFragment() {

	var localizableManager: LocalizableManager? = null

	/** The parent fragment or, failing that, the activity, when it listens. */
	val listener: BaseFragmentListener?
		get() = parentFragment as? BaseFragmentListener ?: activity as? BaseFragmentListener

	/** The view model whose navigations this screen carries out; null when it has none. */
	open fun getFragmentViewModel(): BaseViewModel? = null

	/** Sets up the screen's views once its view exists. */
	open fun setupViews() {}

	fun isPortraitOnly(): Boolean = resources.getBoolean(R.bool.portraitOnly)

	override fun onAttach(context: Context) {
		AndroidSupportInjection.inject(this)
		localizableManager = LocalizableManager(context)
		super.onAttach(context)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupViews()
		getFragmentViewModel()?.navigationEvent?.observe(viewLifecycleOwner) { event ->
			event?.getContentIfNotHandled()?.let { NavigationHandler.navigate(this, it) }
		}
		listener?.onViewInflated()
	}
}
