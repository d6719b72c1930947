package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of fragment_history_event_details: its root (the fragment looks its views up itself). */
class HistoryEventDetailsBinding(private val rootView: ConstraintLayout) : ViewBinding {
	override fun getRoot(): View = rootView
}
