/*
 * Inflates the product list layout and keeps its root.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.inditex.oyshotwu.R

/** View binding of fragment__product_list. */
class ProductListBinding(private val rootView: View) : ViewBinding {
	override fun getRoot(): View = rootView

	companion object {
		/**
		 * Passing the container with attach set to false lets the layout take the container's
		 * layout params without being added to it; adding it is left to the caller.
		 */
		@JvmStatic
		fun inflate(inflater: LayoutInflater, container: ViewGroup?): ProductListBinding =
			ProductListBinding(inflater.inflate(R.layout.fragment__product_list, container, false))
	}
}
