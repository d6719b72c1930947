/*
 * Holds the stop-run sheet's root and its eight children: the continue, delete and save controls
 * and the kcal, km, pace and time displays. All of them are supplied already found, since no
 * factory is declared.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import es.braratra.android.project.common.widget.IndiTextView
import es.braratra.android.project.common.widget.InditexButton
import es.braratra.android.project.running.widget.TWUChronometer

/** View binding of fragment__stop_running, the stop sheet of a run. */
class StopRunningBottomSheetBinding(
    private val rootView: ConstraintLayout,
    val continueButton: InditexButton,
    val deleteButton: ImageView,
    val saveButton: InditexButton,
    val kcalValue: TextView,
    val kmText: IndiTextView,
    val kmValue: TextView,
    val paceValue: TextView,
    val timeValue: TWUChronometer,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
