/*
 * Declares the call that loads a single benefit by its id, answered as a flow of Event-wrapped
 * Resource values holding a RootBenefitBo.
 */
package es.braratra.android.project.communityEvents.domain

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.inputValidation.RootBenefitBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface GetBenefitUseCase {
	suspend operator fun invoke(benefitId: String): Flow<Event<Resource<RootBenefitBo>>>
}
