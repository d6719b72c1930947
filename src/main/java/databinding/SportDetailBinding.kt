package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

/** View binding of fragment__sport_detail: the discipline's loading skeleton and its tabs' pager. */
class SportDetailBinding(
	private val rootView: ConstraintLayout,
	val shimmerSkeleton: ShimmerSkeletonBinding,
	val pager: ViewPager2,
) : ViewBinding {
	override fun getRoot(): View = rootView
}
