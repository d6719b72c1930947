/*
 * Shows a home module's videos as portrait cards in a ForYouModule row, with one video per content
 * card. It follows the same bind sequence as the square-video holder: row setup, two renderings
 * handed to OnboardingCardSwitch with and without a leading placeholder video, then restoring the
 * scroll state saved for this adapter position.
 */
package es.braratra.android.project.home.ui.viewholder

import android.os.Parcelable
import android.view.View
import es.braratra.android.project.common.ui.OnboardingCardSwitch
import com.inditex.oyshotwu.R
import es.braratra.android.project.commonfeatures.widget.ForYouModule
import es.braratra.android.project.data.model.appconfig.VisualizationMode
import es.braratra.android.project.data.model.trainingClass.TrainingClassModuleBo
import es.braratra.android.project.data.model.util.GetFakeModel
import listeners.CommonListener
import listeners.ModuleListener
import listeners.VideoListener

class HomeVideoViewHolder(
    itemView: View,
    private val listener: ModuleListener,
    private val navigator: VideoListener,
    private val savedStates: Map<Int,Parcelable?>?,
    private val viewHolderId: Int,
    private val actionHandler: CommonListener,
    private val animate: Boolean,
    private val animationKey: Int
) : HomeViewHolder(itemView) {

    val module: ForYouModule? =
        itemView.findViewById(R.id.for_you_row__view__module)

    override fun bind(bo: TrainingClassModuleBo, welcomeText: String) {
        // Maps each card to its videoSummaryBo with no filtering by id, so the row has exactly as
        // many videos as cards.
        val listElements = bo.contentCard.map { it.videoSummaryBo }
        module?.setTitle(bo.title)
        module?.setViewHolderId(viewHolderId)
        module?.setListener(listener)
        // Looked up by absoluteAdapterPosition, which matches the key saveState produces.
        val state = savedStates?.get(absoluteAdapterPosition)
        OnboardingCardSwitch.showList(
            animationKey,
            {
                // Placeholder item shown first while the module animates in
                module?.showVideos(
                    type = VisualizationMode.VideoPortrait(),
                    listElements.toMutableList().apply {
                        // Prepended to a mutable copy, so the plain list in the second lambda has
                        // no placeholder.
                        add(0, GetFakeModel.getVideoSummaryBo().copy(id = "on_boarding"))
                    },
                    navigator = navigator,
                    actionHandler = actionHandler
                )
            },
            {
                module?.showVideos(
                    type = VisualizationMode.VideoPortrait(),
                    list = listElements,
                    navigator = navigator,
                    actionHandler = actionHandler
                )
            },
            animate
        )
        // Applied last, after both renderings have been handed to showList.
        module?.itemList?.layoutManager?.onRestoreInstanceState(state)
    }

    override fun saveState(): Pair<Int, Parcelable?> =
        Pair(
            absoluteAdapterPosition,
            module?.itemList?.layoutManager?.onSaveInstanceState()
        )
}
