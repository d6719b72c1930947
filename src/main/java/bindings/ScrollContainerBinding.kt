package bindings

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding

/** View binding of fragment__for_you_classes: the scroll view around the "for you" rows. */
class ScrollContainerBinding(private val rootView: NestedScrollView) : ViewBinding {
	override fun getRoot(): View = rootView
}
