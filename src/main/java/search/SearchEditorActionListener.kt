package search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import es.braratra.android.project.commonfeatures.widget.TWUSearchView

/**
 * Confirming the keyboard (done or search) hands the typed text and the input's tag (the
 * suggestion's data event, if the text came from one) to [block].
 */
class SearchEditorActionListener(
	private val block: (String, String?) -> Unit,
	private val view: TWUSearchView,
) : TextView.OnEditorActionListener {

	override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
		if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_SEARCH) return false
		block(view.currentSearch?.toString().orEmpty(), v?.tag as? String)
		return true
	}
}
