/*
 * Inflates the flash trainings layout and keeps only its root, exposing no child views.
 */
package com.inditex.oyshotwu.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.inditex.oyshotwu.R

/** View binding of fragment_gym_train (the flash trainings feed). */
class GymTrainBinding private constructor(private val rootView: View) : ViewBinding {

	override fun getRoot(): View = rootView

	companion object {
		/**
		 * With attachToParent true and a parent given, LayoutInflater returns the parent, not the
		 * new layout, so getRoot then returns the parent.
		 */
		@JvmStatic
		fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GymTrainBinding =
			GymTrainBinding(inflater.inflate(R.layout.fragment_gym_train, parent, attachToParent))
	}
}
