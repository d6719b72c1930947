/*
 * Bottom sheet shown when a run is stopped, showing its time, distance with unit, calories and
 * pace and offering delete, save and continue. onCreateView checks that each required view is
 * present, builds the binding and returns its root. onViewCreated observes the running live data
 * to fill in the figures and wires the three buttons. Each button reports to the listener that
 * getListener finds, which is the target fragment, the parent fragment or the activity. The
 * RunningViewModel comes from the running nav graph's back stack entry, so it holds the same run
 * data as the running screens. binding exists from onCreateView until onDestroyView, and the
 * observer and click handlers read it.
 */
package es.braratra.android.project.running.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.inditex.oyshotwu.R
import es.braratra.android.project.commonfeatures.helpers.MeasureHelper
import databinding.StopRunningBottomSheetBinding
import es.braratra.android.project.common.ui.BaseBottomSheetDialogFragment
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.InditexButton
import androidx.lifecycle.Observer
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import es.braratra.android.project.running.viewmodel.RunningViewModel
import es.braratra.android.project.running.viewmodel.StopRunningAnalyticsViewModel
import es.braratra.android.project.running.widget.TWUChronometer
import factory.ViewModelFactory
import javax.inject.Inject

class StopRunningBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Read only by the lazy viewModel below, so it must be injected before that first access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<RunningViewModel>

    @Inject
    lateinit var analyticsViewModelFactory: ViewModelFactory<StopRunningAnalyticsViewModel>

    /**
     * There is no other scope here: getBackStackEntry throws when the running nav graph is not on
     * the back stack, so the sheet has to be opened from inside that graph.
     */
    private val viewModel: RunningViewModel by lazy {
        ViewModelProvider(
            findNavController().getBackStackEntry(R.id.nav_graph__running_feature),
            viewModelFactory
        ).get(
            RunningViewModel::class.java
        )
    }

    /**
     * Scoped to this sheet alone, unlike the shared running view model.
     */
    private val analyticsViewModel: StopRunningAnalyticsViewModel by lazy {
        ViewModelProvider(this, analyticsViewModelFactory).get(
            StopRunningAnalyticsViewModel::class.java
        )
    }

    /** The figures of the run being stopped. */
    private val stateObserver = Observer<Any?> { value ->
        val track = value as? SportTrackBo
        // An update after onDestroyView finds no binding and is dropped.
        val stopBinding = binding ?: return@Observer
        // A null value, or one that is not a SportTrackBo, keeps the figures already on screen.
        track ?: return@Observer
        // The track duration is widened to Long for the chronometer's setTime.
        stopBinding.timeValue.setTime(track.duration.toLong())
        stopBinding.kmValue.text = MeasureHelper.formatDistance(track.distance)
        // The unit label comes from MeasureHelper with the view's context, so it changes together
        // with the distance format.
        stopBinding.kmText.text = MeasureHelper.getDistanceUnit(stopBinding.kmText.context)
        stopBinding.kcalValue.text = track.totalCalories.toString()
        stopBinding.paceValue.text = MeasureHelper.formatPace(track.paceKm)
    }

    /**
     * Nullable so the view tree is let go in onDestroyView and not held while the fragment waits
     * without a view.
     */
    private var binding: StopRunningBottomSheetBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment__stop_running, container, false)
        // The fifteen views are checked in this order. missingId is set before each check, so it
        // names the view that failed; for example, a layout with everything up to the pace label
        // but no pace value reports running_stop__text__pace_value. Only nine of the checked views
        // are kept in the binding.
        var missingId = R.id.running_stop__button__continue
        val continueButton = ViewBindings.findChildViewById<InditexButton>(view, R.id.running_stop__button__continue)
        if (continueButton != null) {
            missingId = R.id.running_stop__button__delete
            val deleteButton = ViewBindings.findChildViewById<ImageView>(view, R.id.running_stop__button__delete)
            if (deleteButton != null) {
                missingId = R.id.running_stop__button__save
                val saveButton = ViewBindings.findChildViewById<InditexButton>(view, R.id.running_stop__button__save)
                if (saveButton != null) {
                    missingId = R.id.running_stop__guide_line__vertical
                    if (ViewBindings.findChildViewById<Guideline>(view, R.id.running_stop__guide_line__vertical) != null) {
                        missingId = R.id.running_stop__text__kcal
                        if (ViewBindings.findChildViewById<IndiTextView>(view, R.id.running_stop__text__kcal) != null) {
                            missingId = R.id.running_stop__text__kcal_value
                            val kcalValue = ViewBindings.findChildViewById<TextView>(view, R.id.running_stop__text__kcal_value)
                            if (kcalValue != null) {
                                missingId = R.id.running_stop__text__km
                                val kmText = ViewBindings.findChildViewById<IndiTextView>(view, R.id.running_stop__text__km)
                                if (kmText != null) {
                                    missingId = R.id.running_stop__text__km_value
                                    val kmValue = ViewBindings.findChildViewById<TextView>(view, R.id.running_stop__text__km_value)
                                    if (kmValue != null) {
                                        missingId = R.id.running_stop__text__pace
                                        if (ViewBindings.findChildViewById<IndiTextView>(view, R.id.running_stop__text__pace) != null) {
                                            missingId = R.id.running_stop__text__pace_value
                                            val paceValue = ViewBindings.findChildViewById<TextView>(view, R.id.running_stop__text__pace_value)
                                            if (paceValue != null) {
                                                missingId = R.id.running_stop__text__ppm
                                                if (ViewBindings.findChildViewById<IndiTextView>(view, R.id.running_stop__text__ppm) != null) {
                                                    missingId = R.id.running_stop__text__ppm_value
                                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.running_stop__text__ppm_value) != null) {
                                                        missingId = R.id.running_stop__text__time
                                                        if (ViewBindings.findChildViewById<IndiTextView>(view, R.id.running_stop__text__time) != null) {
                                                            missingId = R.id.running_stop__text__time_value
                                                            val timeValue = ViewBindings.findChildViewById<TWUChronometer>(view, R.id.running_stop__text__time_value)
                                                            if (timeValue != null) {
                                                                missingId = R.id.running_stop__title
                                                                if (ViewBindings.findChildViewById<IndiTextView>(view, R.id.running_stop__title) != null) {
                                                                    // The layout's root must be a ConstraintLayout, or
                                                                    // this cast throws.
                                                                    val root = view as ConstraintLayout
                                                                    binding = StopRunningBottomSheetBinding(
                                                                        root,
                                                                        continueButton, deleteButton, saveButton, kcalValue, kmText, kmValue,
                                                                        paceValue, timeValue
                                                                    )
                                                                    return root
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the base class still has the view while it tears it down.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so the observation ends with the view and the observer only
        // sees a live binding.
        viewModel.getRunningLiveData().observe(viewLifecycleOwner, stateObserver)

        // Cannot be null here, because onCreateView either sets binding or throws.
        val stopBinding = binding!!

        // Delete and continue dismiss the sheet before telling the listener, while save tells the
        // listener first and then dismisses.
        stopBinding.deleteButton.setOnClickListener {
            dismiss()
            getListener()?.deleteRunning()
        }

        stopBinding.saveButton.setOnClickListener {
            getListener()?.saveRunning()
            dismiss()
        }

        stopBinding.continueButton.setOnClickListener {
            dismiss()
            getListener()?.resumeRunning()
        }
    }

    /**
     * The first of target fragment, parent fragment and activity that implements the interface
     * wins; with none, the buttons only dismiss the sheet.
     */
    fun getListener(): StopRunningDialogListener? {
        return when {
            targetFragment is StopRunningDialogListener ->
                targetFragment as StopRunningDialogListener
            parentFragment is StopRunningDialogListener ->
                parentFragment as StopRunningDialogListener
            activity is StopRunningDialogListener ->
                activity as StopRunningDialogListener
            else -> null
        }
    }
}
