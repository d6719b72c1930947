package es.braratra.sdosproject.inditexdrafjsrender.entities

import widget.CustomTextView

/**
 * Every hook defaults to a no-op, so implementations override only what they need.
 */
interface DJSBehaviour {
    fun initialize ( view : CustomTextView){ }
    fun start ( view : CustomTextView){ }
    fun stop ( view : CustomTextView){ }
}
