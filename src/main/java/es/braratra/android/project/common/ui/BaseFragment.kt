package es.braratra.android.project.common.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.a1_2
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.internal.cast.r1_2
import com.inditex.oyshotwu.R
import com.onetrust.otpublishers.headless.UI.fragment.y1_2
import es.braratra.android.project.classdetails.ui.fragment.ClassDetailsFragment
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.extension.observeShareContent
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.common.viewmodel.BaseFragmentViewModel
import es.braratra.android.project.data.model.appconfig.BuildConfigBo
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.noConnection.ui.fragment.NoConnectionFragment
import javax.inject.Inject
import sj.ErrorViewBinding
import factory.ViewModelFactory
import vj.NavigationHandler
import wj.PlayableContent

abstract class BaseFragment<T : m4.a_2> : BaseLocationFragment(), NoConnectionAware {

    @Inject
    lateinit var viewModelFactoryBaseFragment: ViewModelFactory<BaseFragmentViewModel>

    @Inject
    lateinit var buildConfigBo: BuildConfigBo

    lateinit var localizableManager: LocalizableManager

    private var binding: T? = null
    private var errorRetryBinding: ErrorViewBinding? = null

    /**
     * Created on first access, in onCreateView, so viewModelFactoryBaseFragment must be injected
     * by then or the lateinit read throws. The listener is told once, just before the model is
     * fetched.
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
     * The parent fragment wins over the activity. This is recomputed on each read, so it is null
     * before attach and after detach.
     */
    val listener: BaseFragmentListener?
        get() = if (parentFragment is BaseFragmentListener) parentFragment as BaseFragmentListener?
        else if (activity is BaseFragmentListener) activity as BaseFragmentListener?
        else null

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

    open fun isNoConnectionFragment() = this is NoConnectionFragment

    open fun onReady() {
        // empty
    }

    open fun notifyNavigationCompleted() {
        val listener = listener
        listener?.onNavigationCompleted()
    }

    /**
     * Does nothing when the fragment has no activity or window.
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

    fun sharedContentWithDynamicLink(id: String?, title: String?, image: String?, uriPath: String?) {
        val domainUriPrefix = "https://share.example/links"

        val linkBuilder = zf.f_2.c().a()
        val linkParameters = linkBuilder.c
        val builderParameters = linkBuilder.b

        // Plain string concatenation: uriPath "class/" with id "42" gives "class/42"; a null on
        // either side becomes the text "null".
        linkParameters.putParcelable("link", Uri.parse(uriPath + id))
        // Legacy short-link domains are also stored without their scheme
        val matchAppGoogleLink = domainUriPrefix.matches(Regex("(https:\\/\\/)?[a-z0-9]{3,}\\.app\\.goo\\.gl$"))
        val matchDynamicLink = domainUriPrefix.matches(Regex("(https:\\/\\/)?[a-z0-9]{3,}\\.page\\.link$"))
        if (matchAppGoogleLink || matchDynamicLink) {
            builderParameters.putString("domain", domainUriPrefix.replace("https://", ""))
        }
        builderParameters.putString("domainUriPrefix", domainUriPrefix)

        val androidParameters = zf.a_2(0)
        androidParameters.a.putInt("amv", buildConfigBo.versionCode)
        linkParameters.putAll(androidParameters.a)

        val iosParameters = zf.d_2()
        iosParameters.a.putString("isi", "APP_STORE_ID")
        linkParameters.putAll(iosParameters.a)

        val analyticsParameters = zf.c_2()
        analyticsParameters.a.putString("utm_source", "ot")
        analyticsParameters.a.putString("utm_medium", "share")
        analyticsParameters.a.putString("utm_campaign", "ot_content_share")
        linkParameters.putAll(analyticsParameters.a)

        val socialMetaTagParameters = zf.e_2()
        // A null title is sent as an empty string, not omitted.
        socialMetaTagParameters.a.putString("st", title ?: "")
        socialMetaTagParameters.a.putString("sd", getString(R.string.dynamic_link_description))
        socialMetaTagParameters.a.putParcelable("si", Uri.parse(image))
        linkParameters.putAll(socialMetaTagParameters.a)

        // Validation done before requesting the short link
        if (builderParameters.getString("apiKey") == null) {
            throw IllegalArgumentException("Missing API key. Set with setApiKey().")
        }
        val dynamicLinksImpl = linkBuilder.a
        val dynamicLink = builderParameters.getParcelable<Uri>("dynamicLink")
        // Passes whenever domainUriPrefix is non-empty, which is always set just above.
        if (TextUtils.isEmpty(builderParameters.getString("domainUriPrefix")) && dynamicLink == null) {
            throw IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix() or setDynamicLinkDomain().")
        }
        val shortLinkTask = dynamicLinksImpl.a.d(1, ag.f_2.c_2(builderParameters))

        shortLinkTask.f { result ->
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                // Runs only when the short-link task succeeds; the result is cast before reading
                // the link.
                putExtra(Intent.EXTRA_TEXT, (result as zf.h_2).p1().toString())
                type = "text/plain"
            }

            startActivity(Intent.createChooser(intent, "Compartir usando"))
        }
    }

    fun showErrorContainer(errorMessage: String) {
        errorRetryBinding?.mainErrorContainerMain?.visibility = View.VISIBLE
    }

    fun setToolbarTitle(title: String) {
        val listener = listener
        listener?.updateTitle(title)
    }

    fun navigateFromDeepLink(bundle: Intent?) {
        // A missing extra defaults to false and takes the else path.
        if (bundle != null && bundle.getBooleanExtra("COME_FROM_DEEP_LINK", false)) {
            if (r1_2.a.isLoggedIn()) navigateSafe(
                androidx.compose.foundation.e_2.b(this),
                R.id.nav_graph__home_feature
            )
            else navigateSafe(
                androidx.compose.foundation.e_2.b(this),
                R.id.nav_graph__new_home_feature
            )
        } else {
            androidx.compose.foundation.e_2.b(this).s()
        }
    }

    fun handleGameLaunchDestination(destination: String): Boolean {
        // Prefix match, so "game/launch/42" is handled too.
        val handled = destination.startsWith("game/launch")
        if (handled) listener?.onGameLaunch()
        return handled
    }

    fun handleRunningStartDestination(destination: String): Boolean {
        val handled = destination.startsWith("running/start")
        // The pending flag is cleared before the listener is told, so the listener sees it as
        // false.
        if (handled) r1_2.a.setPendingRunning(false)
        if (handled) listener?.onRunningStart()
        return handled
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T
    abstract fun clearBindings()

    /**
     * Final so subclasses cannot skip the navigation wiring; getFragmentViewModel() must already
     * return a usable model at this point.
     */
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewModel = getFragmentViewModel()

