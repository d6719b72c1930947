/*
 * Base fragment that screens extend by supplying a view binding and a screen view model. Injection
 * runs in onAttach, then onCreateView inflates the subclass binding plus an optional error view,
 * onActivityCreated observes the screen view model's navigation events and picks a start route
 * from the sport-activity session, and onViewCreated sets the night mode. Calls to the host go
 * through listener, which prefers the parent fragment over the activity. Injected fields must be
 * set before baseFragmentViewModel is first read, and the bindings are dropped in onDestroyView.
 */
package es.braratra.android.project.common.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import session.SessionHolder
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.extension.observeShareContent
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.common.viewmodel.BaseFragmentViewModel
import es.braratra.android.project.data.model.appconfig.BuildConfigBo
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import javax.inject.Inject
import com.inditex.oyshotwu.databinding.ErrorViewBinding
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import dagger.android.support.AndroidSupportInjection
import factory.ViewModelFactory
import player.PlayableContent

abstract class BaseFragment<T : ViewBinding> : BaseLocationFragment(), NoConnectionAware {

    @Inject
    lateinit var viewModelFactoryBaseFragment: ViewModelFactory<BaseFragmentViewModel>

    @Inject
    lateinit var buildConfigBo: BuildConfigBo

    lateinit var localizableManager: LocalizableManager

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: T? = null
    /**
     * Stays null when containerView is null, so the error-view helpers below then do nothing.
     */
    private var errorRetryBinding: ErrorViewBinding? = null

