/*
 * Drives a screen where the user turns a health platform connection on or off with a switch and
 * confirms with a button. The layout is inflated by hand into a binding kept in _binding.
 * Listeners and observers wire the switch, buttons and privacy link to UserProfileViewModel, whose
 * health connection events come back through eventObserver and mostly end by popping the back
 * stack. The user's switch state is kept in checkboxChecked across the privacy policy detour and
 * instance-state saves. Outside intro mode, a delayed task that onDestroyView cancels decides
 * whether the connection counts as already made or as ready.
 */
package es.braratra.android.project.userprofile.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.map
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import com.inditex.oyshotwu.R
import databinding.UserProfileHealthConnectionBinding
import factory.ViewModelFactory
import directions.ActionHealthConnectionToWebView
import es.braratra.android.project.analytics.AnalyticsHelper
import session.SessionHolder
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.EventObserver
import es.braratra.android.project.common.util.UrlNormalizer
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.inditexcms.ui.fragment.AsyncResultObserver
import es.braratra.android.project.userprofile.viewmodel.HealthConnectionState
import es.braratra.android.project.userprofile.viewmodel.UserProfileAnalyticsViewModel
import es.braratra.android.project.userprofile.viewmodel.UserProfileState
import es.braratra.android.project.userprofile.viewmodel.UserProfileViewModel
import healthconnection.HealthConnectionView
import javax.inject.Inject

/**
 * Implements HealthConnectionView, so enableConnectButton, resetCheckbox and clearBindings are
 * also reachable through that interface.
 */
