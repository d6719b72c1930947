/*
 * Inflates or binds the notification list layout; both paths end in bind, which requires a
 * ConstraintLayout root and exposes it twice.
 */
package com.inditex.oyshotwu.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.inditex.oyshotwu.R

/** View binding of notification_list_fragment. */
class NotificationListBinding private constructor(
    private val rootView: ConstraintLayout,
    val notificationListContainerMain: ConstraintLayout
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * When attachToParent is true and a parent is passed, the view handed to bind is that
         * parent, which then must be a ConstraintLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NotificationListBinding =
            bind(inflater.inflate(R.layout.notification_list_fragment, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): NotificationListBinding {
            // A root of any other type throws ClassCastException here.
            val root = view as ConstraintLayout
            return NotificationListBinding(root, root)
        }
    }
}
