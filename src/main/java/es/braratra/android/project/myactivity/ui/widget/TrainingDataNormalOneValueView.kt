/*
 * A compound view that shows a single training value under a title, at normal size. Construction
 * inflates the layout, binds the title and value labels, and applies the title from XML
 * attributes. After that, callers only set the value through setValue, which shows a placeholder
 * when no value is available.
 */
package es.braratra.android.project.myactivity.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.inditex.oyshotwu.R
import databinding.RunningDataNormalOneValueBinding
import styleable.TrainingDataStyleables

class TrainingDataNormalOneValueView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, 0) {
    val binding: RunningDataNormalOneValueBinding
    val title: String?

    init {
        // Inflates the layout into this view and binds its required children
        val root = LayoutInflater.from(context).inflate(R.layout.running_data_normal_one_value, this, false)
        // The layout is inflated without being attached, then added as the only child, so its XML
        // layout params come from this parent.
        addView(root)
        // A missing or wrongly typed child stops construction with a NullPointerException that
        // names the resource ID.
        val titleLabel = ViewBindings.findChildViewById<View>(root, R.id.running_data_normal_one_value__label__title) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    root.resources.getResourceName(R.id.running_data_normal_one_value__label__title)
            )
        val valueLabel = ViewBindings.findChildViewById<View>(root, R.id.running_data_normal_one_value__label__value) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    root.resources.getResourceName(R.id.running_data_normal_one_value__label__value)
            )
        // The binding requires the layout root to be a ConstraintLayout, or the cast throws.
        binding = RunningDataNormalOneValueBinding(root as ConstraintLayout, titleLabel, valueLabel)

        val a = context.obtainStyledAttributes(attrs, TrainingDataStyleables.trainingDataNormalOneValueView)
        // Reads the first attribute of the styleable array. It is null when the attribute is not
        // set.
        title = a.getString(0)
        a.recycle()

        binding.title.text = title
    }

    /**
     * Both "-1" and "" become "--", and any other string, including "0", is shown unchanged.
     */
    fun setValue(value: String) {
        binding.value.text = when (value) {
            "-1", "" -> "--"
            else -> value
        }
    }

}
