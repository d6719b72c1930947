package es.braratra.android.project.commonfeatures.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.inditex.oyshotwu.R
import es.braratra.android.project.commonfeatures.helpers.MeasureHelper
import es.braratra.android.project.data.model.appconfig.measures.SystemMeasure

/** The parent of a [HeightWeightPickerDialog], told the picked value or that it was cleared. */
interface HeightWeightPickerListener {
	/** [value] in metres or feet for a height, kilograms or pounds for a weight. */
	fun onValueChanged(value: Float, tag: String?)
	fun clearMeasure(tag: String?)
}

/**
 * Picks a height (whole metres or feet and hundredths) or a weight (whole kilograms or pounds and
 * tenths) in the user's measure system. The tag names what is picked: one ending in "HEIGHT" picks
 * a height, any other a weight; it is handed back to the listener with the result.
 */
class HeightWeightPickerDialog : BottomSheetDialogFragment() {

	private val pickerTag by lazy { arguments?.getString(KEY_TAG) }
	private val isHeight by lazy { pickerTag.orEmpty().endsWith("HEIGHT") }

	private fun listener(): HeightWeightPickerListener? =
		parentFragment as? HeightWeightPickerListener ?: activity as? HeightWeightPickerListener

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		inflater.inflate(R.layout.dialog__number_picker, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val metric = MeasureHelper.getSystemMeasure() is SystemMeasure.Metric
		val decimals = if (isHeight) 100 else 10
		view.findViewById<TextView>(R.id.number_picker__label__title)
			?.setText(if (isHeight) R.string.height else R.string.weight)
		view.findViewById<TextView>(R.id.number_picker__label__separator)?.text = "."
		view.findViewById<TextView>(R.id.number_picker__label__symbol)?.text = when {
			isHeight -> if (metric) "m" else "ft"
			else -> if (metric) "kg" else "lb"
		}
		val numberPicker = view.findViewById<NumberPicker>(R.id.number_picker__label__number)
		val decimalPicker = view.findViewById<NumberPicker>(R.id.number_picker__label__decimal)
		numberPicker?.minValue = 0
		numberPicker?.maxValue = when {
			isHeight -> if (metric) 2 else 8
			else -> if (metric) 250 else 550
		}
		decimalPicker?.minValue = 0
		decimalPicker?.maxValue = decimals - 1
		// The pickers start at the value given, if any (whole part and decimals).
		val initial = arguments?.getFloat(KEY_VALUE) ?: 0f
		numberPicker?.value = initial.toInt()
		decimalPicker?.value = Math.round((initial - initial.toInt()) * decimals)
		if (isHeight) decimalPicker?.setFormatter(NumberValuePickerFormatter())
		view.findViewById<View>(R.id.number_picker__btn__ok)?.setOnClickListener {
			val value = (numberPicker?.value ?: 0) + (decimalPicker?.value ?: 0) / decimals.toFloat()
			listener()?.onValueChanged(value, pickerTag)
			dismiss()
		}
		view.findViewById<View>(R.id.number_picker__btn__delete)?.setOnClickListener {
			listener()?.clearMeasure(pickerTag)
			dismiss()
		}
	}

	companion object {
		private const val KEY_TAG = "KEY_TAG"
		private const val KEY_VALUE = "KEY_VALUE"

		@JvmStatic
		fun newInstance(tag: String, value: Float = 0f): HeightWeightPickerDialog =
			HeightWeightPickerDialog().apply { arguments = bundleOf(KEY_TAG to tag, KEY_VALUE to value) }
	}
}
