package es.braratra.android.project.data.remote.interceptor

import okhttp3.Request

/**
 * Decorates a request before [InditexInterceptor] sends it (headers, parameters, body or url).
 */
interface RequestInterceptor {
    suspend fun intercept(request: Request): Request
}
