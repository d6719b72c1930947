/*
 * Runs a two-step e-mail login screen: in login mode the e-mail, password and a consent switch log
 * in directly, and otherwise the e-mail is first checked and then either opens the password row or
 * moves to sign-up. The view model exposes three LiveData streams (login result, logged-user sync,
 * user-exists check), and the observer fields below turn them into loading state, navigation and
 * error dialogs. Every edit to the inputs or the switch goes through updateLoginButtonState, which
 * decides whether the button can be pressed. The terms, privacy and create-account texts get
 * clickable spans that log analytics and open a PDF viewer or the sign-up form.
 */
package es.braratra.android.project.login.ui.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.inditex.oyshotwu.R

import javax.inject.Inject

import binding.FragmentLoginBinding
import factory.ViewModelFactory
import navigation.PdfViewerArgs
import session.SessionDataSource

import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.manager.OraclePushManager
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.ui.NavHostActivityInterface
import es.braratra.android.project.common.util.EmailValidator
import es.braratra.android.project.common.util.LogoLoader
import es.braratra.android.project.common.util.UrlNormalizer
import es.braratra.android.project.common.util.applyMargin
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.common.util.setVisibleIf
import es.braratra.android.project.common.util.showErrorDialog
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.data.model.error.AsyncError
import es.braratra.android.project.data.model.login.ExistingUserBo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.login.viewmodel.LoginAnalyticsViewModel
import es.braratra.android.project.login.viewmodel.LoginViewModel

class LoginFragment : BaseFragment<FragmentLoginBinding>(), LoginBottomSheetDialogFragment.Listener {

