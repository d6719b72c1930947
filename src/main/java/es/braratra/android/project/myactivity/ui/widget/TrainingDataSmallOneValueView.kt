/*
 * A compound view that shows a small training value with an optional icon and a title.
 * Construction inflates the layout, binds the icon and the two labels, then reads an icon and a
 * title from XML attributes. When no icon attribute is given, the icon is hidden and the value's
 * margins are reset to zero. Callers then set the title and the value through the setters, and the
 * value shows a placeholder for missing data.
 */
package es.braratra.android.project.myactivity.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.inditex.oyshotwu.R
import databinding.RunningDataSmallOneValueBinding
import styleable.TrainingDataStyleables

class TrainingDataSmallOneValueView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, 0) {
    val binding: RunningDataSmallOneValueBinding
    /**
     * Holds the drawable from the first styled attribute, or null when none is given. Its presence
     * decides the layout in init.
     */
    val icon: Drawable?
    val title: String?

    init {
        // Inflates the layout into this view and binds its required children
        val root = LayoutInflater.from(context).inflate(R.layout.running_data_small_one_value, this, false)
        // The layout is inflated without being attached, then added explicitly, so this parent
        // resolves its layout params.
        addView(root)
        // Each of the three children must exist with the expected type, or construction fails with
        // a NullPointerException that names the missing ID.
        val iconImage = ViewBindings.findChildViewById<View>(root, R.id.running_data_small_one_value__img__icon) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    root.resources.getResourceName(R.id.running_data_small_one_value__img__icon)
            )
        val titleLabel = ViewBindings.findChildViewById<View>(root, R.id.running_data_small_one_value__label__title) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    root.resources.getResourceName(R.id.running_data_small_one_value__label__title)
            )
        val valueLabel = ViewBindings.findChildViewById<View>(root, R.id.running_data_small_one_value__label__value) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " +
                    root.resources.getResourceName(R.id.running_data_small_one_value__label__value)
            )
        binding = RunningDataSmallOneValueBinding(root as ConstraintLayout, iconImage, titleLabel, valueLabel)

        val a = context.obtainStyledAttributes(attrs, TrainingDataStyleables.trainingDataSmallOneValueView)
        // The drawable is read at index 0 and the title at index 1 of the styleable array. Both
        // are read before recycle, which releases the TypedArray.
        icon = a.getDrawable(0)
        title = a.getString(1)
        a.recycle()

        // With no icon, the icon is hidden with GONE and all four value margins are set to 0.
        if (icon == null) {
            binding.icon.visibility = View.GONE
            binding.value.layoutParams = (binding.value.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(0, 0, 0, 0)
            }
        } else {
            // The drawable is set as the view's background, not as its image content.
            binding.icon.background = icon
        }

        binding.title.text = title
    }

    fun setTitle(title: String) {
        binding.title.text = title
    }

    fun setValue(value: String) {
        // Unlike the other one-value views, "0" is also treated as missing, so "-1", "" and "0"
        // all display "--".
        binding.value.text = when (value) {
            "-1", "", "0" -> "--"
            else -> value
        }
    }

}
