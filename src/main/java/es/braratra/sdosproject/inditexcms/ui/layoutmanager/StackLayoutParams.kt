/*
 * RecyclerView layout params that add one mutable dimAmount value to each child, starting at 0,
 * alongside the standard constructors.
 */
package es.braratra.sdosproject.inditexcms.ui.layoutmanager

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

internal class StackLayoutParams : RecyclerView.LayoutParams {

	constructor(source: ViewGroup.LayoutParams) : super(source)

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	constructor(width: Int, height: Int) : super(width, height)

	var dimAmount: Float = 0f

}
