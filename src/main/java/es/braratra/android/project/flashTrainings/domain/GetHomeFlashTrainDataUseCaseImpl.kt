/*
 * Supplies home flash-train data by converting the repository's source into a Flow, wrapping every
 * emitted Resource of HomeFlashTrainDataBo in its own Event.
 */
package es.braratra.android.project.flashTrainings.domain

import es.braratra.android.project.common.util.lifecycle.Event
import es.braratra.android.project.data.model.flashTrain.HomeFlashTrainDataBo
import es.braratra.android.project.data.repository.flashTrain.FlashTrainRepository
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetHomeFlashTrainDataUseCaseImpl (
	private val repository: FlashTrainRepository
) : HomeFlashTrainDataUseCase {

	/**
	 * getHomeFlashTrainData runs when invoke is called, but nothing is mapped until collection;
	 * each later emission, such as a loading then a success Resource, becomes a separate Event.
	 */
	override suspend fun invoke(): Flow<Event<Resource<HomeFlashTrainDataBo>>> = repository.getHomeFlashTrainData().asFlow().map { Event(it) }
}
