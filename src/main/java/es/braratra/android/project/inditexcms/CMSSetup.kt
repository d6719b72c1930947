package es.braratra.android.project.inditexcms

import android.content.Context
import android.net.Uri
import es.braratra.sdosproject.inditexcms.initializer.CMS
import es.braratra.sdosproject.inditexcms.initializer.CMSOptions
import okhttp3.OkHttpClient
import java.io.File

/**
 * Sets up the CMS library for the phone app; the App calls [initialize] once at start. The fonts
 * the app ships in assets/cms/fonts are copied to the folder the CMS loads fonts from by name
 * (FONT_FOLDER/NAME.ttf), where downloaded CMS fonts go too.
 */
object CMSSetup {
    private const val ASSET_FONTS = "cms/fonts"
    const val FONT_FOLDER = "cms_fonts"
    const val DEFAULT_REGULAR_FONT = "DejaVuSerif"
    const val DEFAULT_BOLD_FONT = "DejaVuSerif-Bold"

    @JvmStatic
    @JvmOverloads
    fun initialize(context: Context, okHttpClient: OkHttpClient? = null) {
        val fontFolder = fontFolder(context)
        fontFolder.mkdirs()
        context.assets.list(ASSET_FONTS)?.forEach { name ->
            val target = File(fontFolder, name)
            if (!target.exists()) {
                context.assets.open("$ASSET_FONTS/$name").use { input -> target.outputStream().use { input.copyTo(it) } }
            }
        }
        CMS.initialize(
            CMSOptions(
                okHttpClientAppInstance = okHttpClient,
                baseFontsUri = Uri.fromFile(fontFolder),
                baseDefaultRegularFontUri = Uri.fromFile(File(fontFolder, "$DEFAULT_REGULAR_FONT.ttf")),
                baseDefaultBoldFontUri = Uri.fromFile(File(fontFolder, "$DEFAULT_BOLD_FONT.ttf"))
            )
        )
    }

    /** The folder CMS fonts load from, also the one CmsRemoteDataSourceImpl downloads into. */
    @JvmStatic
    fun fontFolder(context: Context): File = File(context.filesDir, FONT_FOLDER)
}
