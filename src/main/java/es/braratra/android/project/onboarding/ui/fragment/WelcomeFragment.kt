/*
 * Shows the welcome screen and decides how the OneTrust privacy consent is presented once the
 * intro motion has finished. The layout is inflated and checked in createBinding, and its views
 * are looked up in onViewCreated. onViewCreated also attaches the button listeners and a
 * MotionLayout transition listener. If transitionCompleted was restored from saved state, consent
 * is shown either as a dialog or, on large landscape devices, as an inline child fragment;
 * otherwise the motion is reset. The paused flag and privacyDialog are shared by onPause and
 * onResume, which dismiss the dialog and show it again.
 */
package es.braratra.android.project.onboarding.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.inditex.oyshotwu.R
import databinding.WelcomeBinding
import es.braratra.android.project.AccessClickListener
import es.braratra.android.project.LaterClickListener
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.onboarding.viewmodel.WelcomeAnalyticsViewModel
import es.braratra.android.project.onboarding.viewmodel.WelcomeViewModel
import es.braratra.sdosproject.inditexprivacy.clients.onetrust.enums.OneTrustState
import es.braratra.sdosproject.inditexprivacy.dialogs.PrivacyDialog
import events.OnboardingEvent
import javax.inject.Inject
import privacy.OneTrustHolder
import session.SessionDataSource
import factory.ViewModelFactory

/**
 * Fragment that displays the welcome screen.
 */
class WelcomeFragment : BaseFragment<WelcomeBinding>(), PrivacyDialog.PrivacyDialogListener {

    /**
     * View references stay valid only between onViewCreated and clearBindings, which sets them
     * back to null, so every use goes through a safe call.
     */
    private var parentContainer: ConstraintLayout? = null
    private var bannerContainer: ConstraintLayout? = null
    private var bannerFragmentContainer: FragmentContainerView? = null
    private var motionLayout: MotionLayout? = null
    private var laterButton: IndiTextView? = null
    private var accessButton: InditexButton? = null
    private var loadingIndicator: LoadingProgressBar? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<WelcomeViewModel>

