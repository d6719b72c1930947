package es.braratra.android.project.commonfeatures.usecases

import android.content.Context
import com.evdenor.manager.EvdeNorManager
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject

/**
 * Registers this device's push (FCM) token with the push server: the one given (a new token the
 * messaging service received), else the current one asked of FirebaseMessaging.
 */
interface UpdateFirebaseTokenUseCase {
    suspend operator fun invoke(token: String? = null)
}

class UpdateFirebaseTokenUseCaseImpl @Inject constructor(private val context: Context) : UpdateFirebaseTokenUseCase {
    override suspend fun invoke(token: String?) {
        // Without Google Play services (or offline) no token comes, and nothing is registered.
        val token = token ?: try {
            Tasks.await(FirebaseMessaging.getInstance().token)
        } catch (e: Exception) {
            null
        }
        if (!token.isNullOrEmpty()) EvdeNorManager.getInstance(context).registerDeviceToken(token)
    }
}
