/*
 * Runs the sign-up screen: it collects the user's details, consents and an optional newsletter,
 * keeps the create-account button enabled only while the form passes its checks, and hands the
 * values to LoginViewModel.register. onCreateView looks each widget up into a nullable field and
 * attaches the result observers. onViewCreated then wires listeners, lays out a prefilled e-mail,
 * builds the legal links and fills the newsletter group from the session's store, and onResume
 * refreshes hints and the button. The observed register result drives the loading overlay, the
 * error label and the navigation away. The chosen birthdate parts and newsletter index survive
 * recreation through Bundle keys saved in onSaveInstanceState and read back in
 * onViewStateRestored.
 */
package es.braratra.android.project.login.ui.fragment

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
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
import androidx.navigation.fragment.navArgs
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.inditex.oyshotwu.R
import databinding.RegisterBinding
import factory.ViewModelFactory
import navigation.PdfViewerArgs
import directions.RegisterNavArgs
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.manager.OraclePushManager
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.LogoLoader
import es.braratra.android.project.common.util.UrlNormalizer
import es.braratra.android.project.common.util.applyMargin
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.data.model.stores.NewsletterSectionBo
import es.braratra.android.project.data.model.error.AsyncError
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.login.viewmodel.LoginViewModel
import es.braratra.android.project.login.viewmodel.RegisterAnalyticsViewModel
import java.util.ArrayList
import java.util.Calendar
import javax.inject.Inject
import newsletter.RegisterNewsletterView
import newsletter.createNewsletterView
import session.SessionDataSource

/**
 * Besides being the screen, it is its own date-set listener for the birthdate dialog and its own
 * RegisterNewsletterView, so the newsletter callbacks below write straight into this fragment's
 * widgets and view model.
 */
class RegisterFragment : BaseFragment<RegisterBinding>(), DatePickerDialog.OnDateSetListener, RegisterNewsletterView {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<LoginViewModel>
    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<RegisterAnalyticsViewModel>

    /**
     * Supplies email, which when not empty is shown locked and reshapes the form, and
     * isLargeDevice, which picks between the two layouts of that reshaping in onViewCreated.
     */
    private val navArgs by navArgs<RegisterFragmentArgs>()

    /** UI elements */

    private var logoImage: ImageView? = null
    /**
     * Every widget field stays null until onCreateView assigns it, and each use goes through a
     * safe call, so a missing widget silently skips its step rather than failing.
     */
    private var progressLoading: FrameLayout? = null
    private var receiveNewsCheckBox: CheckBox? = null
    private var privacyPolicyCheckBox: CheckBox? = null
    private var privacyPolicyText: TextView? = null
    private var newsletterContainer: FrameLayout? = null
    private var birthdateEdit: TextInputEditText? = null
    private var birthdateLayout: TextInputLayout? = null
    private var nameEdit: TextInputEditText? = null
    private var nameLayout: TextInputLayout? = null
    private var emailEdit: TextInputEditText? = null
    private var emailLayout: TextInputLayout? = null
    private var countryEdit: TextInputEditText? = null
    private var countryLayout: TextInputLayout? = null
    private var locationEdit: TextInputEditText? = null
    private var locationLayout: TextInputLayout? = null
    private var passwordEdit: TextInputEditText? = null
    private var passwordLayout: TextInputLayout? = null
    private var repeatPasswordEdit: TextInputEditText? = null
    private var repeatPasswordLayout: TextInputLayout? = null
    private var closeImage: ImageFilterView? = null
    private var createAccountButton: Button? = null
    private var createAccountErrorLabel: TextView? = null
    private var interestSelectionLabel: TextView? = null
    private var separatorView: View? = null
    private var descriptionLabel: IndiTextView? = null
    private var editLabel: IndiTextView? = null
    /**
     * Looked up inside newsletterContainer rather than the root, because the group lives in the
     * included newsletter layout.
     */
    private var newsletterRadioGroup: RadioGroup? = null

    /** Data elements */

    private var selectedYear: Int? = null
    /**
     * Month is zero-based as DatePicker reports it (0 is January); onDateSet adds one only for
     * display. All three stay null until a date is picked or restored, and a null part makes the
     * dialog open at today's value.
     */
    private var selectedMonth: Int? = null
    private var selectedDay: Int? = null
    /**
     * Holds the restored index of the checked newsletter child, or -1 when the saved state had
     * none.
     */
    private var selectedNewsletter: Int? = null

