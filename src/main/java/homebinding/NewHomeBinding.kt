/*
 * Wraps an already inflated root layout and returns it as the binding's root.
 */
package homebinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of fragment_new_home. */
class NewHomeBinding(private val rootView: ConstraintLayout) : ViewBinding {
	override fun getRoot(): ConstraintLayout = rootView
}
