/*
 * A compound view that shows one large training value with a title and an optional unit label.
 * Construction inflates the layout, binds its three labels by hand and sets the title read from
 * the view's XML attributes. Callers then fill in the value, unit and title through the setters,
 * in any order and as often as needed. setValue also changes the value label's end margin,
 * depending on the sport type.
 */
package es.braratra.android.project.myactivity.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.inditex.oyshotwu.R
import databinding.RunningDataBigOneValueBinding
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import styleable.TrainingDataStyleables

/**
 * Only context and attrs are passed on to ConstraintLayout, so it is built with a default style
 * attribute of 0.
 */
class TrainingDataBigOneValueView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, 0) {
    val binding: RunningDataBigOneValueBinding
    val title: String?

    init {
        // Inflates the layout into this view and binds its required children
        val root = LayoutInflater.from(context).inflate(R.layout.running_data_big_one_value, this, false)
        // The layout is inflated against this parent, without attaching it, so its XML layout
        // params are resolved. It is then added explicitly as this view's only child.
        addView(root)
        // A required child that is missing, or is not a TextView, fails construction with a
        // NullPointerException that names the resource ID.
        val measureTypeLabel = ViewBindings.findChildViewById<View>(root, R.id.running_data_big_one_value__label__measure_type) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    root.resources.getResourceName(R.id.running_data_big_one_value__label__measure_type)
            )
        val titleLabel = ViewBindings.findChildViewById<View>(root, R.id.running_data_big_one_value__label__title) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    root.resources.getResourceName(R.id.running_data_big_one_value__label__title)
            )
        val valueLabel = ViewBindings.findChildViewById<View>(root, R.id.running_data_big_one_value__label__value) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    root.resources.getResourceName(R.id.running_data_big_one_value__label__value)
            )
        // The cast requires the layout's root element to be a ConstraintLayout, or construction
        // throws ClassCastException.
        binding = RunningDataBigOneValueBinding(root as ConstraintLayout, measureTypeLabel, titleLabel, valueLabel)

        val a = context.obtainStyledAttributes(attrs, TrainingDataStyleables.trainingDataBigOneValueView)
        // Index 0 is the first attribute in the styleable array. The title is null when the
        // attribute is absent, and the label then shows no text.
        title = a.getString(0)
        a.recycle()

        binding.title.text = title
    }

    /**
     * The placeholder "-1" and an empty string both display "--" and leave the margin untouched.
     * Any other string is shown as given, and apply runs the margin update first. For example,
     * "5.2" with Running shows "5.2", with an end margin equal to the dimension truncated to whole
     * pixels.
     */
    fun setValue(sportType: SportActivityTypes, value: String) {
        binding.value.text = when (value) {
            "-1", "" -> "--"
            else -> value
                .apply {
                    val marginEndPx = when (sportType) {
                        is SportActivityTypes.Running -> resources.getDimension(R.dimen.training_data_big_one_value_value_margin_end).toInt()
                        else -> 0
                    }
                    // setMargins overwrites all four margins, so start, top and bottom become 0
                    // whatever the layout declared. Assigning layoutParams requests a new layout.
                    binding.value.layoutParams = (binding.value.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        setMargins(0, 0, marginEndPx, 0)
                    }
                }
        }

    }

    fun setMeasureType(measureType: String) {
        binding.measureType.text = measureType
        // An empty unit hides the label with GONE, so it takes no space in the constraints.
        binding.measureType.visibility = if (measureType.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun setTitle(value: String) {
        binding.title.text = value
    }

}
