package binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** View binding of fragment__filter_sports: its root and the filters list. */
class FilterSportsBinding(private val rootView: ConstraintLayout, val filterSportsFilterList: RecyclerView) : ViewBinding {

	override fun getRoot(): View = rootView
}
