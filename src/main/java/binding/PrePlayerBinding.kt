package binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of gym_train_pre_player (the player a tapped flash video grows into). */
class PrePlayerBinding(private val rootView: ConstraintLayout) : ViewBinding {
	override fun getRoot(): View = rootView

	companion object {
		fun bind(view: View) = PrePlayerBinding(view as ConstraintLayout)
	}
}
