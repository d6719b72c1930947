/*
 * A bottom sheet inflated from R.layout.dialog__sex_selection with three buttons, and each tap
 * reports to a listener and then closes the sheet. Man and woman both go through choose, with Male
 * or Female. Clear calls showUnknownGender instead. Each button is looked up with ?., so a button
 * missing from the layout leaves that action unwired and does not crash. newInstance takes no
 * arguments, so the dialog carries no state of its own.
 */
package es.braratra.android.project.commonfeatures.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.appconfig.GenderType

/** The parent of a [SexSelectionDialog], told the chosen gender. */
interface GenderSelectionListener {
	fun showGender(genderType: GenderType)
	fun showUnknownGender()
}

/** Lets the user choose man or woman, or clear the choice. */
class SexSelectionDialog : BottomSheetDialogFragment() {

	/**
	 * The listener is looked up again on each tap: the parent fragment first, then the hosting
	 * activity. If neither implements GenderSelectionListener, a tap only dismisses the sheet.
	 */
	private fun listener(): GenderSelectionListener? =
		parentFragment as? GenderSelectionListener ?: activity as? GenderSelectionListener

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		inflater.inflate(R.layout.dialog__sex_selection, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		view.findViewById<View>(R.id.sex_selection__btn__man)?.setOnClickListener { choose(GenderType.Male) }
		view.findViewById<View>(R.id.sex_selection__btn__woman)?.setOnClickListener { choose(GenderType.Female) }
		view.findViewById<View>(R.id.sex_selection__btn__clear)?.setOnClickListener {
			listener()?.showUnknownGender()
			dismiss()
		}
	}

	private fun choose(genderType: GenderType) {
		listener()?.showGender(genderType)
		dismiss()
	}

	companion object {
		@JvmStatic
		fun newInstance() = SexSelectionDialog()
	}
}
