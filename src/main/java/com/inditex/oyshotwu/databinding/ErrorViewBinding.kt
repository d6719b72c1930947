/*
 * Wraps an inflated error-retry layout whose root must be a LinearLayout and hands out that root
 * and its retry and action buttons; bind is the only way to build one.
 */
package com.inditex.oyshotwu.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.inditex.oyshotwu.R

/** View binding of base_fragment_main_error_retry. */
class ErrorViewBinding private constructor(
	private val rootView: LinearLayout,
	@JvmField val mainErrorContainerMain: LinearLayout,
	@JvmField val retryButton: Button,
	@JvmField val errorActionButton: Button,
) : ViewBinding {

	override fun getRoot(): View = rootView

	companion object {
		@JvmStatic
		fun bind(view: View): ErrorViewBinding {
			val root = view as LinearLayout
			// The root is passed twice, as rootView and as mainErrorContainerMain; the cast throws
			// ClassCastException for any other root type.
			return ErrorViewBinding(root, root, view.findViewById(R.id.retry_button), view.findViewById(R.id.error_action_button))
		}
	}
}
