/*
 * Lifecycle hooks for a custom text view; each defaults to doing nothing, so implementations
 * override only what they use.
 */
package es.braratra.sdosproject.inditexdrafjsrender.entities

import es.braratra.sdosproject.inditexdrafjsrender.views.DraftjsTexView as CustomTextView

interface DJSBehaviour {
    fun initialize ( view : CustomTextView){ }
    fun start ( view : CustomTextView){ }
    fun stop ( view : CustomTextView){ }
}
