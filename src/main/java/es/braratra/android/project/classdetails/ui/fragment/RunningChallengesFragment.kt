/*
 * Hosts a Compose screen for one running challenge, wiring its callbacks to the view model,
 * analytics, clipboard, share chooser and navigation. The challenge id comes from the activity's
 * deep link when one was captured in onStart, otherwise from navigation arguments. Two view models
 * are built lazily from injected factories, and each notifies the listener when created. Child
 * fragments that the screen reports are tracked by id and removed in onDestroyView, after the
 * session data source is told the screen is gone.
 */
package es.braratra.android.project.classdetails.ui.fragment

import es.braratra.android.project.analytics.ao.ChallengeAo
import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.inditex.oyshotwu.R
import actions.FlashTrainActions
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.classdetails.presentation.composable.RunningChallengesScreen
import es.braratra.android.project.classdetails.ui.viewModel.AnalyticsViewModel
import es.braratra.android.project.classdetails.ui.viewModel.RunningChallengeViewModel
import es.braratra.android.project.classdetails.ui.widget.CountdownDialogFragment
import es.braratra.android.project.common.util.DateFormats
import es.braratra.android.project.common.manager.OraclePushManager
import es.braratra.android.project.common.ui.BaseHostComposeFragment
import es.braratra.android.project.common.ui.BaseViewModel
import es.braratra.android.project.common.widget.SnackbarUtils
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import container.FragmentContainerListener
import factory.ViewModelFactory
import challenge.RunningChallengeListener
import javax.inject.Inject

class RunningChallengesFragment : BaseHostComposeFragment(), CountdownDialogFragment.CountdownDialogListener {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<RunningChallengeViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<AnalyticsViewModel>

    @Inject
    lateinit var sessionManager: OraclePushManager

    /**
     * Data string of the hosting activity's intent, refreshed on every onStart. While it is null,
     * Content uses the navigation argument for the challenge id.
     */
    private var deepLink: String? = null

