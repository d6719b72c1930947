package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of view__sport_detail_skeleton, the discipline's placeholder while it loads. */
class ShimmerSkeletonBinding(private val rootView: ConstraintLayout) : ViewBinding {
	override fun getRoot(): View = rootView
}
