package es.braratra.android.project.onboarding.ui.fragment

import androidx.constraintlayout.motion.widget.MotionLayout
import com.inditex.oyshotwu.R

/**
 * Follows the welcome screen's motion: once the intro has played, the consent banner is shown
 * when consent is pending (a dialog, or inline on large landscape screens), otherwise the screen
 * goes on to its buttons.
 */
class LocationsChunkLoader(private val fragment: WelcomeFragment) : MotionLayout.TransitionListener {

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        if (currentId != R.id.welcome__set__intro || fragment.transitionCompleted) return
        fragment.transitionCompleted = true
        if (fragment.isOneTrustConsentEnabled()) {
            fragment.setMotionTransition(R.id.transition_05)
            if (!fragment.isLargeLandDevice) fragment.showPrivacyDialog() else fragment.showBannerFragmentInline()
        } else {
            fragment.resetTransition()
        }
    }

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
}
