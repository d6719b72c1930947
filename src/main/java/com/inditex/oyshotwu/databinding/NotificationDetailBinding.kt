/*
 * Inflates or binds the notification detail layout, whose root must be a ConstraintLayout; inflate
 * goes through bind, so both paths share the same cast.
 */
package com.inditex.oyshotwu.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.inditex.oyshotwu.R

/** View binding of notification_detail_fragment. */
class NotificationDetailBinding private constructor(
    private val rootView: ConstraintLayout,
    val notificationDetailContainerMain: ConstraintLayout
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attachToParent true and a non-null parent, inflate returns the parent, so the
         * parent itself must then be a ConstraintLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NotificationDetailBinding =
            bind(inflater.inflate(R.layout.notification_detail_fragment, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): NotificationDetailBinding {
            val root = view as ConstraintLayout
            // The one root serves as both rootView and notificationDetailContainerMain.
            return NotificationDetailBinding(root, root)
        }
    }
}