    /**
     * Built on first access, which also calls listener?.onViewModelCreated(). Because the provider
     * is scoped to this fragment, the same instance survives configuration changes.
     */
    private val viewModel: RunningChallengeViewModel by lazy {
        val factory = viewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory)[RunningChallengeViewModel::class.java]
    }
    /**
     * Same lazy pattern as viewModel, so the first access to each view model sends its own
     * onViewModelCreated call, and the listener can be notified twice.
     */
    private val analyticsViewModel: AnalyticsViewModel by lazy {
        val factory = analyticsViewModelFactory
        listener?.onViewModelCreated()
        ViewModelProvider(this, factory)[AnalyticsViewModel::class.java]
    }

    /**
     * Hands the running challenge view model to the base class; calling this forces its lazy
     * creation if that has not happened yet.
     */
    override fun getFragmentViewModel(): BaseViewModel = viewModel

    /**
     * Filled by onChildFragmentAdded and drained in onDestroyView. An id reported twice is stored
     * twice.
     */
    private val addedFragmentIds = ArrayList<Number>()
    private val args by navArgs<RunningChallengesFragmentArgs>()

    /**
     * Every click logs a start event. The countdown dialog opens only when the start time is still
     * ahead: a challenge starting in an hour gives now < startInMillis, and the dialog receives
     * the day-formatted start date.
     */
    private val onChallengeClickListener = ChallengeClickListener { challenge ->
        val now = System.currentTimeMillis()
        val startInMillis: Long = challenge.startDateCalendar.time.time

        // When the analytics view model has no origin, an empty string is sent.
        AnalyticsHelper.onChallengeStarted(ChallengeAo(viewModel.sessionDataSource.getChallengeUuid(), challenge.id, analyticsViewModel.origin ?: ""))

        // The challenge has not started yet: show the countdown until its start date
        if (now < startInMillis) {
            val startDateCalendar = challenge.startDateCalendar
            CountdownDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        "CHALLENGE_START_DATE_KEY",
                        startDateCalendar?.let { DateFormats.formatDay(it) }
                    )
                }
            }.show(childFragmentManager, null)
        }
    }

    private val onChildFragmentAdded = FragmentContainerListener { id ->
        addedFragmentIds.add(id)
    }

    /**
     * The challenge id and the started flag are written to the session data source before the
     * listener is asked to start running, so both are already set when it acts.
     */
    private val onRunningStart = { challengeId: String ->
        viewModel.sessionDataSource.setRunningChallengeId(challengeId)

        viewModel.sessionDataSource.setRunningStarted(true)
        listener?.startRunning()
    }

    /**
     * Both launchers are registered while the fragment is being constructed, because activity
     * result registration has to happen before the fragment reaches STARTED.
     */
    private val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission() ) { isGranted ->

    }

    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

    }

    private val stateObserver = Observer { errorMessage: String? ->
    }

    /**
     * From Android 13 onward, the permission dialog is shown only while the stored request count
     * is below two. For example, a count of 1 shows the dialog and a count of 2 opens the app
     * details settings instead. Older versions always go to settings. This method does not change
     * the count.
     */
    override fun requestNotificationPermission() {
        var launchRequest = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // ask again only while fewer than two requests were made
            val notificationPermissionRequested = viewModel.sessionDataSource.getNotificationPermissionRequestCount()
            if (notificationPermissionRequested >= 2) {
                launchRequest = false
            }
        }

        if (launchRequest && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // Without an attached activity the uri is null, and the settings intent is launched
            // with no package data.
            val uri = activity?.let { Uri.fromParts("package", it.packageName, null) }
            intent.data = uri
            settingsLauncher.launch(intent)
        }
    }

    /**
     * onScreenShown and the screen-shown analytics event are plain calls in the composable body,
     * so they run again on every recomposition, not once.
     */
    @Composable
    override fun Content() {
        val sessionDataSource = viewModel.sessionDataSource
        sessionDataSource.onScreenShown()

        // When there is no deep link, or extractPathId yields null, the id falls back to
        // args.challengeId.
        val challengeId: String = deepLink?.let { FlashTrainActions.extractPathId(it, "runningChallenges/") } ?: args.challengeId

        val sessionId = viewModel.sessionDataSource.getChallengeUuid()
        AnalyticsHelper.onChallengeScreenShown(
            ChallengeAo(
                sessionId,
                challengeId,
                analyticsViewModel.origin ?: ""
            )
        )
        // Nothing is composed while localizableManager is null.
        localizableManager?.let {
            // The challenge is requested once per id; the request sets the loading flag first.
            LaunchedEffect(challengeId) { viewModel.requestRunningChallengeData(challengeId) }
                // Registering marks the challenge as enrolled. Continue/start first updates the
                // session through onRunningStart and then logs the continue event and a
                // running-training event.
                RunningChallengesScreen(
                    challengeId = challengeId,
                    viewModel = viewModel,
                    isTabled = resources.getBoolean(R.bool.isLargeDevice),
                    fragmentManager = childFragmentManager,
                    runningChallengeListener = RunningChallengeListener { viewModel.navigateToLogin() },
                    fragmentContainerListener = onChildFragmentAdded,
                    onRegisterClicked = {
                        viewModel.setRunningChallengeEnroled(it.id)
                    },
                    onContinueOrStartChallengeClicked = {
                        onRunningStart(it.id)
                        AnalyticsHelper.onChallengeContinued(ChallengeAo(sessionId, it.id, analyticsViewModel.origin ?: ""))
                        val sportActivityType = SportActivityTypes.Running()
                        AnalyticsHelper.onNewTrainingStartRunning(sportActivityType)
                    },
                    onBackPressed = {
                        findNavController().popBackStack()
                    },
                    onCodeClicked = { code ->
                        val clipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                        val clip = ClipData.newPlainText(code, code)
                        clipboardManager?.setPrimaryClip(clip)
                        view?.let { view ->
                            SnackbarUtils.showMessage(view, getString(R.string.ot_copy_coupon_code), null, null)
                        }
                    },
                    onShareButtonClicked = { challenge ->
                        if (isAdded) {
                            // The shared text is this string resource with the challenge id
                            // appended directly after it. The isAdded check makes sure a host
                            // exists for getString and startActivity.
                            val challengesSharedMsg = getString(R.string.dynamic_link_running_challenges)
                            val intent = Intent(Intent.ACTION_SEND)
                                .putExtra(Intent.EXTRA_TEXT, challengesSharedMsg + challenge.id)
                                .setType("text/plain")
                            startActivity(Intent.createChooser(intent, challenge.title))
                        }
                    },
                    localizableManager = it
                )

        }
    }

    /**
     * Every tracked child is removed before super.onDestroyView runs. allowStateLoss lets the
     * commit go through even after state has been saved.
     */
    override fun onDestroyView() {
        viewModel.sessionDataSource.onScreenDestroyed()
        addedFragmentIds.forEach { id ->
            val fragment = childFragmentManager.findFragmentById(id.toInt())
            fragment?.let {
                childFragmentManager.commit(allowStateLoss = true) {
                    remove(it)
                }
            }
        }
        super.onDestroyView()
    }

    override fun onStart() {
        // The deep link is read before super.onStart, so it reflects the activity's current intent
        // each time the fragment starts.
        deepLink = activity?.intent?.dataString
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, the observer detaches when the view is destroyed and is
        // registered again for each new view.
        viewModel.errorMessage.observe(viewLifecycleOwner, stateObserver)
    }
}
