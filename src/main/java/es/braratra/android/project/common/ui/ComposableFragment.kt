/*
 * Gives each subclass a ComposeView as its fragment view, and frees the composition with the
 * fragment's view lifecycle.
 */
package es.braratra.android.project.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

/**
 * A fragment whose view is its composable [Content].
 */
abstract class ComposableFragment : Fragment() {

	@Composable
	abstract fun Content()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		ComposeView(inflater.context).apply {
			// Disposes the composition when the view's lifecycle owner is destroyed, so it is not
			// kept while the fragment sits on the back stack without a view.
			setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
			setContent(ComposableFragmentOnCreateViewLambda(this@ComposableFragment).content)
		}
}
