/*
 * Groups the player's root layout with the bindings of its five included parts. The caller builds
 * these and passes them in, so this class does no inflating or view lookup of its own. getRoot
 * returns the root as a plain View.
 */
package binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import includebinding.NextProgramsBinding
import includebinding.NoVideosBinding
import includebinding.RecommendationsBinding
import includebinding.RepeatScreenBinding
import includebinding.ViewerToolbarBinding

/** The class player's layout (fragment__video_viewer) with its included overlays and top bar. */
class VideoViewerBinding(
    private val rootView: ConstraintLayout,
    val nextPrograms: NextProgramsBinding,
    val noVideos: NoVideosBinding,
    val recommendations: RecommendationsBinding,
    val repeatScreen: RepeatScreenBinding,
    val toolbar: ViewerToolbarBinding,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
