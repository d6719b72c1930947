/*
 * Wraps the launcher layout's root with no child fields; inflate feeds the inflated view through
 * bind, which wraps any View without a cast.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.inditex.oyshotwu.R

/** View binding of fragment__launcher (no view of it is looked up). */
class FragmentLauncherBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentLauncherBinding = FragmentLauncherBinding(view)

        /**
         * With attachToParent true, LayoutInflater returns the parent, so the binding's root
         * becomes that parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLauncherBinding =
            bind(inflater.inflate(R.layout.fragment__launcher, parent, attachToParent))
    }
}
