package es.braratra.android.project.commonfeatures.ui.dialogs

/** The parent fragment or activity of a [TWUNumberPickerDialog], told what was picked. */
interface TWUNumberPickerDialogListener {
	fun onNumberResult(number: Int, decimal: Int, itemPosition: Int)
	fun onNumberDeleted(itemPosition: Int)
}
