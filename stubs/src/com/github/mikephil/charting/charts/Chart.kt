// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): only what the app
// uses of it, the chart views its layouts name (BarChart, LineChart). Nothing in the app hands them
// data, so each draws plainly its empty frame: the two axes.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The chart base: a view that draws its x axis (bottom) and y axis (left). */
abstract class Chart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
	View(context, attrs, defStyle) {

	private val axisPaint = Paint().apply { color = Color.GRAY; strokeWidth = resources.displayMetrics.density }

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		val bottom = height - paddingBottom.toFloat()
		canvas.drawLine(paddingLeft.toFloat(), bottom, width - paddingRight.toFloat(), bottom, axisPaint)
		canvas.drawLine(paddingLeft.toFloat(), paddingTop.toFloat(), paddingLeft.toFloat(), bottom, axisPaint)
	}
}

/** A bar chart (the detail's slope chart). */
class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
	Chart(context, attrs, defStyle)

/** A line chart (the detail's heart-rate chart). */
class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
	Chart(context, attrs, defStyle)
