/*
 * Holds the training details screen's scrolling root and its thirty-one children, all passed in
 * already found, since no factory is declared. The children include MPAndroidChart bar and line
 * charts, a fragment container for the map, and containers for pace, slope and video content.
 * There are also plain and custom text labels, a pace list, a loading indicator and an inner
 * scroll view. Six metric views come in the big, normal and small one-value sizes, whose inner
 * layouts the RunningData one-value bindings describe. Two fields have the NestedScrollView type:
 * the root and watchTrainingDetailsScrollView, held separately.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.LoadingProgressBar
import es.braratra.android.project.myactivity.ui.widget.TrainingDataBigOneValueView
import es.braratra.android.project.myactivity.ui.widget.TrainingDataNormalOneValueView
import es.braratra.android.project.myactivity.ui.widget.TrainingDataSmallOneValueView

/** View binding of fragment_watch_training_details (HistoryTrainingsDetailsFragment.createBinding looks the views up). */
class WatchTrainingDetailsBinding(
    private val rootView: NestedScrollView,
    val watchTrainingDetailsBarChartSlope: BarChart,
    val watchTrainingDetailsContainerMap: FragmentContainerView,
    val watchTrainingDetailsContainerPace: ConstraintLayout,
    val watchTrainingDetailsContainerSlope: ConstraintLayout,
    val watchTrainingDetailsContainerVideoContent: ConstraintLayout,
    val watchTrainingDetailsImgType: ImageView,
    val watchTrainingDetailsImgVideoImage: AppCompatImageView,
    val watchTrainingDetailsLabelBestKm: TextView,
    val watchTrainingDetailsLabelCumulativeRise: TextView,
    val watchTrainingDetailsLabelDescription: TextView,
    val watchTrainingDetailsLabelFooter: TextView,
    val watchTrainingDetailsLabelHalfBeats: TextView,
    val watchTrainingDetailsLabelImageFooter: TextView,
    val watchTrainingDetailsLabelLegendLmpMeasure: IndiTextView,
    val watchTrainingDetailsLabelLegendPaceMeasure: IndiTextView,
    val watchTrainingDetailsLabelLegendSlopeMeasure: IndiTextView,
    val watchTrainingDetailsLabelMaxHeight: TextView,
    val watchTrainingDetailsLabelMaximumFrequency: TextView,
    val watchTrainingDetailsLabelMinHeight: TextView,
    val watchTrainingDetailsLabelTopSpeed: TextView,
    val watchTrainingDetailsLabelTrainingSlope: TextView,
    val watchTrainingDetailsLineChartLmp: LineChart,
    val watchTrainingDetailsListPace: RecyclerView,
    val watchTrainingDetailsProgressBarMain: LoadingProgressBar,
    val watchTrainingDetailsScrollView: NestedScrollView,
    val watchTrainingDetailsViewCal: TrainingDataSmallOneValueView,
    val watchTrainingDetailsViewMediumLmp: TrainingDataSmallOneValueView,
    val watchTrainingDetailsViewMediumPace: TrainingDataNormalOneValueView,
    val watchTrainingDetailsViewTitle: TrainingDataBigOneValueView,
    val watchTrainingDetailsViewTotalTime: TrainingDataNormalOneValueView,
    val watchTrainingDetailsViewUnevenness: TrainingDataSmallOneValueView,
) : ViewBinding {
    // Returns the NestedScrollView root widened to View, so callers that need scroll calls must
    // cast it.
    override fun getRoot(): View = rootView
}
