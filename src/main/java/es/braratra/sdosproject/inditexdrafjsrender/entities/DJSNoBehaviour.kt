package es.braratra.sdosproject.inditexdrafjsrender.entities

import es.braratra.sdosproject.inditexdrafjsrender.views.DraftjsTexView as CustomTextView

/**
 * Leaves the view untouched, so every hook stays a no-op.
 */
class DJSNoBehaviour  : DJSBehaviour {
  override fun initialize( view : CustomTextView) {
      //This implementation is not required in this class
      //Do nothing
  }
}
