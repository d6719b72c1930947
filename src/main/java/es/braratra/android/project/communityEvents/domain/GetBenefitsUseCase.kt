/*
 * Declares the call that loads every benefit, taking no arguments, answered as a flow of
 * Event-wrapped Resource values holding a BenefitBo list.
 */
package es.braratra.android.project.communityEvents.domain

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.inputValidation.BenefitBo
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

interface GetBenefitsUseCase {
	suspend operator fun invoke(): Flow<Event<Resource<List<BenefitBo>>>>
}
