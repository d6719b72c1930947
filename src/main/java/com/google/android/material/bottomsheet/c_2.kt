package com.google.android.material.bottomsheet

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.Fragment

/** The program's base of bottom-sheet dialogs, naming the fragment's own state as its subclasses read it. */
open class c_2 : BottomSheetDialogFragment() {
	/** The arguments. */
	val y: Bundle? get() = arguments
	/** The parent fragment. */
	val O: Fragment? get() = parentFragment
	/** Whether the dialog can be cancelled. */
	var A0: Boolean
		get() = isCancelable
		set(value) { isCancelable = value }
	/** Whether the fragment shows as a dialog. */
	var B0: Boolean
		get() = showsDialog
		set(value) { showsDialog = value }
	/** The dialog shown, once created. */
	val F0: Dialog? get() = dialog

	/** The target fragment. */
	@Suppress("DEPRECATION")
	fun o(logViolations: Boolean): Fragment? = targetFragment
}
