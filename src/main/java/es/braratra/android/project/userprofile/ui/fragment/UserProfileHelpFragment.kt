/*
 * Shows a help page by embedding a TWUCMSFragment in a child container and pointing it at the CMS
 * URL for the session language. createBinding first checks that the container exists.
 * onViewCreated then builds the URL from the session data source and commits the child fragment,
 * while up navigation is handled in the options-menu callback.
 */
package es.braratra.android.project.userprofile.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.inditex.oyshotwu.R
import databinding.UserProfileHelpBinding
import factory.ViewModelFactory
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.inditexcms.ui.fragment.TWUCMSFragment
import es.braratra.android.project.userprofile.viewmodel.UserProfileViewModel
import javax.inject.Inject

class UserProfileHelpFragment : BaseFragment<UserProfileHelpBinding>() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<UserProfileViewModel>
    /**
     * Created on first access, so the injected factory must already be set by then; the listener
     * is notified once, when the block runs.
     */
    private val viewModel: UserProfileViewModel by lazy {
        val factory = viewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory)[UserProfileViewModel::class.java]
    }

    override fun getFragmentViewModel(): BaseViewModel = viewModel

    /**
     * The container is only checked for presence: the binding wraps just the NestedScrollView
     * root, and a missing container throws with its resource name.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): UserProfileHelpBinding {
        val view = inflater.inflate(R.layout.fragment__user_profile__help, container, false)
        val container = view.findViewById<FragmentContainerView>(R.id.user_profile_help__container__cms)
        if (container == null) {
            val missingId = view.resources.getResourceName(R.id.user_profile_help__container__cms)
            throw NullPointerException("Missing required view with ID: $missingId")
        } else {
            return UserProfileHelpBinding(view as NestedScrollView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.localizableManager = localizableManager

        // Needed so the fragment receives menu callbacks, including the home item in
        // onOptionsItemSelected, even though onCreateOptionsMenu adds nothing.
        setHasOptionsMenu(true)
        // Without a session language, no child fragment is added and the container stays empty.
        viewModel.sessionDataSource.getLanguage()?.let {
            childFragmentManager.commit {
                val fragment = TWUCMSFragment()
                val urlCMS = viewModel.sessionDataSource.getCmsUrl("otwu_help", it)
                val args = Bundle().apply {
                    putString("KEY_URL", urlCMS)
                }
                fragment.arguments = args

                // replace swaps out any fragment already in the container, so running this again
                // on a recreated view does not stack CMS pages.
                replace(R.id.user_profile_help__container__cms, fragment)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation happens here, yet the method still returns the result from super rather
        // than true.
        if (item.itemId == android.R.id.home) {
            findNavController().navigateUp()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun clearBindings() {
        // no-op
    }
}
