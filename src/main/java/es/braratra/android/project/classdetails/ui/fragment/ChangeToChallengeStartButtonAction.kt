/*
 * Runs when the challenge start button is pressed. It records the start through the fragment, logs
 * training analytics for the class id, then requests the challenge detail with the flag set to
 * true.
 */
package es.braratra.android.project.classdetails.ui.fragment

import es.braratra.android.project.data.model.trainingdetail.TrainingDetailVo

class ChangeToChallengeStartButtonAction(
    private val fragment: ClassDetailsFragment,
    private val item: TrainingDetailVo,
) : () -> Unit {
    override fun invoke() {
        fragment.trackChallengeStart(item)

        fragment.analyticsViewModel.trackAnalyticsForTraining(
            fragment.trainingType,
            fragment.args.classId,
        )

        fragment.viewModel.getChallengeTrainingDetail(fragment.args.classId, true)
    }
}
