/*
 * Shows a home module's recent videos as square cards in a ForYouModule row. bind takes one video
 * per content card, sets the row's title, id and listener, and hands OnboardingCardSwitch two
 * renderings, with and without a placeholder video first. It then restores the scroll state that
 * saveState stored for this adapter position.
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

class HomeLastClassesViewHolder(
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
        // One videoSummaryBo per card, unfiltered; for example, three cards give three videos, or
        // four once the placeholder is added.
        val listElements = bo.contentCard.map { it.videoSummaryBo }

        module?.setTitle(bo.title)
        module?.setViewHolderId(viewHolderId)
        module?.setListener(listener)
        val state = savedStates?.get(absoluteAdapterPosition)
        // Both lambdas pass VisualizationMode.VideoSquare, so the placeholder and the real cards
        // share one layout mode.
        OnboardingCardSwitch.showList(
            animationKey,
            {
                // Placeholder item shown first while the module animates in
                module?.showVideos(
                    VisualizationMode.VideoSquare(),
                    listElements.toMutableList().apply {
                        // The placeholder is added to a copy of the list, not to listElements,
                        // which stays as mapped.
                        add(0, GetFakeModel.getVideoSummaryBo().copy(id = "on_boarding"))
                    },
                    navigator = navigator,
                    actionHandler = actionHandler
                )
            },
            {
                module?.showVideos(
                    VisualizationMode.VideoSquare(),
                    listElements,
                    navigator = navigator,
                    actionHandler = actionHandler
                )
            },
            animate
        )
        // The state comes from savedStates under this holder's position and may be null.
        module?.itemList?.layoutManager?.onRestoreInstanceState(state)
    }

    /**
     * Returns the scroll state together with its position so that the caller can put it back into
     * the map bind reads.
     */
    override fun saveState(): Pair<Int, Parcelable?> = Pair(
        absoluteAdapterPosition,
        module?.itemList?.layoutManager?.onSaveInstanceState()
    )
}
