/*
 * A TextView that hands its attach, detach and size-change events to one replaceable DJSBehaviour:
 * initialize on attach, start on every size change, stop on detach.
 */
package es.braratra.sdosproject.inditexdrafjsrender.views

import android.content.Context
import android.util.AttributeSet
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSBehaviour
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSNoBehaviour
import androidx.appcompat.widget.AppCompatTextView

class DraftjsTexView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * Starts as DJSNoBehaviour. If addBehaviour runs after the view is attached, the new behaviour
     * gets no initialize call until the view is attached again, though later size changes still
     * start it.
     */
    private var behaviour: DJSBehaviour = DJSNoBehaviour()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        behaviour.initialize(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        behaviour.stop(this)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        behaviour.start(this)
    }

    fun addBehaviour(behaviour: DJSBehaviour) {
        this.behaviour = behaviour
    }
}
