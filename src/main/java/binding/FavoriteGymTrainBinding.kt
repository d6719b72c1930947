package binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of fragment_favorite_gym_train (the favourite flash videos). */
class FavoriteGymTrainBinding(private val rootView: ConstraintLayout) : ViewBinding {
	override fun getRoot(): View = rootView
}
