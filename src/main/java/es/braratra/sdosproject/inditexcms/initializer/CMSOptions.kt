/*
 * Groups CMS configuration into one data class; the three font URIs have no defaults and must be
 * supplied, while every other field falls back to a default.
 */
package es.braratra.sdosproject.inditexcms.initializer

import android.net.Uri
import es.braratra.sdosproject.inditexcms.factories.CMSHolderFactory
import okhttp3.OkHttpClient

/**
 * forceVerticalSliderMode is the only var, so it alone can change after construction, and that
 * change affects equals() and hashCode().
 */
data class CMSOptions(
        val okHttpClientAppInstance: OkHttpClient? = null,
        val openLateralMenuFromSliderCategory: Boolean = false,
        val akamaiPolicy: String = "",
        val baseFontsUri: Uri,
        val baseDefaultRegularFontUri: Uri,
        val baseDefaultBoldFontUri: Uri,
        var forceVerticalSliderMode: Boolean = false,
        val holderFactory: CMSHolderFactory = CMSHolderFactory(),
        val staticSchemeVideoRelativeUrl: String = "",
        val forceWebpImageFormat: Boolean = false,
        val shouldTreatPxAsDp: Boolean = false,
        val akamaiTimeServer: Long = 0L
)
