package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.inditex.oyshotwu.R

/** View binding of fragment__selection_list (its views are looked up by id in the fragment). */
class FragmentSelectionListBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSelectionListBinding =
            FragmentSelectionListBinding(inflater.inflate(R.layout.fragment__selection_list, parent, attachToParent))
    }
}
