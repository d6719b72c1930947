/*
 * Wraps an already inflated view. The private constructor makes bind the only way to build one,
 * and bind checks nothing about the view.
 */
package binding

import android.view.View
import androidx.viewbinding.ViewBinding

/** View binding of fragment__developer_preferences. */
class FragmentDeveloperPreferencesBinding private constructor(private val rootView: View) : ViewBinding {

	override fun getRoot(): View = rootView

	companion object {
		@JvmStatic
		fun bind(view: View): FragmentDeveloperPreferencesBinding = FragmentDeveloperPreferencesBinding(view)
	}
}
