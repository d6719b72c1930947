package buttons

import android.view.View
import androidx.viewbinding.ViewBinding

/** View binding of filter_buttons, the filter screen's clear and apply buttons. */
class FilterButtonsBinding private constructor(private val rootView: View) : ViewBinding {

	override fun getRoot(): View = rootView

	companion object {
		@JvmStatic
		fun bind(view: View): FilterButtonsBinding = FilterButtonsBinding(view)
	}
}
