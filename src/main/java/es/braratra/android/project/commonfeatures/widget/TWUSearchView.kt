/*
 * Search bar that swaps between a hint label and an editable input with a clear icon. applySearch
 * fills the input, fires its done action and shows it. resetSearch empties it, hides the keyboard
 * and tells the registered TWUSearchListener to reset. Callers hook in through setOnEditorAction,
 * setOnTextChangedListener and setOnTWUSearchListener; the first two attach to the input found in
 * init.
 */
package es.braratra.android.project.commonfeatures.widget

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.inditex.oyshotwu.R
import search.SearchEditorActionListener
import search.SearchViewClickListener
import search.TWUSearchListener

class TWUSearchView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyle: Int = DEFAULT_MODE
) : ConstraintLayout(
  context, attrs, defStyle
) {
  private var searchInput: EditText? = null
  var clearIcon: ImageView? = null
    private set
  private var hintLabel: TextView? = null
  private var searchListener: TWUSearchListener? = null

  init {
    View.inflate(context, R.layout.twu_search_view, this).let {
      searchInput = it.findViewById(R.id.twu_search_view__input__edit)
      clearIcon = it.findViewById(R.id.twu_search_view__img__clear)
      hintLabel = it.findViewById(R.id.twu_search_view__label__hint)
    }

    setOnClickListener(SearchViewClickListener(this))
    clearIcon?.setOnClickListener { resetSearch() }
  }

  /**
   * Reverses applySearch's visibility: the hint comes back, and the input and clear icon go.
   */
  fun resetSearch() {
    clearIcon?.visibility = GONE
    hintLabel?.visibility = VISIBLE
    searchInput?.visibility = GONE
    // setText("") also fires the registered text watchers with an empty string before
    // the listener resets its screen.
    searchInput?.setText("")
    searchInput?.clearFocus()
    context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(windowToken, 0)
    searchListener?.resetScreen()
  }

  /**
   * setText fires any text watchers first. The tag is set before the done action, so the editor
   * action listener runs with both the new text and tag in place; the input is shown only
   * afterwards.
   */
  fun applySearch(text: String, tag: String?) {
    searchInput?.setText(text)
    searchInput?.tag = tag
    searchInput?.onEditorAction(EditorInfo.IME_ACTION_DONE)
    searchInput?.visibility = VISIBLE
    hintLabel?.visibility = GONE
    clearIcon?.visibility = VISIBLE
  }

  /**
   * Forgets what came with the current text (the suggestion's data event) and closes the
   * keyboard; the text stays.
   */
  fun clearParamsAndAppends() {
    searchInput?.tag = null
    searchInput?.clearFocus()
    context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(windowToken, 0)
  }

  /**
   * The input's live Editable rather than a snapshot, or null if the input was not found in the
   * layout.
   */
  val currentSearch: Editable?
    get() = searchInput?.text

  fun setHintText(text: CharSequence?) {
    hintLabel?.text = text
  }

  /**
   * Replaces any earlier editor action listener on the input.
   */
  fun setOnEditorAction(block: (String, String?) -> Unit) {
    searchInput?.setOnEditorActionListener(SearchEditorActionListener(block, this))
  }

  fun setOnTWUSearchListener(callback: TWUSearchListener) {
    searchListener = callback
  }

  /**
   * Adds rather than replaces: each call registers one more watcher, and all of them fire on every
   * change.
   */
  fun setOnTextChangedListener(listener: (String?) -> Unit) {
    searchInput?.addTextChangedListener(TextChangeWatcher(listener, this))
  }

  companion object {
    private const val DEFAULT_MODE = 0
  }
}
