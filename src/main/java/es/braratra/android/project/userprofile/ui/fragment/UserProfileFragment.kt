/*
 * Shows the user profile settings list and handles taps on its rows. createBinding checks that the
 * required views exist. onViewCreated then gives the recycler a SettingsAdapter that reports taps
 * to menuListener, observes the view model's item list and fills the list through
 * loadSettingsList. A logged-in user's items come from the view model through itemsLiveData, while
 * a guest gets a fixed list submitted straight to the adapter. Each row tap records an analytics
 * event and opens a dialog or a navigation destination, and the dialog callbacks forward to the
 * view model. clearBindings drops every view reference held here.
 */
package es.braratra.android.project.userprofile.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import session.SessionHolder
import com.inditex.oyshotwu.R
import databinding.UserProfileBinding
import decoration.SettingsItemDecoration
import factory.ViewModelFactory
import dialog.ContactDialog
import dialog.ContactDialogListener
import dialog.LanguageDialog
import dialog.LanguageDialogListener
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.util.UrlNormalizer
import es.braratra.android.project.userprofile.viewmodel.UserProfileAnalyticsViewModel
import es.braratra.android.project.userprofile.viewmodel.UserProfileViewModel
import help.HelpDialog
import javax.inject.Inject
import navigation.PdfViewerArgs
import privacy.OneTrustHolder
import session.SessionDataSource
import es.braratra.android.project.userprofile.ui.fragment.ProfileMenuListener
import settings.RowType
import settings.SettingsAdapter
import settings.SettingsItem
import settings.SettingsRow

