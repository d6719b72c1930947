/*
 * Contract for loading the whole history as one Resource holding a list of items.
 */
package es.braratra.android.project.myactivity.domain.usecases

import es.braratra.android.project.data.model.history.HistoryItemBo
import es.braratra.android.project.data.repository.util.Resource

interface GetHistoryUseCase {
	suspend operator fun invoke(): Resource<List<HistoryItemBo>>
}
