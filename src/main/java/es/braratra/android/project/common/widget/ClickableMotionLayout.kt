/*
 * Lets a MotionLayout report taps as clicks while passing every touch event on to MotionLayout, so
 * swipes still drive the transition. A cancelled gesture sends the transition to its start when
 * progress is below 0.5, and to its end otherwise.
 */
package es.braratra.android.project.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.motion.widget.MotionLayout
import kotlin.math.abs

class ClickableMotionLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    MotionLayout(context, attrs) {

    private var touchDownX = 0F
    private var swipeDistance = 0F

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when(event?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
            }
            MotionEvent.ACTION_MOVE -> {
                swipeDistance = abs(touchDownX - event.x)
            }
            MotionEvent.ACTION_UP -> {
                // Only horizontal travel at the last move event counts. A move from x 100 to 101.5
                // still clicks. The reset below makes the next gesture start from zero.
                if(swipeDistance < 2f){
                    callOnClick()
                }
                swipeDistance = 0f
            }
            MotionEvent.ACTION_CANCEL -> {
                if (progress < 0.5f) {
                    //run backward
                    transitionToStart()
                } else {
                    transitionToEnd()
                    //run forward
                }
            }
        }

        return super.onTouchEvent(event)
    }
}