class UserProfileFragment : BaseFragment<UserProfileBinding>(), LanguageDialogListener, ContactDialogListener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<UserProfileViewModel>
    /**
     * Built on first read, and viewModelFactory must already be injected by then. The view model
     * is scoped to this fragment through ViewModelProvider, so later reads return the same
     * instance. If a listener is set, its onViewModelCreated runs once for each of the two view
     * models.
     */
    private val viewModel by lazy {
        val factory = viewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory).get(UserProfileViewModel::class.java)
    }

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<UserProfileAnalyticsViewModel>
    /**
     * Built lazily like viewModel. Most tap handlers and onViewCreated read it as a bare
     * expression only to force this creation.
     */
    private val analyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory).get(UserProfileAnalyticsViewModel::class.java)
    }

    @Inject lateinit var sessionData: SessionDataSource

    /**
     * Set in onViewCreated and cleared in clearBindings, so it is null outside the view's
     * lifetime.
     */
    private var recyclerView: RecyclerView? = null
    private var shimmerLayout: ShimmerFrameLayout? = null

    // Reading analyticsViewModel creates it before the event is tracked.
    private val menuListener = object : ProfileMenuListener {
        override fun onLanguageClick() {
            LanguageDialog().show(childFragmentManager, null)
            analyticsViewModel
            AnalyticsHelper.onLanguageRowTapped()
        }

        override fun onHelpClick() {
            analyticsViewModel
            AnalyticsHelper.onHelpRowTapped()
            // On large devices help opens as a dialog over this screen. Other devices navigate to
            // the help destination instead.
            if (isLargeDevice) {
                HelpDialog.newInstance("otwu_help").show(childFragmentManager, null)
            } else {
                findNavController().navigateSafe(R.id.goToHelp)
            }
        }

        override fun onVersionClick() {
            analyticsViewModel
            AnalyticsHelper.onVersionRowTapped()
            findNavController().navigateSafe(R.id.action_version)
        }

        override fun onTermsClick() {
            analyticsViewModel
            AnalyticsHelper.onTermsAndConditionsRowTapped()
            // The remote path keeps two %s placeholders for UrlNormalizer and the PDF viewer. The
            // local copy goes to the cache directory, and with no view or context the elvis yields
            // an empty prefix, giving just "/terms_and_conditions.pdf".
            findNavController().navigateSafe(PdfViewerArgs(UrlNormalizer.normalize("/otwu/legal/TermsAndConditions/TermsAndConditions_%s_%s.pdf"), (view?.context?.cacheDir?.toString() ?: "") + "/terms_and_conditions.pdf", getString(R.string.terms_and_conditions_span)))
        }

        override fun onPrivacyPolicyClick() {
            analyticsViewModel
            AnalyticsHelper.onPrivacyPolicyRowTapped()
            // Built the same way as the terms arguments, with its own remote path, cache file name
            // and title string.
            findNavController().navigateSafe(PdfViewerArgs(UrlNormalizer.normalize("/otwu/legal/PrivacyPolicy/PrivacyPolicy_%s_%s.pdf"), (view?.context?.cacheDir?.toString() ?: "") + "/policy_privacy.pdf", getString(R.string.privacy_policy_span)))
        }

        override fun onContactClick() {
            // Unlike the other rows, no analytics event is tracked here. This fragment is the
            // ContactDialogListener, whose onContactOptionSelected forwards to the view model.
            ContactDialog().show(childFragmentManager, null)
        }

        override fun onEditClick() {
            analyticsViewModel
            AnalyticsHelper.onEditUserRowTapped()
            findNavController().navigateSafe(R.id.action_edit)
        }

        override fun onPasswordClick() {
            analyticsViewModel
            AnalyticsHelper.onLoginRowTapped()
            findNavController().navigateSafe(R.id.action_access_password)
        }

        override fun onCookiesClick() {
            analyticsViewModel
            AnalyticsHelper.onQuestionnaireRowTapped()
            // The cookie settings are the consent banner's.
            onOneTrustClick()
        }

        override fun onNotificationClick() {
            analyticsViewModel
            AnalyticsHelper.onNotificationRowTapped()
            findNavController().navigateSafe(R.id.action_notification)
        }

        override fun onAboutClick() {
            // Records the same event and opens the same destination as onVersionClick.
            analyticsViewModel
            AnalyticsHelper.onVersionRowTapped()
            findNavController().navigateSafe(R.id.action_version)
        }

        override fun onLegalInfoClick() {
            // The legal information is the terms document.
            onTermsClick()
        }

        override fun onFeedbackClick() {
            analyticsViewModel
            AnalyticsHelper.onFeedbackRowTapped()
            findNavController().navigateSafe(R.id.action__feedback)
        }

        override fun onMeasuresUnitClick() {
            analyticsViewModel
            AnalyticsHelper.onUnitsRowTapped()
            findNavController().navigateSafe(R.id.action_measures_unit)
        }

        override fun onOneTrustClick() {
            // Does nothing when the fragment is detached or the host activity is not an
            // AppCompatActivity.
            activity?.let {
                if (it is AppCompatActivity) OneTrustHolder.show(it)
            }
        }
    }

    /**
     * Submits only when the recycler's adapter is a SettingsAdapter. Emissions that arrive before
     * the adapter is set or after clearBindings are dropped.
     */
    private val itemsObserver = Observer<List<SettingsItem>> { items ->
        (recyclerView?.adapter as? SettingsAdapter)?.submitList(items)
    }

    /**
     * Assigned in createBinding and cleared in clearBindings. containerView reads through it and
     * is null once it is cleared.
     */
    private var binding: UserProfileBinding? = null

    override val containerView: ViewGroup?
        get() = binding?.userProfileContainerMain

    override fun getFragmentViewModel(): BaseViewModel = viewModel

    /**
     * Inflates without attaching to rootView, then fails fast with a NullPointerException naming
     * the resource if the shimmer skeleton, any of its eight cards or the recycler is missing.
     */
    override fun createBinding(inflater: LayoutInflater, rootView: ViewGroup?): UserProfileBinding {
        val view = inflater.inflate(R.layout.fragment__user_profile, rootView, false)
        val layout = view as ConstraintLayout
        val shimmerSkeleton: View = ViewBindings.findChildViewById<View>(view, R.id.user_profile__include__shimmer_skeleton)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.user_profile__include__shimmer_skeleton))
        val shimmerCardIds = intArrayOf(
            R.id.user_profile_shimmer__card_view__gender,
            R.id.user_profile_shimmer__card_view__gender_separator,
            R.id.user_profile_shimmer__card_view__height,
            R.id.user_profile_shimmer__card_view__height_separator,
            R.id.user_profile_shimmer__card_view__profile_image,
            R.id.user_profile_shimmer__card_view__title,
            R.id.user_profile_shimmer__card_view__username,
            R.id.user_profile_shimmer__card_view__weight
        )
        for (cardId in shimmerCardIds) {
            if (ViewBindings.findChildViewById<View>(shimmerSkeleton, cardId) as CardView? == null) {
                throw NullPointerException("Missing required view with ID: " + shimmerSkeleton.resources.getResourceName(cardId))
            }
        }
        // Throws ClassCastException if the skeleton view is not a ShimmerFrameLayout, so a wrong
        // layout fails here rather than later.
        shimmerSkeleton as ShimmerFrameLayout
        if (ViewBindings.findChildViewById<View>(view, R.id.user_profile__recycler) as RecyclerView? == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.user_profile__recycler))
        }
        // The created binding is also stored in the binding field, which backs containerView.
        return UserProfileBinding(layout, layout).also { binding = it }
    }

    override fun onLanguageSelected() {
        viewModel.onLanguageSelected()
    }

    /**
     * Rebuilds the list the same way onViewCreated does, so the choice between user and guest
     * content is made again with the current session.
     */
    override fun onReady() {
        loadSettingsList()
    }

    override fun clearBindings() {
        // The adapter is detached before the reference is dropped, so the recycler no longer holds
        // the adapter or the menuListener it wraps.
        recyclerView?.adapter = null
        recyclerView = null
        shimmerLayout = null
        binding = null
    }

    override fun onContactOptionSelected() {
        viewModel.onContactOptionSelected()
    }

    /**
     * With a logged-in user the view model loads the items, and they arrive later through
     * itemsLiveData and itemsObserver. A guest instead gets nine items (three headers and six
     * rows) submitted straight to the adapter, which bypasses the live data. If no SettingsAdapter
     * is set yet, the guest branch does nothing.
     */
    private fun loadSettingsList() {
        if (SessionHolder.session.getLoggedUser() != null) {
            viewModel.loadUserSettings()
        } else {
            val adapter: ListAdapter<SettingsItem, *>? = recyclerView?.adapter as? SettingsAdapter
            adapter?.let {
                // Inside run, localizableManager resolves on the view model first. That value was
                // copied from the fragment's in onViewCreated.
                viewModel.run {
                    it.submitList(listOf<SettingsItem>(
                        SettingsItem.Header(title = localizableManager?.getString(R.string.settings).toString()),
                        SettingsItem.Row(SettingsRow(title = localizableManager?.getString(R.string.country_language).toString(), id = RowType.Language)),
                        SettingsItem.Header(title = localizableManager?.getString(R.string.contact).toString()),
                        SettingsItem.Row(SettingsRow(title = localizableManager?.getString(R.string.help).toString(), id = RowType.Help)),
                        SettingsItem.Header(title = localizableManager?.getString(R.string.about).toString()),
                        SettingsItem.Row(SettingsRow(title = localizableManager?.getString(R.string.version_android).toString(), id = RowType.Version, description = getAppVersion())),
                        SettingsItem.Row(SettingsRow(title = localizableManager?.getString(R.string.terms).toString(), id = RowType.Terms)),
                        SettingsItem.Row(SettingsRow(title = localizableManager?.getString(R.string.privacy_policy).toString(), id = RowType.PrivacyPolicy)),
                        SettingsItem.Row(SettingsRow(title = localizableManager?.getString(R.string.cookies_configuration).toString(), id = RowType.Cookies))
                    ))
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_close, menu)
    }

    /**
     * The close item calls navigateFromDeepLink with the activity's intent, which is null when
     * detached, and returns true to mark the item handled. Every other item goes to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.action__close) navigateFromDeepLink(activity?.intent).run { true }
        else super.onOptionsItemSelected(item)

    /**
     * Order matters here. localizableManager is copied before any list is built, and the adapter
     * is set before loadSettingsList so the guest branch finds it. Observing with
     * viewLifecycleOwner stops updates when the view is destroyed, and LiveData only delivers once
     * that owner is started, by which time the adapter exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.localizableManager = localizableManager
        // Without this, onCreateOptionsMenu is not called and the close item never appears.
        setHasOptionsMenu(true)
        recyclerView = view.findViewById(R.id.user_profile__recycler)
        shimmerLayout = view.findViewById(R.id.user_profile__include__shimmer_skeleton)
        viewModel.itemsLiveData.observe(viewLifecycleOwner, itemsObserver)
        analyticsViewModel
        AnalyticsHelper.onUserProfileScreenShowed()
        recyclerView?.adapter = SettingsAdapter(menuListener)
        recyclerView?.addItemDecoration(SettingsItemDecoration())
        loadSettingsList()
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
