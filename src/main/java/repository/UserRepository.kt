/*
 * Declares the user and launch lookups as LocalResponseSource values. The implementation wraps one
 * LauncherRemoteDataSource call in a RemoteResponse for each, and the call is made from
 * requestRemoteCall.
 */
package repository

import datasource.LauncherRemoteDataSource
import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.model.version.LaunchResponseBo
import es.braratra.android.project.data.repository.util.LocalResponseSource
import es.braratra.android.project.data.repository.util.RemoteResponse

/** The signed-in user as the server knows it, and the launch check. */
interface UserRepository {
	/**
	 * The implementation below reads the current user from the server, not from local storage.
	 */
	fun loadLocalSource(): LocalResponseSource<UserBo>

	fun loadLaunchSource(carrier: String?, bearer: String?, brand: String?, model: String?, os: String?, osVersion: String?): LocalResponseSource<LaunchResponseBo>
}

class UserRepositoryImpl(private val remote: LauncherRemoteDataSource) : UserRepository {

	override fun loadLocalSource(): LocalResponseSource<UserBo> = object : RemoteResponse<UserBo>() {
		override suspend fun requestRemoteCall(): UserBo = remote.currentUser()
	}.response

	/**
	 * Each device field is passed to launchApp unchanged, nulls included.
	 */
	override fun loadLaunchSource(carrier: String?, bearer: String?, brand: String?, model: String?, os: String?, osVersion: String?): LocalResponseSource<LaunchResponseBo> =
		object : RemoteResponse<LaunchResponseBo>() {
			override suspend fun requestRemoteCall(): LaunchResponseBo = remote.launchApp(carrier, bearer, brand, model, os, osVersion)
		}.response
}
