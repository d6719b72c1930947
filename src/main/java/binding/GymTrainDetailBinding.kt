package binding

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding

/** View binding of fragment_gym_train_detail (all the flash videos, by collection). */
class GymTrainDetailBinding(private val rootView: CoordinatorLayout) : ViewBinding {
	override fun getRoot(): View = rootView
}
