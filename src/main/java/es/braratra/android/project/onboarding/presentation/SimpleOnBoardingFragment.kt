/*
 * Hosts the Compose onboarding screen and wires its callbacks: a privacy link opens a PDF viewer,
 * dismissing the banner hides it in the view model, and the main button notifies the onboarding
 * handler and then navigates to login. A shared-preferences listener is registered in onStart and
 * unregistered in onDestroy. Pausing dismisses any OneTrust privacy dialog and sets wasPaused. The
 * next resume can then rebuild the dialog. One second after the view is created, a delayed
 * runnable is posted to the main looper.
 */
package es.braratra.android.project.onboarding.presentation

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.inditex.oyshotwu.R
import container.FragmentContainerListener
import factory.ViewModelFactory
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.ui.BaseHostComposeFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.onboarding.presentation.composable.SimpleOnBoardingScreen
import es.braratra.sdosproject.inditexprivacy.clients.onetrust.enums.OneTrustState
import es.braratra.sdosproject.inditexprivacy.dialogs.PrivacyDialog
import javax.inject.Inject
import listener.IndexSelectedListener
import navigation.PdfViewerArgs
import privacy.OneTrustHolder
import viewmodel.SimpleOnBoardingViewModel

class SimpleOnBoardingFragment : BaseHostComposeFragment(), PrivacyDialog.PrivacyDialogListener {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<SimpleOnBoardingViewModel>

    private var privacyDialog: PrivacyDialog? = null

    /**
     * Built on first access, so viewModelFactory must already be injected.
     * listener?.onViewModelCreated fires on that first access, before the provider returns the
     * instance.
     */
    internal val viewModel: SimpleOnBoardingViewModel by lazy {
        val factory = viewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory).get(SimpleOnBoardingViewModel::class.java)
    }

    @Composable
    override fun Content() {

        // Is null when the host is missing or is not an AppCompatActivity; the screen receives
        // that null.
        val activity = activity as? AppCompatActivity
        val contentPadding = isContentPaddingEnabled()
        val alphaContentPadding = isAlphaContentPaddingEnabled()

        SimpleOnBoardingScreen(
            activity,
            viewModel,
            contentPadding,
            alphaContentPadding,
            viewModel.sessionDataSource,
            childFragmentManager,
            FragmentContainerListener {},
            localizableManager,
            onPrivacyLinkTextClicked = onPrivacyLinkClicked,
            onBannerDialogDismiss = onBannerDismissed,
            onMainButtonListener = onMainButtonClicked
        )
    }

    /**
     * Each selected index is appended in order, and repeats are kept.
     */
    private val selectedIndices: MutableList<Int> = mutableListOf()

    /**
     * Evaluated once. The first result, including null when context is null, is kept for later
     * register and unregister calls.
     */
    private val sharedPreferences by lazy {
        context?.getSharedPreferences("SHARED_PREFERENCES_KEY", Context.MODE_PRIVATE)
    }

    /**
     * The same instance is passed to register and unregister, so the unregister call matches the
     * registration.
     */
    private val preferenceChangeListener = PreferenceChangeListener(this)

    private val indexListener: IndexSelectedListener = object : IndexSelectedListener {
        override fun onIndexSelected(index: Int) {
            selectedIndices.add(index)
        }
    }

    private val onPrivacyLinkClicked: (link: String?, text: String?) -> Unit =
        { link, _ ->
            if (link != null) {
                // The PDF path under the cache dir. A null link does nothing.
                val file =
                    "${context?.cacheDir}/onetrust/one_trust_banner_link.pdf"
                findNavController().navigateSafe(
                    PdfViewerArgs(link, file, "")
                )
            }
        }

    private val onBannerDismissed: () -> Unit = {
        viewModel.setBannerVisible(false)
    }

    /**
     * The handler is notified before navigation starts.
     */
    private val onMainButtonClicked: () -> Unit = {
        viewModel.onBoardingHandler.onMainButtonClick()
        viewModel.navigateToLogin()
    }

    override fun onDialogResult(result: String?) {}

    override fun onBannerCancelled() {}

    /**
     * Set in onPause and cleared at the end of onResume, so the first resume never re-shows the
     * dialog.
     */
    private var wasPaused: Boolean = false

    override fun getFragmentViewModel(): BaseViewModel = viewModel

    /** Tablets: the content gets its wider padding. */
    private fun isContentPaddingEnabled(): Boolean = resources.getBoolean(R.bool.isLargeDevice)

    /** Large landscape screens: the banner is not shown over the content. */
    private fun isAlphaContentPaddingEnabled(): Boolean = resources.getBoolean(R.bool.isLargeLandDevice)

    override fun onDestroy() {
        sharedPreferences?.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        wasPaused = true
        // The reference is dropped so that a later showOneTrustDialog starts fresh.
        privacyDialog?.dismiss()
        privacyDialog = null
        viewModel.onBoardingHandler.setVisible(false)
    }

    private fun showOneTrustDialog() {
        val activity = activity as? AppCompatActivity
        if (activity != null) {
            val client = OneTrustHolder.client
            // A failure while building is passed to the client's errorHandler, if it has one.
            // privacyDialog then becomes null and nothing is shown.
            val dialog = try {
                client.buildPrivacyDialog(false)
            } catch (e: Throwable) {
                client.errorHandler?.onError(e)
                null
            }
            privacyDialog = dialog
            dialog?.show(childFragmentManager, null)
        }
    }

    override fun onResume() {
        super.onResume()
        // Shows the OneTrust banner again when coming back from a pause
        if (wasPaused) {
            val client = OneTrustHolder.client
            // A failed state read becomes null, which fails the ENABLED check, so no dialog is
            // shown.
            val state = try {
                client.state
            } catch (e: Throwable) {
                client.errorHandler?.onError(e)
                null
            }
            // For example, with state ENABLED, trackingOnBoarding true and isLargeLandDevice
            // false, the dialog is shown. If any one of these differs, it is skipped.
            if (state == OneTrustState.ENABLED && OneTrustHolder.trackingOnBoarding && !isAlphaContentPaddingEnabled()) {
                showOneTrustDialog()
            }
        }
        wasPaused = false
    }

    override fun onStart() {
        sharedPreferences?.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs 1000 ms later on the main thread, with this fragment passed to the runnable.
        Handler(Looper.getMainLooper()).postDelayed(
            DelayedStartRunnable(
                this
            ), 1000
        )
    }
}
