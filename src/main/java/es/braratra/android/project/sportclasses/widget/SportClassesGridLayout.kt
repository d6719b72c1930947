/*
 * Plain GridLayoutManager subclass with no added behaviour; the caller supplies the span count.
 */
package es.braratra.android.project.sportclasses.widget

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

class SportClassesGridLayout(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount)
