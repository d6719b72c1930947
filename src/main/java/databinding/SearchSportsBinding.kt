/*
 * Inflates the search-sports layout and finds its main pager, the only child it exposes.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.inditex.oyshotwu.R

/** View binding of fragment__search_sports (SearchSportsFragment looks its other views up itself). */
class SearchSportsBinding private constructor(private val rootView: View, val pager: ViewPager2) : ViewBinding {

	override fun getRoot(): View = rootView

	/**
	 * With attachToParent true and a non-null parent, LayoutInflater returns parent, so the pager
	 * is then searched for in parent's whole tree.
	 */
	companion object {
		@JvmStatic
		fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SearchSportsBinding {
			val root = inflater.inflate(R.layout.fragment__search_sports, parent, attachToParent)
			return SearchSportsBinding(root, root.findViewById(R.id.search_sports__pager__main))
		}
	}
}
