/*
 * Glide library module that adds SVG support and sends Glide's network URL loading through OkHttp.
 * While Glide sets up its registry, it registers the SVG decoder and transcoder. It then replaces
 * the GlideUrl loader with an OkHttp-backed one, using the client the app supplies through CMS or,
 * failing that, one built from the lazy builder.
 */
package es.braratra.sdosproject.inditexcms.util.imagemanager.glide

import android.content.Context
import android.graphics.drawable.PictureDrawable

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.caverock.androidsvg.SVG

import es.braratra.sdosproject.inditexcms.initializer.CMS
import es.braratra.sdosproject.inditexcms.util.imagemanager.glide.svg.CMSSvgDecoder
import es.braratra.sdosproject.inditexcms.util.imagemanager.glide.svg.CMSSvgDrawableTranscoder

import java.io.InputStream
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.LibraryGlideModule

internal class CMSLibraryGlideModule : LibraryGlideModule() {

    /**
     * Being lazy, the builder is created only when registerComponents finds no app client. Its
     * timeouts come from CMS constants, in seconds.
     */
    private val clientBuilder: OkHttpClient.Builder by lazy {
        OkHttpClient.Builder().apply {
            // fallback client used by glide when the app does not provide one
            followRedirects(true)
            followSslRedirects(true)
            retryOnConnectionFailure(true)
            connectTimeout(timeout = CMS.DEFAULT_CONNECTION_TIMEOUT_VALUE, unit = TimeUnit.SECONDS)
            readTimeout(timeout = CMS.DEFAULT_READ_TIMEOUT_VALUE, unit = TimeUnit.SECONDS)
            callTimeout(timeout = CMS.DEFAULT_CALL_TIMEOUT_VALUE, unit = TimeUnit.SECONDS)
        }
    }

    /**
     * The decoder turns an InputStream into SVG and the transcoder turns SVG into PictureDrawable.
     * append places the decoder after any already registered for that pair.
     */
    private fun Registry.registerSvg() {
        this
            // this registers the SVG to PictureDrawable transcoder
            .register(SVG::class.java, PictureDrawable::class.java, CMSSvgDrawableTranscoder())
            // this give to glide the compatible decoder
            .append(InputStream::class.java, SVG::class.java, CMSSvgDecoder())
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // The elvis operator builds the fallback client only when CMS returns null.
        val client = CMS.getOkHttpClientAppInstance() ?: clientBuilder.build()
        val factory = OkHttpUrlLoader.Factory(client)
        registry.registerSvg()
        // replace removes every registered GlideUrl-to-InputStream loader, so all URL loads go
        // through this client.
        registry.replace(GlideUrl::class.java, InputStream::class.java, factory)
    }
}
