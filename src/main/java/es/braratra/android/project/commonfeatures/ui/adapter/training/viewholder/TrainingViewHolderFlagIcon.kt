/*
 * Supplies the flag drawable for a training view holder each time it is invoked, looking it up
 * again through DrawableResources on every call instead of caching it.
 */
package es.braratra.android.project.commonfeatures.ui.adapter.training.viewholder

import androidx.compose.ui.graphics.i0
import com.inditex.oyshotwu.R
import res.DrawableResources

class TrainingViewHolderFlagIcon(private val holder: TrainingViewHolder) : () -> Any? {

    override fun invoke(): Any? = DrawableResources.getDrawable(i0.a(holder), R.drawable.ic_flag_to_textview)
}
