package es.braratra.android.project.data.remote.home

import es.braratra.android.project.data.model.trainingClass.TrainingClassBo

/** The home's modules for the device layout, within the session's time window. */
interface NewHomeRemoteDataSource {
    suspend fun getHomeData(): TrainingClassBo
}
