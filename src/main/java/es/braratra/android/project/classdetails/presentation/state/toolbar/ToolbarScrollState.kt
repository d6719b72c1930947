package es.braratra.android.project.classdetails.presentation.state.toolbar

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

/**
 * A collapsing toolbar's state: its height range and how far the content below has scrolled. A
 * toolbar that collapses in place keeps its offset at 0.
 */
abstract class ToolbarScrollState(heightRange: IntRange, scrollValue: Int) {

	val minHeight = heightRange.first

	val maxHeight = heightRange.last

	val rangeDifference = maxHeight - minHeight

	var scrollValue by mutableIntStateOf(scrollValue)

	open val offset: Float = 0f
}
