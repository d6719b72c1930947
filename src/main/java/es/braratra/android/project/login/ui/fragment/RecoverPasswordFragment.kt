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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.inditex.oyshotwu.R

import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.commonfeatures.ui.adapter.training.viewholder.FilterButtonClickListener
import es.braratra.android.project.login.viewmodel.LoginAnalyticsViewModel
import es.braratra.android.project.login.viewmodel.LoginViewModel
import javax.inject.Inject
import kn.RecoverPasswordBinding
import kotlin.jvm.internal.o_2
import factory.ViewModelFactory

/**
 * Password recovery screen: the user enters an email, and a successful request swaps the form for
 * a sent-code message and an OK button.
 */
class RecoverPasswordFragment :
    BaseFragment<RecoverPasswordBinding>() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<LoginViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<LoginAnalyticsViewModel>

    /**
     * Built on first access and scoped to this fragment; the host, if any, is told once at that
     * point.
     */
    private val viewModel by lazy {
        val factory = viewModelFactory
        getHostScreen()?.onViewModelRequested()
        ViewModelProvider(
            this,
            factory
        )[LoginViewModel::class.java]
    }

    private val analyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        getHostScreen()?.onViewModelRequested()
        ViewModelProvider(
            this,
            factory
        )[LoginAnalyticsViewModel::class.java]
    }

    /**
     * A null or unknown state is ignored. Only Loading turns the spinner on; Success and Error
     * both turn it off.
     */
    private val loginStateObserver: Observer<Resource<Any>?> = Observer { response ->
        when (response) {
            is Loading -> {
                binding.loadingView.setLoading(true)
            }

            is Success -> {
                binding.loadingView.setLoading(false)
                // Every input control is hidden, so only the OK button remains to leave the
                // screen.
                binding.recoverPasswordSentCode.isVisible = true
                binding.recoverPasswordDescription.isVisible = false
                binding.recoverPasswordButtonSend.isVisible = false
                binding.recoverPasswordEmailInput.isVisible = false
                binding.recoverPasswordEmailText.isVisible = false
                binding.recoverPasswordFooter.isVisible = false
                binding.recoverPasswordButtonOk.isVisible = true
            }


            is Error -> {
                binding.loadingView.setLoading(false)
                handleError(response)
            }

            else -> {}
        }
    }

    override fun getFragmentViewModel(): BaseViewModel {
        return viewModel
    }

    override fun clearBindings() {}

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RecoverPasswordBinding {
        // Not attached here; the fragment framework attaches the returned view.
        val view = inflater.inflate(R.layout.fragment__recover_password, container, false)
        // Every required child is looked up in turn; the first missing one is reported by its id
        var missingId = R.id.login__view__progress_loading
        // A null lookup leaves the block with missingId still naming that view. The only way out
        // when all views are found is the return from createBinding.
        run {
            val loadingView = o_2.p(R.id.login__view__progress_loading, view) as LoadingProgressBar? ?: return@run
            missingId = R.id.recover_password__button_ok
            val buttonOk = o_2.p(R.id.recover_password__button_ok, view) as InditexButton? ?: return@run
            missingId = R.id.recover_password__button_send
            val buttonSend = o_2.p(R.id.recover_password__button_send, view) as InditexButton? ?: return@run
            missingId = R.id.recover_password__description
            val description = o_2.p(R.id.recover_password__description, view) as IndiTextView? ?: return@run
            missingId = R.id.recover_password__email_edit
            val emailEdit = o_2.p(R.id.recover_password__email_edit, view) as TextInputEditText? ?: return@run
            missingId = R.id.recover_password__email_input
            val emailInput = o_2.p(R.id.recover_password__email_input, view) as TextInputLayout? ?: return@run
            missingId = R.id.recover_password__email_text
            val emailText = o_2.p(R.id.recover_password__email_text, view) as TextView? ?: return@run
            missingId = R.id.recover_password__footer
            val footer = o_2.p(R.id.recover_password__footer, view) as IndiTextView? ?: return@run
            missingId = R.id.recover_password__guideline__main
            // The guideline, image, background and scroll views must be present, but they are not
            // kept in the binding.
            o_2.p(R.id.recover_password__guideline__main, view) as Guideline? ?: return@run
            missingId = R.id.recover_password__image
            o_2.p(R.id.recover_password__image, view) as ImageView? ?: return@run
            missingId = R.id.recover_password__img__background
            o_2.p(R.id.recover_password__img__background, view) as AppCompatImageView? ?: return@run
            missingId = R.id.recover_password__img__close
            val imgClose = o_2.p(R.id.recover_password__img__close, view) as ImageFilterView? ?: return@run
            missingId = R.id.recover_password__scroll__main
            o_2.p(R.id.recover_password__scroll__main, view) as NestedScrollView? ?: return@run
            missingId = R.id.recover_password__sent_code
            val sentCode = o_2.p(R.id.recover_password__sent_code, view) as IndiTextView? ?: return@run
            missingId = R.id.recover_password__title
            val title = o_2.p(R.id.recover_password__title, view) as IndiTextView? ?: return@run
            // The layout root must be a ConstraintLayout, or this cast throws.
            return RecoverPasswordBinding(
                view as ConstraintLayout, loadingView, buttonOk, buttonSend, description, emailEdit,
                emailInput, emailText, footer, imgClose, sentCode, title
            )
        }
        // This gives the full "package:id/name" form, so the message names the view rather than a
        // raw number.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_close, menu)
    }

    /**
     * Returns true for every item, so no item reaches other handlers; only action__close does
     * anything.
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

        // Without this, onCreateOptionsMenu is never called and the close action is not shown.
        setHasOptionsMenu(true)

        // Bound to the view lifecycle, so the observer stops when the view is destroyed and never
        // touches the binding after that.
        viewModel.phoneResponse.liveData().observe(viewLifecycleOwner, loginStateObserver)

        binding.recoverPasswordEmailEdit.addTextChangedListener(InAppMessageManager(this))
        binding.recoverPasswordButtonSend.setOnClickListener(
            FilterButtonClickListener(
                1, this
            )
        )

        binding.recoverPasswordButtonOk.setOnClickListener {
            // After a successful request, OK goes to the login screen.
            findNavController().navigate(R.id.login_feature__open_login)
        }

        // The close image appears only on large devices; on other devices the menu close action is
        // the way out.
        if (isLargeDevice()) {
            binding.recoverPasswordImgClose.isVisible = true
            binding.recoverPasswordImgClose.setOnClickListener {
                findNavController().popBackStack()
            }
        }
    }
}
