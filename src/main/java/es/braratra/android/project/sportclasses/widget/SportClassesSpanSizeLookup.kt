package es.braratra.android.project.sportclasses.widget

import androidx.recyclerview.widget.GridLayoutManager

/** A tablet's two-column catalogue list: the count header (the first row) spans both columns. */
class SportClassesSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
	override fun getSpanSize(position: Int): Int = if (position == 0) 2 else 1
}
