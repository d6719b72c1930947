/*
 * Binds the error page's root and its try-again button, so callers reach the button without
 * looking it up themselves.
 */
package errorbinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.widget.InditexButton

/** View binding of view__pages_error (a content page that could not be loaded). */
class ErrorViewBinding private constructor(
	private val rootView: ConstraintLayout,
	@JvmField val mainErrorButtonTryAgain: InditexButton,
) : androidx.viewbinding.ViewBinding {

	override fun getRoot(): ConstraintLayout = rootView

	companion object {
		@JvmStatic
		fun bind(view: View): ErrorViewBinding {
			// A layout without the button fails here with a NullPointerException that names the
			// missing id's resource.
			val button = view.findViewById<InditexButton>(R.id.main_error__button__try_again)
				?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.main_error__button__try_again))
			// The given view becomes the root, so it must be a ConstraintLayout or the cast
			// throws.
			return ErrorViewBinding(view as ConstraintLayout, button)
		}
	}
}
