package es.braratra.android.project.data.remote.filedownload

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/** The web service that fetches a file (a legal PDF) by its full URL. */
interface FileDownloadRemoteDataSource {

    @Streaming
    @GET
    suspend fun download(@Url url: String): ResponseBody?
}
