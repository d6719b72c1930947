/*
 * Inflates the feedback layout and finds its send button, a checkbox with its text, the message
 * field and a loading indicator. The root is cast to ConstraintLayout, and every child is searched
 * for from that root.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.common.widget.LoadingProgressBar

/** View binding of fragment_user_profile__feedback. */
class FragmentUserProfileFeedbackBinding(
    private val rootView: ConstraintLayout,
    val feedbackButtonSend: InditexButton,
    val feedbackCheck: CheckBox,
    val feedbackCheckText: TextView,
    val feedbackEdit: TextInputEditText,
    val loadingView: LoadingProgressBar,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentUserProfileFeedbackBinding {
            // With attachToParent true and a non-null parent, LayoutInflater returns parent, so
            // the cast then needs parent to be a ConstraintLayout.
            val view = inflater.inflate(R.layout.fragment_user_profile__feedback, parent, attachToParent) as ConstraintLayout
            // The positional arguments follow the field order. The change-password binding also
            // looks up loading_view, but each binding searches only within its own inflated root.
            return FragmentUserProfileFeedbackBinding(
                view,
                view.findViewById(R.id.feedback__button_send),
                view.findViewById(R.id.feedback__check),
                view.findViewById(R.id.feedback__check_text),
                view.findViewById(R.id.feedback__edit),
                view.findViewById(R.id.loading_view),
            )
        }
    }
}
