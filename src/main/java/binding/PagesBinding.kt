package binding

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding

/** View binding of fragment_pages (PagesFragment looks its views up itself). */
class PagesBinding(private val rootView: CoordinatorLayout) : ViewBinding {
	override fun getRoot(): CoordinatorLayout = rootView
}
