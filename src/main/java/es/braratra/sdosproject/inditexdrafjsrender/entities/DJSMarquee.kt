/*
 * Scrolls a single-line text view horizontally without end. initialize forces one line and widens
 * the view to its natural text width plus OFFSET. start then builds, once, a linear, infinitely
 * restarting translationX animation from a small inset to just past the view's own width, mirrored
 * for right-to-left layouts. The duration scales with that distance compared with the screen
 * width.
 */
package es.braratra.sdosproject.inditexdrafjsrender.entities

import android.animation.ObjectAnimator
import android.content.res.Resources
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.abs
import es.braratra.sdosproject.inditexdrafjsrender.views.DraftjsTexView as CustomTextView

class DJSMarquee (private val duration:Int  ): DJSBehaviour {

    /**
     * Converts the duration, given in seconds, into milliseconds.
     */
    private val MILLISECOND : Long =  1000f.toLong()
    /**
     * Seconds used when the supplied duration is zero or negative.
     */
    private val DEFAULT_DURATION : Int =  5
    /**
     * Gap in pixels added to the width and used as the start inset.
     */
    private val OFFSET = 25

    private var marqueAnimation : ObjectAnimator? = null

    /**
     * In LTR the text ends a full view width plus OFFSET to the left, fully off screen; RTL
     * mirrors this to the right.
     */
    private fun getLastPosition( textView : CustomTextView):Int{
        return if(textView.getResources().configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR){
            -(textView.width)-OFFSET
        }else{
            textView.width + OFFSET
        }
    }

    private fun getStartingPosition( textView : CustomTextView):Int{
        return if(textView.getResources().configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR){
            OFFSET
        }else{
            -OFFSET
        }
    }

    private fun startAnimation( textView : CustomTextView) {
        val initialPosition = getStartingPosition( textView ).toFloat()
        val finalPosition = getLastPosition( textView  ).toFloat()
        // Example: a view width of 1055 gives a final position of -1080; on a 1080 px screen
        // percent is 1.0, so 5 seconds become 5000 ms.
        val percent = abs(finalPosition) / Resources.getSystem().displayMetrics.widthPixels
        val duration = duration.takeIf { it > 0 } ?: DEFAULT_DURATION
        // Despite its name, this holds the total animation time in milliseconds.
        val pixelsPerMillisecond = (duration * MILLISECOND * percent).toLong()
        // The animator is created only on the first start; later calls reuse the positions and
        // duration computed then.
        marqueAnimation = marqueAnimation
            ?: ObjectAnimator.ofFloat( textView , View.TRANSLATION_X, initialPosition, finalPosition ).apply {
                this?.duration = pixelsPerMillisecond
                this?.repeatMode = ObjectAnimator.RESTART
                this?.repeatCount = ObjectAnimator.INFINITE
                this?.interpolator = LinearInterpolator()
            }.also { marqueAnimation= it }
        // Keeps a running animation from jumping back to its start.
        if (marqueAnimation?.isRunning == false) {
            marqueAnimation?.start()
        }
    }

    private fun updateWidth(textView : CustomTextView) {
        //obtain the right width to MARQUEE
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Measuring without constraints gives the full single-line text width, so the whole text
        // fits inside the view that is translated.
        textView.layoutParams.width = textView.measuredWidth + OFFSET
    }

    override fun initialize( view : CustomTextView) {
        // Single-line mode must be set before updateWidth so that the measurement covers one
        // unwrapped line.
        view.setSingleLine()
        view.paint?.let {
            it.isAntiAlias = true
        }
        updateWidth( view )
    }

    override fun start( view : CustomTextView) {
        startAnimation( view  )
    }
}