    /**
     * Built on first read, which happens in onCreateView at the latest. The factory is injected in
     * onAttach, so reading this earlier would hit an uninitialised lateinit. The listener is told
     * once, before the provider runs, and the provider is scoped to this fragment.
     */
    val baseFragmentViewModel: BaseFragmentViewModel by lazy {
        val factory = viewModelFactoryBaseFragment
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory).get(BaseFragmentViewModel::class.java)
    }

    override fun isNoConnection(): Boolean {
        return this.isNoConnectionFragment()
    }

    abstract fun getFragmentViewModel(): BaseViewModel

    /**
     * Worked out again on every read, so it is null once the fragment has no parent or activity
     * implementing the interface. A parent fragment wins over the activity when both implement it.
     */
    val listener: BaseFragmentListener?
        get() = if (parentFragment is BaseFragmentListener) parentFragment as BaseFragmentListener?
        else if (activity is BaseFragmentListener) activity as BaseFragmentListener?
        else null

    /**
     * Subclasses override this to get the shared error view added to that group. The default null
     * means no error view is inflated.
     */
    open val containerView: ViewGroup?
        get() = null

    val isLargeDevice: Boolean
        get() = resources.getBoolean(R.bool.isLargeDevice)

    val isLargeLandDevice: Boolean
        get() = resources.getBoolean(R.bool.isLargeLandDevice)

    val isLargePortDevice: Boolean
        get() = resources.getBoolean(R.bool.isLargePortDevice)

    val isPortraitOnly: Boolean
        get() = resources.getBoolean(R.bool.portraitOnly)

    // NoConnectionFragment is a Compose screen, never a BaseFragment, so a BaseFragment is one only
    // when it says so by overriding this.
    open fun isNoConnectionFragment() = false

    open fun onReady() {
        // empty
    }

    open fun notifyNavigationCompleted() {
        val listener = listener
        listener?.onDestinationChanged()
    }

    /**
     * true asks for dark status-bar icons on a light bar. Nothing happens when there is no
     * activity, window or decor view.
     */
    fun setLightStatusBars(activate: Boolean) {
        val view = activity?.window?.decorView
        val windowCompat = activity?.window?.let {
            if (view != null) {
                WindowInsetsControllerCompat(it, view)
            } else {
                null
            }
        }
        windowCompat?.let {
            it.isAppearanceLightStatusBars = activate
        }
    }

    /**
     * The link is uriPath followed by id. Kotlin concatenation turns null into the text "null", so
     * uriPath "content/" with id null gives "content/null". A null title becomes empty, and the
     * image tag is set only when image is non-null.
     */
    fun sharedContentWithDynamicLink(id: String?, title: String?, image: String?, uriPath: String?) {
        val domainUriPrefix = "https://share.example/links"

        val shortLinkTask = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(Uri.parse(uriPath + id))
            .setDomainUriPrefix(domainUriPrefix)
            .setAndroidParameters(DynamicLink.AndroidParameters.Builder().setMinimumVersion(buildConfigBo.versionCode).build())
            .setIosParameters(DynamicLink.IosParameters.Builder("").setAppStoreId("APP_STORE_ID").build())
            .setGoogleAnalyticsParameters(DynamicLink.GoogleAnalyticsParameters.Builder("ot", "share", "ot_content_share").build())
            .setSocialMetaTagParameters(
                DynamicLink.SocialMetaTagParameters.Builder()
                    .setTitle(title ?: "")
                    .setDescription(getString(R.string.dynamic_link_description))
                    .apply { if (image != null) setImageUrl(Uri.parse(image)) }
                    .build()
            )
            .buildShortDynamicLink()

        // The short link is built asynchronously. Its text is sent as plain text through a system
        // chooser.
        shortLinkTask.addOnSuccessListener { result ->
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                // Runs only when the short-link task succeeds.
                putExtra(Intent.EXTRA_TEXT, result.shortLink.toString())
                type = "text/plain"
            }

            startActivity(Intent.createChooser(intent, "Compartir usando"))
        }
    }

    /**
     * Shows the shared error container. This is a no-op when no error view was inflated or after
     * onDestroyView.
     */
    fun showErrorContainer(errorMessage: String) {
        errorRetryBinding?.mainErrorContainerMain?.visibility = View.VISIBLE
    }

    fun setToolbarTitle(title: String) {
        val listener = listener
        listener?.setToolbarTitle(title)
    }

    /**
     * Only a true COME_FROM_DEEP_LINK extra counts as a deep link. The login state then picks
     * between the two home graphs. A null intent, or a missing or false extra, pops the back stack
     * instead.
     */
    fun navigateFromDeepLink(bundle: Intent?) {
        if (bundle != null && bundle.getBooleanExtra("COME_FROM_DEEP_LINK", false)) {
            if (SessionHolder.session.isLoggedIn()) findNavController().navigateSafe(R.id.nav_graph__home_feature)
            else findNavController().navigateSafe(R.id.nav_graph__new_home_feature)
        } else {
            findNavController().popBackStack()
        }
    }

    /**
     * Prefix match, so "game/launch/7" is handled. The result is true even if no listener is there
     * to open the game.
     */
    fun handleGameLaunchDestination(destination: String): Boolean {
        val handled = destination.startsWith("game/launch")
        if (handled) listener?.openGame()
        return handled
    }

    fun handleRunningStartDestination(destination: String): Boolean {
        val handled = destination.startsWith("running/start")
        // The pending-running flag is cleared before the listener is asked to start.
        if (handled) SessionHolder.session.setPendingRunning(false)
        if (handled) listener?.startRunning()
        return handled
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T
    abstract fun clearBindings()

    /**
     * Final, so every screen gets this routing. The observers are tied to viewLifecycleOwner and
     * are removed when the view is destroyed. Each Event is consumed once, so redelivery after a
     * configuration change does not navigate twice.
     */
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewModel = getFragmentViewModel()

        viewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { direction ->
                NavigationHandler.navigate(this, direction)
            }
        }

        viewModel.navigationCompleted.observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() == true) {
                notifyNavigationCompleted()
            }
        }

        observeShareContent(this, this, viewModel.shareContent)

        val sessionDataSource = viewModel.sessionDataSource
        // Needs a non-empty id that is not the literal text "null", plus an active track.
        val hasActivityId = sessionDataSource.getActivityId().isNotEmpty() && sessionDataSource.getActiveTrack() != null && sessionDataSource.getActivityId() != "null"

        // Branches are checked in order and the first match wins. Every branch that navigates
        // yields false. Example: tracking is enabled, a training session and its id exist, the
        // activity is paused, there is no active track and a run has finished. This goes to
        // running start, so hasEnded is false.
        val hasEnded = if (sessionDataSource.isSportActivityEnabled()) {
            when {
                sessionDataSource.getTrainingSession() == null || sessionDataSource.getTrainingSessionId() == null -> {
                    viewModel.navigateToOnboarding()
                    false
                }
                // An activity that is not paused sends the user to login in walking mode, and to
                // the home feature otherwise.
                !sessionDataSource.isSportActivityPaused() -> {
                    if (sessionDataSource.isWalkingMode()) {
                        viewModel.navigateToLogin()
                    } else {
                        viewModel.navigateToHomeFeature()
                    }
                    false
                }
                sessionDataSource.getActiveTrack() == null && sessionDataSource.hasFinishedRun() -> {
                    viewModel.navigateToRunningStart()
                    false
                }
                // Any track status other than Unknown or Ended resumes the running track.
                sessionDataSource.getSportTrackStatus() !is SportTrackStatus.Unknown &&
                sessionDataSource.getSportTrackStatus() !is SportTrackStatus.Ended -> {
                    viewModel.navigateToRunningTrack()
                    false
                }
                hasActivityId -> {
                    viewModel.navigateToRunningSummary()
                    false
                }
                else -> true
            }
        } else {
            true
        }
        // The observer above calls notifyNavigationCompleted only for true. So
        // onDestinationChanged reaches the host only when no redirect was started or tracking is
        // disabled.
        viewModel.navigationCompleted.value = Event(hasEnded)
    }

    final override fun onAttach(context: Context) {
        // Injection happens before super.onAttach, so injected fields are ready before any later
        // callback. localizableManager is rebuilt on each attach.
        AndroidSupportInjection.inject(this)
        localizableManager = LocalizableManager(context)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val listener = listener
        // Night mode gives light status-bar icons and day mode gives dark ones. A missing listener
        // counts as day.
        if (listener?.isNightMode(true) == true) {
            setLightStatusBars(false)
        } else {
            setLightStatusBars(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view returned by super is ignored; the subclass binding root is what gets returned.
        super.onCreateView(inflater, container, savedInstanceState)

        binding = createBinding(inflater, container)

        containerView?.apply {
            val view = inflater.inflate(
                R.layout.base_fragment_main_error_retry,
                this,
                false
            )

            // The error view is added to containerView, not to the binding root.
            addView(view)
            errorRetryBinding = ErrorViewBinding.bind(view)
            // The retry button is only shown for ClassDetailsFragment (named, since that screen's
            // part builds on this class).
            errorRetryBinding?.retryButton?.visibility = if (this@BaseFragment.javaClass.simpleName == "ClassDetailsFragment") View.VISIBLE else View.GONE
            // The retry and action buttons share one listener class and are told apart by 1 and 0.
            errorRetryBinding?.retryButton?.setOnClickListener(BaseFragmentClickListener(this@BaseFragment, 1))
            errorRetryBinding?.errorActionButton?.setOnClickListener(BaseFragmentClickListener(this@BaseFragment, 0))
        }
        // This read is what creates baseFragmentViewModel if nothing did earlier.
        baseFragmentViewModel.requestInboxCounter()
        listener?.onViewInflated()

        return binding!!.root
    }

    override fun onDestroyView() {
        // The subclass clears its own references first, while the base binding is still set.
        clearBindings()
        binding = null
        errorRetryBinding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val destination = findNavController().currentDestination
        val handleDestination = listener?.isFullScreenDestination(destination) ?: false

        // A full-screen destination with an active session forces dark mode when the host is not
        // already in it. Otherwise light mode is forced only when the host reports day and no
        // notification is displayed. With no listener, neither branch matches and the mode is left
        // alone.
        if (handleDestination && baseFragmentViewModel.sessionDataSource.isSessionActive()) {
            if (listener?.isNightMode(true) == false) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        } else if (listener?.isNightMode(false) == false &&
            baseFragmentViewModel.sessionDataSource.isNotificationDisplayed() == false
        ) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    companion object {
        const val DEFAULT_INT: Int = 0
        @JvmStatic
        fun forwardEvent(fragment: BaseFragment<*>, content: PlayableContent) {
            fragment.listener?.playVideo(content, null)
        }
    }
}