    /**
     * View model
     */
    private val viewModel: WelcomeViewModel by lazy {
        // The view model is built lazily on first access, and the listener is notified before
        // ViewModelProvider returns the instance.
        val factory = viewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory).get(WelcomeViewModel::class.java)
    }

    override fun getFragmentViewModel() = viewModel

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<WelcomeAnalyticsViewModel>
    /**
     * Same lazy pattern as viewModel; onResume reads it so it is created when the screen is shown.
     */
    private val analyticsViewModel: WelcomeAnalyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory).get(WelcomeAnalyticsViewModel::class.java)
    }

    @Inject
    lateinit var sessionDataSource: SessionDataSource

    /**
     * Restored in onCreate and written in onSaveInstanceState; it picks the branch taken in
     * onViewCreated.
     */
    internal var transitionCompleted = false
    private val navArgs by navArgs<WelcomeFragmentArgs>()
    /**
     * True from onPause until the next onResume, so onResume can tell a return from background
     * apart from the first start.
     */
    private var paused = false
    private val laterClickListener = LaterClickListener(3, this)
    private val accessClickListener = AccessClickListener(3, this)
    /**
     * Holds only the dialog opened by showPrivacyDialog; the inline banner fragment is not stored
     * here.
     */
    private var privacyDialog: PrivacyDialog? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WelcomeBinding {
        val view = inflater.inflate(R.layout.fragment__welcome, container, false)
        // Every view the layout is required to contain
        val requiredViewIds = intArrayOf(
            R.id.welcome__btn__access,
            R.id.welcome__btn__later,
            R.id.welcome__container__banner,
            R.id.welcome__container__banner_fragment,
            R.id.welcome__guideline,
            R.id.welcome__guideline__motion,
            R.id.welcome__img__logo,
            R.id.welcome__img__thumbnail_01,
            R.id.welcome__img__thumbnail_02,
            R.id.welcome__img__thumbnail_03,
            R.id.welcome__img__thumbnail_04,
            R.id.welcome__label__description,
            R.id.welcome__label__title,
            R.id.welcome__motion,
            R.id.welcome__progress_indicator__loading,
            R.id.welcome__text,
            R.id.welcome__veil
        )
        // Each required ID must exist somewhere under the inflated root, or an exception names the
        // first missing resource, e.g. a layout without welcome__veil fails here before any
        // binding is built.
        for (id in requiredViewIds) {
            if (ViewBindings.findChildViewById<View>(view, id) == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
        }
        // The root must itself be a ConstraintLayout, or this cast throws.
        return WelcomeBinding(view as ConstraintLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The showBanner argument takes priority: a navigation event is posted and any saved
        // transitionCompleted value is not restored.
        if (navArgs.showBanner) {
            viewModel.events.value = Event(OnboardingEvent.Navigate(BannerDestination(navArgs.bannerUrl)))
        } else if (savedInstanceState != null) {
            transitionCompleted = savedInstanceState.getBoolean(KEY_TRANSITION_COMPLETED)
        }
    }

    override fun onPause() {
        super.onPause()
        // The dialog is dismissed and forgotten so that the null check in onResume allows a fresh
        // one to be built.
        paused = true
        privacyDialog?.dismiss()
        privacyDialog = null
    }

    override fun onResume() {
        super.onResume()
        // Analytics
        analyticsViewModel
        AnalyticsHelper.onWelcomeShowed()
        // This only runs when resuming after a pause, with no dialog open, consent enabled and a
        // device that is not large landscape. The first resume after creation skips it because
        // paused is still false.
        if (paused && privacyDialog == null && isOneTrustConsentEnabled() && !isLargeLandDevice) {
            showPrivacyDialog()
        }
        paused = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_TRANSITION_COMPLETED, transitionCompleted)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parentContainer = view.findViewById(R.id.welcome__container__parent)
        bannerContainer = view.findViewById(R.id.welcome__container__banner)
        bannerFragmentContainer = view.findViewById(R.id.welcome__container__banner_fragment)
        motionLayout = view.findViewById(R.id.welcome__motion)
        laterButton = view.findViewById(R.id.welcome__btn__later)
        accessButton = view.findViewById(R.id.welcome__btn__access)
        loadingIndicator = view.findViewById(R.id.welcome__progress_indicator__loading)
        laterButton?.setOnClickListener(laterClickListener)
        accessButton?.setOnClickListener(accessClickListener)
        motionLayout?.setTransitionListener(LocationsChunkLoader(this))
        if (isLargeLandDevice) {
            bannerContainer?.visibility = View.VISIBLE
        }
        // A completed intro jumps straight to transition_05, and consent is shown as a dialog or
        // inline by device type; with consent disabled the motion is reset instead.
        if (transitionCompleted) {
            if (isOneTrustConsentEnabled()) {
                setMotionTransition(R.id.transition_05)
                if (!isLargeLandDevice) {
                    showPrivacyDialog()
                } else {
                    showBannerFragmentInline()
                }
            } else {
                resetTransition()
            }
        }
    }

    override fun clearBindings() {
        parentContainer = null
        bannerContainer = null
        bannerFragmentContainer = null
        motionLayout = null
        laterButton = null
        accessButton = null
        loadingIndicator = null
    }

    /**
     * Always true, so this fragment reports itself as a no-connection fragment.
     */
    override fun isNoConnectionFragment(): Boolean {
        return true
    }

    fun onConnectionRestored() {
        // While paused, the reset is skipped and the current transition is left alone.
        if (!paused) {
            resetTransition()
        }
    }

    /**
     * Dialog results are ignored.
     */
    override fun onDialogResult(result: String?) {
    }

    internal fun isOneTrustConsentEnabled(): Boolean {
        val client = OneTrustHolder.client
        // Reading the state can throw; the error goes to the client's handler and consent counts
        // as disabled.
        val state = try {
            client.state
        } catch (e: Throwable) {
            client.errorHandler?.onError(e)
            return false
        }
        // Both conditions must hold: the client state is ENABLED and the holder says the banner
        // should be shown.
        return state == OneTrustState.ENABLED && OneTrustHolder.shouldShowBanner()
    }

    internal fun resetTransition() {
        // Session data is cleared on every reset, before any layout change.
        sessionDataSource.clear()
        if (isLargeLandDevice) {
            bannerContainer?.visibility = View.GONE
            // On large landscape devices the banner is hidden and the motion layout is pinned to
            // all four edges of the parent. Its end-to-start constraint is removed so it fills the
            // width alone.
            parentContainer?.let { container ->
                motionLayout?.apply {
                    // Constrain the motion layout to the parent container
                    (layoutParams as ConstraintLayout.LayoutParams).apply {
                        startToStart = container.id
                        endToEnd = container.id
                        topToTop = container.id
                        bottomToBottom = container.id
                        endToStart = ConstraintLayout.LayoutParams.UNSET
                        // Assigning the edited params back to the motion layout makes the new
                        // constraints take effect.
                        layoutParams = this
                    }
                }
            }
        }
        // Transition_06 is selected and played to its end.
        setMotionTransition(R.id.transition_06)
    }

    internal fun showBannerFragmentInline() {
        val largeLandDevice = isLargeLandDevice
        val client = OneTrustHolder.client
        val dialog = try {
            // If building the dialog throws, the error is reported and nothing is shown; the
            // loading indicator then stays visible.
            client.buildPrivacyDialog(largeLandDevice)
        } catch (e: Throwable) {
            client.errorHandler?.onError(e)
            null
        }
        if (dialog != null) {
            loadingIndicator?.visibility = View.GONE
            bannerFragmentContainer?.visibility = View.VISIBLE
            // The dialog is added as a child fragment inside the banner container rather than
            // shown as a window.
            childFragmentManager.beginTransaction().apply {
                add(R.id.welcome__container__banner_fragment, dialog)
                commit()
            }
        }
    }

    internal fun showPrivacyDialog() {
        (activity as? AppCompatActivity)?.let {
            val largeLandDevice = isLargeLandDevice
            val client = OneTrustHolder.client
            // A build failure leaves privacyDialog null, so a later onResume can try again.
            privacyDialog = try {
                client.buildPrivacyDialog(largeLandDevice)
            } catch (e: Throwable) {
                client.errorHandler?.onError(e)
                null
            }
            privacyDialog?.show(childFragmentManager, null)
        }
    }

    internal fun setMotionTransition(@IdRes transitionId: Int) {
        // The transition is selected first and then animated to its end state.
        motionLayout?.setTransition(transitionId)
        motionLayout?.transitionToEnd()
    }

    companion object {

        private const val INITIAL_STATE = 0
        /**
         * Bundle key for saving transitionCompleted across recreation.
         */
        private const val KEY_TRANSITION_COMPLETED = "KEY_TRANSITION_COMPLETED"
    }
}
