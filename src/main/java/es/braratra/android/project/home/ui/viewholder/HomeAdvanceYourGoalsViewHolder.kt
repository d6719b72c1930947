/*
 * Collects workout items from a home module's content cards and shows them in a ForYouModule row.
 * bind configures the row's title, id and listener, then gives OnboardingCardSwitch two renderings
 * of the same list, one with a leading placeholder and one without. After that it reapplies any
 * scroll state that saveState recorded under this holder's adapter position.
 */
package es.braratra.android.project.home.ui.viewholder

import android.os.Parcelable
import android.view.View
import es.braratra.android.project.common.ui.OnboardingCardSwitch
import com.inditex.oyshotwu.R
import es.braratra.android.project.commonfeatures.widget.ForYouModule
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.trainingClass.TrainingClassModuleBo
import es.braratra.android.project.data.model.util.GetFakeModel
import listeners.CommonListener
import listeners.ModuleListener
import listeners.WorkoutListener
import mapper.toWorkoutSummaryBo

class HomeAdvanceYourGoalsViewHolder(
    itemView: View,
    private val listener: ModuleListener,
    private val navigator: WorkoutListener,
    private val savedStates: Map<Int,Parcelable?>?,
    private val viewHolderId: Int,
    private val actionHandler: CommonListener,
    private val animate: Boolean,
    private val animationKey: Int
) : HomeViewHolder(itemView) {

    /**
     * Null when the inflated row has no view with this id; every use goes through ?., so bind then
     * leaves the screen unchanged.
     */
    val module: ForYouModule? =
        itemView.findViewById(R.id.for_you_row__view__module)

    override fun bind(bo: TrainingClassModuleBo, welcomeText: String) {

        // Each card adds zero, one or two items, with the challenge before the workout, and an id
        // of "-1" marks an absent part. For example, cards (challenge "7", workout "-1") and
        // (challenge "3", workout "4") yield [7, 3, 4], with the challenges converted to
        // WorkoutSummaryBo.
        val listElements = ArrayList<WorkoutSummaryBo>()
        bo.contentCard.forEach {
            if(it.classChallengeSummaryBo.id != "-1") {
                listElements.add(it.classChallengeSummaryBo.toWorkoutSummaryBo())
            }
            if (it.workoutSummaryBo.id != "-1") {
                listElements.add(it.workoutSummaryBo)
            }
        }
        module?.setTitle(bo.title)
        module?.setViewHolderId(viewHolderId)
        module?.setListener(listener)
        // The key is the same position that saveState returns; the value is null when no map was
        // passed or nothing was saved for this position.
        val state = savedStates?.get(absoluteAdapterPosition)
        OnboardingCardSwitch.showList(
            animationKey,
            {
                // Placeholder item shown first while the module animates in
                module?.showWorkouts(
                    listElements.toMutableList().apply {
                        // The placeholder is inserted into a copy, so listElements stays without
                        // it for the second lambda.
                        add(0, GetFakeModel.getWorkoutSummaryBo().copy(id = "on_boarding"))
                    },
                    navigator = navigator,
                    actionHandler = actionHandler
                )
            },
            {
                module?.showWorkouts(
                    listElements,
                    navigator = navigator,
                    actionHandler = actionHandler
                )
            },
            animate
        )
        module?.itemList?.layoutManager?.onRestoreInstanceState(state)
    }

    /**
     * The position is read when this is called, so the key pairs up with the lookup bind makes for
     * the same row.
     */
    override fun saveState(): Pair<Int, Parcelable?> = Pair(
        absoluteAdapterPosition,
        module?.itemList?.layoutManager?.onSaveInstanceState()
    )
}
