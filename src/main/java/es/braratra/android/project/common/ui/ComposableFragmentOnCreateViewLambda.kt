package es.braratra.android.project.common.ui

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/**
 * Adapts fragment.Content to the two-argument (Composer, Int) function type; the arity 2 passed to
 * Lambda must match Function2.
 */
internal class ComposableFragmentOnCreateViewLambda(private val fragment: ComposableFragment) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // When the masked change bits show no change and the composer is skipping, the group is
        // skipped instead of re-running Content.
        if (flags and 0b1011 == 0B0010 && composer.skipping)
            composer.skipToGroupEnd()
        else
            fragment.Content(composer, 0b000)
    }
}
