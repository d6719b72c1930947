/*
 * Inflates the notifications settings layout and, in one pass, finds its nine children: the
 * continue button, five text labels, the newsletter radio group, the switch row and a separator.
 * The root is cast to ConstraintLayout, and each id is searched for from that root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.InditexButton

/** View binding of fragment_user_profile__notifications. */
class FragmentUserProfileNotificationsBinding(
    private val rootView: ConstraintLayout,
    val notificationsBtnContinue: InditexButton,
    val notificationsLabelDropOutNewsletter: IndiTextView,
    val notificationsLabelDropOutNewsletterDescription: IndiTextView,
    val notificationsLabelLinkDropOutNewsletter: IndiTextView,
    val notificationsLabelPrivacyPolicyDescription: IndiTextView,
    val notificationsLabelPushNotificationsDescription: IndiTextView,
    val notificationsRadioGroupNewsletters: RadioGroup,
    val notificationsRowSwitch: SwitchCompat,
    val registerViewSeparatorLastOption: View,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentUserProfileNotificationsBinding {
            // With attachToParent true and a non-null parent, LayoutInflater returns parent, so
            // the cast and the lookups then act on parent.
            val view = inflater.inflate(R.layout.fragment_user_profile__notifications, parent, attachToParent) as ConstraintLayout
            // The five label fields share one type, so their ids must be kept in the constructor's
            // order by hand; a swap would compile and bind the wrong text. The separator id keeps
            // its register__ prefix and must match the layout as written.
            return FragmentUserProfileNotificationsBinding(
                view,
                view.findViewById(R.id.notifications__btn__continue),
                view.findViewById(R.id.notifications__label__drop_out_newsletter),
                view.findViewById(R.id.notifications__label__drop_out_newsletter_description),
                view.findViewById(R.id.notifications__label__link_drop_out_newsletter),
                view.findViewById(R.id.notifications__label__privacy_policy_description),
                view.findViewById(R.id.notifications__label__push_notifications_description),
                view.findViewById(R.id.notifications__radio_group__newsletters),
                view.findViewById(R.id.notifications__row__switch),
                view.findViewById(R.id.register__view__separator_last_option),
            )
        }
    }
}
