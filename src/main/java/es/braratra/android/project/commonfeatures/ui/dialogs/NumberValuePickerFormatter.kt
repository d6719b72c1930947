package es.braratra.android.project.commonfeatures.ui.dialogs

import android.widget.NumberPicker

/** Shows the decimal picker's values with two digits ("05"). */
class NumberValuePickerFormatter : NumberPicker.Formatter {
	override fun format(value: Int): String = String.format("%02d", value)
}
