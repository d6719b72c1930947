package databinding

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding

/** View binding of fragment_classes_details (ClassDetailsFragment looks its views up itself). */
class ClassDetailsBinding(private val rootView: CoordinatorLayout) : ViewBinding {
    override fun getRoot(): View = rootView
}
