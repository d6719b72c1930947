package es.braratra.android.project.common.ui

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection

/**
 * The base of the bottom sheets: injected when attached.
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

	override fun onAttach(context: Context) {
		AndroidSupportInjection.inject(this)
		super.onAttach(context)
	}
}
