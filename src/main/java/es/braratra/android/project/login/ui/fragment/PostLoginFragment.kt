/*
 * Builds the login form shown after the first login step. onViewCreated finds the form views,
 * pre-fills the e-mail from the navigation arguments, attaches listeners, and makes the terms and
 * privacy phrases of the consent text into links that open a PDF viewer. Edits to either field and
 * toggles of the terms switch call updateLoginButtonState, which enables login only for valid
 * input. The login click passes both fields to LoginViewModel; the result is observed and leads
 * either to the home screen or to an error dialog. The view fields are filled in onViewCreated and
 * cleared in clearBindings, so they are null whenever no view exists.
 */
package es.braratra.android.project.login.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import es.braratra.android.project.common.extension.navigateSafe
import androidx.navigation.fragment.navArgs

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.inditex.oyshotwu.R

import databinding.FragmentPostLoginBinding
import factory.ViewModelFactory
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.manager.OraclePushManager
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.ui.NavHostActivityInterface
import es.braratra.android.project.common.util.EmailValidator
import es.braratra.android.project.common.util.LogoLoader
import es.braratra.android.project.common.util.UrlNormalizer
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.login.viewmodel.LoginAnalyticsViewModel
import es.braratra.android.project.login.viewmodel.LoginViewModel
import javax.inject.Inject
import session.SessionDataSource

class PostLoginFragment : BaseFragment<FragmentPostLoginBinding>() {

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    private val navArgs: PostLoginFragmentArgs by navArgs()

    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory<LoginViewModel>

    @Inject
    internal lateinit var analyticsViewModelFactory: ViewModelFactory<LoginAnalyticsViewModel>

    @Inject
    internal lateinit var configManager: OraclePushManager

    @Inject
    internal lateinit var sessionDataSource: SessionDataSource

    /**
     * Each view field is nullable because it only holds a view between onViewCreated and
     * clearBindings; every use goes through a safe call.
     */
    private var logoImage: ImageView? = null
    private var globeButton: AppCompatImageView? = null
    private var emailLayout: TextInputLayout? = null
    private var emailInput: TextInputEditText? = null
    private var passwordLayout: TextInputLayout? = null
    private var passwordInput: TextInputEditText? = null
    private var forgotPasswordLabel: TextView? = null
    private var loginButton: Button? = null
    private var termsSwitch: SwitchCompat? = null
    private var termsLabel: TextView? = null
    private var oyshoAccountContainer: ConstraintLayout? = null
    private var loadingProgressBar: LoadingProgressBar? = null
    private var countryCodeLabel: TextView? = null
    private var goBackButton: ImageView? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPostLoginBinding {
        return FragmentPostLoginBinding.inflate(inflater, container, false)
    }

    override fun clearBindings() {
        // Drops the references to the views of the destroyed hierarchy
        logoImage = null
        globeButton = null
        emailLayout = null
        emailInput = null
        passwordLayout = null
        passwordInput = null
        forgotPasswordLabel = null
        loginButton = null
        termsSwitch = null
        termsLabel = null
        oyshoAccountContainer = null
        loadingProgressBar = null
        countryCodeLabel = null
        goBackButton = null
    }

