/*
 * Collects the old, new and repeated passwords and asks UserProfileViewModel to change them, then
 * reacts to the changePasswordState it publishes. Each of the three edit fields recomputes the
 * button's enabled state from all three texts on every edit. A click turns empty texts into null
 * before handing the three values to safeLet. The observer shows the loading view while the state
 * is Loading, navigates back on Success and opens an error dialog on Error. It is bound to
 * viewLifecycleOwner, so its updates follow the view rather than the fragment.
 */
package es.braratra.android.project.userprofile.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import databinding.FragmentUserProfileChangePasswordBinding
import es.braratra.android.project.common.util.showErrorDialog
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.userprofile.viewmodel.UserProfileViewModel
import factory.ViewModelFactory
import javax.inject.Inject

class UserProfileChangePasswordFragment : BaseFragment<FragmentUserProfileChangePasswordBinding>() {
    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory<UserProfileViewModel>

    /**
     * Created on first access, which is the localizableManager assignment in onViewCreated, so the
     * listener callback runs then.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory.also { listener?.onViewModelCreated() })[UserProfileViewModel::class.java]
    }

    override fun getFragmentViewModel() = viewModel

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
            FragmentUserProfileChangePasswordBinding.inflate(inflater, container, false).also { _binding = it }

    override fun clearBindings() {}

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) findNavController().navigateUp()
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.localizableManager = localizableManager
        setHasOptionsMenu(true)
        with(binding) {
            userProfileChangePasswordButton.setOnClickListener {
                // takeIf turns an empty text into null, so an untouched field reaches safeLet as
                // null rather than "". The strings are otherwise passed as typed. Nothing here
                // trims them or checks that the new and repeated passwords match.
                safeLet(
                    userProfileChangePasswordOldPassEdit.text?.takeIf { it.isNotEmpty() }?.toString(),
                    userProfileChangePasswordNewPassEdit.text?.takeIf { it.isNotEmpty() }?.toString(),
                    userProfileChangePasswordConfirmNewPassEdit.text?.takeIf { it.isNotEmpty() }?.toString()
                ) { oldPassword, newPassword, repeatNewPassword ->
                    viewModel.changePassword(
                        oldPassword,
                        newPassword,
                        repeatNewPassword
                    )
                }
            }
        }
        // All three listeners read every field, not only the one that changed, so the button
        // always reflects the whole form. For example, typing in the old-password field while the
        // confirm field is still empty keeps the button disabled.
        binding.userProfileChangePasswordOldPassEdit.doOnTextChanged { _, _, _, _ ->
            val oldPassword = binding.userProfileChangePasswordOldPassEdit.text?.takeIf { it.isNotEmpty() }?.toString().orEmpty()
            val newPassword = binding.userProfileChangePasswordNewPassEdit.text?.takeIf { it.isNotEmpty() }?.toString().orEmpty()
            val repeatNewPassword = binding.userProfileChangePasswordConfirmNewPassEdit.text?.takeIf { it.isNotEmpty() }?.toString().orEmpty()
            updateButtonState(oldPassword, newPassword, repeatNewPassword)
        }
        binding.userProfileChangePasswordNewPassEdit.doOnTextChanged { _, _, _, _ ->
            val oldPassword = binding.userProfileChangePasswordOldPassEdit.text?.takeIf { it.isNotEmpty() }?.toString().orEmpty()
            val newPassword = binding.userProfileChangePasswordNewPassEdit.text?.takeIf { it.isNotEmpty() }?.toString().orEmpty()
            val repeatNewPassword = binding.userProfileChangePasswordConfirmNewPassEdit.text?.takeIf { it.isNotEmpty() }?.toString().orEmpty()
            updateButtonState(oldPassword, newPassword, repeatNewPassword)
        }
        binding.userProfileChangePasswordConfirmNewPassEdit.doOnTextChanged { _, _, _, _ ->
            val oldPassword = binding.userProfileChangePasswordOldPassEdit.text?.takeIf { it.isNotEmpty() }?.toString().orEmpty()
            val newPassword = binding.userProfileChangePasswordNewPassEdit.text?.takeIf { it.isNotEmpty() }?.toString().orEmpty()
            val repeatNewPassword = binding.userProfileChangePasswordConfirmNewPassEdit.text?.takeIf { it.isNotEmpty() }?.toString().orEmpty()
            updateButtonState(oldPassword, newPassword, repeatNewPassword)
        }
        // Registered against viewLifecycleOwner, so a recreated view registers a fresh observer
        // and a destroyed view stops receiving states.
        viewModel.changePasswordState.observe(
            viewLifecycleOwner,
            stateObserver
        )
    }

    /**
     * Any state other than Loading hides the overlay. Success leaves the screen with navigateUp,
     * Error shows state.error in a dialog, and every other state only hides the loading view.
     */
    private val stateObserver = Observer<Resource<Boolean?>> { state ->
        binding.loadingView.isVisible = state is Resource.Loading
        when (state) {
            is Resource.Success -> findNavController().navigateUp()
            is Resource.Error -> showErrorDialog(state.error)
            else -> Unit
        }
    }

    private var _binding: FragmentUserProfileChangePasswordBinding? = null

    private val binding: FragmentUserProfileChangePasswordBinding get() = _binding!!

    /**
     * Enabled only when all three strings are non-empty. For example, ("a", "b", "") disables the
     * button. The contents are never compared with each other.
     */
    private fun updateButtonState(oldPassword:String, newPassword:String, repeatNewPassword:String) {
        binding.userProfileChangePasswordButton.isEnabled = newPassword.isNotEmpty() && oldPassword.isNotEmpty() && repeatNewPassword.isNotEmpty()
    }

    companion object
}
