/*
 * Shows the profile screen for newsletter subscription and push-notification links, and switches
 * between subscription and drop-out controls. onViewCreated registers three observers on the view
 * model's save, drop-out and state-check streams under the view lifecycle, wires listeners and
 * clickable spans, and only then starts a state check. A state check that returns a non-empty
 * newsletter id, or a successful save, shows the drop-out controls. A failed check shows the
 * subscription controls. Dropping out always goes through a confirmation dialog before
 * viewModel.dropOutNewsletter runs. Every observer hides the loader first and shows it again only
 * for Loading.
 */
package es.braratra.android.project.userprofile.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.inditex.oyshotwu.R
import contract.NotificationsView
import databinding.FragmentUserProfileNotificationsBinding
import factory.ViewModelFactory
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.ui.NavHostActivityInterface
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.UrlNormalizer
import es.braratra.android.project.data.model.stores.NewsletterSectionBo
import es.braratra.android.project.data.model.userprofile.NewsletterCheckingStateResponseBo
import es.braratra.android.project.data.repository.util.Resource
import es.braratra.android.project.userprofile.viewmodel.UserProfileAnalyticsViewModel
import es.braratra.android.project.userprofile.viewmodel.UserProfileViewModel
import javax.inject.Inject
import navigation.PdfViewerArgs
import newsletter.NewsletterRadioButtons
import newsletter.NotificationsHelper

