/*
 * Shows a duration given in milliseconds as the view's text, split into hours, minutes and seconds
 * and laid out by the time_full string resource.
 */
package es.braratra.android.project.running.widget

import android.content.Context
import android.util.AttributeSet
import com.inditex.oyshotwu.R
import java.util.concurrent.TimeUnit
import androidx.appcompat.widget.AppCompatTextView

class TWUChronometer(
    context: Context,
    attrs: AttributeSet?
) : AppCompatTextView(context, attrs, 0) {
    fun setTime(time: Long) {
        // Hours wrap at 24, so whole days are dropped: 90,000,000 ms is 25 hours and shows as 1
        // hour.
        val hours = TimeUnit.MILLISECONDS.toHours(time) % 24
        val minutes = TimeUnit.MILLISECONDS.toMinutes(time) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(time) % 60
        val text = String.format(context.getString(R.string.time_full), hours, minutes, seconds)
        setText(text)
    }
}
