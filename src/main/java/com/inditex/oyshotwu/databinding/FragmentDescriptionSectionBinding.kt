/*
 * Holds a ConstraintLayout root built by the caller; getRoot narrows ViewBinding's View return
 * type to ConstraintLayout.
 */
package com.inditex.oyshotwu.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of fragment_description_section. */
class FragmentDescriptionSectionBinding(private val rootView: ConstraintLayout) : ViewBinding {
	override fun getRoot(): ConstraintLayout = rootView
}
