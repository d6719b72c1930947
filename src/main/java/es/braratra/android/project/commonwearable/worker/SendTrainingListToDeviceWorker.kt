/*
 * Runs as a WorkManager coroutine job that checks login and reads a sport type code from its input
 * data. For a known sport type, it calls sendSportTrackList and turns the Resource it gets back
 * into a work Result. The nested Factory takes both use cases from providers each time a worker is
 * built and passes them into the constructor.
 */
package es.braratra.android.project.commonwearable.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import worker.WorkerFactory
import es.braratra.android.project.commonfeatures.usecases.WearLoginCheckUseCase
import es.braratra.android.project.commonwearable.domain.WearTrainingStateUseCase
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.data.repository.util.Resource

class SendTrainingListToDeviceWorker(
    context: Context, params: WorkerParameters,
    private val sendLocalTrainingListToMobileUseCase: WearTrainingStateUseCase,
    private val getNodesSynchronizedUseCase: WearLoginCheckUseCase,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // A null data field counts as logged out, so a login check that yields no value ends the
        // work as failure before any input data is read.
        val isUserLoggedIn = getNodesSynchronizedUseCase.isLoggedIn().data ?: false

        if (isUserLoggedIn.not()) {
            return Result.failure()
        }

        // A missing SPORT_TYPE_KEY becomes an empty code, and whatever fromCode returns for that
        // code decides whether a send happens at all.
        val sportTypeCode = inputData.getString("SPORT_TYPE_KEY") ?: ""
        val sportActivityType = SportActivityTypes.fromCode(sportTypeCode)

        // Every known sport type calls the same sendSportTrackList(). Only Unknown skips the call and
        // yields null.
        val result =  when (sportActivityType) {
            is SportActivityTypes.Running -> sendLocalTrainingListToMobileUseCase.sendSportTrackList()
            is SportActivityTypes.Yoga -> sendLocalTrainingListToMobileUseCase.sendSportTrackList()
            is SportActivityTypes.Fitness -> sendLocalTrainingListToMobileUseCase.sendSportTrackList()
            is SportActivityTypes.KickBoxing -> sendLocalTrainingListToMobileUseCase.sendSportTrackList()
            is SportActivityTypes.Dance -> sendLocalTrainingListToMobileUseCase.sendSportTrackList()
            is SportActivityTypes.Barre -> sendLocalTrainingListToMobileUseCase.sendSportTrackList()
            is SportActivityTypes.Pilates -> sendLocalTrainingListToMobileUseCase.sendSportTrackList()
            is SportActivityTypes.CycloInDoor -> sendLocalTrainingListToMobileUseCase.sendSportTrackList()
            is SportActivityTypes.Walking -> sendLocalTrainingListToMobileUseCase.sendSportTrackList()
            is SportActivityTypes.Unknown -> null
        }

        // Only a Success whose data is exactly true passes. A Success with false or null data, any
        // other Resource, or the null from Unknown all give failure, which WorkManager does not
        // retry.
        return if (result is Resource.Success && result.data == true) {
            Result.success()
        } else {
            Result.failure()
        }
    }

    class Factory(
        private val sendRunningListToMobileUseCase: javax.inject.Provider<WearTrainingStateUseCase>,
        private val getNodesSynchronizedUseCase: javax.inject.Provider<WearLoginCheckUseCase>,
    ) : WorkerFactory {

        /**
         * get() runs on both providers every time a worker is created, so each worker gets
         * whatever instances the providers hand out at that moment.
         */
        override fun createWorker(appContext: Context, params: WorkerParameters): SendTrainingListToDeviceWorker {
            val sendLocalTrainingListToMobileUseCase = sendRunningListToMobileUseCase.get()
            val nodesSynchronizedUseCase = getNodesSynchronizedUseCase.get()
            return SendTrainingListToDeviceWorker(
                appContext, params,
                sendLocalTrainingListToMobileUseCase,
                nodesSynchronizedUseCase
            )
        }
    }
}
