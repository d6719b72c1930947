/*
 * Wraps an already-inflated sport classes view and finds its trainings list and the message of its
 * empty-state include. The view passed to bind must be a ConstraintLayout, or the cast throws
 * ClassCastException.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.inditex.oyshotwu.R

/** View binding of fragment__sport_classes: a discipline tab's list and its empty state. */
class FragmentSportClassesBinding private constructor(
	private val rootView: ConstraintLayout,
	val sportClassesTrainings: RecyclerView,
	val emptyState: EmptyStateBinding,
) : ViewBinding {

	override fun getRoot(): View = rootView

	/** The included empty state (view__empty_state): its message. */
	class EmptyStateBinding(private val rootView: View, val text: TextView) : ViewBinding {
		override fun getRoot(): View = rootView
	}

	companion object {
		@JvmStatic
		fun bind(view: View): FragmentSportClassesBinding {
			// The include is looked up first so that the message is searched for inside it alone;
			// a missing include makes that nested lookup throw NullPointerException.
			val empty = view.findViewById<View>(R.id.sport_classes__include__empty_state)
			return FragmentSportClassesBinding(
				view as ConstraintLayout,
				view.findViewById(R.id.sport_classes__list__trainings),
				EmptyStateBinding(empty, empty.findViewById(R.id.empty_state__label__message)),
			)
		}
	}
}
