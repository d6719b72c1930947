/*
 * Holds a widget's settings for an external provider. updateCustomParameters packs a provider
 * name, API key, brand and album ids and a map of WidgetInfo entries into one
 * CMSWidgetExternalProviderParams. Params stays null until that call, and each call replaces the
 * whole object.
 */
package es.braratra.sdosproject.inditexcms.entities.bo

class CMSWidgetExternalProviderBO internal constructor(
    type: String,
    id: String,
    name: String
) : CMSWidgetInjectableContentBO(type, id, name) {

    data class WidgetInfo(
        val id: String? = "",
        val param: String? = ""
    )

    var params: CMSWidgetExternalProviderParams? = null

    fun updateCustomParameters(
        providersName: String?,
        apiKey: String?,
        idBrand: String?,
        idAlbum: String?,
        widgetInfo: MutableMap<String, WidgetInfo>
    ) {
        // Null strings become empty strings, so every string field of params is non-null. The
        // widgetInfo map is stored by reference, not copied, so later edits to the caller's map
        // show through params.
        params = CMSWidgetExternalProviderParams(
            providersName.orEmpty(),
            apiKey.orEmpty(),
            idBrand.orEmpty(),
            idAlbum.orEmpty(),
            widgetInfo
        )
    }

    // ----------------------------------
    // CMSWidgetExternalProviderParams
    // ----------------------------------

    data class CMSWidgetExternalProviderParams(
        val providersName: String = "",
        val apiKey: String = "",
        val idBrand: String = "",
        val idAlbum: String = "",
        val widgetInfo: MutableMap<String, WidgetInfo> = HashMap()
    )

    // ----------------------------------
    // Enums
    // ----------------------------------

    enum class Providers(val providersName: String) {
        STORYLY("storyly"),
        DASH_HUDSON("Dash_Hudson"),
        LOTTIE("Lottie")
    }

    enum class CMSWidgetExternalProviderWidgets(val value: String) {
        WIDGET_01("widget01"),
        WIDGET_02("widget02"),
        WIDGET_03("widget03"),
        WIDGET_04("widget04"),
        WIDGET_05("widget05")
    }

}
