/*
 * Declares three bindings for one-value metric layouts in big, normal and small sizes, each taking
 * its views already found. All three share a title and a value; the big one adds a measure type
 * and the small one an icon.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of running_data_big_one_value (TrainingDataBigOneValueView). */
class RunningDataBigOneValueBinding(
    private val rootView: ConstraintLayout,
    val measureType: TextView,
    val title: TextView,
    val value: TextView,
) : ViewBinding {
    /**
     * Each getRoot returns the ConstraintLayout widened to View.
     */
    override fun getRoot(): View = rootView
}

/** View binding of running_data_normal_one_value (TrainingDataNormalOneValueView). */
class RunningDataNormalOneValueBinding(
    private val rootView: ConstraintLayout,
    val title: TextView,
    val value: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}

/** View binding of running_data_small_one_value (TrainingDataSmallOneValueView). */
class RunningDataSmallOneValueBinding(
    private val rootView: ConstraintLayout,
    val icon: ImageView,
    val title: TextView,
    val value: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
