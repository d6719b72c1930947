/*
 * Turns the class detail fragment's LiveData into screen changes. A loaded detail fills the
 * header, figures and action buttons, and decides what the start button plays. One-shot events
 * reload the detail after an enrolment change, show the error view, or send a header action to a
 * download or the playlists sheet. The observers keep no state beyond the fragment, and the action
 * number, they are given. Each reads the fragment's views, view model and managers at the moment
 * it fires, and the header's buttons fire view-model actions.
 */
package es.braratra.android.project.classdetails.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.ui.BaseFragment
import es.braratra.android.project.common.util.dpToPx
import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.commonfeatures.ui.dialogs.EditFromPlaylistBottomSheetFragment
import es.braratra.android.project.data.model.appconfig.TrainingType
import es.braratra.android.project.data.model.trainingdetail.TrainingDetailVo
import es.braratra.android.project.data.repository.util.Resource
import player.PlayableContent

/** Shows a loaded class, workout or challenge detail: header, figures, actions and the start button. */
class TrainingDetailObserver(private val fragment: ClassDetailsFragment) : Observer<TrainingDetailVo> {

    /**
     * Each property is set both ways, such as visible or gone and one text or the other, so a new
     * detail never keeps what an earlier one showed. A "program" is a workout or a challenge: it
     * shows days and a class count, and hides download.
     */
    override fun onChanged(value: TrainingDetailVo) {
        // A detail can arrive after the view is destroyed, and then there is nothing to fill.
        val view = fragment.view ?: return
        val type = fragment.trainingType
        val program = type is TrainingType.Workout || type is TrainingType.Challenge
        // Data has arrived, so the loading skeleton is removed before the content is shown.
        fragment.getSkeletonView()?.visibility = View.GONE
        view.findViewById<CollapsingToolbarLayout>(R.id.classes_details__container__collapsing_toolbar).title = value.title
        view.findViewById<TextView>(R.id.classes_details__label__level_value).text = value.level
        // A null day count gives an empty label, not the text "null".
        view.findViewById<TextView>(R.id.classes_details__label__days_value).text = value.numDays?.toString().orEmpty()
        view.findViewById<View>(R.id.classes_details__label__days).visibility = if (program) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.classes_details__label__second_element).setText(
            if (program) R.string.class_details_classes else R.string.class_details_duration
        )
        // For a program the second figure is numClasses; otherwise it is duration divided by 60,
        // so 1800 shows "30". A null value gives an empty label.
        view.findViewById<TextView>(R.id.classes_details__label__second_element_value).text =
            (if (program) value.numClasses else value.duration?.div(60))?.toString().orEmpty()
        val background = view.findViewById<ImageView>(R.id.classes_details__img__background)
        // An empty URL starts no load and leaves the background as it was.
        if (value.landscapeImageUrl.isNotEmpty()) Glide.with(fragment).load(value.landscapeImageUrl).into(background)
        view.findViewById<ImageView>(R.id.classes_details__img__icon_add_favorite).apply {
            // The saved icon reflects whether the detail belongs to any playlist; an empty
            // playlistIds list means not saved.
            setImageResource(if (value.playlistIds.isEmpty()) R.drawable.ic_not_saved else R.drawable.ic_saved)
            setOnClickListener { fragment.viewModel.favoriteAction.fire(value) }
        }
        view.findViewById<View>(R.id.classes_details__img__icon_download).apply {
            visibility = if (program) View.GONE else View.VISIBLE
            setOnClickListener { fragment.viewModel.downloadAction.fire(value) }
        }
        view.findViewById<View>(R.id.classes_details__img__icon_shared_content).setOnClickListener {
            fragment.sharedContentWithDynamicLink(value.id, value.title, value.landscapeImageUrl, "trainingapp://training/${type?.getDeepLinkByType().orEmpty()}/")
        }
        val start = fragment.localizableManager.getString(R.string.class_details_start).toString()
        val size = fragment.requireContext().dpToPx(24)
        // A challenge always gets ChangeToChallengeStartButtonAction. A workout with no startedAt
        // gets the join text, which tracks analytics and asks for the workout detail with true.
        // Every other case plays the content.
        when {
            type is TrainingType.Challenge ->
                fragment.configureButton(start, R.drawable.ic_play_class, size, true, ChangeToChallengeStartButtonAction(fragment, value))
            type is TrainingType.Workout && value.startedAt == null ->
                fragment.configureButton(fragment.localizableManager.getString(R.string.class_details_join).toString(), R.drawable.ic_play_class, size, true) {
                    fragment.analyticsViewModel.trackAnalyticsForTraining(type, value.id)
                    fragment.viewModel.getWorkoutTrainingDetail(value.id, true)
                }
            else -> fragment.configureButton(start, R.drawable.ic_play_class, size, true) { play(value) }
        }
        // Continue plays the same content as the start button. Give up unenrols from the challenge
        // when the type is Challenge, and otherwise from the workout.
        view.findViewById<View>(R.id.confirm_buttons__btn__continue).setOnClickListener { play(value) }
        view.findViewById<View>(R.id.confirm_buttons__btn__give_up).setOnClickListener {
            if (type is TrainingType.Challenge) fragment.viewModel.setChallengeEnrolled(value.id, false)
            else fragment.viewModel.setWorkoutEnrolled(value.id, false)
        }
        // Called after configureButton, so any button state it sets is not overwritten by the
        // calls above.
        fragment.updateStartButton(value)
        fragment.setupTabs(value)
    }

    /** Plays the class itself, or the first class of the workout or challenge not watched yet. */
    private fun play(value: TrainingDetailVo) {
        val type = fragment.trainingType
        // Picks the first video without watchingDateCalendar, going through the workout days and
        // then the challenge days in order. For example, days [[a watched, b]] pick b. When every
        // workout video is watched, firstOrNull gives null, so the elvis falls through to the
        // challenge days.
        val next = value.workoutDays?.flatMap { it.videos }?.firstOrNull { it.watchingDateCalendar == null }
            ?.let { Triple(it.id, it.title, it.landscapeImageUrl) }
            ?: value.challengeDays?.flatMap { it.videos }?.firstOrNull { it.watchingDateCalendar == null }
                ?.let { Triple(it.id, it.title, it.landscapeImageUrl) }
        // A next video plays as part of the program. Its id goes in workoutId or challengeId only
        // for the matching type, and no path or duration is passed.
        val content = if (next != null) {
            PlayableContent(
                videoId = next.first,
                workoutId = value.id.takeIf { type is TrainingType.Workout },
                challengeId = value.id.takeIf { type is TrainingType.Challenge },
                sportId = value.sportId,
                videoTitle = next.second,
                trainerName = value.trainer.name,
                disciplineName = value.disciplineName,
                disciplineId = value.disciplineId,
                videoCoverImageUrl = next.third,
                trainingType = type,
            )
        } else {
            // Without a next video the detail itself plays. The HLS URL is used when not empty and
            // the MP4 URL otherwise, a null duration becomes 0, and related videos are empty until
            // classDetails is loaded.
            PlayableContent(
                videoId = value.id,
                sportId = value.sportId,
                videoPath = value.videoHlsUrl.ifEmpty { value.videoMp4Url },
                videoTitle = value.title,
                trainerName = value.trainer.name,
                disciplineName = value.disciplineName,
                disciplineId = value.disciplineId,
                videoCoverImageUrl = value.landscapeImageUrl,
                duration = value.duration ?: 0,
                relatedVideos = fragment.viewModel.classDetails?.relatedItems?.videoSummaries.orEmpty(),
                trainingType = type,
            )
        }
        // The session is told a class started before the content is forwarded to be played.
        fragment.sessionDataSource.onClassStarted()
        BaseFragment.forwardEvent(fragment, content)
    }
}

