package search

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.inditex.oyshotwu.R
import es.braratra.android.project.commonfeatures.widget.TWUSearchView

/** A tap on the search view swaps its hint for the input and opens the keyboard on it. */
class SearchViewClickListener(private val view: TWUSearchView) : View.OnClickListener {

	override fun onClick(v: View?) {
		val input = view.findViewById<EditText>(R.id.twu_search_view__input__edit) ?: return
		view.findViewById<View>(R.id.twu_search_view__label__hint)?.visibility = View.GONE
		input.visibility = View.VISIBLE
		input.requestFocus()
		val imm = view.context.getSystemService(InputMethodManager::class.java)
		imm?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
	}
}