class UserProfileHealthConnectionFragment : BaseFragment<UserProfileHealthConnectionBinding>(),
    HealthConnectionView {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<UserProfileViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<UserProfileAnalyticsViewModel>

    /**
     * Created on first access, not at construction, so that access must come after injection:
     * reading viewModelFactory before it is set throws. The listener is told once, when the lazy
     * block runs, and the provider scopes the instance to this fragment.
     */
    private val viewModel: UserProfileViewModel by lazy {
        val factory = viewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory)[UserProfileViewModel::class.java]
    }

    /**
     * Built the same way as viewModel; it is only forced in onViewCreated, and nothing else in
     * this file reads it.
     */
    private val analyticsViewModel: UserProfileAnalyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory)[UserProfileAnalyticsViewModel::class.java]
    }

    private val navArgs: UserProfileHealthConnectionFragmentArgs by navArgs()

    /**
     * Never reassigned in this file, so in intro mode the connect button is enabled exactly when
     * the switch is on.
     */
    private var initialCheckedState = false
    override fun getFragmentViewModel(): BaseViewModel = viewModel

    /**
     * Each of the ten views is looked up by ID and null-checked before the binding is built. The
     * binding receives the root plus seven of them, and a missing view makes the when fall through
     * to the exception below instead of returning.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): UserProfileHealthConnectionBinding {
        val view = inflater.inflate(R.layout.fragment__user_profile__health_connection, container, false)
        val btnBack = view.findViewById<ImageView>(R.id.health_connection__btn__back)
        val btnClose = view.findViewById<ImageView>(R.id.health_connection__btn__close)
        val btnConnect = view.findViewById<InditexButton>(R.id.health_connection__btn__connect)
        val checkBoxMain = view.findViewById<SwitchCompat>(R.id.health_connection__check_box__main)
        val imgLogo = view.findViewById<ImageView>(R.id.health_connection__img__logo)
        val labelBottomReminder = view.findViewById<IndiTextView>(R.id.health_connection__label__bottom_reminder)
        val labelCheckDescription = view.findViewById<IndiTextView>(R.id.health_connection__label__check_description)
        val labelDescription = view.findViewById<IndiTextView>(R.id.health_connection__label__description)
        val labelTitle = view.findViewById<IndiTextView>(R.id.health_connection__label__title)
        val progressLoading = view.findViewById<LoadingProgressBar>(R.id.health_connection__progress__loading)
        // The first missing view, in layout order, is reported
        val missingId = when {
            btnBack == null -> R.id.health_connection__btn__back
            btnClose == null -> R.id.health_connection__btn__close
            btnConnect == null -> R.id.health_connection__btn__connect
            checkBoxMain == null -> R.id.health_connection__check_box__main
            imgLogo == null -> R.id.health_connection__img__logo
            labelBottomReminder == null -> R.id.health_connection__label__bottom_reminder
            labelCheckDescription == null -> R.id.health_connection__label__check_description
            labelDescription == null -> R.id.health_connection__label__description
            labelTitle == null -> R.id.health_connection__label__title
            progressLoading == null -> R.id.health_connection__progress__loading
            else -> return UserProfileHealthConnectionBinding(
                view as ConstraintLayout,
                btnBack,
                btnClose,
                btnConnect,
                checkBoxMain,
                labelBottomReminder,
                labelCheckDescription,
                progressLoading,
            ).also { _binding = it }
        }
        // Turns the numeric ID into its resource name so the exception names the missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Set only by createBinding; the binding getter dereferences it with !!, so it throws if read
     * before the view is created.
     */
    private var _binding: UserProfileHealthConnectionBinding? = null

    /** Only valid while the view exists. */
    private val binding: UserProfileHealthConnectionBinding get() = _binding!!

    override fun enableConnectButton() {
        binding.healthConnectionBtnConnect.isEnabled = true
    }

    /**
     * The listener is detached while the switch is forced on, so this programmatic change does not
     * run checkedChangeListener and alter the connect button; it is reattached afterwards.
     */
    override fun resetCheckbox() {
        binding.healthConnectionCheckBoxMain.setOnCheckedChangeListener(null)
        binding.healthConnectionCheckBoxMain.isChecked = true
        binding.healthConnectionCheckBoxMain.setOnCheckedChangeListener(checkedChangeListener)
    }

    override fun clearBindings() {
        binding.healthConnectionLabelCheckDescription.text = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved state, or a save that recorded nothing, this stays null, which
        // onCreateView treats as no user change to restore.
        checkboxChecked = savedInstanceState?.getBoolean(KEY_CHECKBOX_CHECKED_KEY)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        SessionHolder.session.setNewSession(true)

        // In intro mode, a restored checkboxChecked of true against initialCheckedState false
        // gives isEnabled = true, and a restored false gives false; with nothing restored, the
        // button keeps its layout state.
        if (navArgs.showIntro) {
            binding.healthConnectionBtnConnect.text = localizableManager?.getLocalizedString(R.string.confirm)
            checkboxChecked?.let {
                binding.healthConnectionBtnConnect.isEnabled = initialCheckedState != it
            }
            binding.healthConnectionLabelBottomReminder.visibility = View.GONE
        }
        // Listeners are attached after the intro setup, so none of the programmatic changes above
        // reach them.
        binding.healthConnectionCheckBoxMain.setOnCheckedChangeListener(checkedChangeListener)
        binding.healthConnectionBtnBack.setOnClickListener(dismissClickListener)
        binding.healthConnectionBtnClose.setOnClickListener(dismissClickListener)
        binding.healthConnectionBtnConnect.setOnClickListener(connectClickListener)
        return view
    }

    /**
     * The key is written only when the user's state was captured (see privacyPolicySpan);
     * otherwise it is absent and onCreate reads null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Save user's changes on checkbox
        checkboxChecked?.let {
            outState.putBoolean(KEY_CHECKBOX_CHECKED_KEY, it)
        }
        super.onSaveInstanceState(outState)
    }
    var checkboxChecked: Boolean? = null

    /**
     * Bound to the main looper, so the delayed block runs on the UI thread where it can touch
     * views.
     */
    private val readyHandler = Handler(Looper.getMainLooper())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every observer uses viewLifecycleOwner, so delivery stops when the view is destroyed and
        // a recreated view registers fresh ones. Profile states are mapped through
        // UserProfileState.of before uiStateObserver sees them.
        viewModel.userProfileState.map { UserProfileState.of(it.peekContent()) }.observe(viewLifecycleOwner, uiStateObserver)
        viewModel.healthConnectionEvents.observe(viewLifecycleOwner, eventObserver)
        viewModel.saveProfileResult.observe(viewLifecycleOwner, asyncResultObserver)
        viewModel.localizableManager = localizableManager
        // Creates the analytics view model before tracking the screen
        analyticsViewModel
        AnalyticsHelper.onUserProfileDeviceConfigurationShowed()
        viewModel.requestUserProfile()

        val string = SpannableString(localizableManager?.getLocalizedString(R.string.ot_health_connection_check_description_and))
        val linkText = localizableManager?.getLocalizedString(R.string.privacy_policy_span).toString()
        val startIndex = string.indexOf(linkText)
        if (startIndex != -1) {
            val endIndex = startIndex + linkText.length
            string.setSpan(privacyPolicySpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.healthConnectionLabelCheckDescription.text = string
            // LinkMovementMethod is what routes taps on the label to the ClickableSpan; without
            // it, the span is drawn but never receives clicks.
            binding.healthConnectionLabelCheckDescription.movementMethod = LinkMovementMethod.getInstance()
        }
        // Intro mode shows the back button and skips the delayed readiness check entirely.
        if (navArgs.showIntro) {
            binding.healthConnectionBtnBack.visibility = View.VISIBLE
        } else {
            // call in 3 seconds
            readyHandler.postDelayed({
                // If navArgs says new device and the platform is not Google Fit, the connection is
                // shown as made through onSuccessConnected. Otherwise HealthConnectionReady is
                // sent only when the view model reports an existing device or Google Fit. For
                // example, navArgs.isNewDevice false, viewModel.isNewDevice() true and not Google
                // Fit sends nothing.
                if (navArgs.isNewDevice && !viewModel.isGoogleFit()) {
                    onSuccessConnected()
                } else {
                    if (!viewModel.isNewDevice() || viewModel.isGoogleFit()) {
                        viewModel.sendEvent(HealthConnectionState.HealthConnectionReady)
                    }
                }
            }, 3000)
        }
    }

    override fun onDestroyView() {
        // Cancels the pending readiness task so it cannot reach binding after the view is torn
        // down.
        readyHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Shared by the back and close buttons; both only pop this screen.
     */
    private val dismissClickListener = View.OnClickListener {
        findNavController().popBackStack()
    }
    private val privacyPolicySpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            // store current checked state
            checkboxChecked = binding.healthConnectionCheckBoxMain.isChecked

            // The PDF target path lives in the app cache directory. The URL template is passed to
            // UrlNormalizer with its %s placeholders unfilled.
            val outputDirectory = binding.root.context.cacheDir.toString()
            val pdf = "$outputDirectory/policy_privacy.pdf"
            findNavController().navigateSafe(
                ActionHealthConnectionToWebView(
                    UrlNormalizer.normalize("/otwu/legal/PrivacyPolicy/PrivacyPolicy_%s_%s.pdf"),
                    pdf,
                    getString(R.string.privacy_policy_span)
                )
            )
        }
    }
    /**
     * In intro mode, the button is enabled whenever the switch differs from initialCheckedState.
     * Otherwise, switching off disables it, while switching on leaves it unchanged, so enabling
     * then comes only from enableConnectButton.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (navArgs.showIntro) {
            binding.healthConnectionBtnConnect.isEnabled = !(initialCheckedState == isChecked)
        } else if (!isChecked) {
            // Disable connect button when switch is unchecked
            binding.healthConnectionBtnConnect.isEnabled = false
        }
    }
    private val connectClickListener = View.OnClickListener {
        // When the switch is unchecked in intro mode, both branches fail and the click does
        // nothing.
        when {
            binding.healthConnectionCheckBoxMain.isChecked -> {
                viewModel.checkHealthPlatforms()
            }
            !navArgs.showIntro -> {
                viewModel.sendEvent(HealthConnectionState.OnBackWithoutSave)
            }
        }
    }

    private val uiStateObserver = Observer<UserProfileState> { userProfileState ->
        userProfileState.handleUIState(requireContext())
    }
    /**
     * OnBackWithoutSave and OnBackWithSave both end by popping the back stack. Other non-null
     * events handle themselves with the context, and null is ignored.
     */
    private val eventObserver = EventObserver<HealthConnectionState?> { event ->
        when (event) {
            HealthConnectionState.OnBackWithoutSave -> {
                onCancel()
            }
            HealthConnectionState.OnBackWithSave -> {
                onContinueToApp()
            }
            null -> null
            else -> event.handleEvent(requireContext())
        }
    }

    private val asyncResultObserver = AsyncResultObserver(this)

    /** The new device's platform is connected: the switch shows it and the button confirms it. */
    private fun onSuccessConnected() {
        resetCheckbox()
        enableConnectButton()
    }

    /** Leaves without saving the connection. */
    private fun onCancel() {
        findNavController().popBackStack()
    }

    /** The connection is saved: back to the app. */
    private fun onContinueToApp() {
        findNavController().popBackStack()
    }

    companion object {
        const val INITIAL_CODE = 0
        /**
         * The key under which onSaveInstanceState stores checkboxChecked and onCreate reads it
         * back.
         */
        private const val KEY_CHECKBOX_CHECKED_KEY = "KEY_CHECKBOX_CHECKED"
    }
}
