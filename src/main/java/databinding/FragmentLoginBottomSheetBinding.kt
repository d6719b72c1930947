/*
 * Wraps the login bottom sheet's root and its one button, both supplied already found.
 */
package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import es.braratra.android.project.common.widget.InditexButton

/** View binding of fragment__login_bottom_sheet. */
class FragmentLoginBottomSheetBinding(private val rootView: ConstraintLayout, val button: InditexButton) : ViewBinding {
    /**
     * Narrows the View return type of ViewBinding to ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
