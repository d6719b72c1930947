/*
 * Extends the map fragment by laying a full-size empty frame over the map view. The frame tells
 * touchListener when a touch starts or ends. It then dispatches the event in the normal way, so
 * the overlay does not block the map.
 */
package es.braratra.android.project.myactivity.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.SupportMapFragment

class ScrollableMapFragment : SupportMapFragment() {

    var touchListener: TouchListener? = null

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        val view = super.onCreateView(layoutInflater, viewGroup, bundle)
        // The overlay is added only while an activity is attached. It assumes the map's view is a
        // ViewGroup.
        activity?.let { activity ->
            (view as ViewGroup).addView(
                TouchInterceptLayout(activity),
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
        return view
    }

    inner class TouchInterceptLayout(context: FragmentActivity) : FrameLayout(context) {
        /**
         * Only ACTION_DOWN and ACTION_UP notify the listener; moves and other actions pass through
         * silently.
         */
        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> touchListener?.onMapTouched()
                MotionEvent.ACTION_UP -> touchListener?.onMapTouched()
            }
            // The overlay has no children, so an event it does not consume goes on to the map view
            // beneath it.
            return super.dispatchTouchEvent(event)
        }
    }

    interface TouchListener {
        fun onMapTouched()
    }
}
