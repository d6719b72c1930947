package ml

import es.braratra.android.project.data.model.trainingClass.TrainingClassBo

/** The home's modules for the device layout, within the session's time window. */
interface HomeRemoteDataSource2 {
    suspend fun getHomeData(): TrainingClassBo
}
