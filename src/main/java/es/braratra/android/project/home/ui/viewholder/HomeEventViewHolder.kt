/*
 * Shows a home module's events in a ForYouModule row, with one event taken from each content card.
 * The row setup, the placeholder-or-plain rendering chosen through OnboardingCardSwitch, and the
 * scroll-state round trip follow the same sequence as the other home module holders. saveState's
 * pair is what bind later finds in savedStates.
 */
package es.braratra.android.project.home.ui.viewholder

import android.os.Parcelable
import android.view.View
import es.braratra.android.project.common.ui.OnboardingCardSwitch
import com.inditex.oyshotwu.R
import es.braratra.android.project.commonfeatures.widget.ForYouModule
import es.braratra.android.project.data.model.trainingClass.TrainingClassModuleBo
import es.braratra.android.project.data.model.util.GetFakeModel
import listeners.CommonListener
import listeners.EventListener
import listeners.ModuleListener

class HomeEventViewHolder(
    itemView: View,
    private val listener: ModuleListener,
    private val navigator: EventListener,
    private val savedStates: Map<Int,Parcelable?>?,
    private val viewHolderId: Int,
    private val actionHandler: CommonListener,
    private val animate: Boolean,
    private val animationKey: Int
) : HomeViewHolder(itemView) {

    val module: ForYouModule? =
        itemView.findViewById(R.id.for_you_row__view__module)

    override fun bind(bo: TrainingClassModuleBo, welcomeText: String) {
        // Takes one event per card with no filtering, so every card's eventSummaryBo is shown,
        // whatever its id.
        val listElements = bo.contentCard.map { it.eventSummaryBo }
        module?.setTitle(bo.title)
        module?.setViewHolderId(viewHolderId)
        module?.setListener(listener)
        // Read before showList runs and applied only after it, once the row has its items.
        val state = savedStates?.get(absoluteAdapterPosition)
        OnboardingCardSwitch.showList(
            animationKey,
            {
                // Placeholder item shown first while the module animates in
                module?.showEvents(
                    listElements.toMutableList().apply {
                        // toMutableList copies the list first, so listElements is never changed
                        // and the second lambda gets the events alone.
                        add(0, GetFakeModel.getEventSummaryBo().copy(id = "on_boarding"))
                    },
                    navigator = navigator,
                    actionHandler = actionHandler
                )
            },
            {
                module?.showEvents(
                    listElements,
                    navigator = navigator,
                    actionHandler = actionHandler
                )
            },
            animate
        )
        // A null state here means nothing was saved for this position.
        module?.itemList?.layoutManager?.onRestoreInstanceState(state)
    }

    /**
     * Keyed by absoluteAdapterPosition, the same key bind uses when it reads savedStates.
     */
    override fun saveState(): Pair<Int, Parcelable?> = Pair(
        absoluteAdapterPosition,
        module?.itemList?.layoutManager?.onSaveInstanceState()
    )
}
