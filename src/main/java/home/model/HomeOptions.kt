package home.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import es.braratra.android.project.data.model.appconfig.SportActivityTypes

/** One entry of the wear home list: a sport to start, or (type Unknown) a section header. */
data class HomeOptions(
    val type: SportActivityTypes,
    @DrawableRes val resourceImage: Int?,
    @StringRes val strResource: Int,
)
