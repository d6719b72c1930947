package es.braratra.android.project.common.util

import android.os.VibrationEffect
import android.widget.ImageView

/** Whether a screen put its own image on [imageView] (it marks it with a tag). */
fun hasCustomImage(imageView: ImageView?): Boolean = imageView?.tag != null

/** A single vibration of [milliseconds] at the default strength. */
fun oneShotVibration(milliseconds: Long): VibrationEffect =
    VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE)
