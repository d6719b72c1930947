package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

/** View binding of fragment_my_activity: the root and the pager of its tabs. */
class MyActivityBinding(private val rootView: ConstraintLayout, val pager: ViewPager2) : ViewBinding {
	override fun getRoot(): View = rootView
}