class UserProfileNotificationFragment :
    BaseFragment<FragmentUserProfileNotificationsBinding>(),
    NotificationsView,
    NotificationsHelper {

    companion object {
        /**
         * Child index read by submitSelectedNewsletter when the radio group is hidden but has
         * options; 0 is the first option added by addNewsletterOptions.
         */
        const val DEFAULT_INDEX = 0
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<UserProfileViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<UserProfileAnalyticsViewModel>

    /**
     * Built on first access, so viewModelFactory must be injected by then; the listener is told
     * once per fragment instance, and the provider scoped to this fragment hands back the same
     * view model for later views.
     */
    val viewModel: UserProfileViewModel by lazy {
        val factory = viewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory).get(UserProfileViewModel::class.java)
    }

    /**
     * Nothing on this screen reads it; onViewCreated touches it only so that it gets created.
     */
    private val analyticsViewModel: UserProfileAnalyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory).get(UserProfileAnalyticsViewModel::class.java)
    }

    /**
     * Opens the privacy policy in the PDF viewer destination; the title falls back to an empty
     * string when localizableManager or the string is null.
     */
    private val privacyPolicySpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            // Fixed file name in the app cache directory, so every open uses the same path.
            val pathToSave = "${binding.root.context.cacheDir}/policy_privacy.pdf"
            val navController = findNavController()
            val privacyPolicyUrl = UrlNormalizer.normalize("/otwu/legal/PrivacyPolicy/PrivacyPolicy_%s_%s.pdf")
            navController.navigateSafe(PdfViewerArgs(privacyPolicyUrl, pathToSave, localizableManager?.getString(R.string.privacy_policy_span)?.toString().orEmpty()))
        }
    }

    /**
     * Handles the result of saveNewsletter; a successful save swaps in the drop-out controls.
     */
    private val sectionsObserver = Observer<Resource<Boolean>> { response ->
        removeLoaderView()
        when (response) {
            is Resource.Error -> handleError(response)
            is Resource.Success -> {
                continueToNewsBlock()
            }
            is Resource.Loading -> displayLoaderView()
        }
    }

    /**
     * Handles the result of checkNewsletterState; on success only a non-empty stored newsletter id
     * changes the controls, otherwise the current visibility stays.
     */
    private val configObserver = Observer<Event<Resource<NewsletterCheckingStateResponseBo>>> { event ->
        removeLoaderView()
        when (val response = event.peekContent()) {
            // The newsletter state could not be read: the subscription controls show.
            is Resource.Error -> showSubscriptionControls()
            is Resource.Success -> {
                setupNewsComponentsVisibility(response.data.newsletter)
            }
            is Resource.Loading -> displayLoaderView()
        }
    }

    /**
     * Handles the result of dropOutNewsletter; on success the description becomes the done text
     * and the link is hidden, while the labels stay visible.
     */
    private val newsletterObserver = Observer<Resource<Boolean>> { response ->
        removeLoaderView()
        when (response) {
            is Resource.Error -> handleError(response)
            is Resource.Success -> {
                binding.notificationsLabelDropOutNewsletterDescription.setText(R.string.notifications_drop_out_newsletter_done_description)
                binding.notificationsLabelLinkDropOutNewsletter.isVisible = false
            }
            is Resource.Loading -> displayLoaderView()
        }
    }

    /**
     * The link's confirmation dialog: Continue dismisses it and reaches dropOutNewsletter through
     * onRefreshRequested; Cancel has no listener and only closes it.
     */
    private val dropOutNewsletterClickListener = View.OnClickListener {
        dialog = AlertDialog.Builder(requireActivity())
            .setMessage(localizableManager?.getString(R.string.notifications_drop_out_confirm_dialog_description))
            .setPositiveButton(localizableManager?.getString(R.string.notifications_drop_out_confirm_dialog_button_continue)) { dialogInterface, _ ->
                dialogInterface.dismiss()
                onRefreshRequested()
            }
            .setNegativeButton(localizableManager?.getString(R.string.notifications_drop_out_confirm_dialog_button_cancel), null)
            .show()
    }

    /**
     * The permission request runs right after the save is started and does not wait for
     * sectionsObserver to see its result.
     */
    private val continueClickListener = View.OnClickListener {
        submitSelectedNewsletter()
        setUpPermissions()
    }

    /**
     * Checking the switch starts registration tracking and a new state check; unchecking asks for
     * confirmation, and declining puts the switch back to checked.
     */
    private val switchCheckedListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            val viewModel = viewModel

            // A null buttonView falls into the drop-out branch, as an unchecked switch does.
            if (buttonView?.isChecked == true) {
                AnalyticsHelper.onNewsletterRegistrationStarted()
                viewModel.shouldDisplayStatusBarBackground = true
                viewModel.checkNewsletterState()

            } else {
                viewModel.shouldDisplayStatusBarBackground = true

                dialog = AlertDialog.Builder(requireActivity())
                    .setMessage(localizableManager?.getString(R.string.notifications_drop_out_confirm_dialog_description))
                    .setPositiveButton(localizableManager?.getString(R.string.notifications_drop_out_confirm_dialog_button_continue)) { _, _ ->
                        viewModel.dropOutNewsletter()
                    }
                    .setNegativeButton(localizableManager?.getString(R.string.notifications_drop_out_confirm_dialog_button_cancel)) { _, _ ->
                        viewModel.shouldDisplayStatusBarBackground = false
                        // The listener is detached while the switch is set back to checked, so the
                        // restore does not run this listener and reopen the dialog; this is the
                        // listener object itself, reattached after.
                        binding.notificationsRowSwitch.setOnCheckedChangeListener(null)
                        binding.notificationsRowSwitch.isChecked = true
                        binding.notificationsRowSwitch.setOnCheckedChangeListener(this)
                    }
                    .setOnCancelListener {
                        // A back press or outside tap on the dialog undoes the uncheck the same
                        // way the Cancel button does.
                        viewModel.shouldDisplayStatusBarBackground = false
                        binding.notificationsRowSwitch.setOnCheckedChangeListener(null)
                        binding.notificationsRowSwitch.isChecked = true
                        binding.notificationsRowSwitch.setOnCheckedChangeListener(this)
                    }
                    .setOnDismissListener { viewModel.shouldDisplayStatusBarBackground = false }
                    .show()
            }
        }
    }

    // The result of the settings screen is not used
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Hands the base class the profile view model; the access also creates it if needed.
     */
    override fun getFragmentViewModel(): BaseViewModel = viewModel

    /**
     * The inflated binding is kept in _binding so that the binding getter can reach it.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentUserProfileNotificationsBinding =
        FragmentUserProfileNotificationsBinding.inflate(inflater, container, false).also { _binding = it }

    /**
     * Null before createBinding and again after onDestroyView.
     */
    private var _binding: FragmentUserProfileNotificationsBinding? = null

    /** Only valid while the view exists. */
    private val binding: FragmentUserProfileNotificationsBinding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so that no view is held once destroyed; any later access through
        // binding throws. The observers are tied to viewLifecycleOwner, so they stop before this
        // point.
        _binding = null
    }

    /** The drop-out confirmation on screen. */
    private var dialog: AlertDialog? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // This screen adds no menu items
    }

    /**
     * The up arrow navigates up, but the call still ends in super, so this method does not itself
     * report the item as consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            findNavController().navigateUp()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before anything below asks the view model for strings.
        viewModel.localizableManager = localizableManager
        // Creates the analytics view model before the screen is tracked
        analyticsViewModel
        // Tracked on every view creation, including when returning from the back stack.
        AnalyticsHelper.onUserProfileNotificationScreenShowed()
        // Needed for onOptionsItemSelected to receive the home item.
        setHasOptionsMenu(true)
        viewModel.saveNewsletterState.observe(viewLifecycleOwner, sectionsObserver)
        viewModel.dropOutNewsletterState.observe(viewLifecycleOwner, newsletterObserver)
        viewModel.checkNewsletterState.observe(viewLifecycleOwner, configObserver)
        // The checked button's tag is taken as the newsletter id; a cleared group (checkedId -1)
        // or a missing or non-String tag gives "".
        binding.notificationsRadioGroupNewsletters.setOnCheckedChangeListener { _, checkedId ->
            AnalyticsHelper.onNewsletterRegistrationUpdated(checkedId)
            val radioSelected = this.view?.findViewById<RadioButton>(checkedId)
            val newsIdOption = radioSelected?.tag as? String ?: ""
            onNewsletterChanged(newsIdOption)
        }
        binding.notificationsLabelLinkDropOutNewsletter.setOnClickListener(dropOutNewsletterClickListener)
        binding.notificationsRowSwitch.setOnCheckedChangeListener(switchCheckedListener)
        binding.notificationsBtnContinue.setOnClickListener(continueClickListener)

        // Makes one phrase of the push description clickable. Example: for the text "Open
        // Configure your phone" and the span text "Configure your phone", the span covers 5 to 25.
        // indexOf finds only the first match; with no match the label keeps its layout text.
        val spannableString = SpannableString(localizableManager?.getString(R.string.push_notifications_description))
        val clickableText = localizableManager?.getString(R.string.configurate_your_phone_span).toString()
        val startIndex = spannableString.indexOf(clickableText)
        if (startIndex != -1) {
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Opens this app's system details page, where notifications can be
                        // allowed.
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${binding.root.context.packageName}"))
                        activityResultLauncher.launch(intent)
                    }
                },
                startIndex,
                startIndex + clickableText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.notificationsLabelPushNotificationsDescription.text = spannableString
            binding.notificationsLabelPushNotificationsDescription.movementMethod = LinkMovementMethod.getInstance()
        }

        // The same for the privacy policy phrase, which opens privacyPolicySpan.
        val spannableDescription = SpannableString(localizableManager?.getString(R.string.notifications_privacy_policy_description))
        val clickableDescriptionText = localizableManager?.getString(R.string.privacy_policy_span).toString()
        val startIndexDescriptionText = spannableDescription.indexOf(clickableDescriptionText)

        if (startIndexDescriptionText != -1) {
            spannableDescription.setSpan(
                privacyPolicySpan, // Utiliza tu ClickableSpan personalizado para PrivacyPolicy
                startIndexDescriptionText,
                startIndexDescriptionText + clickableDescriptionText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.notificationsLabelPrivacyPolicyDescription.text = spannableDescription
            binding.notificationsLabelPrivacyPolicyDescription.movementMethod = LinkMovementMethod.getInstance()
        }

        NotificationsHelper.setUp(this, binding.root.context)
        // Started last so that the observers registered above see its Loading and result states.
        viewModel.checkNewsletterState()
    }

    /**
     * Reached from the confirmation dialog of the drop-out link.
     */
    override fun onRefreshRequested() = viewModel.dropOutNewsletter()

    /**
     * One radio button is appended per section, in list order; buttons already there are not
     * removed, so a second call adds another set.
     */
    override fun addNewsletterOptions(response: ArrayList<NewsletterSectionBo>) {
        response.forEach { newsletter ->
            binding.notificationsRadioGroupNewsletters.addView(
                NewsletterRadioButtons.create(
                    binding.root.context,
                    newsletter,
                    false
                )
            )
        }
    }

    override fun onNewsletterChanged(newsletter: String) {
    }

    /**
     * With the group hidden, submitSelectedNewsletter takes its first-child path instead of the
     * checked button.
     */
    override fun hideLoadingViews() {
        listOf(
            binding.notificationsRadioGroupNewsletters,
            binding.registerViewSeparatorLastOption
        ).forEach {
            it.isVisible = false
        }
    }

    /**
     * Drops the spanned texts, whose click handlers refer back to this fragment.
     */
    override fun clearBindings() {
        binding.notificationsLabelPrivacyPolicyDescription.text = null
        binding.notificationsLabelPushNotificationsDescription.text = null
    }

    /**
     * The exact opposite of showDropOutControls: the same five views with every visibility
     * flipped.
     */
    fun showSubscriptionControls() {
        binding.notificationsLabelLinkDropOutNewsletter.isVisible = false
        binding.notificationsLabelDropOutNewsletter.isVisible = false
        binding.notificationsLabelDropOutNewsletterDescription.isVisible = false
        binding.notificationsRowSwitch.isVisible = true
        binding.notificationsBtnContinue.isVisible = true
    }

    /**
     * The switch loses its listener, so later changes to it open no dialog; only the dialog cancel
     * paths in switchCheckedListener set it again.
     */
    private fun continueToNewsBlock() {
        removeLoaderView()
        showDropOutControls()
        binding.notificationsRowSwitch.setOnCheckedChangeListener(null)
    }

    fun showDropOutControls() {
        binding.notificationsLabelLinkDropOutNewsletter.isVisible = true
        binding.notificationsLabelDropOutNewsletter.isVisible = true
        binding.notificationsLabelDropOutNewsletterDescription.isVisible = true
        binding.notificationsRowSwitch.isVisible = false
        binding.notificationsBtnContinue.isVisible = false
    }

    private fun setupNewsComponentsVisibility(newsletterSelected: String?) {
        // A null or empty id leaves the controls as they are.
        if (!newsletterSelected.isNullOrEmpty()) {
            continueToNewsBlock()
        }
    }

    /** A failed save or drop-out: the error view shows. (A failed state check is handled by configObserver.) */
    private fun handleError(it: Resource.Error<*>) {
        // The base class's error container shows the error's debug message.
        showErrorContainer(it.error.debugMessage)
    }

    /** The notification permission is asked for through the host. */
    private fun setUpPermissions() {
        (activity as? NavHostActivityInterface)?.requestNotificationPermission()
    }

    private fun displayLoaderView() {
        view?.findViewById<LoadingProgressBar>(R.id.notifications__progress__loading)?.isVisible = true
    }

    private fun removeLoaderView() {
        view?.findViewById<LoadingProgressBar>(R.id.notifications__progress__loading)?.isVisible = false
    }

    /**
     * Chooses which id to save. With the group visible, the checked button's String tag is saved,
     * and nothing is saved when no button is checked or the tag is not a String. With the group
     * hidden but filled, the first option is used, for example the first of three. With an empty
     * group, the fixed id below is saved.
     */
    fun submitSelectedNewsletter() {
        var newsletterId: String? = null
        if (binding.notificationsRadioGroupNewsletters.isVisible) {
            view?.findViewById<RadioButton>(binding.notificationsRadioGroupNewsletters.checkedRadioButtonId)?.apply {
                newsletterId = tag as? String
            }
            newsletterId?.let {
                viewModel.saveNewsletter(it)
            }
            return
        }

        if (binding.notificationsRadioGroupNewsletters.childCount != 0) {
            val radioButton = binding.notificationsRadioGroupNewsletters.getChildAt(DEFAULT_INDEX) as? RadioButton
            newsletterId = radioButton?.tag as? String
            newsletterId?.let {
                viewModel.saveNewsletter(it)
            }
            return
        }

        viewModel.saveNewsletter("OYSHO")
    }
}