        // Bound to viewLifecycleOwner, so these observers are dropped when the view is destroyed
        // and do not pile up when it is recreated.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let { direction ->
                NavigationHandler.navigate(this, androidx.navigation.fragment.g_2.a(), direction)
            }
        }

        viewModel.navigationCompleted.observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() == true) {
                notifyNavigationCompleted()
            }
        }

        observeShareContent(this, this, viewModel.shareContent)

        val sessionDataSource = viewModel.sessionDataSource
        // An id only counts when it is non-empty, not the literal text "null", and an active track
        // exists; a stored "null" string is treated as no id.
        val hasActivityId = sessionDataSource.getActivityId().isNotEmpty() && sessionDataSource.getActiveTrack() != null && sessionDataSource.getActivityId() != "null"

        // Branches are tried in order and the first match wins. Every branch that issues a
        // redirect yields false, so true only means nothing was redirected, or the sport activity
        // is disabled.
        val hasEnded = if (sessionDataSource.isSportActivityEnabled()) {
            when {
                sessionDataSource.getTrainingSession() == null || sessionDataSource.getTrainingSessionId() == null -> {
                    viewModel.navigateToOnboarding()
                    false
                }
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
        // The observer registered above acts only on true, so notifyNavigationCompleted never
        // fires when a redirect was just requested.
        viewModel.navigationCompleted.value = Event(hasEnded)
    }

    /**
     * localizableManager is assigned before super.onAttach, so anything triggered during attach
     * can already read it.
     */
    final override fun onAttach(context: Context) {
        a1_2.d(this)
        localizableManager = LocalizableManager(context)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val listener = listener
        // Inverted mapping: when the listener answers true, the status bars are set non-light.
        if (listener?.shouldUseLightStatusBars(true) == true) {
            setLightStatusBars(false)
        } else {
            setLightStatusBars(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Created first, so the root returned below is never null.
        binding = createBinding(inflater, container)

        // The default containerView is null, so no error or retry view exists and
        // showErrorContainer has no effect unless a subclass overrides it.
        containerView?.apply {
            val view = inflater.inflate(
                R.layout.base_fragment_main_error_retry,
                this,
                false
            )

            addView(view)
            errorRetryBinding = ErrorViewBinding.bind(view)
            // The retry button is only shown for ClassDetailsFragment.
            errorRetryBinding?.retryButton?.visibility = if (this@BaseFragment is ClassDetailsFragment) View.VISIBLE else View.GONE
            errorRetryBinding?.retryButton?.setOnClickListener(y1_2(this@BaseFragment, 1))
            errorRetryBinding?.errorActionButton?.setOnClickListener(BaseFragmentClickListener(this@BaseFragment, 0))
        }
        baseFragmentViewModel.requestInboxCounter()
        listener?.onViewInflated()

        return binding!!.root
    }

    override fun onDestroyView() {
        // Runs while the bindings still exist, so subclasses can still reach their views.
        clearBindings()
        binding = null
        errorRetryBinding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val destination = androidx.compose.foundation.e_2.b(this).h()
        val handleDestination = listener?.shouldHandleDestination(destination) ?: false

        // When the destination is handled and the session is active, the else branch is skipped
        // even if this branch does nothing.
        if (handleDestination && baseFragmentViewModel.sessionDataSource.isSessionActive()) {
            if (listener?.shouldUseLightStatusBars(true) == false) {
                h.i_2.y(2)
            }
        } else if (listener?.shouldUseLightStatusBars(false) == false &&
            baseFragmentViewModel.sessionDataSource.isNotificationDisplayed() == false
        ) {
            h.i_2.y(1)
        }
    }

    companion object {
        const val DEFAULT_INT: Int = 0
        @JvmStatic
        fun forwardEvent(fragment: BaseFragment<*>, content: PlayableContent) {
            fragment.listener?.handleContent(content, null)
        }
    }
}
