package utils

import android.content.Context
import androidx.compose.ui.graphics.Color
import com.inditex.oyshotwu.R
import java.io.ByteArrayInputStream
import java.io.ObjectInputStream
import theme.NoValueColor

/** An object the phone sent Java-serialized, or null when the bytes hold no such object. */
inline fun <reified T> ByteArray.deserialize(): T? = try {
    ObjectInputStream(ByteArrayInputStream(this)).use { it.readObject() as? T }
} catch (e: Exception) {
    null
}

fun Int?.orZero(): Int = this ?: 0

/** Average heart rate, or the no-value hint when there was none. */
fun heartRateText(context: Context, heartRate: Int): String =
    if (heartRate > 0) heartRate.toString() else context.getString(R.string.no_value_hint)

fun Int.toCaloriesText(context: Context): String =
    if (this > 0) toString() else context.getString(R.string.no_value_hint)

/** Kilometres with two decimals. */
fun Float?.toDistanceWithDecimalsTrainingShare(context: Context): String = "%.2f".format(this ?: 0f)

/** A duration in milliseconds as h:mm:ss, or mm:ss under an hour. */
fun Int?.toFormat(context: Context): String = ((this ?: 0) / 1000).toRunningTime()

/** A duration in seconds as h:mm:ss, or mm:ss under an hour. */
fun Int.toRunningTime(): String =
    if (this >= 3600) "%d:%02d:%02d".format(this / 3600, this / 60 % 60, this % 60)
    else "%02d:%02d".format(this / 60, this % 60)

/** White for a measured value, grey for none (empty or zero). */
fun valueColor(value: String): Color = if (value.isEmpty() || value == "0") NoValueColor else Color.White
