/*
 * Wraps an already inflated fragment_community view that has no looked-up children; bind accepts
 * any View without a cast or check.
 */
package com.inditex.oyshotwu.databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/** View binding of fragment_community. */
class FragmentCommunityBinding private constructor(private val rootView: View) : ViewBinding {

	override fun getRoot(): View = rootView

	companion object {
		@JvmStatic
		fun bind(view: View): FragmentCommunityBinding = FragmentCommunityBinding(view)
	}
}
