/*
 * Plays a countdown animation, vibrates about once a second while it runs, then opens the class
 * player with the title and image from the navigation arguments. The session's countdown type
 * picks one of three Lottie raw resources. When the animation starts, its listener sets a shared
 * flag and launches a coroutine that loops on that flag. navigateToNext and onDestroy both clear
 * the flag, so the loop stops after its current one-second delay. Tapping the view skips the rest
 * of the countdown.
 */
package es.braratra.android.project.sportclasses.ui.fragment

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.airbnb.lottie.LottieAnimationView
import session.SessionHolder
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.extension.navigateSafe
import es.braratra.android.project.common.ui.BaseFragmentListener
import es.braratra.android.project.data.model.appconfig.CountDownType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CountDownFragment : Fragment() {

    private val animatorListener = VibrationAnimatorListener()
    private var animationView: LottieAnimationView? = null
    private val navArgs: CountDownFragmentArgs by navArgs()
    /**
     * Set on the main thread and polled by the vibration coroutine; once it is false, the loop
     * exits at its next check.
     */
    private var vibrating = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment__count_down, container, false)
    }

    override fun onDestroy() {
        // Clears the flag so the vibration loop does not keep running after the fragment is gone.
        vibrating = false
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        animationView = view.findViewById(R.id.count_down_fragment__raw__count_down)
        // A tap and the animation's end both lead to navigateToNext, so the user can skip the
        // countdown.
        view.setOnClickListener { navigateToNext() }
        val countDownType = SessionHolder.session.getCountDownType()
        // The when is exhaustive over CountDownType, so a new enum value will not compile until it
        // gets its own animation here.
        val animPath = when (countDownType) {
            CountDownType.COUNT_DOWN_3_SECONDS -> R.raw.count_down_3_seconds
            CountDownType.COUNT_DOWN_5_SECONDS -> R.raw.count_down_5_seconds
            CountDownType.COUNT_DOWN_10_SECONDS -> R.raw.count_down_10_seconds
        }
        // The listener is attached before playAnimation, so onAnimationStart is caught and
        // vibration begins with the first frame.
        animationView?.addAnimatorListener(animatorListener)
        animationView?.setAnimation(animPath)
        animationView?.playAnimation()
    }

    fun navigateToNext() {
        // The flag is cleared before navigating, so vibration stops whether the user tapped or the
        // animation finished.
        vibrating = false
        findNavController().navigateSafe(
            ClassPlayerDirection(
                navArgs.classTitle,
                navArgs.classImage,
            )
        )
    }

    private inner class VibrationAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            vibrating = true
            // Runs on Dispatchers.Default, so the one-second delays never block the main thread.
            CoroutineScope(Dispatchers.Default).launch {
                startVibration()
            }.start()
        }

        override fun onAnimationEnd(animation: Animator) {
            navigateToNext()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    private suspend fun startVibration() {
        while (vibrating) {
            // The host is looked up again on each tick, trying the parent fragment first and then
            // the activity. If neither implements BaseFragmentListener, that tick is silent but
            // the loop goes on.
            val vibrator = parentFragment as? BaseFragmentListener
                ?: activity as? BaseFragmentListener

            vibrator?.vibrate()
            // For the 3-second animation this gives pulses at roughly 0 s, 1 s and 2 s before the
            // end navigates away.
            delay(1000)
        }
    }
}
