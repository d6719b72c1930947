/*
 * Inflates or wraps the onboarding layout; the binding exposes only its ConstraintLayout root and
 * no child views.
 */
package com.inditex.oyshotwu.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.inditex.oyshotwu.R

/** View binding of fragment__on_boarding (the screen looks its views up by id). */
class OnBoardingBinding(private val rootView: ConstraintLayout) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * The inflated view goes through bind; with attachToParent true that view is the parent,
         * which then has to be a ConstraintLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OnBoardingBinding =
            bind(inflater.inflate(R.layout.fragment__on_boarding, parent, attachToParent))

        /**
         * Throws ClassCastException when view is not a ConstraintLayout.
         */
        @JvmStatic
        fun bind(view: View): OnBoardingBinding = OnBoardingBinding(view as ConstraintLayout)
    }
}
