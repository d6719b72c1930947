/*
 * Makes an attached view blink: after a 2 s delay it fades the view out and in several times, then
 * waits 2 s and plays the sequence again for as long as it is running. start() and stop() both
 * cancel any pending run first, so repeated calls never queue two. The view is held weakly, so
 * once it is collected, later runs do nothing. attachToView must be called before a delayed run
 * fires, or that run animates nothing.
 */
package es.braratra.sdosproject.inditexcms.ui.widget

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import java.lang.ref.WeakReference

/**
 * The restarts are posted to the main looper, as views must be animated on the UI thread.
 */
class CMSBlinkAnimation {

    companion object {
        const val ANIMATION_DURATION = 1000L
        const val ANIMATION_START_OFFSET = 2000L
    }

    private var viewWR: WeakReference<View>? = null
    private var running = false
    private val animationListener: Animation.AnimationListener = object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
            // clearAnimation in stop() also ends the animation; a stopped one is not queued again.
            if (!running) return
            animationHandler.removeCallbacks(animationRunnable)
            animationHandler.postDelayed(animationRunnable, ANIMATION_START_OFFSET)
        }
    }

    private val alphaAnimation = AlphaAnimation(1.0f, 0.0f).apply {
        duration = ANIMATION_DURATION
        repeatMode = Animation.REVERSE
        // Five repeats in REVERSE mode give six 1 s passes (out, in, out, in, out, in), so one
        // blink cycle lasts 6 s and ends fully opaque before the next 2 s pause.
        repeatCount = 5
        setAnimationListener(animationListener)
    }

    private val animationHandler: Handler
    private val animationRunnable = Runnable { viewWR?.get()?.startAnimation(alphaAnimation) }

    init {
        animationHandler = Handler(Looper.getMainLooper())
    }

    fun attachToView(view: View) {
        viewWR = WeakReference(view)
    }

    fun start() {
        running = true
        animationHandler.removeCallbacks(animationRunnable)
        animationHandler.postDelayed(animationRunnable, ANIMATION_START_OFFSET)
    }

    fun stop() {
        running = false
        animationHandler.removeCallbacks(animationRunnable)
        viewWR?.get()?.clearAnimation()
    }
}
