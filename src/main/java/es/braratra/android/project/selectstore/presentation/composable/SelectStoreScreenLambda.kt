/*
 * Lazy-list item content that emits one element from j0_2.a, built from the default modifier with
 * the value 94f, unless both skip checks pass.
 */
package es.braratra.android.project.selectstore.presentation.composable

import androidx.compose.foundation.layout.h0_2
import androidx.compose.foundation.layout.j0_2
import androidx.compose.foundation.lazy.a_2
import androidx.compose.runtime.g_2
import androidx.compose.ui.e_2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal object SelectStoreScreenLambda : Lambda<Unit>(3), Function3<a_2, g_2, Int, Unit> {
    override fun invoke(item: a_2, composer: g_2, it: Int) {
        // Emission is bypassed only when both tests hold: the flags masked with 0x51 equal 16 and
        // composer.t() returns true; any other flag value emits again.
        if ((it and 0x51) != 16 || !composer.t()) {
            j0_2.a(h0_2.c(e_2.a_2.b, 94f), composer)
        } else {
            composer.w()
        }
    }
}
