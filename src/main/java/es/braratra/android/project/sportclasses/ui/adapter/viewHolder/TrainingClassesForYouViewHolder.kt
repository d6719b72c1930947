/*
 * Binds one training-class module row into a ForYouModule carousel, choosing video, workout or
 * event cards from the module's visualization mode. Each handled branch drops cards whose summary
 * id is "-1" and maps the rest to one summary type. It then gives OnboardingCardSwitch.showList
 * two lambdas: one that puts a fake "on_boarding" card first, and one that shows the plain list.
 * The saved layout-manager state for this adapter position is restored only after that, as the
 * last step of bind.
 */
package es.braratra.android.project.sportclasses.ui.adapter.viewHolder

import android.os.Parcelable
import android.view.View
import es.braratra.android.project.common.ui.OnboardingCardSwitch
import com.inditex.oyshotwu.R
import es.braratra.android.project.commonfeatures.widget.ForYouModule
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.appconfig.VisualizationMode
import es.braratra.android.project.data.model.classDetails.WorkoutSummaryBo
import es.braratra.android.project.data.model.trainingClass.TrainingClassModuleBo
import es.braratra.android.project.data.model.util.GetFakeModel
import listeners.CommonListener
import listeners.EventListener
import listeners.ModuleListener
import listeners.VideoListener
import listeners.WorkoutListener
import mapper.toWorkoutSummaryBo

/**
 * savedStates is keyed by adapter position, not by viewHolderId. viewHolderId goes to both the
 * module and OnboardingCardSwitch.
 */
class TrainingClassesForYouViewHolder(view: View,
                                      private val listener: ModuleListener,
                                      private val videoListener: VideoListener,
                                      private val workoutListener: WorkoutListener,
                                      private val eventListener: EventListener,
                                      private val commonListener: CommonListener,
                                      private val animateChanges: Boolean,
                                      private val viewHolderId: Int,
                                      private val savedStates: Map<Int, Parcelable?>?) : ViewHolderBase(view) {

    /**
     * Every use goes through a safe call, so if this view is absent, bind sets no title, listener
     * or cards.
     */
    val module: ForYouModule? = view.findViewById(R.id.for_you_row__view__module)

    override fun bind(bo: TrainingClassModuleBo) { with(itemView) {
        module?.setTitle(bo.title)
        module?.setListener(listener)
        module?.setViewHolderId(viewHolderId)

        // Read before the cards are shown. It is null when savedStates is null or has no entry for
        // this position.
        val parcelable = savedStates?.get(absoluteAdapterPosition)

        when (bo.visualizationMode) {
            is VisualizationMode.VideoPortrait,
            is VisualizationMode.VideoSquare -> {
                // Only cards with a real video id are kept, so a card carrying only workout or
                // event data is dropped here.
                val list = bo.contentCard
                    .filter { it.videoSummaryBo.id != "-1" }
                    .map { it.videoSummaryBo }

                // Both lambdas share the filtered list, and OnboardingCardSwitch decides which one
                // runs.
                OnboardingCardSwitch.showList(viewHolderId, {
                    // The list is copied into a mutable one so that inserting the fake card at
                    // index 0 leaves the shared list unchanged.
                    val moduleList = list.toMutableList()
                    moduleList.add(0, GetFakeModel.getVideoSummaryBo().copy(id = "on_boarding"))
                    module?.showVideos(bo.visualizationMode, moduleList, videoListener, commonListener)
                }, {
                    module?.showVideos(bo.visualizationMode, list, videoListener, commonListener)
                }, animateChanges)
            }
            is VisualizationMode.Workout, is VisualizationMode.ClassChallenge -> {
                // A card stays if any of its three ids is not "-1". The map below checks in the
                // same order, so a workout wins over a class challenge, which wins over a running
                // challenge. For example, workout "-1", class challenge "c7" and running "r2"
                // yields the converted "c7" challenge.
                val list = bo.contentCard
                    .filter { it.workoutSummaryBo.id != "-1" || it.classChallengeSummaryBo.id != "-1" || it.runningChallengeSummaryBo.id != "-1" }
                    .map {
                        if (it.workoutSummaryBo.id != "-1") {
                            it.workoutSummaryBo
                        } else if (it.classChallengeSummaryBo.id != "-1") {
                            it.classChallengeSummaryBo.toWorkoutSummaryBo()
                        } else {
                            // Running challenges are shown as workout cards
                            val running = it.runningChallengeSummaryBo
                            // Only id, title, both image URLs, type, distance, progress and end
                            // dates come from the running challenge. The other positional slots
                            // get empty strings, false, zeros or null.
                            WorkoutSummaryBo(
                                running.id,
                                "",
                                "",
                                "",
                                false,
                                running.title,
                                "",
                                "",
                                0,
                                0,
                                "",
                                "",
                                running.squareImageUrl,
                                running.landscapeImageUrl,
                                null,
                                0,
                                TrainingType.RunningChallenge,
                                running.distance,
                                running.progress,
                                running.userEndDate,
                                running.userEndDateCalendar
                            )
                        }
                    }

                OnboardingCardSwitch.showList(viewHolderId, {
                    val moduleList = list.toMutableList()
                    // The fake card is a workout summary with its id replaced, so it appears first
                    // in the same workout carousel.
                    moduleList.add(0, GetFakeModel.getWorkoutSummaryBo().copy(id = "on_boarding"))
                    module?.showWorkouts(moduleList, workoutListener, commonListener)
                }, {
                    module?.showWorkouts(list, workoutListener, commonListener)
                }, animateChanges)
            }
            is VisualizationMode.Event -> {
                // An event card is kept only when its event id is not "-1".
                val list = bo.contentCard
                    .filter { it.eventSummaryBo.id != "-1" }
                    .map { it.eventSummaryBo }

                OnboardingCardSwitch.showList(viewHolderId, {
                    val moduleList = list.toMutableList()
                    moduleList.add(0, GetFakeModel.getEventSummaryBo().copy(id = "on_boarding"))
                    module?.showEvents(moduleList, eventListener, commonListener)
                }, {
                    module?.showEvents(list, eventListener, commonListener)
                }, animateChanges)
            }
            is VisualizationMode.Unknown,
            is VisualizationMode.CommercialCollection,
            is VisualizationMode.Url,
            is VisualizationMode.TrainerCarousel,
            is VisualizationMode.CMS,
            is VisualizationMode.List,
            is VisualizationMode.TitleList,
            is VisualizationMode.CircleList,
            is VisualizationMode.TrainingMap,
            is VisualizationMode.CmsCollection,
            is VisualizationMode.TrainingCollection, null -> {
            }
        }

        // For modes that fall into the empty branch, this restores state over whatever list the
        // module already holds.
        module?.itemList?.layoutManager?.onRestoreInstanceState(parcelable)
    } }

}
