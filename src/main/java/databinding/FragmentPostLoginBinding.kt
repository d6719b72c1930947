/*
 * Inflates the post-login layout and keeps only its root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.inditex.oyshotwu.R

/** View binding of fragment__post_login. */
class FragmentPostLoginBinding private constructor(private val rootView: View) : ViewBinding {

    override fun getRoot(): View = rootView

    /**
     * With attachToParent true and a non-null parent, LayoutInflater returns parent, so the root
     * held here is the parent, not the layout.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPostLoginBinding =
            FragmentPostLoginBinding(inflater.inflate(R.layout.fragment__post_login, parent, attachToParent))
    }
}
