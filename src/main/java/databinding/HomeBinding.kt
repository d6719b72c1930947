/*
 * Wraps any given view as the home binding, with no type check and no child lookups.
 */
package databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/** View binding of fragment__home. */
class HomeBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): HomeBinding = HomeBinding(view)
    }
}
