/*
 * Row that inflates a day layout into itself and exposes its number label, day label and
 * container. The views are looked up once in init and are null if the layout lacks those ids.
 * setNumber takes an Int shown in decimal or a ready string. setDay leaves the label unchanged
 * when given null.
 */
package es.braratra.android.project.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.inditex.oyshotwu.R

class RowDay @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    val numberView: TextView?
    val dayView: TextView?
    val container: LinearLayout?

    init {
        val view = View.inflate(context, R.layout.view_row_day, this)
        numberView = view?.findViewById(R.id.row_day__label__number)
        dayView = view?.findViewById(R.id.row_day__label__text)
        container = view?.findViewById(R.id.row_day__container__parent)
    }

    fun setNumber(dayNumber: Int) {
        numberView?.text = dayNumber.toString()
    }

    fun setNumber(dayNumber: String) {
        numberView?.text = dayNumber
    }

    fun setDay(day: String?) {
        day.takeIf { it != null }?.let {
            dayView?.text = it
        }
    }
}
