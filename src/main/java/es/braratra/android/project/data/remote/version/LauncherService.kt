/*
 * Declares the Retrofit calls for the launch endpoint and the current-user endpoint. Retrofit
 * builds the implementation, and each suspend call returns the decoded body or throws on a non-2xx
 * status.
 */
package es.braratra.android.project.data.remote.version

import es.braratra.android.project.data.remote.login.dto.UserDto
import es.braratra.android.project.data.remote.version.dto.LaunchRequestDto
import es.braratra.android.project.data.remote.version.dto.LaunchResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The launch web service: the app version and maintenance state, and the user of the session. */
interface LauncherService {

    /**
     * POSTs to launch with four query parameters, and the request DTO is sent as the body through
     * the configured converter.
     */
    @POST("launch")
    suspend fun launchApp(
        @Query("appVersion") appVersion: String,
        @Query("platform") platform: String,
        @Query("languageId") languageId: String,
        @Query("securitySource") securitySource: String,
        @Body requestLaunchDto: LaunchRequestDto
    ): LaunchResponseDto

    /**
     * The version parameter goes out under the query name appVersion.
     */
    @GET("user/current")
    suspend fun currentUser(
        @Query("appVersion") version: String,
        @Query("securitySource") securitySource: String
    ): UserDto
}
