/*
 * Passes the search view's whole current text to a callback on every edit, ignoring the changed
 * range; the before and after hooks do nothing.
 */
package es.braratra.android.project.commonfeatures.widget

import android.text.Editable
import android.text.TextWatcher

class TextChangeWatcher(
  private val listener: (String?) -> Unit,
  private val view: TWUSearchView
) : TextWatcher {
  override fun beforeTextChanged(cs: CharSequence?, start: Int, count: Int, after: Int) {}
  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    val text = view.currentSearch.toString()
    listener(text)
  }

  override fun afterTextChanged(editable: Editable?) {}
}
