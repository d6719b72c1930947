package es.braratra.android.project.common.ui

import android.view.View
import androidx.navigation.fragment.findNavController

/**
 * The clicks of BaseFragment's error view: [action] 0 is the error's action (back to the previous
 * screen), 1 is retry (the screen starts over from onReady).
 */
class BaseFragmentClickListener(private val fragment: BaseFragment<*>, private val action: Int) : View.OnClickListener {

	override fun onClick(view: View?) {
		when (action) {
			0 -> fragment.findNavController().navigateUp()
			else -> {
				(view?.parent as? View)?.visibility = View.GONE
				fragment.onReady()
			}
		}
	}
}
