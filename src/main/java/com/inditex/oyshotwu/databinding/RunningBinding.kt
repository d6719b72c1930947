/*
 * Inflates the running layout and keeps only its root, exposing no child views.
 */
package com.inditex.oyshotwu.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.inditex.oyshotwu.R

/** View binding of fragment__running (RunningFragment looks its views up itself). */
class RunningBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RunningBinding =
            RunningBinding(inflater.inflate(R.layout.fragment__running, parent, attachToParent))
    }
}
