package es.braratra.android.project.data.remote.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Intercepts, processes and decorates every http petition done by okhttp libray.
 *    - requestInterceptors: interceptors executed in the request phase of each petition.
 *    - responseInterceptor: interceptors executed in the response phase of each petition.
 */
class InditexInterceptor(
    private val requestInterceptors: List<RequestInterceptor>,
    private val responseInterceptor: List<ResponseInterceptor>
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // runBlocking holds the OkHttp thread until every suspend interceptor has finished,
        // because intercept must return a Response synchronously.
        val runBlocking = kotlinx.coroutines.runBlocking(EmptyCoroutineContext) {
            /*
             request interceptors: modifies the request passed by parameter.
             Modifications may affect request headers, parameters, body or url.
             */
            var request = chain.request()
            // Each result replaces request, so the last interceptor's request is sent. With no
            // interceptors, the original request is sent.
            requestInterceptors.forEach { request = it.intercept(request) }

            // end request and get response
            val initialResponse: Response = chain.proceed(request)

            // response interceptor: modifies the response passed by parameter.
            var response = initialResponse
            // Each response interceptor receives the previous one's output, so order matters. The
            // request interceptors are passed on so a retry can rebuild the request.
            responseInterceptor.forEach { response = it.intercept(chain, response, requestInterceptors) }

            response
        }

        return runBlocking
    }
}
