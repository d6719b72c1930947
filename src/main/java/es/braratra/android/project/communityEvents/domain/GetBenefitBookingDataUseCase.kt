/*
 * Declares the call that loads a community's benefit booking data, answered as a flow of
 * Event-wrapped Resource values holding a BenefitBookingDataBo.
 */
package es.braratra.android.project.communityEvents.domain

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.inputValidation.BenefitBookingDataBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface GetBenefitBookingDataUseCase {
	suspend operator fun invoke(communityId: String): Flow<Event<Resource<BenefitBookingDataBo>>>
}
