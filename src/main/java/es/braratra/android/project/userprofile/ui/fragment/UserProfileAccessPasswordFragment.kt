/*
 * Shows the profile's access-password screen, where a single row opens the change-password screen
 * through the navigation graph and the toolbar's up button goes back. The shared
 * UserProfileViewModel is built lazily on first use and is given the fragment's localizableManager
 * once the view exists.
 */
package es.braratra.android.project.userprofile.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import databinding.FragmentUserProfileAccessPasswordBinding
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.userprofile.viewmodel.UserProfileViewModel
import factory.ViewModelFactory
import javax.inject.Inject

class UserProfileAccessPasswordFragment : BaseFragment<FragmentUserProfileAccessPasswordBinding>() {
    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory<UserProfileViewModel>

    /**
     * Built only on first access. The also block calls the listener callback at that moment,
     * before ViewModelProvider returns the UserProfileViewModel scoped to this fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory.also { listener?.onViewModelCreated() })[UserProfileViewModel::class.java]
    }

    override fun getFragmentViewModel() = viewModel

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
            FragmentUserProfileAccessPasswordBinding.inflate(inflater, container, false).also { _binding = it }

    override fun clearBindings() {
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item pops the back stack, but control still falls through to the superclass,
        // and its result is what this method returns.
        if (item.itemId == android.R.id.home) findNavController().navigateUp()
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.localizableManager = localizableManager
        setHasOptionsMenu(true)
        binding.userProfileRowLoginPassword.setOnClickListener {
            val fragment = UserProfileAccessPasswordFragmentDirections.actionUserProfileAccessPasswordFragmentToUserProfileChangePasswordFragment()
            findNavController().navigate(fragment)
        }
    }

    private var _binding: FragmentUserProfileAccessPasswordBinding? = null

    /**
     * Non-null accessor. It throws if read before createBinding has assigned the backing field.
     */
    private val binding: FragmentUserProfileAccessPasswordBinding get() = _binding!!

    companion object
}
