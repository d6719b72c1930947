/*
 * Given an event id and an attended flag, it suspends and returns a Resource holding an
 * EventSummaryBo.
 */
package es.braratra.android.project.commonfeatures.usecases

import es.braratra.android.project.data.model.history.EventSummaryBo
import es.braratra.android.project.data.repository.util.Resource

interface SetEventAttendedUseCase {
	suspend operator fun invoke(id: String, attended: Boolean): Resource<EventSummaryBo>
}
