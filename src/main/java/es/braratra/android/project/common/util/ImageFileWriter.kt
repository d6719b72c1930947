package es.braratra.android.project.common.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.DisplayMetrics
import android.view.View
import java.io.File

/** The app's own image files (downloaded classes' covers) under its private files folder. */
object ImageFileWriter {

    /** The file or folder called [name] in the app's files folder. */
    @JvmStatic
    fun getFile(context: Context, name: String): File = File(context.filesDir, name)

    /** The folder called [name] in the app's files folder, made when missing. */
    @JvmStatic
    fun getDirectory(context: Context, name: String): File = getFile(context, name).apply { mkdirs() }

    /** Deletes the cover saved for the downloaded class [id]. */
    @JvmStatic
    fun deleteImage(context: Context, id: String): Boolean = File(getFile(context, "classImages"), "$id.jpg").delete()

    /** [bitmap] turned clockwise by [degrees]. */
    @JvmStatic
    fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap =
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees) }, true)

    /**
     * The URL of the app's image called [name] (e.g. "onboarding_00") on the store's media server,
     * in the density of the screen of [view] ("xxhdpi" when there is no view).
     */
    @JvmStatic
    fun getImageUrl(name: String, view: View?): String {
        val density = view?.resources?.displayMetrics?.densityDpi ?: DisplayMetrics.DENSITY_XXHIGH
        val bucket = when {
            density <= DisplayMetrics.DENSITY_MEDIUM -> "mdpi"
            density <= DisplayMetrics.DENSITY_HIGH -> "hdpi"
            density <= DisplayMetrics.DENSITY_XHIGH -> "xhdpi"
            density <= DisplayMetrics.DENSITY_XXHIGH -> "xxhdpi"
            else -> "xxxhdpi"
        }
        return UrlNormalizer.normalize("otwu/images/$bucket/$name.jpg")
    }
}
