/*
 * Holds the health connection screen's root and seven children: the back and close images, the
 * connect button, the main switch, two text labels and a loading indicator. No factory is
 * declared, so a caller supplies each view already found.
 */
package databinding

import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.common.widget.LoadingProgressBar

/** View binding of fragment__user_profile__health_connection. */
class UserProfileHealthConnectionBinding(
    private val rootView: ConstraintLayout,
    val healthConnectionBtnBack: ImageView,
    val healthConnectionBtnClose: ImageView,
    val healthConnectionBtnConnect: InditexButton,
    val healthConnectionCheckBoxMain: SwitchCompat,
    val healthConnectionLabelBottomReminder: IndiTextView,
    val healthConnectionLabelCheckDescription: IndiTextView,
    val healthConnectionProgressLoading: LoadingProgressBar,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView
}
