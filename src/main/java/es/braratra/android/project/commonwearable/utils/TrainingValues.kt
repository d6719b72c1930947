package es.braratra.android.project.commonwearable.utils

import android.content.Context
import es.braratra.android.project.data.model.startTraining.StartTrainingBo
import utils.deserialize
import utils.toCaloriesText
import utils.toFormat

fun Int?.orZero(): Int = this ?: 0

/** Calories of the training, or the no-value hint when none were measured. */
fun Int.getValueCalories(context: Context): String = toCaloriesText(context)

/** Heart rate in pulses per minute, or the no-value hint. */
fun Context.getPulsesPerMinutes(ppm: Int): String = utils.heartRateText(this, ppm)

/** A duration in milliseconds as the watch shows it (mm:ss or h:mm:ss). */
fun Int.getValueDuration(context: Context): String = toFormat(context)

/** The training the phone asked to start, sent Java-serialized; null when the bytes hold none. */
fun ByteArray.toStartTrainingBo(): StartTrainingBo? = deserialize<StartTrainingBo>()