    @Inject
    lateinit var sessionDataSource: SessionDataSource
    @Inject
    lateinit var commonManager: OraclePushManager

    /** ViewModels */

    val loginViewModel: LoginViewModel by lazy {
        // Built on first access only; the factory's listener is told before the provider creates
        // the model, and getFragmentViewModel triggers this early for the base class.
        ViewModelProvider(this, viewModelFactory.apply { listener?.onViewModelCreated() }).get(LoginViewModel::class.java)
    }

    val analyticsViewModel: RegisterAnalyticsViewModel by lazy {
        ViewModelProvider(this, analyticsViewModelFactory.apply { listener?.onViewModelCreated() }).get(RegisterAnalyticsViewModel::class.java)
    }

    /** Spans */

    private val termsAndConditionsSpan = object : ClickableSpan() {
        // Taps on the terms text log the click and open the PDF viewer with the normalized
        // address, a cache-file path to save it under and the localized title.
        override fun onClick(widget: View) {
            val pathToSave = "${context?.cacheDir.toString()}/terms_and_conditions.pdf"
            analyticsViewModel.run { AnalyticsHelper.onRegisterTermsAndConditionsClicked() }
            val navController = findNavController()
            // The two %s placeholders are filled by UrlNormalizer.
            val url = UrlNormalizer.normalize("/otwu/legal/TermsAndConditions/TermsAndConditions_%s_%s.pdf")
            val title = getString(R.string.terms_and_conditions_span)
            navController.navigateSafe(PdfViewerArgs(url, pathToSave, title))
        }
    }