    /**
     * Created on first access, which happens either through getFragmentViewModel or when the view
     * model is first used in onViewCreated. The listener is told before the provider call. Scoping
     * the provider to this fragment keeps the same instance across configuration changes.
     */
    private val loginViewModel by lazy {
        val factory = viewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory)[LoginViewModel::class.java]
    }

    /**
     * Built lazily like loginViewModel, with its own factory, and it also notifies the listener on
     * first access. onViewCreated reads it first through getScreenName.
     */
    private val analyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory)[LoginAnalyticsViewModel::class.java]
    }

    private val navOptions by lazy {
        NavOptions.Builder()
            .setEnterAnim(R.anim.slide_enter_right)
            .setExitAnim(R.anim.slide_exit_left)
            .build()
    }

    private val globeClickListener = View.OnClickListener {
        findNavController().navigateSafe(PostLoginFragmentDirections.actionPostLoginFragmentToCountries()
        )
    }

    /**
     * Field values are read when the button is pressed; the button is enabled only with the terms
     * accepted.
     */
    private val loginClickListener = View.OnClickListener {
        loginViewModel.login(emailInput?.text.toString(), passwordInput?.text.toString())
    }

    private val forgotPasswordClickListener = View.OnClickListener {
        findNavController().navigateSafe(PostLoginFragmentDirections.actionPostLoginFragmentToForgotPasswordFragment()
        )
    }

    private val goBackClickListener = View.OnClickListener {
        findNavController().navigateSafe(PostLoginFragmentDirections.actionPostLoginFragmentToFirstLoginFragment()
        )
    }

    private val oyshoAccountClickListener = View.OnClickListener {
        findNavController().navigateSafe(PostLoginFragmentDirections.actionPostLoginFragmentToOyshoAccountFragment()
        )
    }

    private val termsCheckedListener = CompoundButton.OnCheckedChangeListener { _, _ ->
        updateLoginButtonState()
    }

    private val emailTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            updateLoginButtonState()
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    private val termsSpan = object : ClickableSpan() {

        // The bare analyticsViewModel reference forces the lazy view model to be created before
        // the event is sent. The PDF goes to a fixed file name in the cache directory, and the
        // viewer gets the normalized path template with its two %s slots, that target and the
        // localized title.
        override fun onClick(view: View) {
            analyticsViewModel
            AnalyticsHelper.onTermsAndConditionsClicked()
            val location = context?.cacheDir.toString() + "/terms_and_conditions.pdf"
            val directions = PostLoginFragmentDirections.actionPostLoginFragmentToPdfViewerFragment(
                UrlNormalizer.normalize("/otwu/legal/TermsAndConditions/TermsAndConditions_%s_%s.pdf"),
                location,
                getString(R.string.terms_and_conditions_span)
            )
            findNavController().navigateSafe(directions)
        }
    }

    private val privacySpan = object : ClickableSpan() {

        // Same flow as termsSpan: it forces the analytics view model, logs the click, then opens
        // the viewer on the privacy document, which is stored under its own cache file name.
        override fun onClick(view: View) {
            analyticsViewModel
            AnalyticsHelper.onPrivacyPolicyClicked()
            val location = context?.cacheDir.toString() + "/policy_privacy.pdf"
            val directions = PostLoginFragmentDirections.actionPostLoginFragmentToPdfViewerFragment(
                UrlNormalizer.normalize("/otwu/legal/PrivacyPolicy/PrivacyPolicy_%s_%s.pdf"),
                location,
                getString(R.string.privacy_policy_span)
            )
            findNavController().navigateSafe(directions)
        }
    }

    /**
     * Observing with the view lifecycle owner in onViewCreated makes the observer stop when the
     * view is destroyed, so a recreated view does not add a second live observer. A result with
     * null data, or with an Event that returns null, is ignored. true sends the login notice and
     * navigates to home; false shows the localized failure dialog.
     */
    private val loginResultObserver = Observer<Resource<Event<Boolean>>> { result ->
        val loggedIn = result.data?.getContentIfNotHandled() ?: return@Observer
        if (loggedIn) {
            // The logged user goes to the watch.
            loginViewModel.sendUserLogged()
            findNavController().navigateSafe(PostLoginFragmentDirections.actionPostLoginFragmentToHomeFragment()
            )
        } else {
            AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(localizableManager.getLocalizedString(R.string.general_fail_message))
                .setPositiveButton(localizableManager.getLocalizedString(R.string.dialog_ok), null)
                .show()
        }
    }

    // Login needs accepted terms, both fields filled and a well-formed e-mail
    private fun updateLoginButtonState() {
        // Every clause must hold. A missing view or an unchecked switch makes the result false, as
        // does an empty field. For example, with the switch off the button stays disabled whatever
        // is typed. The e-mail must match EmailValidator.EMAIL_PATTERN in full.
        loginButton?.isEnabled = termsSwitch?.isChecked == true &&
                emailInput?.let { !it.text.isNullOrEmpty() } == true &&
                passwordInput?.let { !it.text.isNullOrEmpty() } == true &&
                EmailValidator.EMAIL_PATTERN.matcher(emailInput?.text.toString()).matches()
    }

    /**
     * Gives the base fragment the login view model, which creates it lazily if nothing has used it
     * yet.
     */
    override fun getFragmentViewModel(): BaseViewModel = loginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment would not receive onOptionsItemSelected, so the home
        // arrow would not navigate up.
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item navigates up but still falls through to the superclass, so the return
        // value comes from super in every case.
        if (item.itemId == android.R.id.home) {
            findNavController().navigateUp()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Paired with onStop, which hides the bottom navigation; the bar is shown again each time
        // the screen resumes.
        listener?.showNavigationBar()
        // The hints are set again on every resume, so they follow the current localized strings.
        emailLayout?.hint = localizableManager?.getLocalizedString(R.string.email_required)
        passwordLayout?.hint = localizableManager?.getLocalizedString(R.string.password_required)
    }

    override fun onStop() {
        super.onStop()
        (activity as? NavHostActivityInterface)?.hideBottomNavigation()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsViewModel.getScreenName()
        logoImage = view.findViewById(R.id.post_login__img__logo)
        globeButton = view.findViewById(R.id.post_login__img__globe_button)
        emailLayout = view.findViewById(R.id.post_login__input_layout__email)
        emailInput = view.findViewById(R.id.post_login__input__email)
        passwordLayout = view.findViewById(R.id.post_login__input_layout__pass)
        // The password lookup uses the edit-field id, while the id just above it belongs to its
        // surrounding layout, which carries the hint.
        passwordInput = view.findViewById(R.id.post_login__input__pass_edit)
        forgotPasswordLabel = view.findViewById(R.id.post_login__label__forgot_pass)
        loginButton = view.findViewById(R.id.post_login__btn__login)
        termsSwitch = view.findViewById(R.id.post_login__row__switch)
        termsLabel = view.findViewById(R.id.post_login__label__terms_and_conditions)
        oyshoAccountContainer = view.findViewById(R.id.post_login__include__use_oysho_account)
        loadingProgressBar = view.findViewById(R.id.post_login__view__progress_loading)
        countryCodeLabel = view.findViewById(R.id.post_login__label__country_code_text)
        goBackButton = view.findViewById(R.id.post_login__img__go_back)
        LogoLoader.loadLogo(logoImage)
        // The e-mail is filled in before the text watcher is attached, so this setText does not
        // update the button state; the state is next computed on the first edit or switch toggle.
        emailInput?.setText(navArgs.email)
        globeButton?.setOnClickListener(globeClickListener)

        loginButton?.setOnClickListener(loginClickListener)
        forgotPasswordLabel?.setOnClickListener(forgotPasswordClickListener)
        goBackButton?.setOnClickListener(goBackClickListener)
        oyshoAccountContainer?.setOnClickListener(oyshoAccountClickListener)
        termsSwitch?.setOnCheckedChangeListener(termsCheckedListener)
        emailInput?.addTextChangedListener(emailTextWatcher)
        // One watcher serves both fields because it only re-runs updateLoginButtonState.
        passwordInput?.addTextChangedListener(emailTextWatcher)
        loginViewModel.loginResult.observe(viewLifecycleOwner, loginResultObserver)

        val localizedText =
            localizableManager?.getLocalizedString(R.string.acept_terms_and_conditions_login)

        val termsLabelSpan = localizableManager?.getLocalizedString(R.string.terms_and_conditions_span).toString()
        val privacyLabelSpan = localizableManager?.getLocalizedString(R.string.privacy_policy_span).toString()

        // Turns the terms and privacy parts of the consent text into links
        val spannableString = SpannableString(localizedText)

        // A phrase that is missing gives -1. Links are added only when both phrases are found;
        // otherwise termsLabel keeps the text from its layout. For example, if the consent text is
        // "Accept Terms and Privacy" and the terms phrase is "Terms", the span covers indices 7 to
        // 12, with the end exclusive.
        val termsAndConditionsStartIndex = localizedText?.indexOf(termsLabelSpan) ?: -1
        val privacyPolicyStartIndex = localizedText?.indexOf(privacyLabelSpan) ?: -1
        if (privacyPolicyStartIndex != -1 && termsAndConditionsStartIndex != -1) {
            spannableString.setSpan(
                termsSpan,
                termsAndConditionsStartIndex,
                termsAndConditionsStartIndex + termsLabelSpan.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                privacySpan,
                privacyPolicyStartIndex,
                privacyPolicyStartIndex + privacyLabelSpan.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            termsLabel?.text = spannableString
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            termsLabel?.movementMethod = LinkMovementMethod.getInstance()
        }

        // The label changes only when the stored session has a country code. For example, "ES"
        // gets an underline over indices 0 to 2, the whole string.
        val countryCode = sessionDataSource.getStore()?.countryCode
        countryCode?.let {
            val spannableString = SpannableString(countryCode)
            spannableString.setSpan(
                UnderlineSpan(),
                0,
                countryCode.length,
                0
            )
            countryCodeLabel?.text = spannableString
        }
    }
}
