/*
 * Runs a password recovery screen in which the user types an e-mail, sends it through
 * LoginViewModel.recoverPassword and sees the outcome. The outcome arrives through the view
 * model's phoneResponse LiveData. The view binding is built by hand in createBinding, stored in
 * _binding and dropped by clearBindings, so binding can only be read between those two calls. A
 * single observer moves the screen through three states. Loading shows the loader. Success swaps
 * the form for the sent-code text and an OK button that opens login. Error shows a dialog and
 * leaves the form as it was. The screen can be closed from the options menu and, on large devices,
 * from a close image.
 */
package es.braratra.android.project.login.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import androidx.navigation.fragment.findNavController

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.inditex.oyshotwu.R

import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.common.util.EmailValidator
import es.braratra.android.project.common.util.showErrorDialog
import es.braratra.android.project.data.model.login.PhoneResponseBo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.login.viewmodel.LoginAnalyticsViewModel
import es.braratra.android.project.login.viewmodel.LoginViewModel
import javax.inject.Inject
import com.inditex.oyshotwu.databinding.RecoverPasswordBinding
import factory.ViewModelFactory

class RecoverPasswordFragment :
    BaseFragment<RecoverPasswordBinding>() {

    /**
     * Must be injected before viewModel is first read, because the lazy initializer reads it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<LoginViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<LoginAnalyticsViewModel>

    /**
     * On first access the initializer notifies the listener, if any, and then gets a
     * LoginViewModel scoped to this fragment. Lazy caches the result, so this runs at most once
     * per fragment instance.
     */
    private val viewModel by lazy {
        val factory = viewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(
            this,
            factory
        )[LoginViewModel::class.java]
    }

    private val analyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(
            this,
            factory
        )[LoginAnalyticsViewModel::class.java]
    }

    /**
     * A null response, or any Resource subtype other than these three, lands in the empty else
     * branch and changes nothing.
     */
    private val loginStateObserver: Observer<Resource<PhoneResponseBo>?> = Observer { response ->
        when (response) {
            is Resource.Loading -> {
                binding.loadingView.isVisible = true
            }

            is Resource.Success -> {
                // Hides every form element and shows only the confirmation text and OK button. No
                // branch here shows the form again.
                binding.loadingView.isVisible = false
                binding.recoverPasswordSentCode.isVisible = true
                binding.recoverPasswordDescription.isVisible = false
                binding.recoverPasswordButtonSend.isVisible = false
                binding.recoverPasswordEmailInput.isVisible = false
                binding.recoverPasswordEmailText.isVisible = false
                binding.recoverPasswordFooter.isVisible = false
                binding.recoverPasswordButtonOk.isVisible = true
            }


            is Resource.Error -> {
                // The loader is hidden but the form stays visible, so the user can send again
                // after dismissing the dialog.
                binding.loadingView.isVisible = false
                showErrorDialog(response.error)
            }

            else -> {}
        }
    }

    /**
     * The base class gets the same lazily created LoginViewModel, so calling this also triggers
     * its creation.
     */
    override fun getFragmentViewModel(): BaseViewModel {
        return viewModel
    }

    private var _binding: RecoverPasswordBinding? = null

    /** Only valid while the view exists. */
    private val binding: RecoverPasswordBinding get() = _binding!!

    /**
     * After this, the binding getter throws on its non-null assertion.
     */
    override fun clearBindings() {
        _binding = null
    }

    /**
     * Inflates the layout without attaching it to the container. Each required child is then
     * checked in layout order, and the id being looked up is recorded before each lookup.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecoverPasswordBinding {
        val view = inflater.inflate(R.layout.fragment__recover_password, container, false)
        // Every required child is looked up in turn; the first missing one is reported by its id
        var missingId = R.id.login__view__progress_loading
        // return@run leaves only this block as soon as a lookup gives null. Control then falls
        // through to the exception below with missingId still naming that view. For example, if
        // the email edit is missing, the code stops at its lookup and reports
        // recover_password__email_edit.
        run {
            val loadingView = ViewBindings.findChildViewById<View>(view, R.id.login__view__progress_loading) as LoadingProgressBar? ?: return@run
            missingId = R.id.recover_password__button_ok
            val buttonOk = ViewBindings.findChildViewById<View>(view, R.id.recover_password__button_ok) as InditexButton? ?: return@run
            missingId = R.id.recover_password__button_send
            val buttonSend = ViewBindings.findChildViewById<View>(view, R.id.recover_password__button_send) as InditexButton? ?: return@run
            missingId = R.id.recover_password__description
            val description = ViewBindings.findChildViewById<View>(view, R.id.recover_password__description) as IndiTextView? ?: return@run
            missingId = R.id.recover_password__email_edit
            val emailEdit = ViewBindings.findChildViewById<View>(view, R.id.recover_password__email_edit) as TextInputEditText? ?: return@run
            missingId = R.id.recover_password__email_input
            val emailInput = ViewBindings.findChildViewById<View>(view, R.id.recover_password__email_input) as TextInputLayout? ?: return@run
            missingId = R.id.recover_password__email_text
            val emailText = ViewBindings.findChildViewById<View>(view, R.id.recover_password__email_text) as TextView? ?: return@run
            missingId = R.id.recover_password__footer
            val footer = ViewBindings.findChildViewById<View>(view, R.id.recover_password__footer) as IndiTextView? ?: return@run
            missingId = R.id.recover_password__guideline__main
            // The guideline, image, background and scroll views are only checked for presence and
            // are not passed to the binding.
            ViewBindings.findChildViewById<View>(view, R.id.recover_password__guideline__main) as Guideline? ?: return@run
            missingId = R.id.recover_password__image
            ViewBindings.findChildViewById<View>(view, R.id.recover_password__image) as ImageView? ?: return@run
            missingId = R.id.recover_password__img__background
            ViewBindings.findChildViewById<View>(view, R.id.recover_password__img__background) as AppCompatImageView? ?: return@run
            missingId = R.id.recover_password__img__close
            val imgClose = ViewBindings.findChildViewById<View>(view, R.id.recover_password__img__close) as ImageFilterView? ?: return@run
            missingId = R.id.recover_password__scroll__main
            ViewBindings.findChildViewById<View>(view, R.id.recover_password__scroll__main) as NestedScrollView? ?: return@run
            missingId = R.id.recover_password__sent_code
            val sentCode = ViewBindings.findChildViewById<View>(view, R.id.recover_password__sent_code) as IndiTextView? ?: return@run
            missingId = R.id.recover_password__title
            val title = ViewBindings.findChildViewById<View>(view, R.id.recover_password__title) as IndiTextView? ?: return@run
            // This is a return from createBinding itself, not from run, and it stores the binding
            // as a side effect. The root cast throws ClassCastException if the layout root is not
            // a ConstraintLayout.
            return RecoverPasswordBinding(
                view as ConstraintLayout, loadingView, buttonOk, buttonSend, description, emailEdit,
                emailInput, emailText, footer, imgClose, sentCode, title
            ).also { _binding = it }
        }
        // Turns the numeric id into its full resource name for the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The menu is only requested because onViewCreated calls setHasOptionsMenu(true).
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_close, menu)
    }

    /**
     * Returns true for every item, matched or not, so every menu selection is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem) = true.also {
        when (item.itemId) {
            R.id.action__close -> {
                findNavController().popBackStack()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed. The
        // same observer object is registered again if the view is recreated.
        viewModel.phoneResponse.observe(viewLifecycleOwner, loginStateObserver)

        // Sending needs a well-formed e-mail.
        binding.recoverPasswordButtonSend.isEnabled = false
        // Every text change recomputes the enabled state from the full current text, so the button
        // always reflects the latest input.
        binding.recoverPasswordEmailEdit.doAfterTextChanged {
            binding.recoverPasswordButtonSend.isEnabled = EmailValidator.EMAIL_PATTERN.matcher(it.toString()).matches()
        }
        binding.recoverPasswordButtonSend.setOnClickListener {
            // Sends the field's current text, not the text last checked by the validator.
            viewModel.recoverPassword(binding.recoverPasswordEmailEdit.text.toString())
        }

        binding.recoverPasswordButtonOk.setOnClickListener {
            // Uses a navigation action id, so it only works from a destination that defines this
            // action.
            findNavController().navigate(R.id.login_feature__open_login)
        }

        // On other devices the close image is neither shown nor given a click listener here, so it
        // keeps whatever state the layout gives it.
        if (isLargeDevice) {
            binding.recoverPasswordImgClose.isVisible = true
            binding.recoverPasswordImgClose.setOnClickListener {
                findNavController().popBackStack()
            }
        }
    }
}
