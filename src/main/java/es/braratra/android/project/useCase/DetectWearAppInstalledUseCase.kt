package es.braratra.android.project.useCase

import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.flow.Flow

/** Whether a paired watch has the app installed. */
interface DetectWearAppInstalledUseCase {
    fun execute(): Flow<Resource<Boolean>>
}
