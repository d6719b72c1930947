/*
 * Shows running settings in a bottom sheet: measure system, countdown and its length, auto-pause,
 * plus location and health rows that are shown or hidden by permission, device and track state.
 * Each user change copies the view model's current RunningOption, stores it back and posts it to
 * runningOptionLiveData, whose observer re-applies the switch states. onViewCreated binds views,
 * adapters and listeners. onResume then recomputes row visibility each time the sheet returns to
 * the foreground, such as after leaving system location settings. Cancel and continue both end in
 * dismiss, and onDismiss tells the host.
 */
package es.braratra.android.project.commonfeatures.ui.dialogs

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.inditex.oyshotwu.R
import adapter.RunningOptionAdapter
import countdown.CountDownListener
import factory.ViewModelFactory
import es.braratra.android.project.analytics.AnalyticsHelper
import es.braratra.android.project.common.extension.isPermissionGranted
import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.common.ui.BaseBottomSheetDialogFragment
import es.braratra.android.project.common.util.setVisibleIf
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.common.widget.RowSwitch
import es.braratra.android.project.common.widget.RowSwitchCondensed
import es.braratra.android.project.commonfeatures.viewmodel.AnalyticsViewModel
import es.braratra.android.project.commonfeatures.viewmodel.SettingsViewModel
import es.braratra.android.project.data.model.appconfig.CountDownType
import es.braratra.android.project.data.model.appconfig.RunningOption
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.data.model.appconfig.measures.SystemMeasure
import javax.inject.Inject
import logging.Logger
import units.MeasureListener

/**
 * Both factories must be injected before viewModel or analyticsViewModel is first read, because
 * the lazy delegates use them on first access.
 */
class SettingsBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<SettingsViewModel>
    /**
     * Scoped to this fragment, so the same SettingsViewModel is returned for the fragment's
     * lifetime, including across configuration changes.
     */
    private val viewModel: SettingsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(SettingsViewModel::class.java)
    }

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<AnalyticsViewModel>
    private val analyticsViewModel: AnalyticsViewModel by lazy {
        ViewModelProvider(this, analyticsViewModelFactory).get(AnalyticsViewModel::class.java)
    }

    /**
     * View references stay null until onViewCreated binds them, so every use goes through a safe
     * call.
     */
    private var countDownRow: RowSwitchCondensed? = null
    private var countDownTypeList: RecyclerView? = null
    private var autoPauseRow: RowSwitch? = null
    private var measureList: RecyclerView? = null
    private var continueButton: InditexButton? = null
    private var cancelButton: InditexButton? = null
    private var bottomSheetView: View? = null

    private var locationLabel: IndiTextView? = null
    private var locationRow: RowSwitch? = null
    private var healthLabel: IndiTextView? = null
    private var healthRow: RowSwitch? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_running_settings, container, false)
    }

    /**
     * Runs after onViewCreated, so the rows are already bound. It re-evaluates on every resume
     * because permissions and location mode may change while the app is in the background.
     */
    override fun onResume() {
        super.onResume()

        // Either value is null when there is no activity, and the later == true checks treat null
        // as not granted.
        val fineLocationPermission =
            activity?.applicationContext?.let { it.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION) }
        val backgroundLocationPermission = (
            activity?.applicationContext?.let {
                it.isPermissionGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
            )

        // Location only counts as enabled in high accuracy mode
        val locationOn = try {
            // If the setting is missing, the catch logs the error and location counts as off.
            val locationMode = Settings.Secure.getInt(activity?.contentResolver, Settings.Secure.LOCATION_MODE)
            locationMode != Settings.Secure.LOCATION_MODE_OFF && locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY
        } catch (exception: Settings.SettingNotFoundException) {
            Logger.error(exception)
            false
        }

        // True while a track exists that is neither Unknown nor Ended.
        val hasPendingTrack = viewModel.sessionDataSource.getSportTrackStatus().let { it !is SportTrackStatus.Unknown && it !is SportTrackStatus.Ended }.takeIf { it } ?: false
        // Elvis binds tighter than &&, so this is (hasPendingTrack or fine permission) and
        // background permission and locationOn. For example, with a pending track, background
        // permission granted and high accuracy mode, it gives true; if background permission is
        // missing, it gives false.
        val showLocationRow = hasPendingTrack.takeIf { it } ?: (fineLocationPermission == true) &&
            backgroundLocationPermission == true &&
            locationOn
        // True when a track is pending; otherwise the stored healthCheck value.
        val showHealthRow = hasPendingTrack.takeIf { it }
            ?: viewModel.runningOption.healthCheck

        // Both switches are unchecked on each resume, until a later post to runningOptionLiveData
        // sets the health switch again.
        locationRow?.setChecked(false)
        healthRow?.setChecked(false)

        // The location and health label and row are visible only when their show flag is false.
        // The countdown row and its length list are visible only when no track is pending.
        setVisibleIf(!showLocationRow, locationLabel, locationRow)
        setVisibleIf(!showHealthRow, healthLabel, healthRow)
        setVisibleIf(!hasPendingTrack, countDownRow, countDownTypeList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        countDownRow = view.findViewById(R.id.settings_running__row__count_down)
        countDownTypeList = view.findViewById(R.id.settings_running__list__count_down_type)
        autoPauseRow = view.findViewById(R.id.settings_running__row__auto_pause)
        measureList = view.findViewById(R.id.settings_running__list__measure)
        continueButton = view.findViewById(R.id.settings_running__btn__continue)
        cancelButton = view.findViewById(R.id.settings_running__btn__cancel)

        // Null when the dialog is not a BottomSheetDialog, and then the expand step below is
        // skipped.
        bottomSheetView = (dialog as? BottomSheetDialog)?.findViewById(R.id.design_bottom_sheet)

        locationLabel = view.findViewById(R.id.settings_running__label__location)
        locationRow = view.findViewById(R.id.settings_running__row__location)
        healthLabel = view.findViewById(R.id.settings_running__label__health)
        healthRow = view.findViewById(R.id.settings_running__row__health)

        (viewModel.runningOptionLiveData as LiveData<RunningOption>).observe(viewLifecycleOwner, healthObserver)
        // The measure systems and countdown lengths, the stored ones checked; a pick goes through
        // measureListener and countDownListener.
        measureList?.adapter = RunningOptionAdapter(
            listOf(SystemMeasure.Metric(), SystemMeasure.Imperial()), viewModel.runningOption.measure, { it.code },
            measureListener::format, measureListener::onSelected,
        )
        // Same adapter as the measure list, here over every CountDownType entry.
        countDownTypeList?.adapter = RunningOptionAdapter(
            CountDownType.entries, viewModel.runningOption.countDownType, { it.code },
            countDownListener::format, countDownListener::onSelected,
        )
        // Opens the sheet fully expanded instead of at its peek height.
        bottomSheetView?.let {
            BottomSheetBehavior.from(it).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        cancelButton?.setOnClickListener {
            finishSettings()
        }

        continueButton?.setOnClickListener {
            // The sheet closes only when save invokes this callback.
            viewModel.save { finishSettings() }
        }

        // Copying instead of mutating keeps other fields intact. Posting makes the observer
        // re-apply all three switches from the stored option.
        autoPauseRow?.setSwitchListener { isChecked ->
            val option = viewModel.runningOption.copy(autoPause = isChecked)
            viewModel.runningOption = option
            viewModel.runningOptionLiveData.postValue(option)
        }

        countDownRow?.setSwitchListener { isChecked ->
            val option = viewModel.runningOption.copy(countDown = isChecked)
            viewModel.runningOption = option
            viewModel.runningOptionLiveData.postValue(option)
        }

        // Opens system location settings whatever the new switch state is. On return, onResume
        // resets the switch and recomputes visibility.
        locationRow?.setSwitchListener { _ ->
            activity?.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }

        // Notifies the first of target fragment, parent fragment or activity that implements
        // SettingsBottomSheetListener. If none does, nothing happens.
        healthRow?.setSwitchListener { _ ->
            (
                targetFragment as? SettingsBottomSheetListener
                    ?: parentFragment as? SettingsBottomSheetListener
                    ?: activity as? SettingsBottomSheetListener
                )?.onSettingsChanged()
        }

        // init values
        viewModel.runningOptionLiveData.postValue(SettingsViewModel.initialRunningOption())

        // Analytics
        analyticsViewModel
        // Logs the screen view each time the view is created. The bare reference above it creates
        // the lazy analytics view model.
        AnalyticsHelper.onSettingsRunningScreenShowed()
    }

    /** Closes the sheet; [onDismiss] tells the host. */
    private fun finishSettings() {
        dismiss()
    }

    /**
     * Every dismissal path reaches this, including cancel, a completed save, back and swipe. The
     * parent fragment takes precedence over the activity.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as? SettingsDialogCallbacks ?: activity as? SettingsDialogCallbacks)?.onDialogDismissed()
    }

    /**
     * Supplies labels and selection handling to the measure list adapter.
     */
    private val measureListener = object : MeasureListener {
        // Metric gives the kilometers text and any other system gives miles. Without a context the
        // label is an empty string.
        override fun format(measure: SystemMeasure): String {
            return context?.let {
                LocalizableManager(it).let { manager ->
                    if (measure is SystemMeasure.Metric) {
                        manager.getText(R.string.kilometers)
                    } else {
                        manager.getText(R.string.miles)
                    }
                }.toString()
            } ?: ""
        }

        override fun onSelected(measure: SystemMeasure) {
            // The stored measure is a new instance rebuilt from the selected code, not the list
            // item itself.
            val option = viewModel.runningOption.copy(measure = SystemMeasure.newInstance(measure.code))
            viewModel.runningOption = option
            viewModel.runningOptionLiveData.postValue(option)
        }
    }

    private val countDownListener = object : CountDownListener {

        // Fills the CountDownType code into the localized seconds template. Without a context the
        // label is an empty string.
        override fun format(item: CountDownType): String = context?.let {
            String.format(LocalizableManager(it).getText(R.string.num_seconds).toString(), item.code)
        } ?: ""

        override fun onSelected(item: CountDownType) {
            val option = viewModel.runningOption.copy(countDownType = item)
            viewModel.runningOption = option
            viewModel.runningOptionLiveData.postValue(option)
        }
    }

    /**
     * Each posted option drives the health, countdown and auto-pause switches.
     */
    private val healthObserver = Observer<RunningOption> { runningOption ->
        healthRow?.setChecked(runningOption.healthCheck)
        // Also restores the countdown and auto-pause switches after a post, since the observer is
        // tied to viewLifecycleOwner.
        countDownRow?.setChecked(runningOption.countDown)
        autoPauseRow?.setChecked(runningOption.autoPause)
    }
}
