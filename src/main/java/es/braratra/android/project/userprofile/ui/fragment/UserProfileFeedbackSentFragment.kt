/*
 * Shows a confirmation screen after feedback is sent, built on BaseFragment's binding and
 * view-model hooks. createBinding inflates the layout, checks the required views and keeps the
 * binding that onViewCreated then fills and wires up. onViewCreated reads the session user and
 * writes a localized thank-you line followed by the user's email into the body text. The close
 * menu item and the button both leave the screen by navigating up, and clearBindings drops the
 * stored binding.
 */
package es.braratra.android.project.userprofile.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import session.SessionHolder
import com.inditex.oyshotwu.R
import databinding.UserProfileFeedbackSentBinding
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.userprofile.viewmodel.UserProfileViewModel
import factory.ViewModelFactory
import javax.inject.Inject

class UserProfileFeedbackSentFragment :
    BaseFragment<UserProfileFeedbackSentBinding>() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<UserProfileViewModel>
    /**
     * Built on first access, so viewModelFactory must be injected by then; the listener is told
     * before ViewModelProvider returns the shared instance for this fragment.
     */
    private val viewModel: Lazy<UserProfileViewModel> = lazy {
        val factory = viewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory).get(UserProfileViewModel::class.java)
    }

    override fun getFragmentViewModel(): BaseViewModel {
        return viewModel.value
    }

    public override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): UserProfileFeedbackSentBinding {
        val root: View = inflater.inflate(
            R.layout.fragment__user_profile__feedback_sent,
            container, false
        )
        // Each of the four lookups throws with the resource name when its view is absent, so a
        // layout lacking any of these IDs fails here rather than later in onViewCreated.
        val feedbackBody1: IndiTextView? = root.findViewById(R.id.feedback__body1)
        if (feedbackBody1 == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + root.getResources().getResourceName(R.id.feedback__body1)
            )
        }
        val feedbackButtonSent: InditexButton? = root.findViewById(R.id.feedback__button_sent)
        if (feedbackButtonSent == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + root.getResources().getResourceName(R.id.feedback__button_sent)
            )
        }
        val feedbackEmail: TextView? = root.findViewById(R.id.feedback__email)
        if (feedbackEmail == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + root.getResources().getResourceName(R.id.feedback__email)
            )
        }
        val feedbackTitle: IndiTextView? = root.findViewById(R.id.feedback__title)
        if (feedbackTitle == null) {
            throw NullPointerException(
                "Missing required view with ID: "
                        + root.getResources().getResourceName(R.id.feedback__title)
            )
        }
        // Only the root, body text and button go into the binding; the email and title views are
        // checked above but not kept.
        return UserProfileFeedbackSentBinding(
            root as ConstraintLayout,
            feedbackBody1,
            feedbackButtonSent
        ).also { binding = it }
    }

    /**
     * Set by createBinding and nulled by clearBindings; the binding!! uses in onViewCreated rely
     * on createBinding having run first.
     */
    private var binding: UserProfileFeedbackSentBinding? = null

    override fun clearBindings() {
        binding = null
    }

    public override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        inflater.inflate(R.menu.menu_close, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, so only the close action does anything, but no item is
        // passed on for other handling.
        if (item.getItemId() == R.id.action__close) {
            findNavController().navigateUp()
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // First use of viewModel here forces the lazy creation above if getFragmentViewModel has
        // not already done so.
        viewModel.value.localizableManager = localizableManager
        setHasOptionsMenu(true)
        val userBo: UserBo? = SessionHolder.session.getUserBo()
        if (userBo != null) {
            val email: String? = userBo.email
            // With no session user or no email, the body keeps the text set by the layout.
            if (email != null) {
                binding!!.feedbackBody1.setText(
                    "${localizableManager?.getLocalizedString(R.string.feedback_thanks)} $email"
                )
            }
        }
        binding!!.feedbackButtonSent.setOnClickListener { findNavController().navigateUp() }
    }
}
