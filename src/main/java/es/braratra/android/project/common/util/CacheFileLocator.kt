package es.braratra.android.project.common.util

import android.content.Context
import java.io.File

/** Finds files the app cached under its cache folder, such as downloaded logos. */
object CacheFileLocator {

    /** The cached file called [name], or null when there is none. */
    @JvmStatic
    fun find(context: Context, name: String): File? = File(context.cacheDir, name).takeIf { it.exists() }
}
