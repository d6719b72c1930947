/*
 * Adapts the view model's cancel call into a (userId, hash) callback bound to one benefit and
 * localizer.
 */
package es.braratra.android.project.communityEvents.presentation.composable



import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.communityEvents.presentation.viewModel.CommunityParticipantListViewModel
import es.braratra.android.project.data.model.inputValidation.BenefitBo

private class ParticipantListMarkCanceled(
    private val benefit: BenefitBo,
    private val viewModel: CommunityParticipantListViewModel,
    private val localizableManager: LocalizableManager,
) : Function2<Long, String, Unit> {
    /**
     * The arguments are passed in the order localizer, userId, benefit id, hash. The benefit is
     * fixed when the handler is built.
     */
    override fun invoke(userId: Long, hash: String): Unit = viewModel.tryToCancelEvent(localizableManager, userId, benefit.id, hash)
}