    /**
     * Same flow as the terms span, but with the privacy-policy document, cache file name and
     * title.
     */
    private val privacyPolicySpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val pathToSave = "${context?.cacheDir.toString()}/policy_privacy.pdf"
            analyticsViewModel.run { AnalyticsHelper.onRegisterPrivacyPolicyClicked() }
            val navController = findNavController()
            val url = UrlNormalizer.normalize("/otwu/legal/PrivacyPolicy/PrivacyPolicy_%s_%s.pdf")
            val title = getString(R.string.privacy_policy_span)
            navController.navigateSafe(PdfViewerArgs(url, pathToSave, title))
        }
    }

    /** The prefilled e-mail is changed back on the login screen. */
    private val editEmailClickListener = View.OnClickListener { findNavController().popBackStack() }

    /**
     * Loading shows the progress; a success tracks the sign-up, saves the chosen newsletter and
     * moves on; an error shows its message under the button.
     */
    private val registerResultObserver = Observer<Resource<Event<Boolean>>> { result ->
        progressLoading?.isVisible = result is Resource.Loading
        // Success acts only when getContentIfNotHandled() yields true, which means tracking the
        // sign-up, saving the newsletter and leaving the screen. An error acts only when it yields
        // non-null, and a null or false content leaves the screen as it is.
        when (result) {
            is Resource.Success -> if (result.data.getContentIfNotHandled() == true) {
                analyticsViewModel.onSuccessfullyRegister()
                loginViewModel.tryToSaveNewsletter()
                navigateToLogin()
            }
            is Resource.Error -> if (result.data?.getContentIfNotHandled() != null) {
                // A blank or missing debug message falls back to the generic failure text, so a
                // message of "  " still shows the general one.
                createAccountErrorLabel?.text = result.error.debugMessage
                    ?.takeIf { it.isNotBlank() } ?: getString(R.string.general_fail_message)
                createAccountErrorLabel?.isVisible = true
            }
            else -> Unit
        }
    }

    /** The newsletter sign-up runs on its own; its answer needs no screen change. */
    private val newsletterResultObserver = Observer<Resource<Boolean>> { }

    /**
     * Bundle keys shared by onSaveInstanceState and onViewStateRestored; the two must use the same
     * names for state to round-trip.
     */
    companion object {
        private const val KEY_SELECTED_YEAR = "KEY_SELECTED_YEAR"
        private const val KEY_SELECTED_MONTH = "KEY_SELECTED_MONTH"
        private const val KEY_SELECTED_DAY = "KEY_SELECTED_DAY"
        private const val KEY_SELECTED_NEWSLETTER = "KEY_SELECTED_NEWSLETTER"

        /**
         * Edits the layout params in place without setting them back, so it suits calls made
         * before the first layout pass, as in onViewCreated. A null anchor or params that are not
         * ConstraintLayout ones leave the view unchanged.
         */
        fun constrainTopTo(textInputLayout: TextInputLayout?, anchorView: View?) {
            (textInputLayout?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                if (anchorView != null) topToBottom = anchorView.id
            }
        }

        fun isValidEmail(email: String): Boolean {
            return if (TextUtils.isEmpty(email)) false
            else (Patterns.EMAIL_ADDRESS.matcher(email)).matches()
        }
    }

    /**
     * Returning the lazy property here is what first creates LoginViewModel for the base class.
     */
    override fun getFragmentViewModel(): BaseViewModel = loginViewModel

    /**
     * Inflates the layout and checks every required view in a fixed order, updating missingViewId
     * before each lookup. The first absent view ends the run block and is named in the exception
     * below. Only when all are found is the binding built on the root.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RegisterBinding {
        val view = inflater.inflate(R.layout.fragment__register, container, false)
        var missingViewId = R.id.login__view__progress_loading
        run {
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as LoadingProgressBar? == null) return@run
            missingViewId = R.id.register__birthdate_edit
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as TextInputEditText? == null) return@run
            missingViewId = R.id.register__check__confirm_privacy_policy
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as CheckBox? == null) return@run
            missingViewId = R.id.register__check__receive_news
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as CheckBox? == null) return@run
            missingViewId = R.id.register__container__bottom
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as ConstraintLayout? == null) return@run
            // The root must be a ConstraintLayout; any other root type fails this cast instead of
            // reaching the missing-view message.
            val root = view as ConstraintLayout
            missingViewId = R.id.register__create_account__button
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as InditexButton? == null) return@run
            missingViewId = R.id.register__edit__country
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as TextInputEditText? == null) return@run
            missingViewId = R.id.register__edit__email
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as TextInputEditText? == null) return@run
            missingViewId = R.id.register__edit__location
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as TextInputEditText? == null) return@run
            missingViewId = R.id.register__edit__name
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as TextInputEditText? == null) return@run
            missingViewId = R.id.register__edit__password
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as TextInputEditText? == null) return@run
            missingViewId = R.id.register__edit__repeat_password
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as TextInputEditText? == null) return@run
            missingViewId = R.id.register__guideline__main
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as Guideline? == null) return@run
            missingViewId = R.id.register__img__close
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as ImageFilterView? == null) return@run
            missingViewId = R.id.register__img__logo
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as ImageFilterView? == null) return@run
            missingViewId = R.id.register__include__newsletters
            // The include itself is required, and its radio group is checked inside it with its
            // own exception, since that id belongs to the included layout.
            val newslettersView = ViewBindings.findChildViewById<View>(view, missingViewId) ?: return@run
            if (ViewBindings.findChildViewById<View>(newslettersView, R.id.register__radio_group__newsletters) as RadioGroup? == null) {
                val resourceName = newslettersView.resources.getResourceName(R.id.register__radio_group__newsletters)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            missingViewId = R.id.register__input__birthdate
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as TextInputLayout? == null) return@run
            missingViewId = R.id.register__input__country
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as TextInputLayout? == null) return@run
            missingViewId = R.id.register__input__email
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as TextInputLayout? == null) return@run
            missingViewId = R.id.register__input__location
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as TextInputLayout? == null) return@run
            missingViewId = R.id.register__input__name
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as TextInputLayout? == null) return@run
            missingViewId = R.id.register__input__password
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as TextInputLayout? == null) return@run
            missingViewId = R.id.register__input__repeat_password
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as TextInputLayout? == null) return@run
            missingViewId = R.id.register__label__create_account_error
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as IndiTextView? == null) return@run
            missingViewId = R.id.register__label__description
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as IndiTextView? == null) return@run
            missingViewId = R.id.register__label__edit
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as IndiTextView? == null) return@run
            missingViewId = R.id.register__label__interest_selection
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as IndiTextView? == null) return@run
            missingViewId = R.id.register__scroll__main
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as NestedScrollView? == null) return@run
            missingViewId = R.id.register__text__confirm_privacy_policy
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as IndiTextView? == null) return@run
            missingViewId = R.id.register__text__receive_news
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as IndiTextView? == null) return@run
            missingViewId = R.id.register__title
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as IndiTextView? == null) return@run
            missingViewId = R.id.register__view__separator_last_option
            if (ViewBindings.findChildViewById<View>(view, missingViewId) == null) return@run
            missingViewId = R.id.row__training__image
            if (ViewBindings.findChildViewById<View>(view, missingViewId) as AppCompatImageView? == null) return@run
            return RegisterBinding(root)
        }
        // Reached only by an early return@run, so missingViewId holds the id that was not found.
        val resourceName = view.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Drops the spanned legal text, whose click spans are objects of this fragment, when bindings
     * are cleared.
     */
    override fun clearBindings() {
        privacyPolicyText?.text = null
    }

    /**
     * Inflates the layout and fills every widget field by id. It also attaches both result
     * observers to the view lifecycle, so they stop with the view and are attached again on each
     * new view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view: View? = inflater.inflate(R.layout.fragment__register, container, false)
        view?.let {
            logoImage = it.findViewById(R.id.register__img__logo)
            progressLoading = it.findViewById(R.id.login__view__progress_loading)
            receiveNewsCheckBox = it.findViewById(R.id.register__check__receive_news)
            it.findViewById<TextView>(R.id.register__text__receive_news)
            privacyPolicyCheckBox = it.findViewById(R.id.register__check__confirm_privacy_policy)
            privacyPolicyText = it.findViewById(R.id.register__text__confirm_privacy_policy)
            newsletterContainer = it.findViewById(R.id.register__include__newsletters)
            birthdateEdit = it.findViewById(R.id.register__birthdate_edit)
            birthdateLayout = it.findViewById(R.id.register__input__birthdate)
            nameEdit = it.findViewById(R.id.register__edit__name)
            nameLayout = it.findViewById(R.id.register__input__name)
            emailEdit = it.findViewById(R.id.register__edit__email)
            emailLayout = it.findViewById(R.id.register__input__email)
            countryEdit = it.findViewById(R.id.register__edit__country)
            countryLayout = it.findViewById(R.id.register__input__country)
            locationEdit = it.findViewById(R.id.register__edit__location)
            locationLayout = it.findViewById(R.id.register__input__location)
            passwordEdit = it.findViewById(R.id.register__edit__password)
            passwordLayout = it.findViewById(R.id.register__input__password)
            repeatPasswordEdit = it.findViewById(R.id.register__edit__repeat_password)
            repeatPasswordLayout = it.findViewById(R.id.register__input__repeat_password)
            closeImage = it.findViewById(R.id.register__img__close)
            createAccountButton = it.findViewById(R.id.register__create_account__button)
            createAccountErrorLabel = it.findViewById(R.id.register__label__create_account_error)
            interestSelectionLabel = it.findViewById(R.id.register__label__interest_selection)
            separatorView = it.findViewById(R.id.register__view__separator_last_option)
            descriptionLabel = it.findViewById(R.id.register__label__description)
            editLabel = it.findViewById(R.id.register__label__edit)
            // Must follow the newsletterContainer assignment above, since the group is searched
            // inside it.
            newsletterRadioGroup = newsletterContainer?.findViewById(R.id.register__radio_group__newsletters)
        }
        // Bound to this view's lifecycle, so a result that arrives while no view exists updates
        // nothing.
        loginViewModel.registerResult.observe(viewLifecycleOwner, registerResultObserver)
        loginViewModel.newsletterResult.observe(viewLifecycleOwner, newsletterResultObserver)
        return view!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Enables the close menu inflated in onCreateOptionsMenu.
        setHasOptionsMenu(true)
        savedInstanceState?.run {
            selectedYear = getInt(KEY_SELECTED_YEAR)
            selectedMonth = getInt(KEY_SELECTED_MONTH)
            selectedDay = getInt(KEY_SELECTED_DAY)
        }
        // Set logo
        LogoLoader.loadLogo(logoImage)
        // Birthdate
        birthdateEdit?.apply {
            // Input type 0 (TYPE_NULL) keeps the keyboard away, so the birthdate can only be set
            // through the date dialog.
            inputType = 0
            setOnClickListener {
                // The dialog opens at the last picked date, falling back part by part to today,
                // and reports back through onDateSet.
                val today = Calendar.getInstance()
                DatePickerDialog(
                    requireContext(), this@RegisterFragment,
                    selectedYear ?: today.get(Calendar.YEAR), selectedMonth ?: today.get(Calendar.MONTH),
                    selectedDay ?: today.get(Calendar.DAY_OF_MONTH)
                ).show()
            }
        }
        // Name
        nameEdit?.doAfterTextChanged { updateButtonState() }
        // Email
        emailEdit?.doAfterTextChanged { updateButtonState() }
        // With a prefilled e-mail the field is locked and moved to the top of the form. On large
        // devices name and birthdate sit side by side under it, with country under name and
        // location under birthdate; otherwise email, name and birthdate form one column.
        navArgs.run {
            if (email.isNotEmpty()) {
                // A prefilled email cannot be edited
                emailEdit?.setText(email)
                emailEdit?.isEnabled = false
                if (isLargeDevice) {
                    constrainTopTo(emailLayout, descriptionLabel)
                    constrainTopTo(nameLayout, emailLayout)
                    constrainTopTo(birthdateLayout, emailLayout)
                    constrainTopTo(countryLayout, nameLayout)
                    constrainTopTo(locationLayout, birthdateLayout)
                    emailLayout?.applyMargin(bottom = 54)
                    nameLayout?.applyMargin(bottom = 34)
                    birthdateLayout?.applyMargin(bottom = 34)
                }
                else {
                    constrainTopTo(emailLayout, descriptionLabel)
                    constrainTopTo(nameLayout, emailLayout)
                    constrainTopTo(birthdateLayout, nameLayout)
                }
                // Email edit label
                editLabel?.apply {
                    // The edit label only appears for a prefilled e-mail and returns to the login
                    // screen, where the address can be changed.
                    visibility = View.VISIBLE
                    setOnClickListener(editEmailClickListener)
                }
            }
        }
        // A field left with a wrong value shows why.
        emailEdit?.setOnFocusChangeListener { _, hasFocus ->
            emailLayout?.error = if (!hasFocus && !emailEdit?.text.isNullOrEmpty() && !isValidEmail(emailEdit?.text.toString())) {
                // The error shows only once focus leaves a non-empty, invalid address, so "user@"
                // is flagged while an empty field is not, and regaining focus clears it.
                localizableManager?.getLocalizedString(R.string.email_required)
            } else null
        }
        // Country
        countryEdit?.setText(sessionDataSource.getStore()?.countryName)
        // Location
        locationEdit?.doAfterTextChanged { updateButtonState() }
        // Password
        passwordEdit?.doAfterTextChanged { updateButtonState() }
        // Only lengths 1 to 7 raise the error on losing focus; "abc" is flagged, while an empty
        // field or 8 or more characters clears it.
        passwordEdit?.setOnFocusChangeListener { _, hasFocus ->
            passwordLayout?.error = if (!hasFocus && passwordEdit?.text.toString().length in 1 until 8) {
                localizableManager?.getLocalizedString(R.string.register_form_password)
            } else null
        }
        // Repeat password
        repeatPasswordEdit?.doAfterTextChanged { updateButtonState() }
        // Flags a non-empty repeat that differs from the password once focus leaves; an empty
        // repeat shows no error.
        repeatPasswordEdit?.setOnFocusChangeListener { _, hasFocus ->
            repeatPasswordLayout?.error = if (!hasFocus && !repeatPasswordEdit?.text.isNullOrEmpty() &&
                repeatPasswordEdit?.text.toString() != passwordEdit?.text.toString()
            ) {
                localizableManager?.getLocalizedString(R.string.repeat_password_required)
            } else null
        }
        // Receive news
        // Privacy policy
        privacyPolicyCheckBox?.setOnCheckedChangeListener { _, _ -> updateButtonState() }
        // Hides any earlier error, then sends the raw field texts. The country code comes from the
        // session's store, not from the country field, and both consents are sent as plain checked
        // states.
        createAccountButton?.setOnClickListener {
            createAccountErrorLabel?.isVisible = false
            loginViewModel.register(
                nameEdit?.text.toString(), emailEdit?.text.toString(), birthdateEdit?.text.toString(),
                sessionDataSource.getStore()?.countryCode, passwordEdit?.text.toString(),
                repeatPasswordEdit?.text.toString(), privacyPolicyCheckBox?.isChecked == true,
                receiveNewsCheckBox?.isChecked == true
            )
        }
        // The newsletter choice is offered only with the news accepted.
        receiveNewsCheckBox?.setOnCheckedChangeListener { _, isChecked -> newsletterRadioGroup?.isEnabled = isChecked }
        // The checked button's tag is the newsletter value stored in the view model; a button
        // without a tag changes nothing.
        newsletterRadioGroup?.setOnCheckedChangeListener { group, checkedId ->
            group.findViewById<View>(checkedId)?.tag?.let { setSelectedNewsletter(it.toString()) }
        }
        // The close icon and the close menu item both just pop this screen.
        closeImage?.setOnClickListener { findNavController().popBackStack() }
        // The country field is not typed into; tapping it opens the store selection flow.
        countryEdit?.setOnClickListener { findNavController().navigateSafe(R.id.nav_graph__select_store_feature) }
        // Privacy policy spans
        val confirmPrivacyPolicyText = localizableManager?.getLocalizedString(R.string.confirm_privacy_policy)
        val termsAndConditionsSpanText = localizableManager?.getLocalizedString(R.string.terms_and_conditions_span).toString()
        val privacyPolicySpanText = localizableManager?.getLocalizedString(R.string.privacy_policy_span).toString()

        // The span texts are located inside the full sentence; a null sentence or a missing phrase
        // gives -1.
        val wordToSpan = SpannableString(confirmPrivacyPolicyText)
        val indexTermsAndConditionsStart = confirmPrivacyPolicyText?.indexOf(termsAndConditionsSpanText) ?: -1

        val indexPrivacyPolicyStart = confirmPrivacyPolicyText?.indexOf(privacyPolicySpanText) ?: -1

        // Both phrases must be found, or no spanned text is set here at all. For "Accept the Terms
        // and Privacy" with "Terms" and "Privacy", the spans cover 11 to 16 and 21 to 28.
        if (indexTermsAndConditionsStart != -1 && indexPrivacyPolicyStart != -1) {
            wordToSpan.setSpan(
                termsAndConditionsSpan,
                indexTermsAndConditionsStart,
                indexTermsAndConditionsStart + termsAndConditionsSpanText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            wordToSpan.setSpan(
                privacyPolicySpan,
                indexPrivacyPolicyStart,
                indexPrivacyPolicyStart + privacyPolicySpanText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            privacyPolicyText?.apply {
                text = wordToSpan
                // Without this movement method the ClickableSpans would not react to taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }

        // This runs after the radio group listener is set, so the newsletter checked while filling
        // the group is also stored in the view model.
        context?.let { requestNewsletters(it) }

        analyticsViewModel.run { AnalyticsHelper.onRegisterScreenShowed() }
    }

    /** Offers the store's newsletters, or hides the choice when the store has none. */
    private fun requestNewsletters(context: Context) {
        // A null store or null section list counts as empty and hides the newsletter choice.
        val sections = sessionDataSource.getStore()?.newsletterSections.orEmpty()
        if (sections.isEmpty()) hideOptionalViews() else addNewsletters(ArrayList(sections))
    }

    /** Listen to events - START */

    fun navigateToLogin() {
        // A logged-in user who is not a guest moves on through the register directions, passing
        // the guest flag read again. Anyone else pops back past the whole login graph, which is
        // removed inclusively.
        if (sessionDataSource.isUserLogged() && !sessionDataSource.isGuestUser()) {
            findNavController().navigateSafe(
                RegisterNavArgs(true, sessionDataSource.isGuestUser())
            )
        } else {
            findNavController().popBackStack(R.id.nav_graph__login_feature, true)
        }
    }

    fun updateButtonState() {
        createAccountButton?.apply {
            isEnabled = (privacyPolicyCheckBox?.isChecked) == true
                    && nameEdit?.text.isNullOrEmpty() == false
                    && isValidEmail(emailEdit?.text.toString())
                    && (passwordEdit?.text.toString().length >= 8)
                    && (passwordEdit?.text.toString() == repeatPasswordEdit?.text.toString())
        }
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        menuInflater: MenuInflater
    ) {
        // Adds the close action handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.menu_close, menu)
    }

    /**
     * Returns true for every item, so items other than close are also reported as consumed.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action__close) {
            findNavController().popBackStack()
        }
        return true
    }

    /** Listen to events - END */

    /** UI methods */

    override fun onResume() {
        // Re-checks the button, since fields can change while paused, and applies the localized
        // hints on each resume. The password helper text uses the same string as the
        // short-password error.
        super.onResume()
        updateButtonState()
        nameLayout?.hint = localizableManager?.getLocalizedString(R.string.name_required)
        emailLayout?.hint = localizableManager?.getLocalizedString(R.string.email_required)
        birthdateLayout?.hint = localizableManager?.getLocalizedString(R.string.birthdate)
        countryLayout?.hint = localizableManager?.getLocalizedString(R.string.country_required)
        locationLayout?.hint = localizableManager?.getLocalizedString(R.string.location)
        passwordLayout?.hint = localizableManager?.getLocalizedString(R.string.password_required)
        passwordLayout?.helperText = localizableManager?.getLocalizedString(R.string.register_form_password)
        repeatPasswordLayout?.hint = localizableManager?.getLocalizedString(R.string.repeat_password_required)
        repeatPasswordLayout?.helperText = localizableManager?.getLocalizedString(R.string.register_form_password)
    }

    /** RegisterNewsletterView - START */

    override fun addNewsletters(list: ArrayList<NewsletterSectionBo>) {
        // The last added newsletter ends up selected
        var lastNewsletterId: Int? = null
        // Each section gets its own view built for this group, and the id of the last one built is
        // remembered for the selection below.
        list.forEach { newsletterSectionBo ->
            newsletterRadioGroup?.addView(
                context?.let { context ->
                    createNewsletterView(context, newsletterSectionBo, true).also { lastNewsletterId = it.id }
                }
            )
        }
        // Checking fires the group's change listener, so the selected newsletter's tag reaches the
        // view model without a tap.
        lastNewsletterId?.let { newsletterRadioGroup?.check(it) }
    }

    override fun setSelectedNewsletter(newsletter: String) {
        // Only stores the value on the view model; the save itself happens after a successful
        // sign-up through tryToSaveNewsletter.
        loginViewModel.newsletterEmail = newsletter
    }

    override fun hideOptionalViews() {
        // A visibility of 8 is View.GONE, so the label, separator and group take no space at all.
        interestSelectionLabel?.visibility = 8
        separatorView?.visibility = 8
        newsletterRadioGroup?.visibility = 8
    }

    /** RegisterNewsletterView - END */

    /** DatePickerDialog.OnDateSetListener */

    override fun onDateSet(
        datePicker: DatePicker?,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        // The raw picker values are kept for reopening the dialog and for saving state.
        selectedYear = year
        selectedMonth = month
        selectedDay = dayOfMonth
        birthdateEdit?.apply {
            // Day and month are padded to two digits and the month is made one-based: 5 March 1990
            // arrives as month 2 and becomes "05", "03" and "1990" in the birthdate format.
            setText(String.format(getString(R.string.birthdate_format, "%02d".format(dayOfMonth), "%02d".format(month + 1), year.toString())))
        }
        // Birthdate is not part of the button check, but this keeps the button in step after the
        // dialog.
        updateButtonState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Each birthdate part is written only when set. The newsletter index is written only while
        // news is accepted and a button is checked.
        super.onSaveInstanceState(outState)
        outState.run {
            selectedYear?.apply { putInt(KEY_SELECTED_YEAR, this) }
            selectedMonth?.apply { putInt(KEY_SELECTED_MONTH, this) }
            selectedDay?.apply { putInt(KEY_SELECTED_DAY, this) }
            if (receiveNewsCheckBox?.isChecked == true) {
                // A checked id of -1 is RadioGroup's value for no selection; otherwise the checked
                // button's position among the group's children is saved, such as 2 for the third.
                if (newsletterRadioGroup?.checkedRadioButtonId != -1) {
                    val checkedButton = newsletterRadioGroup?.checkedRadioButtonId
                        ?.let { view?.findViewById<View>(it) } as? RadioButton
                    putInt(
                        KEY_SELECTED_NEWSLETTER,
                        newsletterRadioGroup?.indexOfChild(checkedButton) ?: 0
                    )
                }
            }
        }
    }

    /**
     * Runs after onViewCreated, so the group already holds the store's newsletters. A missing
     * newsletter key reads as -1 and skips the check, and any other index is turned back into that
     * child's id and checked, which also updates the view model through the listener.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        savedInstanceState?.run {
            selectedYear = getInt(KEY_SELECTED_YEAR)
            selectedMonth = getInt(KEY_SELECTED_MONTH)
            selectedDay = getInt(KEY_SELECTED_DAY)
            val newsletterIndex = getInt(KEY_SELECTED_NEWSLETTER, -1)
            selectedNewsletter = newsletterIndex
            if (selectedNewsletter == -1) return@run
            newsletterRadioGroup?.apply {
                check(getChildAt(newsletterIndex)?.id ?: 0)
            }
        }
        super.onViewStateRestored(savedInstanceState)
    }
}
