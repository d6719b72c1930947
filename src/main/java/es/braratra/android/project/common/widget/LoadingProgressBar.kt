/*
 * Inflates the loading layout into this frame and tints every layer of its Lottie animation, since
 * KeyPath "**" matches all content. The colour-filter callback is a ProgressColorFilterProvider
 * holding this view. backgroundColor is read from the first styleable attribute, defaulting to
 * black, before the callback is registered.
 */
package es.braratra.android.project.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.inditex.oyshotwu.R

class LoadingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /** The animation's colour (attribute loadingColor), read by ProgressColorFilterProvider. */
    @JvmField
    internal var backgroundColor = Color.BLACK

    init {
        val view = View.inflate(context, R.layout.loading_view, this)
        val loadingView: LottieAnimationView? = view?.findViewById(R.id.loading_view__raw__animation)
        val progressBarDynamicColor = ProgressColorFilterProvider(this)

        // Index 0 is the first attribute of the LoadingProgressBar styleable, and the TypedArray
        // is recycled right after reading it.
        context.obtainStyledAttributes(attrs, R.styleable.LoadingProgressBar).apply {
            backgroundColor = getColor(0, Color.BLACK)
            recycle()
        }

        loadingView?.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER,
            progressBarDynamicColor
        )

    }
}
