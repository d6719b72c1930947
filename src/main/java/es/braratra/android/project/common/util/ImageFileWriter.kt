package es.braratra.android.project.common.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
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

    /** The address of the app's static image [name] ("historial_empty_state") on the store's media cloud, as .[extension] (png when null). */
    @JvmStatic
    fun getImageUrl(name: String, extension: String?): String =
        "${com.google.android.gms.internal.cast.r1_2.a.cloudMediaUrl().trimEnd('/')}/images/$name.${extension ?: "png"}"
}
