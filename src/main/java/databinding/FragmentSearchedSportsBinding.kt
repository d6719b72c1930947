/*
 * Inflates the searched-sports layout and, in one pass, finds its count label, its two lists and
 * the included empty state. The empty state gets its own nested binding, whose message is searched
 * for only inside the include.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.inditex.oyshotwu.R

/** View binding of fragment__searched_sports: a search result tab's count, list and empty state. */
class FragmentSearchedSportsBinding private constructor(
	private val rootView: View,
	val searchedSportsNumClasses: TextView,
	val searchedSportsVideoSummaryList: RecyclerView,
	val searchedSportsSearches: RecyclerView,
	val searchedSportsNoData: NoDataBinding,
) : ViewBinding {

	override fun getRoot(): View = rootView

	/** The included no-data view (view__empty_state): its message. */
	class NoDataBinding(private val rootView: View, val message: TextView) : ViewBinding {
		override fun getRoot(): View = rootView
	}

	companion object {
		@JvmStatic
		fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSearchedSportsBinding {
			val root = inflater.inflate(R.layout.fragment__searched_sports, parent, attachToParent)
			// The include must exist, because a null result here would make the nested
			// findViewById below throw NullPointerException.
			val noData = root.findViewById<View>(R.id.searched_sports__include__no_data)
			// The arguments are positional, so they must follow the constructor's field order; the
			// two RecyclerView ids could be swapped without a type error.
			return FragmentSearchedSportsBinding(
				root,
				root.findViewById(R.id.searched_sports__label__num_classes),
				root.findViewById(R.id.searched_sports__list__video_summary),
				root.findViewById(R.id.searched_sports__list__searches),
				NoDataBinding(noData, noData.findViewById(R.id.empty_state__label__message)),
			)
		}
	}
}
