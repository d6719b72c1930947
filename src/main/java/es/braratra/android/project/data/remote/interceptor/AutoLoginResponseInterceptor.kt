/*
 * On a 401 response where the auto-login resolver returns true, this interceptor closes the
 * refused response, runs the request again through every request interceptor and sends the result
 * once more. Any other response is returned unchanged.
 */
package es.braratra.android.project.data.remote.interceptor

import es.braratra.android.project.common.domain.AutoLoginResolverUseCase
import okhttp3.Interceptor
import okhttp3.Response

class AutoLoginResponseInterceptor (
    private val autoLoginResolverUseCase: AutoLoginResolverUseCase
) : ResponseInterceptor {

    override suspend fun intercept(
        chain: Interceptor.Chain,
        response: Response,
        requestInterceptors: List<RequestInterceptor>
    ): Response {
        // Only a refused session (401) is worth a new log-in; any other response passes through.
        val autoLoginResolver = response.code == 401 && autoLoginResolverUseCase.resolve()
        return if (autoLoginResolver) {
            response.close()
            var authRequest = chain.request()
            // The retry starts from chain.request(), the request before any interceptor touched
            // it, so each request interceptor is applied once on the retry.
            requestInterceptors.forEach { authRequest = it.intercept(authRequest) }
            chain.proceed(authRequest)
        } else {
            response
        }
    }
}
