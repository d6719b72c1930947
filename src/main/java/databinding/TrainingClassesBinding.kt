/*
 * Wraps the training classes root, either by inflating the layout or by taking an existing view.
 * Both paths end in bind, which keeps the view without any check.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.inditex.oyshotwu.R

/** View binding of fragment__training_classes (its views are looked up by id in the fragment). */
class TrainingClassesBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): TrainingClassesBinding = TrainingClassesBinding(view)

        /**
         * Delegates to bind, so both factories produce the same kind of binding.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TrainingClassesBinding =
            bind(inflater.inflate(R.layout.fragment__training_classes, parent, attachToParent))
    }
}
