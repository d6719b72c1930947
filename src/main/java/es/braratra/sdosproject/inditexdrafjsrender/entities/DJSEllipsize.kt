/*
 * Behaviour that forces a single line and ends overflowing text with an ellipsis; start and stop
 * stay no-ops.
 */
package es.braratra.sdosproject.inditexdrafjsrender.entities

import android.text.TextUtils
import es.braratra.sdosproject.inditexdrafjsrender.views.DraftjsTexView as CustomTextView

class DJSEllipsize  : DJSBehaviour {
    override fun initialize( view : CustomTextView) {
        view.setSingleLine()
        view.ellipsize = TextUtils.TruncateAt.END
    }
}
