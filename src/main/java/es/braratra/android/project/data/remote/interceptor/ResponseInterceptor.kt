package es.braratra.android.project.data.remote.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Looks at a response [InditexInterceptor] received and returns it or a replacement; the request
 * interceptors are passed on so a retry can rebuild the request.
 */
interface ResponseInterceptor {
    suspend fun intercept(
        chain: Interceptor.Chain,
        response: Response,
        requestInterceptors: List<RequestInterceptor>
    ): Response
}
