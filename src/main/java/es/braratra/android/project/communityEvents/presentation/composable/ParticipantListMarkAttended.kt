/*
 * Adapts the view model's attend call into a (userId, hash) callback bound to one benefit and
 * localizer.
 */
package es.braratra.android.project.communityEvents.presentation.composable



import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.communityEvents.presentation.viewModel.CommunityParticipantListViewModel
import es.braratra.android.project.data.model.inputValidation.BenefitBo

private class ParticipantListMarkAttended(
    private val benefit: BenefitBo,
    private val viewModel: CommunityParticipantListViewModel,
    private val localizableManager: LocalizableManager,
) : Function2<Long, String, Unit> {
    override fun invoke(userId: Long, hash: String): Unit {
        // benefit.id comes from the constructor, so every row that shares this handler marks
        // attendance for the same benefit.
        viewModel.tryToAttendEvent(localizableManager, userId, benefit.id, hash)
        return
    }
}
