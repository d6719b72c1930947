package includebinding

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The class player's next-programme overlay (view__next_programs). */
class NextProgramsBinding(private val rootView: MotionLayout) : ViewBinding {
    override fun getRoot(): View = rootView
}

/** The class player's overlay when nothing follows (view__no_videos). */
class NoVideosBinding(private val rootView: MotionLayout) : ViewBinding {
    override fun getRoot(): View = rootView
}

/** The class player's recommendations overlay (view__video_recommendations). */
class RecommendationsBinding(private val rootView: MotionLayout) : ViewBinding {
    override fun getRoot(): View = rootView
}

/** The class player's repeat overlay of live classes (view__repeat_screen). */
class RepeatScreenBinding(private val rootView: MotionLayout) : ViewBinding {
    override fun getRoot(): View = rootView
}

/** The class player's top bar (view__viewer_toolbar). */
class ViewerToolbarBinding(private val rootView: ConstraintLayout) : ViewBinding {
    override fun getRoot(): View = rootView
}
