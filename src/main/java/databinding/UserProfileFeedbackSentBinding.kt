/*
 * Holds the feedback-sent screen's root, its body text and its button, all passed in already
 * found, since no factory is declared.
 */
package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.InditexButton

/** View binding of fragment__user_profile__feedback_sent. */
class UserProfileFeedbackSentBinding(
    private val rootView: ConstraintLayout,
    val feedbackBody1: IndiTextView,
    val feedbackButtonSent: InditexButton,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView
}
