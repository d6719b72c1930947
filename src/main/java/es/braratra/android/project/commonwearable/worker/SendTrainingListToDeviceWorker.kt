package es.braratra.android.project.commonwearable.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import di.WorkerFactory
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
        // A null login result counts as logged out, so the work fails before the input data is
        // read.
        val isUserLoggedIn = getNodesSynchronizedUseCase.isLoggedIn().data ?: false

        if (isUserLoggedIn.not()) {
            return Result.failure()
        }

        // A missing key becomes an empty string, so fromCode always receives a non-null code.
        val sportTypeCode = inputData.getString("SPORT_TYPE_KEY") ?: ""
        val sportActivityType = SportActivityTypes.fromCode(sportTypeCode)

        // Every known sport type calls the same getStatus(). Only Unknown skips the call and
        // yields null.
        val result =  when (sportActivityType) {
            is SportActivityTypes.Running -> sendLocalTrainingListToMobileUseCase.getStatus()
            is SportActivityTypes.Yoga -> sendLocalTrainingListToMobileUseCase.getStatus()
            is SportActivityTypes.Fitness -> sendLocalTrainingListToMobileUseCase.getStatus()
            is SportActivityTypes.KickBoxing -> sendLocalTrainingListToMobileUseCase.getStatus()
            is SportActivityTypes.Dance -> sendLocalTrainingListToMobileUseCase.getStatus()
            is SportActivityTypes.Barre -> sendLocalTrainingListToMobileUseCase.getStatus()
            is SportActivityTypes.Pilates -> sendLocalTrainingListToMobileUseCase.getStatus()
            is SportActivityTypes.CycloInDoor -> sendLocalTrainingListToMobileUseCase.getStatus()
            is SportActivityTypes.Walking -> sendLocalTrainingListToMobileUseCase.getStatus()
            is SportActivityTypes.Unknown -> null
        }

        // Only a Success holding true succeeds. A Success with false or null, any other Resource,
        // and the null from Unknown all fail.
        return if (result is Resource.Success && result.value == true) {
            Result.success()
        } else {
            Result.failure()
        }
    }

    class Factory(
        private val sendRunningListToMobileUseCase: qg.a_2<WearTrainingStateUseCase>,
        private val getNodesSynchronizedUseCase: qg.a_2<WearLoginCheckUseCase>,
    ) : WorkerFactory {

        override fun createWorker(appContext: Context, params: WorkerParameters): SendTrainingListToDeviceWorker {
            // The providers are read each time a worker is built, not when the factory is built.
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