    /**
     * The first access tells the listener before the view model is fetched.
     * This runs once per lazy, and the analytics lazy below does the same on its own first access.
     */
    val viewModel: LoginViewModel by lazy {
        // The factory is read before the listener is told, so this first access must come after
        // injection has set viewModelFactory, or the lateinit read throws. ViewModelProvider
        // scopes the instance to this fragment, so later accesses and recreated views reuse it.
        val factory = viewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory)[LoginViewModel::class.java]
    }

    val analyticsViewModel: LoginAnalyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory)[LoginAnalyticsViewModel::class.java]
    }
    /** Keeps the watch's logged-user sync running while the screen lives; it needs no answer. */
    private val navigationObserver = Observer<Resource<Boolean>> { }

    /**
     * Loading shows the progress; a success updates analytics, tells the watch and leaves the login
     * feature; an error shows its message.
     */
    private val loginResultObserver = Observer<Resource<Event<Boolean>>> { result ->
        setLoading(result is Resource.Loading)
        // setLoading runs before the branch, so only a Loading state shows the progress bar and
        // disables the button, and every other state hides it again.
        when (result) {
            is Resource.Success -> if (result.data.getContentIfNotHandled() == true) {
                analyticsViewModel.onLoginSuccess()
                viewModel.sendUserLogged()
                viewModel.tryToSaveNewsletter()
                closeLoginFeature()
            }
            is Resource.Error -> if (result.data?.getContentIfNotHandled() != null) showLoginError(result.error)
            else -> Unit
        }
    }

    /** An existing e-mail goes on to the password; a new one to the register form. */
    private val errorObserver = Observer<Event<Resource<ExistingUserBo>>> { event ->
        val result = event.getContentIfNotHandled() ?: return@Observer
        // The event is unwrapped first, so an already handled or empty event returns before any
        // loading or navigation change.
        setLoading(result is Resource.Loading)
        when (result) {
            is Resource.Success -> if (result.data.userExists) {
                // Showing the password row makes passwordLayout visible, so the next button check
                // requires a password and the checked switch, and the login click listener
                // switches from the existence check to login.
                setVisibleIf(true, forgotPasswordLabel, passwordLayout, loginSwitch, termsLabel)
                loginButton?.text = localizableManager?.getLocalizedString(R.string.do_login)
                updateLoginButtonState()
            } else {
                // The typed e-mail is handed on so the sign-up form starts with it.
                findNavController().navigateSafe(ShowSignUpDirections(emailInput?.text.toString()))
            }
            is Resource.Error -> showLoginError(result.error)
            else -> Unit
        }
    }
    /**
     * Each span touches analyticsViewModel before logging, so the lazy initializer has run even if
     * the view was never observed.
     */
    private val termsSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            // Ensures the analytics view model is created
            analyticsViewModel
            AnalyticsHelper.onTermsAndConditionsClicked()
            // The downloaded PDF goes to a fixed file name in the app cache directory, so each
            // open of the terms uses the same path.
            val pdfPath = context?.cacheDir.toString() + "/terms_and_conditions.pdf"
            val controller = findNavController()
            // The path template, placeholders included, is passed to UrlNormalizer.normalize
            // unchanged.
            val pdfUrl = UrlNormalizer.normalize("/otwu/legal/TermsAndConditions/TermsAndConditions_%s_%s.pdf")
            val pdfTitle = getString(R.string.terms_and_conditions_span)
            controller.navigateSafe(
                PdfViewerArgs(
                    pdfUrl,
                    pdfPath,
                    pdfTitle,
                ),
            )
        }
    }

    private val privacySpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            // Ensures the analytics view model is created
            analyticsViewModel
            AnalyticsHelper.onPrivacyPolicyClicked()
            val pdfPath = context?.cacheDir.toString() + "/policy_privacy.pdf"
            val controller = findNavController()
            val pdfUrl = UrlNormalizer.normalize("/otwu/legal/PrivacyPolicy/PrivacyPolicy_%s_%s.pdf")
            val pdfTitle = getString(R.string.privacy_policy_span)
            controller.navigateSafe(
                PdfViewerArgs(
                    pdfUrl,
                    pdfPath,
                    pdfTitle,
                ),
            )
        }
    }

    private val createAccountSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            // Ensures the analytics view model is created
            analyticsViewModel
            AnalyticsHelper.onCreateAccountClicked()
            // An empty string is passed, so sign-up opened from this link starts with no e-mail.
            findNavController().navigateSafe(
                ShowSignUpDirections(""),
            )
        }
    }

    /**
     * Injected fields are lateinit and must be set before either lazy view model is first read.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<LoginViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<LoginAnalyticsViewModel>

    @Inject
    lateinit var activityCallback: OraclePushManager

    @Inject
    lateinit var sessionDataSource: SessionDataSource

    /**
     * View references start null and are set in onCreateView, so every use goes through safe
     * calls.
     */
    var logoView: ImageView? = null
    var globeButton: AppCompatImageView? = null
    var emailLayout: TextInputLayout? = null
    var emailInput: TextInputEditText? = null
    var passwordLayout: TextInputLayout? = null
    var passwordInput: TextInputEditText? = null
    var forgotPasswordLabel: TextView? = null
    var loginButton: Button? = null
    var loginSwitch: SwitchCompat? = null
    var countryCodeLabel: TextView? = null
    var termsLabel: TextView? = null
    var createAccountLabel: TextView? = null
    var titleLabel: IndiTextView? = null
    var newTermsLabel: IndiTextView? = null
    var useAccountLayout: ConstraintLayout? = null
    var loadingProgressBar: LoadingProgressBar? = null
    var goBackButton: ImageView? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLoginBinding {
        return FragmentLoginBinding.inflate(inflater, container, false)
    }

    override fun getFragmentViewModel(): BaseViewModel = viewModel

    /**
     * Each call finishes the host activity when one is attached, and then reports false.
     */
    override fun isNoConnectionFragment(): Boolean {
        activity?.finish()
        return false
    }

    override fun clearBindings() {
        // Setting the text to null drops the spannable, together with the ClickableSpan objects
        // that reference this fragment.
        termsLabel?.text = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment would not receive onOptionsItemSelected for the toolbar home
        // item.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The returned view is inflated here, and all view references below are looked up in it.
        val view = inflater.inflate(R.layout.fragment__login, container, false)
        with(view) {
            logoView = findViewById(R.id.login__img__logo)
            globeButton = findViewById(R.id.login__img__globe_button)
            emailLayout = findViewById(R.id.login__input_layout__email)
            emailInput = findViewById(R.id.login__input__email)
            passwordLayout = findViewById(R.id.login__input_layout__pass)
            passwordInput = findViewById(R.id.login__input__pass_edit)
            forgotPasswordLabel = findViewById(R.id.login__label__forgot_pass)
            loginButton = findViewById(R.id.login__btn__login)
            loginSwitch = findViewById(R.id.login__row__switch)
            termsLabel = findViewById(R.id.login__label__terms_and_conditions)
            createAccountLabel = findViewById(R.id.login__label__create_account)
            titleLabel = findViewById(R.id.login__label__title)
            newTermsLabel = findViewById(R.id.login__label__new_terms_and_conditions)
            useAccountLayout = findViewById(R.id.login__include__use_oysho_account)
            loadingProgressBar = findViewById(R.id.login__view__progress_loading)
            countryCodeLabel = findViewById(R.id.login__label__country_code_text)
            goBackButton = findViewById(R.id.login__img__go_back)
            val closeButton = findViewById<ImageView>(R.id.login__img__close)
        }
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Navigating up does not consume the item, so the base class still handles it and its
            // result is returned.
            findNavController().navigateUp()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analyticsViewModel.getScreenName()
        // Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed and
        // are added again on the next onViewCreated.
        viewModel.loginResult.observe(viewLifecycleOwner, loginResultObserver)
        viewModel.sendUserLoggedResult.observe(viewLifecycleOwner, navigationObserver)
        viewModel.checkUserExistsResult.observe(viewLifecycleOwner, errorObserver)
        LogoLoader.loadLogo(logoView)
        useAccountLayout?.setOnClickListener { showLinkedAccountsInfo() }
        loginButton?.setOnClickListener(loginClickListener)
        forgotPasswordLabel?.setOnClickListener {
            findNavController().navigateSafe(R.id.action_login_to_recover_password)
        }
        globeButton?.setOnClickListener { findNavController().navigateSafe(R.id.nav_graph__select_store_feature) }
        goBackButton?.setOnClickListener { findNavController().popBackStack() }
        // The back button appears only when no user is logged in and isLargeDevice holds.
        goBackButton?.isVisible = !sessionDataSource.isUserLoggedIn() && isLargeDevice
        // Each label keeps its layout text unless both the terms and privacy phrases are found in
        // the localized string.
        applyLinkSpans(termsLabel, localizableManager?.getLocalizedString(R.string.acept_terms_and_conditions_login))
        applyLinkSpans(newTermsLabel, localizableManager?.getLocalizedString(R.string.terms_and_conditions_new_login))
        setupCreateAccountLabel()

        createAccountLabel?.isVisible = sessionDataSource.isLoginMode()
        // Any change to the switch, e-mail or password re-runs the enablement rules.
        loginSwitch?.setOnCheckedChangeListener { _, _ -> updateLoginButtonState() }
        emailInput?.doAfterTextChanged { updateLoginButtonState() }
        passwordInput?.doAfterTextChanged { updateLoginButtonState() }

        // The whole code is underlined from index 0 to its length. With no selected store or no
        // code, the label keeps its layout text.
        sessionDataSource.selectedStore()?.countryCode?.let { code ->
            val underlinedCode = SpannableString(code).apply {
                setSpan(UnderlineSpan(), 0, code.length, 0)
            }
            countryCodeLabel?.text = underlinedCode
        }

        val isLoginMode = sessionDataSource.isLoginMode()

        // Outside login mode the password row is hidden, so the e-mail field and button get a top
        // margin of 32 instead.
        if (!isLoginMode) {
            emailLayout?.applyMargin(top = 32)
            loginButton?.applyMargin(top = 32)
        }

        // Login mode shows the password row, forgot-password link, switch and terms; the other
        // mode shows the title and the new terms text, and the button reads "next".
        setVisibleIf(isLoginMode, forgotPasswordLabel, passwordLayout, loginSwitch, termsLabel)
        setVisibleIf(!isLoginMode, titleLabel, newTermsLabel)
        loginButton?.text = (
            localizableManager?.getLocalizedString(
                if (isLoginMode) R.string.do_login else R.string.next,
            )
            ).toString()
    }

    override fun onResume() {
        super.onResume()

        // Hints are set on every resume, so they follow the current localized strings.
        emailLayout?.hint = localizableManager?.getLocalizedString(R.string.email_required)
        passwordLayout?.hint = localizableManager?.getLocalizedString(R.string.password_required)
    }

    /**
     * Called back by the bottom sheet opened from showLinkedAccountsInfo when it is dismissed.
     */
    override fun onDismiss() {
        // Ensures the analytics view model is created
        analyticsViewModel
        AnalyticsHelper.onUnderstoodClicked()
    }

    private val loginClickListener = View.OnClickListener {
        // For example, in the check-only mode the first press calls checkIfUserExists. After a
        // success with userExists the password row is visible, so the next press calls login with
        // both fields.
        val email = emailInput?.text.toString()
        // With the password row shown the e-mail and password log in; otherwise the e-mail is
        // checked first.
        if (passwordLayout?.isVisible == true) {
            viewModel.login(email, passwordInput?.text.toString())
        } else {
            viewModel.checkIfUserExists(email)
        }
    }

    private fun showLinkedAccountsInfo() {
        LoginBottomSheetDialogFragment().show(childFragmentManager, LoginBottomSheetDialogFragment::class.java.simpleName)
    }

    /** Leaves the login graph, back to where the login was asked for (the host refreshes its user items). */
    private fun closeLoginFeature() {
        (activity as? NavHostActivityInterface)?.closeLoginFeature() ?: findNavController().popBackStack(R.id.nav_graph__login_feature, true)
    }

    private fun setLoading(loading: Boolean) {
        // The button is disabled while loading, so repeated presses cannot start a second request.
        loadingProgressBar?.isVisible = loading
        loginButton?.isEnabled = !loading
    }

    private fun showLoginError(error: AsyncError?) {
        // The error is logged to analytics before the dialog is shown.
        AnalyticsHelper.onLoginError()
        showErrorDialog(error)
    }

    fun applyLinkSpans(view: TextView?, text: CharSequence?) {
        val linkSpan = localizableManager?.getLocalizedString(R.string.terms_and_conditions_span).toString()
        val privacyTermsSpan = localizableManager?.getLocalizedString(R.string.privacy_policy_span).toString()
        val spannableString = SpannableString(text)
        // Both searches are case-sensitive and find only the first occurrence. A null text gives
        // -1, and then no span is set.
        val linkSpanIndex = text?.indexOf(linkSpan, 0, false) ?: -1
        val privacyTermsSpanIndex = text?.indexOf(privacyTermsSpan, 0, false) ?: -1
        // For example, with "Accept Terms and Privacy" and the phrases "Terms" and "Privacy", the
        // spans cover 7 to 12 and 17 to 24, and the end index is exclusive.
        if (privacyTermsSpanIndex != -1 && linkSpanIndex != -1) {
            spannableString.setSpan(
                termsSpan,
                linkSpanIndex,
                linkSpanIndex + linkSpan.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            spannableString.setSpan(
                privacySpan,
                privacyTermsSpanIndex,
                privacyTermsSpanIndex + privacyTermsSpan.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            view?.text = spannableString
            // LinkMovementMethod is what passes taps on to the ClickableSpan objects. Without it
            // the spans render but never fire.
            view?.movementMethod = LinkMovementMethod.getInstance() // Habilitar clics
        }
    }

    fun updateLoginButtonState() {
        // Without a button there is nothing to update, so the rules below are skipped.
        val button = loginButton ?: return
        // A missing password layout counts as visible
        val isPasswordHidden = passwordLayout?.let { it.visibility != View.VISIBLE } ?: false
        val email = emailInput
        val password = passwordInput
        // When the password is hidden, only a non-empty e-mail is needed, and the switch and
        // password are ignored. When it is shown, the switch must be checked and both fields
        // filled. In both cases the whole e-mail must match EMAIL_PATTERN.
        button.isEnabled =
            (loginSwitch?.isChecked == true || isPasswordHidden) &&
                email != null && !email.text.isNullOrEmpty() &&
                (password != null && !password.text.isNullOrEmpty() || isPasswordHidden) &&
                EmailValidator.EMAIL_PATTERN.matcher(emailInput?.text.toString()).matches()
    }

    private fun setupCreateAccountLabel() {
        val createAccountText = localizableManager?.getLocalizedString(R.string.dont_have_account)
        val linkText = localizableManager?.getLocalizedString(R.string.create_account).toString()
        val spannableString = SpannableString(createAccountText)
        // Unlike applyLinkSpans, the label text is always replaced, with no link when the
        // case-sensitive search finds nothing.
        val startIndex = createAccountText?.indexOf(linkText, ignoreCase = false) ?: -1
        if (startIndex != -1) {
            spannableString.setSpan(
                createAccountSpan,
                startIndex,
                startIndex + linkText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        createAccountLabel?.text = spannableString
        createAccountLabel?.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {
        const val REQUEST_CODE_DEFAULT = 0
    }
}
