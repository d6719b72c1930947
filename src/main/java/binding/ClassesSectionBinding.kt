/*
 * Holds only the root, and getRoot returns it typed as ConstraintLayout, so callers need no cast.
 */
package binding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of fragment_classes_section. */
class ClassesSectionBinding(private val rootView: ConstraintLayout) : ViewBinding {
	override fun getRoot(): ConstraintLayout = rootView
}
