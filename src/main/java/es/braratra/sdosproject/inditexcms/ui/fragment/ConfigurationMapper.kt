package es.braratra.sdosproject.inditexcms.ui.fragment

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Smooth scroll that brings the target item to the middle of a list [listHeight] pixels high.
 */
class ConfigurationMapper(private val listHeight: Int, context: Context) : LinearSmoothScroller(context) {
    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
        listHeight / 2 - (viewStart + viewEnd) / 2
}