/** A workout or challenge joined or given up: the detail is loaded again to show it, or the error view tells why not. */
class EnrolmentObserver<T>(private val fragment: ClassDetailsFragment) : Observer<Event<Resource<T>>> {
    override fun onChanged(value: Event<Resource<T>>) {
        // Returns when the event yields no content. Only the outcome is used, never the T payload:
        // success reloads, error shows the error's text, loading does nothing.
        when (val result = value.getContentIfNotHandled() ?: return) {
            is Resource.Success -> fragment.reloadContent()
            is Resource.Error -> fragment.showErrorContainer(result.error.toString())
            is Resource.Loading -> {}
        }
    }
}

/** Shows why the detail could not be loaded, with the retry button of the error view. */
class TrainingDetailErrorObserver(private val fragment: ClassDetailsFragment) : Observer<Event<String>> {
    override fun onChanged(value: Event<String>) {
        val message = value.getContentIfNotHandled() ?: return
        // The skeleton is hidden so it does not cover the error container.
        fragment.getSkeletonView()?.visibility = View.GONE
        fragment.showErrorContainer(message)
    }
}

/** The header's actions: [action] 0 downloads the class, 1 opens the playlists sheet (the login without a
 * session). */
class ClassActionObserver(private val fragment: ClassDetailsFragment, private val action: Int) : Observer<Event<TrainingDetailVo>> {
    override fun onChanged(value: Event<TrainingDetailVo>) {
        // Returns when the event yields no content.
        val item = value.getContentIfNotHandled() ?: return
        // Only 0 downloads; any other action number takes the playlists path. Without a login that
        // path goes to login. With one, it opens the sheet with the item's id, the type code
        // (empty when there is no type) and its playlists.
        when (action) {
            0 -> fragment.downloadTraining(item)
            else -> if (!fragment.sessionDataSource.isLoggedIn()) fragment.viewModel.navigateToLogin()
                else EditFromPlaylistBottomSheetFragment.Factory.newInstance(item.id, fragment.trainingType?.code.orEmpty(), item.playlistIds)
                    .show(fragment.childFragmentManager, null)
        }
    }
}
