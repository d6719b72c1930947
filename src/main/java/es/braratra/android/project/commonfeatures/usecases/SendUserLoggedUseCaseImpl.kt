package es.braratra.android.project.commonfeatures.usecases

import android.content.Context
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import es.braratra.android.project.data.model.error.AsyncError
import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.repository.util.Resource
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Tells the watch who is logged in: the user goes as the data item "/wear_path_user" (key
 * "wear_key_user"), the form in which NavHostActivity reads it back. No user sends nothing.
 */
class SendUserLoggedUseCaseImpl(private val context: Context) : SendUserLoggedUseCase {

	override suspend fun invoke(user: UserBo?): Flow<Resource<Boolean>> = flow {
		if (user == null) {
			emit(Resource.Success(false))
			return@flow
		}
		val request = PutDataMapRequest.create("/wear_path_user").apply {
			dataMap.putDataMap("wear_key_user", DataMap().apply {
				putLong("userId", user.userId)
				putString("personalizationId", user.personalizationId)
				putString("email", user.email)
				putString("firstName", user.firstName)
				putString("lastName", user.lastName)
				putInt("userLanguage", user.userLanguage)
			})
		}.asPutDataRequest().setUrgent()
		val sent = runCatching { Tasks.await(Wearable.getDataClient(context).putDataItem(request), 5, TimeUnit.SECONDS) }
		emit(sent.fold({ Resource.Success(true) }, { Resource.Error(AsyncError.ConnectionError(it.toString()), false) }))
	}.flowOn(Dispatchers.IO)
}
